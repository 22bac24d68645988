package com.lorvirio.alarmmobile.android.activity

import android.content.BroadcastReceiver
import android.view.MenuItem
import android.view.ViewTreeObserver
import android.view.accessibility.AccessibilityManager
import android.view.animation.Animation
import androidx.appcompat.app.ActionBarDrawerToggle
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.launcher.PasscodeActivityLauncherDelegate
import com.lorvirio.alarmmobile.android.databinding.MainActivityBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.analytics.ActivityAnalyticsLogger
import com.lorvirio.alarmmobile.android.feature.alarmmode.presenter.AlarmModeBehavior
import com.lorvirio.alarmmobile.android.feature.alarmmode.view.AlarmModeFragment
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.usecases.ShowDataShareGapUseCase
import com.lorvirio.alarmmobile.android.feature.chatbot.ui.ChatbotBottomSheetBehavior
import com.lorvirio.alarmmobile.android.feature.enterprise.view.SystemGroupWebViewProvider
import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.LocationPermissionPresenter
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SystemGroupSwitcherImpl
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SystemSwitcherImpl
import com.lorvirio.alarmmobile.android.feature.noonlight.core.factory.SafetyButtonFragmentFactoryImpl
import com.lorvirio.alarmmobile.android.feature.optional.apptentive.analytics.AllowsApptentiveInteractions
import com.lorvirio.alarmmobile.android.feature.security.view.AlarmableView
import com.lorvirio.alarmmobile.android.feature.webviews.ui.navigation.WebViewFragmentCreatorImpl
import com.lorvirio.alarmmobile.android.feature.whatsnew.dialog.WhatsNewDialogProvider
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.webview.ui.navigation.WebViewFragmentCreator
import com.lorvirio.alarmmobile.feature.safetybutton.core.factory.SafetyButtonFragmentFactory
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.controller.MainActivityInterface
import com.lorvirio.alarmmobile.presentation.feature.activityhistory.HistoryFragmentHost
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.util.HashMap
import java.util.HashSet

/**
 * Each delegate object is built once, when the activity instance is constructed, so a recreated
 * activity gets fresh instances and none are shared between activities.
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
     * Null until a helper is assigned, so callers through DashboardFragmentHost must handle null.
     */
    override var dashboardCardDelegateHelper: DashboardCardDelegateHelper? = null

    private var alarmModeBehavior: AlarmModeBehavior<AlarmableView, BaseResponse>? = null
    private var systemChangedListener: SystemChangedListenerImpl? = null
    /**
     * lateinit, so reading it before it is assigned throws UninitializedPropertyAccessException
     * instead of returning null.
     */
    private lateinit var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener

    private var launchingPasscodeActivity: Boolean = false

    private var chatbotBottomSheetBehavior: ChatbotBottomSheetBehavior? = null

    private var accessibilityManager: AccessibilityManager? = null
    private var accessibilityStateChangeListener: AccessibilityManager.AccessibilityStateChangeListener? = null
    private var activeOverlayCard: AlarmCardLayout<*>? = null
    private var activityMenuItem: MenuItem? = null
    private var alarmModeFragment: AlarmModeFragment? = null
    private var animCollapse: Animation? = null
    private var areDrawersEnabled: Boolean = false
    private var arrowCurrentlyShown: Boolean = false
    private var backStackId: BackStackIdentifier? = null
    private var bottomNavigationView: BottomNavigationView? = null
    private var configChanging: Boolean = false
    private var currentBackStackList: HashSet<String>? = null
    private var dashboardScrollY: Int = 0
    private var discoverMenuItem: MenuItem? = null
    private var drawerMenusOffsetPixels: Int = 0
    private var drawerMoving: Boolean = false
    private var drawerToggle: ActionBarDrawerToggle? = null
    private var footersStates: HashMap<String, Boolean>? = null
    private var fragmentAttachedFromBottomNav: Boolean = false
    private var hasHandledIntent: Boolean = false
    private var hasPerformedInitialHistoryRequest: Boolean = false
    private var hasPerformedInitialRequest: Boolean = false
    private var historyItem: MenuItem? = null
    private var homeMenuItem: MenuItem? = null
    private var isDoorbellOnlyAccount: Boolean = false
    private var isProgressIndicatorShowing: Boolean = false
    private var locationPermissionPresenter: LocationPermissionPresenter? = null
    /**
     * Protected so subclasses can reach the layout. Like any lateinit, it throws if read before it
     * is assigned.
     */
    protected lateinit var mainActivityBinding: MainActivityBinding
    private var menuClicked: Boolean = false
    private var moreMenuItem: MenuItem? = null
    private var passcodeActivityLauncher: PasscodeActivityLauncherDelegate? = null
    private var restoredFromConfigurationChange: Boolean = false
    private var selectedDeviceItemIndexMap: HashMap<String, Int>? = null
    private var selectedTabbedFooterIndexes: HashMap<String, Int>? = null
    private var shouldClearAlarmMode: Boolean = false
    private var shouldPerformInitialHistoryRequest: Boolean = false
    private var showDataShareGapUseCase: ShowDataShareGapUseCase? = null
    private var spinnerSwipeViewGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var startedAndroidSettings: Boolean = false
    private var systemGroupSwitcher: SystemGroupSwitcherImpl? = null
    private var systemSwitcher: SystemSwitcherImpl? = null
    private var tabletLandscapeMode: Boolean = false
    private var videoDoorbellMenuItem: MenuItem? = null

    /**
     * Unlike the other flags here, this one starts as true.
     */
    private var activityWillRestart: Boolean = true

    /**
     * Lazy, so the metrics are built on first access rather than in the constructor, when the
     * activity has no base context yet and reading resources would fail. The value is then kept
     * for this instance.
     */
    protected val pageIndicatorMetrics: PageIndicatorMetrics by lazy {
        ApplicationUtil().buildPageIndicatoratorMetrics(this)
    }

    /**
     * getDimension returns pixels as a Float and toInt truncates rather than rounds, so a
     * dimension of 12.75px becomes 12.
     */
    protected val devicesMetrics: DevicesMetrics by lazy {
        DevicesMetrics(
            resources.getDimension(R.dimen.page_indicator_icon_margin).toInt(),
            resources.getDimension(R.dimen.viewmode_v1_row_footer_height).toInt(),
        )
    }

    private val fragmentContainerId: Int = R.id.fragment_container

    private var launchRateAppDialog: BroadcastReceiver? = null

    /**
     * Fixed tag for the dashboard fragment, so a lookup by this tag finds the same fragment across
     * calls.
     */
    private val dashboardFragmentTag: String = "dashboard_fragment"

    /**
     * Built on first use, with the default synchronized lazy, and never rebuilt for the life of
     * this instance.
     */
    private val insetConfigCollection by lazy { buildInsetConfigCollection() }

    private val activityLogger: ActivityAnalyticsLogger = ActivityAnalyticsLogger()

    /**
     * Internal, so code in the same module can reach it. Each activity instance creates its own
     * manager.
     */
    internal val multiSystemAccessManager = MultiSystemAccessManager()
}
