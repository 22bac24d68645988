package com.lorvirio.alarmmobile.android.activity

import android.content.Intent
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityManager.AccessibilityStateChangeListener
import androidx.core.view.MenuItemCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.launcher.PasscodeActivityLauncherDelegate
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.dashboard.util.DashboardCardCacheImpl
import com.lorvirio.alarmmobile.android.feature.enterprise.view.SystemGroupWebViewProvider
import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.LocationPermissionPresenter
import com.lorvirio.alarmmobile.android.feature.metrics.MetricsSender
import com.lorvirio.alarmmobile.android.feature.metrics.mobileDeviceInfoLambda
import com.lorvirio.alarmmobile.android.feature.metrics.permission.MobileMetricsPermissionChecker
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SystemGroupSwitcherImpl
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SystemSwitcherImpl
import com.lorvirio.alarmmobile.android.feature.optional.apptentive.analytics.AllowsApptentiveInteractions
import com.lorvirio.alarmmobile.android.feature.security.view.AlarmableView
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.permission.NewUserSetupPermissionChecker
import com.lorvirio.alarmmobile.android.feature.whatsnew.dialog.WhatsNewDialogProvider
import com.lorvirio.alarmmobile.android.fragment.DoorbellTabsFragment
import com.lorvirio.alarmmobile.android.fragment.VideoFragmentMvp
import com.lorvirio.alarmmobile.android.permission.EventNotificationsPermissionsChecker
import com.lorvirio.alarmmobile.android.singleton.BottomNavMenuItemTracker
import com.lorvirio.alarmmobile.android.util.BrandedDrawables
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.android.view.spinnerswipeview.SpinnerSwipeView
import com.lorvirio.alarmmobile.branding.manager.AlarmBrandingManager
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.webview.ui.navigation.WebViewFragmentCreator
import com.lorvirio.alarmmobile.commonui.R as commonuiR
import com.lorvirio.alarmmobile.commonui.util.BottomNavUtils
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.feature.safetybutton.core.factory.SafetyButtonFragmentFactory
import com.lorvirio.alarmmobile.metrics.MetricsReporter
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.AlarmDelegatesManager
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetUtils
import com.lorvirio.alarmmobile.presentation.businessobject.MenuItemIds
import com.lorvirio.alarmmobile.presentation.controller.MainActivityInterface
import com.lorvirio.alarmmobile.presentation.feature.activityhistory.HistoryFragmentHost
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.util.Behavior
import com.google.android.material.bottomnavigation.BottomNavigationView

open class MainActivity : BaseAlarmFragmentActivity(), MainActivityInterface,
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

    // Managers
    val multiSystemAccessManager = MultiSystemAccessManager()
    private var accessibilityManager: AccessibilityManager? = null
    private var accessibilityStateChangeListener: AccessibilityStateChangeListener? = null

    private var systemChangedListener: SystemChangedListenerImpl? = null
    private var systemSwitcher: SystemSwitcherImpl? = null
    private var systemGroupSwitcher: SystemGroupSwitcherImpl? = null

    private var historyItem: MenuItem? = null

    private var configChanging = false
    private var restoredFromConfigurationChange = false

    private var arrowCurrentlyShown = false

    private var areDrawersEnabled = false

    private var activeOverlayCard: AlarmCardLayout<*>? = null
    private var globalLayoutListener: OnGlobalLayoutListener? = null
    private var spinnerSwipeViewGlobalLayoutListener: OnGlobalLayoutListener? = null

    private var menuClicked = false

    private var hasPerformedInitialRequest = false

    private lateinit var passcodeActivityLauncher: PasscodeActivityLauncherDelegate
    private var launchingPasscodeActivity = false

    private var startedAndroidSettings = false

    private var locationPermissionPresenter: LocationPermissionPresenter? = null

    private var activityWillRestart = true

    private var fragmentAttachedFromBottomNav = false

    private var shouldClearAlarmMode = false

    private var shouldPerformInitialHistoryRequest = false

    /**
     * Tracks whether we have or have not performed the initial history refresh.
     */
    private var hasPerformedInitialHistoryRequest = false

    /**
     * True only with event notification permissions and without new user setup permissions.
     */
    private fun hasPermissionsToShowPushDialog(): Boolean {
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
            // Cleared on the intent so handling the same intent again doesn't reopen the dialog.
            intent.putExtra("SHOW_WHATS_NEW", false)
            showWhatsNewFragmentDialog(false, true)
        }

        // reset the launch extras
        intent.putExtra("ACTIVITY_TO_LAUNCH", -1)
        intent.putExtra("EXTRA_CORRELATED_ID", 0L)

        locationPermissionPresenter?.checkRelevantPermissions()
    }

    override fun onStart() {
        super.onStart()
        systemSwitcher?.registerSystemChangedListener(systemChangedListener)
        systemGroupSwitcher?.registerSystemChangedListener(systemChangedListener)

        // Everything registered inside this guard is removed in onStop under the same flag, so
        // delegates, receivers and the accessibility listener are added and removed in pairs.
        if (!activityWillRestart) {
            alarmApplication.addModelDelegate(this)

            // Register notification broadcast receivers
            registerReceivers()

            // If session token is null or empty, the session has expired
            val sessionToken = RequestProcessor().sessionToken
            if (sessionToken.isNullOrEmpty()) {
                // Undo the registrations made just above before notifying, so an expired session
                // leaves no delegate or receiver attached. The return also skips the refresh and
                // listener setup below.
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
                        if (contentFragment != null) spinnerSwipeView.setSwipeEnabled(
                            !enabled && contentFragment.enabledSwipeForSwipeSpinner()
                        )
                    }
                // Kept in a field so onStop can remove this exact instance.
                accessibilityManager!!.addAccessibilityStateChangeListener(
                    accessibilityStateChangeListener!!
                )
            }

            // Match the status bar appearance to the toolbar color
            if (BaseVersionUtils.isVersionAtLeast15()) {
                InsetUtils.setStatusBarAppearance(
                    this,
                    AlarmBrandingManager().getToolbarColor(null)
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (!activityWillRestart) {

            // Returning from the Android settings, recheck the location permissions
            if (BaseVersionUtils.isVersionAtLeast12() && startedAndroidSettings) {
                // Reset before the recheck, so a later resume doesn't repeat it.
                startedAndroidSettings = false
                locationPermissionPresenter?.onRequestBackgroundAndPreciseLocationPermissionResult()
            }

            if (shouldClearAlarmMode) {
                // Reset before clearing, so the alarms are cleared only once per request.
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
        if (launchingPasscodeActivity || shouldLaunchPasscodeActivity()) {
            // The flag is consumed here, so one pending request produces exactly one passcode
            // launch.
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
            val currentGlobalView = currentGlobalView
            currentGlobalView?.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
            alarmApplication.removeModelDelegate(this)

            // Un-register receivers
            unregisterReceivers()

            // Remove listener for accessibility change states
            if (accessibilityStateChangeListener != null && accessibilityManager != null) {
                accessibilityManager!!.removeAccessibilityStateChangeListener(
                    accessibilityStateChangeListener!!
                )
            }
            // Cleared so a later onStart builds a fresh listener and a repeated onStop doesn't try
            // to remove it again.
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
            mainActivityBinding.toolbarLayout.spinnerSwipeView.viewTreeObserver.removeOnGlobalLayoutListener(
                spinnerSwipeViewGlobalLayoutListener
            )
            // Nulled so addSpinnerSwipeViewGlobalLayoutListenerSafely doesn't try to remove a
            // listener from a destroyed view tree.
            spinnerSwipeViewGlobalLayoutListener = null
        }

        // This runs on every destroy, including recreation for a configuration change.
        DashboardCardCacheImpl.clearReorderableCards()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        // Request code 2010 hands the permission arrays to the presenter. Codes 2012 (API 11+) and
        // 1011 (API 12+) both go to the background-and-precise handler, which takes no arrays. Any
        // other code reaches only super, and super is always called last.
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
        // Any non-null value is enough. A null return is treated as nothing to retain.
        return Any() // some value other than null, it isn't used
    }

    /**
     * Create and send any requests necessary for populating the data in the active fragment, as well as history and event history.
     */
    private fun refreshActiveContentFragment() {
        val contentFragment = activeContentFragment

        if (contentFragment != null && !hasPerformedInitialRequest) {
            // Both the refresh and hiding the progress indicator run on the UI thread through the
            // fragment.
            contentFragment.runOnUiThread {
                contentFragment.doRefresh()
                hideProgressIndicator()
            }
        }

        // Refresh history if the event history should be open in landscape | or activity history should be visible in dual window.
        if (shouldTryRefreshHistory()) {
            refreshHistoryIfNecessary()
            // Both history flags are updated together so shouldTryRefreshHistory stops returning
            // true for the initial request.
            hasPerformedInitialHistoryRequest = true
            shouldPerformInitialHistoryRequest = false
        }
        // This is set even when there was no active fragment to refresh, so a null fragment here
        // means this path never retries the initial content refresh.
        hasPerformedInitialRequest = true
    }

    private fun shouldTryRefreshHistory(): Boolean {
        // Example: history not yet refreshed, event history shown and tablet landscape gives true.
        // shouldPerformInitialHistoryRequest() can also force it on its own.
        return (!hasPerformedInitialHistoryRequest && shouldShowEventHistory() && isTabletLandscapeMode) ||
                shouldPerformInitialHistoryRequest()
    }

    /**
     * Creates a listener that hides the footer while the keyboard is shown and
     * notifies the active fragment when the keyboard is shown or hidden.
     */
    private fun createGlobalLayoutListener(globalView: View?): OnGlobalLayoutListener {
        return OnGlobalLayoutListener {
            val shown = isKeyboardShown(globalView)
            // The footer is toggled only when bottom nav is inactive, but the fragment is always
            // told about keyboard changes.
            if (!BottomNavUtils.isBottomNavActive()) {
                mainActivityBinding.footerImageLayout.visibility =
                    if (shown) View.GONE else View.VISIBLE
            }
            activeContentFragment?.onKeyboardChanged(shown)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        // With no menu created, nothing in the toolbar acts while the activity is restarting.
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
                addSpinnerSwipeViewGlobalLayoutListenerSafely { obj: SpinnerSwipeView ->
                    obj.collapse()
                }
            }
            // Replaced on every menu creation, because each call builds a new menu.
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

            MenuItemCompat.setShowAsAction(historyItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS)
        } else {
            // Without drawers the spinner view also gets its margin, not only a collapse.
            addSpinnerSwipeViewGlobalLayoutListenerSafely { obj: SpinnerSwipeView ->
                obj.setMargin()
                obj.collapse()
            }
        }

        // Disable history if sliding menu disabled or event history not shown
        val contentFragment = activeContentFragment
        // The history item stays enabled only when the fragment allows the sliding menu and event
        // history is shown.
        if (contentFragment != null && historyItem != null) {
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
        // Drop any earlier listener first, so only one is ever attached and the field always names
        // the one onDestroy must remove.
        if (spinnerSwipeViewGlobalLayoutListener != null) {
            spinnerSwipeView.viewTreeObserver.removeOnGlobalLayoutListener(
                spinnerSwipeViewGlobalLayoutListener
            )
        }
        spinnerSwipeViewGlobalLayoutListener = object : OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // This runs on every layout pass. It does nothing while the view is expanded;
                // otherwise it applies the behavior and forces the collapsed state again.
                if (spinnerSwipeView.isExpanded) return
                behavior.execute(spinnerSwipeView)
                spinnerSwipeView.setExpanded(false)
            }
        }
        spinnerSwipeView.viewTreeObserver.addOnGlobalLayoutListener(spinnerSwipeViewGlobalLayoutListener)
    }

    /**
     * Whether or not the menu key press should be allowed for this fragment: the key must be the menu key, the menu must not
     * have been clicked already, the view must not be in tablet landscape mode, and the active fragment must allow the sliding menu.
     *
     * @return Whether or not the menu key press should invoke the global menu
     */
    private fun slidingMenuAllowed(keyCode: Int): Boolean {
        return if (keyCode != KeyEvent.KEYCODE_MENU || menuClicked || isTabletLandscapeMode) {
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
            // Reset on key up, so the next menu key press is treated as a fresh one.
            menuClicked = false
        }
        return super.onKeyUp(keyCode, event)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId == android.R.id.home) {
            // ignore this click if a fragment transaction shouldn't be attempted now
            if (!shouldAttemptFragmentTransaction()) {
                // Returning false leaves the click unhandled, so no fragment transaction is
                // attempted.
                return false
            }


            val contentFragment = activeContentFragment

            // If the active fragment is currently allowing users to press the back arrow:
            //  - and handleBackArrow returns false, then pop from the back stack
            //  - in either case return true
            // Otherwise, return true if the fragment handles the item, or toggle the menu and return false
            return if (contentFragment != null && contentFragment.showBackArrow()) {
                if (!contentFragment.handleBackArrow()) {
                    // Set before popping, so the back stack change that follows sees it.
                    returningToDashboard = true
                    supportFragmentManager.popBackStack()
                }
                true
            } else if (contentFragment != null && contentFragment.onOptionsItemSelected(item)) {
                true
            } else {
                toggleMenu()
                // The menu is toggled but the click is still reported as unhandled.
                false
            }
        } else if (itemId == MenuItemIds.HISTORY.id) {
            // Opening the history drawer is reported as unhandled, like the home toggle.
            toggleHistoryDrawer()
            return false
        }
        return false
    }

    override fun onBackStackChanged() {
        handleActionBarToggleChanged(activeContentFragment)

        // Open the Device History Drawer and clear the fragment results
        if (fragmentResults?.containsKey("cancel_command_frag_close") == true && !Utils.isNewEventHistoryUIEnabled()) {
            toggleHistoryDrawer()
            clearFragmentResults()
        }

        if (fragmentAttachedFromBottomNav && BottomNavMenuItemTracker.isVideoDoorbellMenuItem()) {
            // Consumed once, so only the first back stack change after a bottom nav attach hides
            // the back arrow.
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
        if (fragment != null) {
            val showBackArrow = fragment.showBackArrow()
            val actionBar = supportActionBar

            // case for transition from hamburger to back arrow
            if (showBackArrow && !arrowCurrentlyShown) {
                animateActionBar(0f, 1f)
                arrowCurrentlyShown = true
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
        activeOverlayCard = card
    }

    private fun refreshAllFragmentsForCustomerChanged(showProgressIndicator: Boolean) {
        val backStackEntryCount = supportFragmentManager.backStackEntryCount
        if (backStackEntryCount > 0) {
            // The back stack is cleared first, so the fragment read below is the one left after
            // the clear.
            clearBackStackImmediate(false)
        }

        val activeContentFragment = activeContentFragment
        // Hidden until the customer change finishes.
        activeContentFragment?.view?.visibility = View.GONE

        returningToDashboard = true

        setupMenuAndHistory(true)

        setupBottomNavForCustomerChanged()

        if (showProgressIndicator) {
            // The dashboard is rebuilt only when a progress indicator was requested.
            setupDashboard(false)
        }

        // This is called last, after the menu, history, bottom nav and dashboard have been reset.
        finishChangingCustomer()
    }
}
