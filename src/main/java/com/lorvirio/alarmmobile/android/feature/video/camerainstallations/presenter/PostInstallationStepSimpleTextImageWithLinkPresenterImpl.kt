/*
 * Presents a post-installation step showing an image, text, title, secondary text and a tappable
 * link text, all taken from its config. In onViewCreated, the base setup runs first, and then the
 * five values are pushed into the attached view. Tapping the link reaches onLinkTextClicked. That
 * method asks the view to open the config's web view item and passes along the shared camera's
 * model name.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PostInstallationStepSimpleTextImageWithLinkConfig
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.PostInstallationStepSimpleTextImageWithLinkView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager

class PostInstallationStepSimpleTextImageWithLinkPresenterImpl(
    application: AlarmApplication?,
    multiSystemAccessManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor ,
    camera: SharedInstallingCamera?,
    postInstallationStepIndex: Int,
    private val config: PostInstallationStepSimpleTextImageWithLinkConfig
) : BasePostInstallationStepPresenterImpl<PostInstallationStepSimpleTextImageWithLinkView, AlarmNoClient>(application, multiSystemAccessManager, requestProcessor, camera, postInstallationStepIndex),
        PostInstallationStepSimpleTextImageWithLinkPresenter {

    override fun createClient(): AlarmNoClientImpl {
        return AlarmNoClientImpl()
    }

    override fun onViewCreated() {
        super.onViewCreated()

        // If no view is attached, none of the five values are set.
        view?.let {
            it.loadImage(config.imageLocation)
            it.setText(config.text)
            it.setTitle(config.title)
            it.setSecondaryText(config.secondaryText)
            it.setLinkText(config.linkText)
        }
    }

    override fun onLinkTextClicked() {
        // Nothing happens when no view is attached. The model name is read from the shared camera
        // at click time, not when the view was created.
        view?.goToWebViewLink(config.webViewForLink, mCamera.modelName)
    }

}
