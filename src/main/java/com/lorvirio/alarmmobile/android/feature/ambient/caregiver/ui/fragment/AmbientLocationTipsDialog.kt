/*
 * Builds a cancelable MaterialDialog around an inflated location-tips layout. Its close button
 * dismisses the dialog, and the window is sized to a fixed width from resources with a
 * content-wrapping height.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import com.afollestad.materialdialogs.MaterialDialog
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.AmbientLocationTipsDialogBinding
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew

class AmbientLocationTipsDialog : AlarmDialogFragmentNew() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity
        val dialogView = AmbientLocationTipsDialogBinding.inflate(LayoutInflater.from(activity), null, false)
        // dialog here is the DialogFragment property, read at click time, so it refers to the
        // dialog returned below once it is shown.
        dialogView.closeButton.setOnClickListener { dialog?.dismiss() }

        val builder = MaterialDialog.Builder(requireActivity())
        builder.customView(dialogView.root, false)
        builder.cancelable(true)

        val dialog = builder.build()
        val window = dialog.window
        // When the dialog has no window, the width and rounded background are skipped and the
        // dialog keeps its default look.
        if (window != null) {
            window.setLayout(resources.getDimensionPixelSize(R.dimen.ambient_location_tips_dialog_width), WindowManager.LayoutParams.WRAP_CONTENT)
            window.setBackgroundDrawableResource(R.drawable.rectangle_rounded_corner)
        }
        return dialog
    }
}
