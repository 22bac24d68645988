package com.lorvirio.alarmmobile.core.dialog

import android.os.Bundle
import com.afollestad.materialdialogs.MaterialDialog

/**
 * The three dialog buttons: the argument key that holds each one's text resource and the result
 * code that a click on it sends.
 */
enum class DialogButtonEnum(val argumentKey: String, val resultCode: Int) {
    POSITIVE(BaseAlarmDialogFragment.POSITIVE_BUTTON_RESOURCE_ID, BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE),
    NEGATIVE(BaseAlarmDialogFragment.NEGATIVE_BUTTON_RESOURCE_ID, BaseAlarmDialogFragment.DIALOG_RESULT_NEGATIVE),
    NEUTRAL(BaseAlarmDialogFragment.NEUTRAL_BUTTON_RESOURCE_ID, BaseAlarmDialogFragment.DIALOG_RESULT_NEUTRAL);

    companion object {
        /**
         * Sets the text of each button whose resource id the arguments hold; a missing or 0 id
         * leaves that button out.
         */
        @JvmStatic
        fun initDialogButtons(arguments: Bundle?, builder: MaterialDialog.Builder?) {
            if (arguments == null || builder == null) {
                return
            }
            for (button in values()) {
                val textResId = arguments.getInt(button.argumentKey, 0)
                if (textResId != 0) {
                    when (button) {
                        POSITIVE -> builder.positiveText(textResId)
                        NEGATIVE -> builder.negativeText(textResId)
                        NEUTRAL -> builder.neutralText(textResId)
                    }
                }
            }
        }
    }
}
