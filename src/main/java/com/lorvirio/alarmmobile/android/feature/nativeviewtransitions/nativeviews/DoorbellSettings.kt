/*
 * Native view for one doorbell's settings that chooses between two screens on each call to
 * getFragmentToPush. The choice depends on whether a fresh MultiSystemAccessManager finds the
 * VideoSettingsRedesignPermissionChecker satisfied.
 */
package com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews

import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.view.VideoSettingsDeviceOverviewFragment
import com.lorvirio.alarmmobile.android.fragment.DoorbellSettingsFragment
import com.lorvirio.alarmmobile.android.permission.VideoSettingsRedesignPermissionChecker
import com.lorvirio.alarmmobile.android.presenter.doorbell.DoorbellSettingsConfig
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class DoorbellSettings(private val doorbellId: Int, private val macAddress: String, private val supportsSignalStrength: Boolean) :
    BaseNativeView() {

    /**
     * Created once per instance and reused on every permission check.
     */
    private val permissionsChecker = VideoSettingsRedesignPermissionChecker()

    public override fun getFragmentToPush(): AlarmFragment {
        // When permissions are sufficient, only the doorbell id is used. The MAC address and the
        // signal-strength flag feed only the DoorbellSettingsConfig branch below.
        return if (MultiSystemAccessManager().hasSufficientPermissions(permissionsChecker)) {
            VideoSettingsDeviceOverviewFragment.newInstance(doorbellId)
        } else {
            DoorbellSettingsFragment.getInstance(
                DoorbellSettingsConfig(
                    -1,
                    doorbellId,
                    macAddress,
                    false,
                    null,
                    supportsSignalStrength
                )
            )!!
        }
    }
}
