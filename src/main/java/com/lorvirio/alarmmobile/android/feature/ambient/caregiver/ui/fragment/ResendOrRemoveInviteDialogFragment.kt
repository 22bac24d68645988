/*
 * Shows a dialog that lets the user resend an invite to a care receiver, remove that care
 * receiver's profile, or close. The constructor fills the arguments bundle with the dialog
 * configuration, and newInstance then adds the receiver's id, nickname and email to that same
 * bundle. Resend and remove first copy those identity values into an "extra_args" bundle. Remove
 * and close send a result straight away, while resend hands off to the presenter. The presenter
 * later calls goToResendDone, which sends the resend result.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import android.view.View

import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.AmbientCareReceiverInviteDialogLayoutBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.ResendInviteClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.ResendOrRemoveInvitePresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.ResendOrRemoveInvitePresenterImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.ResendOrRemoveInviteView
import com.lorvirio.alarmmobile.branding.manager.AlarmBrandingManager
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.core.dialog.DialogButtonEnum
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmMVPDialogFragment

/**
 * Dialog for handling functions for an ambient care receiver.
 */
class ResendOrRemoveInviteDialogFragment :
    AlarmMVPDialogFragment<ResendInviteClient, ResendOrRemoveInviteView, ResendOrRemoveInvitePresenter>(),
    ResendOrRemoveInviteView {

    /**
     * Inflated once on first access, so setUpViews writes the message into the same view that
     * getCustomView returns. NONE skips locking, which assumes access only from the main thread.
     */
    private val resendInviteDialogFragmentBinding by lazy(LazyThreadSafetyMode.NONE) {
        AmbientCareReceiverInviteDialogLayoutBinding.inflate(layoutInflater)
    }

    /**
     * Arguments are set in the constructor so that newInstance can add its values to this same
     * bundle through dialog.arguments.
     */
    init {
        arguments = Bundle().also {
            it.putBoolean("cancelable", true)
            it.putBoolean("custom_view", true)
            it.putInt(BaseAlarmDialogFragment.POSITIVE_BUTTON_RESOURCE_ID, R.string.resend_invite)
            it.putInt(BaseAlarmDialogFragment.NEGATIVE_BUTTON_RESOURCE_ID, R.string.ambient_remove_profile)
            it.putInt(BaseAlarmDialogFragment.NEUTRAL_BUTTON_RESOURCE_ID, R.string.close)
            it.putInt("title_resource_id", R.string.resend_invite_dialog_title)
        }
    }

    companion object {

        fun newInstance(
            careReceiverId: Int,
            nickname: String,
            email: String,
            tag: String?
        ): ResendOrRemoveInviteDialogFragment {
            // The nickname is trimmed before storing, so both the message text and the returned
            // extras use the trimmed form.
            return ResendOrRemoveInviteDialogFragment().also { dialog ->
                dialog.arguments?.also {
                    it.putString("NICKNAME", nickname.trim())
                    it.putInt("request_code", 10021)
                    it.putString("tag", tag)
                    it.putInt("CARE_RECEIVER_ID", careReceiverId)
                    it.putString("EMAIL", email)
                    it.putBoolean("stack", true)
                }
            }
        }
    }

    override fun getContentLayout(parent: ViewGroup): View {
        return layoutInflater.inflate(R.layout.ambient_care_receiver_invite_dialog_layout, parent, false)
    }

    override fun initButtons(savedInstanceState: Bundle?, builder: MaterialDialog.Builder?) {
        DialogButtonEnum.initDialogButtons(savedInstanceState, builder)
        // Result codes are 0 for remove, 1 for resend (sent from goToResendDone) and 2 for close.
        // Only remove and resend attach the receiver's identity through setReturnArguments.
        builder?.onPositive { _, _ ->
            setReturnArguments()
            presenter.resendButtonClicked()
        }
        builder?.onNegative { _, _ ->
            setReturnArguments()
            sendResultAndDismiss(0)
        }
        builder?.onNeutral { _, _ ->
            sendResultAndDismiss(2)
        }
        builder?.positiveColor(AlarmBrandingManager().getActionColor(requireContext()))
        // With auto-dismiss off, button clicks do not close the dialog. It stays open until
        // sendResultAndDismiss runs, which lets the resend request finish first.
        builder?.autoDismiss(false)
    }

    private fun setReturnArguments() {
        arguments?.let { args ->
            val careReceiverId = args.getInt("CARE_RECEIVER_ID", 0)
            // Reuses any existing "extra_args" bundle so that extras already placed there by the
            // caller are kept. Missing values fall back to 0 or an empty string.
            val returnArgs = (args.getBundle("extra_args") ?: Bundle()).also {
                it.putInt("CARE_RECEIVER_ID", careReceiverId)
                it.putString("NICKNAME", args.getString("NICKNAME", ""))
                it.putString("EMAIL", args.getString("EMAIL", ""))
            }

            returnArgs.putInt("CARE_RECEIVER_ID", careReceiverId)
            args.putBundle("extra_args", returnArgs)
        }
    }

    override fun setTitle(savedInstanceState: Bundle?, builder: MaterialDialog.Builder?) {
        super.setTitle(savedInstanceState, builder)
        builder?.titleGravity(GravityEnum.CENTER)
    }

    override fun goToResendDone() {
        sendResultAndDismiss(1)
    }

    override fun createPresenter(): ResendOrRemoveInvitePresenterImpl {
        // The -1 fallback applies only when there is no arguments bundle. If the bundle exists but
        // lacks the key, getInt returns 0.
        return ResendOrRemoveInvitePresenterImpl(
            alarmApplication,
            careReceiverId = arguments?.getInt("CARE_RECEIVER_ID") ?: -1
        )
    }

    override fun getTitleStringResId(): Int {
        return 0
    }

    override fun setUpViews(dialog: Dialog) {
        // The message must be set before super.setUpViews so that the text is in place when the
        // base dialog finishes setup.
        val nickname = arguments?.getString("NICKNAME") ?: ""
        resendInviteDialogFragmentBinding.resendInviteMessage.text =
            getString(R.string.resend_invite_dialog_message, nickname)
        super.setUpViews(dialog)
    }

    override fun getCustomView(args: Bundle): View? {
        super.getCustomView(args)
        return resendInviteDialogFragmentBinding.root
    }
}
