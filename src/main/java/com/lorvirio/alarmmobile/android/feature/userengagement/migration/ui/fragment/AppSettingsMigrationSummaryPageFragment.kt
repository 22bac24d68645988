/*
 * Shows the final summary page of the app-settings migration wizard, with one row each for push
 * notifications, geo services, in-app analytics and microphone permission. In onCreate it reads a
 * flow controller from the fragment arguments and hands it to the presenter built by
 * createPresenter. The presenter is then driven through the overridden view methods:
 * setSummaryItemsVisibility picks which rows appear, and showSummarySuccess or showSummaryFailure
 * marks rows with a green check. The finish button reports to the presenter, and loadDashboard
 * closes the hosting wizard.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.fragment

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.databinding.AppSettingMigrationSummaryLayoutBinding
import com.lorvirio.alarmmobile.android.feature.userengagement.UserEngagementWizardActivity
import com.lorvirio.alarmmobile.android.feature.userengagement.common.view.LocationServiceEnabler
import com.lorvirio.alarmmobile.android.feature.userengagement.common.view.ToolbarView
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.AppSettingsMigrationDeviceTypeEnum
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.AppSettingsMigrationFlowController
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.client.AppSettingsMigrationClient
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.presenter.AppSettingsMigrationSummaryPagePresenter
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.presenter.AppSettingsMigrationSummaryPagePresenterImpl
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.view.AppSettingsMigrationSummaryPageView
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class AppSettingsMigrationSummaryPageFragment :
    AlarmMvpFragment<AppSettingsMigrationClient, AppSettingsMigrationSummaryPageView, AppSettingsMigrationSummaryPagePresenter>(
        R.layout.app_setting_migration_summary_layout
    ),
    LocationServiceEnabler,
    AppSettingsMigrationSummaryPageView {

    /**
     * View binding for the layout passed to the superclass constructor; it is only usable between
     * view creation and destruction, so every view method below must run while the view exists.
     */
    private val fragmentBinding: AppSettingMigrationSummaryLayoutBinding by viewBinding(AppSettingMigrationSummaryLayoutBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If there are no arguments, or nothing parcelable is stored under the key, the presenter
        // is never given a flow controller. BundleCompat gives a typed read that also works on
        // older API levels.
        arguments?.let {
            BundleCompat.getParcelable<AppSettingsMigrationFlowController>(
                it,
                "APP_SETTINGS_MIGRATION_FLOW_CONTROLLER",
                AppSettingsMigrationFlowController::class.java
            )?.let { flowController -> presenter.setFlowController(flowController) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fragmentBinding.apply {
            // The button does not finish anything itself; the presenter decides what happens, for
            // example by calling loadDashboard.
            appMigrationFinishButton.setOnClickListener { presenter.continueButtonPressed() }
            appMigrationSuccessImage.setImageResource(R.drawable.migration_complete_illustration)
            (activity as? ToolbarView)?.setToolbarInfo(null, false)
        }
    }

    override fun showProgressBar(displayProgress: Boolean) {
        fragmentBinding.appMigrationProgressBar.isVisible = displayProgress
    }

    override fun showHistory(): Boolean = false

    /**
     * Ends the wizard only when hosted by UserEngagementWizardActivity; under any other activity
     * this does nothing.
     */
    override fun loadDashboard() {
        (activity as? UserEngagementWizardActivity)?.onFinish()
    }

    /**
     * Only ever sets rows visible and never hides them, so rows keep whatever visibility the
     * layout or an earlier call gave them. Example: PUSH_AND_GEO_DEVICE with displayAnalytics true
     * and isAudioVideoDevice false shows the summary icon plus the push, geo and analytics rows,
     * and leaves the microphone row untouched.
     */
    override fun setSummaryItemsVisibility(
        deviceTypeEnum: AppSettingsMigrationDeviceTypeEnum,
        displayAnalytics: Boolean,
        isAudioVideoDevice: Boolean
    ) {
        fragmentBinding.apply {
            appMigrationSummaryIcon.isVisible = true

            if (isAudioVideoDevice) {
                appMigrationMicrophonePermission.isVisible = true
                appMigrationMicrophonePermissionImage.isVisible = true
            }

            when (deviceTypeEnum) {
                AppSettingsMigrationDeviceTypeEnum.GEO_DEVICE -> {
                    appMigrationGeoServicesImage.isVisible = true
                    appMigrationGeoServices.isVisible = true
                }
                AppSettingsMigrationDeviceTypeEnum.PUSH_DEVICE -> {
                    appMigrationPushNotificationsImage.isVisible = true
                    appMigrationPushNotifications.isVisible = true
                }
                AppSettingsMigrationDeviceTypeEnum.PUSH_AND_GEO_DEVICE -> {
                    appMigrationPushNotificationsImage.isVisible = true
                    appMigrationPushNotifications.isVisible = true
                    appMigrationGeoServicesImage.isVisible = true
                    appMigrationGeoServices.isVisible = true
                }
                else -> { }
            }

            if (displayAnalytics) {
                appMigrationAnalyticsImage.isVisible = true
                appMigrationAnalytics.isVisible = true
            }
        }
    }

    /**
     * Geo and push rows are always marked successful here, even if setSummaryItemsVisibility left
     * them hidden. Analytics and microphone rows are marked only when their flags are true. Unlike
     * the per-row icons, the summary icon gets the filled CIRCLE_CHECK glyph, and the success
     * illustration is revealed.
     */
    override fun showSummarySuccess(
        analyticsEnabled: Boolean,
        isAudioVideoDevice: Boolean
    ) {
        fragmentBinding.apply {
            userEngagementPageHeader.text = getString(R.string.app_setting_migration_complete)

            if (analyticsEnabled) setInAppAnalyticsSuccessView()

            setGeoServicesSuccessView()
            setPushNotificationSuccessView()

            if (isAudioVideoDevice) setMicrophonePermissionSuccessView()

            appMigrationSummaryIcon.apply {
                setImageResource(GlyphConstants.CIRCLE_CHECK)
                BaseBrandingUtils.setImageViewTint(this, ContextCompat.getColor(alarmActivity, CommonUiR.color.adc_accent_green))
            }
            appMigrationSuccessImage.isVisible = true
        }
    }

    /**
     * Marks only the rows whose flag is true; failed rows keep the icon and text they already had.
     * The summary icon and success illustration are not changed.
     */
    override fun showSummaryFailure(
        pushSucceeded: Boolean,
        geoSucceeded: Boolean,
        analyticsEnabled: Boolean,
        microphonePermissionSucceeded: Boolean
    ) {
        fragmentBinding.apply {
            userEngagementPageHeader.apply {
                text = getString(R.string.app_setting_migration_incomplete)
                // Moves screen-reader attention to the header so the incomplete result is
                // announced; the success path sends no such event.
                sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            }

            if (analyticsEnabled) setInAppAnalyticsSuccessView()
            if (geoSucceeded) setGeoServicesSuccessView()
            if (pushSucceeded) setPushNotificationSuccessView()
            if (microphonePermissionSucceeded) setMicrophonePermissionSuccessView()
        }
    }

    /**
     * Phones are locked to portrait; tablets may rotate.
     */
    override fun locksToPortrait(): Boolean {
        return !alarmApplication.isTablet
    }

    /**
     * LocationServiceEnabler callbacks delegate to the application object.
     */
    override fun startLocationService() {
        alarmApplication.startLocationServiceAndEnableGeofence()
    }

    override fun saveGeoFencePassword(geoFencePassword: String?) {
        // When sessionInfoAdapter is null, the password is silently not stored.
        alarmApplication.sessionInfoAdapter?.setGeoFencePassword(geoFencePassword)
    }

    /**
     * The presenter gets the application instance, which the fragment also uses for location and
     * session work.
     */
    override fun createPresenter(): AppSettingsMigrationSummaryPagePresenter =
        AppSettingsMigrationSummaryPagePresenterImpl(alarmApplication)

    /**
     * Each row helper follows the same pattern: it sets the outlined CIRCLE_CHECK_O glyph, tints
     * it accent green, and sets the row text to its label string. The helpers only write values,
     * so calling one twice gives the same result.
     */
    private fun setInAppAnalyticsSuccessView() {
        fragmentBinding.apply {
            appMigrationAnalyticsImage.apply {
                setImageResource(GlyphConstants.CIRCLE_CHECK_O)
                BaseBrandingUtils.setImageViewTint(this, ContextCompat.getColor(alarmActivity, CommonUiR.color.adc_accent_green))
            }
            appMigrationAnalytics.setText(R.string.in_app_analytics)
        }
    }

    /**
     * Geo services row; showSummarySuccess calls this unconditionally.
     */
    private fun setGeoServicesSuccessView() {
        fragmentBinding.apply {
            appMigrationGeoServicesImage.apply {
                setImageResource(GlyphConstants.CIRCLE_CHECK_O)
                BaseBrandingUtils.setImageViewTint(this, ContextCompat.getColor(alarmActivity, CommonUiR.color.adc_accent_green))
            }
            appMigrationGeoServices.setText(R.string.app_setting_migration_geo_services)
        }
    }

    /**
     * Push notifications row; showSummarySuccess also calls this unconditionally.
     */
    private fun setPushNotificationSuccessView() {
        fragmentBinding.apply {
            appMigrationPushNotificationsImage.apply {
                setImageResource(GlyphConstants.CIRCLE_CHECK_O)
                BaseBrandingUtils.setImageViewTint(this, ContextCompat.getColor(alarmActivity, CommonUiR.color.adc_accent_green))
            }
            appMigrationPushNotifications.setText(R.string.app_setting_migration_push_notifications)
        }
    }

    /**
     * Microphone row, used only when the device is audio/video or the microphone permission
     * succeeded.
     */
    private fun setMicrophonePermissionSuccessView() {
        fragmentBinding.apply {
            appMigrationMicrophonePermissionImage.apply {
                setImageResource(GlyphConstants.CIRCLE_CHECK_O)
                BaseBrandingUtils.setImageViewTint(this, ContextCompat.getColor(alarmActivity, CommonUiR.color.adc_accent_green))
            }
            appMigrationMicrophonePermission.setText(R.string.app_settings_migration_microphone_permission)
        }
    }

}
