/*
 * Builds a discard-changes confirmation dialog whose message resource is chosen by the caller,
 * with Discard as the positive button and Cancel as the negative one.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups

import androidx.fragment.app.DialogFragment
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.core.dialog.DialogListener
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew

class DiscardHandler(private val dialogListener: DialogListener, private val message: Int) {
    /**
     * Each call builds a new dialog; showing it and reacting to clicks through the listener is
     * left to the caller.
     */
    fun createDiscardChangesDialog(): DialogFragment {
        return AlarmDialogFragmentNew.Builder(dialogListener, 1)
            .message(message)
            .positiveButton(R.string.discard)
            .negativeButton(CommonUiR.string.generic_dialog_cancel)
            .build()
    }

    companion object
}
