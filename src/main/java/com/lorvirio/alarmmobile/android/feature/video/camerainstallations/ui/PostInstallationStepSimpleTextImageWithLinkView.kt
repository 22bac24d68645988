/*
 * Contract between the with-link step's presenter and its screen. It adds secondary text, a link
 * label and web-view navigation to the base step and simple text/image contracts.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.PostInstallationStepSimpleTextImageWithLinkPresenter
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum

interface PostInstallationStepSimpleTextImageWithLinkView :
    BasePostInstallationStepView<PostInstallationStepSimpleTextImageWithLinkPresenter>,
    BasePostInstallationStepSimpleTextImageView {
    fun setSecondaryText(secondaryText: String)
    fun setLinkText(linkText: String)
    /**
     * In the fragment, both arguments are forwarded unchanged to the web view fragment.
     */
    fun goToWebViewLink(webViewItemEnum: WebViewItemEnum, modelName: String)
}
