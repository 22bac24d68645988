/*
 * Runs the object detection step shown after a camera install. Skipping is allowed from
 * construction, but the first skip press only raises a recording rule warning sheet. The second
 * press really skips and logs a Skip event. Creating a schedule logs an AddRule event and opens
 * the rule creation web view for this camera and step position.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.CameraInstallationsAnalyticsLogger
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.PostInstallationStepObjectDetectionView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum

class PostInstallationStepObjectDetectionPresenterImpl(
    application: AlarmApplication?,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    camera: SharedInstallingCamera?,
    position: Int,

    ) : BasePostInstallationStepPresenterImpl<PostInstallationStepObjectDetectionView, AlarmNoClient>(
        application,
        msaManager,
        requestProcessor,
        camera,
        position
), PostInstallationStepObjectDetectionPresenter {

    init {
        // Sets the base class flag that lets this step be skipped at all.
        mCanSkipStep = true
    }

    /**
     * Held only by this presenter instance and never reset, so after one warning every later skip
     * goes through.
     */
    private var mRecordingRuleWarningShown: Boolean = false

    override fun createClient(): AlarmNoClientImpl {
        return AlarmNoClientImpl()
    }

    // The first skip only shows the recording rule warning; the next one skips the step.
    override fun onSkipClicked() {
        if (mRecordingRuleWarningShown) {
            super.onSkipClicked()
            CameraInstallationsAnalyticsLogger.trackObjectDetection("Skip")
        } else {
            view?.showRecordingRuleWarningActionSheet()
            mRecordingRuleWarningShown = true
        }

    }

    override fun onCreateRecordingScheduleClick() {
        CameraInstallationsAnalyticsLogger.trackObjectDetection("AddRule")
        // The step is not advanced here; the web view gets the camera and position.
        view?.launchWebView(WebViewItemEnum.ANALYTICS_RULE_CREATION, mCamera, mPosition)
    }

}
