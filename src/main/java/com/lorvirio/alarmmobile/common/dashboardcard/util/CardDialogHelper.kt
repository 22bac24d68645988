/*
 * Shows a dialog after storing the target card name as TARGET_DASHBOARD_CARD in the extra_args
 * bundle nested in its arguments.
 */
package com.lorvirio.alarmmobile.common.dashboardcard.util

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.lorvirio.alarmmobile.core.dialog.DialogDisplayer

class CardDialogHelper {
    fun showFragmentDialog(dialogDisplayer: DialogDisplayer, dialog: DialogFragment, targetDashboardCard: String?) {
        val arguments = dialog.arguments
        // A dialog without arguments is shown untagged.
        if (arguments != null) {
            var bundle = arguments.getBundle("extra_args")
            if (bundle == null)
                bundle = Bundle()
            bundle.putString("TARGET_DASHBOARD_CARD", targetDashboardCard)
            arguments.putBundle("extra_args", bundle)
        }
        dialogDisplayer.showFragmentDialog(dialog)
    }
}
