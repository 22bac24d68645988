/*
 * Shows the confirmation screen after a family-member invite email is sent, and lets the user also
 * share an invite link through the system share sheet. Button clicks, the back press and the
 * toolbar cancel button are all passed to the presenter, while shareInvite,
 * showInviteLinkOwnershipAlert and goToDashboard are the view callbacks the presenter can invoke.
 * The email, nickname and care receiver id travel in the fragment arguments that newInstance sets,
 * and are read back when the view is built, when sharing starts and when the alert is shown.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment

import android.app.PendingIntent
import android.content.Intent
import android.graphics.drawable.Icon
import android.os.Bundle
import android.os.Parcelable
import android.service.chooser.ChooserAction
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.FamilyCircleTextInviteInfoFragmentBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.FamilyMemberInviteInfoClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.FamilyMemberInviteInfoPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.FamilyMemberInviteInfoPresenterImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.FamilyMemberInviteInfoView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.ShareInviteBroadcastReceiver
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew
import com.lorvirio.alarmmobile.util.intent.createTextShareIntent

/**
 * Bundle keys shared by newInstance and every reader below; renaming one side alone makes the
 * reads silently fall back to their defaults.
 */
private const val EMAIL_KEY = "email_key"
private const val NICKNAME_KEY = "nickname_key"
private const val CARE_RECEIVER_ID_KEY = "care_receiver_id_key"

class FamilyMemberInviteInfoInfoFragment :
    AlarmMvpFragment<FamilyMemberInviteInfoClient, FamilyMemberInviteInfoView, FamilyMemberInviteInfoPresenter>(
        R.layout.family_circle_text_invite_info_fragment
    ),
    FamilyMemberInviteInfoView {

    private val ambientCareGiverInviteInfoFragmentBinding: FamilyCircleTextInviteInfoFragmentBinding by viewBinding(
        FamilyCircleTextInviteInfoFragmentBinding::bind
    )

    companion object {
        // Use this factory rather than the constructor, because without arguments the id reads as
        // -1, the email as an empty string and the nickname as null.
        fun newInstance(email: String, nickname: String, careReceiverId: Int): FamilyMemberInviteInfoInfoFragment {
            return FamilyMemberInviteInfoInfoFragment().apply {
                arguments = Bundle().apply {
                    putString(EMAIL_KEY, email)
                    putString(NICKNAME_KEY, nickname)
                    putInt(CARE_RECEIVER_ID_KEY, careReceiverId)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(ambientCareGiverInviteInfoFragmentBinding) {
            shareInviteButton.setOnClickListener {
                // The id falls back to -1 both when arguments is null and when the key was never
                // stored, so the presenter gets this value and no exception is thrown.
                presenter.onShareInviteButtonClicked(
                    arguments?.getInt(
                        CARE_RECEIVER_ID_KEY,
                        -1
                    ) ?: -1
                )
            }

            goToDashboardButton.apply {
                // The text color comes from branding at runtime, so any color set in the layout is
                // overridden.
                setTextColor(
                    alarmApplication.brandingManager.getActionColor(
                        alarmApplication.context
                    )
                )
                setOnClickListener { presenter.onGoToDashboardButtonClicked() }
            }

            ambientInviteSentTitle.text = getString(R.string.my_circle_invite_sent)
            // A missing email becomes an empty format argument, so the literal text "null" never
            // appears in the message.
            ambientInviteInfoEmailSent.text =
                getString(R.string.ambient_invite_info_email_sent, arguments?.getString(EMAIL_KEY) ?: "")
        }
    }

    override fun getTitleResource(): Int = R.string.my_circle_share_invite

    override fun hasTitle(): Boolean = true

    override fun showHistory(): Boolean = false

    override fun handleBackButton(): Boolean {
        presenter.onBackButtonClicked()
        return true
    }

    /**
     * This runs on every start, so the toolbar cancel button is set up again, and its listener
     * replaced, each time the fragment becomes visible.
     */
    override fun onStart() {
        super.onStart()
        showToolBarCancelButtonWithTitle(true)
        toolBarCancelButton.setOnClickListener { presenter.onCancelButtonClicked() }
        hideLoadingBar()
    }

    override fun createPresenter(): FamilyMemberInviteInfoPresenter =
        FamilyMemberInviteInfoPresenterImpl(alarmApplication)

    /**
     * The share text combines the app name and the invite URL, with a subject extra for apps such
     * as email, and the chooser gets no title. On Android 14 and later the chooser also offers a
     * custom copy-link action that broadcasts the URL to ShareInviteBroadcastReceiver.
     */
    override fun shareInvite(inviteUrl: String) {
        val shareIntent = createTextShareIntent(
            getString(
                R.string.my_circle_invite_message,
                getString(R.string.app_name),
                inviteUrl
            )
        ).apply {
            putExtra(Intent.EXTRA_SUBJECT, getString(R.string.ambient_welcome_title))
        }

        val chooserIntent = Intent.createChooser(shareIntent, null)

        if (BaseVersionUtils.isVersionAtLeast14()) {
            // FLAG_IMMUTABLE stops the chooser from changing the broadcast intent.
            // FLAG_CANCEL_CURRENT with request code 0 replaces any earlier pending intent, so the
            // receiver gets this URL and not an older extra.
            val customChooserAction =
                ChooserAction.Builder(
                    Icon.createWithResource(context, R.drawable.icn_link),
                    getString(R.string.my_circle_copy_invite_link),
                    PendingIntent.getBroadcast(
                        context, 0,
                        Intent(context, ShareInviteBroadcastReceiver::class.java)
                            .putExtra(Intent.EXTRA_TEXT, inviteUrl),
                        PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                ).build()
            // This extra is read as a Parcelable array, so the element type is given explicitly.
            chooserIntent.putExtra(Intent.EXTRA_CHOOSER_CUSTOM_ACTIONS, arrayOf<Parcelable>(customChooserAction))
        }

        startActivity(chooserIntent)
    }

    override fun showInviteLinkOwnershipAlert() {
        val nickname = arguments?.getString(NICKNAME_KEY)
        // The same nickname fills both the title and the message. The dialog uses request code -1
        // and offers only a dismiss button.
        showFragmentDialog(
            AlarmDialogFragmentNew.Builder(this, -1)
                .title(getString(R.string.my_circle_share_invite_warning_title, nickname))
                .message(getString(R.string.my_circle_share_invite_warning_message, nickname))
                .positiveButton(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_dismiss)
                .build()
        )
    }

    /**
     * Reaches the dashboard by clearing the activity back stack with the true flag, not by pushing
     * a new screen.
     */
    override fun goToDashboard() {
        alarmActivity.clearBackStack(true)
    }
}
