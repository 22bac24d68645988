/*
 * Shows the incoming voice call screen and passes the user's input to a presenter, which drives
 * the screen back through the VoiceIncomingCallView methods. Accept, reject and back presses go to
 * the presenter. The presenter's requests to leave the screen, start an activity or start a
 * service go to the host activity. Microphone permission requests and their results go through
 * MicrophoneRequestViewHelper. A flag in the fragment arguments tells the presenter whether to
 * request microphone permission automatically, both at creation and when new arguments arrive. The
 * call handler arrives asynchronously through onSuccess.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.VoiceIncomingCallFragmentBinding
import com.lorvirio.alarmmobile.android.feature.ambient.voice.presenter.MicrophonePermissionPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.voice.presenter.VoiceIncomingCallPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.voice.presenter.VoiceIncomingCallPresenterImpl
import com.lorvirio.alarmmobile.android.feature.ambient.voice.service.VoiceCallHandler
import com.lorvirio.alarmmobile.android.feature.ambient.voice.service.VoiceCallHandlerProviderImpl
import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.view.VoiceIncomingCallView
import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.VoiceBackPressedHandler
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class VoiceIncomingCallFragment : AlarmMvpFragment<AlarmNoClient, VoiceIncomingCallView, VoiceIncomingCallPresenter>(
    R.layout.voice_incoming_call_fragment
), VoiceIncomingCallView, VoiceCallHandler.OnSuccessListener {
    /**
     * Stays null until the provider delivers a handler through onSuccess.
     */
    private var voiceCallHandler: VoiceCallHandler? = null
    /**
     * Binds to the layout the superclass inflates from the constructor's layout id, so it is only
     * usable once the view exists.
     */
    private val viewBinding: VoiceIncomingCallFragmentBinding by viewBinding(VoiceIncomingCallFragmentBinding::bind)
    private val microphoneRequestViewHelper = MicrophoneRequestViewHelper(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The superclass inflates the layout first, so the provider is only asked for a handler
        // once a view is in place.
        val ret = super.onCreateView(inflater, container, savedInstanceState)
        // The handler is delivered back through onSuccess
        VoiceCallHandlerProviderImpl.getVoiceCallHandler(alarmApplication, this)
        return ret
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.apply {
            rejectButton.setOnClickListener { presenter.declineButtonClicked() }
            // Accept does not answer directly: it starts the microphone permission flow, and the
            // presenter decides what follows.
            acceptButton.setOnClickListener { presenter.startMicrophonePermissionRequestFlow() }
        }
        // Tying the callback to viewLifecycleOwner removes it when the view is destroyed, so back
        // presses stop reaching this presenter.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, VoiceBackPressedHandler(presenter::onBackButtonPressed))
    }

    override fun exitCallScreen() {
        // Finishes the whole host activity, not just this fragment; it does nothing when the
        // fragment is detached.
        activity?.finish()
    }

    override fun startVoiceCallActivity(intent: Intent) {
        startActivity(intent)
    }

    override fun startService(intent: Intent) {
        activity?.startService(intent)
    }

    override fun createPresenter(): VoiceIncomingCallPresenterImpl {
        // Missing arguments or a missing key default to false, so no permission is requested
        // automatically.
        val requestMicPermission = arguments?.getBoolean(REQUEST_MIC_PERMISSION_EXTRA) ?: false
        return VoiceIncomingCallPresenterImpl(alarmApplication, autoRequestMicPermission = requestMicPermission)
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        // The cast throws ClassCastException unless the presenter also implements
        // MicrophonePermissionPresenter.
        microphoneRequestViewHelper.onDialogFinished(requestCode, resultCode, presenter as MicrophonePermissionPresenter)
    }

    override fun onNewArgumentsHandler(args: Bundle?) {
        // Uses the same false default as createPresenter, so an updated flag reaches the existing
        // presenter without recreating it.
        val requestMicPermission = args?.getBoolean(REQUEST_MIC_PERMISSION_EXTRA) ?: false
        presenter.onNewArguments(requestMicPermission)
    }

    override fun goToAndroidSettings() {
        microphoneRequestViewHelper.goToAndroidSettings()
    }

    override fun requestMicrophonePermissions() {
        microphoneRequestViewHelper.requestMicrophonePermissions()
    }

    companion object {
        private const val REQUEST_MIC_PERMISSION_EXTRA = "REQUEST_MIC_PERMISSION_EXTRA"

        /**
         * For example, newInstance(true) stores true under the key, and createPresenter then
         * builds the presenter with autoRequestMicPermission = true.
         */
        fun newInstance(requestMicPermission: Boolean): VoiceIncomingCallFragment {
            val fragment = VoiceIncomingCallFragment()
            val bundle = Bundle().apply {
                putBoolean(REQUEST_MIC_PERMISSION_EXTRA, requestMicPermission)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onSuccess(voiceCallHandler: VoiceCallHandler) {
        this.voiceCallHandler = voiceCallHandler
    }
}
