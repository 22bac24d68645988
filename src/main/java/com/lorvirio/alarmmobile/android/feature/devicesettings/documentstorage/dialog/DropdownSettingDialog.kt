/*
 * Builds a multi-choice dialog whose whole setup travels in the fragment's arguments Bundle.
 * newInstance packs the title, the item labels, the initial check states, both button labels, the
 * listener tag, the request code, a cancelable flag and the caller's extra Bundle under fixed
 * string keys. The class adds no behaviour beyond that factory.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.dialog

import android.os.Bundle

import com.lorvirio.alarmmobile.android.fragment.dialog.GenericDialogInfo
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew

class DropdownSettingDialog : AlarmDialogFragmentNew() {

    companion object {
        fun newInstance(dialogInfo: GenericDialogInfo,
                        dropdownItems: List<CharSequence>,
                        currentSelections: BooleanArray,
                        title: String,
                        extraArgs: Bundle): DropdownSettingDialog {

            val fragment = DropdownSettingDialog()

            val args = Bundle()
            args.putCharSequence("title_string", title)
            args.putCharSequenceArray("multi_choice_items", dropdownItems.toTypedArray())
            // currentSelections is read by position alongside dropdownItems, so item i starts
            // checked when currentSelections[i] is true.
            args.putBooleanArray("selected_multi_choice_items", currentSelections)
            args.putInt(BaseAlarmDialogFragment.POSITIVE_BUTTON_RESOURCE_ID, R.string.okay)
            // The positive label comes from the common UI R and the negative label from the app
            // module's R, so the two ids belong to different resource packages.
            args.putInt(BaseAlarmDialogFragment.NEGATIVE_BUTTON_RESOURCE_ID, com.lorvirio.alarmmobile.android.R.string.close)
            args.putString("tag", dialogInfo.listener.listenerTag)
            args.putInt("request_code", dialogInfo.requestCode)
            args.putBoolean("cancelable", true)
            args.putParcelable("extra_args", extraArgs)
            fragment.arguments = args

            return fragment
        }
    }

}
