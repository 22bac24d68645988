/*
 * Builds an alert dialog from three strings carried in the fragment arguments. newInstance stores
 * the title, expiration text and code in a Bundle, and onCreateDialog reads them back into the
 * inflated layout. A listener set by the host hears each dismissal.
 */
package com.lorvirio.alarmmobile.android.feature.locks.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.locks.ui.view.OnDemandCodeView

/**
 * Shows an on-demand code with its expiration description. The listener hears when it goes away.
 */
class OnDemandCodeDialog : DialogFragment() {

    /**
     * The listener is not kept in the arguments, so after the fragment is recreated it stays null
     * until it is set again, and dismissals go unheard.
     */
    private var onDemandCodeDialogListener: DialogInterface.OnDismissListener? = null

    fun setOnDemandCodeDialogListener(listener: DialogInterface.OnDismissListener) {
        onDemandCodeDialogListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireArguments throws if the dialog was created without going through newInstance.
        val arguments = requireArguments()
        val view = layoutInflater.inflate(R.layout.on_demand_code_dialog, null)
        view.findViewById<OnDemandCodeView>(R.id.on_demand_code_view).setDisplayCode(arguments.getString(CODE_KEY))
        view.findViewById<TextView>(R.id.on_demand_code_expiration).text = arguments.getString(EXPIRATION_KEY)
        return AlertDialog.Builder(requireContext())
                .setTitle(arguments.getString(TITLE_KEY))
                .setView(view)
                .setPositiveButton(com.lorvirio.alarmmobile.commonui.R.string.okay, null)
                .create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Calling super first runs the DialogFragment's own dismiss handling before the listener
        // is told.
        super.onDismiss(dialog)
        onDemandCodeDialogListener?.onDismiss(dialog)
    }

    companion object {
        private const val TITLE_KEY = "TITLE"
        private const val EXPIRATION_KEY = "EXPIRATION"
        private const val CODE_KEY = "CODE"

        @JvmStatic
        fun newInstance(title: String, expirationDescription: String, onDemandCode: String) = OnDemandCodeDialog().apply {
            // Unlike constructor parameters, arguments survive fragment recreation, so
            // onCreateDialog can read them again.
            arguments = Bundle().apply {
                putString(TITLE_KEY, title)
                putString(EXPIRATION_KEY, expirationDescription)
                putString(CODE_KEY, onDemandCode)
            }
        }
    }
}
