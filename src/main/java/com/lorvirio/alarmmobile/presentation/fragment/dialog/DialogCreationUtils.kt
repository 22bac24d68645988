/*
 * Builds a message dialog with a single okay button that reports to the given listener under a
 * fixed request code.
 */
package com.lorvirio.alarmmobile.presentation.fragment.dialog

import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.core.dialog.DialogListener

fun buildOutageMessageDialog(dialogListener: DialogListener, message: String?): AlarmDialogFragmentNew =
    AlarmDialogFragmentNew.Builder(dialogListener, 1845)
        .message(message)
        .positiveButton(R.string.okay)
        .build() as AlarmDialogFragmentNew
