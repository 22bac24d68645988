package com.lorvirio.alarmmobile.android.activity

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.view.accessibility.AccessibilityManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.launcher.PasscodeActivityLauncherDelegate
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.alarmmode.permission.AlarmModeReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.alarmmode.presenter.AlarmModeBehavior
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.usecases.ShowDataShareGapUseCase
import com.lorvirio.alarmmobile.android.feature.appearancesettings.AppearancePreferencesAdapter
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.DashboardFragment
import com.lorvirio.alarmmobile.android.feature.enterprise.view.SystemGroupWebViewProvider
import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.LocationPermissionPresenter
import com.lorvirio.alarmmobile.android.feature.geoservices.singleton.GeoServicesManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SystemGroupSwitcherImpl
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SystemSwitcherImpl
import com.lorvirio.alarmmobile.android.feature.optional.apptentive.analytics.AllowsApptentiveInteractions
import com.lorvirio.alarmmobile.android.feature.security.view.AlarmableView
import com.lorvirio.alarmmobile.android.feature.whatsnew.dialog.WhatsNewDialogProvider
import com.lorvirio.alarmmobile.android.menu.view.MenuFragment
import com.lorvirio.alarmmobile.android.singleton.BottomNavMenuItemTracker
import com.lorvirio.alarmmobile.android.util.BrandedDrawables
import com.lorvirio.alarmmobile.branding.manager.AlarmBrandingManager
import com.lorvirio.alarmmobile.branding.util.shouldShowPoweredByFooter
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.webview.ui.navigation.WebViewFragmentCreator
import com.lorvirio.alarmmobile.commonui.R.drawable
import com.lorvirio.alarmmobile.commonui.util.BottomNavUtils
import com.lorvirio.alarmmobile.commonui.view.ActionBarItem
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.network.Connectivity
import com.lorvirio.alarmmobile.feature.safetybutton.core.factory.SafetyButtonFragmentFactory
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemGroupMenuItemEnum
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetConfigCollection
import com.lorvirio.alarmmobile.presentation.controller.MainActivityInterface
import com.lorvirio.alarmmobile.presentation.feature.activityhistory.HistoryFragmentHost
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.util.HashMap

class MainActivity : BaseAlarmFragmentActivity(), MainActivityInterface, DashboardFragmentHost,
    AllowsApptentiveInteractions, WhatsNewDialogProvider, SystemGroupWebViewProvider, HistoryFragmentHost,
    BottomNavigationView.OnNavigationItemSelectedListener, BottomNavigationView.OnNavigationItemReselectedListener,
    AlarmableView, WebViewFragmentCreator, SafetyButtonFragmentFactory {

    private var accessibilityManager: AccessibilityManager? = null
    private var animCollapse: Animation? = null
    private var areDrawersEnabled: Boolean = false
    private var showDataShareGapUseCase: ShowDataShareGapUseCase? = null
    private var arrowCurrentlyShown: Boolean = false
    private var configChanging: Boolean = false
    private var drawerMoving: Boolean = false
    private var drawerToggle: ActionBarDrawerToggle? = null
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var footersStates: HashMap<String?, Boolean>? = null
    private var tabletLandscapeMode: Boolean = false
    private var alarmModeBehavior: AlarmModeBehavior<AlarmableView, BaseResponse>? = null
    private var menuClicked: Boolean = false
    private var homeMenuItem: MenuItem? = null
    private var bottomNavigationView: BottomNavigationView? = null
    private var restoredFromConfigurationChange: Boolean = false
    internal val multiSystemAccessManager = MultiSystemAccessManager()

    private lateinit var systemSwitcher: SystemSwitcherImpl
    private lateinit var systemGroupSwitcher: SystemGroupSwitcherImpl
    override var dashboardCardDelegateHelper: DashboardCardDelegateHelper? = null
    private lateinit var systemChangedListener: SystemChangedListenerImpl
    private lateinit var locationPermissionPresenter: LocationPermissionPresenter
    private lateinit var passcodeActivityLauncher: PasscodeActivityLauncherDelegate
    private var activityWillRestart: Boolean = true

    private fun getCurrentGlobalView(): View {
        return if (isTabletLandscapeMode()) {
            mainActivityBinding.root
        } else {
            mainActivityBinding.drawerLayout
        }
    }

    /**
     * Without an active fragment, the open description falls back to drawer_open.
     */
    private fun getOpenDrawerContentDescRes(): Int =
        getActiveContentFragment()?.let {
            if (it.showBackArrow()) {
                com.lorvirio.alarmmobile.commonui.R.string.back_button
            } else {
                R.string.drawer_open
            }
        } ?: R.string.drawer_open

    protected open fun getLandscapeTabletDrawerWidth(): Int =
        resources.getDimension(R.dimen.navigation_drawer_tablet_landscape_width).toInt()

    protected open fun getBindingRootView(): View = mainActivityBinding.root

    override fun getToolBarCancelButton(): ActionBarItem =
        mainActivityBinding.toolbarLayout.cancelButton

    private fun getMenuFragment(): MenuFragment? =
        getFragmentById(R.id.fragment_menu) as? MenuFragment

    private fun getBottomNavHomeMenuIcon(): Int {

        // The per-unit commercial check applies only when no system group is selected; groups use
        // their own commercial flag below.
        val showCommercialIcon: Boolean = !isSystemGroupSelected() &&
                multiSystemAccessManager.isCommercialUnit(customerId)
        val showCommercialGroupIcon: Boolean = isSystemGroupSelected() &&
                multiSystemAccessManager.selectedSystemGroup?.isCommercial() == true
        val showThermostatIcon: Boolean = isSystemGroupSelected() &&
                multiSystemAccessManager.selectedSystemGroupMenuItems.isNotEmpty() &&
                multiSystemAccessManager.systemGroupDashboardMenuItem.menuTypeValue ==
                SystemGroupMenuItemEnum.DEVICE_ACCESS.value
        val showCommentChatIcon: Boolean = isSystemGroupSelected() &&
                multiSystemAccessManager.selectedSystemGroupMenuItems.isNotEmpty() &&
                multiSystemAccessManager.systemGroupDashboardMenuItem.menuTypeValue ==
                SystemGroupMenuItemEnum.COMMUNITY_RESIDENT.value

        // Branch order decides overlaps. A commercial group whose dashboard item is
        // COMMUNITY_RESIDENT gets MENU_HOME, not ENTERPRISE_GROUP. A residential group with a
        // DEVICE_ACCESS dashboard item gets RESIDENTIAL_GROUP.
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

    /**
     * This falls back to the home item when there is no bottom nav, or when the selected id is not
     * in its menu.
     */
    private fun getSelectedBottomNavMenuItem(): MenuItem? {
        bottomNavigationView?.run {
            return menu.findItem(selectedItemId) ?: homeMenuItem
        } ?: return homeMenuItem
    }

    override fun getSnackbarContainer() =
        mainActivityBinding.snackbarContainer

    override val fragmentContainerId: Int = R.id.content_frame

    override val dashboardFragmentTag: String = DashboardFragment.FRAGMENT_TAG

    override fun isDashboardFragmentActive(): Boolean {
        val currentFragment = getActiveContentFragment()
        // A fragment that is not yet or no longer added does not count as the active dashboard.
        return (currentFragment != null) && currentFragment.isAdded && (currentFragment is DashboardFragment)
    }

    override val insetConfigCollection: InsetConfigCollection by lazy {
        InsetConfigCollection(this)
    }

    override val historyFragmentContainerId: Int
        get() = R.id.fragment_history

    // -------------------------------------------------------------------------
    // Activity State Methods
    // -------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate, so fields it fills, such as footersStates or
        // arrowCurrentlyShown, are already set when the rest of setup reads them.
        restoreState(savedInstanceState)
        super.onCreate(savedInstanceState)
        createBindingInstance()
        systemSwitcher = SystemSwitcherImpl(alarmApplication, RequestProcessor())
        systemGroupSwitcher = SystemGroupSwitcherImpl()
        systemChangedListener = SystemChangedListenerImpl()
        passcodeActivityLauncher = PasscodeActivityLauncherDelegate(this)
        // This is cleared only after the switchers and delegates above exist.
        activityWillRestart = false

        setContentView(getBindingRootView())

        animCollapse = AnimationUtils.loadAnimation(this, R.anim.collapse)
        // A map restored from saved state is kept; an empty one is created only on a fresh start.
        footersStates = footersStates ?: HashMap<String?, Boolean>()

        mainActivityBinding.run {

            fragmentLoadingRetryButton.setOnClickListener {

                // Retry shows the loading bar before re-requesting the dashboard.
                showLoadingBar()
                performDashboardRequest(2)
                // Only in tablet landscape, where history has no drawer, is history refreshed
                // along with the dashboard.
                if (isTabletLandscapeMode()) {
                    getEventHistoryFragmentInterface()?.run { refreshHistoryIfNecessary(this, true, true) }
                }
            }
        }

        setupSupportActionBar()

        brandWindow()

        // The powered-by footer needs branding to allow it and bottom navigation to be off; in
        // every other case it is hidden.
        if (AlarmBrandingManager().shouldShowPoweredByFooter() && !BottomNavUtils.isBottomNavActive()) {
            showPoweredByFooter()
        } else {
            hidePoweredByFooter()
        }

        configChanging = false
        returningToDashboard = true
        menuClicked = false
        locationPermissionPresenter = LocationPermissionPresenter(alarmApplication, this, GeoServicesManager)

        if (BottomNavUtils.isBottomNavActive())
            setupBottomNav()

        if (multiSystemAccessManager.hasSufficientPermissions(AlarmModeReadPermissionChecker()))
            alarmModeBehavior = AlarmModeBehavior(this, alarmApplication)

        handleIntentIfNecessary()
        // Fragments queued by intent handling are committed before the bottom nav selection is
        // restored below.
        executePendingTransactions()

        if (BottomNavUtils.isBottomNavActive()) {
            // Home is the default selection, so only a different tracked tab is reapplied.
            if (BottomNavMenuItemTracker.currentBottomNavMenuItem != R.id.nav_home)
                setSelectedItemIdWithoutListener(BottomNavMenuItemTracker.currentBottomNavMenuItem)
        }

        registerGlobalLayoutCallback()
        restoreShortcuts()
        restoredFromConfigurationChange = false

        setSystemUiVisibility()
        AppearancePreferencesAdapter(applicationContext).run {
            logDarkMode(source = "App Start")
        }

        performFeatureSpecificActions(savedInstanceState)
    }

    override fun inflateLiveChatFloatingActionButton() {
        mainActivityBinding.livechatButtonLayout.apply {
            inflateLiveChatViewStub(this, R.layout.livechat_floating_action_button)
        }
    }

    private fun performFeatureSpecificActions(savedInstanceState: Bundle?) {
        showDataShareGapDialogIfNecessary(savedInstanceState)
        performDashboardMicroApiRequests()

    }

    private fun showDataShareGapDialogIfNecessary(savedInstanceState: Bundle?) {
        val bundle = savedInstanceState

        // The dialog is skipped only on a restore whose saved flag is false or absent; a fresh
        // start with a null bundle always runs the use case.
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
            val tintedHomeButton =
                BrandedDrawables.tintDrawable(
                    this@MainActivity,
                    drawable.icn_toolbar_arrow_back,
                    alarmApplication.brandingManager.getToolbarTextColor(this@MainActivity)
                )

            actionbar.setHomeAsUpIndicator(tintedHomeButton)
            actionbar.setDisplayHomeAsUpEnabled(true)
            actionbar.setHomeButtonEnabled(true)
            // The toolbar shows no title text.
            actionbar.setDisplayShowTitleEnabled(false)
        }

        setUpDrawers(toolbar)
    }

    private fun setUpDrawers(toolbar: Toolbar) {
        val drawerLayout: DrawerLayout? = mainActivityBinding.drawerLayout
        // A layout without a DrawerLayout is taken to be tablet landscape. getCurrentGlobalView
        // relies on this flag to pick the root instead.
        tabletLandscapeMode = (drawerLayout == null)
        // Swipeable drawers exist only in the phone or portrait layout, and only when bottom
        // navigation is off.
        areDrawersEnabled = !isTabletLandscapeMode() && !BottomNavUtils.isBottomNavActive()

        globalLayoutListener = createGlobalLayoutListener(getCurrentGlobalView())

        refreshBranding()

        accessibilityManager = getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

        val drawerMenu = mainActivityBinding.fragmentMenu
        val drawerHistory = mainActivityBinding.fragmentHistory

        // Three cases: drawers get a toggle; tablet landscape without bottom nav sizes fixed
        // panes; with bottom nav, both drawers are locked closed.
        when {
            areDrawersEnabled -> {
                setUpDrawerToggle(drawerLayout, drawerHistory)
            }
            !BottomNavUtils.isBottomNavActive() -> {
                setUpDrawerSizes(toolbar, drawerMenu, drawerHistory)
            }
            else -> {
                // Tablet landscape has no DrawerLayout, so there is nothing to lock there.
                if (!isTabletLandscapeMode()) {
                    drawerLayout?.run {
                        setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawerMenu)
                        setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawerHistory)
                    }
                }
            }
        }

        // After a restore, an offset of 1 forces the toggle back to the arrow it showed before.
        if (arrowCurrentlyShown && areDrawersEnabled) {
            // Put the toggle into its back arrow state
            val slideOffset = 1f
            drawerToggle?.onDrawerSlide(View(this), slideOffset)
        }

        supportFragmentManager.addOnBackStackChangedListener(this)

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
                    // History is fetched only when the history drawer itself opens and the device
                    // is online.
                    if (drawerView == drawerHistory && Connectivity.isConnected(this@MainActivity)) {
                        refreshHistoryIfNecessary()
                    }

                    this@MainActivity.getActiveContentFragment()?.run { onDrawerOpened(drawerView) }
                }

                override fun onDrawerClosed(drawerView: View) {
                    // A wrong fragment type in either drawer slot is logged rather than crashing,
                    // and the dashboard refresh and close callbacks below still run.
                    try {
                        this@MainActivity.getMenuFragment()?.hideCustomerList(false)
                        this@MainActivity.getEventHistoryFragmentInterface()?.hideHistoryFilters(false)
                    } catch (exception: ClassCastException) {
                        BaseLogger.w(exception, "One or both sliding menus contained an invalid fragment")
                    }

                    refreshDashboardIfNecessary()
                    this@MainActivity.getActiveContentFragment()?.run {
                        onDrawerClosed(drawerView)
                    }

                    this@MainActivity.getMenuFragment()?.onDrawerClosed()
                }

                override fun onDrawerStateChanged(newState: Int) {

                    // A pending pull-to-refresh indicator is cleared as soon as the user starts
                    // dragging a drawer.
                    if (newState == DrawerLayout.STATE_DRAGGING)
                        getActiveContentFragment()?.clearRefreshing()


                    // True while dragging or settling, false only once the drawer is idle.
                    drawerMoving = newState != DrawerLayout.STATE_IDLE

                    getActiveContentFragment()?.onDrawerStateChanged(newState)
                }

                // The toggle shows the arrow fully or the hamburger fully, never in between.
                override fun onDrawerSlide(drawer: View, slide: Float) {
                    val contentFragment = this@MainActivity.getActiveContentFragment()

                    // The real slide value is ignored. The offset is 1 when the active fragment
                    // wants a back arrow, else 0, so dragging never animates the icon.
                    val offset: Float =
                        contentFragment?.run {
                            if (showBackArrow()) 1f else 0f
                        } ?: 0f

                    super.onDrawerSlide(drawer, offset)
                }
            }

        val brandColor: Int = alarmApplication.brandingManager.getToolbarTextColor(this)
        drawerToggle?.run {
            // This matches the tinted home indicator, so the hamburger and arrow share the toolbar
            // text color.
            drawerArrowDrawable.color = brandColor
            drawerLayout?.setDrawerListener(this)
            syncState()
        }

        drawerLayout?.run {
            setDrawerShadow(R.drawable.drawer_shadow_left, GravityCompat.START)
            setDrawerShadow(R.drawable.drawer_shadow_right, GravityCompat.END)

            val scrimColor: Int = getColor(R.color.scrim_color)
            setScrimColor(scrimColor)

            viewTreeObserver?.run {
                // The layout listener is attached to the drawer layout here only when drawers are
                // enabled.
                addOnGlobalLayoutListener(globalLayoutListener)
            }
        }
    }
}
