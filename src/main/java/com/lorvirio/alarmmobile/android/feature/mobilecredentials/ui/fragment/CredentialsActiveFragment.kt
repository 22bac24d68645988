/*
 * Shows the user's credential badge with the name, initials and optional position that newInstance
 * puts in the arguments. It extends WalletFragment and sends action-button and need-help clicks to
 * the presenter from there. It overrides the view callbacks to show a next or login button or to
 * hide the login group. A long press on the badge card replaces the position text with
 * troubleshooting details from a lazily built repository. launchFragmentSpecificAction restarts
 * into LoginActivity in a fresh task.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.MobileCredentialsBadgeBinding
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginActivity
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.repository.TroubleshootInfoRepository
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.permission.TroubleshootInfoRepositoryProvider

class CredentialsActiveFragment : WalletFragment() {

    private var binding: MobileCredentialsBadgeBinding? = null
    /**
     * The repository is built on first access, which is the first long press. Lazy keeps whatever
     * it first got, including null if there was no context then.
     */
    private val troubleshootInfoRepository: TroubleshootInfoRepository? by lazy {
        context?.let { TroubleshootInfoRepositoryProvider(it).troubleshootInfoRepository }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = MobileCredentialsBadgeBinding.inflate(inflater, container, false).apply {
            // The initials may be null, in which case the TextView shows empty text.
            credentialsName.text = arguments?.getString("USER_INFO_NAME")
            credentialsInitials.text = arguments?.getString("USER_INFO_INITIALS")
            // The position is only set when the argument is present; otherwise the layout text
            // stays.
            arguments?.getString("USER_INFO_POSITION")?.let {
                credentialsPosition.text = it
            }
            // A long press swaps the position line for troubleshooting details
            credentialsBadgeCard.setOnLongClickListener {
                // Shows "-" when either the repository or its info is null. It returns true so the
                // long press counts as handled.
                credentialsPosition.text = troubleshootInfoRepository?.troubleshootInfo ?: "-"
                true
            }
            credentialsActionButton.setOnClickListener {
                presenter.onActionButtonClicked()
            }
            credentialsNeedHelp.setOnClickListener {
                presenter.onNeedHelpClicked()
            }
        }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun showLoginButton() {
        binding?.credentialsActionButton?.setText(R.string.login_button_login)
        // The whole login group is shown here, and hideActionButton hides that same group.
        binding?.loginGroup?.visibility = View.VISIBLE
    }

    override fun showNextButton() {
        binding?.credentialsActionButton?.setText(R.string.next)
        binding?.credentialsActionButton?.visibility = View.VISIBLE
        // Only the login info is hidden, so the action button stays visible with the Next text.
        binding?.loginInfo?.visibility = View.GONE
    }

    override fun hideActionButton() {
        binding?.loginGroup?.visibility = View.GONE
    }

    override fun launchFragmentSpecificAction() {
        val intent = Intent(context, LoginActivity::class.java)
            .apply {
                // The current task is cleared so back navigation doesn't return to the badge, and
                // LoginActivity is told that it was started from credentials.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra("EXTRA_LAUNCH_LOGIN_FROM_CREDENTIALS", true)
            }

        startActivity(intent)
        activity?.finish()
    }

    companion object {
        /**
         * Only the initials may be null; the name and position must be given.
         */
        fun newInstance(name: String, position: String, initials: String?): Fragment =
            CredentialsActiveFragment().apply {
                arguments = Bundle().apply {
                    putString("USER_INFO_NAME", name)
                    putString("USER_INFO_POSITION", position)
                    putString("USER_INFO_INITIALS", initials)
                }
            }
    }

}
