/*
 * Builds and shows an informational dialog saying that ambient data sharing has been turned off,
 * with one close button. The two overloads build the same dialog and differ only in the host, an
 * activity or a fragment. That host is handed to the builder and is also what shows the dialog.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.dashboard

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.activity.BaseActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew

class AmbientDataShareDialogHelper(
    private val multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager()
) {

    /**
     * Used when an activity hosts the dialog. The activity is both the builder's host and the one
     * that displays the built dialog.
     */
    fun showDialog(mainActivity: BaseActivity) {
        val dialog = AlarmDialogFragmentNew
            .Builder(mainActivity, 18)
            .title(R.string.ambient_data_share_turned_off_title)
            .message(R.string.ambient_data_share_turned_off_message)
            .positiveButton(R.string.close)
            .build()

        mainActivity.showFragmentDialog(dialog)
    }

    /**
     * This repeats the activity overload's title, message and button. Change the strings in both
     * places so the two dialogs stay the same.
     */
    fun showDialog(fragment: AlarmFragment) {
        val dialog = AlarmDialogFragmentNew
            .Builder(fragment, 18)
            .title(R.string.ambient_data_share_turned_off_title)
            .message(R.string.ambient_data_share_turned_off_message)
            .positiveButton(R.string.close)
            .build()

        fragment.showFragmentDialog(dialog)
    }

}
