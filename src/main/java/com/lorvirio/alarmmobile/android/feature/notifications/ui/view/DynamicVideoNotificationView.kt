/*
 * Lists what the dynamic video notification presenter can ask of its screen: leave, with or
 * without a string-resource error message, or open a saved clip, a snapshot, or live video for a
 * doorbell or non-doorbell device.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.ui.view

import com.lorvirio.alarmmobile.android.feature.notifications.presenter.DynamicVideoNotificationPresenterImpl
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.Snapshot
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface DynamicVideoNotificationView : AlarmView<DynamicVideoNotificationPresenterImpl> {

    fun exitWithErrorMessage(@StringRes message: Int)

    fun exit()

    fun launchSavedClip(eventId: String)

    fun launchSnapshot(snapshot: Snapshot)

    fun launchLiveNonDoorbellVideo(deviceId: Int)

    fun launchLiveDoorbellVideo(deviceId: Int)
}
