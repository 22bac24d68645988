/*
 * Presents a post-installation step that shows only an image, body text and title taken from its
 * config. The constructor passes the shared arguments to the base step presenter, which is what
 * holds the camera and step index. When the view is created, the base setup runs first, and then
 * the three config values are pushed into the attached view. This step has no button or link
 * handling of its own.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PostInstallationStepSimpleTextImageConfig
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.PostInstallationStepSimpleTextImageView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager

class PostInstallationStepSimpleTextImagePresenterImpl(
    application: AlarmApplication?,
    multiSystemAccessManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    camera: SharedInstallingCamera?,
    postInstallationStepIndex: Int,
    private val config: PostInstallationStepSimpleTextImageConfig) :
        BasePostInstallationStepPresenterImpl<PostInstallationStepSimpleTextImageView, AlarmNoClient>(
            application, multiSystemAccessManager, requestProcessor, camera, postInstallationStepIndex),
        BasePostInstallationStepPresenter<PostInstallationStepSimpleTextImageView, AlarmNoClient> {


    override fun createClient(): AlarmNoClientImpl {
        return AlarmNoClientImpl()
    }

    override fun onViewCreated() {
        super.onViewCreated()

        // If no view is attached, nothing is set, and this class does not apply the values later.
        view?.let {
            it.apply {
                loadImage(config.imageLocation)
                setText(config.text)
                setTitle(config.title)
            }
        }
    }

}
