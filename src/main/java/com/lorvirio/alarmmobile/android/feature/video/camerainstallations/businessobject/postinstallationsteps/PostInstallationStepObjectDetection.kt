/*
 * A post-installation step that is always supported and opens the object detection fragment for
 * the camera and step index.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.PostInstallationStepObjectDetectionFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class PostInstallationStepObjectDetection : PostInstallationStep() {

    /**
     * Here camera is nullable, and it is passed to the fragment unchanged.
     */
    override fun getPostInstallationFragment(camera: SharedInstallingCamera?, stepIndex: Int): AlarmFragment {
        return PostInstallationStepObjectDetectionFragment.newInstance(camera, stepIndex)
    }

    override fun isSupported(): Boolean {
        return true
    }
}
