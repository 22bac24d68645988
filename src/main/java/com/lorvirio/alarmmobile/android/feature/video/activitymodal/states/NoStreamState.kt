/*
 * Singleton StreamState built without any listener argument, shared by every user.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.states

object NoStreamState : StreamState()
