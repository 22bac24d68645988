/*
 * A post-installation step that is always kept by the factory's isSupported filter. It shows the
 * notification fragment, set up with the battery-powered doorbell call page item.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.PostInstallationStepNotificationFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class PostInstallationStepDoorbellCallBatteryPowered : PostInstallationStep() {

    override fun getPostInstallationFragment(camera: SharedInstallingCamera, stepIndex: Int): AlarmFragment {
        // Each call builds a fresh page item instance and passes it to the fragment together with
        // the camera and step index.
        return PostInstallationStepNotificationFragment.newInstance(
            camera,
            stepIndex,
            PostInstallationStepDoorbellCallBatteryPoweredNotificationPageItem()
        )
    }

    override fun isSupported(): Boolean {
        return true
    }
}
