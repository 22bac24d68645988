package com.lorvirio.alarmmobile.android.feature.video.savedclips.dialogs

import android.os.Bundle
import android.view.View
import com.lorvirio.alarmmobile.android.databinding.DonationClipsWelcomeDialogBinding
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew

/**
 * Introduces clip donation: the donation_clips_welcome_dialog layout (title, description and
 * animation) with an OK button, whose result goes to the listener with [tag] under the request code.
 */
class DonationClipsWelcomeDialog : AlarmDialogFragmentNew() {

    companion object {

        fun newInstance(tag: String?, requestCode: Int): DonationClipsWelcomeDialog {
            val result = DonationClipsWelcomeDialog()

            val args = Bundle()
            args.putString("tag", tag)
            args.putInt("request_code", requestCode)
            args.putBoolean("custom_view", true)
            args.putInt(BaseAlarmDialogFragment.POSITIVE_BUTTON_RESOURCE_ID, com.lorvirio.alarmmobile.commonui.R.string.okay)
            result.arguments = args

            return result
        }
    }

    override fun getCustomView(args: Bundle?): View =
        DonationClipsWelcomeDialogBinding.inflate(layoutInflater).root
}
