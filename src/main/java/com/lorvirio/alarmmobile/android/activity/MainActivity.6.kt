package com.lorvirio.alarmmobile.android.activity

import android.content.res.ColorStateList
import android.view.MenuItem
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.get
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.activityhistory.analytics.ActivityAnalyticsLogger
import com.lorvirio.alarmmobile.android.feature.alarmmode.permission.AlarmModeReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.chatbot.ui.ChatbotBottomSheetBehavior
import com.lorvirio.alarmmobile.android.feature.developerscreen.debug.DebugFeatureFlags
import com.lorvirio.alarmmobile.android.feature.discover.debug.DiscoverUiCompose
import com.lorvirio.alarmmobile.android.feature.discover.ui.fragment.DiscoverFragmentCompose
import com.lorvirio.alarmmobile.android.feature.discover.view.DiscoverFragment
import com.lorvirio.alarmmobile.android.feature.enterprise.businessobject.SystemGroupMenuItemEnumPresentable
import com.lorvirio.alarmmobile.android.feature.enterprise.view.SystemGroupWebViewProvider
import com.lorvirio.alarmmobile.android.feature.optional.apptentive.analytics.AllowsApptentiveInteractions
import com.lorvirio.alarmmobile.android.feature.security.view.AlarmableView
import com.lorvirio.alarmmobile.android.feature.whatsnew.dialog.WhatsNewDialogProvider
import com.lorvirio.alarmmobile.android.fragment.DoorbellTabsFragment
import com.lorvirio.alarmmobile.android.fragment.HistoryFragment
import com.lorvirio.alarmmobile.android.fragment.VideoFragmentMvp
import com.lorvirio.alarmmobile.android.menu.view.MenuFragment
import com.lorvirio.alarmmobile.android.singleton.BottomNavMenuItemTracker
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.webview.ui.navigation.WebViewFragmentCreator
import com.lorvirio.alarmmobile.commonui.util.BottomNavUtils
import com.lorvirio.alarmmobile.feature.safetybutton.core.factory.SafetyButtonFragmentFactory
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemGroupMenuItemEnum
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.controller.MainActivityInterface
import com.lorvirio.alarmmobile.presentation.feature.activityhistory.HistoryFragmentHost
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.util.alarm.ApplicationAlarmStatus
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.util.HashSet

class MainActivity : BaseAlarmFragmentActivity(),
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
    private var restoredFromConfigurationChange = false
    private var fragmentAttachedFromBottomNav = false
    private var currentBackStackList: HashSet<String>? = null
    private var backStackId: BackStackIdentifier? = null

    private var bottomNavigationView: BottomNavigationView? = null
    private var homeMenuItem: MenuItem? = null
    private var activityMenuItem: MenuItem? = null
    private var discoverMenuItem: MenuItem? = null
    private var videoDoorbellMenuItem: MenuItem? = null
    private var moreMenuItem: MenuItem? = null
    private var historyItem: MenuItem? = null

    private var isDoorbellOnlyAccount = false

    private var chatbotBottomSheetBehavior: ChatbotBottomSheetBehavior? = null

    private val multiSystemAccessManager: MultiSystemAccessManager = MultiSystemAccessManager()

    private lateinit var activityLogger: ActivityAnalyticsLogger

    /**
     * Hides the `bottomNavigationView` while the soft keyboard is visible and shows it again
     * once the keyboard is hidden, as long as the active content fragment wants it shown.
     */
    private fun setBottomNavVisibilityOnKeyBoardFocusChanged() {
        // Setting this listener replaces the decor view's own inset handling, so the bottom nav is
        // re-evaluated on every inset change, including the keyboard opening or closing.
        window?.decorView?.setOnApplyWindowInsetsListener { v, windowInsets ->
            val windowCompatInsets = WindowInsetsCompat.toWindowInsetsCompat(windowInsets, v)
            val activeContentFragment = getActiveContentFragment()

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
                // With no content fragment to consult, only the keyboard decides whether the
                // bottom nav shows.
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

            // Hands the insets back to the view's default handling; returning them untouched would
            // skip what the decor view normally does with them.
            v.onApplyWindowInsets(windowInsets)
        }
    }

    // region UI Changes

    /** Updates the title and icon of the home bottom nav item for the selected system or system group */
    private fun updateBottomNavHomeMenuItem() {
        homeMenuItem?.apply {
            val isDeviceAccessSelected = isSystemGroupSelected() &&
                multiSystemAccessManager.selectedSystemGroupMenuItems.isNotEmpty() &&
                multiSystemAccessManager.systemGroupDashboardMenuItem.menuTypeValue ==
                SystemGroupMenuItemEnum.DEVICE_ACCESS.value

            // Community resident is checked before device access. Both need a selected system
            // group with menu items; any other group falls back to the locations title.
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
            setIcon(getBottomNavHomeMenuIcon())
        }
    }

    /** Updates the colors of the [bottomNavigationView]'s icon and icon tint list. */
    private fun updateBottomNavIconTint() {
        // ColorStateList uses the first matching state set, so the selected state must come before
        // the unselected one.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_selected),
            intArrayOf(-android.R.attr.state_selected)
        )

        // While in alarm, the selected icon takes the alarm color, but only for users allowed to
        // read the alarm mode. Unselected icons keep the normal color either way.
        val iconColors = if (
            multiSystemAccessManager.hasSufficientPermissions(AlarmModeReadPermissionChecker()) &&
            ApplicationAlarmStatus.isInAlarm()
        ) {
            intArrayOf(getColor(R.color.card_bar_alarm_color), getColor(R.color.bottom_nav_icon))
        } else {
            intArrayOf(getColor(R.color.bottom_nav_icon_selected), getColor(R.color.bottom_nav_icon))
        }

        bottomNavigationView?.itemIconTintList = ColorStateList(states, iconColors)

        // The first child is expected to be the menu view; if the cast fails, the first item is
        // left unpainted.
        if (DebugFeatureFlags.getIncrementalDashboardFeatureManager().useIncrementalDashboard) {
            (bottomNavigationView?.getChildAt(0) as? BottomNavigationMenuView)?.let { bottomNavView ->
                bottomNavView.get(0)?.setBackgroundResource(R.color.branding_primary)
            }
        }
    }

    // endregion

    // region Back Stacks

    private fun getBottomNavBackStack(item: MenuItem?): String {
        // Returns an empty string for a null item, an item that isn't a bottom nav tab, or before
        // backStackId is set.
        return if (item != null) {
            backStackId?.let { backStackId ->
                if (item == homeMenuItem) {
                    // Home and More keep separate stacks for system groups, so switching between a
                    // single system and a group never restores the other's screens.
                    if (isSystemGroupSelected()) {
                        backStackId.groupHomeBackStack
                    } else {
                        backStackId.homeBackStack
                    }
                } else if (item == videoDoorbellMenuItem) {
                    // Video and doorbell share one menu item, and the account type picks which
                    // stack it maps to.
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

    /**
     * Emptying the set after clearing means the next tab selection builds a fresh root fragment
     * instead of restoring a discarded stack. This does nothing when the bottom nav is inactive.
     */
    fun clearAllBackStacks() {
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
        // Runs before the early return, so the chatbot closes even when navigation is skipped.
        chatbotBottomSheetBehavior?.closeChatbot()

        // After a configuration change the fragment manager has already rebuilt the stacks. Saving
        // or attaching again would duplicate them, so the item is only marked selected.
        if (restoredFromConfigurationChange) {
            return true // stop navigation from happening again
        }

        fragmentAttachedFromBottomNav = true

        val activeContentFragment = getActiveContentFragment()
        var backstackTag = getBottomNavBackStack(item)

        if (activeContentFragment != null) {
            // The view has not yet moved its selection when this listener runs, so this still
            // reads the tab being left.
            val oldTag = getBottomNavBackStack(getSelectedBottomNavMenuItem())
            useFadeThroughTransition(activeContentFragment)
            // The outgoing stack is saved and remembered by tag so that coming back restores it
            // rather than recreating it. Nothing is saved when no content is showing.
            supportFragmentManager.saveBackStack(oldTag)
            currentBackStackList?.add(oldTag)
        }

        if (isHomeBackStack(backstackTag)) {
            returningToDashboard = true
        }

        // A restored stack is live again, so it leaves the set; leaving the tab later saves it and
        // adds it back.
        if (currentBackStackList?.contains(backstackTag) == true) {
            supportFragmentManager.restoreBackStack(backstackTag)
            currentBackStackList?.remove(backstackTag)
        } else if (false == isHomeBackStack(backstackTag)) {
            // User's first time navigating to activity history, video, more, or discover menu
            val fragment = getPrimaryNavigationFragment(backstackTag)
                ?: return false
            useFadeThroughTransition(fragment)
            // Replaces only when something was showing; otherwise the fragment is added to the
            // empty container.
            attachFragment(
                fragmentContainerId,
                fragment,
                addToBackStack = true,
                replace = activeContentFragment != null,
                backStackTag = backstackTag,
                addToStackList = true
            )
        }

        // Only reached when navigation went through, so the tracker never points at a tab that
        // failed to open.
        BottomNavMenuItemTracker.setCurrentBottomNavMenuItem(item.itemId)

        return true
    }

    private fun isHomeBackStack(backStack: String?): Boolean {
        return backStack == backStackId?.homeBackStack ||
            backStack == backStackId?.groupHomeBackStack
    }

    private fun getPrimaryNavigationFragment(backStack: String?): AlarmFragment? {
        // Video and doorbell share one menu item, so the account type decides which fragment is
        // built.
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
            // Logged only when a new root fragment is built (first visit or after the stacks were
            // cleared), not when a saved stack is restored.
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

    /**
     * At a tab's root, reselecting scrolls to the top. Deeper in, the fragment may handle it
     * itself; otherwise the stack is popped back to the root.
     */
    override fun onNavigationItemReselected(item: MenuItem) {
        getActiveContentFragment()?.let { activeContentFragment ->
            if (activeContentFragment == supportFragmentManager.primaryNavigationFragment) {
                activeContentFragment.scrollToTop()
            } else if (!activeContentFragment.handleNavigationReselected()) {
                popBackToPrimaryNavigationFragment(item)
            }
        }
    }

    private fun popBackToPrimaryNavigationFragment(item: MenuItem) {
        // Set to false for every other tab, so a stale dashboard flag never carries over.
        returningToDashboard = item == homeMenuItem
        // Flag 0 pops every entry above the one with this tag and keeps that entry, so the tab's
        // root fragment stays.
        supportFragmentManager.popBackStack(getBottomNavBackStack(item), 0)
    }

    override fun getAlarmModeFragment(): AlarmFragment? {
        return getFragmentById(R.id.alarm_mode_container)
    }

    override fun getHistoryFragment(): AlarmFragment? {
        return getFragmentById(R.id.fragment_history)
    }

    override fun getMenuFragment(): AlarmFragment? {
        return getFragmentById(R.id.fragment_menu)
    }

    override fun getDecagonEmberViewFragment(): AlarmFragment? {
        return getFragmentById(R.id.fragment_decagon_container)
    }

    override fun onBackPressed() {
        // An expanded chatbot only closes; no navigation happens on the same press.
        if (chatbotBottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
            chatbotBottomSheetBehavior?.closeChatbot()
        } else if (BottomNavUtils.isBottomNavActive() &&
            supportFragmentManager.primaryNavigationFragment != null &&
            supportFragmentManager.primaryNavigationFragment == getActiveContentFragment()
        ) {
            // At the home root, back closes every activity in the task. At another tab's root,
            // back goes to home first.
            if (isHomeBackStack(getBottomNavBackStack(getSelectedBottomNavMenuItem()))) {
                finishAffinity()
            } else {
                // Setting the selected id calls onNavigationItemSelected, which saves this tab's
                // stack and restores home.
                bottomNavigationView?.selectedItemId = R.id.nav_home
            }
        } else {
            super.onBackPressed()
        }
    }

    // endregion

    // region WebView Implementation

    private fun showWebView(alarmUrlFragment: AlarmFragment, clearBackStack: Boolean) {
        // True when a fragment sits in the main container, which decides between replacing and
        // adding below.
        val activelyUseBottomNav = getFragmentById(R.id.fragment_container) != null

        if (!clearBackStack) {
            attachFragment(alarmUrlFragment, addToOldFragmentStack = true, addToNewFragmentStack = true)
        } else {
            // With the bottom nav active, a web view that clears the stack lands on the home tab's
            // stack instead of wiping the saved stacks.
            if (BottomNavUtils.isBottomNavActive()) {
                attachFragment(
                    fragmentContainerId,
                    alarmUrlFragment,
                    addToBackStack = true,
                    replace = activelyUseBottomNav,
                    backStackTag = getBottomNavBackStack(homeMenuItem),
                    addToStackList = true
                )
            } else {
                // Without the bottom nav, the back stack is emptied first, without showing the
                // More menu, before the web view is shown.
                clearBackStackImmediate(shouldShowMoreMenu = false)

                if (activelyUseBottomNav) {
                    replaceFragment(alarmUrlFragment, removePreviousFragment = false, addToBackStack = true)
                } else {
                    attachFragment(alarmUrlFragment, addToOldFragmentStack = false, addToNewFragmentStack = false)
                }
            }
        }

        // The history item stays hidden after any web view shown here; nothing in this method
        // shows it again.
        historyItem?.isVisible = false // Hide the history item if we're showing a custom webView
    }

    // endregion

    // region System Group Dashboard, Menu Items, and Rules Handling

    override fun showSystemGroupDashboard() {
        // The dashboard shown follows the menu type stored on the manager's dashboard item, the
        // same value that picks the home tab title.
        val systemGroupMenuItem = SystemGroupMenuItemEnum.fromInt(
            multiSystemAccessManager.systemGroupDashboardMenuItem.menuTypeValue
        )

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
}
