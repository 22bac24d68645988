/*
 * Fallback step for unmapped types: it reports itself unsupported, so the factory drops it, and it
 * has no fragment, returning null.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class PostInstallationStepUnknown : PostInstallationStep() {
    override fun getPostInstallationFragment(camera: SharedInstallingCamera, stepIndex: Int): AlarmFragment? {
        return null
    }

    override fun isSupported(): Boolean {
        return false
    }
}
