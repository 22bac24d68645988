/*
 * Native view for video settings that picks one of three fragments at push time. With sufficient
 * permissions from a fresh MultiSystemAccessManager it returns a device overview when a device id
 * was given, or VideoSettingsFragment otherwise. Without those permissions it returns
 * VideoSettingsOldFragment.
 */
package com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews

import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.view.VideoSettingsDeviceOverviewFragment
import com.lorvirio.alarmmobile.android.feature.video.settings.main.view.VideoSettingsFragment
import com.lorvirio.alarmmobile.android.fragment.VideoSettingsOldFragment
import com.lorvirio.alarmmobile.android.permission.VideoSettingsRedesignPermissionChecker
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class VideoSettings(private val deviceId: Int?) : BaseNativeView() {

    private val permissionsChecker = VideoSettingsRedesignPermissionChecker()

    public override fun getFragmentToPush(): AlarmFragment {
        return if (MultiSystemAccessManager().hasSufficientPermissions(permissionsChecker)) {
            // For example, VideoSettings(null) lands on VideoSettingsFragment.newInstance(), while
            // VideoSettings(7) gives the device overview for id 7.
            if (deviceId != null) {
                VideoSettingsDeviceOverviewFragment.newInstance(deviceId)
            } else {
                VideoSettingsFragment.newInstance()
            }
        } else {
            VideoSettingsOldFragment.newInstance()!!
        }
    }
}
