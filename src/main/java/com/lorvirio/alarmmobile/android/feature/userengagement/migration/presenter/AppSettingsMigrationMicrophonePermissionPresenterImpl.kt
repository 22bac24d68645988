/*
 * Runs a migration-flow page that asks for microphone permission and moves the shared flow
 * controller forward, recording whether permission was granted or skipped. The permission-request
 * methods come from `microphonePermissionRequestFlow` through Kotlin `by` delegation. That flow
 * gets the view and this presenter as its callback target in `attachView`, and loses both in
 * `detachView`. `setFlowController` must run before `onResume`, a skip or a grant, because those
 * read the lateinit controller.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.voice.presenter.MicrophonePermissionRequestFlow
import com.lorvirio.alarmmobile.android.feature.ambient.voice.presenter.MicrophonePermissionRequestFlowImpl
import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.AmbientVoiceUtils
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.AppSettingsMigrationFlowController
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.view.AppSettingsMigrationMicrophonePermissionView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.presentation.mvp.view.ViewProperties

class AppSettingsMigrationMicrophonePermissionPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val ambientVoiceUtils: AmbientVoiceUtils = AmbientVoiceUtils(),
    private val microphonePermissionRequestFlow: MicrophonePermissionRequestFlow = MicrophonePermissionRequestFlowImpl(application)) :
    AlarmPresenterImpl<AppSettingsMigrationMicrophonePermissionView, AlarmNoClient>(
        application,
        msaManager,
        requestProcessor
    ),
    AppSettingsMigrationMicrophonePermissionPresenter, MicrophonePermissionRequestFlow by microphonePermissionRequestFlow {

    /**
     * Holds the flow state shared across migration pages; reading it before `setFlowController`
     * throws `UninitializedPropertyAccessException`.
     */
    private lateinit var flowController: AppSettingsMigrationFlowController

    /**
     * This page sends no requests of its own, so a client type with no calls is enough.
     */
    override fun createClient(): AlarmNoClient {
        return AlarmNoClientImpl()
    }

    override fun onResume() {
        // Checked on every resume, so coming back from Android settings with permission now
        // granted advances the flow without another tap.
        if (ambientVoiceUtils.isMicrophonePermissionGranted(mAlarmApplication.context)) {
            permissionGranted()
        }
    }

    override fun skipButtonClicked() {
        // Recorded as false so later pages in the flow can tell the permission was not given.
        flowController.microphonePermissionSucceeded = false
        // `goToNextPage` must run before `getFragment`, so that the fragment returned belongs to
        // the next page rather than this one.
        flowController.goToNextPage()
        view?.goToNextFragment(flowController.getFragment())
    }

    override fun setFlowController(flowController: AppSettingsMigrationFlowController) {
        this.flowController = flowController
    }

    override fun continueButtonPressed() {
        // Runs the delegated request flow; its result comes back through the callback registered
        // in `attachView`, for example as `permissionGranted`.
        startMicrophonePermissionRequestFlow()
    }

    override fun goToAndroidSettings() {
        view?.goToAndroidSettings()
    }

    /**
     * Reached from `onResume` when the permission check passes, and from the request flow's
     * callback.
     */
    override fun permissionGranted() {
        flowController.microphonePermissionSucceeded = true
        flowController.goToNextPage()
        view?.goToNextFragment(flowController.getFragment())
    }

    override fun detachView() {
        super.detachView()
        // Undoes the two steps of `attachView` after the base class has detached the view.
        microphonePermissionRequestFlow.detachViewExtension()
        microphonePermissionRequestFlow.unregisterCallBack()
    }

    override fun attachView(view: AppSettingsMigrationMicrophonePermissionView?, properties: ViewProperties?) {
        super.attachView(view, properties)
        microphonePermissionRequestFlow.attachViewExtension(view)
        // Makes this presenter the target for the request flow's results.
        microphonePermissionRequestFlow.registerCallback(this)
    }

}
