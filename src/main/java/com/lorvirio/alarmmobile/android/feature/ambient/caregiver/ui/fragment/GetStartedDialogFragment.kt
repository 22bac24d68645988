/*
 * Shows a cancelable rounded dialog with a custom layout that invites the user to get started. Its
 * Builder makes the shared AlarmDialogFragmentNew building flow create this subclass.
 * onCreateDialog wires the close icon to a plain dismiss that sends no result. The lets_go_button
 * reports result code 4 to the DialogListener passed to newInstance.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.commonui.view.ActionButton
import com.lorvirio.alarmmobile.core.dialog.DialogListener
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew
import com.lorvirio.alarmmobile.presentation.fragment.dialog.BaseDialogFragment

class GetStartedDialogFragment : BaseDialogFragment() {
    class Builder constructor(
        listener: DialogListener,
        requestCode: Int
    ) : AlarmDialogFragmentNew.Builder(listener, requestCode) {
        /**
         * Overriding this factory is what makes build() return this subclass, so its
         * onCreateDialog and getContentLayout take effect.
         */
        override fun createDialogFragment(): GetStartedDialogFragment = GetStartedDialogFragment()
    }

    companion object {
        fun newInstance(listener: DialogListener, requestCode: Int): AlarmDialogFragmentNew =
            GetStartedDialogFragment.Builder(listener, requestCode)
                .customView(true)
                .cancelable(true)
                .build() as AlarmDialogFragmentNew
    }

    /**
     * The views are looked up after super has built the dialog, so the layout inflated by
     * getContentLayout must contain close_icon and lets_go_button.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also { dialog ->
            dialog.window?.setBackgroundDrawableResource(R.drawable.rectangle_rounded_corner)
            dialog.findViewById<ImageView>(R.id.close_icon)
                .setOnClickListener { dialog.dismiss() }

            dialog.findViewById<ActionButton>(R.id.lets_go_button)
                .setOnClickListener { sendResultAndDismiss(4) }
        }
    }

    override fun getTitleStringResId(): Int = 0
    override fun getContentLayout(parent: ViewGroup): View =
        layoutInflater.inflate(R.layout.my_circle_get_started_layout, parent, false)
}
