/*
 * Presents a post-installation step screen whose title, text, image, instructions header,
 * instructions and button label all come from a config object. When the view is created, the base
 * setup runs first, and then each config value is pushed into the attached view. A button click
 * does something only when the config's action is the doorbell install and this is the last
 * post-installation step. In that case it marks the shared camera's post-installation as complete
 * and asks the view to open the doorbell selection page. Every other case only logs a warning.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PostInstallationStepSimpleTextImageInstructionsConfig
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps.PostInstallationStepButtonActionEnum
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.PostInstallationStepSimpleTextImageInstructionsView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager

class PostInstallationStepSimpleTextImageInstructionsPresenterImpl(
    application: AlarmApplication?,
    multiSystemAccessManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    camera: SharedInstallingCamera?,
    postInstallationStepIndex: Int,
    private val config: PostInstallationStepSimpleTextImageInstructionsConfig) :
    BasePostInstallationStepPresenterImpl<PostInstallationStepSimpleTextImageInstructionsView, AlarmNoClient>(
        application, multiSystemAccessManager, requestProcessor, camera, postInstallationStepIndex),
        PostInstallationSimpleTextImageInstructionsPresenter {

    /**
     * Read from the config once, when the presenter is built. The click handler compares against
     * this stored value rather than reading the config again.
     */
    private val buttonAction: PostInstallationStepButtonActionEnum = config.buttonAction

    override fun createClient(): AlarmNoClientImpl {
        return AlarmNoClientImpl()
    }

    override fun onViewCreated() {
        // The base setup runs before the view is filled, so these config values are applied after
        // whatever the base presenter does.
        super.onViewCreated()

        // If no view is attached, none of the config values are set, and this class does not apply
        // them later.
        view?.let {
            it.apply {
                setTitle(config.title)
                setText(config.text)
                loadImage(config.imageLocation)
                setInstructionsHeader(config.instructionsHeader)
                setInstructions(config.instructions)
                setButton(config.buttonTitle)
            }
        }
    }

    override fun onPostInstallStepButtonClicked() {
        when {
            // Both conditions must hold. For example, INSTALL_DOORBELL on a step that is not the
            // last one falls through to the warning branch and does not navigate.
            buttonAction == PostInstallationStepButtonActionEnum.INSTALL_DOORBELL && isLastPostInstallationStep -> {
                // The flag is set even when no view is attached, because only the following view
                // call is null-safe.
                mCamera.isPostInstallationComplete = true
                view?.launchSelectDoorbellPage()
            }
            else -> {
                // This branch covers any other action, and the doorbell action on a step that is
                // not last. The camera flag stays unchanged and the user stays on this step.
                BaseLogger.w("onPostInstallStepButtonClicked unrecognized PostInstallationStepButtonActionEnum")
            }
        }
    }
}
