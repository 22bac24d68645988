/*
 * Hosts the app's main screen: the toolbar, either side drawers or a bottom navigation bar, the
 * dashboard, a history pane, an alarm-mode overlay and a chatbot sheet. onCreate restores saved
 * fields before super.onCreate, inflates the binding, builds the system switchers and sets up the
 * toolbar, drawers and bottom nav. It then handles the launch intent once, guarded by
 * hasHandledIntent. handleIntent either starts a system switch, asks the user to pick a system, or
 * builds the dashboard and sends the ACTIVITY_TO_LAUNCH code through handleActivityAction and
 * handleNewActivityAction to permission-gated screens. A switch finishes later in
 * SystemChangedListenerImpl, which resets cached state and replays the stored intent. With bottom
 * nav active, each tab keeps its own named fragment back stack, saved and restored by name and
 * tracked in currentBackStackList.
 */
package com.lorvirio.alarmmobile.android.activity

import android.Manifest
import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.view.WindowInsets
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityManager.AccessibilityStateChangeListener
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.R.attr
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.content.IntentCompat
import androidx.core.os.BundleCompat
import androidx.core.view.GravityCompat
import androidx.core.view.MenuItemCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.get
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.transition.TransitionManager
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.launcher.PasscodeActivityLauncherDelegate
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.businessobject.LaunchActionTypeEnum
import com.lorvirio.alarmmobile.android.businessobject.PromptTypeEnum
import com.lorvirio.alarmmobile.android.businessobject.isExceptedFromGenericErrorHandling
import com.lorvirio.alarmmobile.android.databinding.ChatbotBottomSheetBinding
import com.lorvirio.alarmmobile.android.databinding.MainActivityBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.analytics.ActivityAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.activityhistory.analytics.ActivityAnalyticsLogger
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryExtraProperties
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.base.BaseActivityHistoryPresenter
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.ActivityHistoryFragment
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.base.BaseActivityHistoryFragment
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.base.BaseActivityHistoryView
import com.lorvirio.alarmmobile.android.feature.adddevice.permission.AddDeviceWebViewPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.alarmmode.AlarmModeHelperImpl
import com.lorvirio.alarmmobile.android.feature.alarmmode.permission.AlarmModeReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.alarmmode.presenter.AlarmModeBehavior
import com.lorvirio.alarmmobile.android.feature.alarmmode.presenter.AlarmModePresenter
import com.lorvirio.alarmmobile.android.feature.alarmmode.view.AlarmModeFragment
import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.GetAlarmAssessmentInfoRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment.AmbientCareRecipientsFragment
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment.AmbientCareRecipientsFragmentV2
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.usecases.ShowDataShareGapUseCase
import com.lorvirio.alarmmobile.android.feature.ambient.core.pemissions.FamilyCircleMonitorPermissionChecker
import com.lorvirio.alarmmobile.android.feature.appearancesettings.AppearancePreferencesAdapter
import com.lorvirio.alarmmobile.android.feature.auth.applinks.webservice.request.GetAppLinkActionRequest
import com.lorvirio.alarmmobile.android.feature.auth.applinks.webservice.response.GetAppLinkActionResponse
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseTokenRequestListener
import com.lorvirio.alarmmobile.util.intent.goToApp
import com.lorvirio.alarmmobile.android.feature.auth.applinks.navigation.AppLinkNavigationHandlerFactory
import com.lorvirio.alarmmobile.android.feature.auto.androidautosettings.ui.fragment.AndroidAutoSettingsFragment
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.CancelableAlarm
import com.lorvirio.alarmmobile.android.feature.cars.permission.AddCarConnectorPermissionChecker
import com.lorvirio.alarmmobile.android.feature.cars.permission.CarsReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.cars.ui.fragment.CarsFragment
import com.lorvirio.alarmmobile.android.feature.cartroubleconditions.ui.fragment.CarTroubleConditionsFragment
import com.lorvirio.alarmmobile.android.feature.chatbot.ui.ChatbotBottomSheetBehavior
import com.lorvirio.alarmmobile.android.feature.commandtimeout.util.CommandTimeoutUtils
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.DashboardFragment
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.AlarmPresentable
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.AlarmStatusPresentable
import com.lorvirio.alarmmobile.android.feature.dashboard.util.DashboardCardCacheImpl
import com.lorvirio.alarmmobile.android.feature.dashboard.util.DashboardMicroApiRequestsProvider
import com.lorvirio.alarmmobile.android.feature.dashboard.util.DevicesMetrics
import com.lorvirio.alarmmobile.android.feature.dashboard.util.initDevicesMetrics
import com.lorvirio.alarmmobile.android.feature.dashboard.util.initPageIndicatorMetrics
import com.lorvirio.alarmmobile.android.feature.developerscreen.debug.DebugFeatureFlags
import com.lorvirio.alarmmobile.android.feature.devicecontrols.ui.fragment.DeviceControlsSettingsFragment
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.SettingsListRequestTypeEnum
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.permission.HomeDocumentReadPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.permission.HomeDocumentWritePermissionsChecker
import com.lorvirio.alarmmobile.android.feature.devicesettings.view.SettingsFrameworkFragment
import com.lorvirio.alarmmobile.android.feature.discover.debug.DiscoverUiCompose
import com.lorvirio.alarmmobile.android.feature.discover.permission.DiscoverReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.discover.ui.fragment.DiscoverFragmentCompose
import com.lorvirio.alarmmobile.android.feature.discover.view.DiscoverFragment
import com.lorvirio.alarmmobile.android.feature.enterprise.businessobject.SystemGroupMenuItemEnumPresentable
import com.lorvirio.alarmmobile.android.feature.enterprise.view.SystemGroupWebViewProvider
import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.request.GetSystemGroupBooleanTogglesRequest
import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.request.GetSystemGroupMenuRequest
import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.response.GetSystemGroupBooleanTogglesResponse
import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.response.GetSystemGroupMenuResponse
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.view.EnterpriseActivityHistoryFragment
import com.lorvirio.alarmmobile.android.feature.garage.permission.GarageDoorsWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.garage.ui.fragment.GarageDoorsFragmentV2
import com.lorvirio.alarmmobile.android.feature.gates.permission.GatesWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.gates.ui.fragment.GatesFragment
import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.LocationPermissionPresenter
import com.lorvirio.alarmmobile.android.feature.geoservices.singleton.GeoServicesManager
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationFragment
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationRequestFragmentHelper
import com.lorvirio.alarmmobile.android.feature.geoservices.util.GeoServicesDialogInfo
import com.lorvirio.alarmmobile.android.feature.history.clearHistoryFilters
import com.lorvirio.alarmmobile.android.feature.imagesensor.ui.fragment.ImageSensorDetailsFragmentMvp
import com.lorvirio.alarmmobile.android.feature.intercom.enrollment.ui.fragment.IntercomEnrollmentGetStartedFragment
import com.lorvirio.alarmmobile.android.feature.intercom.permissions.ButterflyMXIntercomWritePermissionsChecker
import com.lorvirio.alarmmobile.android.feature.intercom.permissions.VideoIntercomMobileDirectoryPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.irrigation.businessobject.IrrigationControllerItem
import com.lorvirio.alarmmobile.android.feature.lights.ui.fragment.LightsFragment
import com.lorvirio.alarmmobile.android.feature.locks.permission.LocksInAppWritePermissionsChecker
import com.lorvirio.alarmmobile.android.feature.locks.ui.fragment.LocksFragmentV2
import com.lorvirio.alarmmobile.android.feature.logininformation.permission.LoginInformationWebViewPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.managedevices.permission.ManageDevicesPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.metrics.MetricsSender
import com.lorvirio.alarmmobile.android.feature.metrics.mobileDeviceInfoLambda
import com.lorvirio.alarmmobile.android.feature.metrics.permission.MobileMetricsPermissionChecker
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SystemChangedListener
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SystemGroupSwitcherImpl
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SystemSwitcherImpl
import com.lorvirio.alarmmobile.android.feature.msa.webservice.request.GetCustomerPermissionsRequest
import com.lorvirio.alarmmobile.android.feature.noisemonitor.permission.NoiseSensorReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.fragment.list.NoiseMonitorListFragment
import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.ui.fragment.HelpIsOnTheWayFragment
import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.ui.fragment.NoonlightButtonFragment
import com.lorvirio.alarmmobile.android.feature.noonlight.core.factory.SafetyButtonFragmentFactoryImpl
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.permissions.NoonlightPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.fragment.NotInSupportedCountryErrorFragment
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.fragment.NoonlightSubscriptionFragment
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.fragment.UsingANewPhoneFragment
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.SafetyButtonWidgetEventEnum
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.SafetyButtonWidgetUpdateIntentDelegate
import com.lorvirio.alarmmobile.android.feature.notifications.ui.view.DeviceNotificationsFragment
import com.lorvirio.alarmmobile.android.feature.notifications.ui.view.DynamicVideoNotificationFragment
import com.lorvirio.alarmmobile.android.feature.optional.apptentive.analytics.AllowsApptentiveInteractions
import com.lorvirio.alarmmobile.android.feature.optional.salesforcemessaging.SalesForceChatFloatingActionButton
import com.lorvirio.alarmmobile.android.feature.password.permission.PasswordWebViewPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.security.permission.ArmingWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.security.smartarming.view.SmartArmingFragment
import com.lorvirio.alarmmobile.android.feature.security.util.SecurityUtils
import com.lorvirio.alarmmobile.android.feature.security.view.AlarmableView
import com.lorvirio.alarmmobile.android.feature.security.view.CardSecurityLayout
import com.lorvirio.alarmmobile.android.feature.security.view.SecurityFragment
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SecuritySystemListRequest
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.android.feature.shades.permissions.ShadesReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.shades.ui.fragment.ShadesFragment
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment.CardThermostatsLayout
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment.ThermostatsFragment
import com.lorvirio.alarmmobile.android.feature.trouble.ui.fragment.CardIssuesLayout
import com.lorvirio.alarmmobile.android.feature.trouble.ui.fragment.TroubleshootWebViewFragment
import com.lorvirio.alarmmobile.android.feature.twofactorauthentication.permission.TwoFactorAuthenticationWebViewPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.permission.NewUserSetupPermissionChecker
import com.lorvirio.alarmmobile.android.feature.usersmanagement.permission.UsersManagementWebViewPermissionsChecker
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
import com.lorvirio.alarmmobile.android.feature.webviews.ui.navigation.WebViewFragmentCreatorImpl
import com.lorvirio.alarmmobile.android.feature.whatsnew.dialog.WhatsNewDialogProvider
import com.lorvirio.alarmmobile.android.fragment.ActionSetsFragment
import com.lorvirio.alarmmobile.android.fragment.BillingSummaryFragment
import com.lorvirio.alarmmobile.android.fragment.CardSensorsLayout
import com.lorvirio.alarmmobile.android.fragment.DoorbellTabsFragment
import com.lorvirio.alarmmobile.android.fragment.FileUploadWebViewFragment
import com.lorvirio.alarmmobile.android.fragment.HistoryFragment
import com.lorvirio.alarmmobile.android.fragment.PowerOutageMapFragment
import com.lorvirio.alarmmobile.android.fragment.VideoFragmentMvp
import com.lorvirio.alarmmobile.android.fragment.VideoSettingsOldFragment
import com.lorvirio.alarmmobile.android.fragment.WebViewAberrationEngineFragment
import com.lorvirio.alarmmobile.android.fragment.WebViewBasicFragment
import com.lorvirio.alarmmobile.android.fragment.WebViewNotificationFragment
import com.lorvirio.alarmmobile.android.fragment.dialog.WhatsNewDialogFragment
import com.lorvirio.alarmmobile.android.menu.view.MenuFragment
import com.lorvirio.alarmmobile.android.permission.BillingViewBillingHistoryPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.CCReferAFriendPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.DealerBasedReferAFriendPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.DoorbellReadPermissionChecker
import com.lorvirio.alarmmobile.android.permission.DoorbellWritePermissionChecker
import com.lorvirio.alarmmobile.android.permission.EditActionsWritePermissionChecker
import com.lorvirio.alarmmobile.android.permission.EventHistoryPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.EventNotificationsPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.ExecuteActionsReadPermissionChecker
import com.lorvirio.alarmmobile.android.permission.FCMPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.HvacDashboardPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.LiveVideoWritePermissionChecker
import com.lorvirio.alarmmobile.android.permission.MyDealerPortalPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.PanelWifiPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.ReportPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.RulesBuilderInAppPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.SavedClipsHistoryPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.ServiceRequestsReadPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.SmartCoveragePermissionsChecker
import com.lorvirio.alarmmobile.android.permission.TroubleConditionsPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.UnassignedUserCodePermissionsChecker
import com.lorvirio.alarmmobile.android.permission.VideoMenuItemConfig
import com.lorvirio.alarmmobile.android.permission.VideoPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.VideoRulesAndBAAPermissionChecker
import com.lorvirio.alarmmobile.android.permission.VideoSettingsRedesignPermissionChecker
import com.lorvirio.alarmmobile.android.permission.ViewVideoRulesPermissionChecker
import com.lorvirio.alarmmobile.android.singleton.BottomNavMenuItemTracker
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.android.util.BrandedDrawables
import com.lorvirio.alarmmobile.android.util.BrandingUtils
import com.lorvirio.alarmmobile.android.util.BundleUtils
import com.lorvirio.alarmmobile.android.util.CacheCleaner
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.android.util.image.CustomImageDialogModel
import com.lorvirio.alarmmobile.android.view.spinnerswipeview.SpinnerSwipeView
import com.lorvirio.alarmmobile.android.webservice.request.DashboardRequest
import com.lorvirio.alarmmobile.android.webservice.request.GetIrrigationDetailsRequest
import com.lorvirio.alarmmobile.android.webservice.request.ReviewAppRequest
import com.lorvirio.alarmmobile.android.webservice.request.UberPollRequest
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.android.webservice.response.UberPollResponse
import com.lorvirio.alarmmobile.branding.manager.AlarmBrandingManager
import com.lorvirio.alarmmobile.branding.manager.BrandingManager
import com.lorvirio.alarmmobile.branding.util.shouldShowPoweredByFooter
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.webview.ui.navigation.WebViewFragmentCreator
import com.lorvirio.alarmmobile.commonui.R.drawable
import com.lorvirio.alarmmobile.commonui.util.BottomNavUtils
import com.lorvirio.alarmmobile.commonui.util.ScreenUtils
import com.lorvirio.alarmmobile.commonui.util.getString
import com.lorvirio.alarmmobile.commonui.util.snackbar.showActionableSnackbar
import com.lorvirio.alarmmobile.commonui.util.snackbar.showSnackbar
import com.lorvirio.alarmmobile.commonui.view.ActionBarItem
import com.lorvirio.alarmmobile.commonui.view.ToolbarTextView
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.dialog.DialogListener
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.core.util.network.Connectivity
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.fragment.CheckInAreYouSafeFragment
import com.lorvirio.alarmmobile.feature.safetybutton.core.factory.SafetyButtonFragmentFactory
import com.lorvirio.alarmmobile.logging.AlarmLogger
import com.lorvirio.alarmmobile.metrics.MetricsReporter
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemGroupMenuItemEnum
import com.lorvirio.alarmmobile.model.safetybutton.businessobject.OngoingCheckInModel
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.SwitchingSystemFrom
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.AlarmDelegatesManager
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.notification.util.NotificationUtils
import com.lorvirio.alarmmobile.optional.SalesforceMessagingApiUseCase
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetConfig
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetConfigCollection
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetMask
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetUtils
import com.lorvirio.alarmmobile.presentation.businessobject.MenuItemIds
import com.lorvirio.alarmmobile.presentation.controller.MainActivityInterface
import com.lorvirio.alarmmobile.presentation.feature.activityhistory.EventHistoryFragmentInterface
import com.lorvirio.alarmmobile.presentation.feature.activityhistory.HistoryFragmentHost
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew
import com.lorvirio.alarmmobile.presentation.util.HttpRequestFailMessageProvider
import com.lorvirio.alarmmobile.util.Behavior
import com.lorvirio.alarmmobile.util.alarm.ApplicationAlarmStatus
import com.lorvirio.alarmmobile.util.alarm.CurrentCancelVerifyAlarmCountdown
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler
import java.io.Serializable
import java.util.ArrayList
import java.util.EnumSet
import java.util.HashMap
import java.util.HashSet
import kotlin.math.roundToInt
import org.apache.commons.lang3.mutable.MutableInt
import com.lorvirio.alarmmobile.commonui.R as commonuiR
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment

/**
 * Each delegate object is built once, when the activity instance is constructed, so a recreated
 * activity gets fresh instances and none are shared between activities.
 *
 * Hosts the main navigation and routes launch intents, by integer action code, to screens gated by
 * permission checkers.
 *
 * Hosts the dashboard, history, alarm mode and bottom-nav tabs. State that must survive recreation
 * is written in onSaveInstanceState and read back in restoreState under the same string keys, so
 * renaming a key on one side only silently drops that value.
 *
 * Main screen host. Activity and launch-action ids arrive as intent extras and are routed through
 * handleIntent and handleNewActivityAction.
 */
open class MainActivity : BaseAlarmFragmentActivity(), MainActivityInterface,
    DashboardFragmentHost,
    AllowsApptentiveInteractions,
    WhatsNewDialogProvider,
    SystemGroupWebViewProvider,
    HistoryFragmentHost,
    BottomNavigationView.OnNavigationItemSelectedListener,
    BottomNavigationView.OnNavigationItemReselectedListener,
    AlarmableView,
    WebViewFragmentCreator by WebViewFragmentCreatorImpl(),
    SafetyButtonFragmentFactory by SafetyButtonFragmentFactoryImpl() {

    /**
     * Nothing in this class assigns it, so it stays null unless an outside caller sets it.
     * performDashboardRequestWithSource uses it only through a safe call to flag cards for update.
     */
    override var dashboardCardDelegateHelper: DashboardCardDelegateHelper? = null

    /**
     * Built in onCreate only when the alarm-mode read permission passes, so it stays null for
     * users without that permission. handleUpdate then drops security system list responses
     * without acting on them. The private setter keeps outside code from replacing it.
     */
    internal var alarmModeBehavior: AlarmModeBehavior<AlarmableView, BaseResponse>? = null
        private set
    /**
     * One instance per activity, created in onCreate. onStart registers it on both switchers,
     * handleIntentIfNecessary registers it on the system switcher before an intent-driven switch,
     * and onStop unregisters both.
     */
    private var systemChangedListener: SystemChangedListenerImpl? = null
    /**
     * Assigned in setUpDrawers, which onCreate reaches through setupSupportActionBar. onStop
     * removes it from the current global view, so onStop throws if onCreate never got that far.
     */
    private lateinit var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener

    /**
     * Whether or not the passcode activity is being launched.
     */
    private var launchingPasscodeActivity: Boolean = false

    /**
     * Stays null until setupChatbot runs from showChatbot. Back press, tab selection, system
     * switches and dialog result 8 all use safe calls, so they do nothing before the chatbot has
     * been opened once.
     */
    private var chatbotBottomSheetBehavior: ChatbotBottomSheetBehavior? = null

    /**
     * Fetched in setUpDrawers. onStart adds the accessibility listener only when it is non-null.
     */
    private var accessibilityManager: AccessibilityManager? = null
    /**
     * Created fresh in each onStart and removed and nulled in onStop, so each started period holds
     * exactly one listener on the manager.
     */
    private var accessibilityStateChangeListener: AccessibilityManager.AccessibilityStateChangeListener? = null
    /**
     * Set through setActiveOverlayCard and cleared by every attachFragment. While its overlay view
     * is visible, a back press, the menu key, or a touch outside the overlay and its container
     * hides the overlay instead of doing its normal work.
     */
    private var activeOverlayCard: AlarmCardLayout<*>? = null
    /**
     * The bottom nav Activity item, or null when setupRemovableBottomNavTabs removed it because
     * history is not available. getBottomNavBackStack and getPrimaryNavigationFragment compare
     * against it by identity.
     */
    private var activityMenuItem: MenuItem? = null
    /**
     * Created by the first showAlarms call and nulled by clearAlarms. The alarmModeFragment getter
     * falls back to looking up the alarm mode container, which covers a recreated activity where
     * this field starts null.
     */
    private var currentAlarmModeFragment: AlarmModeFragment? = null
    private var animCollapse: Animation? = null
    /**
     * Whether the menu and history drawers are in use.
     */
    private var areDrawersEnabled: Boolean = false
    /**
     * Tracks whether the toolbar toggle currently draws the back arrow. It is saved and restored,
     * handleActionBarToggleChanged animates only when a fragment's wish differs from it, and
     * setUpDrawers redraws the arrow at once when it was restored as true.
     */
    private var arrowCurrentlyShown: Boolean = false
    /**
     * Built in setupBottomNav from the customer selected at that time and rebuilt on each
     * setupBottomNav. While it is null, getBottomNavBackStack returns "" for every item.
     */
    private var backStackId: BackStackIdentifier? = null
    private var bottomNavigationView: BottomNavigationView? = null
    /**
     * Cleared in onCreate and set when onRetainCustomNonConfigurationInstance reports a
     * configuration change.
     */
    private var configChanging: Boolean = false
    /**
     * Names of tab back stacks saved with saveBackStack and not yet restored.
     * onNavigationItemSelected restores a name found here and removes it, and clearAllBackStacks
     * clears each name. It is written to the saved state only while bottom nav is active; a fresh
     * start gets an empty set.
     */
    private var currentBackStackList: HashSet<String>? = null
    /**
     * The scroll location of the dashboard.
     */
    private var dashboardScrollY: Int = 0
    private var discoverMenuItem: MenuItem? = null
    /**
     * The drawer menus offset in pixels.
     */
    private var drawerMenusOffsetPixels: Int = 0
    /**
     * True whenever the drawer layout reports any state other than idle. toggleMenu, hideMenu and
     * toggleHistoryDrawer do nothing while it is true, so a drawer is never toggled in the middle
     * of a drag or settle.
     */
    private var drawerMoving = false
    /**
     * The toggle for managing the toolbar navigation (up button vs. hamburger)
     */
    private var drawerToggle: ActionBarDrawerToggle? = null
    /**
     * Maps a footer layout class's canonical name to whether that footer is open. It is saved and
     * restored, filled by setFooterOpen, and reset for the four dashboard cards on every system
     * switch.
     */
    private var footersStates: HashMap<String, Boolean>? = null
    /**
     * Set by a bottom nav tab selection and cleared by attachFragmentToBackstack.
     * onBackStackChanged consumes it to hide the back arrow on a video or doorbell root fragment
     * reached from the tab bar.
     */
    private var fragmentAttachedFromBottomNav: Boolean = false
    /**
     * Makes handleIntentIfNecessary process the launch intent only once. Because it is saved in
     * the instance state, a recreated activity does not replay the launch action.
     */
    private var hasHandledIntent: Boolean = false
    /**
     * Whether or not the initial activity history request has been performed.
     */
    private var hasPerformedInitialHistoryRequest: Boolean = false
    /**
     * Taken from the DASHBOARD_REQUEST_WAS_MADE extra, where a missing extra counts as true, and
     * set again by every dashboard request. While it is false, onStart refreshes the content, and
     * a failed first dashboard request shows the retry bar instead of a no-connection notice.
     */
    private var hasPerformedInitialRequest = false
    /**
     * The toolbar History action. onCreateOptionsMenu creates it only when drawers are enabled, so
     * every use goes through a null check.
     */
    private var historyItem: MenuItem? = null
    /**
     * The bottom nav Home item, reset by each setupBottomNav. It also serves as the fallback for
     * selectedBottomNavMenuItem.
     */
    private var homeMenuItem: MenuItem? = null
    /**
     * Whether the account is a doorbell-only account.
     */
    private var isDoorbellOnlyAccount: Boolean = false
    /**
     * Holds the half-screen flag of the last showProgressIndicator call and is cleared by
     * hideProgressIndicator. handleNoConnection copies it so a delayed retry can show the
     * indicator again.
     */
    private var isProgressIndicatorShowing: Boolean = false
    /**
     * Created in onCreate. It receives permission results and location dialog outcomes, and
     * onDestroy unregisters it from its delegates.
     */
    private var locationPermissionPresenter: LocationPermissionPresenter? = null
    /**
     * Readable by subclasses and the layout listeners. Like any lateinit, it throws if read before it
     * is assigned.
     */
    lateinit var mainActivityBinding: MainActivityBinding
    /**
     * Set when the hardware menu key opens the menu and cleared on that key's release. This keeps
     * a held key from toggling the menu again on repeated key-down events.
     */
    private var menuClicked: Boolean = false
    private var moreMenuItem: MenuItem? = null
    /**
     * Created in onCreate. onRestart uses it to show the passcode screen.
     */
    private lateinit var passcodeActivityLauncher: PasscodeActivityLauncherDelegate
    /**
     * Restored from the saved state, set by onRetainCustomNonConfigurationInstance and cleared at
     * the end of onCreate. While it is true, onNavigationItemSelected returns early, so tab
     * selections fired while a recreated activity rebuilds itself do not save or restore back
     * stacks again.
     */
    private var restoredFromConfigurationChange: Boolean = false
    /**
     * Selected list index per item class, keyed by canonical name, read and written through
     * getSelectedIndex and setSelectedIndex. It is saved across recreation.
     */
    private var selectedDeviceItemIndexMap: HashMap<String, Int>? = null
    /**
     * Selected tab per tabbed footer class, keyed by canonical name. clearFooterStates nulls the
     * whole map on a system switch.
     */
    private var selectedTabbedFooterIndexes: HashMap<String, Int>? = null
    /**
     * Set by clearAlarms when a fragment transaction cannot run at that moment. onResume sees it,
     * clears it and calls clearAlarms again. It is also saved across recreation.
     */
    private var shouldClearAlarmMode: Boolean = false
    /**
     * Whether or not a request for activity history data should be performed when we return to that page.
     */
    private var shouldPerformInitialHistoryRequest: Boolean = false
    /**
     * Created in showDataShareGapDialogIfNecessary. onSaveInstanceState stores its canShowDialog
     * flag, which decides whether the next onCreate creates and runs it again.
     */
    private var showDataShareGapUseCase: ShowDataShareGapUseCase? = null
    /**
     * At most one spinner layout listener exists at a time.
     * addSpinnerSwipeViewGlobalLayoutListenerSafely removes the old one before adding a new one,
     * and onDestroy removes the last.
     */
    private var spinnerSwipeViewGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Set when a positive answer to location dialog 2013 opens the system settings. onResume uses
     * it, on versions where isVersionAtLeast12 holds, to recheck location permissions once when
     * the user comes back.
     */
    private var startedAndroidSettings: Boolean = false
    /**
     * Created in onCreate. onStart and onStop register and unregister systemChangedListener on it,
     * and performTransition uses it for group summary switches.
     */
    private var systemGroupSwitcher: SystemGroupSwitcherImpl? = null
    /**
     * Created in onCreate. switchSystem and the app-action branch of handleActivityAction call it
     * to change the selected customer; the result arrives later through SystemChangedListenerImpl.
     */
    private var systemSwitcher: SystemSwitcherImpl? = null
    /**
     * True when the inflated layout has no drawer layout, which setUpDrawers takes to mean the
     * tablet landscape layout where menu and history panes are always shown.
     */
    private var tabletLandscapeMode: Boolean = false
    /**
     * The shared video or doorbell tab, or null when that tab was removed. isDoorbellOnlyAccount
     * records which of the two it currently shows.
     */
    private var videoDoorbellMenuItem: MenuItem? = null

    /**
     * Starts true and is cleared in onCreate once the switchers and passcode launcher exist. While
     * it is true, onStart, onResume, onStop, the key handlers and onCreateOptionsMenu skip their
     * own work, so no lifecycle callback touches objects that are not yet built.
     */
    private var activityWillRestart: Boolean = true

    /**
     * The reference to [PageIndicatorMetrics]
     */
    private val pageIndicatorMetrics by lazy { initPageIndicatorMetrics(drawerMenusOffsetPixels) }

    /**
     * The reference to [DevicesMetrics]
     */
    private val devicesMetrics: DevicesMetrics by lazy { initDevicesMetrics(drawerMenusOffsetPixels) }

    /**
     * Fixed container id for content fragments. getFragmentContainerId exposes it, and every
     * bottom nav attach targets it.
     */
    private val fragmentContainerId: Int = R.id.fragment_container

    override fun getFragmentContainerId(): Int = fragmentContainerId

    /**
     * Listener responsible for retrieving rate app dialog settings, then launching the dialog to prompt user to
     * rate/review the app
     */
    private var launchRateAppDialog: BroadcastReceiver = object : BroadcastReceiver() {
        // Runs while the activity is started, because registerReceivers and unregisterReceivers
        // pair it with onStart and onStop on the local ARMED_LAUNCH_RATE_DIALOG broadcast. The
        // review flow starts only when the cached dashboard response asks for the DIALOG prompt
        // type, and the outcome is sent to the server as a ReviewAppRequest.
        override fun onReceive(context: Context, intent: Intent) {
            // get rate app dialog settings
            val cachedResponse = alarmApplication.getCachedResponse(GetDashboardResponse::class.java)
            // With no cached dashboard response there is nothing to decide from, so the broadcast
            // is ignored.
            if (cachedResponse != null) {
                if (cachedResponse.shouldPromptToRateApp() == PromptTypeEnum.DIALOG) {
                    // launch Google Play Store rate app dialog
                    val manager: ReviewManager = ReviewManagerFactory.create(context)
                    // The review request is asynchronous; its result arrives in the completion
                    // listener below, after onReceive has returned.
                    val request = manager.requestReviewFlow()
                    // Inside the receiver, this refers to the BroadcastReceiver, so the activity
                    // is captured here to launch the review flow on it.
                    val mainActivity = this@MainActivity
                    request.addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            val reviewInfo = task.result
                            val flow: Task<Void> = manager.launchReviewFlow(mainActivity, reviewInfo)
                            // Whatever happened inside the review flow, completion is reported
                            // with the value 1. A failed flow request is reported below with 0.
                            flow.addOnCompleteListener {
                                // track displaying user a review request dialog
                                RequestProcessor().queueRequest(ReviewAppRequest(
                                    customerId,
                                    1,
                                    PromptTypeEnum.DIALOG
                                ).apply {
                                    // Inside apply, this is the ReviewAppRequest, so the listener
                                    // is bound to the request it reports for.
                                    listener = BaseModelRequestListener(this, alarmApplication)
                                })
                            }
                        } else {
                            // track error from rate/review dialog requests
                            RequestProcessor().queueRequest(ReviewAppRequest(
                                customerId,
                                0,
                                PromptTypeEnum.DIALOG
                            ).apply {
                                // Same listener wiring as the success path. Only the reported
                                // value 0 tells the server the review request failed.
                                listener = BaseModelRequestListener(this, alarmApplication)
                            })
                        }
                    }
                    // don't prompt again with the cached response
                    cachedResponse.setShouldPromptToRateApp(PromptTypeEnum.NONE)
                }
            }
        }
    }

    /**
     * Tag the dashboard fragment is registered under, taken from the dashboard fragment's own
     * constant so both sides use the same string.
     */
    override val dashboardFragmentTag: String = DashboardFragment.getDASHBOARD_FRAGMENT_TAG()

    /**
     * Lazy because it reads mainActivityBinding, which exists only after createBindingInstance.
     * The toolbar gets top padding and height from the top inset, and the root gets side padding
     * and a bottom margin.
     */
    override val insetConfigCollection: InsetConfigCollection? by lazy {
        InsetConfigCollection(
            listOf(
                InsetConfig(
                    EnumSet.of(InsetMask.TOP_PADDING, InsetMask.TOP_HEIGHT),
                    mainActivityBinding.toolbarLayout.root
                ),
                InsetConfig(
                    EnumSet.of(InsetMask.START_END_PADDING, InsetMask.BOTTOM_MARGIN),
                    mainActivityBinding.root
                )
            )
        )
    }

    /**
     * Records where Activity history was opened from: the bottom nav, a push, a deep link or the
     * dashboard.
     */
    private val activityLogger: ActivityAnalyticsLogger = ActivityAnalyticsLogger()

    /**
     * A new manager for each activity instance. customerId, isSystemGroupSelected and every
     * permission check in this class read the selected customer and group from it.
     */
    internal val multiSystemAccessManager = MultiSystemAccessManager()

    // Routes an incoming intent action to the matching screen, permission check or flow.
    private fun handleActivityAction(
        launchIntent: Intent,
        actionToCompleteWhenSufficientPermissions: Int,
        oplistPushTargetId: String?
    ) {
        // When the launch came from an actionable notification, that notification is cancelled by
        // its id and tag before routing. A failed cancel is only logged, and routing goes on.
        if (launchIntent.hasExtra("EXTRA_UNIQUE_ID")) {
            val wasNotificationCancelled = NotificationUtils.cancelNotificationWithId(
                launchIntent.getIntExtra("EXTRA_UNIQUE_ID", 0),
                launchIntent.getStringExtra("EXTRA_TAG"))
            if (!wasNotificationCancelled) {
                BaseLogger.w("Actionable notification with action " + launchIntent.getIntExtra("ACTIVITY_TO_LAUNCH", -1) + " could not be cancelled.")
            }
        }

        // Routes the launch action code. The branches are not in numeric order, and any code not
        // listed here falls through to handleNewActivityAction, which ignores codes it does not
        // know.
        when (actionToCompleteWhenSufficientPermissions) {
            // Code 1 opens Activity history, switching systems first if needed. The timestamp
            // extra decides where the history starts.
            1 -> {
                val timestamp = launchIntent.getLongExtra("EXTRA_TIMESTAMP", -1L)
                val customerIdFromIntent = launchIntent.getIntExtra("EXTRA_TARGET_CUSTOMER_ID", 0)

                // Switch systems first when a system group is selected or the action targets another customer
                if (multiSystemAccessManager.isSystemGroupSelected || customerId != customerIdFromIntent && customerIdFromIntent != 0) {
                    // A switch happens when a system group is selected, or when the intent names a
                    // different, non-zero customer. For example, with customer 5 selected, target
                    // 7 switches and target 0 does not. The fragments are rebuilt right away,
                    // without waiting for the switch to finish.
                    systemSwitcher?.switchSystem(customerIdFromIntent, BundleUtils.newBundle("KEY_SWITCHING_SYSTEM_FROM", SwitchingSystemFrom.APP_ACTION))
                    refreshAllFragmentsForCustomerChanged(true)
                }
                // Only a positive timestamp is passed on. The missing-extra default of -1 becomes
                // null, so the history opens at its default position.
                launchHistory(oplistPushTargetId, if (timestamp > 0L) timestamp else null)
            }
            // Code 2 opens the security screen with the launch extras when the user may arm.
            // Without that write permission, attachFragmentIfWritePermission opens history
            // instead.
            2 -> {
                val launchSecurityFragment = SecurityFragment.newInstance(launchIntent.extras)
                attachFragmentIfWritePermission(launchSecurityFragment, ArmingWritePermissionChecker(), oplistPushTargetId)
            }
            // Code 3 opens shortcuts in the landscape fullscreen activity. EVENT_SOURCE is written
            // onto the launch intent before its extras are copied, so the new activity receives
            // it.
            3 -> {
                launchIntent.putExtra("EVENT_SOURCE", "App Shortcut")
                val intent = LandscapeFullscreenActivity.getLandscapeFullscreenActivityIntent(this, LandscapeFullscreenActivity.ShortcutsLazyFragmentInitializer(), launchIntent.extras, true, false)
                startActivity(intent)
            }
            4 -> {
                // Code 4 opens image sensor details from the notification's name, date, timestamp
                // and correlated id extras. Missing longs default to 0, and no permission check is
                // made.
                attachFragment(ImageSensorDetailsFragmentMvp.newInstance(
                    launchIntent.getStringExtra("EXTRA_SENSOR_NAME"),
                    launchIntent.getStringExtra("EXTRA_DATE"),
                    launchIntent.getLongExtra("EXTRA_TIMESTAMP", 0L),
                    launchIntent.getLongExtra("EXTRA_CORRELATED_ID", 0L),
                    applicationContext, customerId), true, true)
            }
            // Code 5 opens the power outage map without any permission check.
            5 -> attachFragment(PowerOutageMapFragment(), true, true)

            6 -> {
                // Code 6 uses the same write-or-history pattern as the security screen, with the
                // garage door write permission.
                val garageDoorFragment = GarageDoorsFragmentV2.newInstance(launchIntent.extras)
                attachFragmentIfWritePermission(garageDoorFragment, GarageDoorsWritePermissionChecker(), oplistPushTargetId)
            }
            7 -> {
                // Code 7 does the same for locks, with the in-app lock write permission.
                val locksFragment = LocksFragmentV2.newInstance(launchIntent.extras)
                attachFragmentIfWritePermission(locksFragment, LocksInAppWritePermissionsChecker(), oplistPushTargetId)
            }
            // Code 8 only shows the no-access dialog.
            8 -> showGenericFragmentDialog(R.string.no_access_to_customer)
            9 -> {
                @Suppress("DEPRECATION")
                attachFragment(WebViewAberrationEngineFragment().apply{arguments = Bundle().apply { putString("EXTRA_JSON_PAYLOAD", launchIntent.getStringExtra("EXTRA_JSON_PAYLOAD")) }}, true, true)
            }
            10 -> {
                // Code 10: a user with doorbell write permission gets only a remote log entry
                // carrying the current stack trace, and no screen opens. Other users are sent to
                // history.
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
                // With bottom nav, the web view goes onto the More tab's stack; otherwise it is
                // pushed onto the single back stack.
                if (BottomNavUtils.isBottomNavActive()) {
                    @Suppress("DEPRECATION") attachFragmentToBackstack(notificationFragment, R.id.nav_more)
                } else {
                    attachFragment(notificationFragment, true, true)
                }
            }
            12 -> {
                // Code 12 opens device notification settings under the push permission, on the
                // More tab when bottom nav is active.
                handleAppLinkAction(
                    DeviceNotificationsFragment(),
                    FCMPermissionsChecker(),
                    R.string.push_insufficient_permissions,
                    R.id.nav_more)
            }
            13 -> {
                // Code 13: a clip id beats a correlated id, and each is paired with the source
                // label passed on to playback. For example, clip id 42 gives the pair "42" and
                // "Deep Link". With neither id present, the pair is null and the video page opens.
                val videoClipId = launchIntent.getLongExtra("EXTRA_VIDEO_CLIP_ID", -1)
                val correlatedId = launchIntent.getLongExtra("EXTRA_CORRELATED_ID", -1)
                val clipIds = when {
                    videoClipId != -1L -> Pair(videoClipId.toString(), "Deep Link")
                    correlatedId != -1L -> Pair(correlatedId.toString(), "Actionable Notification")
                    else -> null
                }
                val fragmentToAttach: AlarmFragment
                val permissionsChecker: PermissionsChecker
                // No clip to play, so the user lands on the video page with its saved-clips view
                // under the general video permission.
                if (clipIds == null) {
                    //take the user to video page
                    permissionsChecker = VideoPermissionsChecker()
                    fragmentToAttach = VideoFragmentMvp.newInstanceWithDefaultSavedClips()
                } else {
                    val extraBundle = launchIntent.getBundleExtra("EXTRA_DATA")
                    // A non-empty EXTRA_DATA bundle is expected to carry a whole parcelable clip.
                    // A null clip is logged and falls back to the video page.
                    if (extraBundle != null && extraBundle.size() > 0) {
                        val nestVideoClip = BundleCompat.getParcelable(
                            extraBundle, "EXTRA_NEST_CLIP", SavedClip::class.java)
                        if (nestVideoClip == null) {
                            BaseLogger.e("There was an error getting the nest clip from notification. The nest clip found was null.")
                            //take the user to video page
                            permissionsChecker = VideoPermissionsChecker()
                            fragmentToAttach = VideoFragmentMvp.newInstanceWithDefaultSavedClips()
                        } else {
                            // A clip object is played directly. The source label is worked out
                            // again from the clip id, because clipIds is not used on this path.
                            permissionsChecker = SavedClipsHistoryPermissionsChecker()
                            fragmentToAttach = SavedClipExoPlaybackFragment.newInstance(nestVideoClip,
                                if (videoClipId != -1L) "Deep Link" else "Actionable Notification")
                        }
                    } else {
                        permissionsChecker = SavedClipsHistoryPermissionsChecker()
                        // Without a clip object, playback gets a one-item list holding the id
                        // string from clipIds.
                        fragmentToAttach = SavedClipExoPlaybackFragment.newInstance(arrayListOf(clipIds.first), true, clipIds.second)
                    }
                }
                // A non-empty deep-link target id sends the result through handleAppLinkAction,
                // and otherwise through attachFragmentIfSufficientPermissions. Both forward to the
                // same permission helpers. Only the video page variants pass the video tab id, so
                // with bottom nav that page joins the video tab's stack.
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
            // Code 14 opens lights with no permission check.
            14 -> attachFragment(LightsFragment(), true, true)
            // Code 15 opens thermostats with the launch extras and no permission check.
            // performTransition uses this code after a thermostat switch.
            15 -> attachFragment(ThermostatsFragment.newInstance(
                launchIntent.extras), true, true)
            16 -> {
                // Code 16 starts camera installation for doorbells only. Denial shows the
                // login-again message.
                attachFragmentIfSufficientPermissions(
                    CameraInstallationsLaunchFragment.newInstance(arrayListOf(VideoDeviceTypeEnum.DOORBELL.value), false, null),
                    DoorbellReadPermissionChecker(),
                    R.string.login_dialog_insufficient_permissions_login_again)
            }
            17 -> {
                // Codes 17 and 18 both stream live video and differ only in whether sound plays by
                // default.
                startLiveVideoActivityIfSufficientPermissions(launchIntent, R.string.streaming_insufficient_permissions, true)
            }
            18 -> {
                startLiveVideoActivityIfSufficientPermissions(launchIntent, R.string.streaming_insufficient_permissions, false)
            }
            19 -> {
                // Code 19 opens scenes in edit mode. It needs the edit-actions write permission.
                handleAppLinkAction(
                    ActionSetsFragment.newInstance(true),
                    EditActionsWritePermissionChecker(), R.string.scenes_no_edit_permission)
            }
            // An app link to a page of the customer site: the service names the page to open.
            21 -> openAppLinkPage(launchIntent.getStringExtra("EXTRA_APP_LINK_CUSTOMER_PAGE_ENUM"))
            22 -> {
                // Code 22 passes two checkers. showToastIfSufficientPermissions accepts the user
                // if either one passes.
                @Suppress("DEPRECATION") attachFragmentToMenuIdIfSufficientPermissions(
                    WebViewBasicFragment.newInstance(WebViewItemEnum.CC_REFER_A_FRIEND, R.string.menu_cc_refer_a_friend),
                    arrayListOf<PermissionsChecker>(CCReferAFriendPermissionsChecker(), DealerBasedReferAFriendPermissionsChecker()),
                    R.string.refer_a_friend_no_permission,
                    R.id.nav_more)
            }
            23 -> {
                // Codes 23 to 25 open web views under the More tab when bottom nav is active, each
                // behind its own read permission.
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
            26 -> {
                // Code 26 opens the same service-request page as code 25 through the other helper.
                // Both paths end in attachFragmentToMenuIdIfSufficientPermissions.
                @Suppress("DEPRECATION") attachFragmentIfSufficientPermissions(
                    EmberWebViewFragment.newInstance(WebViewItemEnum.EMBER_SERVICE_REQUEST, R.string.schedule_service),
                    ServiceRequestsReadPermissionsChecker(),
                    R.string.service_requests_no_permission,
                    R.id.nav_more)
            }
            27 -> {
                // Code 27 opens the HVAC dashboard inside the thermostats screen. The device id
                // extra becomes the thermostat to select, or -1 when it is missing.
                val hvacFragment = ThermostatsFragment()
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
                // Code 28 opens the video page with its rules view flagged to launch.
                val videoRulesBundle = Bundle().apply{ putBoolean("EXTRA_LAUNCH_VIDEO_RULES", true)}
                attachFragmentIfSufficientPermissions(
                    VideoFragmentMvp.newInstance(videoRulesBundle),
                    ViewVideoRulesPermissionChecker(),
                    R.string.video_rules_no_permission,
                    R.id.nav_video_doorbell)
            }
            // Code 29 opens shades behind the shades read permission.
            29 -> attachFragmentIfSufficientPermissions(ShadesFragment(), ShadesReadPermissionChecker(), R.string.shades_no_permission)
            // Code 30 starts camera installation for the model in the intent. A missing model
            // becomes an empty string.
            30 -> attachFragmentIfSufficientPermissions(CameraInstallationsLaunchFragment.newInstance(
                launchIntent.getStringExtra("CAMERA_MODEL") ?: ""), RegisterVideoCameraInAppPermissionsChecker(), R.string.video_install_wizard_no_permission)
            // Code 43 opens the video page. performTransition sends this code after a video
            // switch.
            43 -> attachFragmentIfSufficientPermissions(VideoFragmentMvp.newInstance(false) , VideoPermissionsChecker(), R.string.streaming_insufficient_permissions, R.id.nav_video_doorbell)
            44 -> {
                // Code 44 opens a generic wizard page at the URL from the intent, or an empty URL
                // when the extra is missing.
                val webViewFragment = EmberWebViewFragment.newInstance(
                    WebViewItemEnum.EMBER_GENERIC_WIZARD,
                    R.string.menu_add_device_web,
                    false,
                    true,
                    false,
                    launchIntent.getStringExtra("EXTRA_WIZARD_URL") ?: "")

                // The wizard lands on the More tab's stack with bottom nav, and otherwise replaces
                // the whole back stack.
                if (BottomNavUtils.isBottomNavActive()) {
                    @Suppress("DEPRECATION") attachFragmentToBackstack(webViewFragment, R.id.nav_more)
                } else {
                    attachFragmentClearingBackStack(webViewFragment)
                }
            }
            45 -> {
                // Code 45 starts the add-device web view with the id from the intent. The last
                // argument tells the page whether bottom nav is active.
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
                // Code 54 opens the video page flagged to create a new business activity rule.
                attachFragmentIfSufficientPermissions(
                    VideoFragmentMvp.newInstance(baaRuleBundle),
                    VideoRulesAndBAAPermissionChecker(),
                    R.string.business_activity_analytics_no_permission)
            }
            55 -> {
                // Code 55 opens the panel Wi-Fi settings page.
                handleAppLinkAction(
                    EmberWebViewFragment.newInstance(WebViewItemEnum.PANEL_WIFI_SETTINGS, R.string.setting_panel_wifi),
                    PanelWifiPermissionsChecker(),
                    R.string.no_panel_wifi_permission)
            }
            58 -> {
                val videoSettingsFragment: AlarmFragment
                val junoPrivacyZoneSetting = launchIntent.getStringExtra("EXTRA_SPECIFIC_ID_TO_PASS_WEBVIEW")
                // Code 58: a non-empty id opens the privacy zones page for that id. A null or
                // empty id opens video settings instead, in the redesigned or the older form
                // depending on the redesign permission.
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
                // Code 59 opens smart arming only if the cached security system list allows it.
                startSmartArmingFragmentIfSufficientPermissions()
            }
            61 -> {
                // Code 61 sends the event id as text. A missing extra becomes "-1".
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
                // Code 50 opens the noise monitor list for the device id, or 0 when it is missing.
                val deviceId = launchIntent.getIntExtra("EXTRA_DEVICE_ID", 0)
                attachFragmentIfSufficientPermissions(NoiseMonitorListFragment.newInstance(deviceId),
                    NoiseSensorReadPermissionChecker(),
                    R.string.noise_no_permission)
            }
            52 -> {
                val deviceId = launchIntent.getIntExtra("EXTRA_DEVICE_ID", 0)

                // Code 52 compares the device id against 127. For example, 200 opens car trouble
                // conditions, while 127, 5 or a missing id, read as 0, opens the document
                // settings.
                if (deviceId > 127) {
                    attachFragmentIfSufficientPermissions(CarTroubleConditionsFragment.newInstance(),
                        CarsReadPermissionChecker(),
                        R.string.car_issues_no_permissions)
                } else {
                    val dealerPartionTypeId = 4
                    val carPartitionTypeId = 127
                    // The document id joins the two numbers with a colon, giving "4:127".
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
                // Code 64 opens the user access review. Its checker reads permissions through this
                // activity's manager.
                attachFragmentIfSufficientPermissions(
                    EmberWebViewFragment.newInstance(WebViewItemEnum.USER_ACCESS_REVIEW, R.string.user_access_review, true),
                    UnassignedUserCodePermissionsChecker(multiSystemAccessManager),
                    R.string.no_user_code_permissions)
            }
            65 -> {
                // Code 65 opens familiar subject enrollment behind the beta classification
                // permission.
                handleAppLinkAction(
                    EmberWebViewFragment.newInstance(
                        WebViewItemEnum.FAMILIAR_SUBJECTS_ENROLLMENT,
                        R.string.video_settings_familiar_vehicles_label,
                        true),
                    FamiliarObjectClassificationBetaPermissionsChecker(),
                    R.string.familiar_vehicle_no_permission)
            }
            66 -> {
                // Code 66 opens the video page with saved clips, on the video tab when bottom nav
                // is active.
                handleAppLinkAction(
                    VideoFragmentMvp.newInstanceWithDefaultSavedClips(),
                    VideoPermissionsChecker(),
                    R.string.streaming_insufficient_permissions,
                    R.id.nav_video_doorbell)
            }
            // Codes 67 to 69 open car settings. They differ only in the number put before the
            // colon of the settings id and in the denial message.
            67 -> launchCarSettingsFrameworkFragment(4, R.string.no_documents_permission)
            68 -> launchCarSettingsFrameworkFragment(21, R.string.no_maintenance_schedules_permission)
            69 -> launchCarSettingsFrameworkFragment(2, R.string.no_vehicle_information_permission)
            70 -> {
                // Code 70 opens scenes with the scene id from the intent as the action set to
                // show, -1 when missing.
                val actionSetDestination = ActionSetsFragment.newInstance()
                val actionSetBundle = Bundle()
                actionSetBundle.putLong("EXTRA_ACTION_SET_ID", launchIntent.getLongExtra("EXTRA_SCENE_ID", -1))
                actionSetDestination.arguments = actionSetBundle
                attachFragmentIfSufficientPermissions(
                        actionSetDestination,
                        ExecuteActionsReadPermissionChecker(),
                        R.string.scenes_no_view_permission)
            }
            71 -> {
                // Code 71 picks the Compose or the view-based discover screen from the debug flag.
                // With bottom nav, the result goes onto the discover tab's stack.
                val discoverDestinationFragment = if (DiscoverUiCompose.value) {
                    DiscoverFragmentCompose()
                } else {
                    DiscoverFragment()
                }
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
                // Code 72 opens device controls settings after clearing the back stack, with no
                // permission check.
                attachFragmentClearingBackStack(DeviceControlsSettingsFragment.newInstance())
            }
            73 -> {
                // Code 73: each shared file URI is granted read access for this app's own package
                // before the document settings page receives the list. A null list skips the
                // grants and is passed on as null.
                val fileUris = IntentCompat.getParcelableArrayListExtra(launchIntent, "EXTERNAL_FILE_URI", Uri::class.java)
                fileUris?.forEach {
                    applicationContext.grantUriPermission(applicationContext.packageName, it, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                val fragment = SettingsFrameworkFragment.newInstance(null, null,
                    SettingsListRequestTypeEnum.GET_DOCUMENT_SETTINGS,
                    true, false, "", "", true, false, true,
                    externalUriFiles = fileUris)
                attachFragmentIfSufficientPermissions(
                    fragment,
                    HomeDocumentWritePermissionsChecker(),
                    R.string.car_settings_no_permission
                )
            }
            74 -> {
                // Code 74 opens the intercom call stream when the user has directory permission.
                // The call id goes as text, "-1" when missing. Without the permission, history
                // opens.
                if (multiSystemAccessManager.hasSufficientPermissions(VideoIntercomMobileDirectoryPermissionsChecker())) {
                    val deviceId = launchIntent.getIntExtra("EXTRA_DEVICE_ID", -1)
                    val correlationId = launchIntent.getLongExtra("EXTRA_CORRELATED_ID", -1)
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
                // Code 39 streams the intercom panel call given by the device and call extras.
                // Users without that intercom write permission get history.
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
                // Code 41 uses the write-or-history pattern for gates.
                attachFragmentIfWritePermission(GatesFragment.newInstance(launchIntent.extras), GatesWritePermissionChecker(), oplistPushTargetId)
            }
            75 -> {
                // Codes 75 to 78 open automation pages, all behind the same rules builder
                // permission and on the More tab with bottom nav.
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
                // Codes 79 to 84 open safety button screens directly, with no permission check.
                // Only 79 asks its fragment for the variant flagged true.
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
                // Code 85 looks up a navigation handler by the feature name in the intent. An
                // unknown name yields null, so nothing opens.
                navigationHandler?.navigate(this, launchIntent)
            }
            86 -> {
                // Code 86 starts intercom enrollment behind the directory permission.
                attachFragmentIfSufficientPermissions(
                    IntercomEnrollmentGetStartedFragment(),
                    VideoIntercomMobileDirectoryPermissionsChecker(),
                    R.string.intercom_enrollment_deeplink_error_toast_msg)
            }
            87 -> {
                // Code 87 goes through attachFragmentToBackstack, which acts only when the bottom
                // nav has a More item. Without bottom nav, nothing opens.
                attachFragmentToBackstack(AndroidAutoSettingsFragment.newInstance(), R.id.nav_more)
            }
            else -> {
                // Every other code, including the account and car screens, is tried there.
                handleNewActivityAction(actionToCompleteWhenSufficientPermissions)
            }
        }
    }

    /**
     * Asks the service which page an app link's customer-site page is (GetAppLinkAction) and opens
     * it: in the app's web view, or for another launch action in the device's browser.
     */
    private fun openAppLinkPage(pageEnum: String?) {
        // The page enum comes straight from the intent extra and may be null. The request is tied
        // to the currently selected customer.
        val request = GetAppLinkActionRequest(customerId, pageEnum)
        request.listener = object : BaseTokenRequestListener<GetAppLinkActionResponse>(alarmApplication, request) {
            override fun notifyTokenValid(response: GetAppLinkActionResponse) {
                // An empty URL ends the callback and nothing opens.
                val url = response.webViewUrl.takeIf { it.isNotEmpty() } ?: return
                // The navigation is posted to the UI thread because startActivity and goToApp run
                // from the request callback.
                runOnUiThread {
                    // Only the LAUNCH_INTERNAL_WEBVIEW action stays in the app's web view
                    // activity. Every other action hands the URL to goToApp.
                    if (response.action == LaunchActionTypeEnum.LAUNCH_INTERNAL_WEBVIEW) {
                        startActivity(AlarmWebViewActivity.createIntent(this@MainActivity, Uri.parse(url), false, false))
                    } else {
                        goToApp(this@MainActivity, url)
                    }
                }
            }
        }
        // The listener is attached before queueing, so the response cannot arrive with no
        // listener.
        RequestProcessor().queueRequest(request)
    }

    /**
     * Read from the manager on every access, so it reflects a finished system switch at once.
     */
    private val customerId: Int
        get() = multiSystemAccessManager.selectedCustomerId

    /**
     * Requires system groups to be showable as well as selected. Other code in this class reads
     * the manager's selected flag alone, and for that code a selected but hidden group still
     * counts.
     */
    private fun isSystemGroupSelected(): Boolean =
        multiSystemAccessManager.canShowSystemGroups() &&
            multiSystemAccessManager.isSystemGroupSelected

    /**
     * Called before super.onCreate, so these fields already hold their saved values when restored
     * fragments and the setup below read them. Every key here must match a key written in
     * onSaveInstanceState.
     */
    private fun restoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // passcodeEntered is declared outside this class and only saved and restored here.
            passcodeEntered = savedInstanceState.getBoolean("PASSCODE_ENTERED", false)
            dashboardScrollY = savedInstanceState.getInt("DASHBOARD_SCROLL_Y", 0)
            hasPerformedInitialRequest = savedInstanceState.getBoolean("HAS_PERFORMED_INITIAL_REQUEST", false)
            hasPerformedInitialHistoryRequest =
                savedInstanceState.getBoolean("HAS_PERFORMED_INITIAL_HISTORY_REQUEST", false)
            shouldPerformInitialHistoryRequest =
                savedInstanceState.getBoolean("SHOULD_PERFORM_INITIAL_HISTORY_REQUEST", false)
            launchingPasscodeActivity = savedInstanceState.getBoolean("LAUNCHING_PASSCODE", false)
            // The saved maps come back as raw HashMaps and are cast unchecked. A missing key gives
            // null, and onCreate replaces a null footer map with an empty one.
            footersStates = BundleCompat.getSerializable(
                savedInstanceState,
                "EXTRA_FOOTER_STATES",
                HashMap::class.java
            ) as HashMap<String, Boolean>?

            arrowCurrentlyShown = savedInstanceState.getBoolean("EXTRA_ARROW_SHOWN")
            selectedDeviceItemIndexMap = BundleCompat.getSerializable(
                savedInstanceState,
                "EXTRA_SELECTED_DEVICE_INDEXES",
                HashMap::class.java
            ) as HashMap<String, Int>?

            selectedTabbedFooterIndexes = BundleCompat.getSerializable(
                savedInstanceState,
                "EXTRA_SELECTED_TABBED_FOOTER_INDEXES",
                HashMap::class.java
            ) as HashMap<String, Int>?

            hasHandledIntent = savedInstanceState.getBoolean("EXTRA_HAS_HANDLED_INTENT", false)
            // The tab id is saved only while bottom nav is active, so a bundle saved without it
            // restores -1.
            BottomNavMenuItemTracker.currentBottomNavMenuItem =
                savedInstanceState.getInt(
                    "EXTRA_SELECTED_BOTTOM_NAV_TAB_ID",
                    -1
                )
            // True only when the bundle was saved during a configuration change with bottom nav
            // active.
            restoredFromConfigurationChange =
                savedInstanceState.getBoolean("EXTRA_RESTORED_FROM_CONFIG_CHANGE", false)
            // Restores the names of saved tab stacks. It is null if the bundle was saved without
            // bottom nav.
            currentBackStackList = BundleCompat.getSerializable(
                savedInstanceState,
                "EXTRA_BACK_STACK_MAP",
                HashSet::class.java
            ) as HashSet<String>?
            shouldClearAlarmMode = savedInstanceState.getBoolean("EXTRA_SHOULD_CLEAR_ALARM_MODE")
        } else {
            // Always drop the user on the home page
            BottomNavMenuItemTracker.currentBottomNavMenuItem = R.id.nav_home
            // A fresh start gets an empty set, so saving and restoring tab stacks can add and look
            // up names without null checks.
            currentBackStackList = HashSet()
        }
    }

    /**
     * Creates the activity history fragment, starting at the given timestamp if there is one.
     *
     * @param timestamp The timestamp that the fragment should start at.
     */
    private fun getActivityHistoryFragmentWithTimestamp(timestamp: Long?): ActivityHistoryFragment {
        // Builds the same standard history properties as
        // getActivityHistoryFragmentBySelectedSystem, but always for a single system, even when a
        // group is selected.
        val customerId = multiSystemAccessManager.selectedCustomerId
        val timeZoneId = AlarmDateUtils.getTimeZone().id
        val extraProperties = ActivityHistoryExtraProperties(
            customerId,
            false,
            true,
            true,
            timeZoneId
        )

        return ActivityHistoryFragment.newInstance(
            true,
            extraProperties
        ).apply {
            // Whatever arguments newInstance set are replaced by this new bundle, which holds only
            // the initial timestamp when one is given.
            val bundle = Bundle()
            timestamp?.let { bundle.putLong("EXTRA_INITIAL_TIMESTAMP", it) }

            arguments = bundle
        }
    }

    /**
     * A helper method that performs special behavior when back is pressed.
     *
     * @return true if the back press behavior was handled here.
     */
    private fun onKeycodeBack(): Boolean {
        // Copied to a local value so the null check below smart-casts the field, which could
        // otherwise change between reads.
        val activeOverlayCard = activeOverlayCard

        // Back handling runs in priority order: a visible card overlay, then an open drawer, then
        // the fragment's own handler. The first one that acts ends back handling.
        if (activeOverlayCard?.getCardOverlayView()?.visibility == View.VISIBLE) {
            activeOverlayCard.hideOverlay()
            return true
        }

        // Only in drawer mode can a drawer be open. The menu drawer is checked before the history
        // drawer.
        if (areDrawersEnabled) {
            mainActivityBinding.drawerLayout?.let { drawerLayout ->
                val menuOpen = drawerLayout.isDrawerOpen(mainActivityBinding.fragmentMenu)
                val historyOpen = drawerLayout.isDrawerOpen(mainActivityBinding.fragmentHistory)
                if (menuOpen) {
                    toggleMenu()
                    return true
                } else if (historyOpen) {
                    toggleHistoryDrawer()
                    return true
                }
            }
        }

        // Allow the current fragment to perform any special logic for the back button.
        if (activeContentFragment?.handleBackButton() == true) {
            // The fragment consumed the back press, so fragment results and the back stack stay as
            // they are.
            return true
        }

        // Clear any pending fragment results.
        clearFragmentResults()

        // With nothing on the back stack, back leaves for the login activity with code 104. The
        // method still returns false, so the caller passes the key on to the default handling.
        if (supportFragmentManager.backStackEntryCount == 0) {
            BaseLogger.v("Back pressed from passcode fragment or with no back stack, returning to login activity")
            launchLoginActivity(this@MainActivity, 104)
        }
        // Marks that back navigation is heading toward the dashboard, then drops any progress
        // indicator the left screen showed.
        isReturningToDashboard = true

        hideProgressIndicator()
        return false
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN can dismiss the overlay. Moves and ups always pass through.
        if (ev.action != MotionEvent.ACTION_DOWN) {
            return super.dispatchTouchEvent(ev)
        }
        // Each missing piece, whether no overlay card, no visible overlay view or no container
        // bounds, lets the touch through unchanged.
        val activeOverlayCard = activeOverlayCard ?: return super.dispatchTouchEvent(ev)

        val cardView = activeOverlayCard.getCardOverlayView()
        if (cardView == null || cardView.visibility != View.VISIBLE) {
            return super.dispatchTouchEvent(ev)
        }

        val containerBounds = activeOverlayCard.getContainerRectOnScreen()
            ?: return super.dispatchTouchEvent(ev)

        // Hide the overlay when the touch falls outside both the overlay and the container it is anchored to.
        val location = IntArray(2)
        cardView.getLocationOnScreen(location)

        // getLocationOnScreen already gives an absolute position, and the view's left, top, right
        // and bottom are added to it. For example, location (100, 200) with left 0, top 0, right
        // 300 and bottom 150 gives the rectangle (100, 200, 400, 350).
        val touchBounds = Rect(
            location[0] + cardView.left,
            location[1] + cardView.top,
            location[0] + cardView.right,
            location[1] + cardView.bottom
        )

        // Raw coordinates are screen-relative, so they compare directly with both rectangles. A
        // touch inside either one keeps the overlay open.
        val eventInsidePopupOrCard = touchBounds.contains(
            ev.rawX.toInt(),
            ev.rawY.toInt()
        ) || containerBounds.contains(
            ev.rawX.toInt(),
            ev.rawY.toInt()
        )

        if (!eventInsidePopupOrCard) {
            activeOverlayCard.hideOverlay()
            // Consume the touch event to prevent any down/up from sending elsewhere in the activity.
            return true
        }

        return super.dispatchTouchEvent(ev)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Ignore the event while the activity is restarting.
        if (activityWillRestart) {
            BaseLogger.w("onKeyDown: Key event dropped because activity is restarting !")
            return super.onKeyDown(keyCode, event)
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returns only when onKeycodeBack consumed the key. Otherwise the default handling
            // below also runs.
            if (onKeycodeBack()) return true
        } else if (slidingMenuAllowed(keyCode)) {
            // If the card overlay is open, close it.
            if (activeOverlayCard?.getCardOverlayView()?.visibility == View.VISIBLE) {
                activeOverlayCard?.hideOverlay()
            } else {
                // The menu key toggles the drawer only after slidingMenuAllowed agrees.
                // menuClicked then blocks repeats until onKeyUp releases it.
                toggleMenu()
                menuClicked = true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        // Drawers are closed before super saves the view hierarchy, so a recreated activity never
        // starts with one open. This is skipped while onCreate has not finished.
        if (!activityWillRestart && areDrawersEnabled) {
            mainActivityBinding.drawerLayout?.let { drawerLayout ->
                // Close the menu and history drawers before saving the instance state.
                val fragmentMenu = mainActivityBinding.fragmentMenu
                if (drawerLayout.isDrawerOpen(fragmentMenu)) {
                    drawerLayout.closeDrawer(fragmentMenu)
                }
                val fragmentHistory = mainActivityBinding.fragmentHistory
                if (drawerLayout.isDrawerOpen(fragmentHistory)) {
                    drawerLayout.closeDrawer(fragmentHistory)
                }
            }
        }
        // super runs first, and the keys below are added to the same bundle afterward.
        super.onSaveInstanceState(savedInstanceState)
        savedInstanceState.putBoolean("LAUNCHING_PASSCODE", launchingPasscodeActivity)
        savedInstanceState.putBoolean("PASSCODE_ENTERED", passcodeEntered)
        savedInstanceState.putInt("DASHBOARD_SCROLL_Y", dashboardScrollY)
        savedInstanceState.putBoolean("HAS_PERFORMED_INITIAL_REQUEST", hasPerformedInitialRequest)
        savedInstanceState.putBoolean("HAS_PERFORMED_INITIAL_HISTORY_REQUEST", hasPerformedInitialHistoryRequest)
        savedInstanceState.putSerializable("EXTRA_FOOTER_STATES", footersStates)
        savedInstanceState.putBoolean("EXTRA_ARROW_SHOWN", arrowCurrentlyShown)
        savedInstanceState.putBoolean("EXTRA_HAS_HANDLED_INTENT", hasHandledIntent)

        // The mini chat button position is saved only after the button has been drawn. Before
        // that, its x and y are not a real position.
        val miniChatFab = mainActivityBinding.miniChatFabLayout.miniChatFab!!
        val isChatbotFabShown = miniChatFab.visibility == View.VISIBLE
        savedInstanceState.putBoolean("EXTRA_CHATBOT_FAB_SHOWN", isChatbotFabShown)

        if (miniChatFab.hasBeenDrawn) {
            savedInstanceState.putFloat("EXTRA_CHATBOT_FAB_X", miniChatFab.x)
            savedInstanceState.putFloat("EXTRA_CHATBOT_FAB_Y", miniChatFab.y)
        }

        // With no use case, false is saved, so the next onCreate skips the data share gap dialog.
        savedInstanceState.putBoolean(
            "EXTRA_CAN_SHOW_DATA_SHARE_GAP_DIALOG",
            showDataShareGapUseCase?.canShowDialog ?: false
        )

        savedInstanceState.putBoolean("EXTRA_SHOULD_CLEAR_ALARM_MODE", shouldClearAlarmMode)
        savedInstanceState.putSerializable("EXTRA_SELECTED_DEVICE_INDEXES", selectedDeviceItemIndexMap)
        savedInstanceState.putSerializable("EXTRA_SELECTED_TABBED_FOOTER_INDEXES", selectedTabbedFooterIndexes)

        // Ensure bottom nav state is saved if bottom nav is active
        if (BottomNavUtils.isBottomNavActive()) {
            // The selected tab is saved only when selectedBottomNavMenuItem resolves to an item,
            // which is Home at the least.
            selectedBottomNavMenuItem?.let { menuItem ->
                savedInstanceState.putInt("EXTRA_SELECTED_BOTTOM_NAV_TAB_ID", menuItem.itemId)
            }
            // Records whether this save belongs to a configuration change, which restoreState
            // reads to suppress repeated tab navigation.
            savedInstanceState.putBoolean("EXTRA_RESTORED_FROM_CONFIG_CHANGE", isChangingConfigurations)
            savedInstanceState.putSerializable("EXTRA_BACK_STACK_MAP", currentBackStackList)
        }
    }

    private fun setBottomNavigationViewVisibility(visible: Boolean) {
        // GONE rather than INVISIBLE, so the bar gives its space back to the content.
        bottomNavigationView?.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override val alarmModeFragment: AlarmModeFragment?
        get() {
        // The field is tried first. After recreation it is null while the restored fragment still
        // sits in the alarm mode container, so the container is looked up instead.
        var result = currentAlarmModeFragment
        if (result == null) {
            val fragment = getFragmentById(R.id.alarm_mode_container)

            if (fragment is AlarmModeFragment) {
                result = fragment
            }
        }
        return result
    }

    private fun getCurrentGlobalView(): View? {
        // The tablet landscape layout has no drawer layout, so keyboard detection uses the root
        // view there. Elsewhere it uses the drawer layout, which may be null.
        return if (isTabletLandscapeMode()) {
            mainActivityBinding.root
        } else {
            mainActivityBinding.drawerLayout
        }
    }

    /**
     * The drawer toggle's description says back while the content fragment shows the back arrow,
     * and open-drawer otherwise, including when there is no fragment.
     */
    private fun getOpenDrawerContentDescRes(): Int =
        activeContentFragment?.let {
            if (it.showBackArrow()) {
                com.lorvirio.alarmmobile.commonui.R.string.back_button
            } else {
                R.string.drawer_open
            }
        } ?: R.string.drawer_open

    /**
     * The width used to decide drawer sizes in setUpDrawerSizes. Subclasses may override it.
     */
    protected open fun getLandscapeTabletDrawerWidth(): Int =
        resources.getDimension(R.dimen.navigation_drawer_tablet_landscape_width).toInt()

    /**
     * The view set as content in onCreate. Subclasses that supply another layout override this
     * together with createBindingInstance.
     */
    protected open fun getBindingRootView(): View = mainActivityBinding.root

    override fun getToolBarCancelButton(): ActionBarItem =
        mainActivityBinding.toolbarLayout.cancelButton

    /**
     * Null when the menu container is empty or holds some other fragment type.
     */
    override val menuFragment: MenuFragment?
        get() = getFragmentById(R.id.fragment_menu) as? MenuFragment

    private fun getBottomNavHomeMenuIcon(): Int {

        // The home icon is picked by the first matching case in the when below. For example, a
        // selected group whose dashboard item is COMMUNITY_RESIDENT gets the plain home glyph,
        // even if the group is commercial.
        val showCommercialIcon: Boolean = !isSystemGroupSelected() &&
                multiSystemAccessManager.isCommercialUnit(customerId)
        val showCommercialGroupIcon: Boolean = isSystemGroupSelected() &&
                multiSystemAccessManager.selectedSystemGroup?.isCommercial == true
        val showThermostatIcon: Boolean = isSystemGroupSelected() &&
                multiSystemAccessManager.selectedSystemGroupMenuItems.isNotEmpty() &&
                multiSystemAccessManager.systemGroupDashboardMenuItem.menuTypeValue ==
                SystemGroupMenuItemEnum.DEVICE_ACCESS.value
        val showCommentChatIcon: Boolean = isSystemGroupSelected() &&
                multiSystemAccessManager.selectedSystemGroupMenuItems.isNotEmpty() &&
                multiSystemAccessManager.systemGroupDashboardMenuItem.menuTypeValue ==
                SystemGroupMenuItemEnum.COMMUNITY_RESIDENT.value

        return when {
            showCommentChatIcon ->
                GlyphConstants.MENU_HOME
            showThermostatIcon ->
                GlyphConstants.RESIDENTIAL_GROUP
            showCommercialGroupIcon ->
                GlyphConstants.ENTERPRISE_GROUP
            showCommercialIcon ->
                GlyphConstants.COMMERCIAL_OPEN
            isSystemGroupSelected() ->
                GlyphConstants.RESIDENTIAL_GROUP
            else ->
                GlyphConstants.MENU_HOME
        }
    }

    private val selectedBottomNavMenuItem: MenuItem?
        get() {
        // A bottom nav selection missing from the menu, or no bottom nav at all, falls back to the
        // Home item. Callers therefore treat Home as selected in those cases.
        bottomNavigationView?.run {
            return menu.findItem(selectedItemId) ?: homeMenuItem
        } ?: return homeMenuItem
    }

    override val snackbarContainer
        get() = mainActivityBinding.snackbarContainer

    /**
     * True only when the active content fragment is attached and is the dashboard fragment.
     */
    override val isDashboardFragmentActive: Boolean
        get() {
        val currentFragment = activeContentFragment
        return (currentFragment != null) && currentFragment.isAdded && (currentFragment is DashboardFragment)
    }

    override val historyFragmentContainerId: Int
        get() = R.id.fragment_history

    // -------------------------------------------------------------------------
    // Activity State Methods
    // -------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        // Saved fields are restored before super.onCreate, so restored fragments and the setup
        // below see them.
        restoreState(savedInstanceState)
        super.onCreate(savedInstanceState)
        // The binding must exist before anything reads mainActivityBinding, including
        // insetConfigCollection and setContentView.
        createBindingInstance()
        systemSwitcher = SystemSwitcherImpl(alarmApplication, RequestProcessor())
        systemGroupSwitcher = SystemGroupSwitcherImpl()
        systemChangedListener = SystemChangedListenerImpl()
        passcodeActivityLauncher = PasscodeActivityLauncherDelegate(this)
        // From here on the lifecycle and key callbacks stop skipping their work.
        activityWillRestart = false

        setContentView(getBindingRootView())

        animCollapse = AnimationUtils.loadAnimation(this, R.anim.collapse)
        // Keeps an existing restored map. Otherwise it starts empty, so setFooterOpen and
        // getFooterOpen never see null.
        footersStates = footersStates ?: HashMap<String, Boolean>()

        mainActivityBinding.run {

            // The retry button reloads the dashboard with refresh reason 2. In tablet landscape it
            // also forces a history refresh as if a new system had been selected.
            fragmentLoadingRetryButton.setOnClickListener {

                showLoadingBar()
                performDashboardRequest(2)
                if (isTabletLandscapeMode()) {
                    eventHistoryFragmentInterface?.run { refreshHistoryIfNecessary(this, true, true) }
                }
            }
        }

        setupSupportActionBar()

        brandWindow()

        // The powered-by footer appears only when branding asks for it and bottom nav is off.
        // Otherwise the footer layout is hidden.
        if (AlarmBrandingManager().shouldShowPoweredByFooter() && !BottomNavUtils.isBottomNavActive()) {
            showPoweredByFooter()
        } else {
            hidePoweredByFooter()
        }

        configChanging = false
        isReturningToDashboard = true
        menuClicked = false
        locationPermissionPresenter = LocationPermissionPresenter(alarmApplication, this, GeoServicesManager)

        // Bottom nav must be set up before handleIntentIfNecessary, because routing and dashboard
        // setup look up its items and back stack names.
        if (BottomNavUtils.isBottomNavActive())
            setupBottomNav()

        // The alarm-mode behavior exists only for users with alarm-mode read permission.
        if (multiSystemAccessManager.hasSufficientPermissions(AlarmModeReadPermissionChecker()))
            alarmModeBehavior = AlarmModeBehavior(this, alarmApplication)

        // The launch intent is routed first, and pending transactions then run synchronously so
        // its fragments are attached before the tab is selected below.
        handleIntentIfNecessary()
        executePendingTransactions()

        if (BottomNavUtils.isBottomNavActive()) {
            // A restored or routed tab other than Home is selected without firing the listener, so
            // its stack is not saved or restored a second time.
            if (BottomNavMenuItemTracker.currentBottomNavMenuItem != R.id.nav_home)
                setSelectedItemIdWithoutListener(BottomNavMenuItemTracker.currentBottomNavMenuItem)
        }

        // The listener does nothing except remove itself at the first layout.
        registerGlobalLayoutCallback()
        restoreShortcuts()
        // The configuration-change guard covers only this onCreate. Tab selections after it
        // navigate normally.
        restoredFromConfigurationChange = false

        setSystemUiVisibility()
        AppearancePreferencesAdapter(applicationContext).run {
            logDarkMode(location = "App Start")
        }

        // Runs last, after the content is set up, so the data share gap dialog and dashboard card
        // requests start on a fully built screen.
        performFeatureSpecificActions(savedInstanceState)
    }

    override fun inflateLiveChatFloatingActionButton() {
        // Inflates the live chat button stub. performTransition checks
        // isLiveChatFloatingActionButtonInflated first, so this runs only when the stub has not
        // been inflated.
        mainActivityBinding.livechatButtonLayout.apply {
            inflateLiveChatViewStub(this, R.layout.livechat_floating_action_button)
        }
    }

    private fun performFeatureSpecificActions(savedInstanceState: Bundle?) {
        // The dialog check reads the saved bundle, and the dashboard card requests are then queued
        // for the selected customer.
        showDataShareGapDialogIfNecessary(savedInstanceState)
        performDashboardMicroApiRequests()

    }

    private fun showDataShareGapDialogIfNecessary(savedInstanceState: Bundle?) {
        val bundle = savedInstanceState

        // A fresh start, with a null bundle, always runs the use case. A restored activity runs it
        // only if the flag saved in onSaveInstanceState was true.
        if ((bundle != null) && !bundle.getBoolean("EXTRA_CAN_SHOW_DATA_SHARE_GAP_DIALOG")) {
            return
        }

        showDataShareGapUseCase = ShowDataShareGapUseCase(this).apply {
            run()
        }
    }

    private fun setupSupportActionBar() {

        val toolbar: Toolbar = mainActivityBinding.toolbarLayout.toolbar
        setSupportActionBar(toolbar)

        supportActionBar?.apply {
            val actionbar = this
            // The back arrow is tinted with the branding's toolbar text color.
            val tintedHomeButton =
                BrandedDrawables.tintDrawable(
                    this@MainActivity,
                    drawable.icn_toolbar_arrow_back,
                    alarmApplication.brandingManager.getToolbarTextColor(this@MainActivity)
                )

            actionbar.setHomeAsUpIndicator(tintedHomeButton)
            actionbar.setDisplayHomeAsUpEnabled(true)
            actionbar.setHomeButtonEnabled(true)
            actionbar.setDisplayShowTitleEnabled(false)
        }

        // Drawer setup needs the toolbar, so it runs only after the support action bar is set.
        setUpDrawers(toolbar)
    }

    private fun setUpDrawers(toolbar: Toolbar) {
        val drawerLayout: DrawerLayout? = mainActivityBinding.drawerLayout
        // A layout without a drawer layout is treated as tablet landscape. isTabletLandscapeMode
        // returns this value from here on.
        tabletLandscapeMode = (drawerLayout == null)
        // Drawers are used only on phone or portrait layouts without bottom nav.
        areDrawersEnabled = !isTabletLandscapeMode() && !BottomNavUtils.isBottomNavActive()

        // Created before either setup path below registers it on a view tree observer.
        globalLayoutListener = createGlobalLayoutListener(getCurrentGlobalView())

        refreshBranding()

        accessibilityManager = getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

        val drawerMenu = mainActivityBinding.fragmentMenu
        val drawerHistory = mainActivityBinding.fragmentHistory

        // Three layouts: drawers with a toggle, fixed tablet side panes sized by width, or bottom
        // nav with both drawers locked closed.
        when {
            areDrawersEnabled -> {
                setUpDrawerToggle(drawerLayout, drawerHistory)
            }
            !BottomNavUtils.isBottomNavActive() -> {
                setUpDrawerSizes(toolbar, drawerMenu, drawerHistory)
            }
            else -> {
                if (!isTabletLandscapeMode()) {
                    drawerLayout?.run {
                        setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawerMenu)
                        setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawerHistory)
                    }
                }
            }
        }

        if (arrowCurrentlyShown && areDrawersEnabled) {
            // Put the toggle into its back arrow state
            val slideOffset = 1f
            drawerToggle?.onDrawerSlide(View(this), slideOffset)
        }

        // This activity is the back stack listener, so onBackStackChanged updates the arrow after
        // each stack change.
        supportFragmentManager.addOnBackStackChangedListener(this)

        // false means this is a first setup, so a new menu fragment is created rather than reused.
        setupMenuAndHistory(false)
    }

    private fun setUpDrawerToggle(
        drawerLayout: DrawerLayout?,
        drawerHistory: FrameLayout
    ) {
        drawerToggle =
            object : ActionBarDrawerToggle(
                this,
                drawerLayout,
                getOpenDrawerContentDescRes(),
                R.string.drawer_close
            ) {

                override fun onDrawerOpened(drawerView: View) {
                    // Opening the history drawer refreshes history, but only while the device is
                    // connected.
                    if (drawerView == drawerHistory && Connectivity.isConnected(this@MainActivity)) {
                        refreshHistoryIfNecessary()
                    }

                    this@MainActivity.activeContentFragment?.run { onDrawerOpened(drawerView) }
                }

                override fun onDrawerClosed(drawerView: View) {
                    try {
                        // Closing a drawer folds the menu's customer list and the history filters
                        // back. A wrong fragment type is logged instead of crashing.
                        this@MainActivity.menuFragment?.hideCustomerList(false)
                        this@MainActivity.eventHistoryFragmentInterface?.hideHistoryFilters(false)
                    } catch (exception: ClassCastException) {
                        BaseLogger.w(exception, "One or both sliding menus contained an invalid fragment")
                    }

                    // A customer changed from the drawer is applied only after the drawer has
                    // closed.
                    refreshDashboardIfNecessary()
                    this@MainActivity.activeContentFragment?.run {
                        onDrawerClosed(drawerView)
                    }

                    this@MainActivity.menuFragment?.onDrawerClosed()
                }

                override fun onDrawerStateChanged(newState: Int) {

                    // Starting to drag a drawer stops any pull-to-refresh in progress on the
                    // content.
                    if (newState == DrawerLayout.STATE_DRAGGING)
                        activeContentFragment?.clearRefreshing()


                    drawerMoving = newState != DrawerLayout.STATE_IDLE

                    activeContentFragment?.onDrawerStateChanged(newState)
                }

                // The toggle shows the arrow fully or the hamburger fully, never in between.
                override fun onDrawerSlide(drawer: View, slide: Float) {
                    // The real slide amount is ignored. The content fragment's back-arrow wish
                    // fixes the offset at 1 or 0.
                    val contentFragment = this@MainActivity.activeContentFragment

                    val offset: Float =
                        contentFragment?.run {
                            if (showBackArrow()) 1f else 0f
                        } ?: 0f

                    super.onDrawerSlide(drawer, offset)
                }
            }

        val brandColor: Int = alarmApplication.brandingManager.getToolbarTextColor(this)
        drawerToggle?.run {
            drawerArrowDrawable.color = brandColor
            // The toggle becomes the drawer listener, so the callbacks above run, and syncState
            // then draws its starting state.
            drawerLayout?.setDrawerListener(this)
            syncState()
        }

        drawerLayout?.run {
            setDrawerShadow(R.drawable.drawer_shadow_left, GravityCompat.START)
            setDrawerShadow(R.drawable.drawer_shadow_right, GravityCompat.END)

            val scrimColor: Int = getColor(R.color.scrim_color)
            setScrimColor(scrimColor)

            // Registers keyboard detection on the drawer layout in this mode. onStop removes it
            // from the same view through getCurrentGlobalView.
            viewTreeObserver?.run {
                addOnGlobalLayoutListener(globalLayoutListener)
            }
        }
    }

    private fun setUpDrawerSizes(toolbar: Toolbar, menuContainer: FrameLayout, historyContainer: FrameLayout) {
        // The fixed side panes need no hamburger icon.
        toolbar.navigationIcon = null

        // Set menu and history drawer widths
        val screenWidth = resources.displayMetrics.widthPixels

        // We want the menu to be 30% of the screen
        val menuWidth = (screenWidth * 0.3f).roundToInt()

        // Configured drawer width in pixels
        val defaultMenusWidth = getLandscapeTabletDrawerWidth()

        // Sizes change only when the configured width is larger than 30% of the screen. For
        // example, a 1000 px screen gives 300 px; with a configured 350 px, both panes become 300
        // px and the offset becomes 600 when history is shown. With a configured 250 px, nothing
        // changes and the offset stays 0.
        if (defaultMenusWidth > menuWidth) {
            // Menu will be 30% of screen as will be the history view
            drawerMenusOffsetPixels = menuWidth

            // Set menu width
            val menuLayoutParams = menuContainer.layoutParams
            menuLayoutParams.width = menuWidth
            menuContainer.layoutParams = menuLayoutParams

            // The history pane gets the same width only when history is allowed and is not shown
            // fullscreen. Otherwise it is hidden, and its width is left out of the offset read by
            // the lazy metrics.
            if (shouldShowEventHistory() && !showHistoryFullscreen()) {
                drawerMenusOffsetPixels += menuWidth

                val historyLayoutParams = historyContainer.layoutParams
                historyLayoutParams.width = menuWidth
                historyContainer.layoutParams = historyLayoutParams
            } else {
                // If we aren't going to use it, set it to gone
                historyContainer.visibility = View.GONE
            }
        }
        // In this mode keyboard detection listens on the root, which is the same view
        // getCurrentGlobalView returns in tablet landscape.
        mainActivityBinding.root.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    /**
     * Update toolbar insets absolute
     * @param leftInset inset applied to both the left and the right side
     */
    override fun updateToolbarContentInsets(leftInset: Int) {
        // The same value is applied to both the left and the right inset.
        mainActivityBinding.toolbarLayout.toolbar.setContentInsetsAbsolute(leftInset, leftInset)
    }

    /**
     * Refocus on toolbar
     */
    override fun setToolbarAccessibilityFocus() {
        // The event is sent from the toolbar's root view.
        mainActivityBinding.toolbarLayout.toolbar.rootView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }

    protected open fun createBindingInstance() {
        // Open so a subclass can inflate a different binding. It must assign mainActivityBinding
        // before onCreate reads it.
        mainActivityBinding = MainActivityBinding.inflate(layoutInflater)
    }

    open fun showChatbot() {
        // The mini button is hidden while the full chatbot sheet opens.
        mainActivityBinding.miniChatFabLayout.miniChatFab.visibility = View.GONE
        setupChatbot()
    }

    override fun hideChatbot() {
        // Both calls are safe before the chatbot was ever set up. The mini button is hidden either
        // way.
        chatbotBottomSheetBehavior?.closeChatbotAndRemoveMiniFab()
        mainActivityBinding.miniChatFabLayout.miniChatFab.visibility = View.GONE
    }

    private fun handleIntentIfNecessary() {
        // Runs once per activity instance, and once per restored state because hasHandledIntent is
        // saved.
        if (hasHandledIntent) {
            return
        }
        hasHandledIntent = true

        // Reset the customer changed flag
        alarmApplication.customerChanged = false
        val intent = intent

        // handleIntent writes the customer id to switch to into this holder when the intent's
        // token calls for a switch.
        val mi = MutableInt(-1)
        val switchingSystems = handleIntent(intent, mi)
        launchingPasscodeActivity = shouldLaunchPasscodeActivity()

        if (switchingSystems) {
            // The intent is stored in the switch request and replayed afterward. Marking the
            // dashboard request as not made makes the replay build the dashboard for the new
            // customer.
            intent.putExtra("DASHBOARD_REQUEST_WAS_MADE", false)

            // If we're switching systems, listen to the switch and update states as required when the switch completes
            systemSwitcher?.registerSystemChangedListener(systemChangedListener)
            // The intent travels with the switch and comes back through
            // handleIntentPostPermissionsUpdate once the switch completes.
            switchSystemFromIntent(mi.value.toInt(), intent, SwitchingSystemFrom.APP_ACTION)
        }
    }

    private fun executePendingTransactions() {
        // Runs queued fragment transactions synchronously on the fragment manager.
        supportFragmentManager.executePendingTransactions()
    }

    private fun registerGlobalLayoutCallback() {
        val toolbar = mainActivityBinding.toolbarLayout.toolbar
        // The listener only unregisters itself at the first layout of the toolbar.
        toolbar.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                toolbar.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    private fun restoreShortcuts() {
        // Rebuilds the app shortcuts through the application.
        alarmApplication.restoreShortcuts()
    }

    /**
     * Determine if the currently selected system supports viewing history
     *
     * @return true if the currently selected system supports event history
     */
    private fun shouldShowEventHistory(): Boolean {
        // For a selected group, history depends on the enterprise activity menu item; for a single
        // system, on the event history permission.
        return if (isSystemGroupSelected()) {
            // Enterprise view
            supportsEnterpriseActivity()
        } else {
            // Non enterprise view
            multiSystemAccessManager.hasSufficientPermissions(EventHistoryPermissionsChecker())
        }
    }

    override val eventHistoryFragmentInterface: EventHistoryFragmentInterface?
        get() {
        // A history fragment without a view is treated as absent, so callers never drive a
        // fragment whose views are not created.
        return (getFragmentById(R.id.fragment_history)?.takeIf { it.view != null }
            as? EventHistoryFragmentInterface)
    }

    private fun refreshHistoryIfNecessary() {
        val ehfi = eventHistoryFragmentInterface

        // Without a usable history fragment, the refresh is only logged.
        if (ehfi == null) {
            BaseLogger.w("Failed to retrieve HistoryFragment while attempting to refresh")
            return
        }

        refreshHistoryIfNecessary(ehfi, false, false)
    }

    private fun refreshHistoryIfNecessary(ehfi: EventHistoryFragmentInterface, newSystemSelected: Boolean,
                                          forceRefresh: Boolean) {
        // Does nothing for systems without history. On a system switch, the old entries are
        // replaced by a spinner before the refresh.
        if (shouldShowEventHistory()) {
            if (newSystemSelected) {
                // When switching systems, the history fragment needs to clear and
                // show the loading spinner
                ehfi.clearAndDisplayLoadingSpinner()
            }

            ehfi.doRefresh(forceRefresh)
        }
    }

    /**
     * Sets up the Menu and History fragments for the currently selected system
     * @param switching boolean indicating if the currently selected system is changing
     */
    private fun setupMenuAndHistory(switching: Boolean) {
        // With bottom nav, the menu and history live in tabs, so this setup is skipped entirely.
        if (!BottomNavUtils.isBottomNavActive()) {
            // Add menu fragment
            // If we're switching systems, we can reuse the Menu fragment, otherwise create a new one
            // First attempt to reuse the Menu fragment if that operation is supported
            val menuFragment = if (switching) menuFragment else null
            // During a switch, the existing menu fragment is reused and told the system changed.
            // Otherwise a fresh one replaces the menu container.
            if (menuFragment != null) {
                menuFragment.onSystemChanged(null)
            } else {
                replaceFragment(MenuFragment.newInstance(shouldShowMultiSystemAccessView(),
                                                         shouldShowGlyphMenuItemType(),
                                                         multiSystemAccessManager.canShowSystemGroups()),
                                R.id.fragment_menu, false, switching)
            }

            // If system group is selected, show the system group activity history
            if (multiSystemAccessManager.isSystemGroupSelected) {
                // A selected group gets the group history pane, and the standard setup below is
                // skipped.
                showSystemGroupActivityHistory(switching)
                return
            }

            // Add history fragment if not in Enterprise View
            if (!Utils.isNewEventHistoryUIEnabled()) {
                // With the older history UI, the drawer always gets a history fragment. With the
                // new UI, only tablets get one, and phones lock the history drawer closed.
                replaceFragment(HistoryFragment(), R.id.fragment_history, false, switching)
            } else if (alarmApplication.isTablet) {
                if (shouldShowEventHistory()) {
                    replaceFragment(getActivityHistoryFragmentBySelectedSystem(false), R.id.fragment_history,
                                    false, switching)
                }
            } else {
                mainActivityBinding.drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                                                                    mainActivityBinding.fragmentHistory)
            }
        }
    }

    private fun setupDashboard(switching: Boolean) {
        // A selected, showable group gets the group dashboard web view instead of the
        // single-system dashboard.
        if (multiSystemAccessManager.canShowSystemGroups() && multiSystemAccessManager.isSystemGroupSelected) {
            // Enterprise available and enabled - show system group view
            showSystemGroupDashboard()
            return
        }

        setupSingleSystemDashboard(switching)
    }

    private fun setupSingleSystemDashboard(switching: Boolean) {
        // Add dashboard
        val bottomFragment = getBottomFragment(switching)
        // Checked before attaching, so an existing dashboard is replaced rather than stacked on
        // top.
        val alreadyContainsFragment = getFragmentById(R.id.fragment_container) != null

        if (!BottomNavUtils.isBottomNavActive()) {
            if (alreadyContainsFragment) {
                // If the dashboard is already attached, replace it
                replaceFragment(bottomFragment, false, true)
            } else {
                // Attach the dashboard fragment
                attachFragment(bottomFragment, false, false)
            }
        } else {
            // With bottom nav, the dashboard goes into the Home back stack name. It is marked as a
            // replacement whenever the container already holds a fragment.
            attachFragment(fragmentContainerId, bottomFragment, true,
                    alreadyContainsFragment,
                    getBottomNavBackStack(homeMenuItem),
                    true, true)
        }
    }

    private fun setSelectedMenuItem(selectedMenuItem: Int) {
        // Setting the id fires the tab listeners if they are attached. Callers that must avoid
        // that use setSelectedItemIdWithoutListener.
        bottomNavigationView?.selectedItemId = selectedMenuItem
    }

    /**
     * Sets the fade-through transition flag in the fragment's arguments, creating them if needed.
     * */
    private fun AlarmFragment.useFadeThroughTransition() {
        // Keeps existing arguments and adds the transition flag, or creates arguments when there
        // were none.
        val lastOptions = arguments ?: Bundle()
        lastOptions.putBoolean("EXTRA_USE_FADE_THROUGH_TRANSITION", true)
        arguments = lastOptions
    }

    /**
     * Saves the back stack of the current bottom nav tab and attaches the fragment under the given tab
     * @param fragment fragment to attach
     * @param menuItemId id of the bottom nav menu item to select
     */
    override fun <T> attachFragmentToBackstack(fragment: T, menuItemId: Int)
        where T : Fragment, T : DialogListener {

        // Clearing the flag keeps onBackStackChanged from hiding the back arrow on a fragment that
        // did not come from a tab tap.
        fragmentAttachedFromBottomNav = false

        // Run pending fragment operations so the active fragment is up to date
        executePendingTransactions()
        // Nothing happens unless there is an active fragment and the target tab exists in the
        // bottom nav menu. Without bottom nav, the call does nothing.
        val currentFragment = activeContentFragment
        val currentMenuItem = bottomNavigationView?.menu?.findItem(menuItemId)
        //Get active fragment, tracking save and restore of fragment states
        if (currentFragment != null && currentMenuItem != null) {
            // The current tab's stack is saved under its name before switching, and the name is
            // recorded so a later tab tap can restore it.
            val backStackName = getBottomNavBackStack(selectedBottomNavMenuItem)
            currentFragment.useFadeThroughTransition()
            supportFragmentManager.saveBackStack(backStackName)
            currentBackStackList?.add(backStackName)
            setSelectedItemIdWithoutListener(menuItemId)
            val newBackStackName = getBottomNavBackStack(currentMenuItem)
            // If navigating to the More menu from another menu item, the default primary navigation fragment needs to be displayed as well
            if (menuItemId == R.id.nav_more) {
                // Going to More from another tab first attaches More's menu fragment, so backing
                // out of the new screen lands on the menu.
                getPrimaryNavigationFragment(newBackStackName)?.let {
                    attachFragment(fragmentContainerId, it, true, true,
                        newBackStackName, true, true)
                }
            }

            // On More, the fragment is named by its own listener tag and is not set as the primary
            // navigation fragment. On other tabs, it takes the tab's stack name and becomes
            // primary.
            attachFragment(fragmentContainerId, fragment, true, true,
                    if (menuItemId == R.id.nav_more) fragment.listenerTag else newBackStackName,
                    menuItemId != R.id.nav_more, menuItemId != R.id.nav_more)
        }
    }

    private fun setSelectedItemIdWithoutListener(id: Int) {
        // The tracker is updated even though the listener does not run.
        BottomNavMenuItemTracker.currentBottomNavMenuItem = id
        bottomNavigationView?.apply {
            // Both listeners are removed around the programmatic selection, so it does not save
            // and restore back stacks, and then reattached.
            setOnNavigationItemSelectedListener(null)
            setOnNavigationItemReselectedListener(null)
            setSelectedMenuItem(id)
            setOnNavigationItemSelectedListener(this@MainActivity)
            setOnNavigationItemReselectedListener(this@MainActivity)
        }
    }

    private fun setupBottomNav() {
        val bottomNavigationView = mainActivityBinding.bottomNavigationView
        // The bar's own inset listener is removed. The decor view listener set next controls its
        // visibility instead.
        bottomNavigationView.setOnApplyWindowInsetsListener(null)
        setBottomNavVisibilityOnKeyBoardFocusChanged()

        val menu = bottomNavigationView.menu
        // Tabs are pruned before the item references are taken, so removed tabs leave null
        // references.
        setupRemovableBottomNavTabs(menu)

        homeMenuItem = bottomNavigationView.menu.findItem(R.id.nav_home)
        moreMenuItem = bottomNavigationView.menu.findItem(R.id.nav_more)

        // Stack names come from the customer selected now. setupBottomNavForCustomerChanged
        // rebuilds them after a switch.
        backStackId = BackStackIdentifier(customerId)
        updateBottomNavHomeMenuItem()
        bottomNavigationView.setOnNavigationItemSelectedListener(this)
        bottomNavigationView.setOnNavigationItemReselectedListener(this)

        bottomNavigationView.visibility = View.VISIBLE
        this.bottomNavigationView = bottomNavigationView
        // Tinting runs last, when this.bottomNavigationView is already set, so it reaches the bar.
        updateBottomNavIconTint()
    }

    private fun setupChatbot() {
        val chatbotBottomSheet: ChatbotBottomSheetBinding = mainActivityBinding.chatbotBottomSheet

        // The sheet's root is made visible before its behavior is read and opened.
        chatbotBottomSheet.root.visibility = View.VISIBLE

        // On versions isVersionAtLeast15 accepts, the sheet stops at the top system inset and pads
        // its bottom by the same amount, then consumes the insets.
        if (BaseVersionUtils.isVersionAtLeast15()) {
            chatbotBottomSheet.root.setOnApplyWindowInsetsListener { v, insets ->
                val sysWindowInsets = insets.getInsets(WindowInsets.Type.systemBars() or WindowInsets.Type.displayCutout())
                chatbotBottomSheetBehavior?.setExpandedOffset(sysWindowInsets.top)
                v.setPadding(0, 0, 0, sysWindowInsets.top)
                WindowInsets.CONSUMED
            }
        }

        // The cast throws if the layout gives the sheet any other behavior type.
        val behavior = BottomSheetBehavior.from(chatbotBottomSheet.root) as ChatbotBottomSheetBehavior

        // Minimizing shows the floating mini button, and resetting moves it back to its start
        // position and hides it.
        behavior.setupChatbot(chatbotBottomSheet,
            minimizeBehavior = {
                mainActivityBinding.miniChatFabLayout.miniChatFab.visibility = View.VISIBLE
            },
            resetBehavior = {
                with(mainActivityBinding.miniChatFabLayout.miniChatFab) {
                    resetPosition()
                    visibility = View.GONE
                }
            }
        )

        chatbotBottomSheetBehavior = behavior

        // The chat web view is attached only the first time. Reopening shows the existing
        // fragment, so the chat page is not loaded again.
        if (chatbotBottomSheet.fragmentDecagonContainer.getFragment<Fragment?>() == null) {
            chatbotBottomSheetBehavior?.openChatbot()
            attachFragment(EmberWebViewFragment.newInstance(WebViewItemEnum.DECAGON_CHAT,
                                                            R.string.help_assistant_chat_title,
                                                            false), R.id.fragment_decagon_container,
                                                            false, true)
        } else {
            chatbotBottomSheetBehavior?.openChatbot()
        }

        with(mainActivityBinding.miniChatFabLayout.miniChatFab) {
            // The mini button starts at its default position; -1 means no saved coordinates.
            setupPosition(false, -1F, -1F)
            setOnClickListener {
                chatbotBottomSheetBehavior?.openChatbot()
                it.visibility = View.GONE
            }
        }
    }

    private fun setupRemovableBottomNavTabs(menu: Menu) {
        val videoConfig = VideoMenuItemConfig(multiSystemAccessManager)

        // The video tab is removed when configuration says so or a group is selected. Otherwise it
        // shows as Doorbell or Video, and that choice sets isDoorbellOnlyAccount.
        if (videoConfig.shouldRemoveVideoDoorbellMenuItem || isSystemGroupSelected()) {
            removeVideoDoorbellTab(menu)
        } else if (videoConfig.shouldOverrideVideoTabWithDoorbellTab) {
            showDoorbellBottomNavTab(menu)
        } else {
            showVideoBottomNavTab(menu)
        }

        // The Activity tab stays only when history is available; otherwise it is removed and its
        // reference nulled.
        activityMenuItem = if (shouldShowEventHistory()) {
            menu.findItem(R.id.nav_activity)
        } else {
            menu.removeItem(R.id.nav_activity)
            null
        }

        // The Discover tab needs the discover read permission and no group selected.
        discoverMenuItem = if (multiSystemAccessManager.hasSufficientPermissions(DiscoverReadPermissionChecker())
            && !isSystemGroupSelected()) {
            menu.findItem(R.id.nav_discover)
        } else {
            menu.removeItem(R.id.nav_discover)
            null
        }
    }

    private fun supportsEnterpriseActivity(): Boolean {
        // Needs a selected, showable group, the new history UI, and an enterprise activity item
        // among the group's menu items.
        return isSystemGroupSelected() &&
                Utils.isNewEventHistoryUIEnabled() &&
                multiSystemAccessManager.selectedSystemGroupMenuItems.any {
                    it.menuTypeValue == SystemGroupMenuItemEnum.ENTERPRISE_ACTIVITY.value }
    }

    private fun removeVideoDoorbellTab(menu: Menu) {
        // The reference is nulled so comparisons in getBottomNavBackStack cannot match a removed
        // item.
        menu.removeItem(R.id.nav_video_doorbell)
        videoDoorbellMenuItem = null
    }

    private fun showVideoBottomNavTab(menu: Menu) {
        // The shared tab is relabeled as Video, so its primary fragment becomes the video page.
        videoDoorbellMenuItem = menu.findItem(R.id.nav_video_doorbell)?.apply {
            setIcon(R.drawable.icn_feature_video)
            setTitle(R.string.nav_video)
        }
        isDoorbellOnlyAccount = false
    }

    private fun showDoorbellBottomNavTab(menu: Menu) {
        // The shared tab is relabeled as Doorbell, and its primary fragment and back stack name
        // switch to the doorbell versions.
        videoDoorbellMenuItem = menu.findItem(R.id.nav_video_doorbell)?.apply {
            setIcon(R.drawable.icn_feature_doorbell)
            setTitle(R.string.nav_doorbell)
        }
        isDoorbellOnlyAccount = true
    }

    /**
     * Hides the `bottomNavigationView` while the soft keyboard is visible and shows it again
     * once the keyboard is hidden, as long as the active content fragment wants it shown.
     */
    private fun setBottomNavVisibilityOnKeyBoardFocusChanged() {
        // Runs on every inset change. The bar shows only while the keyboard is hidden and, when a
        // content fragment exists, that fragment wants the bar.
        window?.decorView?.setOnApplyWindowInsetsListener { v, windowInsets ->
            val windowCompatInsets = WindowInsetsCompat.toWindowInsetsCompat(windowInsets, v)
            val activeContentFragment = activeContentFragment

            if (null != activeContentFragment) {

                bottomNavigationView?.apply {
                    visibility = if (
                        activeContentFragment.showBottomNavigationView() &&
                        false == windowCompatInsets.isVisible(WindowInsetsCompat.Type.ime())
                    ) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
            } else {
                bottomNavigationView?.apply {
                    visibility = if (
                        false == windowCompatInsets.isVisible(WindowInsetsCompat.Type.ime())
                    ) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
            }

            // The default handling still gets the insets, so the decor view keeps laying out
            // normally.
            v.onApplyWindowInsets(windowInsets)
        }
    }

    // region UI Changes

    /** Updates the title and icon of the home bottom nav item for the selected system or system group */
    private fun updateBottomNavHomeMenuItem() {
        homeMenuItem?.apply {
            // Titles follow this priority: a community resident dashboard says Home, device access
            // says Device Access, any other group says Locations, and a single system says Home.
            val isDeviceAccessSelected = isSystemGroupSelected() &&
                multiSystemAccessManager.selectedSystemGroupMenuItems.isNotEmpty() &&
                multiSystemAccessManager.systemGroupDashboardMenuItem.menuTypeValue ==
                SystemGroupMenuItemEnum.DEVICE_ACCESS.value

            if (isSystemGroupSelected() &&
                multiSystemAccessManager.selectedSystemGroupMenuItems.isNotEmpty() &&
                multiSystemAccessManager.systemGroupDashboardMenuItem.menuTypeValue
                == SystemGroupMenuItemEnum.COMMUNITY_RESIDENT.value
            ) {
                setTitle(R.string.nav_home)
            } else if (isDeviceAccessSelected) {
                setTitle(R.string.system_group_menu_device_access)
            } else if (isSystemGroupSelected()) {
                setTitle(R.string.nav_locations)
            } else {
                setTitle(R.string.nav_home)
            }
            // The icon follows the same group cases through getBottomNavHomeMenuIcon.
            setIcon(getBottomNavHomeMenuIcon())
        }
    }

    /** Updates the colors of the [bottomNavigationView]'s icon and icon tint list. */
    private fun updateBottomNavIconTint() {
        // Two states: selected, and not selected (the negated attribute).
        val states = arrayOf(
            intArrayOf(android.R.attr.state_selected),
            intArrayOf(-android.R.attr.state_selected)
        )

        // During an alarm, for users allowed to see alarm mode, the selected icon turns the alarm
        // color. Otherwise it uses the normal selected color.
        val iconColors = if (
            multiSystemAccessManager.hasSufficientPermissions(AlarmModeReadPermissionChecker()) &&
            ApplicationAlarmStatus.isInAlarm
        ) {
            intArrayOf(getColor(R.color.card_bar_alarm_color), getColor(R.color.bottom_nav_icon))
        } else {
            intArrayOf(getColor(R.color.bottom_nav_icon_selected), getColor(R.color.bottom_nav_icon))
        }

        bottomNavigationView?.itemIconTintList = ColorStateList(states, iconColors)

        // With the incremental dashboard debug flag, the first item view gets the branding
        // background.
        if (DebugFeatureFlags.getIncrementalDashboardFeatureManager().useIncrementalDashboard) {
            (bottomNavigationView?.getChildAt(0) as? BottomNavigationMenuView)?.let { bottomNavView ->
                bottomNavView.get(0)?.setBackgroundResource(R.color.branding_primary)
            }
        }
    }

    // endregion

    // region Back Stacks

    private fun getBottomNavBackStack(item: MenuItem?): String {
        // Maps a tab to its back stack name. Home and More have separate names for groups and
        // single systems, the shared tab picks doorbell or video, and a null, unknown or
        // not-yet-set-up item gives "".
        return if (item != null) {
            backStackId?.let { backStackId ->
                if (item == homeMenuItem) {
                    if (isSystemGroupSelected()) {
                        backStackId.groupHomeBackStack
                    } else {
                        backStackId.homeBackStack
                    }
                } else if (item == videoDoorbellMenuItem) {
                    if (isDoorbellOnlyAccount) {
                        backStackId.doorbellBackStack
                    } else {
                        backStackId.videoBackStack
                    }
                } else if (item == activityMenuItem) {
                    backStackId.activityBackStack
                } else if (item == discoverMenuItem) {
                    backStackId.discoverBackStack
                } else if (item == moreMenuItem) {
                    if (isSystemGroupSelected()) {
                        backStackId.groupMoreBackStack
                    } else {
                        backStackId.moreBackStack
                    }
                } else {
                    ""
                }
            } ?: ""
        } else {
            ""
        }
    }

    fun clearAllBackStacks() {
        // Clears every saved tab stack by name and then the list, so no tab restores screens from
        // before a system switch. Without bottom nav, nothing is done.
        if (BottomNavUtils.isBottomNavActive()) {
            currentBackStackList?.apply {
                forEach {
                    supportFragmentManager.clearBackStack(it)
                }

                clear()
            }
        }
    }

    // endregion

    // region Bottom Nav Actions

    /**
     * Saves the back stack of the currently selected bottom nav item and restores or creates
     * the back stack of the newly selected one.
     *
     * @return true to display the item as the selected item and false if no fragment
     * exists for the item.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // The chatbot sheet closes on any tab tap, even when navigation is then skipped.
        chatbotBottomSheetBehavior?.closeChatbot()

        if (restoredFromConfigurationChange) {
            // The tab is shown as selected without touching any back stack.
            return true // stop navigation from happening again
        }

        fragmentAttachedFromBottomNav = true

        val activeContentFragment = activeContentFragment
        // Stack name of the tab being opened. The old tab's name is taken from
        // selectedBottomNavMenuItem, which still points at the previous tab.
        var backstackTag = getBottomNavBackStack(item)

        if (activeContentFragment != null) {
            val oldTag = getBottomNavBackStack(selectedBottomNavMenuItem)
            // The outgoing fragment gets the fade-through flag before its stack is saved, so the
            // swap animates that way.
            activeContentFragment.useFadeThroughTransition()
            supportFragmentManager.saveBackStack(oldTag)
            currentBackStackList?.add(oldTag)
        }

        // Entering the Home stack counts as returning to the dashboard.
        if (isHomeBackStack(backstackTag)) {
            isReturningToDashboard = true
        }

        // A tab with a saved stack is restored and removed from the list, since its name is no
        // longer saved.
        if (currentBackStackList?.contains(backstackTag) == true) {
            supportFragmentManager.restoreBackStack(backstackTag)
            currentBackStackList?.remove(backstackTag)
        } else if (false == isHomeBackStack(backstackTag)) {
            // User's first time navigating to activity history, video, more, or discover menu
            val fragment = getPrimaryNavigationFragment(backstackTag)
                ?: return false
            // First visit to a non-home tab: its primary fragment is attached under the tab's
            // stack name. If the tab has no primary fragment, false is returned and the tap is not
            // shown as a selection.
            fragment.useFadeThroughTransition()
            attachFragment(
                fragmentContainerId,
                fragment,
                true,
                activeContentFragment != null,
                backstackTag,
                true,
                true
            )
        }

        // Recorded only after navigation succeeded, so restores and saves read the right tab.
        BottomNavMenuItemTracker.currentBottomNavMenuItem = item.itemId

        return true
    }

    private fun isHomeBackStack(backStack: String?): Boolean {
        // Both the single-system and the group home names count as Home.
        return backStack == backStackId?.homeBackStack ||
            backStack == backStackId?.groupHomeBackStack
    }

    private fun getPrimaryNavigationFragment(backStack: String?): AlarmFragment? {
        // Each tab's first screen is picked by comparing stack names. An empty or unknown name
        // gives null.
        return if (null != videoDoorbellMenuItem &&
            isVideoMenuItem(backStack)
        ) {
            VideoFragmentMvp()
        } else if (videoDoorbellMenuItem != null &&
            isDoorbellMenuItem(backStack)
        ) {
            DoorbellTabsFragment.newInstance(false)
        } else if (
            null != activityMenuItem &&
            backStack == getBottomNavBackStack(activityMenuItem)
        ) {
            // Logged when the tab's fragment is created, which means only on the first visit to
            // the tab.
            activityLogger.logActivityOpenedFrom(ActivityAnalyticsLogger.ActivitySource.BOTTOM_NAV)
            if (Utils.isNewEventHistoryUIEnabled()) {
                getActivityHistoryFragmentBySelectedSystem(true)
            } else {
                HistoryFragment()
            }
        } else if (
            null != discoverMenuItem &&
            backStack == getBottomNavBackStack(discoverMenuItem)
        ) {
            if (DiscoverUiCompose.value) {
                DiscoverFragmentCompose()
            } else {
                DiscoverFragment()
            }
        } else if (
            null != moreMenuItem &&
            backStack == getBottomNavBackStack(moreMenuItem)
        ) {
            MenuFragment.newInstance(
                shouldShowMultiSystemAccessView(),
                shouldShowGlyphMenuItemType(),
                multiSystemAccessManager.canShowSystemGroups()
            )
        } else {
            null
        }
    }

    /**
     * @return `true` when `backStack` argument refers to the video doorbell menu item's back stack
     * and the authenticated user's account is not doorbell only.
     * `false` otherwise.
     */
    private fun isVideoMenuItem(backStack: String?): Boolean {
        // Video and doorbell share one stack name, so only the account flag tells them apart.
        return backStack == getBottomNavBackStack(videoDoorbellMenuItem) && !isDoorbellOnlyAccount
    }

    /**
     * @return `true` when `backStack` argument refers to the video doorbell menu item's back stack
     * and the authenticated user's account is doorbell only.
     * `false` otherwise.
     */
    private fun isDoorbellMenuItem(backStack: String?): Boolean {
        return backStack == getBottomNavBackStack(videoDoorbellMenuItem) && isDoorbellOnlyAccount
    }

    override fun onNavigationItemReselected(item: MenuItem) {
        // Tapping the selected tab scrolls its root screen to the top. On a deeper screen the
        // fragment may handle it; otherwise the tab pops back to its root.
        activeContentFragment?.let { activeContentFragment ->
            if (activeContentFragment == supportFragmentManager.primaryNavigationFragment) {
                activeContentFragment.scrollToTop()
            } else if (!activeContentFragment.handleNavigationReselected()) {
                popBackToPrimaryNavigationFragment(item)
            }
        }
    }

    private fun popBackToPrimaryNavigationFragment(item: MenuItem) {
        // The flag is set only when the reselected tab is Home.
        isReturningToDashboard = item == homeMenuItem
        // Passing flag 0 keeps the named entry, so the tab's root fragment stays.
        supportFragmentManager.popBackStack(getBottomNavBackStack(item), 0)
    }

    override val historyFragment: AlarmFragment?
        get() {
        // Returns whatever fragment the history container holds, without the view check
        // eventHistoryFragmentInterface makes.
        return getFragmentById(R.id.fragment_history)
    }

    override val decagonEmberViewFragment: AlarmFragment?
        get() {
        return getFragmentById(R.id.fragment_decagon_container)
    }

    override fun onBackPressed() {
        // Back priority: an expanded chatbot closes first. Then, on a tab root with bottom nav,
        // Home finishes the task and any other tab switches to Home. Everything else goes to the
        // default handling.
        if (chatbotBottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
            chatbotBottomSheetBehavior?.closeChatbot()
        } else if (BottomNavUtils.isBottomNavActive() &&
            supportFragmentManager.primaryNavigationFragment != null &&
            supportFragmentManager.primaryNavigationFragment == activeContentFragment
        ) {
            if (isHomeBackStack(getBottomNavBackStack(selectedBottomNavMenuItem))) {
                // Finishes this activity and those below it in the task.
                finishAffinity()
            } else {
                bottomNavigationView?.selectedItemId = R.id.nav_home
            }
        } else {
            super.onBackPressed()
        }
    }

    // endregion

    // region WebView Implementation

    private fun showWebView(alarmUrlFragment: AlarmFragment, clearBackStack: Boolean) {
        // A non-empty container means there is already content to replace rather than a first
        // attach.
        val activelyUseBottomNav = getFragmentById(R.id.fragment_container) != null

        if (!clearBackStack) {
            // Without clearing, the web view is pushed onto the current stack.
            attachFragment(alarmUrlFragment, true, true)
        } else {
            // With the bottom nav active, a web view that clears the stack lands on the home tab's
            // stack instead of wiping the saved stacks. It is the tab's root only when Home is the
            // tab shown (a group's dashboard), not when opened from the More tab's menu.
            if (BottomNavUtils.isBottomNavActive()) {
                attachFragment(
                    fragmentContainerId,
                    alarmUrlFragment,
                    true,
                    activelyUseBottomNav,
                    getBottomNavBackStack(homeMenuItem),
                    true,
                    isHomeBackStack(getBottomNavBackStack(selectedBottomNavMenuItem))
                )
            } else {
                // Without bottom nav, the back stack is popped at once so the web view becomes the
                // root.
                clearBackStackImmediate(false)

                if (activelyUseBottomNav) {
                    replaceFragment(alarmUrlFragment, addToBackStack = true, allowStateLoss = false)
                } else {
                    attachFragment(alarmUrlFragment, false, false)
                }
            }
        }

        // Custom web views hide the toolbar History action.
        historyItem?.isVisible = false // Hide the history item if we're showing a custom webView
    }

    // endregion

    // region System Group Dashboard, Menu Items, and Rules Handling

    override fun showSystemGroupDashboard() {
        // The group's dashboard menu item decides which web view and title serve as its dashboard.
        val systemGroupMenuItem = SystemGroupMenuItemEnum.fromInt(
            multiSystemAccessManager.systemGroupDashboardMenuItem.menuTypeValue
        )

        // Dashboard views clear the back stack and show the toolbar.
        showSystemGroupWebView(
            SystemGroupMenuItemEnumPresentable.webViewItemEnum(systemGroupMenuItem),
            SystemGroupMenuItemEnumPresentable.title(systemGroupMenuItem),
            showToolbar = true,
            updateToolbar = true
        )
    }

    override fun showSystemGroupOverviewView() {
        showSystemGroupWebView(
            WebViewItemEnum.SYSTEM_GROUP_LOCATIONS_OVERVIEW,
            R.string.system_group_menu_overview,
            showToolbar = true,
            updateToolbar = true
        )
    }

    override fun showSystemGroupSummaryView() {
        showSystemGroupWebView(
            WebViewItemEnum.SYSTEM_GROUP_SUMMARY,
            R.string.system_group_menu_summary,
            showToolbar = true,
            updateToolbar = true
        )
    }

    /**
     * Views with updateToolbar false, like this one, go onto the current back stack instead of
     * clearing it. showSystemGroupWebView passes that flag to showWebView as clearBackStack.
     */
    override fun showSystemGroupFleetView() {
        showSystemGroupWebView(
            WebViewItemEnum.SYSTEM_GROUP_FLEET,
            R.string.system_group_menu_fleet,
            showToolbar = false,
            updateToolbar = false
        )
    }

    override fun showSystemGroupPersonalSafetyView() {
        showSystemGroupWebView(
            WebViewItemEnum.SYSTEM_GROUP_PERSONAL_SAFETY,
            R.string.system_group_menu_personal_safety,
            showToolbar = false,
            updateToolbar = false
        )
    }

    override fun showSystemGroupDeviceAccessView() {
        showSystemGroupWebView(
            WebViewItemEnum.SYSTEM_GROUP_DEVICE_ACCESS,
            R.string.system_group_menu_device_access,
            showToolbar = true,
            updateToolbar = true
        )
    }

    override fun showSystemGroupOccupancyView() {
        showSystemGroupWebView(
            WebViewItemEnum.SYSTEM_GROUP_OCCUPANCY,
            R.string.system_group_menu_occupancy,
            showToolbar = true,
            updateToolbar = true
        )
    }

    override fun showSystemGroupThermostatsView() {
        showSystemGroupWebView(
            WebViewItemEnum.SYSTEM_GROUP_THERMOSTATS,
            R.string.system_group_menu_thermostats,
            showToolbar = false,
            updateToolbar = false
        )
    }

    override fun showSystemGroupReportsView() {
        showSystemGroupWebView(
            WebViewItemEnum.SYSTEM_GROUP_REPORTS,
            R.string.system_group_menu_reports,
            showToolbar = false,
            updateToolbar = false
        )
    }

    override fun showSystemGroupUserAccessView() {
        showSystemGroupWebView(
            WebViewItemEnum.SYSTEM_GROUP_USER_ACCESS,
            R.string.system_group_menu_user_access,
            showToolbar = false,
            updateToolbar = false
        )
    }

    override fun showSystemGroupTemperaturesView() {
        showSystemGroupWebView(
            WebViewItemEnum.SYSTEM_GROUP_TEMPERATURES,
            R.string.system_group_menu_temperatures,
            showToolbar = false,
            updateToolbar = false
        )
    }

    override fun showSystemGroupVideoView() {
        showSystemGroupWebView(
            WebViewItemEnum.SYSTEM_GROUP_VIDEO,
            R.string.system_group_menu_video,
            showToolbar = false,
            updateToolbar = false
        )
    }

    override fun showSystemGroupUsersView() {
        showSystemGroupWebView(
            WebViewItemEnum.SYSTEM_GROUP_USERS,
            R.string.system_group_menu_users,
            showToolbar = false,
            updateToolbar = false
        )
    }

    override fun showSystemGroupLoginInfoView() {
        showSystemGroupWebView(
            WebViewItemEnum.SYSTEM_GROUP_LOGIN_INFORMATION,
            R.string.system_group_menu_login_information,
            showToolbar = false,
            updateToolbar = false
        )
    }

    override fun showSystemGroupContactSupportView() {
        showSystemGroupWebView(
            WebViewItemEnum.SYSTEM_GROUP_CONTACT_SUPPORT,
            R.string.system_group_menu_contact_support,
            showToolbar = false,
            updateToolbar = false
        )
    }

    override fun showSystemGroupCommunityResident() {
        // The community resident home acts as a root view and clears the back stack.
        showSystemGroupWebView(
            WebViewItemEnum.SYSTEM_GROUP_EMBER_COMMUNITY_RESIDENT_HOME,
            R.string.system_group_menu_community_resident,
            showToolbar = true,
            updateToolbar = true
        )
    }

    override fun showSystemGroupIdentityProviderSetup() {
        showSystemGroupWebView(
            WebViewItemEnum.SYSTEM_GROUP_IDENTITY_PROVIDER_SETUP,
            R.string.identity_provider_screen_title,
            showToolbar = false,
            updateToolbar = false,
        )
    }

    // endregion

    /**
     * Show the system group restricted view.
     */
    override fun showSystemGroupRestrictedAccessView() {
        // Arguments here are positional, so they mean updateToolbar false and showToolbar false,
        // and the view stacks on top.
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
     * @param updateToolbar True to clear back-stack entries and hide the toolbar's back arrow
     * @param showToolbar True to show the spinner view in the toolbar.
     */
    private fun showSystemGroupWebView(webViewItem: WebViewItemEnum, headerResource: Int, updateToolbar: Boolean, showToolbar: Boolean) {
        // The group id and its name both come from the manager's current selection.
        val systemGroupId = multiSystemAccessManager.selectedSystemGroupId
        val webView: EmberWebViewFragment = EmberWebViewFragment.newSystemGroupInstance(webViewItem, headerResource, systemGroupId, multiSystemAccessManager.getGroupName(systemGroupId), showToolbar, updateToolbar)
        // updateToolbar also decides whether the back stack is cleared.
        showWebView(webView, updateToolbar)
    }

    /**
     * Show the system group activity history fragment in the history pane.
     *
     * @param overrideBottomNav Will be passed to [replaceFragment].
     */
    fun showSystemGroupActivityHistory(overrideBottomNav: Boolean) {
        val alarmApplication = alarmApplication
        // Only tablets without bottom nav have a history pane, and only groups with enterprise
        // activity fill it.
        if (alarmApplication.isTablet && !BottomNavUtils.isBottomNavActive() && supportsEnterpriseActivity()) {
            val fragment: AlarmFragment = getActivityHistoryFragmentBySelectedSystem(false)
            replaceFragment(fragment, R.id.fragment_history, false, overrideBottomNav)
        }
    }

    /*
        menu methods
     */

    override fun hideMenu() {
        // Does nothing in tablet landscape, during drawer motion or with bottom nav, where no menu
        // drawer can be open.
        if (!isTabletLandscapeMode() && !drawerMoving && !BottomNavUtils.isBottomNavActive()) {
            val fragmentMenu: FrameLayout = mainActivityBinding.fragmentMenu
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

        // A null or empty header hides the title view instead of showing blank text.
        if (headerText.isNullOrEmpty()) {
            brandingTextView.visibility = View.GONE
        } else {
            brandingTextView.text = headerText
            brandingTextView.visibility = View.VISIBLE
        }

        // The support action bar is set again before the home button is configured, so the toolbar
        // is current.
        setSupportActionBar(mainActivityBinding.toolbarLayout.toolbar)
        val actionBar: ActionBar? = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(showHomeButton)
            actionBar.setHomeButtonEnabled(showHomeButton)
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
        var activityId = -1

        if (intent != null) {
            // The launch code is read from the activity's own intent. A missing extra gives -1.
            activityId = intent.getIntExtra("ACTIVITY_TO_LAUNCH", -1)
        }

        // open the issues card in the footer
        if (activityId == 20) {
            // Launch code 20 opens the issues card when the dashboard is built.
            setFooterOpen(CardIssuesLayout::class.java, true)
        }

        // Callers pass their switching or initial-request flag here as the enterprise activity
        // switch.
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
        // Each dashboard card request is queued separately, in provider order.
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
        // The device id comes from the activity's own intent, "" when missing. For example, prefix
        // 21 and device 7 give the settings id "21:7".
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
        // The car read permission gates all three car settings pages. Only the denial message
        // differs.
        attachFragmentIfSufficientPermissions(carSettingsFragment, CarsReadPermissionChecker(), actionHandler)
    }

    /**
     * Handle the new activity action.
     *
     * @param activityToLaunch The activity id used to determine which fragment to launch
     */
    private fun handleNewActivityAction(activityToLaunch: Int) {
        // Handles the codes handleActivityAction does not. Extras here come from the activity's
        // own intent, not the intent passed to handleActivityAction. Unknown codes do nothing.
        when (activityToLaunch) {
            32 -> {
                val usersManagementWebViewFragment: EmberWebViewFragment = EmberWebViewFragment.newInstance(
                    WebViewItemEnum.USERS_MANAGEMENT,
                    R.string.menu_users_management_web
                )
                // The account screens below go on the More tab's stack when bottom nav is active.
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
                attachFragmentIfSufficientPermissions(deviceRequestWebViewFragment, LoginInformationWebViewPermissionsChecker(), R.string.login_information_no_permission, R.id.nav_more)
            }

            37 -> {
                // A missing device extra falls back to "1:0".
                val id_deviceId = BundleUtils.getString(intent.extras, "Device", "1:0")
                val carsFragment = CarsFragment.newInstance(id_deviceId, BottomNavUtils.isBottomNavActive(), false)
                attachFragmentIfSufficientPermissions(carsFragment, CarsReadPermissionChecker(), R.string.car_settings_no_permission)
            }

            60 -> {
                // Code 60 opens the cars list without a device. performTransition uses it after a
                // cars switch.
                val carsFragment = CarsFragment.newInstance(BottomNavUtils.isBottomNavActive(), false)
                attachFragmentIfSufficientPermissions(carsFragment, CarsReadPermissionChecker(), R.string.car_no_permission)
            }

            38 -> {
                // The add-car page gets the raw query parameters from the intent.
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
                // Code 88 builds the check-in prompt from intent extras. Missing values become -1,
                // empty strings and 0.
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
                // Trouble condition pages deny with the generic unexpected error message.
                val troubleConditionsFragment: EmberWebViewFragment = EmberWebViewFragment.newInstance(WebViewItemEnum.EMBER_TROUBLE_CONDITION, intent.getStringExtra("EXTRA_SPECIFIC_ID_TO_PASS_WEBVIEW"), R.string.issues)
                attachFragmentIfSufficientPermissions(troubleConditionsFragment, TroubleConditionsPermissionsChecker(), com.lorvirio.alarmmobile.commonui.R.string.generic_unexpected_error)
            }

            42 -> {
                // The flag tells the page whether bottom nav is active.
                val manageDevicesWebViewFragment: EmberWebViewFragment = EmberWebViewFragment.newInstance(WebViewItemEnum.MANAGE_DEVICES, R.string.menu_manage_devices_web, BottomNavUtils.isBottomNavActive(), false, true, false)
                attachFragmentIfSufficientPermissions(manageDevicesWebViewFragment, ManageDevicesPermissionsChecker(), R.string.manage_devices_no_permissions)
            }

            48 -> {
                val smartCoverageFragment: EmberWebViewFragment = EmberWebViewFragment.newInstance(
                    WebViewItemEnum.EMBER_SMART_COVERAGE,
                    intent.getStringExtra("mktsrc"),
                    R.string.smart_coverage
                )
                // The mktsrc extra is passed to the page as its id.
                attachFragmentIfSufficientPermissions(smartCoverageFragment, SmartCoveragePermissionsChecker(), com.lorvirio.alarmmobile.commonui.R.string.generic_unexpected_error, R.id.nav_more)
            }

            63 -> {
                // The troubleshooting page takes device and condition ids, -1 when missing, and
                // needs the video permission.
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

        val customerToken = intent.getStringExtra("EXTRA_CUSTOMER_TOKEN")
        // A token for another customer starts a switch. The caller then passes this intent along
        // with the switch, and nothing else here runs.
        if (shouldChangeToCustomerWithToken(intent, activityToLaunch, customerToken)) {
            return true
        }

        // intent.extras returns a copy of the extras, so removing the flag from it leaves the
        // intent unchanged. The removal from the intent itself below is what keeps the dialog from
        // showing again.
        if (BundleUtils.getAndRemoveBoolean(intent.extras, "EXTRA_SHOW_SYSTEM_CHANGE_DIALOG") && multiSystemAccessManager
                .multipleSystemsAvailable()
        ) {
            intent.removeExtra("EXTRA_SHOW_SYSTEM_CHANGE_DIALOG")

            // Handle multiple systems and show a dialog to select a system; the intent is passed along in the dialog's extra args
            val position = multiSystemAccessManager.selectedCustomerPosition

            // prepare extra args bundle
            val extraArgsBundle = Bundle()
            // The whole intent rides in the dialog's extra arguments, and onDialogFinished case 6
            // replays it after the user picks a system.
            extraArgsBundle.putParcelable("KEY_SWITCHING_SYSTEM_INTENT", intent)

            // show select system dialog fragment
            val dialogFragmentBuilder = AlarmDialogFragmentNew.Builder(this, 6)
                    .title(R.string.shortcuts_select_system)
                    .singleChoiceItems(ArrayList(multiSystemAccessManager.availableSystemsUnitDescriptions))
                    .setSelectedSingleChoiceItem(position)
                    .positiveButton(R.string.tutorial_next)
                    .cancelable(false)
                    .extraArgs(extraArgsBundle)
            // Request code 6 ties this dialog to the system-selection branch of onDialogFinished.
            showFragmentDialog(dialogFragmentBuilder.build())

            // Returns before the dashboard is set up or any action runs; the dialog result
            // finishes the launch.
            return false
        }

        /*
        dashboard
         */
        hasPerformedInitialRequest = intent.getBooleanExtra("DASHBOARD_REQUEST_WAS_MADE", true)

        // whether the initial history request has already been made
        hasPerformedInitialHistoryRequest = intent.getBooleanExtra("HAS_PERFORMED_INITIAL_HISTORY_REQUEST", false)

        // A customer changed before launch resets cached states and refreshes branding.
        if (intent.getBooleanExtra("EXTRA_CUSTOMER_CHANGED", false)) {
            switchedSystem(true)
        }
        // hasPerformedInitialRequest is passed as the switching flag. For example, a launch made
        // after a dashboard request replaces any existing dashboard.
        setupDashboard(hasPerformedInitialRequest)

        val activityId = intent.getIntExtra("ACTIVITY_TO_LAUNCH", -1)
        // An unknown or missing launch type comes back null or NOT_SET, and both end up in
        // handleActivityAction.
        val launchActionType = LaunchActionTypeEnum.fromInt(
            intent.getIntExtra(
                "LAUNCH_ACTION_TYPE",
                LaunchActionTypeEnum.NOT_SET.value
            )
        )

        if (launchActionType != null) {
            when (launchActionType) {
                LaunchActionTypeEnum.LAUNCH_RVAN_DYNAMIC_ACTION -> {
                    // The rich video notification needs either live video write or saved clips
                    // permission. The ids default to -1 and the story id to "".
                    val correlatedId = intent.getLongExtra("EXTRA_CORRELATED_ID", -1L)
                    val deviceTypeId = intent.getIntExtra("EXTRA_DEVICE_TYPE_ID", -1)
                    val deviceId = intent.getIntExtra("EXTRA_DEVICE_ID", -1)
                    val eventTypeId = intent.getIntExtra("EXTRA_EVENT_TYPE_ID", -1)
                    val storyGuid = intent.getStringExtra("EXTRA_STORY_GUID") ?: ""
                    val dynamicVideoNotificationFragment = DynamicVideoNotificationFragment.newInstance(correlatedId, deviceTypeId, deviceId, eventTypeId, storyGuid)
                    val dynamicVideoNotificationPermissionsList: ArrayList<PermissionsChecker> = ArrayList(listOf(LiveVideoWritePermissionChecker(), SavedClipsHistoryPermissionsChecker()))
                    attachFragmentIfSufficientPermissions(dynamicVideoNotificationFragment, dynamicVideoNotificationPermissionsList, R.string.dynamic_video_insufficient_permissions)
                }
                LaunchActionTypeEnum.LAUNCH_LIVE_VIDEO_WITH_SOUND -> startLiveVideoActivityIfSufficientPermissions(intent, R.string.streaming_insufficient_permissions, true)
                LaunchActionTypeEnum.LAUNCH_LIVE_VIDEO_MUTED -> startLiveVideoActivityIfSufficientPermissions(intent, R.string.streaming_insufficient_permissions, false)
                // The car launch types route by activity code, the same as the default branch.
                LaunchActionTypeEnum.LAUNCH_CAR_STATUS -> {
                    handleActivityAction(intent, activityId, customerToken)
                }
                LaunchActionTypeEnum.LAUNCH_CAR_MAP -> {
                    handleActivityAction(intent, activityId, customerToken)
                }
                LaunchActionTypeEnum.LAUNCH_CAR_TROUBLE_CONDITIONS -> {
                    handleActivityAction(intent, activityId, customerToken)
                }
                else -> {
                    handleActivityAction(intent, activityId, customerToken)
                }
            }
        } else {
            handleActivityAction(intent, activityId, customerToken)
        }
        // Runs after routing on every path except a token switch or the system dialog.
        handleIntentPostAction(intent)

        // false means no token-driven switch was started.
        return false
    }

    private fun hasPermissionsToShowPushDialog(): Boolean {
        // The push dialog is shown only to users who get event notifications and lack the new user
        // setup permission.
        return multiSystemAccessManager.execWithPermissionsManager { mgr ->
            // Only show push dialog with event notification permissions and without new user setup permissions
            return@execWithPermissionsManager EventNotificationsPermissionsChecker().hasSufficientPermissions(
                mgr
            ) && !NewUserSetupPermissionChecker().hasSufficientPermissions(mgr)
        }
    }

    private fun handleIntentPostAction(intent: Intent) {
        if (intent.getBooleanExtra(
                "EXTRA_SHOW_TURN_ON_PUSH_DIALOG",
                false
            ) && hasPermissionsToShowPushDialog()
        ) {
            showFragmentDialog(createTurnOnPushDialog())
        }

        if (intent.getBooleanExtra("SHOW_WHATS_NEW", false)) {
            // The flag is cleared on the intent so the same intent does not show What's New again.
            intent.putExtra("SHOW_WHATS_NEW", false)
            showWhatsNewFragmentDialog(false, true)
        }

        // reset the launch extras
        intent.putExtra("ACTIVITY_TO_LAUNCH", -1)
        intent.putExtra("EXTRA_CORRELATED_ID", 0L)

        // Location permissions are checked after every handled intent.
        locationPermissionPresenter?.checkRelevantPermissions()
    }

    override fun onStart() {
        super.onStart()
        // The system changed listener is registered on both switchers even before onCreate has
        // finished. The other work below waits for that.
        systemSwitcher?.registerSystemChangedListener(systemChangedListener)
        systemGroupSwitcher?.registerSystemChangedListener(systemChangedListener)

        if (!activityWillRestart) {
            // This activity starts receiving model updates only while it is started.
            alarmApplication.addModelDelegate(this)

            // Register notification broadcast receivers
            registerReceivers()

            // If session token is null or empty, the session has expired
            val sessionToken = RequestProcessor().getSessionToken()
            // A missing or empty session token means the session expired. Delegates and receivers
            // are removed, and the user is told.
            if (sessionToken.isNullOrEmpty()) {
                AlarmDelegatesManager.removeAlarmDelegate(this)
                alarmApplication.removeModelDelegate(this)
                unregisterReceivers()

                // should notify that you have signed out.
                this.notifySessionExpired()
                return
            }

            // Refresh if the initial requests haven't been performed yet and the passcode screen isn't being launched
            if ((!this.hasPerformedInitialRequest || !this.hasPerformedInitialHistoryRequest) && !this.launchingPasscodeActivity) {
                refreshActiveContentFragment()
            }

            val spinnerSwipeView = mainActivityBinding.toolbarLayout.spinnerSwipeView
            if (accessibilityManager != null) {
                // Add listener for accessibility change states
                accessibilityStateChangeListener =
                    AccessibilityStateChangeListener { enabled: Boolean ->
                        val contentFragment = activeContentFragment
                        // Swiping the toolbar spinner is off while accessibility is enabled, and
                        // otherwise follows the content fragment.
                        if (contentFragment != null) spinnerSwipeView.setSwipeEnabled(
                            !enabled && contentFragment.enabledSwipeForSwipeSpinner()
                        )
                    }
                accessibilityManager!!.addAccessibilityStateChangeListener(
                    accessibilityStateChangeListener!!
                )
            }

            // Match the status bar appearance to the toolbar color
            if (BaseVersionUtils.isVersionAtLeast15()) {
                // On versions isVersionAtLeast15 accepts, the status bar appearance follows the
                // toolbar color.
                InsetUtils.setStatusBarAppearance(
                    this,
                    AlarmBrandingManager().getToolbarColor(this)
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (!activityWillRestart) {

            // Returning from the Android settings, recheck the location permissions
            if (BaseVersionUtils.isVersionAtLeast12() && startedAndroidSettings) {
                startedAndroidSettings = false
                locationPermissionPresenter?.onRequestBackgroundAndPreciseLocationPermissionResult()
            }

            // A removal deferred by clearAlarms runs here, now that transactions are allowed
            // again.
            if (shouldClearAlarmMode) {
                shouldClearAlarmMode = false
                clearAlarms(false)
            }
        }
    }

    override fun onRestart() {
        super.onRestart()


        // If the task was in the background, reset the passcode entered flag
        if (alarmApplication.isTaskInBackground) {
            setPasscodeEntered(false)
        }
        // The passcode screen shows when a launch was pending or the base class says it is needed.
        // The pending flag is cleared first.
        if (launchingPasscodeActivity || shouldLaunchPasscodeActivity()) {
            launchingPasscodeActivity = false
            passcodeActivityLauncher.launch(PasscodeLockActivity.getPasscodeActivityIntent(this))
        }
    }

    override fun onStop() {
        super.onStop()

        // Unregister the system changed listeners
        systemSwitcher?.unregisterSystemChangedListener()
        systemGroupSwitcher?.unregisterSystemChangedListener()

        if (!activityWillRestart) {
            // The keyboard listener is removed from the same view it was added to, chosen by
            // layout mode.
            val currentGlobalView = getCurrentGlobalView()
            currentGlobalView?.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
            alarmApplication.removeModelDelegate(this)

            // Un-register receivers
            unregisterReceivers()

            // Remove listener for accessibility change states
            if (accessibilityStateChangeListener != null && accessibilityManager != null) {
                // Removes the listener added in onStart and nulls it, so the next start creates
                // exactly one.
                accessibilityManager!!.removeAccessibilityStateChangeListener(
                    accessibilityStateChangeListener!!
                )
            }
            accessibilityStateChangeListener = null

            // Try to send metrics reports
            MetricsReporter.sendMetrics(
                mobileDeviceInfoLambda(),
                MetricsSender(multiSystemAccessManager.hasSufficientPermissions(MobileMetricsPermissionChecker()))
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        locationPermissionPresenter?.apply {
            unregisterFromDelegates()
        }

        // make sure the listener is removed
        window?.decorView?.setOnApplyWindowInsetsListener(null)
        if (spinnerSwipeViewGlobalLayoutListener != null) {
            // Removes the spinner's layout listener if one is still registered.
            mainActivityBinding.toolbarLayout.spinnerSwipeView.viewTreeObserver.removeOnGlobalLayoutListener(
                spinnerSwipeViewGlobalLayoutListener
            )
            spinnerSwipeViewGlobalLayoutListener = null
        }

        // Clears the dashboard card cache's reorderable cards on destroy.
        DashboardCardCacheImpl.clearReorderableCards()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Location request codes 2010, 2012 and 1011 go to the location presenter. The last two
        // are also gated by version checks. Every code still reaches super.
        if (requestCode == 2010) {
            locationPermissionPresenter?.onRequestPermissionsResult(permissions, grantResults)
        } else if (requestCode == 2012 &&
            BaseVersionUtils.isVersionAtLeast11()
        ) {
            locationPermissionPresenter?.onRequestBackgroundAndPreciseLocationPermissionResult()
        } else if (requestCode == 1011 && BaseVersionUtils.isVersionAtLeast12()) {
            locationPermissionPresenter?.onRequestBackgroundAndPreciseLocationPermissionResult()
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onRetainCustomNonConfigurationInstance(): Any {
        // If onRetainCNCI is being called, then we assume a config change is happening.
        configChanging = true
        restoredFromConfigurationChange = true
        // Any non-null value keeps this callback active; the returned object is never read.
        return Any() // some value other than null, it isn't used
    }

    /**
     * Create and send any requests necessary for populating the data in the active fragment, as well as history and event history.
     */
    private fun refreshActiveContentFragment() {
        val contentFragment = activeContentFragment

        // The content is refreshed only before the first request, on the UI thread. The progress
        // indicator is hidden afterward.
        if (contentFragment != null && !hasPerformedInitialRequest) {
            contentFragment.runOnUiThread {
                contentFragment.doRefresh()
                hideProgressIndicator()
            }
        }

        // Refresh history if the event history should be open in landscape | or activity history should be visible in dual window.
        if (shouldTryRefreshHistory()) {
            // Refreshing history marks the first history request as done and clears the pending
            // request.
            refreshHistoryIfNecessary()
            hasPerformedInitialHistoryRequest = true
            shouldPerformInitialHistoryRequest = false
        }
        // Marked done whether or not a content fragment existed.
        hasPerformedInitialRequest = true
    }

    private fun shouldTryRefreshHistory(): Boolean {
        // History refreshes either for the first time in tablet landscape when it is shown, or
        // when a pending request exists under the older history UI.
        return (!hasPerformedInitialHistoryRequest && shouldShowEventHistory() && isTabletLandscapeMode()) ||
                shouldPerformInitialHistoryRequest()
    }

    /**
     * Creates a listener that hides the footer while the keyboard is shown and
     * notifies the active fragment when the keyboard is shown or hidden.
     */
    private fun createGlobalLayoutListener(globalView: View?): OnGlobalLayoutListener {
        return OnGlobalLayoutListener {
            // With bottom nav the footer is left alone. Otherwise the keyboard hides it. The
            // active fragment is told either way.
            val shown = isKeyboardShown(globalView)
            if (!BottomNavUtils.isBottomNavActive()) {
                mainActivityBinding.footerImageLayout.visibility =
                    if (shown) View.GONE else View.VISIBLE
            }
            activeContentFragment?.onKeyboardChanged(shown)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        // Returns false, so no menu is shown while onCreate has not finished.
        if (activityWillRestart) {
            return false
        }


        // Add the trouble conditions menu item if specified
        if (shouldCreateTroubleConditionsMenuItem()) {
            createTroubleConditionsMenuItem(menu)
        }

        // Create history menu item
        if (areDrawersEnabled) {
            // Collapse the spinner view when the history item is first created
            if (historyItem == null) {
                // The spinner collapses only when the History item is first created. Later menu
                // rebuilds leave it as is.
                addSpinnerSwipeViewGlobalLayoutListenerSafely { obj: SpinnerSwipeView ->
                    obj.collapse()
                }
            }
            // The History action is added on every menu creation in drawer mode, and the field
            // then points at the newest item.
            historyItem = menu.add(
                Menu.NONE,
                MenuItemIds.HISTORY.id,
                Menu.NONE,
                R.string.action_bar_history_text
            )
                .setIcon(
                    BrandedDrawables.tintDrawable(
                        this,
                        GlyphConstants.HISTORY,
                        alarmApplication.brandingManager.getToolbarTextColor(this)
                    )
                )
            setVisibilityOnHistoryItem(true)

            // History always appears as a toolbar icon, never in the overflow.
            MenuItemCompat.setShowAsAction(historyItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS)
        } else {
            // Without drawers, the spinner also gets its margin before collapsing.
            addSpinnerSwipeViewGlobalLayoutListenerSafely { obj: SpinnerSwipeView ->
                obj.setMargin()
                obj.collapse()
            }
        }

        // Disable history if sliding menu disabled or event history not shown
        val contentFragment = activeContentFragment
        if (contentFragment != null && historyItem != null) {
            // History is enabled only when the content allows the sliding menu and history is
            // available.
            historyItem!!.isEnabled =
                contentFragment.allowsSlidingMenu() && shouldShowEventHistory()
        }
        return true
    }

    /**
     * Modify the [SpinnerSwipeView] when [MainActivity.areDrawersEnabled] changes.
     *
     * @param behavior - Specify margin / collapsed or only collapsed.
     */
    private fun addSpinnerSwipeViewGlobalLayoutListenerSafely(behavior: Behavior<SpinnerSwipeView>) {
        val spinnerSwipeView = mainActivityBinding.toolbarLayout.spinnerSwipeView
        // At most one spinner layout listener is kept: any previous one is removed first.
        if (spinnerSwipeViewGlobalLayoutListener != null) {
            spinnerSwipeView.viewTreeObserver.removeOnGlobalLayoutListener(
                spinnerSwipeViewGlobalLayoutListener
            )
        }
        spinnerSwipeViewGlobalLayoutListener = SpinnerSwipeViewGlobalLayoutListener(behavior, spinnerSwipeView)
        spinnerSwipeView.viewTreeObserver.addOnGlobalLayoutListener(spinnerSwipeViewGlobalLayoutListener)
    }

    /**
     * Whether or not the menu key press should be allowed for this fragment: the key must be the menu key, the menu must not
     * have been clicked already, the view must not be in tablet landscape mode, and the active fragment must allow the sliding menu.
     *
     * @return Whether or not the menu key press should invoke the global menu
     */
    private fun slidingMenuAllowed(keyCode: Int): Boolean {
        // Returns false unless the key is the menu key, it is not already handled, the layout is
        // not tablet landscape, and a content fragment allows the sliding menu.
        return if (keyCode != KeyEvent.KEYCODE_MENU || menuClicked || isTabletLandscapeMode()) {
            false
        } else {
            val contentFragment = activeContentFragment
            contentFragment != null && contentFragment.allowsSlidingMenu()
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (activityWillRestart) {
            return super.onKeyUp(keyCode, event)
        }

        // Normal menu key press.
        if (keyCode == KeyEvent.KEYCODE_MENU && menuClicked) {
            // Releasing the menu key re-allows the next toggle.
            menuClicked = false
        }
        return super.onKeyUp(keyCode, event)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId == android.R.id.home) {
            // ignore this click if a fragment transaction shouldn't be attempted now
            if (!shouldAttemptFragmentTransaction()) {
                // The Home press is refused while fragment transactions are not allowed.
                return false
            }


            val contentFragment = activeContentFragment

            // If the active fragment is currently allowing users to press the back arrow:
            //  - and handleBackArrow returns false, then pop from the back stack
            //  - in either case return true
            // Otherwise, return true if the fragment handles the item, or toggle the menu and return false
            return if (contentFragment != null && contentFragment.showBackArrow()) {
                // The fragment may handle its back arrow. Otherwise one entry is popped, heading
                // toward the dashboard.
                if (!contentFragment.handleBackArrow()) {
                    isReturningToDashboard = true
                    supportFragmentManager.popBackStack()
                }
                true
            } else if (contentFragment != null && contentFragment.onOptionsItemSelected(item)) {
                true
            } else {
                // Pressing the hamburger opens or closes the menu, and false lets other handlers
                // see the press.
                toggleMenu()
                false
            }
        } else if (itemId == MenuItemIds.HISTORY.id) {
            // The History action toggles the history drawer or pane.
            toggleHistoryDrawer()
            return false
        }
        return false
    }

    override fun onBackStackChanged() {
        // The toggle follows the arrow wish of whichever fragment is now on top.
        handleActionBarToggleChanged(activeContentFragment)

        // Open the Device History Drawer and clear the fragment results
        if (fragmentResults?.containsKey("cancel_command_frag_close") == true && !Utils.isNewEventHistoryUIEnabled()) {
            // A cancel-command close opens history and clears results, but only under the older
            // history UI.
            toggleHistoryDrawer()
            clearFragmentResults()
        }

        // The video or doorbell root reached from a tab tap hides its back arrow. The flag is
        // consumed so later stack changes leave the arrow alone.
        if (fragmentAttachedFromBottomNav && BottomNavMenuItemTracker.isVideoDoorbellMenuItem) {
            fragmentAttachedFromBottomNav = false
            when (val contentFragment = activeContentFragment) {
                is VideoFragmentMvp -> {
                    contentFragment.setShowBackArrow(false)
                }
                is DoorbellTabsFragment -> {
                    contentFragment.setShowBackArrow(false)
                }
            }
        }
    }

    fun handleActionBarToggleChanged(fragment: AlarmFragment?) {
        // Only a change between hamburger and arrow animates; a repeated wish does nothing.
        if (fragment != null) {
            val showBackArrow = fragment.showBackArrow()
            val actionBar = supportActionBar

            // case for transition from hamburger to back arrow
            if (showBackArrow && !arrowCurrentlyShown) {
                animateActionBar(0f, 1f)
                arrowCurrentlyShown = true
                // The description is updated along with the icon so accessibility announces back.
                actionBar?.setHomeActionContentDescription(commonuiR.string.back_button)

                // case for transition from back arrow to hamburger
            } else if (!showBackArrow && arrowCurrentlyShown) {
                animateActionBar(1f, 0f)
                arrowCurrentlyShown = false
                actionBar?.setHomeActionContentDescription(R.string.drawer_open)
            }
        } else {
            BaseLogger.e("Cannot determine whether to show back arrow because passed in fragment was null.")
        }
    }

    override fun setActiveOverlayCard(card: AlarmCardLayout<*>?) {
        // setActiveOverlayCard stores the card here; a null clears it.
        activeOverlayCard = card
    }

    private fun refreshAllFragmentsForCustomerChanged(showProgressIndicator: Boolean) {
        // Refreshes every fragment for a changed customer: pops the back stack, hides the stale
        // content, rebuilds menu, history and bottom nav, optionally rebuilds the dashboard, and
        // clears the changed flag.
        val backStackEntryCount = supportFragmentManager.backStackEntryCount
        if (backStackEntryCount > 0) {
            clearBackStackImmediate(false)
        }

        val activeContentFragment = activeContentFragment
        // The old content is hidden until the new dashboard replaces it.
        activeContentFragment?.view?.visibility = View.GONE

        isReturningToDashboard = true

        setupMenuAndHistory(true)

        setupBottomNavForCustomerChanged()

        // The dashboard is rebuilt only when the caller asks to show progress.
        if (showProgressIndicator) {
            setupDashboard(false)
        }

        finishChangingCustomer()
    }

    private fun finishChangingCustomer() {
        // Cleared so toggleMenu and refreshDashboardIfNecessary do not refresh again.
        alarmApplication.customerChanged = false
    }

    override fun isTabletLandscapeMode(): Boolean =
        tabletLandscapeMode

    override fun <T> getSelectedIndex(c: Class<T>): Int {
        // An unknown class gives 0. A null class uses the "" key.
        return selectedDeviceItemIndexMap?.get(c?.canonicalName ?: "") ?: 0
    }

    override fun <T> setSelectedIndex(c: Class<T>, i: Int) {
        // The map is created on first write.
        selectedDeviceItemIndexMap = selectedDeviceItemIndexMap ?: HashMap()
        selectedDeviceItemIndexMap?.set(c?.canonicalName ?: "", i)
    }

    override fun showAlarms(
        alarmItems: ArrayList<AlarmPresentable>,
        alarmStatus: AlarmStatusPresentable?,
        isRedState: Boolean,
        alarm: CancelableAlarm?
    ) {
        // The first alarm attaches the alarm mode fragment and asks for assessment info. Later
        // calls only pass the updated alarms to its presenter.
        if (currentAlarmModeFragment == null) {
            currentAlarmModeFragment = AlarmModeFragment()
            attachFragment(currentAlarmModeFragment, mainActivityBinding.alarmModeContainer.id, false, false)
            makeAlarmAssessmentInfoRequest()
        } else {
            val alarmModePresenter: AlarmModePresenter? =
                currentAlarmModeFragment?.presenter
            alarmModePresenter?.onUpdateAlarms(alarmItems, alarm, isRedState)
        }
        // Rebranding and retinting follow the alarm state after every update.
        brandWindow()
        updateBottomNavIconTint()
    }

    /**
     * Hide alarm mode.
     */
    override fun clearAlarms(isInestedLevel3Cancel: Boolean) {
        alarmModeFragment?.run {
            // Assessment info is requested only when an alarm start time is recorded.
            if (AlarmModeHelperImpl.alarmModeStartTime.isNotEmpty()) {
                makeAlarmAssessmentInfoRequest()
            }
            // If a transaction cannot run now, the removal is deferred to onResume through
            // shouldClearAlarmMode.
            if (shouldAttemptFragmentTransaction()) {
                supportFragmentManager.beginTransaction().remove(this).commit()
            } else {
                shouldClearAlarmMode = true
            }
        }
        currentAlarmModeFragment = null
        // The cancel-verify countdown is reset as alarm mode ends.
        CurrentCancelVerifyAlarmCountdown.cancelVerifyAlarmCountdownTime = 0
        brandWindow()
        updateBottomNavIconTint()
        AlarmLogger.dropBreadCrumb("Alarm Mode: Alarm Mode has ended.")
    }

    private fun makeAlarmAssessmentInfoRequest() {
        val requestProcessor = RequestProcessor()
        val getAlarmAssessmentInfoRequest =
            GetAlarmAssessmentInfoRequest(customerId, AlarmModeHelperImpl.alarmModeStartTime)
        getAlarmAssessmentInfoRequest.listener =
            BaseModelRequestListener(getAlarmAssessmentInfoRequest, alarmApplication)
        requestProcessor.queueRequest(getAlarmAssessmentInfoRequest)
    }

    override fun refreshBranding() {
        // Returns before the support action bar exists, because setUpDrawers calls this during
        // setup.
        if (supportActionBar == null) {
            return
        }

        val textColor = alarmApplication.brandingManager.getToolbarTextColor(this)
        mainActivityBinding.toolbarLayout.toolbar.setTitleTextColor(textColor)

        mainActivityBinding.toolbarLayout.run {

            val brandingTextView = brandingTextView.brandingTextView
            val brandingSubtitleTextView = brandingSubtitleTextView.brandingSubtitleTextView
            val brandingImageView = brandingImageView.brandingImageView

            // The logo is 60% of the toolbar height. For example, a 168 px toolbar gives 100.8,
            // which rounds to 101 px.
            brandingImageView.layoutParams.height =
                (getToolbarHeight(this@MainActivity) * 0.6f).roundToInt()

            val alarmBrandingManager = AlarmBrandingManager()
            val imageBytes =
                alarmBrandingManager.getResizedToolbarLogo(brandingImageView.layoutParams.height)

            // A logo replaces both title views. Without one, the unit description shows as the
            // title, except in tablet landscape.
            if (imageBytes != null) {
                brandingTextView.visibility = View.GONE
                brandingSubtitleTextView.visibility = View.GONE
                brandingImageView.visibility = View.VISIBLE
                brandingImageView.setImageBitmap(imageBytes)
            } else {
                brandingTextView.visibility = if (isTabletLandscapeMode()) View.GONE else View.VISIBLE
                brandingSubtitleTextView.visibility = View.GONE
                brandingImageView.visibility = View.GONE

                brandingTextView.text = multiSystemAccessManager.selectedCustomerUnitDescription
            }
            // The spinner is always hidden; initActionBarSpinner shows it again for fragments that
            // use one.
            spinnerSwipeView.visibility = View.GONE
        }
    }

    /**
     * Get the height of the toolbar
     *
     * @return 0 if this can't be determined
     */
    private fun getToolbarHeight(context: Context): Int {
        // On newer versions, the height comes from the theme's action bar size. Otherwise it is
        // the action bar's current height, 0 when none.
        return if (BaseVersionUtils.isVersionAtLeast15()) {
            val styledAttributes = context.theme.obtainStyledAttributes(
                intArrayOf(attr.actionBarSize)
            )
            // Releases the styled attributes after the single dimension is read.
            styledAttributes.use {
                it.getDimension(0, 0f).toInt()
            }
        } else {
            supportActionBar?.height ?: 0
        }
    }

    override fun brandWindow() {
        // The window, the action bar and the spinner are branded first. The menu and history
        // filter buttons follow.
        BrandingUtils.brandWindow(
            this, window, supportActionBar,
            mainActivityBinding.toolbarLayout.spinnerSwipeView, resources,
            alarmApplication.brandingManager
        )

        menuFragment?.refreshCustomerButtonBranding(
            alarmApplication.brandingManager.getToolbarColor(this),
            alarmApplication.brandingManager.getToolbarTextColor(this)
        )

        eventHistoryFragmentInterface?.refreshFilterButtonBranding()
    }

    override fun updateSpinner(
        dropdownAdapter: ArrayAdapter<*>?,
        navItems: List<String>,
        selectedPosition: Int
    ) {
        mainActivityBinding.toolbarLayout.spinnerSwipeView.setElements(
            alarmApplication,
            dropdownAdapter,
            navItems,
            selectedPosition
        )
    }

    override fun updateSpinner(navItems: List<String>, selectedPosition: Int) =
        updateSpinner(null, navItems, selectedPosition)

    /**
     * Collapse the spinner swipe view, if it is visible
     */
    private fun collapseSpinnerSwipeViewIfVisible() {
        val spinnerSwipeView = mainActivityBinding.toolbarLayout.spinnerSwipeView

        // Only a visible spinner is collapsed.
        if (spinnerSwipeView.visibility == View.VISIBLE) {
            spinnerSwipeView.collapse()
        }
    }

    override fun collapseSpinnerSwipeView() {
        collapseSpinnerSwipeView(false)
    }

    override fun collapseSpinnerSwipeView(shouldCollapseUntilNextLayout: Boolean) {
        // true skips the immediate collapse. Either way, it collapses again after the next layout,
        // then the one-shot listener removes itself.
        if (!shouldCollapseUntilNextLayout) {
            collapseSpinnerSwipeViewIfVisible()
        }

        val spinnerSwipeView = mainActivityBinding.toolbarLayout.spinnerSwipeView

        spinnerSwipeView.viewTreeObserver.addOnGlobalLayoutListener(
            object :
                ViewTreeObserver.OnGlobalLayoutListener {

                override fun onGlobalLayout() {
                    collapseSpinnerSwipeViewIfVisible()
                    spinnerSwipeView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        )
    }

    /**
     * Resizes logo to be proper scale, if null is provided a null is returned
     *
     * @param bytes the array representing the logo
     */
    private fun createResizedBitmap(bytes: ByteArray?): Bitmap? {
        if (bytes == null) {
            return null
        }

        // Bytes that do not decode give null, just like missing bytes.
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return null
        // Scales to 20 dp tall with the same ratio for width. For example, density 3 gives 60 px,
        // so a 120 px logo is halved to 60 px.
        val targetHeight = 20 * resources.displayMetrics.density
        val heightRatio = targetHeight / bitmap.height
        val matrix = Matrix()
        matrix.postScale(heightRatio, heightRatio)

        return try {
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        } catch (e: OutOfMemoryError) {
            BaseLogger.w(e, "Could not resize footer logo - out of memory")
            null
        }
    }

    /**
     * Called to perform a request for new dashboard data. This method is responsible for posting a DashboardRequest
     * to the RequestProcessor for processing.
     *
     * @param dashboardRefreshReason reason for refreshing current dashboard data
     */
    override fun performDashboardRequest(dashboardRefreshReason: Int) {
        // Plain dashboard requests use source 1.
        performDashboardRequestWithSource(dashboardRefreshReason, 1)
    }

    override fun performDashboardRequestWithSource(
        dashboardRefreshReason: Int,
        source: Int
    ) {
        val customerId = customerId

        // With no selected customer (-1), no request is made and nothing is marked done.
        if (customerId != -1) {
            val extraData = Bundle()
            extraData.putInt(
                "EXTRA_DASHBOARD_REFRESH_REASON",
                dashboardRefreshReason
            )
            val dashboardRequest = DashboardRequest(
                customerId,
                source,
                ApplicationAlarmStatus.isInAlarm

            )
            dashboardRequest.listener =
                BaseModelRequestListener(
                    dashboardRequest,
                    alarmApplication,
                    extraData
                )
            RequestProcessor().queueRequest(dashboardRequest)
            // The timing event is started with true when the refresh reason is 1.
            ADCAnalyticsUtilsActions.startTimeEventForDashboardRequest(
                this@MainActivity,
                dashboardRefreshReason == 1
            )

            // Marked done as soon as the request is queued, not when it succeeds.
            hasPerformedInitialRequest = true

            // Dashboard cards are flagged to update when attached, so cards added later still
            // refresh.
            dashboardCardDelegateHelper?.forwardResultToDashboardCardDelegate {
                it.shouldUpdateWhenCardIsAttached = true
            }
        }
    }

    /**
     * Create a transition animation between the states of the menu/back arrow icons. 1 means to
     * animate from closed, to open, where as 0 indicates that it should animate from opened, to closed.
     *
     * @param from animate away from this value in the animation
     * @param to animate towards this value in the animation
     */
    private fun animateActionBar(from: Float, to: Float) {
        // Does nothing without drawers, since only the drawer toggle draws the arrow.
        if (areDrawersEnabled) {
            val animator = ValueAnimator.ofFloat(from, to)
            animator.addUpdateListener { animation ->
                val v = animation.animatedValue as Float
                // Each frame feeds the animated value to the toggle as a slide offset. The
                // throwaway view only fills the parameter.
                drawerToggle?.onDrawerSlide(View(this@MainActivity), v)
            }
            animator.interpolator = DecelerateInterpolator()
            // The change takes 300 ms and slows toward the end.
            animator.duration = 300
            animator.start()
        }
    }

    override fun toggleMenu() {
        // In drawer mode, the menu drawer toggles when it is not moving. In tablet landscape, a
        // pending customer change refreshes everything. Otherwise nothing happens.
        when {
            // for normal mode, toggle when not currently animating
            !isTabletLandscapeMode() && !drawerMoving && !BottomNavUtils.isBottomNavActive() -> toggleDrawers()
            // when in landscape and customer has changed, update the menu and reload the dashboard
            isTabletLandscapeMode() && alarmApplication.customerChanged ->
                refreshAllFragmentsForCustomerChanged(true)
        }
    }

    /**
     * Open the menu drawer if closed, else close it
     */
    private fun toggleDrawers() {
        val drawerLayout = mainActivityBinding.drawerLayout ?: return
        val menuLayout = mainActivityBinding.fragmentMenu

        // Opening the menu also closes the history drawer, so only one drawer is open at a time.
        if (drawerLayout.isDrawerOpen(menuLayout)) {
            drawerLayout.closeDrawer(menuLayout)
        } else {
            drawerLayout.openDrawer(menuLayout)
            // make sure  history drawer is closed
            val historyLayout = mainActivityBinding.fragmentHistory
            if (drawerLayout.isDrawerOpen(historyLayout)) {
                drawerLayout.closeDrawer(historyLayout)
            }
        }
    }

    override fun showHistory() {
        showHistoryHelper(null)
    }

    fun showHistoryAtTimestamp(timestamp: Long?) {
        showHistoryHelper(timestamp)
    }

    /**
     * Show the history screen. With the bottom nav active this navigates to the history
     * fragment, otherwise it toggles the history drawer.
     */
    private fun showHistoryHelper(timestamp: Long?) {
        if (BottomNavUtils.isBottomNavActive()) {
            // With bottom nav, history opens on the Activity tab; if that tab was removed, nothing
            // happens. Without bottom nav, the drawer toggles.
            val fragment =
                if (Utils.isNewEventHistoryUIEnabled()) {
                    getActivityHistoryFragmentWithTimestamp(timestamp)
                } else {
                    HistoryFragment()
                }
            attachFragmentToBackstack(fragment, R.id.nav_activity)
            activityLogger.logActivityOpenedFrom(ActivityAnalyticsLogger.ActivitySource.APP_REDIRECT)
        } else {
            toggleHistoryDrawer()
            activityLogger.logActivityOpenedFrom(ActivityAnalyticsLogger.ActivitySource.DASHBOARD_WITHOUT_BOTTOM_NAV)
        }
    }

    /**
     * Toggle the history panel
     *
     */
    override fun toggleHistoryDrawer(animate: Boolean) {
        // check to make sure history is supported and not animating.
        if (shouldShowEventHistory() && !drawerMoving && !BottomNavUtils.isBottomNavActive()) {
            // Tablet landscape refreshes history in place. A fullscreen layout attaches a new
            // fragment with a toolbar. Otherwise the drawer toggles, with animate passed on to
            // toggleDrawers.
            when {
                // Tablet landscape refreshes the pane, while fullscreen history pushes a new
                // fragment. The drawer is toggled only when history uses the drawer.
                isTabletLandscapeMode() -> refreshHistoryIfNecessary()
                showHistoryFullscreen() -> attachFragment(
                    getActivityHistoryFragmentBySelectedSystem(true), true, true
                )
                else -> {
                    toggleDrawers(animate)
                }
            }
        }
    }

    /**
     * Create the respective Activity History fragment (enterprise or standard) based on the current
     * system selected.
     */
    private fun getActivityHistoryFragmentBySelectedSystem(
        shouldShowToolbar: Boolean
    ): BaseActivityHistoryFragment<out BaseActivityHistoryView, out BaseActivityHistoryPresenter> =
        if (multiSystemAccessManager.isSystemGroupSelected) {
            // A selected group gets the enterprise history. This check does not require groups to
            // be showable.
            EnterpriseActivityHistoryFragment.newInstance(shouldShowToolbar)
        } else {
            val customerId = multiSystemAccessManager.selectedCustomerId
            val isStayerEnabled = false
            val isFollowerEnabled = true
            val timeZoneIdString = AlarmDateUtils.getTimeZone().id
            // The follower value is passed for both of the last two flags.
            ActivityHistoryFragment.newInstance(
                shouldShowToolbar,
                ActivityHistoryExtraProperties(
                    customerId,
                    isStayerEnabled,
                    isFollowerEnabled,
                    isFollowerEnabled,
                    timeZoneIdString
                )
            )
        }

    private fun toggleDrawers(animate: Boolean) {
        val drawerLayout = mainActivityBinding.drawerLayout ?: return
        val historyLayout = mainActivityBinding.fragmentHistory
        if (drawerLayout.isDrawerOpen(historyLayout)) {
            drawerLayout.closeDrawer(historyLayout, animate)
        } else {
            // Opening the history drawer is logged; closing it is not.
            ADCAnalyticsUtils
                .feature(ActivityAnalyticsFeature.featureName, "Dashboard", "Open History")

            drawerLayout.openDrawer(historyLayout, animate)
            // make sure menu drawer is closed
            val menuLayout = mainActivityBinding.fragmentMenu
            // Opening history also closes the menu drawer.
            if (drawerLayout.isDrawerOpen(menuLayout)) {
                drawerLayout.closeDrawer(menuLayout, animate)
            }
        }
    }

    override fun showFragmentDialog(dialogFragment: DialogFragment) {
        // Dialogs are dropped, not queued, while the passcode screen is launching.
        if (launchingPasscodeActivity) {
            // No dialogs are shown while the passcode activity is launching.
        } else {
            super.showFragmentDialog(dialogFragment)
        }
    }

    override fun replaceFragment(fragment: AlarmFragment) {
        val imageSensorFragmentClassName = ImageSensorDetailsFragmentMvp::class.java.name
        val savedClipFragmentClassName = SavedClipExoPlaybackFragment::class.java.name
        val videoFragmentClassName = VideoFragmentMvp::class.java.name
        val doorbellFragmentClassName = DoorbellTabsFragment::class.java.name

        // Pop an image sensor or saved clip fragment, or clear the back stack over a video or doorbell fragment
        val fragmentManager = supportFragmentManager
        // The let returns the pop's Boolean, which is never null, so each fallback runs only when
        // the fragment before it was not found. For example, with an image sensor fragment
        // present, only that entry is popped.
        fragmentManager.findFragmentByTag(imageSensorFragmentClassName)?.let {
            fragmentManager.popBackStackImmediate()
        }?: run {
            fragmentManager.findFragmentByTag(savedClipFragmentClassName)?.let {
                fragmentManager.popBackStackImmediate()
            }
        }?: run {
            // Only when neither detail screen is present does a video or doorbell screen clear the
            // back stack.
            if (fragmentManager.findFragmentByTag(videoFragmentClassName) != null
                    || fragmentManager.findFragmentByTag(doorbellFragmentClassName) != null) {
                clearBackStack()
            }
        }

        // With bottom nav, a video or doorbell fragment that matches the account goes to the video
        // tab's stack. Everything else goes to the base replace.
        if (BottomNavUtils.isBottomNavActive() && isCorrectVideoDoorbellTab(fragment)) {
            attachFragmentToBackstack(fragment, R.id.nav_video_doorbell)
        } else {
            super.replaceFragment(fragment)
        }
    }

    // Since videofragment and doorbelltabsfragment share the same menu option
    // overwrite the video fragment with doorbell if there is doorbell only
    private fun isCorrectVideoDoorbellTab(fragment: AlarmFragment) = if (isDoorbellOnlyAccount) {
        // Doorbell-only accounts accept only the doorbell fragment, and other accounts only the
        // video fragment.
        fragment is DoorbellTabsFragment
    } else {
        fragment is VideoFragmentMvp
    }

    public override fun attachFragment(fragment: Fragment?, addToBackstack: Boolean, shouldMoveFragmentToBack: Boolean) {
        if (shouldMoveFragmentToBack) {
            // Attaching with the move-to-back flag set first hides any progress indicator.
            hideProgressIndicator()
        }

        super.attachFragment(fragment, addToBackstack, shouldMoveFragmentToBack)

        // A new screen drops the overlay card, so back and outside touches behave normally there.
        activeOverlayCard = null

        // An open menu drawer closes after any attach.
        if (areDrawersEnabled) {
            val drawerLayout = mainActivityBinding.drawerLayout
            drawerLayout?.apply {
                val menu = mainActivityBinding.fragmentMenu
                if (isDrawerOpen(menu)) {
                    closeDrawer(menu)
                }
            }
        }
    }

    /**
     * Shows the history at the specified timestamp and logs where it was opened from.
     */
    private fun launchHistory(activitySource: String?, timestamp: Long? = null) {
        // A null or empty target id means a push; anything else is a deep link.
        val source = if (activitySource.isNullOrEmpty()) {
            ActivityAnalyticsLogger.ActivitySource.PUSH_NOTIFICATION
        } else {
            ActivityAnalyticsLogger.ActivitySource.DEEP_LINK
        }
        activityLogger.logActivityOpenedFrom(source)

        // A deep link to history without permission shows a message. History still opens below.
        if (!activitySource.isNullOrEmpty() && !shouldShowEventHistory() ) {
            showToastOrSnackBarFromBackground(R.string.event_filter_no_permission)
        }
        // Filters are cleared so history opens unfiltered, and a history request is marked
        // pending.
        clearHistoryFilters(this)
        showHistoryAtTimestamp(timestamp)
        shouldPerformInitialHistoryRequest = true
    }

    override fun updateForFragmentProperties(alarmFragment: AlarmFragment) {
        // Applies the new fragment's chrome: branding, fullscreen or normal bars, footer, title
        // and spinner, tab bar, orientation and drawers.
        refreshBranding()
        val actionBar = supportActionBar
        if (BottomNavUtils.isBottomNavActive()) {
            // With bottom nav, both toolbar content insets are 16 dp.
            updateToolbarContentInsets(ScreenUtils.dpToPixels(16f))
        }
        val footerImage = mainActivityBinding.footerImage
        // Fullscreen fragments hide the action bar, the system UI and the footer. The rest is
        // reset to the default state and then filled from the fragment.
        if (alarmFragment.isFullscreen) {
            actionBar?.hide()
            super.hideSystemUI()
            footerImage.visibility = View.GONE
        }
        else {
            super.showSystemUI()
            actionBar?.show()

            showActionBarShadow(alarmFragment.hasActionBarShadow())
            setActionBarToDefaultState()
            footerImage.visibility = if (!alarmFragment.hidesFooter()) View.VISIBLE else View.GONE

            val toolbarBinding = mainActivityBinding.toolbarLayout
            val brandingManager = alarmApplication.brandingManager
            val brandingTextView = toolbarBinding.brandingTextView.brandingTextView
            val brandingSubtitleTextView = toolbarBinding.brandingSubtitleTextView.brandingSubtitleTextView
            val brandingImageView = toolbarBinding.brandingImageView.brandingImageView

            initActionBarTextView(alarmFragment, brandingManager, brandingTextView, brandingSubtitleTextView, brandingImageView)
            initActionBarSpinner(alarmFragment)
        }
        // With bottom nav, the fragment decides both the back arrow and whether the tab bar shows.
        if (BottomNavUtils.isBottomNavActive() && actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(alarmFragment.showBackArrow())
            setBottomNavigationViewVisibility(alarmFragment.showBottomNavigationView())
        }

        // The fragment decides the screen orientation.
        requestedOrientation = getOrientationForFragment(alarmFragment)
        updateDrawers(alarmFragment)
    }

    private fun updateDrawers(fragment: AlarmFragment?) {
        if (fragment == null) { return }

        // Read once and reused for both panes, the History item and locking.
        val eventHistoryEnabled = shouldShowEventHistory()

        // false asks for the menu pane's visibility and true, below, for the history pane's.
        mainActivityBinding.fragmentMenu.visibility = getVisibilityForDrawer(
            fragment.isFullscreen,
            isTabletLandscapeMode(),
            eventHistoryEnabled,
            false
        )

        mainActivityBinding.fragmentHistory.visibility = getVisibilityForDrawer(
            fragment.isFullscreen,
            isTabletLandscapeMode(),
            eventHistoryEnabled,
            true
        )

        historyItem?.apply {
            // The History item shows only when the fragment wants it and history is available.
            setVisibilityOnHistoryItem(fragment.showHistory())
            isEnabled =  fragment.allowsSlidingMenu() && eventHistoryEnabled
        }

        try {
            // Without bottom nav, the menu highlights the fragment's row, and both panes follow
            // the fragment's sliding-menu setting.
            if (!BottomNavUtils.isBottomNavActive()) {
                menuFragment?.let {
                    it.setSelectedRow(fragment.menuTitleResource)
                    it.toggleEnabled(fragment.allowsSlidingMenu())
                }

                eventHistoryFragmentInterface?.toggleEnabled(fragment.allowsSlidingMenu() && eventHistoryEnabled)
            }
        }
        catch (ce: ClassCastException) {
            BaseLogger.w(ce, "Sliding menu contained an invalid fragment")
        }

        lockDrawersForFragment(fragment, eventHistoryEnabled)
    }

    private fun setVisibilityOnHistoryItem(visible: Boolean) {
        historyItem?.isVisible = (visible && shouldShowEventHistory())
    }

    /**
     * With bottom nav, both panes are gone. For history with a group: visible only on a
     * non-fullscreen tablet with enterprise activity. For a single system: visible when history is
     * enabled, except on a fullscreen tablet. The menu is visible except on a fullscreen tablet.
     */
    open fun getVisibilityForDrawer(fullscreen: Boolean, tablet: Boolean, eventHistoryEnabled: Boolean, historyChecked: Boolean): Int {
        // Only the visibility of the drawers is decided here; locking them is handled separately.

        return if (BottomNavUtils.isBottomNavActive()) {
            View.GONE
        } else {
            if (historyChecked) {
                if (multiSystemAccessManager.isSystemGroupSelected) {
                    if (tablet && !fullscreen && supportsEnterpriseActivity()) {
                        // Allow opening Recent Activity from tablet view.
                        View.VISIBLE
                    }
                    else {
                        // disable history button if in system group
                        View.GONE
                    }
                }
                else {
                    if (eventHistoryEnabled) {
                        // tablet shouldn't display history button if fullscreen mode
                        if (tablet && fullscreen) {
                            View.GONE
                        }
                        else {
                            View.VISIBLE
                        }
                    }
                    else {
                        // disable history button if disabled
                        View.GONE
                    }
                }
            }
            else {
                // tablet shoudn't display menu button if fullscreen mode
                if (tablet && fullscreen) {
                    View.GONE
                }
                else {
                    View.VISIBLE
                }
            }
        }
    }

    private fun setActionBarToDefaultState() {
        val toolbarBinding = mainActivityBinding.toolbarLayout
        toolbarBinding.brandingTextView.brandingTextView.visibility = View.GONE
        toolbarBinding.brandingSubtitleTextView.brandingSubtitleTextView.visibility = View.GONE
        toolbarBinding.brandingImageView.brandingImageView.visibility = View.GONE
        toolbarBinding.spinnerSwipeView.visibility = View.GONE
        toolbarBinding.cancelButton.visibility = View.GONE

        // The default state shows the up arrow only without bottom nav.
        supportActionBar?.setDisplayHomeAsUpEnabled(!BottomNavUtils.isBottomNavActive())

        if (isTabletLandscapeMode()) {
            // Tablet landscape drops the navigation icon.
            toolbarBinding.toolbar.navigationIcon = null
        }
    }

    private fun lockDrawersForFragment(fragment: AlarmFragment?, eventHistoryEnabled: Boolean) {
        if (areDrawersEnabled) {
            // Locks act only in drawer mode. A fragment that does not allow the sliding menu locks
            // both drawers closed.
            val shouldAllowManualOpen = fragment?.allowsSlidingMenu() == true

            // Set up the drawer layout
            val drawerLayout = mainActivityBinding.drawerLayout
            val drawerLockMode =
                    if (shouldAllowManualOpen) DrawerLayout.LOCK_MODE_UNLOCKED else DrawerLayout.LOCK_MODE_LOCKED_CLOSED

            drawerLayout?.apply {
                setDrawerLockMode(drawerLockMode, mainActivityBinding.fragmentMenu)

                // Lock the history drawer if event history is disabled or shown fullscreen
                var historyLockMode = drawerLockMode
                // History also stays locked when it is not available or shows fullscreen.
                val shouldHideEventHistory = (!eventHistoryEnabled || showHistoryFullscreen())

                if (shouldHideEventHistory) {
                    historyLockMode = DrawerLayout.LOCK_MODE_LOCKED_CLOSED
                }

                setDrawerLockMode(historyLockMode, mainActivityBinding.fragmentHistory)
            }

            supportActionBar?.apply {
                // Home stays enabled when the fragment offers either the menu or a back arrow.
                setHomeButtonEnabled((fragment?.allowsSlidingMenu() == true) || (fragment?.showBackArrow() == true))
            }
        }
    }

    fun lockMenuAndHistoryDrawers(lock: Boolean) {
        if (areDrawersEnabled) {
            val drawerLayout = mainActivityBinding.drawerLayout
            val drawerLockMode = if (lock) DrawerLayout.LOCK_MODE_LOCKED_CLOSED else DrawerLayout.LOCK_MODE_UNLOCKED

            drawerLayout?.apply {
                setDrawerLockMode(drawerLockMode, mainActivityBinding.fragmentMenu)

                // Also keep the history drawer locked if history is shown fullscreen
                var historyLockMode = drawerLockMode
                // Unlocking leaves the history drawer locked when history shows fullscreen.
                val shouldHideEventHistory = lock || showHistoryFullscreen()
                if (shouldHideEventHistory) {
                    historyLockMode = DrawerLayout.LOCK_MODE_LOCKED_CLOSED
                }

                setDrawerLockMode(historyLockMode, mainActivityBinding.fragmentHistory)
            }
        }
    }

    override fun showWhatsNewFragmentDialog(marketingCampaign: Boolean, outageOnly: Boolean) {
        // outageOnly picks the value 5 and otherwise 0. marketingCampaign does not affect the
        // result.
        val listener =  if (outageOnly) 5 else 0
        val fragment = WhatsNewDialogFragment.newInstance(listenerTag, listener)
        showFragmentDialog(fragment)
    }

    fun initActionBarTextView(fragment: AlarmFragment?,
                              brandingManager: BrandingManager,
                              brandingTextView: ToolbarTextView,
                              brandingSubtitleTextView: ToolbarTextView,
                              brandingImageView: ImageView) {
        // A fragment title shows as text, with clicks and long clicks taken from the fragment.
        // Otherwise the toolbar shows the brand logo or plain text.
        if (fragment != null && fragment.hasTitle()) {
            brandingTextView.text = fragment.titleString
            brandingTextView.visibility = View.VISIBLE
            brandingTextView.setOnClickListener(if (fragment.canClickTitle()) fragment.getTitleOnClickListener() else null)
            brandingTextView.isClickable = fragment.canClickTitle()
            brandingTextView.setOnLongClickListener(if (fragment.canLongClickTitle()) fragment.getTitleOnLongClickListener() else null)
            brandingTextView.isLongClickable = fragment.canLongClickTitle()
            // The subtitle shows only for fragments that have one.
            if (fragment.hasSubtitle()) {
                brandingSubtitleTextView.text = fragment.subtitleString
                brandingSubtitleTextView.visibility = View.VISIBLE
            } else {
                brandingSubtitleTextView.visibility = View.GONE
            }
        } else {
            val shouldUseToolbarBrandingImage = shouldUseToolbarBrandingImage(brandingManager.hasHeaderLogo())
            if (shouldUseToolbarBrandingImage) {
                brandingImageView.visibility = View.VISIBLE
                // The logo gets a description for screen readers.
                brandingImageView.contentDescription = getString(R.string.accessibility_login_logo,
                        getString(R.string.app_logo_label))
            } else {
                brandingTextView.visibility = View.VISIBLE
            }

            brandingSubtitleTextView.visibility = View.GONE
        }
    }

    private fun initActionBarSpinner(fragment: AlarmFragment?) {
        val toolbarBinding = mainActivityBinding.toolbarLayout
        val swipeSpinner = toolbarBinding.spinnerSwipeView
        // Fragments with a spinner hide the title views and fill the spinner. Others remove the
        // spinner's listeners so stale callbacks cannot fire.
        if (fragment != null && fragment.hasFragmentActionBarSpinner()) {
            toolbarBinding.brandingTextView.brandingTextView.visibility = View.GONE
            toolbarBinding.brandingSubtitleTextView.brandingSubtitleTextView.visibility = View.GONE
            toolbarBinding.brandingImageView.brandingImageView.visibility = View.GONE
            swipeSpinner.visibility = View.VISIBLE
            swipeSpinner.setSupportsSwipe(fragment.supportsSwipe())
            swipeSpinner.setListener(fragment.swipeSpinnerOnEventListener)
            swipeSpinner.setElements(alarmApplication, fragment.getListForSwipeSpinner(),
                    fragment.selectedItemInListForSwipeSpinner,
                    fragment.enabledSwipeForSwipeSpinner())
        } else {
            swipeSpinner.removeListeners()
        }
    }

    protected open fun shouldShowMultiSystemAccessView(): Boolean {
        // Subclasses may change this. By default the multi-system view shows only without bottom
        // nav.
        return !BottomNavUtils.isBottomNavActive()
    }

    private fun showActionBarShadow(hasShadow: Boolean) {
        mainActivityBinding.actionBarShadow.visibility = if (hasShadow) View.VISIBLE else View.GONE
    }

    override fun showProgressIndicator(isHalfScreenProgressIndicator: Boolean) {
        // The flag is recorded so a retried request can show the same indicator again.
        isProgressIndicatorShowing = isHalfScreenProgressIndicator
        mainActivityBinding.fragmentProgressBar.startAnimation(isHalfScreenProgressIndicator)
    }

    override fun hideProgressIndicator() {
        isProgressIndicatorShowing = false
        mainActivityBinding.fragmentProgressBar.stopAnimation()
    }

    public override fun showLoadingBar() {
        mainActivityBinding.apply {
            // Shows the spinner and hides the retry text and button, undoing the retry state.
            fragmentLoadingBar.visibility = View.VISIBLE
            fragmentLoadingSpinner.visibility = View.VISIBLE
            fragmentLoadingRetryText.visibility = View.GONE
            fragmentLoadingRetryButton.visibility = View.GONE
        }
    }

    public override fun hideLoadingBar() {
        mainActivityBinding.fragmentLoadingBar.visibility = View.GONE
    }

    override fun finishFragment() {
        // Each finish marks a return toward the dashboard before popping.
        isReturningToDashboard = true
        super.finishFragment()
    }

    override fun finishFragment(requestCodeToSetFor: Int) {
        isReturningToDashboard = true
        super.finishFragment(requestCodeToSetFor)
    }

    override fun finishFragment(fragmentToPopToTag: String) {
        isReturningToDashboard = true
        super.finishFragment(fragmentToPopToTag)
    }

    override fun setFooterVisibility(visibility: Int) {
        mainActivityBinding.footerImage.visibility = visibility
    }

    override fun <T : BaseRequest<*>> notifyUnexpectedError(request: T, exception: HttpException?) {
        // Offline failures clear the whole request queue, not just this request.
        if (!Connectivity.isConnected(this) || request.hasNoConnection) {
            RequestProcessor().clearQueue()

            if (request is DashboardRequest) {
                // A failed first dashboard request shows the retry state. After a first success,
                // the app is told there is no connection.
                if (hasPerformedInitialRequest) {
                    alarmApplication.notifyNoConnection(request)
                }
                else {
                    // Show the retry state of the loading bar
                    runOnUiThread {
                        eventHistoryFragmentInterface?.displayNoHistory()
                        mainActivityBinding.fragmentLoadingBar.visibility = View.VISIBLE
                        mainActivityBinding.fragmentLoadingSpinner.visibility = View.GONE
                        mainActivityBinding.fragmentLoadingRetryText.visibility = View.VISIBLE
                        mainActivityBinding.fragmentLoadingRetryButton.visibility = View.VISIBLE
                    }
                }
            } else {
                alarmApplication.notifyNoConnection(request)
            }
        } else {
            // Online failures show a message unless the request is excepted, then stop refreshing
            // and notify the app.
            if (!request.isExceptedFromGenericErrorHandling()) {
                showSnackbar(HttpRequestFailMessageProvider.getRequestFailedErrorMessage(
                    exception, this))
            }
            clearRefreshing()
            alarmApplication.notifyOnRequestFailed(request, exception)
        }
    }

    /**
     * Register local broadcast receivers
     */
    private fun registerReceivers() {
        // Registered in onStart and unregistered in onStop, so it runs only while started.
        LocalBroadcastManager.getInstance(this).registerReceiver(launchRateAppDialog, IntentFilter("ARMED_LAUNCH_RATE_DIALOG"))
    }

    /**
     * Unregister local broadcast receivers
     */
    private fun unregisterReceivers() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(launchRateAppDialog)
    }

    override fun <T : BaseRequest<*>> handleNoConnection(request: T) {
        // Cache this here since it could possibly change while waiting to see if we should retry the request.
        val showedProgressIndicator = isProgressIndicatorShowing

        // Each request is retried once, after the processor's delay, at the front of the queue.
        if (!request.hasRetried) {
            request.hasRetried = true
            val requestProcessor = RequestProcessor()
            val handler = UiThreadHandler()
            handler.postDelayed({
                if (showedProgressIndicator) {
                    showProgressIndicator(true)
                }
                requestProcessor.queueRequestAsFirst(request)
            }, requestProcessor.retryDelay)
        } else {
            // On the second failure, refreshing stops and the user is told.
            clearRefreshing()

            // If the task is not in the background, then show the dialog or snackbar. Otherwise, notify the app there was an error.
            if (!alarmApplication.isTaskInBackground) {
                // In the foreground, the user gets a dialog, or a snackbar with the incremental
                // dashboard. In the background, only the app is notified.
                if (!DebugFeatureFlags.getIncrementalDashboardFeatureManager().useIncrementalDashboard) {
                    createNoConnectionDialog(R.string.alert_dialog_no_connection, showedProgressIndicator, request)
                } else {
                    showSnackbar(R.string.alert_dialog_no_connection)
                }
            } else {
                alarmApplication.notifyOnRequestFailed(request, null)
            }
        }
    }

    /**
     * Create a dialog asking the user to turn on push notifications
     *
     * @return dialog
     */
    private fun createTurnOnPushDialog(): AlarmDialogFragmentNew =
        AlarmDialogFragmentNew.Builder(this, 4).title(R.string.push_dialog_title)
                .message(R.string.push_dialog_message).positiveButton(R.string.push_dialog_turn_on)
                .negativeButton(R.string.push_dialog_cancel).build() as AlarmDialogFragmentNew

    override fun onDialogFinished(requestCode: Int, resultCode: Int, variableResults: Intent?) {
        super.onDialogFinished(requestCode, resultCode, variableResults)

        // Request codes match the dialogs this class builds: 4 push, 6 system selection, 7 command
        // timeout, 2011 and 2013 location. Code 8 is also handled.
        when (requestCode) {
            // Turn on push notifications
            4 -> if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
                // Accepting the push dialog opens notification settings.
                attachFragment(DeviceNotificationsFragment.newInstance(true), true, true)
            }
            // Go to Android settings for location
            2013 -> {
                if (BaseVersionUtils.isVersionAtLeast12()) {
                    // On versions isVersionAtLeast12 accepts, accepting opens settings and marks
                    // the trip for onResume. Declining rechecks location at once.
                    if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
                        startActivity(LocationRequestFragmentHelper.getGoToAndroidSettingsIntent(this))
                        startedAndroidSettings = true
                    } else {
                        locationPermissionPresenter?.onRequestBackgroundAndPreciseLocationPermissionResult()
                    }
                }
            }
            // Request background location permission
            2011 -> {
                if (BaseVersionUtils.isVersionAtLeast11()) {
                    if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
                        // Accepting asks for background location with code 2012, which
                        // onRequestPermissionsResult handles.
                        requestAndroidPermissions(2012,
                                arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION))
                    } else {
                        locationPermissionPresenter?.onRequestBackgroundAndPreciseLocationPermissionResult()
                    }
                }
            }
            // System selection
            6 -> {
                if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
                    val defaultSelectedIntent = multiSystemAccessManager.selectedCustomerPosition
                    // The chosen position comes from the dialog and falls back to the current
                    // selection.
                    val selectedSystemPosition = variableResults?.getIntExtra("selected_single_choice_item", defaultSelectedIntent)
                            ?: defaultSelectedIntent
                    // The position indexes the available systems. The name notwithstanding, this
                    // is the newly chosen system.
                    val oldSystemInfo = multiSystemAccessManager.availableSystems[selectedSystemPosition]
                    val oldCustomerId = multiSystemAccessManager.selectedCustomerId

                    val extras = variableResults?.getBundleExtra("extra_args")
                    val systemSwitchIntent = BundleUtils.getAndRemoveParcelable(extras, "KEY_SWITCHING_SYSTEM_INTENT") as Intent?
                    val newCustomerId = oldSystemInfo.customerId
                    // Choosing another system switches and replays the stored intent. Choosing the
                    // current one replays the intent right away.
                    if (oldCustomerId != newCustomerId) {
                        switchSystemFromIntent(newCustomerId, systemSwitchIntent, SwitchingSystemFrom.SYSTEM_SELECTION_DIALOG)
                    } else if (systemSwitchIntent != null) {
                        //An extra activity needs to be started for the current system
                        handleIntent(systemSwitchIntent, MutableInt(-1))
                    }
                }
            }
            // Go to activity
            7 -> {
                val bundle = variableResults?.getBundleExtra("extra_args");
                // A missing target becomes 0, which never triggers a switch.
                val targetCustomerId = bundle?.getInt("EXTRA_TARGET_CUSTOMER_ID") ?: 0

                //Switch systems and then open the history screen if the user tapped "go to activity" and the event was for a different system
                if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE && customerId != targetCustomerId && targetCustomerId != 0) {
                    val bundle = BundleUtils.newBundle("KEY_SWITCHING_SYSTEM_FROM", SwitchingSystemFrom.APP_ACTION)
                    val intent = Intent()
                    intent.putExtra("ACTIVITY_TO_LAUNCH", 1)
                    bundle.putParcelable("KEY_SWITCHING_SYSTEM_INTENT", intent)
                    switchSystem(targetCustomerId, bundle)
                } else if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
                    showHistory()
                }
            }
            // Chatbot consent
            8 -> {
                // Only result 1 opens the chatbot.
                if (resultCode == 1) {
                    chatbotBottomSheetBehavior?.openChatbot()
                }
            }
        }
    }

    /**
     * Filter out update notifications by request class
     */
    override fun isUpdateRelevant(requestClass: String): Boolean {
        // Only poll, review, irrigation and permission updates pass, plus group menu responses
        // with bottom nav and security lists with alarm mode enabled.
        return ReviewAppRequest::class.java.canonicalName == requestClass || UberPollRequest::class.java.canonicalName == requestClass || GetIrrigationDetailsRequest::class.java.canonicalName == requestClass ||
            GetCustomerPermissionsRequest::class.java.canonicalName == requestClass || BottomNavUtils.isBottomNavActive() && GetSystemGroupMenuRequest::class.java.canonicalName == requestClass
            || Utils.isAlarmModeEnabled() && SecuritySystemListRequest::class.java.canonicalName == requestClass
    }

    override fun <T : BaseResponse> handleUpdate(response: T?, extraData: Bundle) {
        // Only two of the accepted types act here; the others are ignored.
        when (response) {
            is GetSystemGroupMenuResponse -> {
                handleGetSystemGroupMenuResponse(response, extraData)
            }
            is GetSecuritySystemListResponse -> {
                alarmModeBehavior?.performBehavior(response)
            }
        }
    }

    override fun <T : BaseResponse> uberPollingTimedOut(response: T?, extraData: Bundle) {
        if (response is UberPollResponse) {
            // A timed-out command shows the timeout dialog. Otherwise the failure message from the
            // extras shows.
            if (response.getTimedOutCommandString()?.isNotEmpty() == true) {
                showCommandTimeoutDialog(response.getTimedOutCommandString().toString(), response.customerId)
            } else {
                showPollingFailedMessage(extraData.getString("EXTRA_POLLING_FAILED_MESSAGE"))
            }
        }
    }

    private fun showCommandTimeoutDialog(commandTimeoutMessage: String, targetCustomerId: Int) {
        // The target customer travels with the dialog so "go to activity" can switch to it.
        val extraArgs = Bundle().apply { putInt("EXTRA_TARGET_CUSTOMER_ID", targetCustomerId) }
        showFragmentDialog(DialogFactory.buildCustomImageDialog(
            CustomImageDialogModel(
                listenerTag,
                7,
                CommandTimeoutUtils.getCommandTimeoutTitle(multiSystemAccessManager, targetCustomerId).getString(this),
                R.drawable.command_failure,
                commandTimeoutMessage,
                R.string.command_timeout_dialog_go_to_activity,
                R.string.command_timeout_dialog_dismiss,
                false,
                extraArgs)))
    }

    /**
     * Show the polling request failed message
     *
     * @param message    the failure message
     */
    private fun showPollingFailedMessage(message: String?) {
        // A null or empty message is only logged.
        if (message?.isNotEmpty() == true) {
            showGenericFragmentDialog(message)
        } else {
            BaseLogger.w("Notified of polling failed but no message to show")
        }
    }

    override fun <T : FrameLayout> setFooterOpen(clazz: Class<T>, isOpen: Boolean) {
        val footerOpenStates = footersStates ?: HashMap()
        // Keyed by canonical name; the map is created on first write.
        footerOpenStates[clazz?.canonicalName ?: ""] = isOpen
        footersStates = footerOpenStates
    }

    override fun <T : FrameLayout> getFooterOpen(clazz: Class<T>): Boolean {
        // An unknown class reads as closed.
        return footersStates?.get(clazz?.canonicalName ?: "") ?: false
    }

    override fun <T : FrameLayout> setSelectedTabbedFooterTab(clazz: Class<T>, index: Int) {
        val tabTypes = selectedTabbedFooterIndexes ?: HashMap()
        tabTypes[clazz?.canonicalName ?: ""] = index
        selectedTabbedFooterIndexes = tabTypes
    }

    override fun <T : FrameLayout> getSelectedTabbedFooterTab(clazz: Class<T>): Int {
        val tabTypes = selectedTabbedFooterIndexes
        return if (tabTypes != null) {
            // -1 means no saved tab, including when the map is null.
            tabTypes[clazz?.canonicalName ?: ""] ?: -1
        } else {
            -1
        }
    }

    override fun <T : FrameLayout> removeSelectedTabbedFooterTab(clazz: Class<T>) {
        val tabTypes = selectedTabbedFooterIndexes
        // Nothing to remove when the map is null.
        if (tabTypes != null) {
            tabTypes.remove(clazz?.canonicalName ?: "")
        }
    }

    override fun showToolBarCancelButton(showCancel: Boolean, displayHomeAsUp: Boolean) {
        val toolbarBinding = mainActivityBinding.toolbarLayout
        val toolbarTextView = toolbarBinding.brandingTextView.brandingTextView

        // Cancel mode hides every other toolbar view and the up arrow. With bottom nav, the insets
        // drop to 0.
        if (showCancel) {
            toolbarBinding.cancelButton.visibility = View.VISIBLE
            toolbarBinding.brandingSubtitleTextView.brandingSubtitleTextView.visibility = View.GONE
            toolbarBinding.brandingImageView.brandingImageView.visibility = View.GONE
            toolbarBinding.spinnerSwipeView.visibility = View.GONE
            toolbarTextView.visibility = View.GONE
            if (BottomNavUtils.isBottomNavActive()) {
                updateToolbarContentInsets(0)
            }
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
        } else {
            // Leaving cancel mode restores the default state and the title. With bottom nav, the
            // caller decides the up arrow.
            setActionBarToDefaultState()
            toolbarTextView.visibility = View.VISIBLE
            if (BottomNavUtils.isBottomNavActive()) {
                supportActionBar?.setDisplayHomeAsUpEnabled(displayHomeAsUp)
            }
        }
    }

    override fun showToolBarCancelButtonWithTitle(showCancel: Boolean) {
        // Here the title stays visible in both modes.
        mainActivityBinding.toolbarLayout.brandingTextView.brandingTextView.visibility = View.VISIBLE
        if (showCancel) {
            mainActivityBinding.toolbarLayout.cancelButton.visibility = View.VISIBLE
            mainActivityBinding.toolbarLayout.brandingSubtitleTextView.brandingSubtitleTextView.visibility = View.GONE
            mainActivityBinding.toolbarLayout.brandingImageView.brandingImageView.visibility = View.GONE
            mainActivityBinding.toolbarLayout.spinnerSwipeView.visibility = View.GONE
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
            if (BottomNavUtils.isBottomNavActive()) {
                updateToolbarContentInsets(0)
            }
        } else {
            setActionBarToDefaultState()
        }
    }

    override fun setActionBarText(text: String?) {
        with(mainActivityBinding.toolbarLayout) {
            with(brandingTextView.brandingTextView) {
                this.text = text
                visibility = View.VISIBLE
            }
            // Text replaces the logo.
            brandingImageView.brandingImageView.visibility = View.GONE
        }
    }

    private fun switchedSystem(systemColorChanged: Boolean) {
        // With bottom nav, every saved tab stack is cleared first so no old screens return.
        if (BottomNavUtils.isBottomNavActive()) {
            clearAllBackStacks()
        }
        resetStatesOnSystemSwitch()
        dashboardScrollY = 0
        // Branding refreshes when the system's colors changed. Otherwise the spinner expands.
        if (systemColorChanged) {
            refreshBranding()
        } else {
            mainActivityBinding.toolbarLayout.spinnerSwipeView.expand()
        }
        showLoadingBar()
    }

    private fun resetStatesOnSystemSwitch() {
        // Clears caches, footer states, the selected thermostat and irrigation index, and tells
        // the chatbot.
        CacheCleaner(alarmApplication).clear()
        clearFooterStates()
        alarmApplication.sessionInfoAdapter.clearSelectedThermostat()
        clearSelectedIndexes()
        chatbotBottomSheetBehavior?.onSystemChanged()
    }

    private fun clearFooterStates() {
        setFooterOpen(CardIssuesLayout::class.java, false)
        setFooterOpen(CardSensorsLayout::class.java, false)
        setFooterOpen(CardSecurityLayout::class.java, false)
        setFooterOpen(CardThermostatsLayout::class.java, false)
        // Tabbed footer selections are dropped entirely.
        selectedTabbedFooterIndexes = null
    }

    private fun clearSelectedIndexes() {
        // The irrigation controller selection returns to index 0.
        setSelectedIndex(IrrigationControllerItem::class.java, 0)
    }

    fun changeSelectedCustomerFromActionBar() {
        // fromUser true also refreshes branding.
        changeSelectedCustomerHelper(true)
        val drawerLayout: DrawerLayout? = mainActivityBinding.drawerLayout
        val fragmentMenu = mainActivityBinding.fragmentMenu
        // The dashboard is refreshed once the drawer has closed, otherwise right away
        if (drawerLayout != null && drawerLayout.isDrawerOpen(fragmentMenu)) {
            drawerLayout.closeDrawer(fragmentMenu)
        } else {
            refreshDashboardIfNecessary()
        }
    }

    private fun refreshDashboardIfNecessary(refresh: Boolean = true) {
        // Acts only while a customer change is pending.
        if (alarmApplication.customerChanged) {
            refreshAllFragmentsForCustomerChanged(refresh)
        }
    }

    private fun changeSelectedCustomerFromMenu() {
        changeSelectedCustomerHelper(false)
        // The menu toggles afterward, and the drawer close callback then refreshes the dashboard.
        toggleMenu()
    }

    private fun changeSelectedCustomerFromIntent() {
        changeSelectedCustomerHelper(true)
        // The intent path refreshes without rebuilding the dashboard, because handleIntent builds
        // it next.
        refreshDashboardIfNecessary(false)
    }

    private fun changeSelectedCustomerHelper(fromUser: Boolean) {
        // Marks the change as pending, so refreshes and drawer callbacks act on it.
        alarmApplication.customerChanged = true
        switchedSystem(fromUser)
    }

    private fun handleAppLinkAction(alarmFragment: AlarmFragment, permissionsChecker: PermissionsChecker, messageId: Int) {
        // Both overloads wrap the single checker in a list for the shared helpers.
        attachFragmentIfSufficientPermissions(alarmFragment, getPermissionsCheckerArrayList(permissionsChecker), messageId)
    }

    private fun handleAppLinkAction(alarmFragment: AlarmFragment, permissionsChecker: PermissionsChecker, messageId: Int, menuItemId: Int) {
        attachFragmentToMenuIdIfSufficientPermissions(alarmFragment, getPermissionsCheckerArrayList(permissionsChecker), messageId, menuItemId)
    }

    private fun shouldChangeToCustomerWithToken(intent: Intent?, needToCreateLogin: MutableInt, customerToken: String?): Boolean {
        // No token means no switch.
        customerToken ?: return false

        val customerId = multiSystemAccessManager.getCustomerIdByToken(customerToken)
        return when {
            // An unknown token shows the no-access dialog. The current customer needs no switch.
            customerId == -1 -> {
                showGenericFragmentDialog(R.string.no_access_to_customer)
                false
            }
            customerId == multiSystemAccessManager.selectedCustomerId -> {
                BaseLogger.d("Switching to customer from customerToken not necessary, customer already selected: $customerId")
                false
            }
            else -> checkForPermissionsCycle(intent, needToCreateLogin, customerId)
        }
    }

    private fun checkForPermissionsCycle(intent: Intent?, needToCreateLogin: MutableInt, customerId: Int): Boolean {
        intent ?: return false

        // Check to make sure we haven't gotten into an endless cycle of permissions updating and reopening the app
        if (intent.getBooleanExtra("KEY_SWITCH_SYSTEM_PERMISSIONS_UPDATED", false)) {
            BaseLogger.i("Breaking out of permission cycle. This is expected")
            return false
        }

        // Hands the target customer back to the caller.
        needToCreateLogin.setValue(customerId)
        return true
    }

    private fun getPermissionsCheckerArrayList(permissionsChecker: PermissionsChecker): ArrayList<PermissionsChecker> {
        val arrayList = ArrayList<PermissionsChecker>()
        arrayList.add(permissionsChecker)
        return arrayList
    }

    private fun attachFragmentIfSufficientPermissions(alarmFragment: AlarmFragment, permissionsChecker: PermissionsChecker, messageId: Int) {
        attachFragmentIfSufficientPermissions(alarmFragment, getPermissionsCheckerArrayList(permissionsChecker), messageId)
    }

    private fun attachFragmentIfSufficientPermissions(alarmFragment: AlarmFragment, permissionsChecker: PermissionsChecker, messageId: Int, menuItemId: Int) {
        attachFragmentToMenuIdIfSufficientPermissions(alarmFragment, getPermissionsCheckerArrayList(permissionsChecker), messageId, menuItemId)
    }

    private fun attachFragmentIfSufficientPermissions(alarmFragment: AlarmFragment, permissionsChecker: ArrayList<PermissionsChecker>, messageId: Int) {
        // On success, the back stack is cleared and the fragment pushed. On failure, the message
        // shows as a long toast.
        if (showToastIfSufficientPermissions(permissionsChecker, messageId)) {
            BaseLogger.i("Login has sufficient permissions for the specified fragment, clearing backstack and adding fragment")
            attachFragmentClearingBackStack(alarmFragment)
        }
    }

    private fun attachFragmentToMenuIdIfSufficientPermissions(alarmFragment: AlarmFragment, permissionsCheckers: ArrayList<PermissionsChecker>, messageId: Int, menuItemId: Int) {
        if (showToastIfSufficientPermissions(permissionsCheckers, messageId)) {
            BaseLogger.i("Login has sufficient permissions for the specified fragment")
            // With bottom nav, the fragment goes to the given tab's stack; otherwise it becomes
            // the single root.
            if (BottomNavUtils.isBottomNavActive()) {
                BaseLogger.i("Attaching fragment to backstack")
                attachFragmentToBackstack(alarmFragment, menuItemId)
            } else {
                BaseLogger.i("Clearing backstack and adding fragment")
                attachFragmentClearingBackStack(alarmFragment)
            }
        }
    }

    private fun showToastIfSufficientPermissions(permissionsCheckers: ArrayList<PermissionsChecker>, messageId: Int): Boolean {
        // Any one checker passing is enough.
        return if (multiSystemAccessManager.hasAnyPermission(permissionsCheckers)) {
            true
        } else {
            showToastFromBackground(getString(messageId), true, Toast.LENGTH_LONG)
            false
        }
    }

    private fun attachFragmentIfWritePermission(alarmFragment: AlarmFragment, permissionsChecker: PermissionsChecker, historyKey: String?) {
        // Without write permission, the user is sent to history instead.
        if (multiSystemAccessManager.hasSufficientPermissions(permissionsChecker)) {
            BaseLogger.i("Login has write permissions for the specified fragment, clearing backstack and adding fragment")
            attachFragmentClearingBackStack(alarmFragment)
        } else {
            launchHistory(historyKey)
        }
    }

    private fun attachFragmentClearingBackStack(alarmFragment: AlarmFragment) {
        // Clears with the default flag, then pushes the fragment.
        clearBackStack()
        attachFragment(alarmFragment, true, true)
    }

    override fun clearBackStack(returningToDashboard: Boolean) {
        // With bottom nav, only the current tab pops to its root, and a return to the dashboard
        // also selects Home. Nothing happens while transactions are not allowed.
        if (BottomNavUtils.isBottomNavActive()) {
            if (shouldAttemptFragmentTransaction()) {
                isReturningToDashboard = returningToDashboard
                supportFragmentManager.popBackStack(getBottomNavBackStack(selectedBottomNavMenuItem), 0)
                if (returningToDashboard) {
                    bottomNavigationView?.selectedItemId = R.id.nav_home
                }
            }
        } else {
            super.clearBackStack(returningToDashboard)
        }
    }

    override fun clearBackStackImmediate(returningToDashboard: Boolean) {
        if (BottomNavUtils.isBottomNavActive()) {
            if (shouldAttemptFragmentTransaction()) {
                isReturningToDashboard = returningToDashboard
                // The immediate form pops now and never changes the selected tab.
                supportFragmentManager.popBackStackImmediate(getBottomNavBackStack(selectedBottomNavMenuItem), 0)
            }
        } else {
            super.clearBackStackImmediate(returningToDashboard)
        }
    }

    private fun startLiveVideoActivityIfSufficientPermissions(intent: Intent, messageId: Int, shouldPlaySound: Boolean) {
        // Cancelling the notification comes first, and a failure is only logged.
        if (!NotificationUtils.cancelNotificationWithId(intent.getIntExtra("EXTRA_UNIQUE_ID", 0),
                        intent.getStringExtra("EXTRA_TAG"))) {
            BaseLogger.w("Actionable notification to stream video could not be cancelled.")
        }
        // Streaming is limited to one camera when the intent names a device.
        intent.putExtra("SHOULD_PLAY_SOUND_BY_DEFAULT", shouldPlaySound)
                .putExtra("LIMIT_TO_ONE_CAMERA", intent.getIntExtra("EXTRA_DEVICE_ID", -1) != -1)
                .putExtra("EVENT_SOURCE", "Actionable Notification")

        // Without live video write permission, the message shows instead.
        if (multiSystemAccessManager.hasSufficientPermissions(LiveVideoWritePermissionChecker())) {
            startActivity(LandscapeFullscreenActivity.getLandscapeFullscreenActivityIntent(this,
                    LandscapeFullscreenActivity.LiveLazyFragmentInitializer(), intent.extras,
                    true, false))
        } else {
            showToastOrSnackBarFromBackground(getString(messageId))
        }
    }

    private fun switchSystemFromIntent(systemId: Int, intent: Intent?, switchingSystemFrom: SwitchingSystemFrom) {
        // The source and the intent travel in the switch's extras and return in onSystemChanged.
        val bundle = BundleUtils.newBundle("KEY_SWITCHING_SYSTEM_FROM", switchingSystemFrom)
        bundle.putParcelable("KEY_SWITCHING_SYSTEM_INTENT", intent)
        switchSystem(systemId, bundle)
    }

    fun areLocationPermissionsGranted(): Boolean {
        // Both location and activity permissions must be granted.
        return LocationRequestFragmentHelper.userHasGrantedLocationPermission(applicationContext) &&
                LocationRequestFragmentHelper.userHasGrantedActivityPermission(applicationContext)
    }

    private fun startSmartArmingFragmentIfSufficientPermissions() {
        val getSecuritySystemListResponse: GetSecuritySystemListResponse? = alarmApplication.getCachedResponse(GetSecuritySystemListResponse::class.java)
        // A missing cached list or one that disallows smart arming shows a snackbar.
        if (getSecuritySystemListResponse == null || !with(SecurityUtils) { getSecuritySystemListResponse.shouldShowSmartArming() }) {
            showSnackbar(R.string.smart_arming_no_permissions)
            return
        }

        val fragment = SmartArmingFragment.newInstance(getString(R.string.smart_arming_title))
        attachFragment(fragment, true, true)
    }

    fun requestBackgroundLocationPermission(canLocationException: Boolean, isForLocationProviderSettings: Boolean, needsPreciseLocation: Boolean) {
        // Request code 2011 routes the answer to onDialogFinished. Three of the flags are passed
        // negated.
        showFragmentDialog(DialogFactory.buildGeoServicesWrongPermissionDialogFragment(GeoServicesDialogInfo(this, 2011, this), false, !canLocationException, !isForLocationProviderSettings, !needsPreciseLocation))
    }

    fun showRationaleForPreciseLocation(canLocationException: Boolean, isForLocationProviderSettings: Boolean, needsPreciseLocation: Boolean) {
        // Code 2013 routes the answer to onDialogFinished.
        showFragmentDialog(DialogFactory.buildPreciseLocationRationaleGoToSettingsDialog(this, 2013, canLocationException, isForLocationProviderSettings, needsPreciseLocation))
    }

    fun showGeoServicesStoppedSnackbar() {
        showActionableSnackbar(R.string.location_stop_tracking_successful, R.string.location_permission_snackbar_change) {
            attachFragment(LocationFragment(), true, true)
        }
    }

    override fun performTransition(systemId: Int, from: SwitchingSystemFrom) {
        // Posted to the UI thread because switches touch fragments and views.
        runOnUiThread {
            val bundle = BundleUtils.newBundle("KEY_SWITCHING_SYSTEM_FROM", from)

            val intent = Intent()
            intent.putExtra("DASHBOARD_REQUEST_WAS_MADE", false)
            // Each bridge source stores the launch code of its screen, replayed after the switch:
            // 15 thermostats, 43 video, 60 cars, 62 personal safety.
            when (from) {
                SwitchingSystemFrom.NATIVE_BRIDGE_THERMOSTATS -> intent.putExtra("ACTIVITY_TO_LAUNCH", 15)
                SwitchingSystemFrom.NATIVE_BRIDGE_VIDEO -> intent.putExtra("ACTIVITY_TO_LAUNCH", 43)
                SwitchingSystemFrom.NATIVE_BRIDGE_CARS -> intent.putExtra("ACTIVITY_TO_LAUNCH", 60)
                SwitchingSystemFrom.NATIVE_BRIDGE_PERSONAL_SAFETY -> intent.putExtra("ACTIVITY_TO_LAUNCH", 62)
                else -> {}
            }

            bundle.putParcelable("KEY_SWITCHING_SYSTEM_INTENT", intent)

            // Group summaries switch the group. Everything else switches the system.
            if (from == SwitchingSystemFrom.NATIVE_BRIDGE_GROUP_SUMMARY) {
                onSystemGroupChanged()
                systemGroupSwitcher?.switchSystemGroup(systemId, bundle)
            } else {
                this.switchSystem(systemId, bundle)
            }
        }
    }

    override fun performTransition(systemId: Int, loginName: String, from: SwitchingSystemFrom) {
        runOnUiThread {
            // Only live chat sources act; the chat button is inflated first if needed.
            if (from == SwitchingSystemFrom.SALESFORCE_LIVE_CHAT) {
                if (!isLiveChatFloatingActionButtonInflated) {
                    inflateLiveChatFloatingActionButton()
                    checkBusinessHoursAndInvokeChat(systemId, loginName)
                } else {
                    checkBusinessHoursAndInvokeChat(systemId, loginName)
                }
            }
        }
    }

    private fun checkBusinessHoursAndInvokeChat(systemId: Int, currentText: String) {
        // Does nothing if the inflated button is not the chat button type.
        val salesForceChatFab: SalesForceChatFloatingActionButton? = liveChatFloatingActionButtonBinding as? SalesForceChatFloatingActionButton
        salesForceChatFab?.checkBusinessHoursAndInvokeChat(systemId, currentText, SalesforceMessagingApiUseCase.isChatActive)
    }

    override fun switchSystem(systemId: Int, extraData: Bundle?) {
        // Saved tab stacks are cleared before the switch starts.
        clearAllBackStacks()
        systemSwitcher?.switchSystem(systemId, extraData)
    }

    override fun switchSystemGroup(switchedSystemGroupId: Int, extraData: Bundle?) {
        // Resets state, then the menu fragment switches the group.
        onSystemGroupChanged()

        menuFragment?.switchSystemGroup(switchedSystemGroupId)
    }

    private fun onSystemGroupChanged() {
        clearAllBackStacks()
        resetStatesOnSystemSwitch()
    }

    private fun handleGetSystemGroupMenuResponse(getSystemGroupMenuResponse: GetSystemGroupMenuResponse, intentData: Bundle?) {
        // The group id is removed from the extras. -1 means none was given.
        val switchedSystemGroupId = BundleUtils.getAndRemoveInt(intentData, "EXTRA_SYSTEM_GROUP_ID", -1)
        // Only with bottom nav, a valid id and a non-empty menu: the group is selected, its items
        // cached, the bar rebuilt and its dashboard shown.
        if (BottomNavUtils.isBottomNavActive() && switchedSystemGroupId != -1 && !getSystemGroupMenuResponse.systemGroupMenuItems.isEmpty()) {
            for (systemGroupInfo in multiSystemAccessManager.systemGroups) {
                if (systemGroupInfo.id == switchedSystemGroupId) {
                    multiSystemAccessManager.selectedSystemGroup = systemGroupInfo
                    break
                }
            }
            multiSystemAccessManager.cacheMenuItemsAndSelectSystemGroup(switchedSystemGroupId, getSystemGroupMenuResponse.systemGroupMenuItems)
            setupBottomNavForCustomerChanged()
            showSystemGroupDashboard()
        }
    }

    fun doSystemGroupMenuRequest(switchedSystemGroupId: Int, intentData: Bundle?) {
        val requestProcessor = RequestProcessor()
        val getSystemGroupMenuRequest = GetSystemGroupMenuRequest(switchedSystemGroupId)
        // The extras ride with the listener and return in handleUpdate.
        getSystemGroupMenuRequest.listener = BaseModelRequestListener(getSystemGroupMenuRequest, alarmApplication, intentData)
        requestProcessor.queueRequest(getSystemGroupMenuRequest)
    }

    fun doSystemGroupToggleRequest(switchedSystemGroupId: Int, intentData: Bundle?) {
        val getSystemGroupBooleanTogglesRequest = GetSystemGroupBooleanTogglesRequest(switchedSystemGroupId)
        // The empty subclass fixes the listener's response type.
        val listener = object : BaseModelRequestListener<GetSystemGroupBooleanTogglesResponse>(getSystemGroupBooleanTogglesRequest, alarmApplication, intentData) {
        }
        getSystemGroupBooleanTogglesRequest.listener = listener
        RequestProcessor().queueRequest(getSystemGroupBooleanTogglesRequest)
    }

    private fun shouldShowGlyphMenuItemType(): Boolean {
        // Always false, so menus never use glyph item types.
        return false
    }

    /**
     * Hooks for subclasses: by default there is no trouble conditions menu item.
     */
    protected open fun createTroubleConditionsMenuItem(menu: Menu) {}

    protected open fun shouldCreateTroubleConditionsMenuItem(): Boolean { return false }

    /**
     * Clear the current bottom nav and set it up once again to reflect the new state of the selected customer.
     * Force an initial request again.
     */
    override fun setupBottomNavForCustomerChanged() {
        if (BottomNavUtils.isBottomNavActive()) {
            // Listeners are detached before reselecting Home and rebuilding the menu, so no
            // navigation runs. hasPerformedInitialRequest is cleared so data reloads.
            bottomNavigationView?.setOnNavigationItemSelectedListener(null)
            bottomNavigationView?.setOnNavigationItemReselectedListener(null)
            BottomNavMenuItemTracker.currentBottomNavMenuItem = R.id.nav_home
            bottomNavigationView?.setSelectedItemId(BottomNavMenuItemTracker.currentBottomNavMenuItem)
            hasPerformedInitialRequest = false
            bottomNavigationView?.menu?.clear()
            bottomNavigationView?.inflateMenu(R.menu.bottom_nav_menu)
            ((bottomNavigationView?.getChildAt(0) as? BottomNavigationMenuView)?.let { TransitionManager.endTransitions(it) })
            // setupBottomNav reattaches the listeners and rebuilds the tabs for the new customer.
            setupBottomNav()
        }
    }

    /**
     * Show the poweredBy footer from the branding footer logo, resized to the correct dimensions
     * since it is loaded at runtime.
     */
    private fun showPoweredByFooter() {
        // A failed resize keeps the old image, but the footer is still shown.
        createResizedBitmap(alarmApplication.brandingManager.footerLogo)?.also {
            mainActivityBinding.footerImage.setImageBitmap(it)
        }
        mainActivityBinding.footerImageLayout.visibility = View.VISIBLE
    }

    private fun hidePoweredByFooter() {
        mainActivityBinding.footerImageLayout.visibility = View.GONE
    }

    private fun shouldPerformInitialHistoryRequest(): Boolean =
        shouldPerformInitialHistoryRequest && !Utils.isNewEventHistoryUIEnabled()

    /**
     * Determine whether history should show full-screen.
     */
    private fun showHistoryFullscreen(): Boolean =
        Utils.isNewEventHistoryUIEnabled() || Utils.isActivityFiltersV2Enabled()

    override val spanCount: Int
        get() = devicesMetrics.spanCount

    override fun addAlarmModeInsets() {
        // Explicitly set the background so we don't get the transparent inset background
        if (BaseVersionUtils.isVersionAtLeast15) {
            mainActivityBinding.root.setBackgroundColor(getColor(R.color.black))
            val insetCollection = InsetConfigCollection(
                listOf(
                    InsetConfig(
                        insetMask = EnumSet.of(InsetMask.TOP_PADDING),
                        view = mainActivityBinding.alarmModeContainer
                    )
                )
            )
            InsetUtils.applyInsets(applicationContext, insetCollection)
        }
    }

    override fun clearAlarmModeInsets() {
        // Removes what addAlarmModeInsets added.
        if (BaseVersionUtils.isVersionAtLeast15) {
            mainActivityBinding.root.background = null
            InsetUtils.removeInsets(mainActivityBinding.alarmModeContainer)
        }
    }

    override fun showOverlay() {
        // The overlay also covers the menu and history fragments.
        mainActivityBinding.viewOverlay.visibility = View.VISIBLE
        menuFragment?.showOverlay()
        eventHistoryFragmentInterface?.showOverlay(true)
    }

    override fun hideOverlay() {
        mainActivityBinding.viewOverlay.visibility = View.GONE
        menuFragment?.hideOverlay()
        eventHistoryFragmentInterface?.showOverlay(false)
    }

    /**
     * The base does nothing; subclasses supply arming options.
     */
    override fun showArmingOptions(showArmingOptions: Boolean) {
        // override in subclass
    }

    override fun handlePollingStarted(extraData: Bundle) {}

    override fun onRetryDialogConfirmed(requestClass: String) {}

    override fun <T : BaseResponse> uberPollingSucceeded(response: T?, extraData: Bundle) {}

    private inner class SystemChangedListenerImpl : SystemChangedListener {
        /**
         * Runs after a switch completes. It clears singletons, notifies the app and the widget,
         * then acts on the switch's source.
         */
        override fun onSystemChanged(extra: Bundle) {

            ItemResourceUtils.clearSingletonInstances()
            // The broadcast is limited to this app's package.
            sendBroadcast(
                Intent("ACTION_SYSTEM_SWITCHED")
                    .setPackage(packageName)
            )

            // Update Safety Button Widget on other systems after system switch.
            SafetyButtonWidgetUpdateIntentDelegate().sendWidgetBroadcastIntent(
                context = this@MainActivity,
                event = SafetyButtonWidgetEventEnum.DASHBOARD_CARD_REFRESHED
            )

            // The source is removed from the extras so it is read once.
            val key = BundleUtils.getAndRemoveSerializable(
                extra,
                "KEY_SWITCHING_SYSTEM_FROM"
            ) as SwitchingSystemFrom?

            when (key) {
                SwitchingSystemFrom.APP_ACTION,
                SwitchingSystemFrom.SYSTEM_SELECTION_DIALOG,
                SwitchingSystemFrom.VIMD_INTERCOM_INCOMING_CALL_ACTION_SHEET -> {
                    // Intent-driven switches replay the stored intent.
                    handleIntentPostPermissionsUpdate(extra)
                }

                SwitchingSystemFrom.ACTION_BAR_MENU -> {
                    changeSelectedCustomerFromActionBar()
                }

                SwitchingSystemFrom.ENTERPRISE_MENU -> {
                    // With bottom nav, the enterprise menu and the sliding menu both act as the
                    // action bar.
                    if (BottomNavUtils.isBottomNavActive()) {
                        changeSelectedCustomerFromActionBar()
                    } else {
                        changeSelectedCustomerFromEnterpriseMenu()
                    }
                }

                SwitchingSystemFrom.NATIVE_BRIDGE_SUMMARY, SwitchingSystemFrom.NATIVE_BRIDGE_GROUP_SUMMARY, SwitchingSystemFrom.BOTTOM_SHEET_MENU -> {
                    // Bridge summaries and the bottom sheet refresh everything at once.
                    changeSelectedCustomerFromNativeBridge()
                }

                SwitchingSystemFrom.SLIDING_MENU -> {
                    ADCAnalyticsUtils.feature(
                        "Home",
                        "Menu",
                        "Switch Systems"
                    )

                    BaseLogger.i("Switching units")
                    if (BottomNavUtils.isBottomNavActive()) {
                        changeSelectedCustomerFromActionBar()
                    } else {
                        changeSelectedCustomerFromMenu()
                    }
                }

                SwitchingSystemFrom.NATIVE_BRIDGE_CARS,
                SwitchingSystemFrom.NATIVE_BRIDGE_THERMOSTATS,
                SwitchingSystemFrom.NATIVE_BRIDGE_VIDEO,
                SwitchingSystemFrom.NATIVE_BRIDGE_PERSONAL_SAFETY -> {
                    // The stack is popped before the stored screen opens.
                    clearBackStackImmediate(false)
                    // Clear the back stack before handling the switching intent for the new system
                    handleIntentPostPermissionsUpdate(extra)
                }

                else -> BaseLogger.w("Invalid tag when requesting customer permissions")
            }
        }

        override fun onError() {
            // Failed switches show a generic message.
            showToastOrSnackBarFromBackground(R.string.billing_generic_error)
        }
    }

    /**
     * Changes the selected customer and handles the switching intent stored in the extras, if any.
     */
    private fun handleIntentPostPermissionsUpdate(extras: Bundle) {
        // The passcode need is rechecked before replaying.
        launchingPasscodeActivity = shouldLaunchPasscodeActivity()
        val intentInternal = BundleUtils.getAndRemoveParcelable(
            extras,
            "KEY_SWITCHING_SYSTEM_INTENT"
        ) as Intent?
        if (intentInternal != null) {
            // The flag stops the replay from switching again.
            intentInternal.putExtra("KEY_SWITCH_SYSTEM_PERMISSIONS_UPDATED", true)
            changeSelectedCustomerFromIntent()
            handleIntent(intentInternal, MutableInt(-1))
        }
    }

    private fun changeSelectedCustomerFromEnterpriseMenu() {
        // The enterprise menu behaves like the sliding menu.
        changeSelectedCustomerFromMenu()
    }

    private fun changeSelectedCustomerFromNativeBridge() {
        // Marks the change, then rebuilds all fragments with the dashboard.
        changeSelectedCustomerHelper(false)
        refreshAllFragmentsForCustomerChanged(true)
    }

    override fun launchLinkASystemWebView() {
        // Both open a multi-system web view pushed onto the stack.
        attachFragment(EmberWebViewFragment.newInstance(WebViewItemEnum.MULTI_SYSTEM_ACCESS_SETUP, R.string.linked_systems_link_a_system), true, true)
    }

    override fun launchManageLinkedSystemsWebView() {
        attachFragment(EmberWebViewFragment.newInstance(WebViewItemEnum.MULTI_SYSTEM_ACCESS, R.string.linked_systems_manage_linked_systems), true, true)
    }

        companion object {

        /**
         * The extras are added by getLaunchIntentExtras, so both builders stay in sync.
         */
        fun getLaunchIntent(context: Context?, showWhatsNew: Boolean, showTurnOnPushDialog: Boolean, dashboardRequestWasMade: Boolean): Intent {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtras(getLaunchIntentExtras(showWhatsNew, showTurnOnPushDialog, dashboardRequestWasMade))
            return intent
        }

        fun getLaunchIntentExtras(showWhatsNew: Boolean, showTurnOnPushDialog: Boolean, dashboardRequestWasMade: Boolean): Bundle {
            val bundle = Bundle()
            bundle.putBoolean("SHOW_WHATS_NEW", showWhatsNew)
            bundle.putBoolean("EXTRA_SHOW_TURN_ON_PUSH_DIALOG", showTurnOnPushDialog)
            // The dashboard flag is read back through handleIntent, where a missing extra counts
            // as true.
            bundle.putBoolean("DASHBOARD_REQUEST_WAS_MADE", dashboardRequestWasMade)
            return bundle
        }
    }
}
