/*
 * Builds a dialog showing the family-circle data-sharing gap message with a single OK button; the
 * dialog cannot be cancelled, so the user can only close it through that button.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.core.ui.dialogs

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.core.dialog.DialogListener
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew

class DataShareGapDialog {

    /**
     * The cast narrows the builder's return type so callers receive an `AlarmDialogFragmentNew`
     * directly.
     */
    fun getDialog(listener: DialogListener): AlarmDialogFragmentNew =
        AlarmDialogFragmentNew.Builder(listener, -1)
            .positiveButton(R.string.ambient_ok)
            .message(R.string.family_circle_data_sharing_gap)
            .cancelable(false)
            .build() as AlarmDialogFragmentNew
}
