/*
 * Dialog fragment that lists trouble conditions in its own dialog_trouble_conditions layout. It is
 * built only through newInstance, which adds a title and a cancel-style button to the base dialog
 * arguments.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.BaseRecyclableItemsDialogFragment
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.TroubleItemsDialogFragment
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment

class TroubleConditionsDialogFragment : TroubleItemsDialogFragment() {
    override fun getContentLayout(parent: ViewGroup): View {
        // attachToRoot is false, so parent only supplies layout params and the caller adds the
        // view.
        return layoutInflater.inflate(R.layout.dialog_trouble_conditions, parent, false)
    }

    override fun getTitleStringResId(): Int {
            // 0 is not a valid Android resource ID, so no title resource comes from here;
            // newInstance passes the title text under "title_string".
            return 0
        }

    companion object {
        fun newInstance(targetActivityTag: String, index: Int, title: String) : TroubleConditionsDialogFragment{
            val fragment = TroubleConditionsDialogFragment()

            // Starts from the base arguments for the tag and index, then adds this dialog's own
            // keys.
            val args: Bundle = BaseRecyclableItemsDialogFragment.buildBasicDialogArguments(targetActivityTag, index)
            args.putString("title_string", title)
            // The positive button gets the generic cancel label.
            args.putInt(BaseAlarmDialogFragment.POSITIVE_BUTTON_RESOURCE_ID, R.string.generic_dialog_cancel_button_negative)

            fragment.arguments = args
            return fragment
        }
    }
}
