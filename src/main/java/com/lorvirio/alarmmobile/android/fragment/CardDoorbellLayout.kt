/*
 * Shows a dashboard card that pages horizontally through doorbell cameras, with a spinner for
 * picking a camera, a recovery warning button, and links to streaming, recorded video, settings
 * and a trouble-item action sheet. makeIncrementalCardRequest queues a
 * GetDoorbellCameraListRequest. doHandleUpdate stores the reply in lastResponse and calls
 * doRefreshCard, which rebuilds cameraItems, the spinner entries and the pager list. The selection
 * lives in two shared fields, cameraLastPosition and cameraItem. Both the spinner listener and the
 * pager's snap listener write them, and setCameraItem copies the camera to dashboardCard. init
 * must run first, because it assigns the lateinit binding, adapters, spinner and indicator that
 * every later step uses.
 */
package com.lorvirio.alarmmobile.android.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import androidx.core.content.ContextCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.DoorbellStreamActivity
import com.lorvirio.alarmmobile.android.databinding.DoorbellCardLayoutBinding
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.view.DashboardActivityLauncher
import com.lorvirio.alarmmobile.android.feature.doorbell.analytics.DoorbellAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.issues.model.DashboardIssuesResponse
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.nonfullscreen.VideoModalActivity
import com.lorvirio.alarmmobile.android.feature.video.businessobject.CameraListItemPresentable
import com.lorvirio.alarmmobile.android.feature.video.common.view.LazyVideoSpinner
import com.lorvirio.alarmmobile.android.feature.video.live.actionsheet.TroubleItemActionSheetFactory
import com.lorvirio.alarmmobile.android.feature.video.live.actionsheet.TroubleItemActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.video.live.util.CameraSelectionOriginatedFrom
import com.lorvirio.alarmmobile.android.feature.video.live.view.CameraSpinnerAdapter
import com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview.LiveCameraFragmentView
import com.lorvirio.alarmmobile.android.feature.video.view.LinePagerDecoration
import com.lorvirio.alarmmobile.android.feature.video.view.VideoFeedPagingSelector
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.permission.LiveVideoWritePermissionChecker
import com.lorvirio.alarmmobile.android.permission.StateOfChargePermissionChecker
import com.lorvirio.alarmmobile.android.permission.VideoMenuItemConfig
import com.lorvirio.alarmmobile.android.permission.VideoSettingsBatteryStatusInAppPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.VideoSettingsRedesignPermissionChecker
import com.lorvirio.alarmmobile.android.presenter.doorbell.DoorbellRecoveryHelper
import com.lorvirio.alarmmobile.android.presenter.doorbell.DoorbellSettingsConfig
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.android.util.OnPageSnappedListener
import com.lorvirio.alarmmobile.android.webservice.request.GetDoorbellCameraListRequest
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem
import com.lorvirio.alarmmobile.android.webservice.response.DoorbellRecoveryInfo
import com.lorvirio.alarmmobile.android.webservice.response.GetDoorbellCameraListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.dashboardcard.util.TimeToInteractiveDebouncer
import com.lorvirio.alarmmobile.commonui.util.BottomNavUtils
import com.lorvirio.alarmmobile.commonui.util.removeTalkBackActionDescription
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler

/**
 * Passes itself to DoorbellViewItemAdapter and to DoorbellRecoveryHelper, so the doorbell and
 * recovery callbacks overridden below are reached through those objects.
 */
@SuppressLint("ViewConstructor")
class CardDoorbellLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: DoorbellDashboardCard
) : AlarmCardLayout<DoorbellDashboardCard>(activity, dashboardHost, alarmApplication, dashboardCard), DoorbellListener,
    DoorbellRecoveryHelper.DoorbellCameraRecoveryHelperListener {
    /**
     * Holds the camera list reply last shown. shouldRefreshCard compares the cached reply against
     * it, and the recovery button passes it to the helper.
     */
    private var lastResponse: GetDoorbellCameraListResponse? = null

    /**
     * Index into cameraItems of the selected page. It starts at 0, so the first refresh selects
     * the first camera. It is kept across refreshes, so a new list keeps the same index, and if
     * the list shrank past it, findCameraByPosition yields null.
     */
    private var cameraLastPosition = 0
    /**
     * The selected camera. Streaming, settings, the trouble sheet and recovery all act on it, and
     * each of them does nothing or logs when it is null.
     */
    private var cameraItem: CameraListItem? = null
    private var cameraItems = ArrayList<CameraListItem>()
    private var pageSnappedListener: OnPageSnappedListener? = null
    /**
     * Is null when the active content fragment is not a DashboardActivityLauncher, and then
     * startDoorbellStreamActivity launches nothing.
     */
    private val startActivityResultLauncher: DashboardActivityLauncher? =
        activity.activeContentFragment as? DashboardActivityLauncher
    private val doorbellRecoveryHelper = DoorbellRecoveryHelper()

    private lateinit var doorbellSpinnerAdapter: CameraSpinnerAdapter
    private lateinit var swipeDoorbellPageAdapter: DoorbellViewItemAdapter
    private lateinit var pagerIndicator: RecyclerView.ItemDecoration
    private lateinit var lazyVideoSpinner: LazyVideoSpinner
    private lateinit var binding: DoorbellCardLayoutBinding

    private val doorbellSpinner: Spinner
        get() = binding.generalVideoOverlay.spinner

    private val recyclerViewPager: RecyclerView
        get() = binding.recyclerViewPager

    private val spinnerOnItemSelectedListener: AdapterView.OnItemSelectedListener =
        object : AdapterView.OnItemSelectedListener {
            // Starts at -1, so the first selection, even of index 0, gets through. A repeated
            // callback for the same index then returns early without scrolling the pager or
            // resetting the camera.
            private var lastPos = -1

            override fun onItemSelected(adapterView: AdapterView<*>?, view: View, i: Int, l: Long) {
                if (i == lastPos) {
                    return
                }

                // Jumps the pager straight to the chosen page. The camera is then set directly
                // here rather than waiting for the snap listener.
                recyclerViewPager.scrollToPosition(i)
                lastPos = i
                cameraLastPosition = i
                setCameraItem(findCameraByPosition(i))
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) = Unit
        }

    /**
     * Maps a null description to an empty string, so there is still one entry per camera and
     * spinner indices line up with pager positions.
     */
    private fun getCameraDescriptionList(): List<String> {
        return cameraItems.map { it.cameraDescription ?: "" }
    }

    override val contentLayoutResource: Int = R.layout.doorbell_card_layout
    override val metricId: String = DoorbellAnalyticsFeature.featureName

    /**
     * Binding must come first because the doorbellSpinner and recyclerViewPager getters read it.
     * The spinner step assigns the adapter and lazyVideoSpinner that updateCameraItemList later
     * needs.
     */
    override fun init(content: View) {
        binding = DoorbellCardLayoutBinding.bind(content)

        initRecyclerViewPager()
        initPagerIndicator()
        initDoorbellSpinner()
        initCameraRecoveryWarning()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Clears any show-card override on the card model whenever this view leaves the window.
        dashboardCard.resetShouldShowCardOverride()
    }

    override fun makeIncrementalCardRequest() {
        super.makeIncrementalCardRequest()

        val forceFailure = dashboardCard.forceServerFailure

        // Asks for the doorbell list of the currently selected customer, passing the card's
        // forced-failure flag through to the request.
        val request = GetDoorbellCameraListRequest(alarmApplication.selectedCustomerId, true, forceFailure)
        // Tags the listener with the incremental bundle tag, so the reply comes back to this
        // card's update path.
        request.listener = BaseModelRequestListener(request, alarmApplication, incrementalBundleTag())
        queueRequest(request)
    }

    /**
     * Only replies to the doorbell camera list request reach doHandleUpdate.
     */
    override fun isUpdateRelevant(requestClass: String) = requestClass == GetDoorbellCameraListRequest::class.java.canonicalName

    override fun <T : BaseResponse?> doHandleUpdate(response: T, bundle: Bundle?) {
        if (response is GetDoorbellCameraListResponse) {
            val supportsIncrementalLoad = dashboardCard.supportsIncrementalLoad
            // With incremental loading, an empty list removes the card entirely. Otherwise the
            // reply is kept and the card redrawn even when empty, and the metric end is reported
            // only on that branch.
            if (supportsIncrementalLoad && response.cameraList.isEmpty()) {
                notifyCardRemoved()
            } else {
                lastResponse = response
                doRefreshCard()
                reportMetricEventEnded(bundle)
            }

            // Incremental cards signal time-to-interactive here, and only while attached.
            // Non-incremental cards signal inside doRefreshCard instead, so each path signals once
            // per update.
            if (supportsIncrementalLoad && isAttachedToWindow) {
                TimeToInteractiveDebouncer.onDashboardCardUpdated()
            }
        }
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent) {
        // 303 is the request code of the trouble item action sheet
        if (requestCode == 303 && data.getBooleanExtra("GO_TO_SETTINGS_CLICKED", false)) {
            cameraItem?.let {
                val navigationItem = getSettingsFragment(it)
                startNewFragment(navigationItem, true, true)
            }
        }
    }

    /**
     * Picks the settings screen. With the redesign permission it opens the battery-status web view
     * if battery permission is also held, or else the Ember video configuration web view. Without
     * the redesign permission it opens the native DoorbellSettingsFragment, built from the
     * camera's own fields.
     */
    private fun getSettingsFragment(cameraInfo: CameraListItem): AlarmFragment {
        return if (hasSufficientPermissions(VideoSettingsRedesignPermissionChecker())) {
            if (hasSufficientPermissions(VideoSettingsBatteryStatusInAppPermissionsChecker())) {
                LiveCameraFragmentView.getBatteryStatusWebViewFragment(cameraInfo.deviceId)
            } else {
                EmberWebViewFragment.newInstance(
                    WebViewItemEnum.EMBER_VIDEO_CONFIGURATION_SETTINGS,
                    cameraInfo.deviceId.toString(),
                    R.string.video_settings_device_overview_settings_video_title,
                    "",
                    cardTitleResource,
                    true,
                    false,
                    true
                )!!
            }
        } else {
            DoorbellSettingsFragment.getInstance(
                DoorbellSettingsConfig(
                    cameraInfo.unitId,
                    cameraInfo.deviceId,
                    cameraInfo.macAddress,
                    cameraInfo.isNestCamera,
                    cameraInfo.cameraDescription,
                    cameraInfo.supportsSignalStrength
                )
            )
        }
    }

    override fun shouldRefreshCard(): Boolean {
        // Returns false when nothing is cached. Every other branch copies the cached reply into
        // lastResponse, and the result says whether it differs by equals. For example, cached A on
        // the first call gives true, A again gives false, and then B gives true.
        return (getCachedResponse(GetDoorbellCameraListResponse::class.java) ?: return false).let {
            val lastRes = lastResponse
            when {
                lastRes == null -> {
                    lastResponse = it
                    true
                }

                lastRes != it -> {
                    lastResponse = it
                    true
                }

                else -> {
                    lastResponse = it
                    false
                }
            }
        }
    }

    /**
     * Replaces cameraItems from lastResponse. An empty list skips the spinner and pager update,
     * leaving their earlier content, but the content area is still made visible.
     */
    override fun doRefreshCard() {
        lastResponse?.let {
            cameraItems = it.getDoorbellCameraList()
            if (cameraItems.isNotEmpty()) {
                updateCameraItemList(cameraItems, it.getDoorbellRecoveryInfo())
            }
            ensureContentIsVisible()

            if (!dashboardCard.supportsIncrementalLoad) {
                TimeToInteractiveDebouncer.onDashboardCardUpdated()
            }
        }
    }

    override fun <T : BaseRequest<*>?> onRequestFailed(request: T, e: HttpException?) {
        // Any failure of a request for this card just offers a retry.
        showRetryButton()
    }

    override fun hasStreamingPermission(): Boolean = hasSufficientPermissions(LiveVideoWritePermissionChecker())

    override fun hasStateOfChargePermission(): Boolean = hasSufficientPermissions(StateOfChargePermissionChecker())

    override fun startDoorbellStreamActivity() {
        // Without live-video write permission the user gets a dialog and nothing starts.
        if (!hasStreamingPermission()) {
            activity.showGenericFragmentDialog(R.string.streaming_insufficient_permissions)
            return
        }

        cameraItem?.let {
            // Opens the stream for the selected camera's device id with "Dashboard" as its source,
            // through the dashboard launcher.
            startActivityResultLauncher?.startDoorbellStreamActivity(
                DoorbellStreamActivity.getDoorbellStreamIntent(activity, false, it.deviceId, "Dashboard")
            )
        } ?: BaseLogger.e("Camera item is null")
    }

    override fun startRecordedVideoActivity(cameraIdentifier: Int) {
        // The camera identifier goes into the extra as a string, not an int.
        val launchIntent = Intent(activity, VideoModalActivity::class.java)
            .putExtra("SELECTED_CAMERA_IDENTIFIER", cameraIdentifier.toString())

        activity.startActivity(launchIntent)
    }

    override fun showTroubleItemActionSheet() {
        // Reads the cached camera and issue replies rather than lastResponse. Both lists must be
        // non-empty, and the selected camera must map to a sheet item, or nothing is shown.
        val cameraList = getCachedResponse(GetDoorbellCameraListResponse::class.java)?.getDoorbellCameraList() ?: listOf()
        val troubleItems = getCachedResponse(DashboardIssuesResponse::class.java)?.troubleItems ?: listOf()

        if (cameraList.isEmpty() || troubleItems.isEmpty()) return

        val logic = StateOfChargeOverlayLogic(troubleItems, cameraList)
        val actionSheetItem = cameraItem?.let { logic.getTroubleItemActionSheetItem(it.deviceId) } ?: return

        // The sheet is created with request code 303, which onDialogFinished checks for to route
        // the settings button.
        showFragmentDialog(
            TroubleItemActionSheetFactory(
                alarmApplication, getListenerTag(), 303
            ).getActionSheetDialog(
                TroubleItemActionSheetPresenter(
                    alarmApplication, MultiSystemAccessManager(), RequestProcessor(),
                    actionSheetItem
                )
            )
        )
    }

    private fun initRecyclerViewPager() {
        // A horizontal linear layout plus PagerSnapHelper makes each swipe settle on exactly one
        // camera page.
        recyclerViewPager.setLayoutManager(LinearLayoutManager(context, RecyclerView.HORIZONTAL, false))
        PagerSnapHelper().attachToRecyclerView(recyclerViewPager)

        swipeDoorbellPageAdapter = DoorbellViewItemAdapter(this, R.layout.doorbell_item, dashboardCard.preDashboardOptimization)
        recyclerViewPager.setAdapter(swipeDoorbellPageAdapter)
        // Without an item animator, submitList swaps pages without change animations.
        recyclerViewPager.setItemAnimator(null)
        recyclerViewPager.removeTalkBackActionDescription()

        initPageSnappedListener()
    }

    private fun initPageSnappedListener() {
        val pageSnappedListener = object : OnPageSnappedListener(UiThreadHandler()) {
            override fun onPageSnapped(selectedView: View, adapterPosition: Int) {
                // Snaps that arrive after the view has lost its context are ignored.
                if (context == null) return

                scrollStateChanged(selectedView)
            }

            override fun onPageSwipeEnded() = Unit
            override fun onPageSwipeStarted() = Unit
        }

        recyclerViewPager.addOnScrollListener(pageSnappedListener)
        // The listener is kept so onDestroy can unregister it and clear its debouncer.
        this.pageSnappedListener = pageSnappedListener
    }

    private fun scrollStateChanged(selectedView: View?) {
        // Nothing happens for an empty list, or when the fully visible page equals the last known
        // position.
        if (cameraItems.isEmpty() || !isNewPosition(cameraLastPosition)) return

        (recyclerViewPager.getLayoutManager() as? LinearLayoutManager)?.let {
            // Takes the first completely visible page as the new selection. It then records the
            // swipe, updates the camera, syncs the spinner with SWIPE as the origin, and moves
            // accessibility focus to that page.
            cameraLastPosition = it.findFirstCompletelyVisibleItemPosition()

            ADCAnalyticsUtilsActions.trackSwipeVideoDoorbell("Dashboard")
            setCameraItem(findCameraByPosition(cameraLastPosition))
            lazyVideoSpinner.setPosition(cameraLastPosition, CameraSelectionOriginatedFrom.SWIPE)
            selectedView?.performAccessibilityAction(AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS, null)
        }
    }

    private fun isNewPosition(previousPosition: Int): Boolean {
        // Returns false without a LinearLayoutManager. It also returns false when either position
        // is -1, as mid-scroll when no page is fully visible, or when they match. For example,
        // previous 0 and found 1 gives true.
        val layoutManager = recyclerViewPager.getLayoutManager() as? LinearLayoutManager ?: return false
        val foundPosition = layoutManager.findFirstCompletelyVisibleItemPosition()

        return previousPosition != -1 && foundPosition != -1 && previousPosition != foundPosition
    }

    private fun updateCameraItemList(cameraItems: List<CameraListItem>, cameraRecoveryInfo: DoorbellRecoveryInfo?) {
        // The selection is taken from the kept index before the spinner is rebuilt, then pushed to
        // the spinner as a SWIPE-originated position.
        setCameraItem(findCameraByPosition(cameraLastPosition))
        setCameraItemsSelector(cameraItems)

        lazyVideoSpinner.setPosition(cameraLastPosition, CameraSelectionOriginatedFrom.SWIPE)
        // The decoration is removed before it is added, so repeated refreshes do not stack
        // duplicate indicators.
        addPagerIndicator()

        val troubleItems = getCachedResponse(DashboardIssuesResponse::class.java)?.troubleItems ?: listOf()
        // State-of-charge overlay logic exists only when there are both cameras and cached trouble
        // items.
        val logic = if (cameraItems.isNotEmpty() && troubleItems.isNotEmpty()) {
            StateOfChargeOverlayLogic(troubleItems, cameraItems)
        } else {
            null
        }

        val presentableItems = mutableListOf<CameraListItemPresentable>()
        cameraItems.forEach { cameraListItem ->
            var socIcon = -1
            var socIconColor = -1

            logic?.let {
                socIcon = it.getSocIcon(cameraListItem.deviceId)
                socIconColor = if (socIcon != -1) it.getSocIconColor(cameraListItem.deviceId) else -1
            }

            presentableItems.add(CameraListItemPresentable(cameraListItem, socIcon, socIconColor))
        }

        swipeDoorbellPageAdapter.submitList(presentableItems)

        // The recovery button shows only when recovery info is present and reports that it should
        // be shown.
        showCameraRecoveryButton(cameraRecoveryInfo?.showRecoveryInfo() == true, cameraRecoveryInfo)
    }

    private fun setCameraItemsSelector(cameraItems: List<CameraListItem>) {
        // Paging is turned off for exactly one camera. Zero cameras never reach here, because
        // doRefreshCard skips empty lists.
        val shouldEnablePaging = cameraItems.size != 1

        doorbellSpinnerAdapter.enabled = shouldEnablePaging
        doorbellSpinnerAdapter.isMultiLine = false
        lazyVideoSpinner.update(doorbellSpinnerAdapter.getSpinnerItemsWithoutIcons(getCameraDescriptionList()), shouldEnablePaging)
    }

    private fun initCameraRecoveryWarning() {
        binding.cameraRecoveryButton.setOnClickListener {
            // The helper receives lastResponse and the selected camera as they stand at the moment
            // of the click.
            doorbellRecoveryHelper.cameraRecoveryWarningClicked(this, lastResponse, cameraItem)
        }
    }

    private fun showCameraRecoveryButton(shouldShow: Boolean, cameraRecoveryInfo: DoorbellRecoveryInfo?) {
        if (shouldShow) {
            binding.cameraRecoveryButton.visibility = View.VISIBLE
            // The text changes only when a summary exists; otherwise the previous text stays.
            cameraRecoveryInfo?.getMessageSummary()?.let {
                binding.cameraRecoveryText.setText(it)
            }
        } else {
            binding.cameraRecoveryButton.visibility = View.GONE
        }
    }

    override fun showCameraRecoveryDialog(doorbellRecoveryInfo: DoorbellRecoveryInfo) {
        showFragmentDialog(DialogFactory.buildInitialCameraRecoveryDialog(this, doorbellRecoveryInfo))
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // The scroll listener is detached and its debouncer cleared before the base teardown, so
        // no pending snap callback runs afterwards.
        pageSnappedListener?.let {
            recyclerViewPager.removeOnScrollListener(it)
            it.clearDebouncer()
        }

        super.onDestroy(owner)
    }

    private fun addPagerIndicator() {
        // ItemDecoration instances are reused, so removing first keeps exactly one indicator.
        recyclerViewPager.removeItemDecoration(pagerIndicator)
        recyclerViewPager.addItemDecoration(pagerIndicator)
    }

    private fun initPagerIndicator() {
        // Colours for the active and inactive indicator lines come from VideoFeedPagingSelector
        // and need a context.
        context?.let {
            val pagingSelector = VideoFeedPagingSelector(it)

            pagerIndicator = LinePagerDecoration(
                pagingSelector.getActiveColor(), pagingSelector.getInactiveColor()
            )
        }
    }

    private fun initDoorbellSpinner() {
        val doorbellSpinner = doorbellSpinner
        val brandingManager = alarmApplication.brandingManager
        // The spinner adapter uses the brand accent colour resolved against the spinner's own
        // context.
        val accentColor = brandingManager.getAccentColor(doorbellSpinner.context)
        doorbellSpinnerAdapter = CameraSpinnerAdapter(
            accentColor, R.color.video_dashboard_spinner_color, doorbellSpinner, false
        )

        lazyVideoSpinner = binding.generalVideoOverlay
        // The overlay view is both the lazy spinner and the holder of the adapter, so later
        // updates go through lazyVideoSpinner.
        lazyVideoSpinner.cameraSpinnerAdapter = doorbellSpinnerAdapter

        doorbellSpinner.onItemSelectedListener = spinnerOnItemSelectedListener

        doorbellSpinner.context?.let {
            doorbellSpinner.setBackgroundColor(ContextCompat.getColor(it, R.color.video_camera_spinner_background))
        }
    }

    private fun findCameraByPosition(position: Int): CameraListItem? {
        // An out-of-range index, for example 2 when there are two cameras, is logged and yields
        // null instead of throwing.
        if (position < 0 || position >= cameraItems.size) {
            BaseLogger.w("Doorbell camera at position: $position is null Doorbell camera list size: ${cameraItems.size}")
            return null
        }

        return cameraItems[position]
    }

    private fun setCameraItem(cameraItem: CameraListItem?) {
        // The local field and the card model are updated together, so both always name the same
        // camera.
        this.cameraItem = cameraItem
        dashboardCard.setCameraItem(cameraItem)
    }

    override fun usesCardOverlay() = false

    override fun startNewFragment(fragment: AlarmFragment, automaticallyHandleSmartTip: Boolean) {
        val menuConfig = VideoMenuItemConfig(MultiSystemAccessManager())
        // The doorbell tab is used only when bottom navigation is active and the menu config swaps
        // the video tab for the doorbell tab.
        val usesBottomNav = BottomNavUtils.isBottomNavActive() && menuConfig.shouldOverrideVideoTabWithDoorbellTab

        if (usesBottomNav) {
            // In that case the fragment is pushed onto the doorbell tab's back stack instead of
            // the default navigation.
            backStackController.attachFragmentToBackstack(fragment, R.id.nav_video_doorbell)
        } else {
            super.startNewFragment(fragment, automaticallyHandleSmartTip)
        }
    }

    companion object
}
