/*
 * Drives the incoming voice call screen. On creation it builds a coroutine scope and asks a
 * provider for a call handler, which comes back through onSuccess. From then on the presenter
 * watches the handler's invite events and closes the screen when the invite is cancelled.
 * Microphone permission work is delegated to an injected flow: the flow is wired to the view and
 * this callback on attach and unwired on detach. A granted permission starts the accept-call
 * activity, and declining starts the reject service. A pending automatic permission request, set
 * at construction or by new arguments, fires once on the next resume.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.presenter

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.ambient.voice.common.VoiceIntentProvider
import com.lorvirio.alarmmobile.android.feature.ambient.voice.service.VoiceCallHandler
import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.view.VoiceIncomingCallView
import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.VoiceInjectorUtils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.presentation.mvp.view.ViewProperties
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class VoiceIncomingCallPresenterImpl(
    application: AlarmApplication,
    multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    autoRequestMicPermission: Boolean = false,
    private val voiceInjectorUtils: VoiceInjectorUtils = VoiceInjectorUtils(),
    private val microphonePermissionRequestFlow: MicrophonePermissionRequestFlow = MicrophonePermissionRequestFlowImpl(application)
) : AlarmPresenterImpl<VoiceIncomingCallView, AlarmNoClient>(application, multiSystemAccessManager, requestProcessor),
    VoiceIncomingCallPresenter, VoiceCallHandler.OnSuccessListener, MicrophonePermissionRequestFlow by microphonePermissionRequestFlow {

    /**
     * Set only in onCreate, so onSuccess and onDestroy would throw if they ran before it.
     */
    private lateinit var presenterScope: CoroutineScope
    private var voiceCallHandler: VoiceCallHandler? = null
    /**
     * Mutable copy of the constructor flag: onNewArguments can only set it and onResume clears it,
     * so each request is used once.
     */
    private var autoRequestMicPermission = autoRequestMicPermission
    private val intentProvider: VoiceIntentProvider = voiceInjectorUtils.provideVoiceIntentProvider()

    override fun onCreate() {
        super.onCreate()
        presenterScope = voiceInjectorUtils.provideCoroutineScope()
        val voiceCallHandlerProvider = voiceInjectorUtils.provideVoiceCallHandlerProvider()
        // The return value is not kept; the handler reaches this presenter through onSuccess
        // because this is passed as the listener.
        voiceCallHandlerProvider.getVoiceCallHandler(
            mAlarmApplication,
            this,
            voiceInjectorUtils
        )
    }

    override fun attachView(view: VoiceIncomingCallView, viewProps: ViewProperties) {
        super.attachView(view, viewProps)
        microphonePermissionRequestFlow.attachViewExtension(view)
        microphonePermissionRequestFlow.registerCallback(this)
    }

    override fun detachView() {
        super.detachView()
        // Mirrors attachView, so the flow drops both the view and this callback each time the view
        // goes away.
        microphonePermissionRequestFlow.detachViewExtension()
        microphonePermissionRequestFlow.unregisterCallBack()
    }

    override fun createClient(): AlarmNoClientImpl {
        return AlarmNoClientImpl()
    }

    override fun declineButtonClicked() {
        view?.startService(intentProvider.getRejectIncomingCallServiceAction(mAlarmApplication.context))
    }

    override fun onBackButtonPressed() {
        view?.showSnackbar(R.string.ambient_voice_back_button_disabled)
    }

    override fun onNewArguments(autoRequestMicPermission: Boolean) {
        // A false argument leaves an already pending request in place rather than cancelling it.
        if (autoRequestMicPermission) {
            this.autoRequestMicPermission = true
        }
    }

    override fun onSuccess(voiceCallHandler: VoiceCallHandler) {
        this.voiceCallHandler = voiceCallHandler
        // The collector lives in presenterScope until onDestroy cancels it, and each onSuccess
        // call starts another one.
        presenterScope.launch {
            voiceCallHandler.voiceConferenceManager.inviteEventsFlow.collect {
                // Every other event value is ignored, so only a cancelled invite closes the
                // screen.
                if (it == "CALL_INVITE_CANCELED") {
                    view?.exitCallScreen()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The flow is told about the resume before any automatic request starts, so it sees the
        // resume first.
        microphonePermissionRequestFlow.onResumeCalled()
        if (autoRequestMicPermission) {
            autoRequestMicPermission = false
            microphonePermissionRequestFlow.startMicrophonePermissionRequestFlow()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the invite-event collection started in onSuccess.
        presenterScope.cancel()
    }

    override fun goToAndroidSettings() {
        view?.goToAndroidSettings()
    }

    override fun permissionGranted() {
        view?.startVoiceCallActivity(intentProvider.getAcceptIncomingCallActivityIntent(mAlarmApplication.context))
    }
}
