package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.PostInstallationStepSimpleTextImageWithLinkView
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient

/**
 * Step presenter for a text and image page that also has a link which opens a web page.
 */
interface PostInstallationStepSimpleTextImageWithLinkPresenter: BasePostInstallationStepPresenter<PostInstallationStepSimpleTextImageWithLinkView, AlarmNoClient> {
    /**
     * called when link text is clicked to navigate to a webview page
     */
    fun onLinkTextClicked()
}
