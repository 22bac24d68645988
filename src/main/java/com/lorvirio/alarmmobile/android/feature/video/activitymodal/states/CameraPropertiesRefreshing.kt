/*
 * Marks a reload of camera properties as a loading state whose only setting is an optional
 * playback listener.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.states

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.IPlaybackListener

internal data class CameraPropertiesRefreshing(
    private val listener: IPlaybackListener? = null
) : Loading(listener = listener)
