package com.lorvirio.alarmmobile.android.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.ActionBar
import androidx.drawerlayout.widget.DrawerLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.LaunchActionTypeEnum
import com.lorvirio.alarmmobile.android.feature.adddevice.permission.AddDeviceWebViewPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment.AmbientCareRecipientsFragment
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment.AmbientCareRecipientsFragmentV2
import com.lorvirio.alarmmobile.android.feature.ambient.core.pemissions.FamilyCircleMonitorPermissionChecker
import com.lorvirio.alarmmobile.android.feature.cars.permission.AddCarConnectorPermissionChecker
import com.lorvirio.alarmmobile.android.feature.cars.permission.CarsReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.cars.ui.fragment.CarsFragment
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.DashboardFragment
import com.lorvirio.alarmmobile.android.feature.dashboard.util.DashboardMicroApiRequestsProvider
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.SettingsListRequestTypeEnum
import com.lorvirio.alarmmobile.android.feature.devicesettings.view.SettingsFrameworkFragment
import com.lorvirio.alarmmobile.android.feature.enterprise.view.SystemGroupWebViewProvider
import com.lorvirio.alarmmobile.android.feature.logininformation.permission.LoginInformationWebViewPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.managedevices.permission.ManageDevicesPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.permissions.NoonlightPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.notifications.ui.view.DynamicVideoNotificationFragment
import com.lorvirio.alarmmobile.android.feature.optional.apptentive.analytics.AllowsApptentiveInteractions
import com.lorvirio.alarmmobile.android.feature.password.permission.PasswordWebViewPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.security.view.AlarmableView
import com.lorvirio.alarmmobile.android.feature.trouble.ui.fragment.CardIssuesLayout
import com.lorvirio.alarmmobile.android.feature.trouble.ui.fragment.TroubleshootWebViewFragment
import com.lorvirio.alarmmobile.android.feature.twofactorauthentication.permission.TwoFactorAuthenticationWebViewPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.usersmanagement.permission.UsersManagementWebViewPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.feature.whatsnew.dialog.WhatsNewDialogProvider
import com.lorvirio.alarmmobile.android.fragment.BillingSummaryFragment
import com.lorvirio.alarmmobile.android.permission.BillingViewBillingHistoryPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.LiveVideoWritePermissionChecker
import com.lorvirio.alarmmobile.android.permission.SavedClipsHistoryPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.SmartCoveragePermissionsChecker
import com.lorvirio.alarmmobile.android.permission.TroubleConditionsPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.VideoPermissionsChecker
import com.lorvirio.alarmmobile.android.util.BundleUtils
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.webview.ui.navigation.WebViewFragmentCreator
import com.lorvirio.alarmmobile.commonui.util.BottomNavUtils
import com.lorvirio.alarmmobile.commonui.view.ToolbarTextView
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.fragment.CheckInAreYouSafeFragment
import com.lorvirio.alarmmobile.feature.safetybutton.core.factory.SafetyButtonFragmentFactory
import com.lorvirio.alarmmobile.model.safetybutton.businessobject.OngoingCheckInModel
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.controller.MainActivityInterface
import com.lorvirio.alarmmobile.presentation.feature.activityhistory.HistoryFragmentHost
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.apache.commons.lang3.mutable.MutableInt

/**
 * Main screen host. Activity and launch-action ids arrive as intent extras and are routed through
 * handleIntent and handleNewActivityAction.
 */
open class MainActivity : BaseAlarmFragmentActivity(), MainActivityInterface, DashboardFragmentHost, AllowsApptentiveInteractions, WhatsNewDialogProvider, SystemGroupWebViewProvider, HistoryFragmentHost, BottomNavigationView.OnNavigationItemSelectedListener, BottomNavigationView.OnNavigationItemReselectedListener, AlarmableView, WebViewFragmentCreator, SafetyButtonFragmentFactory {

    /**
     * While this is true, hideMenu leaves the drawer alone so a close is not requested in the
     * middle of a drawer movement.
     */
    private var drawerMoving = false

    /**
     * Set from the intent in handleIntent; defaults to false when the extra is absent.
     */
    private var hasPerformedInitialHistoryRequest = false

    /**
     * Set from the intent in handleIntent and passed to setupDashboard; defaults to true when the
     * extra is absent.
     */
    private var hasPerformedInitialRequest = false

    /**
     * Shared source for the selected system group, the dashboard micro-API requests and the system
     * selection dialog, so all three see the same selection.
     */
    private val multiSystemAccessManager: MultiSystemAccessManager = MultiSystemAccessManager()

    /**
     * Show the system group restricted view.
     */
    override fun showSystemGroupRestrictedAccessView() {
        // Opens without clearing the back stack and without overriding the bottom nav.
        showSystemGroupWebView(
            WebViewItemEnum.SYSTEM_GROUP_RESTRICTED_ACCESS,
            R.string.system_group_menu_restricted_access,
            false,
            false
        )
    }

    /**
     * Show the system group web view for the selected system group.
     *
     * @param webViewItem Web view item to display.
     * @param headerResource Resource id to use for header text.
     * @param clearBackStack True to clear back-stack entries
     * @param overrideBottomNav Flag indicating bottom nav should be overridden.
     */
    private fun showSystemGroupWebView(webViewItem: WebViewItemEnum, headerResource: Int, clearBackStack: Boolean, overrideBottomNav: Boolean) {
        // The group id is read once and used for both the fragment and the group name lookup, so
        // the two cannot refer to different groups.
        val systemGroupId = multiSystemAccessManager.getSelectedSystemGroupId()
        val webView: EmberWebViewFragment = EmberWebViewFragment.newSystemGroupInstance(webViewItem, headerResource, systemGroupId, multiSystemAccessManager.getGroupName(systemGroupId), overrideBottomNav, clearBackStack)
        showWebView(webView, clearBackStack)
    }

    /**
     * Show the system group activity history fragment in the history pane.
     *
     * @param overrideBottomNav Will be passed to [replaceFragment].
     */
    fun showSystemGroupActivityHistory(overrideBottomNav: Boolean) {
        val alarmApplication = alarmApplication
        // Only tablets without an active bottom nav and with enterprise support get the history
        // pane; in every other case this call does nothing.
        if (alarmApplication.isTablet && !BottomNavUtils.isBottomNavActive() && supportsEnterpriseActivity()) {
            val fragment: AlarmFragment = getActivityHistoryFragmentBySelectedSystem(false)
            replaceFragment(fragment, R.id.fragment_history, false, overrideBottomNav)
        }
    }

    /*
        menu methods
     */

    override fun hideMenu() {
        // The drawer is never closed here in tablet landscape mode, while it is moving, or when
        // the bottom nav is active.
        if (!isTabletLandscapeMode && !drawerMoving && !BottomNavUtils.isBottomNavActive()) {
            val fragmentMenu: FrameLayout = mainActivityBinding.fragmentMenu
            // The binding may have no drawer layout; in that case there is nothing to close.
            val drawerLayout: DrawerLayout? = mainActivityBinding.drawerLayout

            if (drawerLayout != null && drawerLayout.isDrawerOpen(fragmentMenu)) {
                drawerLayout.closeDrawer(fragmentMenu)
            }
        }
    }

    /*
        header and toolbar methods
     */

    /**
     * Set the toolbar info.
     *
     * @param headerText Header text to show in the toolbar
     * @param showHomeButton True to show the home button, false otherwise
     */
    fun setToolbarInfo(headerText: String?, showHomeButton: Boolean) {
        val brandingTextView: ToolbarTextView = mainActivityBinding.toolbarLayout.brandingTextView.brandingTextView

        // A null or empty header hides the text view instead of showing a blank one; the previous
        // text is left in place but not visible.
        if (headerText.isNullOrEmpty()) {
            brandingTextView.visibility = View.GONE
        } else {
            brandingTextView.text = headerText
            brandingTextView.visibility = View.VISIBLE
        }

        // The toolbar is re-registered on every call, so the action bar flags below are reapplied
        // to it each time.
        setSupportActionBar(mainActivityBinding.toolbarLayout.toolbar)
        val actionBar: ActionBar? = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(showHomeButton)
            actionBar.setHomeButtonEnabled(showHomeButton)
            // The built-in title stays hidden so the branding text view is the only header shown.
            actionBar.setDisplayShowTitleEnabled(false)
        }
    }

    /*
        fragment creation methods
     */

    /**
     * Create the required bottom fragment.
     *
     * @param allowEnterpriseActivity True if the Enterprise activity segment is allowed to show; False otherwise
     * @return The bottom fragment
     */
    private fun getBottomFragment(allowEnterpriseActivity: Boolean): AlarmFragment {
        // Stays -1 when there is no intent or no ACTIVITY_TO_LAUNCH extra, which never opens the
        // footer.
        var activityId = -1

        if (intent != null) {
            activityId = intent.getIntExtra("ACTIVITY_TO_LAUNCH", -1)
        }

        // open the issues card in the footer
        if (activityId == 20) {
            // Only activity id 20 opens the issues card footer; the dashboard fragment is created
            // the same way for every id.
            setFooterOpen(CardIssuesLayout::class.java, true)
        }

        return DashboardFragment.newInstance(allowEnterpriseActivity)
    }

    /*
        data request methods
     */

    /**
     * Initiate Micro-Api Requests for the Dashboard.
     */
    open fun performDashboardMicroApiRequests() {
        val dashboardMicroApiRequestsProvider = DashboardMicroApiRequestsProvider(alarmApplication, multiSystemAccessManager)
        // Every request from the provider is queued; an empty list queues nothing.
        for (microApiRequest in dashboardMicroApiRequestsProvider.getDashboardMicroApiRequests()) {
            RequestProcessor().queueRequest(microApiRequest)
        }
    }

    /*
        fragment launch methods
     */

    /**
     * Launches the car settings in a SettingsFrameworkFragment.
     *
     * @param selectedTabId Prefix joined with the device extra to form the settings id.
     * @param actionHandler Message resource shown when permissions are insufficient.
     */
    private fun launchCarSettingsFrameworkFragment(selectedTabId: Int, actionHandler: Int) {
        // The Device extra defaults to an empty string. For example, selectedTabId 2 with Device
        // "5" gives settings id "2:5", and with no Device extra it gives "2:".
        val settingsId = BundleUtils.getString(intent.extras, "Device", "")
        val carSettingsFragment = SettingsFrameworkFragment.newInstance(
            "$selectedTabId:$settingsId",
            "",
            SettingsListRequestTypeEnum.GET_CAR_SETTINGS_V2,
            true,
            false,
            getString(R.string.car_settings_save_success),
            getString(R.string.car_settings_save_fail),
            false,
            false,
            false,
            -1L,
            null
        )
        attachFragmentIfSufficientPermissions(carSettingsFragment, CarsReadPermissionChecker(), actionHandler)
    }

    /**
     * Handle the new activity action.
     *
     * @param activityToLaunch The activity id used to determine which fragment to launch
     */
    private fun handleNewActivityAction(activityToLaunch: Int) {
        // Ids not listed here launch nothing. Only the branches that pass R.id.nav_more give the
        // attach call a fourth argument.
        when (activityToLaunch) {
            32 -> {
                val usersManagementWebViewFragment: EmberWebViewFragment = EmberWebViewFragment.newInstance(
                    WebViewItemEnum.USERS_MANAGEMENT,
                    R.string.menu_users_management_web
                )
                attachFragmentIfSufficientPermissions(usersManagementWebViewFragment, UsersManagementWebViewPermissionsChecker(), R.string.users_no_permission, R.id.nav_more)
            }

            31 -> {
                val loginInformationWebViewFragment: EmberWebViewFragment = EmberWebViewFragment.newInstance(
                    WebViewItemEnum.LOGIN_INFORMATION,
                    R.string.menu_login_information_web
                )
                attachFragmentIfSufficientPermissions(loginInformationWebViewFragment, LoginInformationWebViewPermissionsChecker(), R.string.login_information_no_permission, R.id.nav_more)
            }

            33 -> {
                val billingSummaryFragment: BillingSummaryFragment = BillingSummaryFragment.newInstance(Bundle())
                attachFragmentIfSufficientPermissions(billingSummaryFragment, BillingViewBillingHistoryPermissionsChecker(), R.string.billing_no_permission, R.id.nav_more)
            }

            34 -> {
                val passwordWebViewFragment: EmberWebViewFragment = EmberWebViewFragment.newInstance(
                    WebViewItemEnum.PASSWORD,
                    R.string.password
                )
                attachFragmentIfSufficientPermissions(passwordWebViewFragment, PasswordWebViewPermissionsChecker(), R.string.password_no_permission, R.id.nav_more)
            }

            35 -> {
                val addDeviceWebViewFragment: EmberWebViewFragment = EmberWebViewFragment.newInstance(
                    WebViewItemEnum.ADD_DEVICE,
                    R.string.menu_add_device_web,
                    BottomNavUtils.isBottomNavActive(),
                    false,
                    true,
                    false
                )
                attachFragmentIfSufficientPermissions(addDeviceWebViewFragment, AddDeviceWebViewPermissionsChecker(), R.string.add_devices_no_permissions, R.id.nav_more)
            }

            36 -> {
                val deviceRequestWebViewFragment: EmberWebViewFragment = EmberWebViewFragment.newInstance(
                    WebViewItemEnum.DEVICE_REQUEST,
                    intent.getStringExtra("verificationCode"),
                    R.string.menu_device_request
                )
                // Device requests are gated by the login information checker and show its
                // no-permission message.
                attachFragmentIfSufficientPermissions(deviceRequestWebViewFragment, LoginInformationWebViewPermissionsChecker(), R.string.login_information_no_permission, R.id.nav_more)
            }

            37 -> {
                // When the Device extra is missing, "1:0" is used as the id and device pair.
                val id_deviceId = BundleUtils.getString(intent.extras, "Device", "1:0")
                val carsFragment = CarsFragment.newInstance(id_deviceId, BottomNavUtils.isBottomNavActive(), false)
                attachFragmentIfSufficientPermissions(carsFragment, CarsReadPermissionChecker(), R.string.car_settings_no_permission)
            }

            60 -> {
                // Unlike id 37, this opens the cars screen without a device id.
                val carsFragment = CarsFragment.newInstance(BottomNavUtils.isBottomNavActive(), false)
                attachFragmentIfSufficientPermissions(carsFragment, CarsReadPermissionChecker(), R.string.car_no_permission)
            }

            38 -> {
                val addCarConnectorWebViewFragment: EmberWebViewFragment = EmberWebViewFragment.newInstance(WebViewItemEnum.ADD_CAR_CONNECTOR, R.string.menu_add_device_web, false, false, true, intent.getStringExtra("EXTRA_RAW_QUERY_PARAMS"))
                attachFragmentIfSufficientPermissions(addCarConnectorWebViewFragment, AddCarConnectorPermissionChecker(), R.string.car_add_car_connector_no_permission)
            }

            40 -> {
                val twoFactorAuthenticationWebViewFragment: EmberWebViewFragment = EmberWebViewFragment.newInstance(WebViewItemEnum.EMBER_TWO_FACTOR_AUTHENTICATION, R.string.two_factor_authentication)
                attachFragmentIfSufficientPermissions(twoFactorAuthenticationWebViewFragment, TwoFactorAuthenticationWebViewPermissionsChecker(), R.string.password_no_two_factor_authentication, R.id.nav_more)
            }

            62 -> {
                // Checks whether the user has permission. If so, start the Ambient Fragment.
                val ambientFragment: AlarmFragment = if (Utils.isNewMCProfilePageEnabled()) AmbientCareRecipientsFragmentV2() else AmbientCareRecipientsFragment()
                attachFragmentIfSufficientPermissions(ambientFragment, FamilyCircleMonitorPermissionChecker(), R.string.ambient_no_permission)
            }

            88 -> {
                // Missing check-in extras fall back to id -1, empty schedule and due-by strings,
                // and a snooze duration of 0.
                attachFragmentIfSufficientPermissions(
                    CheckInAreYouSafeFragment.newInstance(
                        OngoingCheckInModel(
                            intent.getIntExtra("CHECK_IN_ID", -1),
                            intent.getStringExtra("CHECK_IN_SCHED_TIME") ?: "",
                            intent.getStringExtra("CHECK_IN_RESPONSE_DUE_BY") ?: "",
                            intent.getIntExtra("CHECK_IN_SNOOZE_DURATION", 0)
                        )
                    ),
                    NoonlightPermissionsChecker(),
                    com.lorvirio.alarmmobile.feature.safetybutton.R.string.safety_button_no_permission
                )
            }

            46 -> {
                val troubleConditionsFragment: EmberWebViewFragment = EmberWebViewFragment.newInstance(WebViewItemEnum.EMBER_TROUBLE_CONDITION, intent.getStringExtra("EXTRA_SPECIFIC_ID_TO_PASS_WEBVIEW"), R.string.issues)
                // No dedicated no-permission message exists for this branch, so the generic
                // unexpected error is shown.
                attachFragmentIfSufficientPermissions(troubleConditionsFragment, TroubleConditionsPermissionsChecker(), com.lorvirio.alarmmobile.commonui.R.string.generic_unexpected_error)
            }

            42 -> {
                val manageDevicesWebViewFragment: EmberWebViewFragment = EmberWebViewFragment.newInstance(WebViewItemEnum.MANAGE_DEVICES, R.string.menu_manage_devices_web, BottomNavUtils.isBottomNavActive(), false, true, false)
                attachFragmentIfSufficientPermissions(manageDevicesWebViewFragment, ManageDevicesPermissionsChecker(), R.string.manage_devices_no_permissions)
            }

            48 -> {
                val smartCoverageFragment: EmberWebViewFragment = EmberWebViewFragment.newInstance(
                    WebViewItemEnum.EMBER_SMART_COVERAGE,
                    intent.getStringExtra("mktsrc"),
                    R.string.smart_coverage
                )
                attachFragmentIfSufficientPermissions(smartCoverageFragment, SmartCoveragePermissionsChecker(), com.lorvirio.alarmmobile.commonui.R.string.generic_unexpected_error, R.id.nav_more)
            }

            63 -> {
                val troubleshootWebViewFragment: TroubleshootWebViewFragment = TroubleshootWebViewFragment.newInstance(
                    intent.getIntExtra("EXTRA_DEVICE_ID", -1),
                    intent.getIntExtra("EXTRA_TROUBLE_CONDITION_TYPE", -1)
                )
                attachFragmentIfSufficientPermissions(troubleshootWebViewFragment, VideoPermissionsChecker(), com.lorvirio.alarmmobile.commonui.R.string.generic_unexpected_error)

            }
        }
    }

    /**
     * Handle Intents.
     *
     * @param intent The Intent to check for activity action
     * @return true if the customer is being changed with the token from the intent, false otherwise
     */
    private fun handleIntent(intent: Intent, activityToLaunch: MutableInt): Boolean {

        // The token is read before anything else. If a customer change starts, the method returns
        // true at once, with no dashboard setup and no activity launch.
        val customerToken = intent.getStringExtra("EXTRA_CUSTOMER_TOKEN")
        if (shouldChangeToCustomerWithToken(intent, activityToLaunch, customerToken)) {
            return true
        }

        // The flag is read and removed first, so it is consumed even when only one system is
        // available and the dialog is not shown.
        if (BundleUtils.getAndRemoveBoolean(intent.extras, "EXTRA_SHOW_SYSTEM_CHANGE_DIALOG") && multiSystemAccessManager
                .multipleSystemsAvailable()
        ) {
            // The explicit removal makes sure the intent stored in the dialog args no longer
            // carries the flag, so handling that intent again does not reopen the dialog.
            intent.removeExtra("EXTRA_SHOW_SYSTEM_CHANGE_DIALOG")

            // Handle multiple systems and show a dialog to select a system; the intent is passed along in the dialog's extra args
            val position = multiSystemAccessManager.selectedCustomerPosition

            // prepare extra args bundle
            val extraArgsBundle = Bundle()
            extraArgsBundle.putParcelable("KEY_SWITCHING_SYSTEM_INTENT", intent)

            // show select system dialog fragment
            val dialogFragmentBuilder = AlarmDialogFragmentNew.Builder(this, 6)
                    .title(R.string.shortcuts_select_system)
                    .singleChoiceItems(ArrayList(multiSystemAccessManager.availableSystemsUnitDescriptions))
                    .setSelectedSingleChoiceItem(position)
                    .positiveButton(R.string.tutorial_next)
                    .cancelable(false)
                    .extraArgs(extraArgsBundle)
            showFragmentDialog(dialogFragmentBuilder.build())

            // Returns before dashboard setup and activity launch. Those steps are left to whatever
            // handles the stored intent after a system is chosen.
            return false
        }

        /*
        dashboard
         */
        hasPerformedInitialRequest = intent.getBooleanExtra("DASHBOARD_REQUEST_WAS_MADE", true)

        // whether the initial history request has already been made
        hasPerformedInitialHistoryRequest = intent.getBooleanExtra("HAS_PERFORMED_INITIAL_HISTORY_REQUEST", false)

        // The system switch is applied before setupDashboard, so the dashboard is set up after the
        // switch.
        if (intent.getBooleanExtra("EXTRA_CUSTOMER_CHANGED", false)) {
            switchedSystem(true)
        }
        setupDashboard(hasPerformedInitialRequest)

        // Read here so every non-video launch path below passes the same id to
        // handleActivityAction.
        val activityId = intent.getIntExtra("ACTIVITY_TO_LAUNCH", -1)
        // An absent LAUNCH_ACTION_TYPE extra becomes NOT_SET.
        val launchActionType = LaunchActionTypeEnum.fromInt(
            intent.getIntExtra(
                "LAUNCH_ACTION_TYPE",
                LaunchActionTypeEnum.NOT_SET.value
            )
        )

        // A null from fromInt, an unmapped value, and each car launch type all end in the same
        // handleActivityAction call.
        if (launchActionType != null) {
            when (launchActionType) {
                LaunchActionTypeEnum.DYNAMIC_PLAYBACK -> {
                    // Missing extras default to -1 for the ids and to an empty string for the
                    // story GUID.
                    val correlatedId = intent.getLongExtra("EXTRA_CORRELATED_ID", -1L)
                    val deviceTypeId = intent.getIntExtra("EXTRA_DEVICE_TYPE_ID", -1)
                    val deviceId = intent.getIntExtra("EXTRA_DEVICE_ID", -1)
                    val eventTypeId = intent.getIntExtra("EXTRA_EVENT_TYPE_ID", -1)
                    val storyGuid = intent.getStringExtra("EXTRA_STORY_GUID") ?: ""
                    val dynamicVideoNotificationFragment = DynamicVideoNotificationFragment.newInstance(correlatedId, deviceTypeId, deviceId, eventTypeId, storyGuid)
                    // Both the live video write checker and the saved clips history checker are
                    // passed for this fragment.
                    val dynamicVideoNotificationPermissionsList: ArrayList<PermissionsChecker> = ArrayList(listOf(LiveVideoWritePermissionChecker(), SavedClipsHistoryPermissionsChecker()))
                    attachFragmentIfSufficientPermissions(dynamicVideoNotificationFragment, dynamicVideoNotificationPermissionsList, R.string.dynamic_video_insufficient_permissions)
                }
                // Audio monitoring and live video share one launcher and one
                // insufficient-permissions message; only the boolean flag differs.
                LaunchActionTypeEnum.AUDIO_MONITORING -> startLiveVideoActivityIfSufficientPermissions(intent, R.string.streaming_insufficient_permissions, true)
                LaunchActionTypeEnum.LIVE_VIDEO -> startLiveVideoActivityIfSufficientPermissions(intent, R.string.streaming_insufficient_permissions, false)
                LaunchActionTypeEnum.CAR_HEALTHCHECK_LAUNCH -> {
                    handleActivityAction(intent, activityId, customerToken)
                }
                LaunchActionTypeEnum.CAR_SETTINGS_LAUNCH -> {
                    handleActivityAction(intent, activityId, customerToken)
                }
                LaunchActionTypeEnum.CAR_INCIDENT_TABS_LAUNCH -> {
                    handleActivityAction(intent, activityId, customerToken)
                }
                else -> {
                    handleActivityAction(intent, activityId, customerToken)
                }
            }
        } else {
            handleActivityAction(intent, activityId, customerToken)
        }
        // Runs for every launch type, including the video branches, but never after the two early
        // returns above.
        handleIntentPostAction(intent)

        // False means the customer was not changed using a token from this intent.
        return false
    }
}
