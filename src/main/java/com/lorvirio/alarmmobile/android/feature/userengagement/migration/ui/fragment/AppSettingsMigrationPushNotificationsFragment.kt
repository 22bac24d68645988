/*
 * Shows one step of the app settings migration flow that asks the user to turn on push
 * notifications, and leaves every decision to the presenter while the fragment only does Android
 * work. In onCreate the fragment reads the flow controller from its arguments and gives it to the
 * presenter. In onViewCreated it connects the two buttons to the presenter and fills in the static
 * content. The presenter then calls back through the view methods to show the Do Not Disturb
 * dialog, open the channel settings, request the permission or move on. The dialog and permission
 * results come back through onDialogFinished and onRequestPermissionsResult, which pass them to
 * the presenter. Those handlers only work if their request codes match the codes used when the
 * dialog or permission request was made.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.UserEngagementFeatureLayoutBinding
import com.lorvirio.alarmmobile.android.feature.notifications.util.NotificationPermissionHelper
import com.lorvirio.alarmmobile.android.feature.userengagement.common.view.ToolbarView
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.AppSettingsMigrationFlowController
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.presenter.AppSettingsMigrationPushNotificationsPresenter
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.presenter.AppSettingsMigrationPushNotificationsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.view.AppSettingsMigrationPushNotificationsView
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.commonui.util.DarkThemeUtils
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.notification.util.NotificationChannelHelper
import com.lorvirio.alarmmobile.notification.util.NotificationUtils
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class AppSettingsMigrationPushNotificationsFragment :
    AlarmMvpFragment<AlarmNoClient, AppSettingsMigrationPushNotificationsView, AppSettingsMigrationPushNotificationsPresenter>(R.layout.user_engagement_feature_layout),
    AppSettingsMigrationPushNotificationsView {

    /**
     * The binding is created with bind() on the layout given to the superclass constructor, so it
     * can only be used once the fragment's view exists.
     */
    private val fragmentBinding by viewBinding(UserEngagementFeatureLayoutBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the arguments are null or do not hold this key, the presenter never gets a flow
        // controller. The key string must match the one used by the code that builds the
        // arguments.
        this.arguments?.let { bundle ->
            BundleCompat.getParcelable(
                bundle,
                "APP_SETTINGS_MIGRATION_FLOW_CONTROLLER",
                AppSettingsMigrationFlowController::class.java
            )
                ?.let { appSettingsMigrationFlowController ->
                    presenter.setFlowController(appSettingsMigrationFlowController)
                }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fragmentBinding.apply {
            // Set up buttons
            userEngagementTurnOnButton.setOnClickListener { presenter.continueButtonPressed() }
            userEngagementNoThanksButton.setOnClickListener { presenter.denyPermissionButtonPressed() }

            // Apply styled content
            userEngagementPageHeader.setText(R.string.app_setting_migration_stay_connected)

            userEngagementPageHeader.visibility = View.VISIBLE
            userEngagementFeatureImage.setImageResource(R.drawable.push_notifications_illustration)

            val description =
                getString(R.string.user_engagement_migration_stay_connected_description)
            // The description resource is parsed as HTML, so any markup it contains is shown as
            // styling rather than as literal text.
            userEngagementPageDescription.text = StringUtils.fromHtml(description)

            // A focus event is sent on the title and description container so that accessibility
            // services announce this content first.
            userEngagementTitleDescContainer.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)

            // if dark mode is used, hide image gradient
            if (DarkThemeUtils.runIsDarkThemeActive(resources)) {
                // The gradient is only ever hidden here, never shown again, so in light theme its
                // visibility comes from the layout.
                userEngagementGradient.visibility = View.GONE
            }
        }

        activity?.let {
            // Only a host activity that implements ToolbarView gets its toolbar info cleared, with
            // null and false. Any other host is left alone.
            if (it is ToolbarView) {
                (it as ToolbarView).setToolbarInfo(null, false)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The presenter is told about every resume, so it can check the state again after the user
        // comes back from a system screen opened by this fragment.
        presenter.onResume()
    }

    override fun showOverrideDNDRequestDialog() {
        // Request code 1 must match the case in onDialogFinished, or the user's choice in this
        // dialog is ignored.
        showFragmentDialog(
            DialogFactory.buildOverrideDNDRequestDialog(
                this,
                1
            )
        )
    }

    override fun goToNotificationSettings() {
        // Nothing happens when the fragment has no context, for example after it is detached.
        context?.let {
            val channelId = NotificationChannelHelper.getNotificationChannelId(1, it)
            NotificationUtils.launchNotificationChannelSettings(channelId, it)
        }
    }

    override fun showNotificationPermissionRequestDialog() {
        // Request code 1200 must match the check in onRequestPermissionsResult so the result
        // reaches the presenter and not the superclass.
        requestPermissions(1200, NotificationPermissionHelper.getRequiredPermissions())
    }

    override fun goToNextFragment(fragment: AlarmFragment?) {
        startNewFragment(fragment, true)
    }

    override fun showBackArrow(): Boolean {
        return false
    }

    override fun locksToPortrait(): Boolean {
        // Phones are locked to portrait, while tablets may rotate.
        return !alarmApplication.isTablet
    }

    override fun createPresenter(): AppSettingsMigrationPushNotificationsPresenter {
        return AppSettingsMigrationPushNotificationsPresenterImpl(alarmApplication)
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 1 is handled. Each button result logs a feature analytics event before
        // it tells the presenter, and any other result code falls through silently.
        when (requestCode) {
            1 -> {
                when (resultCode) {
                    BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE -> {
                        ADCAnalyticsUtils.feature(
                            "Override_DND",
                            "App Setting Migration",
                            "Tap_Settings"
                        )
                        presenter.overrideDNDRequestSettingsClicked()
                    }
                    BaseAlarmDialogFragment.DIALOG_RESULT_NEGATIVE -> {
                        ADCAnalyticsUtils.feature(
                            "Override_DND",
                            "App Setting Migration",
                            "Cancel_Opt_Out"
                        )
                        presenter.overrideDNDRequestCancelClicked()
                    }
                }
            }
        }
    }

    override fun showHistory(): Boolean {
        return false
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // For this request the permissions and grant results go to the helper, with the presenter
        // as the receiver. Any other request code goes to the superclass.
        if (requestCode == 1200) {
            NotificationPermissionHelper.onRequestNotificationPermissionResult(
                permissions,
                grantResults,
                presenter
            )
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    companion object
}
