package com.lorvirio.alarmmobile.android.feature.ambient.voice.util

import android.content.Context
import android.os.Bundle
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.core.dialog.DialogListener
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew

object VoiceDialogFactory {

    /**
     * @param dialogListener [DialogListener] A listener that will be registered with the [AlarmDialogFragmentNew]
     * @param context [Context] Used to resolve various string resources
     * @return An [AlarmDialogFragmentNew] that encapsulates prompting to route the user to the settings in order to
     * grant the microphone permission manually.
     */
    fun buildEnableMicrophoneDialog(dialogListener: DialogListener, context: Context): AlarmDialogFragmentNew {
        // Each dialog built here gets its own number (31, 32, 34). None of them can be dismissed
        // by cancelling, so the user has to pick one of the two buttons.
        return AlarmDialogFragmentNew.Builder(dialogListener, 31)
            .message(context.getString(R.string.request_manual_microphone_permission,
                context.getString(R.string.app_name)))
            .positiveButton(R.string.open_settings)
            .negativeButton(R.string.close)
            .cancelable(false).build()
    }

    /**
     *
     * @param dialogListener [DialogListener] A listener that will be registered with the [AlarmDialogFragmentNew]
     * @param context [Context] Used to resolve various string resources
     * @param participantId [String] Unique identifier for the participant that we want to remove from the call. The id
     * is included in the [Bundle] that is passed into the [AlarmDialogFragmentNew]
     * @param participantName [String] A name for the participant that can be referenced in the prompt text
     *
     * @return An [AlarmDialogFragmentNew] that encapsulates a prompt for removing a participant from the call
     */
    fun buildRemoveCallParticipantDialog(
        dialogListener: DialogListener,
        context: Context,
        participantId: String,
        participantName: String,
    ): AlarmDialogFragmentNew {
        // The participant id travels in the dialog's extra arguments, not in the message. That
        // lets the listener tell which participant to remove once the user confirms.
        val bundle = Bundle()
        // Whoever reads the id back from these arguments must use this exact key.
        bundle.putString("CALL_PARTICIPANT_ID", participantId)
        return AlarmDialogFragmentNew.Builder(dialogListener, 32)
            .message(context.getString(R.string.ambient_voice_remove_call_participant_dialog_message, participantName))
            .negativeButton(R.string.ambient_cancel)
            .positiveButton(R.string.ambient_remove)
            .title(R.string.ambient_remove)
            .cancelable(false)
            .extraArgs(bundle).build()
    }

    /**
     *
     * @param dialogListener [DialogListener] A listener that will be registered with the [AlarmDialogFragmentNew]
     * @param context [Context] Used to resolve various string resources
     *
     * @return An [AlarmDialogFragmentNew] that encapsulates prompting to route the user to the settings in order to
     * enable the full screen notification.
     */
    fun buildEnableFullScreenIntentDialog(
        dialogListener: DialogListener,
        context: Context,
    ): AlarmDialogFragmentNew {
        // Unlike the other dialogs, this one uses the shared cancel label from the common UI
        // resources.
        return AlarmDialogFragmentNew.Builder(dialogListener, 34)
            .message(context.getString(R.string.voice_full_screen_notification_issue_description,
                context.getString(R.string.app_name)))
            .negativeButton(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel)
            .positiveButton(R.string.open_settings)
            .cancelable(false).build()
    }
}
