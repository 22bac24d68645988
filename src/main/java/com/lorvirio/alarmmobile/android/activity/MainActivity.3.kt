package com.lorvirio.alarmmobile.android.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.PromptTypeEnum
import com.lorvirio.alarmmobile.android.databinding.MainActivityBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.analytics.ActivityAnalyticsLogger
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryExtraProperties
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.ActivityHistoryFragment
import com.lorvirio.alarmmobile.android.feature.alarmmode.presenter.AlarmModeBehavior
import com.lorvirio.alarmmobile.android.feature.alarmmode.view.AlarmModeFragment
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.usecases.ShowDataShareGapUseCase
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.DashboardFragment
import com.lorvirio.alarmmobile.android.feature.dashboard.util.DevicesMetrics
import com.lorvirio.alarmmobile.android.feature.dashboard.util.initDevicesMetrics
import com.lorvirio.alarmmobile.android.feature.dashboard.util.initPageIndicatorMetrics
import com.lorvirio.alarmmobile.android.feature.enterprise.view.SystemGroupWebViewProvider
import com.lorvirio.alarmmobile.android.feature.optional.apptentive.analytics.AllowsApptentiveInteractions
import com.lorvirio.alarmmobile.android.feature.security.view.AlarmableView
import com.lorvirio.alarmmobile.android.feature.whatsnew.dialog.WhatsNewDialogProvider
import com.lorvirio.alarmmobile.android.singleton.BottomNavMenuItemTracker
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.android.webservice.request.ReviewAppRequest
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.webview.ui.navigation.WebViewFragmentCreator
import com.lorvirio.alarmmobile.commonui.util.BottomNavUtils
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.feature.safetybutton.core.factory.SafetyButtonFragmentFactory
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetConfig
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetConfigCollection
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetMask
import com.lorvirio.alarmmobile.presentation.controller.MainActivityInterface
import com.lorvirio.alarmmobile.presentation.feature.activityhistory.HistoryFragmentHost
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import java.util.EnumSet
import java.util.HashMap
import java.util.HashSet

/**
 * Hosts the dashboard, history, alarm mode and bottom-nav tabs. State that must survive recreation
 * is written in onSaveInstanceState and read back in restoreState under the same string keys, so
 * renaming a key on one side only silently drops that value.
 */
open class MainActivity :
    BaseAlarmFragmentActivity(),
    MainActivityInterface,
    DashboardFragmentHost,
    AllowsApptentiveInteractions,
    WhatsNewDialogProvider,
    SystemGroupWebViewProvider,
    HistoryFragmentHost,
    BottomNavigationView.OnNavigationItemSelectedListener,
    BottomNavigationView.OnNavigationItemReselectedListener,
    AlarmableView,
    WebViewFragmentCreator,
    SafetyButtonFragmentFactory {

    private var activeOverlayCard: AlarmCardLayout<*>? = null

    var alarmModeBehavior: AlarmModeBehavior<AlarmableView, BaseResponse>? = null
        private set

    private var alarmModeFragment: AlarmModeFragment? = null

    private var areDrawersEnabled: Boolean = false

    private var arrowCurrentlyShown: Boolean = false

    private var bottomNavigationView: BottomNavigationView? = null

    private var currentBackStackList: HashSet<String>? = null

    private var footersStates: HashMap<String, Boolean>? = null

    private var hasHandledIntent: Boolean = false

    private var menuClicked: Boolean = false

    private var restoredFromConfigurationChange: Boolean = false

    private var selectedDeviceItemIndexMap: HashMap<String, Int>? = null

    private var selectedTabbedFooterIndexes: HashMap<String, Int>? = null

    private var shouldClearAlarmMode: Boolean = false

    private var showDataShareGapUseCase: ShowDataShareGapUseCase? = null

    private var activityWillRestart: Boolean = true

    private val fragmentContainerId: Int = R.id.fragment_container

    private val dashboardFragmentTag: String = DashboardFragment.DASHBOARD_FRAGMENT_TAG

    private val activityLogger = ActivityAnalyticsLogger()

    /**
     * The drawer menus offset in pixels.
     */
    private var drawerMenusOffsetPixels: Int = 0

    /**
     * The reference to [PageIndicatorMetrics]
     */
    private val pageIndicatorMetrics by lazy { initPageIndicatorMetrics(this, drawerMenusOffsetPixels) }

    /**
     * The reference to [DevicesMetrics]
     */
    private val devicesMetrics: DevicesMetrics by lazy { initDevicesMetrics(this, drawerMenusOffsetPixels) }

    /**
     * Whether or not the passcode activity is being launched.
     */
    private var launchingPasscodeActivity: Boolean = false

    /**
     * The scroll location of the dashboard.
     */
    private var dashboardScrollY: Int = 0

    /**
     * Whether or not the initial request has been performed.
     */
    private var hasPerformedInitialRequest: Boolean = false

    /**
     * Whether or not the initial activity history request has been performed.
     */
    private var hasPerformedInitialHistoryRequest: Boolean = false

    /**
     * Whether or not a request for activity history data should be performed when we return to that page.
     */
    private var shouldPerformInitialHistoryRequest: Boolean = false

    /**
     * The view binding for the activity layout.
     */
    protected lateinit var mainActivityBinding: MainActivityBinding

    internal val multiSystemAccessManager = MultiSystemAccessManager()
    /**
     * Read on every access, so a request built later uses whichever customer is selected at that
     * moment.
     */
    private val customerId: Int
        get() = multiSystemAccessManager.selectedCustomerId

    /**
     * True only when system groups may be shown and one is also selected.
     */
    private val isSystemGroupSelected: Boolean
        get() = multiSystemAccessManager.canShowSystemGroups() &&
            multiSystemAccessManager.isSystemGroupSelected

    private fun restoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            passcodeEntered = savedInstanceState.getBoolean("PASSCODE_ENTERED", false)
            dashboardScrollY = savedInstanceState.getInt("DASHBOARD_SCROLL_Y", 0)
            hasPerformedInitialRequest = savedInstanceState.getBoolean("HAS_PERFORMED_INITIAL_REQUEST", false)
            hasPerformedInitialHistoryRequest =
                savedInstanceState.getBoolean("HAS_PERFORMED_INITIAL_HISTORY_REQUEST", false)
            shouldPerformInitialHistoryRequest =
                savedInstanceState.getBoolean("SHOULD_PERFORM_INITIAL_HISTORY_REQUEST", false)
            launchingPasscodeActivity = savedInstanceState.getBoolean("LAUNCHING_PASSCODE", false)
            // The casts are unchecked. A missing key gives null, since nothing was saved.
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
            // Defaults to -1 when no tab id was saved.
            BottomNavMenuItemTracker.setCurrentBottomNavMenuItem(
                savedInstanceState.getInt(
                    "EXTRA_SELECTED_BOTTOM_NAV_TAB_ID",
                    -1
                )
            )
            restoredFromConfigurationChange =
                savedInstanceState.getBoolean("EXTRA_RESTORED_FROM_CONFIG_CHANGE", false)
            currentBackStackList = BundleCompat.getSerializable(
                savedInstanceState,
                "EXTRA_BACK_STACK_MAP",
                HashSet::class.java
            ) as HashSet<String>?
            shouldClearAlarmMode = savedInstanceState.getBoolean("EXTRA_SHOULD_CLEAR_ALARM_MODE")
        } else {
            // Always drop the user on the home page
            BottomNavMenuItemTracker.setCurrentBottomNavMenuItem(R.id.nav_home)
            currentBackStackList = HashSet()
        }
    }

    /**
     * Touches mainActivityBinding on first access, so it must not be read before the binding is
     * assigned, or the lateinit throws.
     */
    override val insetConfigCollection: InsetConfigCollection by lazy {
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
     * Creates the activity history fragment, starting at the given timestamp if there is one.
     *
     * @param timestamp The timestamp that the fragment should start at.
     */
    private fun getActivityHistoryFragmentWithTimestamp(timestamp: Long?): ActivityHistoryFragment {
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
            // A null timestamp leaves the bundle empty, and the fragment gets no initial
            // timestamp.
            val bundle = Bundle()
            timestamp?.let { bundle.putLong("EXTRA_INITIAL_TIMESTAMP", it) }

            // This bundle becomes the fragment's arguments and holds only the timestamp key.
            arguments = bundle
        }
    }

    /**
     * A helper method that performs special behavior when back is pressed.
     *
     * @return true if the back press behavior was handled here.
     */
    private fun onKeycodeBack(): Boolean {
        // The order sets priority: a visible card overlay closes first, then an open drawer (menu
        // before history), then the content fragment's own handling. Each returns true to consume
        // the press.
        val activeOverlayCard = activeOverlayCard

        if (activeOverlayCard?.getCardOverlayView()?.visibility == View.VISIBLE) {
            activeOverlayCard.hideOverlay()
            return true
        }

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
            return true
        }

        // Clear any pending fragment results.
        clearFragmentResults()

        // With an empty back stack this also starts the login activity with request code 104. The
        // method still returns false, so the default back handling runs too.
        if (supportFragmentManager.backStackEntryCount == 0) {
            BaseLogger.v("Back pressed from passcode fragment or with no back stack, returning to login activity")
            launchLoginActivity(this@MainActivity, 104)
        }
        // Set on every back press that reaches this point, including the one that goes to login.
        isReturningToDashboard = true

        hideProgressIndicator()
        return false
    }

    /**
     * Listener responsible for retrieving rate app dialog settings, then launching the dialog to prompt user to
     * rate/review the app
     */
    private var launchRateAppDialog: BroadcastReceiver = object : BroadcastReceiver() {
        // Does nothing unless a cached dashboard response exists and asks for the in-app DIALOG
        // prompt.
        override fun onReceive(context: Context, intent: Intent) {
            // get rate app dialog settings
            val cachedResponse = getAlarmApplication().getCachedResponse(GetDashboardResponse::class.java)
            if (cachedResponse != null) {
                if (cachedResponse.shouldPromptToRateApp() == PromptTypeEnum.DIALOG) {
                    // launch Google Play Store rate app dialog
                    val manager: ReviewManager = ReviewManagerFactory.create(context)
                    val request = manager.requestReviewFlow()
                    val mainActivity = this@MainActivity
                    // A failed review-info request is reported with 0. A launched flow is reported
                    // with 1 once it completes, whatever the user did.
                    request.addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            val reviewInfo = task.result
                            val flow: Task<Void> = manager.launchReviewFlow(mainActivity, reviewInfo)
                            flow.addOnCompleteListener {
                                // track displaying user a review request dialog
                                RequestProcessor().queueRequest(ReviewAppRequest(
                                    customerId,
                                    1,
                                    PromptTypeEnum.DIALOG
                                ).apply {
                                    // Inside apply, this is the ReviewAppRequest being queued, not
                                    // the receiver or the activity.
                                    setListener(BaseModelRequestListener(this, getAlarmApplication()))
                                })
                            }
                        } else {
                            // track error from rate/review dialog requests
                            RequestProcessor().queueRequest(ReviewAppRequest(
                                customerId,
                                0,
                                PromptTypeEnum.DIALOG
                            ).apply {
                                setListener(BaseModelRequestListener(this, getAlarmApplication()))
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
     * Only ACTION_DOWN is examined, and only while an overlay card is visible and its container
     * bounds are known. Every other event goes through unchanged.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action != MotionEvent.ACTION_DOWN) {
            return super.dispatchTouchEvent(ev)
        }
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

        val touchBounds = Rect(
            location[0] + cardView.left,
            location[1] + cardView.top,
            location[0] + cardView.right,
            location[1] + cardView.bottom
        )

        val eventInsidePopupOrCard = touchBounds.contains(
            ev.rawX.toInt(),
            ev.rawY.toInt()
        ) || containerBounds.contains(
            ev.rawX.toInt(),
            ev.rawY.toInt()
        )

        // The down is consumed so the matching up is not delivered to a view underneath. The tap
        // only dismisses the overlay.
        if (!eventInsidePopupOrCard) {
            activeOverlayCard.hideOverlay()
            // Consume the touch event to prevent any down/up from sending elsewhere in the activity.
            return true
        }

        return super.dispatchTouchEvent(ev)
    }

    /**
     * activityWillRestart starts as true, so key presses go straight to super, with no back or
     * menu handling, until it is cleared.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Ignore the event while the activity is restarting.
        if (activityWillRestart) {
            BaseLogger.w("onKeyDown: Key event dropped because activity is restarting !")
            return super.onKeyDown(keyCode, event)
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (onKeycodeBack()) return true
        } else if (slidingMenuAllowed(keyCode)) {
            // If the card overlay is open, close it.
            if (activeOverlayCard?.getCardOverlayView()?.visibility == View.VISIBLE) {
                activeOverlayCard?.hideOverlay()
            } else {
                toggleMenu()
                menuClicked = true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        // Open drawers are closed before super saves view state so they do not come back open.
        // This is skipped when the activity is about to restart.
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
        super.onSaveInstanceState(savedInstanceState)
        savedInstanceState.putBoolean("LAUNCHING_PASSCODE", launchingPasscodeActivity)
        savedInstanceState.putBoolean("PASSCODE_ENTERED", passcodeEntered)
        savedInstanceState.putInt("DASHBOARD_SCROLL_Y", dashboardScrollY)
        savedInstanceState.putBoolean("HAS_PERFORMED_INITIAL_REQUEST", hasPerformedInitialRequest)
        savedInstanceState.putBoolean("HAS_PERFORMED_INITIAL_HISTORY_REQUEST", hasPerformedInitialHistoryRequest)
        savedInstanceState.putSerializable("EXTRA_FOOTER_STATES", footersStates)
        savedInstanceState.putBoolean("EXTRA_ARROW_SHOWN", arrowCurrentlyShown)
        savedInstanceState.putBoolean("EXTRA_HAS_HANDLED_INTENT", hasHandledIntent)

        // The button's visibility is saved so it can be shown again after recreation.
        val miniChatFab = mainActivityBinding.miniChatFabLayout.miniChatFab!!
        val isChatbotFabShown = miniChatFab.visibility == View.VISIBLE
        savedInstanceState.putBoolean("EXTRA_CHATBOT_FAB_SHOWN", isChatbotFabShown)

        // The position is only saved once the button has been drawn, so an undrawn button's x and
        // y are never stored.
        if (miniChatFab.hasBeenDrawn) {
            savedInstanceState.putFloat("EXTRA_CHATBOT_FAB_X", miniChatFab.x)
            savedInstanceState.putFloat("EXTRA_CHATBOT_FAB_Y", miniChatFab.y)
        }

        // Saved as false when no use case exists yet.
        savedInstanceState.putBoolean(
            "EXTRA_CAN_SHOW_DATA_SHARE_GAP_DIALOG",
            showDataShareGapUseCase?.canShowDialog() ?: false
        )

        savedInstanceState.putBoolean("EXTRA_SHOULD_CLEAR_ALARM_MODE", shouldClearAlarmMode)
        savedInstanceState.putSerializable("EXTRA_SELECTED_DEVICE_INDEXES", selectedDeviceItemIndexMap)
        savedInstanceState.putSerializable("EXTRA_SELECTED_TABBED_FOOTER_INDEXES", selectedTabbedFooterIndexes)

        // Ensure bottom nav state is saved if bottom nav is active
        if (BottomNavUtils.isBottomNavActive()) {
            selectedBottomNavMenuItem?.let { menuItem ->
                savedInstanceState.putInt("EXTRA_SELECTED_BOTTOM_NAV_TAB_ID", menuItem.itemId)
            }
            // isChangingConfigurations tells a rotation or other config change apart from the
            // process being killed, and restoreState reads it back as
            // restoredFromConfigurationChange.
            savedInstanceState.putBoolean("EXTRA_RESTORED_FROM_CONFIG_CHANGE", isChangingConfigurations)
            savedInstanceState.putSerializable("EXTRA_BACK_STACK_MAP", currentBackStackList)
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden bar takes no layout space. This does nothing when
     * the view is null.
     */
    private fun setBottomNavigationViewVisibility(visible: Boolean) {
        bottomNavigationView?.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Falls back to looking the fragment up in alarm_mode_container when the field is null. The
     * result is not stored back into the field.
     */
    private fun getAlarmModeFragment(): AlarmModeFragment? {
        var result = alarmModeFragment
        if (result == null) {
            val fragment = getFragmentById(R.id.alarm_mode_container)

            if (fragment is AlarmModeFragment) {
                result = fragment
            }
        }
        return result
    }
}
