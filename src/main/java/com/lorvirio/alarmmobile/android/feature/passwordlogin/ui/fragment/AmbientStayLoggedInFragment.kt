/*
 * Runs the password screen that lets a user stay logged in during ambient onboarding. The fragment
 * forwards password focus changes, login taps, toolbar cancel taps and back presses to the
 * presenter. The presenter answers through the AmbientStayLoggedInView methods below, which show
 * the progress dialog, toasts, footer changes and the cancel confirmation, or advance the flow.
 * Moving on goes through AmbientOnboardingNavController, using the flow model read from the
 * arguments. The result of the confirmation dialog returns through onDialogFinished, matched by
 * request code.
 */
package com.lorvirio.alarmmobile.android.feature.passwordlogin.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.databinding.AmbientStayLoggedInFragmentBinding
import com.lorvirio.alarmmobile.android.feature.passwordlogin.client.AmbientStayLoggedInClient
import com.lorvirio.alarmmobile.android.feature.passwordlogin.presenter.AmbientStayLoggedInPresenter
import com.lorvirio.alarmmobile.android.feature.passwordlogin.presenter.AmbientStayLoggedInPresenterImpl
import com.lorvirio.alarmmobile.android.feature.passwordlogin.ui.model.LoginErrorModel
import com.lorvirio.alarmmobile.android.feature.passwordlogin.ui.view.AmbientStayLoggedInView
import com.lorvirio.alarmmobile.android.feature.userengagement.UserEngagementWizardActivity
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.businessobject.AmbientOnboardingFlowModel
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.fragment.AmbientOnboardingNavController
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientOnboardingNavView
import com.lorvirio.alarmmobile.android.feature.userengagement.common.view.ToolbarView
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew

/**
 * This screen is used to provide the user with the option to stay logged into the app by entering their existing password.
 */
class AmbientStayLoggedInFragment :
    AlarmMvpFragment<AmbientStayLoggedInClient, AmbientStayLoggedInView, AmbientStayLoggedInPresenter>(),
    AmbientStayLoggedInView,
    AmbientOnboardingNavView {

    companion object {
        /**
         * Tags the cancel confirmation dialog so onDialogFinished can tell its result apart;
         * results with any other code go to the base class.
         */
        private const val CANCEL_MANUAL_OPT_IN_REQUEST_CODE = 5
    }

    /**
     * Nullable so the views are released in onDestroyView; every access uses a safe call, so calls
     * made while no view exists do nothing.
     */
    private var viewBinding: AmbientStayLoggedInFragmentBinding? = null
    private val navController = AmbientOnboardingNavController()
    /**
     * Read on first use, normally in goToNextPage, and then cached; it is null when there are no
     * arguments or no "AMBIENT_FLOW_MODEL" entry.
     */
    private val flowModel by lazy {
        arguments?.let { BundleCompat.getParcelable(it, "AMBIENT_FLOW_MODEL", AmbientOnboardingFlowModel::class.java) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view returned by super is ignored; the inflated binding root is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)
        viewBinding = AmbientStayLoggedInFragmentBinding.inflate(inflater, container, false)

        viewBinding?.apply {
            passcodeLoginPassword.onFocusChangeListener =
                View.OnFocusChangeListener { _, hasFocus -> presenter.onPasswordFocusChange(hasFocus) }
            // A null text becomes "", so the presenter always gets a string and an empty field
            // arrives as an empty string.
            passcodeLoginButton.setOnClickListener { presenter.onLoginButtonClicked(passcodeLoginPassword.text?.toString() ?: "") }
        }
        // This button comes from the base class, not from the binding, so it is wired outside the
        // apply block.
        toolBarCancelButton.setOnClickListener { presenter.onCancelButtonClicked() }



        return viewBinding?.root
    }

    override fun onStart() {
        super.onStart()

        // Runs each time the fragment starts, so the cancel button and the blank toolbar title
        // come back after returning to the screen; hosts that are not a ToolbarView skip the
        // title.
        showToolBarCancelButton(true)
        (activity as? ToolbarView)?.setToolbarInfo("", false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    override fun handleBackButton(): Boolean {
        presenter.onBackButtonPressed()
        // Returning true consumes the back press, so the presenter alone decides what back does.
        return true
    }

    /**
     * Builds the presenter from the application object.
     */
    override fun createPresenter(): AmbientStayLoggedInPresenter = AmbientStayLoggedInPresenterImpl(alarmApplication)

    override fun isSecure() = true

    override fun getTitleResource() = com.lorvirio.alarmmobile.commonui.R.string.empty_string

    override fun hasTitle() = true

    override fun showEmptyPasswordToast() {
        showToastFromBackground(resources.getString(R.string.passcode_toast_empty_password))
    }

    override fun updateFooterVisibility(isVisible: Boolean) {
        // GONE removes the footer from layout rather than only hiding it.
        alarmActivity.setFooterVisibility(if (isVisible) View.VISIBLE else View.GONE)
    }

    override fun showLoginDialog() {
        val loadingDialog = DialogFactory.buildProgressDialog(
            AmbientStayLoggedInFragment::class.java.canonicalName,
            3,
            getString(R.string.login_progress_dialog_logging_in_message)
        )
        showFragmentDialog(loadingDialog)
    }

    /**
     * Only delegates to the base class, which exposes the inherited method through the view
     * interface.
     */
    override fun hideKeyboard() {
        super.hideKeyboard()
    }

    override fun showLoginErrorToast(errorModel: LoginErrorModel) {
        showToastFromBackground(errorModel.errorMsgResId)
    }

    override fun dismissActiveDialog() {
        super.dismissActiveDialog()
    }

    override fun goToNextPage() {
        // flowModel is passed even when null, and this fragment acts as the
        // AmbientOnboardingNavView, whose onBoardingComplete and startFragment the controller can
        // call.
        navController.navigateToNextPage(flowModel, this)
    }

    override fun showCancelConfirmationDialog() {
        // Positive is "go back" and negative is "continue"; only the negative choice counts as a
        // confirmed cancel.
        val dialog = AlarmDialogFragmentNew.Builder(this, CANCEL_MANUAL_OPT_IN_REQUEST_CODE)
            .title(R.string.ambient_settings_confirmation_title)
            .message(R.string.ambient_keep_me_logged_in_cancel_message)
            .positiveButton(R.string.ambient_go_back)
            .negativeButton(R.string.continue_text)
            .build()
        showFragmentDialog(dialog)
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, dialogArgumentsBundle: Intent) {
        when {
            // Both conditions must hold: request 5 with a positive result falls to the else branch
            // and the super handler.
            requestCode == CANCEL_MANUAL_OPT_IN_REQUEST_CODE &&
                    resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_NEGATIVE ->
                presenter.onCancelDialogConfirmed()

            else -> super.onDialogFinished(
                requestCode,
                resultCode,
                dialogArgumentsBundle
            )
        }
    }

    /**
     *  This UI is shared between several entry points, therefore the completion
     *  of this fragment is handled differently based on the activity it is attached to.
     */
    override fun onBoardingComplete(fragment: AlarmFragment?) {
        // Hosts other than these two activity types match no branch, so nothing happens.
        when (val currentActivity = activity) {
            is MainActivity -> {
                // The back stack is cleared before the result is set and the next fragment is
                // pushed.
                currentActivity.clearBackStack(true)
                setFragmentResults(bundleOf("EXTRA_ADD_FEELING_CARD_TO_DASHBOARD" to true))
                // With a null fragment, MainActivity only gets the cleared back stack and the
                // result flag.
                if (fragment != null) {
                    startNewFragment(fragment, true)
                }
            }

            is UserEngagementWizardActivity -> {
                // In the wizard, finishing the activity ends the flow, and the passed fragment is
                // ignored.
                currentActivity.finish()
            }
        }
    }

    override fun startFragment(fragment: AlarmFragment) {
        startNewFragment(fragment, true)
    }

}
