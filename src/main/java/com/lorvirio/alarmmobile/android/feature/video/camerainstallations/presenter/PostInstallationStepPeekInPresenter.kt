/*
 * Presenter contract for the peek-in step, bound to the peek-in client, adding a handler for the
 * refresh signal strength button.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.PostInstallationStepPeekInView

interface PostInstallationStepPeekInPresenter : BasePostInstallationStepPresenter<PostInstallationStepPeekInView,
    PostInstallationStepPeekInClient> {
    fun onRequestSignalStrengthClick()
}
