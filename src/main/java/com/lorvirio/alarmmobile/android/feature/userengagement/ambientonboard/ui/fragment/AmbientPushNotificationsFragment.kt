/*
 * Shows the onboarding screen that asks the user to turn on push notifications. Button taps go
 * straight to the presenter, which calls back into this fragment's view methods to check
 * permission state, request the permission, show the system-settings dialog or move on. The
 * permission result goes through the permissions delegate to NotificationPermissionHelper,
 * together with the presenter. Moving on writes the user's choice onto the flow model read from
 * the arguments, then hands that model to the onboarding nav controller.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.AmbientOnboardingTwoButtonsLayoutBinding
import com.lorvirio.alarmmobile.android.feature.notifications.presenter.NotificationPermissionPresenter
import com.lorvirio.alarmmobile.android.feature.notifications.util.NotificationPermissionHelper
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.businessobject.AmbientOnboardingFlowModel
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.client.AmbientPushNotificationsClient
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter.AmbientPushNotificationsPresenter
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter.AmbientPushNotificationsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientOnboardingNavView
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientPushNotificationsView
import com.lorvirio.alarmmobile.android.feature.userengagement.common.view.ToolbarView
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.core.util.androidpermission.AndroidMultiplePermissionsDelegate
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class AmbientPushNotificationsFragment :
    AlarmMvpFragment<AmbientPushNotificationsClient, AmbientPushNotificationsView, AmbientPushNotificationsPresenter>(),
    AmbientPushNotificationsView, AmbientOnboardingNavView {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists; every use goes through a safe call, so callbacks that arrive after the view is gone
     * do nothing.
     */
    private var viewBinding: AmbientOnboardingTwoButtonsLayoutBinding? = null
    /**
     * Read once, on first use, from the arguments under "AMBIENT_FLOW_MODEL". It is null when
     * there are no arguments or no such entry. Later reads return the same instance, which
     * goToNextPage changes before passing it on.
     */
    private val flowModel: AmbientOnboardingFlowModel? by lazy {
        arguments?.let {
            BundleCompat.getParcelable(
                it,
                "AMBIENT_FLOW_MODEL",
                AmbientOnboardingFlowModel::class.java
            )
        }
    }
    private val navController = AmbientOnboardingNavController()

    override fun createPresenter(): AmbientPushNotificationsPresenterImpl {
        return AmbientPushNotificationsPresenterImpl(alarmApplication)
    }

    override fun usesAndroidPermissionDelegate(): Boolean {
        return true
    }

    /**
     * Built when the fragment is constructed. Its callback passes the permission result to the
     * helper with the presenter cast to NotificationPermissionPresenter, so the presenter must
     * implement that type or the cast throws.
     */
    private val androidMultiplePermissionsDelegate = AndroidMultiplePermissionsDelegate(this) { result ->
        NotificationPermissionHelper.onRequestNotificationPermissionResult(result, presenter as NotificationPermissionPresenter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The result of super is ignored; the returned view always comes from the binding inflated
        // below.
        super.onCreateView(inflater, container, savedInstanceState)
        viewBinding = AmbientOnboardingTwoButtonsLayoutBinding.inflate(inflater, container, false)
        viewBinding?.apply {
            title.setText(R.string.app_setting_migration_stay_connected)
            image.setImageResource(R.drawable.ambient_push_notifications)
            firstBodyMessage.setText(R.string.ambient_push_notifications_information)
            // The click handlers only report the tap; the presenter decides whether to request the
            // permission, show a dialog or navigate.
            skipButton.setOnClickListener {
                presenter.skipButtonClicked()
            }
            skipButton.setText(R.string.ambient_skip)

            continueButton.setOnClickListener {
                presenter.turnOnPushClicked()
            }
            continueButton.setText(R.string.ambient_turn_on)
        }
        return viewBinding?.root
    }

    override fun onResume() {
        super.onResume()
        (activity as? ToolbarView)?.let {
            // Clears the host toolbar's title; hosts that do not implement ToolbarView are left
            // unchanged.
            it.setToolbarInfo("", false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    override fun showLoading(isLoading: Boolean) {
        // The progress bar is reached through a safe call, so the binding can hold it as null and
        // then loading changes nothing.
        viewBinding?.apply { progressBar?.visibility = if (isLoading) View.VISIBLE else View.GONE }
    }

    override fun startFragment(fragment: AlarmFragment) {
        startNewFragment(fragment, true)
    }

    override fun handleBackButton() = true

    override fun showBackArrow(): Boolean {
        return false
    }

    override fun showBottomNavigationView(): Boolean {
        return false
    }

    /**
     * When flowModel is null, the flag is not stored and the nav controller still receives null.
     */
    override fun goToNextPage(enabled: Boolean) {
        flowModel?.pushNotificationsEnabled = enabled
        navController.navigateToNextPage(flowModel, this)
    }

    override fun showNotificationPermissionRequestDialog() {
        androidMultiplePermissionsDelegate.requestPermissions(NotificationPermissionHelper.getRequiredPermissions())
    }

    override fun shouldShowRequestNotificationPermissionRationale(): Boolean {
        return NotificationPermissionHelper.shouldShowRequestNotificationPermissionRationale(alarmActivity)
    }

    override fun showSystemNotificationsDisabledDialog() {
        showFragmentDialog(NotificationPermissionHelper.getSystemNotificationsDisabledDialog(this))
    }

    override fun areNotificationsEnabled(): Boolean {
        return NotificationPermissionHelper.areNotificationsEnabled(alarmApplication.context)
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Dialog offering to open the system notification settings
            2 -> {
                // On a positive answer, the presenter is told first and then the system
                // notification settings are opened. Any other result counts as a deny. Other
                // request codes fall through to the base class.
                if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
                    presenter.systemNotificationPermissionDialogClicked()
                    startActivity(NotificationPermissionHelper.getSystemNotificationSettingsIntent(context))
                } else {
                    presenter.notificationPermissionDialogDenyClicked()
                }
            }
            else -> super.onDialogFinished(requestCode, resultCode, data)
        }
    }
}
