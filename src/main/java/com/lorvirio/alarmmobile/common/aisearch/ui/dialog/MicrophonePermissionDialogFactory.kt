package com.lorvirio.alarmmobile.common.aisearch.ui.dialog

import android.content.Context
import com.lorvirio.alarmmobile.common.aisearch.R
import com.lorvirio.alarmmobile.commonui.R as CoreUiR
import com.lorvirio.alarmmobile.core.dialog.DialogListener
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew

/**
 * Factory for creating microphone permission dialogs.
 */
internal object MicrophonePermissionDialogFactory {

    /**
     * Builds a rationale dialog explaining why microphone permission is needed.
     *
     * @param context Context for resource access
     * @param dialogListener Listener for dialog interactions
     * @param requestCode Request code for dialog identification
     */
    fun buildMicrophonePermissionRationaleDialog(
        context: Context,
        dialogListener: DialogListener,
        requestCode: Int
    ): AlarmDialogFragmentNew = AlarmDialogFragmentNew.Builder(dialogListener, requestCode)
        .title(
            context.getString(
                R.string.ai_search_microphone_permission_rationale_title,
                context.getString(CoreUiR.string.app_name)
            )
        )
        .message(
            context.getString(R.string.ai_search_microphone_permission_rationale_message)
        )
        .positiveButton(android.R.string.ok)
        .negativeButton(android.R.string.cancel)
        .cancelable(false)
        .build()

    /**
     * Builds a dialog guiding user to app settings to enable permission.
     *
     * @param context Context for resource access
     * @param dialogListener Listener for dialog interactions
     * @param requestCode Request code for dialog identification
     */
    fun buildMicrophonePermissionGoToSettingsDialog(
        context: Context,
        dialogListener: DialogListener,
        requestCode: Int
    ): AlarmDialogFragmentNew = AlarmDialogFragmentNew.Builder(dialogListener, requestCode)
        .title(
            context.getString(
                R.string.ai_search_microphone_permission_title,
                context.getString(CoreUiR.string.app_name)
            )
        )
        .message(
            context.getString(
                R.string.ai_search_microphone_permission_message,
                context.getString(CoreUiR.string.app_name)
            )
        )
        .positiveButton(com.lorvirio.alarmmobile.core.R.string.go_to_settings)
        .negativeButton(android.R.string.cancel)
        .cancelable(false)
        .build()
}
