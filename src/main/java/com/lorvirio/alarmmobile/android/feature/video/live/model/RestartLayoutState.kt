/*
 * Lists the four states a restart layout can be in, each as a singleton object.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.model

sealed class RestartLayoutState
{
    object NotStarted: RestartLayoutState()

    object Loading: RestartLayoutState()

    object Stopped: RestartLayoutState()

    object Hidden: RestartLayoutState()
}
