/*
 * Shows the notifications step of intercom setup, both in first-time enrollment and when push is
 * enabled later from settings. The boolean that newInstance stores in the arguments picks which
 * dependency provider the presenter receives, and that choice sets the screen's texts and its
 * finish path. The view methods here let the presenter swap between the progress bar and the
 * content, show snackbars or the notifications-disabled dialog, and close the screen. A positive
 * result from the dialog is reported to the presenter before the system notification settings are
 * opened.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.enrollment.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.IntercomEnrollmentAgreeAndSaveLayoutBinding
import com.lorvirio.alarmmobile.android.feature.intercom.enrollment.client.IntercomEnrollmentNotificationsClient
import com.lorvirio.alarmmobile.android.feature.intercom.enrollment.presenter.IntercomEnrollmentNotificationsPresenter
import com.lorvirio.alarmmobile.android.feature.intercom.enrollment.presenter.IntercomEnrollmentNotificationsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.intercom.enrollment.ui.view.IntercomEnrollmentNotificationsView
import com.lorvirio.alarmmobile.android.feature.intercom.provider.IntercomEnrollmentNotificationsDependencyProvider
import com.lorvirio.alarmmobile.android.feature.intercom.provider.IntercomEnrollmentNotificationsDependencyProviderImpl
import com.lorvirio.alarmmobile.android.feature.intercom.provider.IntercomSettingsEnablePushDependencyProviderImpl
import com.lorvirio.alarmmobile.android.feature.notifications.util.NotificationPermissionHelper
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class IntercomEnrollmentNotificationsFragment : AlarmMvpFragment<IntercomEnrollmentNotificationsClient, IntercomEnrollmentNotificationsView, IntercomEnrollmentNotificationsPresenter>(R.layout.intercom_enrollment_agree_and_save_layout),
    IntercomEnrollmentNotificationsView {
    /**
     * Binds the layout id passed to the superclass constructor, so the binding and that layout
     * must stay the same file.
     */
    private val binding by viewBinding(IntercomEnrollmentAgreeAndSaveLayoutBinding::bind)
    override fun createPresenter(): IntercomEnrollmentNotificationsPresenter {
        // A missing bundle or a missing key both give false, so a fragment built without
        // newInstance takes the settings path.
        val isEnrollment = arguments?.getBoolean("IS_ENROLLMENT", false) ?: false

        // For example, newInstance(true) gets the enrollment provider, and newInstance(false) gets
        // the settings provider.
        val dependencyProvider = if (isEnrollment)
            IntercomEnrollmentNotificationsDependencyProviderImpl()
        else
            IntercomSettingsEnablePushDependencyProviderImpl()
        return IntercomEnrollmentNotificationsPresenterImpl(alarmApplication, dependencyProvider = dependencyProvider)
    }

    /**
     * Every text is a string resource id from the provider. The click listener is attached only
     * here, so the button does nothing until this runs.
     */
    override fun initializeLayout(dependencyProvider: IntercomEnrollmentNotificationsDependencyProvider) {
        binding.notificationsTitle.text = getString(dependencyProvider.titleResId)
        binding.notificationsExplanation.text = getString(dependencyProvider.bodyOneResId)
        binding.agreeAndSaveExplanation.text = getString(dependencyProvider.bodyTwoResId)
        binding.notificationsHint.text = getString(dependencyProvider.hintResId)
        binding.agreeAndSaveButton.text = getString(dependencyProvider.buttonResId)
        binding.agreeAndSaveButton.setOnClickListener { presenter.onAgreeAndSaveClicked() }
    }

    /**
     * The content and the progress bar are swapped together, so only one of them shows at a time.
     */
    override fun showProgressBar() {
        binding.agreeAndSaveConstraintLayout.visibility = View.GONE
        binding.progressBar.visibility = View.VISIBLE
    }

    override fun hideProgressBar() {
        binding.progressBar.visibility = View.GONE
        binding.agreeAndSaveConstraintLayout.visibility = View.VISIBLE
    }

    /**
     * This fragment is passed to the helper, and the dialog's answer comes back through
     * onDialogFinished.
     */
    override fun showPushNotificationsDialog() {
        showFragmentDialog(NotificationPermissionHelper.getSystemNotificationsDisabledDialog(this))
    }

    /**
     * Uses a fixed message, while showErrorSnackbar shows whatever resource the presenter passes
     * in.
     */
    override fun showEnablePushSnackbar() {
        showSnackbar(R.string.intercom_enrollment_enable_notifications)
    }

    override fun showErrorSnackbar(messageResId: Int) {
        showSnackbar(messageResId)
    }

    /**
     * Passes the get-started fragment's tag, while finishEnablingPush calls finishFragment with no
     * tag.
     */
    override fun finishEnrollment() {
        finishFragment(IntercomEnrollmentGetStartedFragment.INITIAL_ENROLLMENT_FRAGMENT_TAG)
    }

    override fun finishEnablingPush() {
        finishFragment()
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent) {
        // The superclass handles the result first. Request codes other than 2 are then ignored.
        super.onDialogFinished(requestCode, resultCode, data)
        // Request 2 is the notifications-disabled dialog; result 1 opens the system settings.
        when (requestCode) {
            2 -> {
                when (resultCode) {
                    // The presenter is told before the settings screen opens. Any other result
                    // code, cancel included, counts as a deny.
                    BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE -> {
                        presenter.notificationPermissionDialogLaunchNotificationSettingsClicked()
                        startActivity(NotificationPermissionHelper.getSystemNotificationSettingsIntent(context))
                    }
                    else -> presenter.notificationPermissionDialogDenyClicked()
                }
            }
        }
    }

    override fun getTitleResource(): Int = R.string.intercom_title

    override fun hasTitle(): Boolean = true

    override fun locksToPortrait(): Boolean {
        return false
    }

    override fun showBottomNavigationView(): Boolean = false

    companion object {
        /**
         * The key must match the literal that createPresenter reads, or the flag falls back to
         * false.
         */
        fun newInstance(isEnrollment: Boolean): IntercomEnrollmentNotificationsFragment {
            val fragment = IntercomEnrollmentNotificationsFragment()
            val args = Bundle()
            args.putBoolean("IS_ENROLLMENT", isEnrollment)
            fragment.arguments = args
            return fragment
        }
    }
}
