/*
 * Runs the voice-call screen as a portrait-locked MVP fragment. onViewCreated builds the
 * participant list adapter, wires each button to a presenter method and sends back presses to the
 * presenter. The presenter then calls the view methods here to update the timer, the mute and
 * speaker tints, the participant list, the incoming-call panel, the progress bar and the alert
 * card. Removing a participant goes through a confirmation dialog, whose result returns in
 * onDialogFinished with the participant id in the intent extras. The list adapter is a lateinit
 * set in onViewCreated, so updateCallParticipantList must not be called before the view is
 * created.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.fragment

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.VoiceCallFragmentBinding
import com.lorvirio.alarmmobile.android.feature.ambient.voice.client.VoiceCallClient
import com.lorvirio.alarmmobile.android.feature.ambient.voice.presenter.VoiceCallPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.voice.presenter.VoiceCallPresenterImpl
import com.lorvirio.alarmmobile.android.feature.ambient.voice.service.VoiceCallService
import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.adapter.CallScreenRowItem
import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.adapter.HeaderRowAdapterDelegate
import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.adapter.ParticipantRowAdapterDelegate
import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.view.VoiceCallView
import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.VoiceBackPressedHandler
import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.VoiceCallDetailsCardUiModel
import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.VoiceDialogFactory
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.commonui.view.adapter.CompositeAdapter
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

import java.util.concurrent.TimeUnit

/**
 * [AlarmMvpFragment] that shows the UI and interacts with the user during a voice call.
 */
class VoiceCallFragment : AlarmMvpFragment<VoiceCallClient,
    VoiceCallView, VoiceCallPresenter>(R.layout.voice_call_fragment), VoiceCallView {

    /**
     * Binds the generated binding class to the fragment's root view through the shared viewBinding
     * delegate.
     */
    private val voiceCallFragmentBinding: VoiceCallFragmentBinding by viewBinding(
        VoiceCallFragmentBinding::bind
    )

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var callScreenListAdapter: CompositeAdapter

    /**
     * The declared return type is narrowed to the implementation class, which is built from the
     * application object.
     */
    override fun createPresenter(): VoiceCallPresenterImpl {
        return VoiceCallPresenterImpl(alarmApplication)
    }

    override fun locksToPortrait(): Boolean {
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter gets a header-row delegate and a participant-row delegate; the rows it shows
        // come from updateCallParticipantList.
        callScreenListAdapter = CompositeAdapter.Builder()
            .apply {
                add(HeaderRowAdapterDelegate())
                add(ParticipantRowAdapterDelegate())
            }
            .build()

        with(voiceCallFragmentBinding) {
            with(inThisCallRecyclerView) {
                layoutManager = LinearLayoutManager(context)
                adapter = callScreenListAdapter
            }

            endCallButton.setOnClickListener {
                presenter.endCallButtonClicked()
            }
            speakerButton.setOnClickListener {
                presenter.speakerButtonClicked()
            }
            muteButton.setOnClickListener {
                presenter.muteMicrophoneButtonClicked()
            }
            callBackButton.setOnClickListener {
                presenter.callBackButtonClicked()
            }
            acceptIncomingCallButton.setOnClickListener {
                presenter.acceptNewIncomingCall()
            }
            cancelIncomingCallButton.setOnClickListener {
                presenter.rejectNewIncomingCall()
            }
        }

        // Registering with viewLifecycleOwner removes the callback when the view is destroyed, so
        // a recreated view does not stack extra back handlers.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, VoiceBackPressedHandler(presenter::onBackButtonPressed))
    }

    override fun updateTimer(elapsedMs: Long) {
        // The milliseconds are truncated to whole seconds before formatting: 125999 ms becomes 125
        // s and shows as 02:05, and a call longer than an hour gains an hours field.
        voiceCallFragmentBinding.chronometer.text = DateUtils.formatElapsedTime(TimeUnit.MILLISECONDS.toSeconds(elapsedMs))
    }

    override fun exitCallScreen() {
        activity?.finish()
    }

    /**
     * Green marks the mute button as active; the translucent white tint marks it as off.
     */
    override fun updateMuteStatus(isMuted: Boolean) {
        val color = if (isMuted) {
            CommonUiR.color.adc_accent_green
        } else {
            CommonUiR.color.white_translucent_20_percent
        }
        voiceCallFragmentBinding.muteButton.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(viewContext, color)
        )
    }

    /**
     * Uses the same two-colour scheme as the mute button, with green meaning the speaker is on.
     */
    override fun updateSpeakerStatus(isSpeakerOn: Boolean) {
        val color = if (isSpeakerOn) {
            CommonUiR.color.adc_accent_green
        } else {
            CommonUiR.color.white_translucent_20_percent
        }
        voiceCallFragmentBinding.speakerButton.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(viewContext, color)
        )
    }

    override fun updateCallParticipantList(callParticipants: List<CallScreenRowItem>) {
        // toList passes a new list instance rather than the caller's own list object.
        callScreenListAdapter.submitList(callParticipants.toList())
    }

    override fun stopVoiceCallService() {
        // Goes through the activity, so the service is not stopped when the fragment is detached.
        activity?.stopService(Intent(context, VoiceCallService::class.java))
    }

    override fun showInCallAlert(
        voiceCallDetailsCardUiModel: VoiceCallDetailsCardUiModel,
        participantName: String
    ) {
        with(voiceCallFragmentBinding) {
            voiceCallDetailsCardUiModel.callDetailMessageResource?.let {
                // The participant name fills the format argument of the message string. When the
                // resource is null, the previous text stays in place.
                callDetailsMessage.text = getString(it, participantName)
            }

            voiceCallDetailsCardUiModel.callDetailImageResource?.let {
                callDetailsImage.setImageResource(it)
            }

            callDetailsView.visibility =
                if (voiceCallDetailsCardUiModel.shouldViewBeVisible) View.VISIBLE else View.GONE

            callBackButton.visibility =
                if (voiceCallDetailsCardUiModel.shouldCallBackBeVisible) View.VISIBLE else View.GONE
            // Each label copies its button's visibility, so a button and its label are always
            // shown or hidden together.
            callBackButtonLabel.visibility = callBackButton.visibility

            // Mute and speaker are the inverse of call-back: with shouldCallBackBeVisible true,
            // call-back is VISIBLE and mute and speaker are GONE.
            muteButton.visibility =
                if (!voiceCallDetailsCardUiModel.shouldCallBackBeVisible) View.VISIBLE else View.GONE
            muteButtonLabel.visibility = muteButton.visibility

            speakerButton.visibility =
                if (!voiceCallDetailsCardUiModel.shouldCallBackBeVisible) View.VISIBLE else View.GONE
            speakerButtonLabel.visibility = speakerButton.visibility

            // The card image becomes a dismiss target only for dismissible alerts;
            // hideErrorMessage removes the listener again.
            if (voiceCallDetailsCardUiModel.isDismissible) {
                callDetailsImage.setOnClickListener {
                    presenter.dismissErrorMessageClicked()
                }
            }
        }
    }

    override fun showOrHideIncomingCallView(isVisible: Boolean) {
        voiceCallFragmentBinding.incomingCallView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun showOrHideProgressBar(isVisible: Boolean) {
        voiceCallFragmentBinding.inThisCallRecyclerViewProgressBar.visibility =
            if (isVisible) View.VISIBLE else View.GONE
    }

    override fun hideErrorMessage() {
        with(voiceCallFragmentBinding) {
            // Clearing the listener stops a hidden card from still sending dismiss clicks to the
            // presenter.
            callDetailsImage.setOnClickListener(null)
            callDetailsView.visibility = View.GONE
        }
    }

    override fun showErrorToast(@StringRes messageId: Int) {
        Toast.makeText(context, getString(messageId), Toast.LENGTH_LONG).show()
    }

    /**
     * The fragment itself is passed to the factory, and the dialog's result comes back in
     * onDialogFinished below.
     */
    override fun showRemoveCallParticipantDialog(participantId: String, participantName: String) {
        if (activity != null) {
            val dialog = VoiceDialogFactory.buildRemoveCallParticipantDialog(
                this,
                alarmApplication.context,
                participantId,
                participantName
            )
            showFragmentDialog(dialog)
        }
    }

    override fun showOrHideActiveCallViewElements(isVisible: Boolean) {
        with(voiceCallFragmentBinding) {
            // INVISIBLE rather than GONE keeps the timer's space in the layout while it is hidden.
            chronometer.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE

            // The detail card and the call-back button are hidden whatever isVisible is; only
            // showInCallAlert shows them again.
            callDetailsView.visibility = View.GONE

            inThisCallRecyclerView.visibility = if (isVisible) View.VISIBLE else View.GONE

            endCallButton.visibility = if (isVisible) View.VISIBLE else View.GONE
            endCallLabel.visibility = if (isVisible) View.VISIBLE else View.GONE

            speakerButton.visibility = if (isVisible) View.VISIBLE else View.GONE
            speakerButtonLabel.visibility = if (isVisible) View.VISIBLE else View.GONE

            muteButton.visibility = if (isVisible) View.VISIBLE else View.GONE
            muteButtonLabel.visibility = if (isVisible) View.VISIBLE else View.GONE

            callBackButton.visibility = View.GONE
            callBackButtonLabel.visibility = View.GONE
        }
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        // 32: remove call participant dialog, 1: first button clicked
        if (requestCode == 32) {
            if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
                // The id is read from the "extra_args" bundle under "CALL_PARTICIPANT_ID". If the
                // data, the bundle or the id is missing, no participant is removed.
                val bundle = data?.getBundleExtra("extra_args")
                val participantId = bundle?.getString("CALL_PARTICIPANT_ID")
                participantId?.let {
                    presenter.removeParticipantConfirmed(it)
                }
            }
        }
    }

    companion object
}
