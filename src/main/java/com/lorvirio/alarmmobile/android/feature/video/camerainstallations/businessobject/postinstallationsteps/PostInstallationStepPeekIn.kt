/*
 * An always-supported step that shows the peek-in fragment for the given camera and step position.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.PostInstallationStepPeekInFragment

class PostInstallationStepPeekIn : PostInstallationStep() {

    /**
     * The return type is narrowed to PostInstallationStepPeekInFragment, so callers holding this
     * class get the concrete fragment without a cast.
     */
    override fun getPostInstallationFragment(camera: SharedInstallingCamera, stepIndex: Int): PostInstallationStepPeekInFragment {
        return PostInstallationStepPeekInFragment.newInstance(camera, stepIndex)
    }

    override fun isSupported(): Boolean {
        return true
    }
}
