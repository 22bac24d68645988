/*
 * Shows a cancelable rounded dialog that lets the user choose between creating a profile and
 * sending an invite. It is built through a Builder whose factory override makes the shared
 * AlarmDialogFragmentNew flow create this subclass. Each choice button reports its own action code
 * to the DialogListener passed to newInstance and then dismisses. The close icon only dismisses
 * and sends nothing.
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

/**
 * Result codes the listener receives for the two choices; its handling code must use these same
 * values to tell the choices apart.
 */
private const val CREATE_PROFILE_ACTION = 10011
private const val SEND_INVITE_ACTION = 10012

class PickYourAdventureDialogFragment : BaseDialogFragment() {
    class Builder constructor(
        listener: DialogListener,
        requestCode: Int
    ) : AlarmDialogFragmentNew.Builder(listener, requestCode) {
        /**
         * Without this override, build() would not produce this subclass, and the custom buttons
         * would never be wired.
         */
        override fun createDialogFragment(): PickYourAdventureDialogFragment =
            PickYourAdventureDialogFragment()
    }

    companion object {
        fun newInstance(listener: DialogListener, requestCode: Int): AlarmDialogFragmentNew =
            PickYourAdventureDialogFragment.Builder(listener, requestCode)
                .customView(true)
                .cancelable(true)
                .build() as AlarmDialogFragmentNew
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The views are looked up after super has built the dialog, so the
        // my_circle_pick_your_adventure_layout must contain close_icon, create_profile_button and
        // send_invite_button.
        return super.onCreateDialog(savedInstanceState).also { dialog ->
            dialog.window?.setBackgroundDrawableResource(R.drawable.rectangle_rounded_corner)
            dialog.findViewById<ImageView>(R.id.close_icon)
                .setOnClickListener { dialog.dismiss() }

            dialog.findViewById<ActionButton>(R.id.create_profile_button)
                .setOnClickListener { sendResultAndDismiss(CREATE_PROFILE_ACTION) }

            dialog.findViewById<ActionButton>(R.id.send_invite_button)
                .setOnClickListener { sendResultAndDismiss(SEND_INVITE_ACTION) }
        }
    }

    override fun getTitleStringResId(): Int = 0
    override fun getContentLayout(parent: ViewGroup): View =
        layoutInflater.inflate(R.layout.my_circle_pick_your_adventure_layout, parent, false)
}
