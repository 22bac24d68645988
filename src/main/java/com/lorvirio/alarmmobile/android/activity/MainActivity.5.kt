package com.lorvirio.alarmmobile.android.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowInsets
import android.view.accessibility.AccessibilityEvent
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.ChatbotBottomSheetBinding
import com.lorvirio.alarmmobile.android.databinding.MainActivityBinding
import com.lorvirio.alarmmobile.android.feature.chatbot.ui.ChatbotBottomSheetBehavior
import com.lorvirio.alarmmobile.android.feature.discover.permission.DiscoverReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.enterprise.view.SystemGroupWebViewProvider
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SystemSwitcherImpl
import com.lorvirio.alarmmobile.android.feature.optional.apptentive.analytics.AllowsApptentiveInteractions
import com.lorvirio.alarmmobile.android.feature.security.view.AlarmableView
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.feature.whatsnew.dialog.WhatsNewDialogProvider
import com.lorvirio.alarmmobile.android.fragment.HistoryFragment
import com.lorvirio.alarmmobile.android.menu.view.MenuFragment
import com.lorvirio.alarmmobile.android.permission.EventHistoryPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.VideoMenuItemConfig
import com.lorvirio.alarmmobile.android.singleton.BottomNavMenuItemTracker
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.webview.ui.navigation.WebViewFragmentCreator
import com.lorvirio.alarmmobile.commonui.util.BottomNavUtils
import com.lorvirio.alarmmobile.core.dialog.DialogListener
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.feature.safetybutton.core.factory.SafetyButtonFragmentFactory
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemGroupMenuItemEnum
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.SwitchingSystemFrom
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.controller.MainActivityInterface
import com.lorvirio.alarmmobile.presentation.feature.activityhistory.EventHistoryFragmentInterface
import com.lorvirio.alarmmobile.presentation.feature.activityhistory.HistoryFragmentHost
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.util.HashSet
import kotlin.math.roundToInt
import org.apache.commons.lang3.mutable.MutableInt

open class MainActivity : BaseAlarmFragmentActivity(), MainActivityInterface, DashboardFragmentHost,
                     AllowsApptentiveInteractions, WhatsNewDialogProvider, SystemGroupWebViewProvider,
                     HistoryFragmentHost, BottomNavigationView.OnNavigationItemSelectedListener,
                     BottomNavigationView.OnNavigationItemReselectedListener, AlarmableView,
                     WebViewFragmentCreator, SafetyButtonFragmentFactory {

    private val multiSystemAccessManager = MultiSystemAccessManager()

    private var bottomNavigationView: BottomNavigationView? = null
    private var chatbotBottomSheetBehavior: ChatbotBottomSheetBehavior? = null

    private var homeMenuItem: MenuItem? = null
    private var activityMenuItem: MenuItem? = null
    private var discoverMenuItem: MenuItem? = null
    private var videoDoorbellMenuItem: MenuItem? = null
    private var moreMenuItem: MenuItem? = null

    private var drawerMenusOffsetPixels: Int = 0
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var hasHandledIntent = false
    private var isDoorbellOnlyAccount: Boolean = false
    private var launchingPasscodeActivity = false

    private var systemChangedListener: SystemChangedListenerImpl? = null
    private var systemSwitcher: SystemSwitcherImpl? = null

    private var backStackId: BackStackIdentifier? = null
    private var fragmentAttachedFromBottomNav = false
    private var currentBackStackList: HashSet<String>? = null

    /**
     * Width example: a 2000 px wide screen gives menuWidth 600. If the configured drawer width in
     * pixels is larger, both drawers are clamped to 600 and the offset becomes 600, or 1200 with
     * the history drawer. When the configured width already fits, no widths change and the offset
     * keeps its previous value.
     */
    private fun setUpDrawerSizes(toolbar: Toolbar, menuContainer: FrameLayout, historyContainer: FrameLayout) {
        toolbar.navigationIcon = null

        // Set menu and history drawer widths
        val screenWidth = resources.displayMetrics.widthPixels

        // We want the menu to be 30% of the screen
        val menuWidth = (screenWidth * 0.3f).roundToInt()

        // Configured drawer width in pixels
        val defaultMenusWidth = (getLandscapeTabletDrawerWidth() * resources.displayMetrics.density).roundToInt()

        if (defaultMenusWidth > menuWidth) {
            // Menu will be 30% of screen as will be the history view
            drawerMenusOffsetPixels = menuWidth

            // Set menu width
            val menuLayoutParams = menuContainer.layoutParams
            menuLayoutParams.width = menuWidth
            // Layout params are assigned back so the container picks up the new width on the next
            // layout pass.
            menuContainer.layoutParams = menuLayoutParams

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
        mainActivityBinding.root.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    /**
     * Update toolbar insets absolute
     * @param leftInset inset applied to both the left and the right side
     */
    override fun updateToolbarContentInsets(leftInset: Int) {
        // The same value is applied to both the start and end insets.
        mainActivityBinding.toolbarLayout.toolbar.setContentInsetsAbsolute(leftInset, leftInset)
    }

    /**
     * Refocus on toolbar
     */
    override fun setToolbarAccessibilityFocus() {
        mainActivityBinding.toolbarLayout.toolbar.rootView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }

    protected open fun createBindingInstance() {
        mainActivityBinding = MainActivityBinding.inflate(layoutInflater)
    }

    open fun showChatbot() {
        // The mini chat button stays hidden until the sheet slides.
        mainActivityBinding.miniChatFabLayout.miniChatFab.visibility = View.GONE
        setupChatbot()
    }

    override fun hideChatbot() {
        chatbotBottomSheetBehavior?.closeChatbotAndRemoveMiniFab()
        mainActivityBinding.miniChatFabLayout.miniChatFab.visibility = View.GONE
    }

    /**
     * One-shot guard. The flag is set before handling, so a repeated call never processes the same
     * intent twice.
     */
    private fun handleIntentIfNecessary() {
        if (hasHandledIntent) {
            return
        }
        hasHandledIntent = true

        // Reset the customer changed flag
        alarmApplication.isCustomerChanged = false
        val intent = intent

        // Out-parameter filled by handleIntent. It stays -1 if the intent carries no value.
        val mi = MutableInt(-1)
        val switchingSystems = handleIntent(intent, mi)
        launchingPasscodeActivity = shouldLaunchPasscodeActivity()

        if (switchingSystems) {
            intent.putExtra("DASHBOARD_REQUEST_WAS_MADE", false)

            // If we're switching systems, listen to the switch and update states as required when the switch completes
            systemSwitcher?.registerSystemChangedListener(systemChangedListener)
            switchSystemFromIntent(mi.value.toInt(), intent, SwitchingSystemFrom.APP_ACTION)
        }
    }

    private fun executePendingTransactions() {
        supportFragmentManager.executePendingTransactions()
    }

    private fun registerGlobalLayoutCallback() {
        val toolbar = mainActivityBinding.toolbarLayout.toolbar
        toolbar.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself on the first layout, so it runs only once.
                toolbar.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    private fun restoreShortcuts() {
        alarmApplication.restoreShortcuts()
    }

    /**
     * Determine if the currently selected system supports viewing history
     *
     * @return true if the currently selected system supports event history
     */
    private fun shouldShowEventHistory(): Boolean {
        return if (isSystemGroupSelected()) {
            // Enterprise view
            supportsEnterpriseActivity()
        } else {
            // Non enterprise view
            multiSystemAccessManager.hasSufficientPermissions(EventHistoryPermissionsChecker())
        }
    }

    override fun getEventHistoryFragmentInterface(): EventHistoryFragmentInterface? {
        // Returns null until the history fragment's view exists, so callers never refresh a
        // fragment without a view.
        return (getFragmentById(R.id.fragment_history) as? EventHistoryFragmentInterface)
            ?.takeIf { it.view != null }
    }

    private fun refreshHistoryIfNecessary() {
        val ehfi = getEventHistoryFragmentInterface()

        if (ehfi == null) {
            BaseLogger.w("Failed to retrieve HistoryFragment while attempting to refresh")
            return
        }

        refreshHistoryIfNecessary(ehfi, false, false)
    }

    private fun refreshHistoryIfNecessary(ehfi: EventHistoryFragmentInterface, newSystemSelected: Boolean,
                                          forceRefresh: Boolean) {
        // Systems without history support are left untouched, even when forceRefresh is true.
        if (shouldShowEventHistory()) {
            // When switching systems, the old system's history is cleared and the spinner shown
            // before the refresh starts.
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
        // With bottom nav active, menu and history live in tabs, so neither fragment is placed
        // here.
        if (!BottomNavUtils.isBottomNavActive()) {
            // Add menu fragment
            // If we're switching systems, we can reuse the Menu fragment, otherwise create a new one
            // First attempt to reuse the Menu fragment if that operation is supported
            val menuFragment = if (switching) menuFragment else null
            if (menuFragment != null) {
                menuFragment.onSystemChanged(null)
            } else {
                replaceFragment(MenuFragment.newInstance(shouldShowMultiSystemAccessView(),
                                                         shouldShowGlyphMenuItemType(),
                                                         multiSystemAccessManager.canShowSystemGroups()),
                                R.id.fragment_menu, animate = false, allowBackTransition = switching)
            }

            // If system group is selected, show the system group activity history
            if (multiSystemAccessManager.isSystemGroupSelected) {
                showSystemGroupActivityHistory(switching)
                return
            }

            // Add history fragment if not in Enterprise View
            if (!Utils.isNewEventHistoryUIEnabled()) {
                replaceFragment(HistoryFragment(), R.id.fragment_history, animate = false, allowBackTransition = switching)
            } else if (alarmApplication.isTablet) {
                if (shouldShowEventHistory()) {
                    replaceFragment(getActivityHistoryFragmentBySelectedSystem(false), R.id.fragment_history,
                                    animate = false, allowBackTransition = switching)
                }
            } else {
                // On phones with the new history UI, the history drawer is locked closed instead
                // of receiving a fragment.
                mainActivityBinding.drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                                                                    mainActivityBinding.fragmentHistory)
            }
        }
    }

    private fun setupDashboard(switching: Boolean) {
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
        val alreadyContainsFragment = getFragmentById(R.id.fragment_container) != null

        if (!BottomNavUtils.isBottomNavActive()) {
            // A back transition is allowed only when an existing dashboard is replaced, not on the
            // first attach.
            if (alreadyContainsFragment) {
                // If the dashboard is already attached, replace it
                replaceFragment(bottomFragment, animate = false, allowBackTransition = true)
            } else {
                // Attach the dashboard fragment
                attachFragment(bottomFragment, customerIdNeeded = false, allowBackTransition = false)
            }
        } else {
            // The pending transition is overridden only when the container already holds a
            // fragment.
            attachFragment(fragmentContainerId, bottomFragment, shouldShowTransition = true,
                    overridePendingTransition = alreadyContainsFragment,
                    currentBackStackName = getBottomNavBackStack(homeMenuItem),
                    attachedFromBottomNav = true)
        }
    }

    private fun setSelectedMenuItem(selectedMenuItem: Int) {
        bottomNavigationView?.selectedItemId = selectedMenuItem
    }

    /**
     * Sets the fade-through transition flag in the fragment's arguments, creating them if needed.
     * */
    private fun AlarmFragment.useFadeThroughTransition() {
        // Existing arguments are kept. Only the transition flag is added.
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

        // Cleared before any attach here. Tab switches made below go through
        // setSelectedItemIdWithoutListener, not the bottom nav listener.
        fragmentAttachedFromBottomNav = false

        // Run pending fragment operations so the active fragment is up to date
        executePendingTransactions()
        val currentFragment = getActiveContentFragment()
        val currentMenuItem = bottomNavigationView?.menu?.findItem(menuItemId)
        //Get active fragment, tracking save and restore of fragment states
        if (currentFragment != null && currentMenuItem != null) {
            // The name comes from the tab selected before the switch, so the outgoing tab's stack
            // is saved under its own name and can be restored later.
            val backStackName = getBottomNavBackStack(selectedBottomNavMenuItem)
            currentFragment.useFadeThroughTransition()
            supportFragmentManager.saveBackStack(backStackName)
            currentBackStackList?.add(backStackName)
            // Selecting the tab this way avoids triggering onNavigationItemSelected, which would
            // attach a second fragment.
            setSelectedItemIdWithoutListener(menuItemId)
            val newBackStackName = getBottomNavBackStack(currentMenuItem)
            // If navigating to the More menu from another menu item, the default primary navigation fragment needs to be displayed as well
            if (menuItemId == R.id.nav_more) {
                // Under More, the tab's primary navigation fragment is attached first so the given
                // fragment sits on top of it.
                attachFragment(fragmentContainerId, getPrimaryNavigationFragment(
                        newBackStackName), shouldShowTransition = true, overridePendingTransition = true,
                        currentBackStackName = newBackStackName, attachedFromBottomNav = true)
            }

            // Under More, the back stack is named by the fragment's listener tag and is not marked
            // as a bottom nav attach. Other tabs use the tab's back stack name.
            attachFragment(fragmentContainerId, fragment, shouldShowTransition = true, overridePendingTransition = true,
                    currentBackStackName = if (menuItemId == R.id.nav_more) fragment?.listenerTag else newBackStackName,
                    attachedFromBottomNav = menuItemId != R.id.nav_more)
        }
    }

    private fun setSelectedItemIdWithoutListener(id: Int) {
        // The tracker is updated even if bottomNavigationView is still null.
        BottomNavMenuItemTracker.currentBottomNavMenuItem = id
        bottomNavigationView?.apply {
            // Both listeners are removed while the selection changes so no navigation callback
            // fires, then this activity is set back as the listener.
            setOnNavigationItemSelectedListener(null)
            setOnNavigationItemReselectedListener(null)
            setSelectedMenuItem(id)
            setOnNavigationItemSelectedListener(this@MainActivity)
            setOnNavigationItemReselectedListener(this@MainActivity)
        }
    }

    private fun setupBottomNav() {
        val bottomNavigationView = mainActivityBinding.bottomNavigationView
        // Clears any insets listener so the view uses its default insets handling.
        bottomNavigationView.setOnApplyWindowInsetsListener(null)
        setBottomNavVisibilityOnKeyBoardFocusChanged()

        val menu = bottomNavigationView.menu
        // Tabs are removed before the home and more items are looked up and before the field is
        // assigned, so later code sees only the remaining tabs.
        setupRemovableBottomNavTabs(menu)

        homeMenuItem = bottomNavigationView.menu.findItem(R.id.nav_home)
        moreMenuItem = bottomNavigationView.menu.findItem(R.id.nav_more)

        backStackId = BackStackIdentifier(customerId)
        updateBottomNavHomeMenuItem()
        bottomNavigationView.setOnNavigationItemSelectedListener(this)
        bottomNavigationView.setOnNavigationItemReselectedListener(this)

        bottomNavigationView.visibility = View.VISIBLE
        this.bottomNavigationView = bottomNavigationView
        updateBottomNavIconTint()
    }

    private fun setupChatbot() {
        val chatbotBottomSheet: ChatbotBottomSheetBinding = mainActivityBinding.chatbotBottomSheet

        chatbotBottomSheet.root.visibility = View.VISIBLE

        if (BaseVersionUtils.isVersionAtLeast15()) {
            // The top system bar and cutout inset is used both as the sheet's expanded offset and
            // as its bottom padding. Returning CONSUMED stops child views from applying it again.
            chatbotBottomSheet.root.setOnApplyWindowInsetsListener { v, insets ->
                val sysWindowInsets = insets.getInsets(WindowInsets.Type.systemBars() or WindowInsets.Type.displayCutout())
                chatbotBottomSheetBehavior?.setExpandedOffset(sysWindowInsets.top)
                v.setPadding(0, 0, 0, sysWindowInsets.top)
                WindowInsets.CONSUMED
            }
        }

        // Throws if the layout's behavior is not a ChatbotBottomSheetBehavior.
        val behavior = BottomSheetBehavior.from(chatbotBottomSheet.root) as ChatbotBottomSheetBehavior

        behavior.setupChatbot(chatbotBottomSheet,
            onSlide = {
                mainActivityBinding.miniChatFabLayout.miniChatFab.visibility = View.VISIBLE
            },
            onHidden = {
                with(mainActivityBinding.miniChatFabLayout.miniChatFab) {
                    resetPosition()
                    visibility = View.GONE
                }
            }
        )

        chatbotBottomSheetBehavior = behavior

        // The chat fragment is attached only when the container is empty, so a restored fragment
        // is not duplicated. Both branches open the sheet.
        if (chatbotBottomSheet.fragmentDecagonContainer.getFragment<Fragment?>() == null) {
            chatbotBottomSheetBehavior?.openChatbot()
            attachFragment(EmberWebViewFragment.newInstance(WebViewItemEnum.DECAGON_CHAT,
                                                            R.string.help_assistant_chat_title,
                                                            false), R.id.fragment_decagon_container,
                                                            customerIdNeeded = false, allowBackTransition = true)
        } else {
            chatbotBottomSheetBehavior?.openChatbot()
        }

        with(mainActivityBinding.miniChatFabLayout.miniChatFab) {
            setupPosition(false, -1F, -1F)
            // Tapping the mini button reopens the sheet and hides the button.
            setOnClickListener {
                chatbotBottomSheetBehavior?.openChatbot()
                it.visibility = View.GONE
            }
        }
    }

    private fun setupRemovableBottomNavTabs(menu: Menu) {
        val videoConfig = VideoMenuItemConfig(multiSystemAccessManager)

        // A system group always loses the video/doorbell tab, whatever the video config says.
        if (videoConfig.shouldRemoveVideoDoorbellMenuItem || isSystemGroupSelected()) {
            removeVideoDoorbellTab(menu)
        } else if (videoConfig.shouldOverrideVideoTabWithDoorbellTab) {
            showDoorbellBottomNavTab(menu)
        } else {
            showVideoBottomNavTab(menu)
        }

        // Removed tabs leave their field null, so later code must treat a null item as a tab that
        // does not exist.
        activityMenuItem = if (shouldShowEventHistory()) {
            menu.findItem(R.id.nav_activity)
        } else {
            menu.removeItem(R.id.nav_activity)
            null
        }

        discoverMenuItem = if (multiSystemAccessManager.hasSufficientPermissions(DiscoverReadPermissionChecker())
            && !isSystemGroupSelected()) {
            menu.findItem(R.id.nav_discover)
        } else {
            menu.removeItem(R.id.nav_discover)
            null
        }
    }

    private fun supportsEnterpriseActivity(): Boolean {
        // Requires a selected system group, the new history UI and an enterprise activity item in
        // the group's menu.
        return isSystemGroupSelected() &&
                Utils.isNewEventHistoryUIEnabled() &&
                multiSystemAccessManager.selectedSystemGroupMenuItems.any {
                    it.menuTypeValue == SystemGroupMenuItemEnum.ENTERPRISE_ACTIVITY.value }
    }

    private fun removeVideoDoorbellTab(menu: Menu) {
        menu.removeItem(R.id.nav_video_doorbell)
        videoDoorbellMenuItem = null
    }

    private fun showVideoBottomNavTab(menu: Menu) {
        videoDoorbellMenuItem = menu.findItem(R.id.nav_video_doorbell)?.apply {
            setIcon(R.drawable.icn_feature_video)
            setTitle(R.string.nav_video)
        }
        isDoorbellOnlyAccount = false
    }

    private fun showDoorbellBottomNavTab(menu: Menu) {
        videoDoorbellMenuItem = menu.findItem(R.id.nav_video_doorbell)?.apply {
            setIcon(R.drawable.icn_feature_doorbell)
            setTitle(R.string.nav_doorbell)
        }
        // Tracks whether the video tab currently shows as a doorbell. Removing the tab leaves the
        // flag unchanged.
        isDoorbellOnlyAccount = true
    }
}
