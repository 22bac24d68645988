package com.lorvirio.alarmmobile.android.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.content.IntentCompat
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.adddevice.permission.AddDeviceWebViewPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.auth.applinks.navigation.AppLinkNavigationHandlerFactory
import com.lorvirio.alarmmobile.android.feature.auto.androidautosettings.ui.fragment.AndroidAutoSettingsFragment
import com.lorvirio.alarmmobile.android.feature.cars.permission.CarsReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.cartroubleconditions.ui.fragment.CarTroubleConditionsFragment
import com.lorvirio.alarmmobile.android.feature.devicecontrols.ui.fragment.DeviceControlsSettingsFragment
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.SettingsListRequestTypeEnum
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.permission.HomeDocumentReadPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.permission.HomeDocumentWritePermissionsChecker
import com.lorvirio.alarmmobile.android.feature.devicesettings.view.SettingsFrameworkFragment
import com.lorvirio.alarmmobile.android.feature.discover.debug.DiscoverUiCompose
import com.lorvirio.alarmmobile.android.feature.discover.permission.DiscoverReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.discover.ui.fragment.DiscoverFragmentCompose
import com.lorvirio.alarmmobile.android.feature.discover.view.DiscoverFragment
import com.lorvirio.alarmmobile.android.feature.enterprise.view.SystemGroupWebViewProvider
import com.lorvirio.alarmmobile.android.feature.garage.permission.GarageDoorsWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.garage.ui.fragment.GarageDoorsFragmentV2
import com.lorvirio.alarmmobile.android.feature.gates.permission.GatesWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.gates.ui.fragment.GatesFragment
import com.lorvirio.alarmmobile.android.feature.imagesensor.ui.fragment.ImageSensorDetailsFragmentMvp
import com.lorvirio.alarmmobile.android.feature.intercom.enrollment.ui.fragment.IntercomEnrollmentGetStartedFragment
import com.lorvirio.alarmmobile.android.feature.intercom.permissions.ButterflyMXIntercomWritePermissionsChecker
import com.lorvirio.alarmmobile.android.feature.intercom.permissions.VideoIntercomMobileDirectoryPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.lights.ui.fragment.LightsFragment
import com.lorvirio.alarmmobile.android.feature.locks.permission.LocksInAppWritePermissionsChecker
import com.lorvirio.alarmmobile.android.feature.locks.ui.fragment.LocksFragmentV2
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SystemSwitcherImpl
import com.lorvirio.alarmmobile.android.feature.noisemonitor.permission.NoiseSensorReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.fragment.list.NoiseMonitorListFragment
import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.ui.fragment.HelpIsOnTheWayFragment
import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.ui.fragment.NoonlightButtonFragment
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.fragment.NotInSupportedCountryErrorFragment
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.fragment.NoonlightSubscriptionFragment
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.fragment.UsingANewPhoneFragment
import com.lorvirio.alarmmobile.android.feature.notifications.ui.view.DeviceNotificationsFragment
import com.lorvirio.alarmmobile.android.feature.optional.apptentive.analytics.AllowsApptentiveInteractions
import com.lorvirio.alarmmobile.android.feature.security.permission.ArmingWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.security.view.AlarmableView
import com.lorvirio.alarmmobile.android.feature.security.view.SecurityFragment
import com.lorvirio.alarmmobile.android.feature.shades.permissions.ShadesReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.shades.ui.fragment.ShadesFragment
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment.ThermostatsFragment
import com.lorvirio.alarmmobile.android.feature.video.businessobject.LiveVideoDeviceEnum
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.VideoDeviceTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.permissions.RegisterVideoCameraInAppPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.CameraInstallationsLaunchFragment
import com.lorvirio.alarmmobile.android.feature.video.common.permissions.PrivacyZonesSettingsPermissionChecker
import com.lorvirio.alarmmobile.android.feature.video.familiarvehicle.permissions.FamiliarFeedbackPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.video.familiarvehicle.permissions.FamiliarObjectClassificationBetaPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClip
import com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment.SavedClipExoPlaybackFragment
import com.lorvirio.alarmmobile.android.feature.video.settings.main.view.VideoSettingsFragment
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.feature.whatsnew.dialog.WhatsNewDialogProvider
import com.lorvirio.alarmmobile.android.fragment.ActionSetsFragment
import com.lorvirio.alarmmobile.android.fragment.FileUploadWebViewFragment
import com.lorvirio.alarmmobile.android.fragment.PowerOutageMapFragment
import com.lorvirio.alarmmobile.android.fragment.VideoFragmentMvp
import com.lorvirio.alarmmobile.android.fragment.VideoSettingsOldFragment
import com.lorvirio.alarmmobile.android.fragment.WebViewAberrationEngineFragment
import com.lorvirio.alarmmobile.android.fragment.WebViewBasicFragment
import com.lorvirio.alarmmobile.android.fragment.WebViewNotificationFragment
import com.lorvirio.alarmmobile.android.permission.CCReferAFriendPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.DealerBasedReferAFriendPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.DoorbellReadPermissionChecker
import com.lorvirio.alarmmobile.android.permission.DoorbellWritePermissionChecker
import com.lorvirio.alarmmobile.android.permission.EditActionsWritePermissionChecker
import com.lorvirio.alarmmobile.android.permission.ExecuteActionsReadPermissionChecker
import com.lorvirio.alarmmobile.android.permission.FCMPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.HvacDashboardPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.MyDealerPortalPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.PanelWifiPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.ReportPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.RulesBuilderInAppPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.SavedClipsHistoryPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.ServiceRequestsReadPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.UnassignedUserCodePermissionsChecker
import com.lorvirio.alarmmobile.android.permission.VideoPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.VideoRulesAndBAAPermissionChecker
import com.lorvirio.alarmmobile.android.permission.VideoSettingsRedesignPermissionChecker
import com.lorvirio.alarmmobile.android.permission.ViewVideoRulesPermissionChecker
import com.lorvirio.alarmmobile.android.util.BundleUtils
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.webview.ui.navigation.WebViewFragmentCreator
import com.lorvirio.alarmmobile.commonui.util.BottomNavUtils
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.feature.safetybutton.core.factory.SafetyButtonFragmentFactory
import com.lorvirio.alarmmobile.logging.AlarmLogger
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.SwitchingSystemFrom
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.notification.util.NotificationUtils
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.controller.MainActivityInterface
import com.lorvirio.alarmmobile.presentation.feature.activityhistory.HistoryFragmentHost
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Hosts the main navigation and routes launch intents, by integer action code, to screens gated by
 * permission checkers.
 */
open class MainActivity : BaseAlarmFragmentActivity(), MainActivityInterface, DashboardFragmentHost, AllowsApptentiveInteractions, WhatsNewDialogProvider, SystemGroupWebViewProvider,
    HistoryFragmentHost, BottomNavigationView.OnNavigationItemSelectedListener, BottomNavigationView.OnNavigationItemReselectedListener, AlarmableView, WebViewFragmentCreator, SafetyButtonFragmentFactory
{
    // Nullable: when unset, a system switch requested by an intent is skipped silently.
    private var systemSwitcher: SystemSwitcherImpl? = null
    // Created per activity instance; every permission check in the routing below goes through it.
    private val multiSystemAccessManager = MultiSystemAccessManager()

    // Routes an incoming intent action to the matching screen, permission check or flow.
    private fun handleActivityAction(
        launchIntent: Intent,
        actionToCompleteWhenSufficientPermissions: Int,
        oplistPushTargetId: String?
    ) {
        // The notification is cancelled only when the intent names its id; the 0 default is never
        // used because hasExtra is checked first.
        if (launchIntent.hasExtra("EXTRA_UNIQUE_ID")) {
            val wasNotificationCancelled = NotificationUtils.cancelNotificationWithId(
                launchIntent.getIntExtra("EXTRA_UNIQUE_ID", 0),
                launchIntent.getStringExtra("EXTRA_TAG"))
            // A failed cancel is only logged; routing still continues with the action below.
            if (!wasNotificationCancelled) {
                // Logs the ACTIVITY_TO_LAUNCH extra, or -1 when that extra is absent.
                BaseLogger.w("Actionable notification with action " + launchIntent.getIntExtra("ACTIVITY_TO_LAUNCH", -1) + " could not be cancelled.")
            }
        }

        // Codes not matched here fall through to handleNewActivityAction. Each branch is a
        // distinct constant, so the order of branches does not change routing.
        when (actionToCompleteWhenSufficientPermissions) {
            1 -> {
                val timestamp = launchIntent.getLongExtra("EXTRA_TIMESTAMP", -1L)
                val customerIdFromIntent = launchIntent.getIntExtra("EXTRA_TARGET_CUSTOMER_ID", 0)

                // Switch systems first when a system group is selected or the action targets another customer
                if (multiSystemAccessManager.isSystemGroupSelected || getCustomerId() != customerIdFromIntent && customerIdFromIntent != 0) {
                    // When systemSwitcher is null the switch is skipped but the refresh below
                    // still runs.
                    systemSwitcher?.switchSystem(customerIdFromIntent, BundleUtils.newBundle("KEY_SWITCHING_SYSTEM_FROM", SwitchingSystemFrom.APP_ACTION))
                    // Fragments are refreshed for the new customer before launchHistory runs, so
                    // history opens under the switched system rather than the previous one.
                    refreshAllFragmentsForCustomerChanged(true)
                }
                // A missing timestamp (-1) or a zero timestamp is passed as null; only positive
                // values reach launchHistory.
                launchHistory(oplistPushTargetId, if (timestamp > 0L) timestamp else null)
            }
            2 -> {
                // The full intent extras are handed to the fragment, and it is shown only if
                // arming write permission holds; the push target id goes along for the fallback.
                val launchSecurityFragment = SecurityFragment.newInstance(launchIntent.extras)
                attachFragmentIfWritePermission(launchSecurityFragment, ArmingWritePermissionChecker(), oplistPushTargetId)
            }
            3 -> {
                // The source tag must be written before launchIntent.extras is read, because
                // getExtras returns a copy that would not see later puts.
                launchIntent.putExtra("EVENT_SOURCE", "App Shortcut")
                val intent = LandscapeFullscreenActivity.getLandscapeFullscreenActivityIntent(this, LandscapeFullscreenActivity.ShortcutsLazyFragmentInitializer(), launchIntent.extras, true, false)
                startActivity(intent)
            }
            4 -> {
                attachFragment(ImageSensorDetailsFragmentMvp.newInstance(
                    launchIntent.getStringExtra("EXTRA_SENSOR_NAME"),
                    launchIntent.getStringExtra("EXTRA_DATE"),
                    launchIntent.getLongExtra("EXTRA_TIMESTAMP", 0L),
                    launchIntent.getLongExtra("EXTRA_CORRELATED_ID", 0L),
                    applicationContext, getCustomerId()), true, true)
            }
            // Opens with no permission check.
            5 -> attachFragment(PowerOutageMapFragment(), true, true)

            6 -> {
                val garageDoorFragment = GarageDoorsFragmentV2.newInstance(launchIntent.extras)
                attachFragmentIfWritePermission(garageDoorFragment, GarageDoorsWritePermissionChecker(), oplistPushTargetId)
            }
            7 -> {
                val locksFragment = LocksFragmentV2.newInstance(launchIntent.extras)
                attachFragmentIfWritePermission(locksFragment, LocksInAppWritePermissionsChecker(), oplistPushTargetId)
            }
            // Shows only a dialog and attaches no fragment.
            8 -> showGenericFragmentDialog(R.string.no_access_to_customer)
            9 -> {
                // An absent payload extra is stored as null under the same key.
                @Suppress("DEPRECATION")
                attachFragment(WebViewAberrationEngineFragment().apply{arguments = Bundle().apply { putString("EXTRA_JSON_PAYLOAD", launchIntent.getStringExtra("EXTRA_JSON_PAYLOAD")) }}, true, true)
            }
            10 -> {
                // With doorbell write permission this branch only logs a stack trace and opens
                // nothing; without it, history opens instead.
                if (multiSystemAccessManager.hasSufficientPermissions(DoorbellWritePermissionChecker())) {
                    AlarmLogger.r("APPS-25489 Doorbell activity should have launched from Login activity not from here. " +
                        "Stacktrace = ${Thread.currentThread().stackTrace.contentToString()}")
                } else {
                    launchHistory(oplistPushTargetId)
                }
            }
            11 -> {
                @Suppress("DEPRECATION")
                val notificationFragment = WebViewNotificationFragment.newInstance(
                    launchIntent.getIntExtra("ACTION_ID", -1),
                    launchIntent.getIntExtra("ACTION_TYPE", -1),
                    launchIntent.getStringExtra("EXTRA_JSON_PAYLOAD"))
                // With bottom navigation the fragment is pushed onto the "more" tab's back stack;
                // without it, attachFragment is used.
                if (BottomNavUtils.isBottomNavActive()) {
                    @Suppress("DEPRECATION") attachFragmentToBackstack(notificationFragment, R.id.nav_more)
                } else {
                    attachFragment(notificationFragment, true, true)
                }
            }
            12 -> {
                handleAppLinkAction(
                    DeviceNotificationsFragment(),
                    FCMPermissionsChecker(),
                    R.string.push_insufficient_permissions,
                    R.id.nav_more)
            }
            13 -> {
                val videoClipId = launchIntent.getLongExtra("EXTRA_VIDEO_CLIP_ID", -1)
                val correlatedId = launchIntent.getLongExtra("EXTRA_CORRELATED_ID", -1)
                // A clip id wins over a correlated id when both are present; -1 is the "absent"
                // value for both. For example, clip id 42 gives ("42", "Deep Link").
                val clipIds = when {
                    videoClipId != -1L -> Pair(videoClipId.toString(), "Deep Link")
                    correlatedId != -1L -> Pair(correlatedId.toString(), "Actionable Notification")
                    else -> null
                }
                val fragmentToAttach: AlarmFragment
                val permissionsChecker: PermissionsChecker
                // With neither id present, the user lands on the video page with its saved-clips
                // default instead of a single clip.
                if (clipIds == null) {
                    //take the user to video page
                    permissionsChecker = VideoPermissionsChecker()
                    fragmentToAttach = VideoFragmentMvp.newInstanceWithDefaultSavedClips()
                } else {
                    val extraBundle = launchIntent.getBundleExtra("EXTRA_DATA")
                    // A non-empty EXTRA_DATA bundle means a parcelled clip is expected; an empty
                    // or missing bundle falls through to playback by id string.
                    if (extraBundle != null && extraBundle.size() > 0) {
                        val nestVideoClip = BundleCompat.getParcelable(
                            extraBundle, "EXTRA_NEST_CLIP", SavedClip::class.java)
                        // A missing or unreadable parcelled clip falls back to the video page and
                        // its broader permission check instead of failing.
                        if (nestVideoClip == null) {
                            BaseLogger.e("There was an error getting the nest clip from notification. The nest clip found was null.")
                            //take the user to video page
                            permissionsChecker = VideoPermissionsChecker()
                            fragmentToAttach = VideoFragmentMvp.newInstanceWithDefaultSavedClips()
                        } else {
                            permissionsChecker = SavedClipsHistoryPermissionsChecker()
                            // The source label is rebuilt from videoClipId here; it always matches
                            // clipIds.second, because a set clip id is what chose "Deep Link"
                            // above.
                            fragmentToAttach = SavedClipExoPlaybackFragment.newInstance(nestVideoClip,
                                if (videoClipId != -1L) "Deep Link" else "Actionable Notification")
                        }
                    } else {
                        permissionsChecker = SavedClipsHistoryPermissionsChecker()
                        // Playback receives a one-element list holding the id string picked above,
                        // for example ["42"].
                        fragmentToAttach = SavedClipExoPlaybackFragment.newInstance(arrayListOf(clipIds.first), true, clipIds.second)
                    }
                }
                // A non-empty push target id routes through app-link handling; otherwise the
                // fragment is attached directly. In both paths only the video page is tied to the
                // video/doorbell menu item.
                if (!oplistPushTargetId.isNullOrEmpty()) {
                    if (fragmentToAttach is VideoFragmentMvp) {
                        handleAppLinkAction(
                            fragmentToAttach,
                            permissionsChecker,
                            R.string.streaming_insufficient_permissions,
                            R.id.nav_video_doorbell)
                    } else {
                        handleAppLinkAction(
                            fragmentToAttach,
                            permissionsChecker,
                            R.string.streaming_insufficient_permissions)
                    }
                } else {
                    if (fragmentToAttach is VideoFragmentMvp) {
                        attachFragmentIfSufficientPermissions(
                            fragmentToAttach,
                            permissionsChecker,
                            R.string.streaming_insufficient_permissions,
                            R.id.nav_video_doorbell)
                    } else {
                        attachFragmentIfSufficientPermissions(
                            fragmentToAttach,
                            permissionsChecker,
                            R.string.streaming_insufficient_permissions)
                    }
                }
            }
            14 -> attachFragment(LightsFragment(), true, true)
            15 -> attachFragment(ThermostatsFragment.newInstance(
                launchIntent.extras), true, true)
            16 -> {
                attachFragmentIfSufficientPermissions(
                    CameraInstallationsLaunchFragment.newInstance(arrayListOf(VideoDeviceTypeEnum.DOORBELL.value), false, null),
                    DoorbellReadPermissionChecker(),
                    R.string.login_dialog_insufficient_permissions_login_again)
            }
            17 -> {
                // Differs from the next branch only in the final boolean flag.
                startLiveVideoActivityIfSufficientPermissions(launchIntent, R.string.streaming_insufficient_permissions, true)
            }
            18 -> {
                startLiveVideoActivityIfSufficientPermissions(launchIntent, R.string.streaming_insufficient_permissions, false)
            }
            19 -> {
                handleAppLinkAction(
                    ActionSetsFragment.newInstance(true),
                    EditActionsWritePermissionChecker(), R.string.scenes_no_edit_permission)
            }
            // Passes a list of two checkers rather than one, and targets the "more" menu item.
            22 -> {
                @Suppress("DEPRECATION") attachFragmentToMenuIdIfSufficientPermissions(
                    WebViewBasicFragment.newInstance(WebViewItemEnum.CC_REFER_A_FRIEND, R.string.menu_cc_refer_a_friend),
                    arrayListOf<PermissionsChecker>(CCReferAFriendPermissionsChecker(), DealerBasedReferAFriendPermissionsChecker()),
                    R.string.refer_a_friend_no_permission,
                    R.id.nav_more)
            }
            23 -> {
                handleAppLinkAction(
                    EmberWebViewFragment.newInstance(
                        WebViewItemEnum.REPORT, R.string.menu_commercial_reports),
                    ReportPermissionsChecker(),
                    R.string.commercial_reports_no_permission,
                    R.id.nav_more)
            }
            24 -> {
                handleAppLinkAction(
                    FileUploadWebViewFragment.newInstance(WebViewItemEnum.MY_DEALER_PORTAL,
                        R.string.my_dealer_title),
                    MyDealerPortalPermissionsChecker(),
                    R.string.my_account_no_permission,
                    R.id.nav_more)
            }
            25 -> {
                handleAppLinkAction(
                    EmberWebViewFragment.newInstance(WebViewItemEnum.EMBER_SERVICE_REQUEST, R.string.schedule_service),
                    ServiceRequestsReadPermissionsChecker(),
                    R.string.service_requests_no_permission,
                    R.id.nav_more)
            }
            // Same fragment and checker as the branch above, but attached directly instead of
            // going through app-link handling.
            26 -> {
                @Suppress("DEPRECATION") attachFragmentIfSufficientPermissions(
                    EmberWebViewFragment.newInstance(WebViewItemEnum.EMBER_SERVICE_REQUEST, R.string.schedule_service),
                    ServiceRequestsReadPermissionsChecker(),
                    R.string.service_requests_no_permission,
                    R.id.nav_more)
            }
            27 -> {
                val hvacFragment = ThermostatsFragment()
                // Without EXTRA_DEVICE_ID the thermostat id passed is -1.
                hvacFragment.arguments = Bundle().apply{
                    putBoolean("EXTRA_LAUNCH_HVAC_DASHBOARD", true)
                    putInt("EXTRA_SELECT_THERMOSTAT_ID",
                        launchIntent.getIntExtra("EXTRA_DEVICE_ID", -1))
                }
                attachFragmentIfSufficientPermissions(
                    hvacFragment,
                    HvacDashboardPermissionsChecker(),
                    R.string.system_performance_no_permission)
            }
            28 -> {
                // The flag tells the video fragment to open its rules view; it is guarded by the
                // view-rules checker, not the general video checker.
                val videoRulesBundle = Bundle().apply{ putBoolean("EXTRA_LAUNCH_VIDEO_RULES", true)}
                attachFragmentIfSufficientPermissions(
                    VideoFragmentMvp.newInstance(videoRulesBundle),
                    ViewVideoRulesPermissionChecker(),
                    R.string.video_rules_no_permission,
                    R.id.nav_video_doorbell)
            }
            29 -> attachFragmentIfSufficientPermissions(ShadesFragment(), ShadesReadPermissionChecker(), R.string.shades_no_permission)
            // A missing camera model becomes an empty string, never null.
            30 -> attachFragmentIfSufficientPermissions(CameraInstallationsLaunchFragment.newInstance(
                launchIntent.getStringExtra("CAMERA_MODEL") ?: ""), RegisterVideoCameraInAppPermissionsChecker(), R.string.video_install_wizard_no_permission)
            43 -> attachFragmentIfSufficientPermissions(VideoFragmentMvp.newInstance(false) , VideoPermissionsChecker(), R.string.streaming_insufficient_permissions, R.id.nav_video_doorbell)
            44 -> {
                val webViewFragment = EmberWebViewFragment.newInstance(
                    WebViewItemEnum.EMBER_GENERIC_WIZARD,
                    R.string.menu_add_device_web,
                    false,
                    true,
                    false,
                    launchIntent.getStringExtra("EXTRA_WIZARD_URL") ?: "")

                // Without bottom navigation the wizard replaces the whole back stack.
                if (BottomNavUtils.isBottomNavActive()) {
                    @Suppress("DEPRECATION") attachFragmentToBackstack(webViewFragment, R.id.nav_more)
                } else {
                    attachFragmentClearingBackStack(webViewFragment)
                }
            }
            45 -> {
                val addDeviceStartFragment = EmberWebViewFragment.newInstance(WebViewItemEnum.ADD_DEVICE_START,
                    launchIntent.getStringExtra("EXTRA_SPECIFIC_ID_TO_PASS_WEBVIEW"),
                    R.string.menu_add_device_web,
                    BottomNavUtils.isBottomNavActive())
                attachFragmentIfSufficientPermissions(
                    addDeviceStartFragment,
                    AddDeviceWebViewPermissionsChecker(),
                    R.string.add_devices_no_permissions,
                    R.id.nav_more)
            }
            54 -> {
                val baaRuleBundle = Bundle().apply{ putBoolean("EXTRA_LAUNCH_VIDEO_RULES_NEW_BAA_RULE", true)}
                attachFragmentIfSufficientPermissions(
                    VideoFragmentMvp.newInstance(baaRuleBundle),
                    VideoRulesAndBAAPermissionChecker(),
                    R.string.business_activity_analytics_no_permission)
            }
            55 -> {
                handleAppLinkAction(
                    EmberWebViewFragment.newInstance(WebViewItemEnum.PANEL_WIFI_SETTINGS, R.string.setting_panel_wifi),
                    PanelWifiPermissionsChecker(),
                    R.string.no_panel_wifi_permission)
            }
            58 -> {
                val videoSettingsFragment: AlarmFragment
                val junoPrivacyZoneSetting = launchIntent.getStringExtra("EXTRA_SPECIFIC_ID_TO_PASS_WEBVIEW")
                // A non-empty id opens the privacy-zone web view; a null or empty id opens a
                // settings screen chosen by the redesign permission. Both paths show the
                // privacy-zones no-permission message.
                if (junoPrivacyZoneSetting?.isNotEmpty() == true) {
                    videoSettingsFragment = EmberWebViewFragment.newInstance(WebViewItemEnum.PRIVACY_ZONES_SETTINGS,
                        junoPrivacyZoneSetting,
                        R.string.video_settings_privacy_zones,
                        true)
                    attachFragmentIfSufficientPermissions(videoSettingsFragment,
                        PrivacyZonesSettingsPermissionChecker(),
                        R.string.video_settings_privacy_zones_no_permissions,
                        R.id.nav_video_doorbell)
                } else {
                    // This picks the screen only; access is still checked below with the
                    // view-rules checker.
                    videoSettingsFragment = if (multiSystemAccessManager.hasSufficientPermissions(VideoSettingsRedesignPermissionChecker())) {
                        VideoSettingsFragment.newInstance()
                    } else {
                        VideoSettingsOldFragment.newInstance()
                    }
                    attachFragmentIfSufficientPermissions(videoSettingsFragment,
                        ViewVideoRulesPermissionChecker(),
                        R.string.video_settings_privacy_zones_no_permissions,
                        R.id.nav_video_doorbell)
                }

            }
            59 -> {
                startSmartArmingFragmentIfSufficientPermissions()
            }
            61 -> {
                // A missing event id is passed as the string "-1".
                val eventId = launchIntent.getLongExtra("EXTRA_EVENT_ID", -1L).toString()
                handleAppLinkAction(
                    EmberWebViewFragment.newInstance(
                        WebViewItemEnum.EMBER_FAMILIAR_VEHICLE.value,
                        R.string.leave_feedback,
                        eventId,
                        true,
                        "isNotificationEvent=1"),
                    FamiliarFeedbackPermissionsChecker(),
                    R.string.familiar_vehicle_no_permission,
                    R.id.nav_more)
            }
            50 -> {
                val deviceId = launchIntent.getIntExtra("EXTRA_DEVICE_ID", 0)
                attachFragmentIfSufficientPermissions(NoiseMonitorListFragment.newInstance(deviceId),
                    NoiseSensorReadPermissionChecker(),
                    R.string.noise_no_permission)
            }
            52 -> {
                val deviceId = launchIntent.getIntExtra("EXTRA_DEVICE_ID", 0)

                // Ids above 127 open trouble conditions. 127 and below, including the 0 default
                // when the extra is missing, open the home-document settings.
                if (deviceId > 127) {
                    attachFragmentIfSufficientPermissions(CarTroubleConditionsFragment.newInstance(),
                        CarsReadPermissionChecker(),
                        R.string.car_issues_no_permissions)
                } else {
                    val dealerPartionTypeId = 4
                    val carPartitionTypeId = 127
                    // With the two values above this builds the identifier "4:127".
                    val documentApiIdentifier = "$dealerPartionTypeId:$carPartitionTypeId"
                    //view home documents
                    attachFragmentIfSufficientPermissions(
                            SettingsFrameworkFragment.newInstance(
                                documentApiIdentifier,
                                null,
                                SettingsListRequestTypeEnum.GET_DOCUMENT_SETTINGS,
                                true,
                                false,
                                "",
                                ""),
                            HomeDocumentReadPermissionsChecker(),
                            R.string.home_document_no_permission)
                }
            }
            64 -> {
                attachFragmentIfSufficientPermissions(
                    EmberWebViewFragment.newInstance(WebViewItemEnum.USER_ACCESS_REVIEW, R.string.user_access_review, true),
                    UnassignedUserCodePermissionsChecker(multiSystemAccessManager),
                    R.string.no_user_code_permissions)
            }
            65 -> {
                handleAppLinkAction(
                    EmberWebViewFragment.newInstance(
                        WebViewItemEnum.FAMILIAR_SUBJECTS_ENROLLMENT,
                        R.string.video_settings_familiar_vehicles_label,
                        true),
                    FamiliarObjectClassificationBetaPermissionsChecker(),
                    R.string.familiar_vehicle_no_permission)
            }
            66 -> {
                handleAppLinkAction(
                    VideoFragmentMvp.newInstanceWithDefaultSavedClips(),
                    VideoPermissionsChecker(),
                    R.string.streaming_insufficient_permissions,
                    R.id.nav_video_doorbell)
            }
            // These three codes share one helper and differ only in the numeric argument and the
            // no-permission message.
            67 -> launchCarSettingsFrameworkFragment(4, R.string.no_documents_permission)
            68 -> launchCarSettingsFrameworkFragment(21, R.string.no_maintenance_schedules_permission)
            69 -> launchCarSettingsFrameworkFragment(2, R.string.no_vehicle_information_permission)
            70 -> {
                val actionSetDestination = ActionSetsFragment.newInstance()
                val actionSetBundle = Bundle()
                // The scene id is copied under the action-set key; a missing scene id is stored as
                // -1.
                actionSetBundle.putLong("EXTRA_ACTION_SET_ID", launchIntent.getLongExtra("EXTRA_SCENE_ID", -1))
                actionSetDestination.arguments = actionSetBundle
                attachFragmentIfSufficientPermissions(
                        actionSetDestination,
                        ExecuteActionsReadPermissionChecker(),
                        R.string.scenes_no_view_permission)
            }
            71 -> {
                // The flag's current value picks between the two fragment variants each time this
                // branch runs.
                val discoverDestinationFragment = if (DiscoverUiCompose.value) {
                    DiscoverFragmentCompose()
                } else {
                    DiscoverFragment()
                }
                // With bottom navigation the fragment is bound to the discover menu item through
                // the list-based helper; otherwise it is attached plainly.
                if (BottomNavUtils.isBottomNavActive()) {
                    attachFragmentToMenuIdIfSufficientPermissions(discoverDestinationFragment,
                        arrayListOf<PermissionsChecker>(DiscoverReadPermissionChecker()),
                        R.string.discover_no_permission,
                        R.id.nav_discover)
                } else {
                    attachFragmentIfSufficientPermissions(discoverDestinationFragment,
                        DiscoverReadPermissionChecker(),
                        R.string.discover_no_permission)
                }
            }
            72 -> {
                // Clears the back stack with no permission check.
                attachFragmentClearingBackStack(DeviceControlsSettingsFragment.newInstance())
            }
            73 -> {
                // Null when the extra is absent; the grant loop is then skipped and the fragment
                // gets a null list.
                val fileUris = IntentCompat.getParcelableArrayListExtra(launchIntent, "EXTERNAL_FILE_URI", Uri::class.java)
                fileUris?.forEach {
                    // Read access is granted to this app's own package for each shared URI before
                    // the URIs are handed to the settings fragment.
                    applicationContext.grantUriPermission(applicationContext.packageName, it, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                val fragment = SettingsFrameworkFragment.newInstance(null, null,
                    SettingsListRequestTypeEnum.GET_DOCUMENT_SETTINGS,
                    true, false, "", "", true, false, true,
                    fileUrisToAttach = fileUris)
                // Uploading needs home-document write permission, whereas viewing documents
                // elsewhere needs only read permission.
                attachFragmentIfSufficientPermissions(
                    fragment,
                    HomeDocumentWritePermissionsChecker(),
                    R.string.car_settings_no_permission
                )
            }
            74 -> {
                // Permission is checked before any extra is read. Without it, history opens
                // instead of the call stream.
                if (multiSystemAccessManager.hasSufficientPermissions(VideoIntercomMobileDirectoryPermissionsChecker())) {
                    val deviceId = launchIntent.getIntExtra("EXTRA_DEVICE_ID", -1)
                    val correlationId = launchIntent.getLongExtra("EXTRA_CORRELATED_ID", -1)
                    // A missing call id reaches the builder as the string "-1"; a missing device
                    // id is -1.
                    val vimdIntercomCallId = launchIntent.getLongExtra("EXTRA_VIMD_INTERCOM_CALL_ID", -1)
                    startActivity(
                        DoorbellStreamIntentBuilder(
                            this,
                            deviceId,
                            "Actionable Notification",
                            LiveVideoDeviceEnum.DOORBELL.value,
                            vimdIntercomCallId.toString(),
                            correlationId)
                        .build()
                    )
                } else {
                    launchHistory(oplistPushTargetId)
                }
            }
            39 -> {
                // Same pattern as the intercom branch above: with permission the call stream
                // opens, without it history opens. The call guid may be null.
                if (multiSystemAccessManager.hasSufficientPermissions(ButterflyMXIntercomWritePermissionsChecker())) {
                    val deviceId = launchIntent.getIntExtra("EXTRA_DEVICE_ID", -1)
                    val callGuid = launchIntent.getStringExtra("EXTRA_CALL_GUID")
                    startActivity(DoorbellStreamActivity.getDoorbellStreamIntent(this,
                        false,
                        deviceId,
                        "Actionable Notification",
                        LiveVideoDeviceEnum.BUTTERFLY_MX_PANEL.value,
                        callGuid))
                } else {
                    launchHistory(oplistPushTargetId)
                }
            }
            41 -> {
                // Uses the same write-permission gate as the arming, garage and lock branches,
                // including the push target id.
                attachFragmentIfWritePermission(GatesFragment.newInstance(launchIntent.extras), GatesWritePermissionChecker(), oplistPushTargetId)
            }
            75 -> {
                attachFragmentIfSufficientPermissions(
                    EmberWebViewFragment.newInstance(
                        WebViewItemEnum.EMBER_AUTOMATION_RULES,
                        R.string.automation_webview_title),
                    RulesBuilderInAppPermissionsChecker(),
                    R.string.automation_rules_no_permission,
                    R.id.nav_more)
            }
            76 -> {
                attachFragmentIfSufficientPermissions(
                        EmberWebViewFragment.newInstance(
                        WebViewItemEnum.EMBER_AUTOMATION_SCHEDULES,
                        R.string.automation_webview_title),
                    RulesBuilderInAppPermissionsChecker(),
                    R.string.automation_schedules_no_permission,
                    R.id.nav_more)
            }
            77 -> {
                // The raw query parameters are passed through unchanged and may be null when the
                // extra is absent.
                attachFragmentIfSufficientPermissions(
                        EmberWebViewFragment.newInstance(
                        WebViewItemEnum.EMBER_RULES_BUILDER.value,
                        R.string.automation_webview_title,
                        "",
                        true,
                        launchIntent.getStringExtra("EXTRA_RAW_QUERY_PARAMS")),
                    RulesBuilderInAppPermissionsChecker(),
                    R.string.rules_builder_no_permission,
                    R.id.nav_more)
            }
            78 -> {
                attachFragmentIfSufficientPermissions(
                    EmberWebViewFragment.newInstance(
                        WebViewItemEnum.EMBER_SCHEDULE_BUILDER.value,
                        R.string.automation_webview_title,
                        "",
                        true,
                        launchIntent.getStringExtra("EXTRA_RAW_QUERY_PARAMS")),
                    RulesBuilderInAppPermissionsChecker(),
                    R.string.schedule_builder_no_permission,
                    R.id.nav_more)
            }
            79 -> {
                // Unlike the next branch, this passes true to newInstance; neither branch checks
                // permissions.
                attachFragment(NoonlightButtonFragment.newInstance(true), true, true)
            }
            80 -> {
                attachFragment(NoonlightButtonFragment(), true, true)
            }
            81 -> {
                attachFragment(HelpIsOnTheWayFragment(), true, true)
            }
            82 -> {
                attachFragment(UsingANewPhoneFragment(), true, true)
            }
            83 -> {
                attachFragment(NoonlightSubscriptionFragment(), true, true)
            }
            84 -> {
                attachFragment(NotInSupportedCountryErrorFragment(), true, true)
            }
            85 -> {
                val navigationHandler =
                    AppLinkNavigationHandlerFactory.getNavigationHandler(
                        launchIntent.getStringExtra("EXTRA_FEATURE_NAVIGATE"),
                        alarmApplication
                    )
                // The factory may return null for an unknown or missing feature name; nothing
                // happens in that case.
                navigationHandler?.navigate(this, launchIntent)
            }
            86 -> {
                attachFragmentIfSufficientPermissions(
                    IntercomEnrollmentGetStartedFragment(),
                    VideoIntercomMobileDirectoryPermissionsChecker(),
                    R.string.intercom_enrollment_deeplink_error_toast_msg)
            }
            87 -> {
                // Pushed onto the "more" back stack with no permission check, whether or not
                // bottom navigation is active.
                attachFragmentToBackstack(AndroidAutoSettingsFragment.newInstance(), R.id.nav_more)
            }
            else -> {
                handleNewActivityAction(actionToCompleteWhenSufficientPermissions)
            }
        }
    }

}
