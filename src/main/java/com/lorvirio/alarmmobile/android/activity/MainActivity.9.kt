package com.lorvirio.alarmmobile.android.activity

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.ArrayAdapter
import androidx.appcompat.R.attr
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.fragment.app.DialogFragment
import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.activityhistory.analytics.ActivityAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.activityhistory.analytics.ActivityAnalyticsLogger
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryExtraProperties
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.base.BaseActivityHistoryPresenter
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.ActivityHistoryFragment
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.base.BaseActivityHistoryFragment
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.base.BaseActivityHistoryView
import com.lorvirio.alarmmobile.android.feature.alarmmode.AlarmModeHelperImpl
import com.lorvirio.alarmmobile.android.feature.alarmmode.presenter.AlarmModePresenter
import com.lorvirio.alarmmobile.android.feature.alarmmode.view.AlarmModeFragment
import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.GetAlarmAssessmentInfoRequest
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.CancelableAlarm
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.AlarmPresentable
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.AlarmStatusPresentable
import com.lorvirio.alarmmobile.android.feature.enterprise.view.SystemGroupWebViewProvider
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.view.EnterpriseActivityHistoryFragment
import com.lorvirio.alarmmobile.android.feature.optional.apptentive.analytics.AllowsApptentiveInteractions
import com.lorvirio.alarmmobile.android.feature.security.view.AlarmableView
import com.lorvirio.alarmmobile.android.feature.whatsnew.dialog.WhatsNewDialogProvider
import com.lorvirio.alarmmobile.android.fragment.HistoryFragment
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.android.util.BrandingUtils
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.android.webservice.request.DashboardRequest
import com.lorvirio.alarmmobile.branding.manager.AlarmBrandingManager
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.webview.ui.navigation.WebViewFragmentCreator
import com.lorvirio.alarmmobile.commonui.util.BottomNavUtils
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.feature.safetybutton.core.factory.SafetyButtonFragmentFactory
import com.lorvirio.alarmmobile.logging.AlarmLogger
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.controller.MainActivityInterface
import com.lorvirio.alarmmobile.presentation.feature.activityhistory.HistoryFragmentHost
import com.lorvirio.alarmmobile.util.alarm.ApplicationAlarmStatus
import com.lorvirio.alarmmobile.util.alarm.CurrentCancelVerifyAlarmCountdown
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.util.ArrayList
import java.util.HashMap
import kotlin.math.roundToInt

class MainActivity :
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

    private var areDrawersEnabled: Boolean = false
    private var tabletLandscapeMode: Boolean = false

    private var hasPerformedInitialRequest: Boolean = false

    private var launchingPasscodeActivity: Boolean = false

    private var shouldClearAlarmMode: Boolean = false

    /**
     * The toggle for managing the toolbar navigation (up button vs. hamburger)
     */
    private var drawerToggle: ActionBarDrawerToggle? = null
    private var drawerMoving = false

    private fun finishChangingCustomer() {
        // This only clears the customer-changed flag; no fragments are refreshed here.
        alarmApplication.customerChanged = false
    }

    override val isTabletLandscapeMode: Boolean
        get() = tabletLandscapeMode

    private var selectedDeviceItemIndexMap: HashMap<String, Int>? = null

    override fun <T> getSelectedIndex(c: Class<T>?): Int {
        // The key is the class's canonical name. A null class, or one without a canonical name,
        // falls back to the "" key, so all such classes share one slot. A class with no stored
        // index gets 0.
        return selectedDeviceItemIndexMap?.get(c?.canonicalName ?: "") ?: 0
    }

    override fun <T> setSelectedIndex(c: Class<T>?, i: Int) {
        // The map is created on the first write, so reads before any write also return 0.
        selectedDeviceItemIndexMap = selectedDeviceItemIndexMap ?: HashMap()
        selectedDeviceItemIndexMap?.set(c?.canonicalName ?: "", i)
    }

    @JvmField
    val multiSystemAccessManager = MultiSystemAccessManager()

    private lateinit var activityLogger: ActivityAnalyticsLogger

    override fun showAlarms(
        alarmItems: ArrayList<AlarmPresentable>,
        alarmStatus: AlarmStatusPresentable?,
        isRedState: Boolean,
        alarm: CancelableAlarm?
    ) {
        // Only the first call attaches the fragment and requests assessment info. Later calls,
        // while the fragment exists, forward the alarms, the cancelable alarm and the red-state
        // flag to its presenter.
        if (alarmModeFragment == null) {
            alarmModeFragment = AlarmModeFragment()
            attachFragment(alarmModeFragment, mainActivityBinding.alarmModeContainer.id, false, false)
            makeAlarmAssessmentInfoRequest()
        } else {
            val alarmModePresenter: AlarmModePresenter? =
                alarmModeFragment?.presenter as AlarmModePresenter?
            alarmModePresenter?.onUpdateAlarms(alarmItems, alarm, isRedState)
        }
        brandWindow()
        updateBottomNavIconTint()
    }

    /**
     * Hide alarm mode.
     */
    override fun clearAlarms(isInestedLevel3Cancel: Boolean) {
        alarmModeFragment?.run {
            // Assessment info is requested only when an alarm mode start time has been recorded.
            if (AlarmModeHelperImpl.getAlarmModeStartTime().isNotEmpty()) {
                makeAlarmAssessmentInfoRequest()
            }
            // A fragment transaction is not always allowed at this point. When it isn't, removal
            // is not done here; the flag only records that it is still pending.
            if (shouldAttemptFragmentTransaction()) {
                supportFragmentManager.beginTransaction().remove(this).commit()
            } else {
                shouldClearAlarmMode = true
            }
        }
        // The reference is cleared even when removal was deferred, so the next showAlarms call
        // builds and attaches a new AlarmModeFragment.
        alarmModeFragment = null
        // The countdown is reset to 0 whether or not a fragment was showing.
        CurrentCancelVerifyAlarmCountdown.setCancelVerifyAlarmCountdownTime(0)
        brandWindow()
        updateBottomNavIconTint()
        AlarmLogger.dropBreadCrumb("Alarm Mode: Alarm Mode has ended.")
    }

    private fun makeAlarmAssessmentInfoRequest() {
        val requestProcessor = RequestProcessor()
        val getAlarmAssessmentInfoRequest =
            GetAlarmAssessmentInfoRequest(customerId, AlarmModeHelperImpl.getAlarmModeStartTime())
        getAlarmAssessmentInfoRequest.setListener(
            BaseModelRequestListener(getAlarmAssessmentInfoRequest, alarmApplication)
        )
        requestProcessor.queueRequest(getAlarmAssessmentInfoRequest)
    }

    override fun refreshBranding() {
        // Without an action bar nothing is branded, including the title text color.
        if (supportActionBar == null) {
            return
        }

        val textColor = alarmApplication.brandingManager.getToolbarTextColor(this)
        mainActivityBinding.toolbarLayout.toolbar.setTitleTextColor(textColor)

        mainActivityBinding.toolbarLayout.run {

            val brandingTextView = brandingTextView.brandingTextView
            val brandingSubtitleTextView = brandingSubtitleTextView.brandingSubtitleTextView
            val brandingImageView = brandingImageView.brandingImageView

            // The logo takes 60% of the toolbar height. For example, a 168px toolbar gives 168 *
            // 0.6 = 100.8, which rounds to a 101px logo.
            brandingImageView.layoutParams.height =
                (getToolbarHeight(this@MainActivity) * 0.6f).roundToInt()

            val alarmBrandingManager = AlarmBrandingManager()
            val imageBytes =
                alarmBrandingManager.getResizedToolbarLogo(brandingImageView.layoutParams.height)

            // A logo replaces both text views. Without one, the title shows the selected system's
            // description, but is hidden in tablet landscape mode.
            if (imageBytes != null) {
                brandingTextView.visibility = View.GONE
                brandingSubtitleTextView.visibility = View.GONE
                brandingImageView.visibility = View.VISIBLE
                brandingImageView.setImageBitmap(imageBytes)
            } else {
                brandingTextView.visibility = if (isTabletLandscapeMode) View.GONE else View.VISIBLE
                brandingSubtitleTextView.visibility = View.GONE
                brandingImageView.visibility = View.GONE

                brandingTextView.text = multiSystemAccessManager.selectedCustomerUnitDescription
            }
            // The spinner swipe view is hidden whichever branch ran.
            spinnerSwipeView.visibility = View.GONE
        }
    }

    /**
     * Get the height of the toolbar
     *
     * @return 0 if this can't be determined
     */
    private fun getToolbarHeight(context: Context): Int {
        return if (BaseVersionUtils.isVersionAtLeast15()) {
            val styledAttributes = context.theme.obtainStyledAttributes(
                intArrayOf(attr.actionBarSize)
            )
            styledAttributes.use {
                it.getDimension(0, 0f).toInt()
            }
        } else {
            // Without an action bar this gives 0.
            supportActionBar?.height ?: 0
        }
    }

    override fun brandWindow() {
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

        if (spinnerSwipeView.visibility == View.VISIBLE) {
            spinnerSwipeView.collapse()
        }
    }

    override fun collapseSpinnerSwipeView() {
        collapseSpinnerSwipeView(false)
    }

    /**
     * With shouldCollapseUntilNextLayout true, the view is not collapsed now, only after the next
     * layout pass. With false, it is collapsed both now and after that pass.
     */
    override fun collapseSpinnerSwipeView(shouldCollapseUntilNextLayout: Boolean) {
        if (!shouldCollapseUntilNextLayout) {
            collapseSpinnerSwipeViewIfVisible()
        }

        val spinnerSwipeView = mainActivityBinding.toolbarLayout.spinnerSwipeView

        spinnerSwipeView.viewTreeObserver.addOnGlobalLayoutListener(
            object :
                ViewTreeObserver.OnGlobalLayoutListener {

                override fun onGlobalLayout() {
                    collapseSpinnerSwipeViewIfVisible()
                    // The listener removes itself, so it fires once per call rather than on every
                    // later layout.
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

        // Bytes that do not decode to a bitmap give null, the same as null input.
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return null
        // The target height is 20dp in pixels, and both axes get the same ratio so the aspect is
        // kept. At density 2 the target is 40px, so a 200px-tall bitmap scales by 0.2.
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
        // Source 1 is used whenever no source is given.
        performDashboardRequestWithSource(dashboardRefreshReason, 1)
    }

    override fun performDashboardRequestWithSource(
        dashboardRefreshReason: Int,
        source: Int
    ) {
        val customerId = customerId

        // With customerId -1, no request is queued, cards are not flagged, and
        // hasPerformedInitialRequest keeps its value.
        if (customerId != -1) {
            val extraData = Bundle()
            extraData.putInt(
                "EXTRA_DASHBOARD_REFRESH_REASON",
                dashboardRefreshReason
            )
            val dashboardRequest = DashboardRequest(
                customerId,
                source,
                ApplicationAlarmStatus.isInAlarm()

            )
            dashboardRequest.setListener(
                BaseModelRequestListener(
                    dashboardRequest,
                    alarmApplication,
                    extraData
                )
            )
            RequestProcessor().queueRequest(dashboardRequest)
            // The second argument is true only when the refresh reason is 1.
            ADCAnalyticsUtilsActions.startTimeEventForDashboardRequest(
                this@MainActivity,
                dashboardRefreshReason == 1
            )

            hasPerformedInitialRequest = true

            // Cards attached later will update themselves, because the data was requested before
            // they existed.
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
        if (areDrawersEnabled) {
            // This only drives the toggle icon between 0 and 1 over 300ms. The throwaway View is
            // passed because onDrawerSlide needs one; no drawer actually moves. Nothing happens
            // when drawers are disabled.
            val animator = ValueAnimator.ofFloat(from, to)
            animator.addUpdateListener { animation ->
                val v = animation.animatedValue as Float
                drawerToggle?.onDrawerSlide(View(this@MainActivity), v)
            }
            animator.interpolator = DecelerateInterpolator()
            animator.duration = 300
            animator.start()
        }
    }

    override fun toggleMenu() {
        // In tablet landscape mode this acts only after a customer change. It never acts while a
        // drawer is moving or the bottom nav is active.
        when {
            // for normal mode, toggle when not currently animating
            !isTabletLandscapeMode && !drawerMoving && !BottomNavUtils.isBottomNavActive -> toggleDrawers()
            // when in landscape and customer has changed, update the menu and reload the dashboard
            isTabletLandscapeMode && alarmApplication.customerChanged ->
                refreshAllFragmentsForCustomerChanged(true)
        }
    }

    /**
     * Open the menu drawer if closed, else close it
     */
    private fun toggleDrawers() {
        // A layout without a drawer makes this a no-op. Opening the menu closes the history
        // drawer, so at most one is open.
        val drawerLayout = mainActivityBinding.drawerLayout ?: return
        val menuLayout = mainActivityBinding.fragmentMenu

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
        // The timestamp is used only by the new activity history screen; the legacy
        // HistoryFragment ignores it.
        if (BottomNavUtils.isBottomNavActive) {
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
    override fun toggleHistoryDrawer(fromSwipe: Boolean) {
        // check to make sure history is supported and not animating.
        if (shouldShowEventHistory() && !drawerMoving && !BottomNavUtils.isBottomNavActive) {
            // Tablet landscape refreshes history in place. A fullscreen layout attaches a new
            // fragment with a toolbar. Otherwise the drawer toggles, with fromSwipe passed as the
            // animate flag.
            when {
                isTabletLandscapeMode -> refreshHistoryIfNecessary()
                showHistoryFullscreen() -> attachFragment(
                    getActivityHistoryFragmentBySelectedSystem(true), true, true
                )
                else -> {
                    toggleDrawers(fromSwipe)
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
            EnterpriseActivityHistoryFragment.newInstance(shouldShowToolbar)
        } else {
            val customerId = multiSystemAccessManager.selectedCustomerId
            val isStayerEnabled = false
            val isFollowerEnabled = true
            val timeZoneIdString = AlarmDateUtils.getTimeZone().id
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
        // Opening history closes the menu drawer, so at most one drawer is open.
        if (drawerLayout.isDrawerOpen(historyLayout)) {
            drawerLayout.closeDrawer(historyLayout, animate)
        } else {
            // The analytics event is logged only when history is opened, not when it is closed.
            ADCAnalyticsUtils
                .feature(ActivityAnalyticsFeature.getFeatureName(), "Dashboard", "Open History")

            drawerLayout.openDrawer(historyLayout, animate)
            // make sure menu drawer is closed
            val menuLayout = mainActivityBinding.fragmentMenu
            if (drawerLayout.isDrawerOpen(menuLayout)) {
                drawerLayout.closeDrawer(menuLayout, animate)
            }
        }
    }

    override fun showFragmentDialog(dialogFragment: DialogFragment) {
        // A dialog requested during the passcode launch is dropped, not queued.
        if (launchingPasscodeActivity) {
            // No dialogs are shown while the passcode activity is launching.
        } else {
            super.showFragmentDialog(dialogFragment)
        }
    }
}
