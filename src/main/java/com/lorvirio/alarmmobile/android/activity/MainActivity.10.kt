package com.lorvirio.alarmmobile.android.activity

import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.isExceptedFromGenericErrorHandling
import com.lorvirio.alarmmobile.android.feature.activityhistory.analytics.ActivityAnalyticsLogger
import com.lorvirio.alarmmobile.android.feature.enterprise.view.SystemGroupWebViewProvider
import com.lorvirio.alarmmobile.android.feature.history.clearHistoryFilters
import com.lorvirio.alarmmobile.android.feature.imagesensor.ui.fragment.ImageSensorDetailsFragmentMvp
import com.lorvirio.alarmmobile.android.feature.optional.apptentive.analytics.AllowsApptentiveInteractions
import com.lorvirio.alarmmobile.android.feature.security.view.AlarmableView
import com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment.SavedClipExoPlaybackFragment
import com.lorvirio.alarmmobile.android.feature.whatsnew.dialog.WhatsNewDialogProvider
import com.lorvirio.alarmmobile.android.fragment.DoorbellTabsFragment
import com.lorvirio.alarmmobile.android.fragment.VideoFragmentMvp
import com.lorvirio.alarmmobile.android.fragment.dialog.WhatsNewDialogFragment
import com.lorvirio.alarmmobile.android.webservice.request.DashboardRequest
import com.lorvirio.alarmmobile.branding.manager.BrandingManager
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.webview.ui.navigation.WebViewFragmentCreator
import com.lorvirio.alarmmobile.commonui.util.BottomNavUtils
import com.lorvirio.alarmmobile.commonui.util.ScreenUtils
import com.lorvirio.alarmmobile.commonui.util.snackbar.showSnackbar
import com.lorvirio.alarmmobile.commonui.view.ToolbarTextView
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.network.Connectivity
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.feature.safetybutton.core.factory.SafetyButtonFragmentFactory
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.controller.MainActivityInterface
import com.lorvirio.alarmmobile.presentation.feature.activityhistory.HistoryFragmentHost
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.presentation.util.HttpRequestFailMessageProvider
import com.google.android.material.bottomnavigation.BottomNavigationView

open class MainActivity : BaseAlarmFragmentActivity(),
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

    val multiSystemAccessManager = MultiSystemAccessManager()

    private val activityLogger: ActivityAnalyticsLogger = ActivityAnalyticsLogger()

    private var activeOverlayCard: AlarmCardLayout<*>? = null

    private var historyItem: MenuItem? = null

    private var isProgressIndicatorShowing: Boolean = false

    /**
     * Whether the menu and history drawers are in use.
     */
    private var areDrawersEnabled: Boolean = false

    /**
     * Whether the account is a doorbell-only account.
     */
    private var isDoorbellOnlyAccount: Boolean = false

    /**
     * Whether an initial request has been performed on this activity.
     */
    private var hasPerformedInitialRequest: Boolean = false

    /**
     * Whether an initial history request should be performed.
     */
    private var shouldPerformInitialHistoryRequest: Boolean = false


    override fun replaceFragment(fragment: AlarmFragment) {
        val imageSensorFragmentClassName = ImageSensorDetailsFragmentMvp::class.java.name
        val savedClipFragmentClassName = SavedClipExoPlaybackFragment::class.java.name
        val videoFragmentClassName = VideoFragmentMvp::class.java.name
        val doorbellFragmentClassName = DoorbellTabsFragment::class.java.name

        // Pop an image sensor or saved clip fragment, or clear the back stack over a video or doorbell fragment
        val fragmentManager = supportFragmentManager
        // The first `?.let` yields the Boolean from `popBackStackImmediate()`, which is never
        // null, so each `?: run` runs only when no earlier fragment was found. At most one of
        // these three steps happens: pop the image sensor fragment, pop the saved clip fragment,
        // or clear the back stack over a video or doorbell fragment.
        fragmentManager.findFragmentByTag(imageSensorFragmentClassName)?.let {
            fragmentManager.popBackStackImmediate()
        }?: run {
            // This inner `let` yields null only when no saved clip fragment exists, which lets the
            // video and doorbell check run next.
            fragmentManager.findFragmentByTag(savedClipFragmentClassName)?.let {
                fragmentManager.popBackStackImmediate()
            }
        }?: run {
            if (fragmentManager.findFragmentByTag(videoFragmentClassName) != null
                    || fragmentManager.findFragmentByTag(doorbellFragmentClassName) != null) {
                clearBackStack()
            }
        }

        // With bottom navigation, only the fragment that matches the account type is kept on the
        // video and doorbell tab's back stack. For example, a `VideoFragmentMvp` on a
        // doorbell-only account falls through to `super.replaceFragment`.
        if (BottomNavUtils.isBottomNavActive() && isCorrectVideoDoorbellTab(fragment)) {
            attachFragmentToBackstack(fragment, R.id.nav_video_doorbell)
        } else {
            super.replaceFragment(fragment)
        }
    }

    // Since videofragment and doorbelltabsfragment share the same menu option
    // overwrite the video fragment with doorbell if there is doorbell only
    private fun isCorrectVideoDoorbellTab(fragment: AlarmFragment) = if (isDoorbellOnlyAccount) {
        fragment is DoorbellTabsFragment
    } else {
        fragment is VideoFragmentMvp
    }

    /**
     * The progress indicator is stopped before the fragment is attached. Only the menu drawer is
     * closed afterwards; the history drawer is left as is.
     */
    public override fun attachFragment(fragment: Fragment?, addToBackstack: Boolean, shouldMoveFragmentToBack: Boolean) {
        if (shouldMoveFragmentToBack) {
            hideProgressIndicator()
        }

        super.attachFragment(fragment, addToBackstack, shouldMoveFragmentToBack)

        // Any overlay card belonged to the previous fragment, so it is forgotten once a new one is
        // attached.
        activeOverlayCard = null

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
        // A null or empty source is logged as a push notification; any non-empty source is logged
        // as a deep link.
        val source = if (activitySource.isNullOrEmpty()) {
            ActivityAnalyticsLogger.ActivitySource.PUSH_NOTIFICATION
        } else {
            ActivityAnalyticsLogger.ActivitySource.DEEP_LINK
        }
        activityLogger.logActivityOpenedFrom(source)

        // The no-permission message appears only for deep links, and the history is still shown
        // afterwards.
        if (!activitySource.isNullOrEmpty() && !shouldShowEventHistory() ) {
            showToastOrSnackBarFromBackground(R.string.event_filter_no_permission)
        }
        // Filters are cleared before showing the timestamp so the requested moment is not filtered
        // out.
        clearHistoryFilters(this)
        showHistoryAtTimestamp(timestamp)
        shouldPerformInitialHistoryRequest = true
    }

    override fun updateForFragmentProperties(alarmFragment: AlarmFragment) {
        refreshBranding()
        val actionBar = supportActionBar
        if (BottomNavUtils.isBottomNavActive()) {
            // With bottom navigation the toolbar inset is 16dp converted to pixels for the current
            // density.
            updateToolbarContentInsets(ScreenUtils.dpToPixels(16f))
        }
        val footerImage = mainActivityBinding.footerImage
        // Fullscreen fragments hide the action bar, system UI and footer. Branding and spinner
        // setup is skipped for them.
        if (alarmFragment.isFullscreen) {
            actionBar?.hide()
            super.hideSystemUI()
            footerImage.visibility = View.GONE
        }
        else {
            super.showSystemUI()
            actionBar?.show()

            showActionBarShadow(alarmFragment.hasActionBarShadow())
            // Every branding view and the spinner are hidden first. The two init calls below then
            // re-show only what this fragment needs, and the spinner call runs last so it can hide
            // the branding views again.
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
        if (BottomNavUtils.isBottomNavActive() && actionBar != null) {
            // This overrides the home-as-up value set by `setActionBarToDefaultState()` (false
            // under bottom navigation). It also applies to fullscreen fragments, where that reset
            // is skipped.
            actionBar.setDisplayHomeAsUpEnabled(alarmFragment.showBackArrow())
            setBottomNavigationViewVisibility(alarmFragment.showBottomNavigationView())
        }

        // Orientation is applied before the drawers are updated for the new fragment.
        requestedOrientation = getOrientationForFragment(alarmFragment)
        updateDrawers(alarmFragment)
    }

    private fun updateDrawers(fragment: AlarmFragment?) {
        // A null fragment leaves drawer visibility and locking unchanged.
        if (fragment == null) { return }

        val eventHistoryEnabled = shouldShowEventHistory()

        // The last argument picks the drawer: false for the menu, true for history.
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
            setVisibilityOnHistoryItem(fragment.showHistory())
            // The history item is enabled only when the fragment allows the sliding menu and event
            // history is allowed.
            isEnabled =  fragment.allowsSlidingMenu() && eventHistoryEnabled
        }

        try {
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

        // Locking runs after visibility so the lock modes match the drawers just shown or hidden.
        lockDrawersForFragment(fragment, eventHistoryEnabled)
    }

    private fun setVisibilityOnHistoryItem(visible: Boolean) {
        historyItem?.isVisible = (visible && shouldShowEventHistory())
    }

    /**
     * Bottom navigation hides both drawers. The menu is hidden only for a fullscreen fragment on a
     * tablet. History is shown only when event history is enabled and it is not tablet fullscreen.
     * For a system group, it is shown only on a tablet, not fullscreen, with enterprise activity
     * supported.
     */
    open fun getVisibilityForDrawer(fullscreen: Boolean, tablet: Boolean, eventHistoryEnabled: Boolean, historyChecked: Boolean): Int {
        // Only the visibility of the drawers is decided here; locking them is handled separately.

        return if (BottomNavUtils.isBottomNavActive()) {
            View.GONE
        } else {
            if (historyChecked) {
                // For a selected system group, `eventHistoryEnabled` is not consulted.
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

        // Home-as-up defaults to on only without bottom navigation.
        supportActionBar?.setDisplayHomeAsUpEnabled(!BottomNavUtils.isBottomNavActive())

        if (isTabletLandscapeMode()) {
            // In tablet landscape the drawer toggle icon is removed.
            toolbarBinding.toolbar.navigationIcon = null
        }
    }

    private fun lockDrawersForFragment(fragment: AlarmFragment?, eventHistoryEnabled: Boolean) {
        if (areDrawersEnabled) {
            // A null fragment counts as not allowing the sliding menu, so the menu is locked
            // closed.
            val shouldAllowManualOpen = fragment?.allowsSlidingMenu() == true

            // Set up the drawer layout
            val drawerLayout = mainActivityBinding.drawerLayout
            val drawerLockMode =
                    if (shouldAllowManualOpen) DrawerLayout.LOCK_MODE_UNLOCKED else DrawerLayout.LOCK_MODE_LOCKED_CLOSED

            drawerLayout?.apply {
                setDrawerLockMode(drawerLockMode, mainActivityBinding.fragmentMenu)

                // Lock the history drawer if event history is disabled or shown fullscreen
                var historyLockMode = drawerLockMode
                // The history drawer follows the menu's lock mode but is forced closed when event
                // history is off or shown fullscreen. So it is never unlocked while the menu is
                // locked.
                val shouldHideEventHistory = (!eventHistoryEnabled || showHistoryFullscreen())

                if (shouldHideEventHistory) {
                    historyLockMode = DrawerLayout.LOCK_MODE_LOCKED_CLOSED
                }

                setDrawerLockMode(historyLockMode, mainActivityBinding.fragmentHistory)
            }

            supportActionBar?.apply {
                // The home button stays usable for either the sliding menu or a back arrow.
                isHomeButtonEnabled = ((fragment?.allowsSlidingMenu() == true) || (fragment?.showBackArrow() == true))
            }
        }
    }

    fun lockMenuAndHistoryDrawers(lock: Boolean) {
        // Nothing happens when the drawers are not in use.
        if (areDrawersEnabled) {
            val drawerLayout = mainActivityBinding.drawerLayout
            val drawerLockMode = if (lock) DrawerLayout.LOCK_MODE_LOCKED_CLOSED else DrawerLayout.LOCK_MODE_UNLOCKED

            drawerLayout?.apply {
                setDrawerLockMode(drawerLockMode, mainActivityBinding.fragmentMenu)

                // Also keep the history drawer locked if history is shown fullscreen
                var historyLockMode = drawerLockMode
                // Unlocking here opens the history drawer unless history is shown fullscreen;
                // event history permission is not consulted.
                val shouldHideEventHistory = lock || showHistoryFullscreen()
                if (shouldHideEventHistory) {
                    historyLockMode = DrawerLayout.LOCK_MODE_LOCKED_CLOSED
                }

                setDrawerLockMode(historyLockMode, mainActivityBinding.fragmentHistory)
            }
        }
    }

    override fun showWhatsNewFragmentDialog(marketingCampaign: Boolean, outageOnly: Boolean) {
        // The listener value passed with `listenerTag` depends only on `outageOnly`.
        val listener =  if (outageOnly) 5 else 0
        val fragment = WhatsNewDialogFragment.newInstance(listenerTag, listener)
        showFragmentDialog(fragment)
    }

    fun initActionBarTextView(fragment: AlarmFragment?,
                              brandingManager: BrandingManager,
                              brandingTextView: ToolbarTextView,
                              brandingSubtitleTextView: ToolbarTextView,
                              brandingImageView: ImageView) {
        if (fragment != null && fragment.hasTitle()) {
            brandingTextView.text = fragment.titleString
            brandingTextView.visibility = View.VISIBLE
            // A non-clickable title gets null listeners, so a previous fragment's handlers do not
            // remain attached.
            brandingTextView.setOnClickListener(if (fragment.canClickTitle()) fragment.getTitleOnClickListener() else null)
            brandingTextView.isClickable = fragment.canClickTitle()
            brandingTextView.setOnLongClickListener(if (fragment.canLongClickTitle()) fragment.getTitleOnLongClickListener() else null)
            brandingTextView.isLongClickable = fragment.canLongClickTitle()
            if (fragment.hasSubtitle()) {
                brandingSubtitleTextView.text = fragment.subtitleString
                brandingSubtitleTextView.visibility = View.VISIBLE
            } else {
                brandingSubtitleTextView.visibility = View.GONE
            }
        } else {
            // Without a title, either the logo or the plain branding text is shown, never both,
            // and the subtitle is always hidden.
            val shouldUseToolbarBrandingImage = shouldUseToolbarBrandingImage(brandingManager.hasHeaderLogo())
            if (shouldUseToolbarBrandingImage) {
                brandingImageView.visibility = View.VISIBLE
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
        // The spinner replaces all branding views. Otherwise its listeners are removed so a
        // previous fragment's callbacks are not kept; its visibility was already set to GONE by
        // the default state.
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
        return !BottomNavUtils.isBottomNavActive()
    }

    private fun showActionBarShadow(hasShadow: Boolean) {
        mainActivityBinding.actionBarShadow.visibility = if (hasShadow) View.VISIBLE else View.GONE
    }

    override fun showProgressIndicator(isHalfScreenProgressIndicator: Boolean) {
        // This records the half-screen flag, so a full-screen indicator leaves it false.
        isProgressIndicatorShowing = isHalfScreenProgressIndicator
        mainActivityBinding.fragmentProgressBar.startAnimation(isHalfScreenProgressIndicator)
    }

    override fun hideProgressIndicator() {
        isProgressIndicatorShowing = false
        mainActivityBinding.fragmentProgressBar.stopAnimation()
    }

    public override fun showLoadingBar() {
        mainActivityBinding.apply {
            // Showing the loading bar resets it from any earlier retry state back to the spinner.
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
        // Every `finishFragment` variant marks the return to the dashboard before delegating.
        setReturningToDashboard(true)
        super.finishFragment()
    }

    override fun finishFragment(requestCodeToSetFor: Int) {
        setReturningToDashboard(true)
        super.finishFragment(requestCodeToSetFor)
    }

    override fun finishFragment(fragmentToPopToTag: String) {
        setReturningToDashboard(true)
        super.finishFragment(fragmentToPopToTag)
    }

    override fun setFooterVisibility(visibility: Int) {
        mainActivityBinding.footerImage.visibility = visibility
    }

    override fun <T : BaseRequest<*>> notifyUnexpectedError(request: T, exception: HttpException?) {
        // With no connection, queued requests are dropped. Only the dashboard request before the
        // initial request falls back to the loading bar's retry state.
        if (!Connectivity.isConnected(this) || request.hasNoConnection()) {
            RequestProcessor().clearQueue()

            if (request is DashboardRequest) {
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
            // The snackbar is skipped for excepted requests, but refreshing is always cleared and
            // the application notified.
            if (!isExceptedFromGenericErrorHandling(request)) {
                showSnackbar(HttpRequestFailMessageProvider.getRequestFailedErrorMessage(
                    exception, this))
            }
            clearRefreshing()
            alarmApplication.notifyOnRequestFailed(request, exception)
        }
    }
}
