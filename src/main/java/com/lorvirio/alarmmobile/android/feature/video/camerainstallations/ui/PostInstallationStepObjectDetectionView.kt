/*
 * Lists the callbacks the object detection presenter makes on its view. It either opens the
 * recording schedule web view for a camera at a step position, or shows the recording rule warning
 * sheet.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.PostInstallationStepObjectDetectionPresenter
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum

/**
 * View abstraction for the object detection step fragment
 */
interface PostInstallationStepObjectDetectionView :
    BasePostInstallationStepView<PostInstallationStepObjectDetectionPresenter> {

    /**
     * The position is the current step's index. The web view hands it on so that closing moves to
     * the following step.
     */
    fun launchWebView(
        webViewType: WebViewItemEnum,
        camera: SharedInstallingCamera,
        position: Int
    )

    fun showRecordingRuleWarningActionSheet()
}
