/*
 * Renders the irrigation dashboard card. It reads the cached irrigation details response and picks
 * one controller, using a spinner when there are several. It shows that controller's featured zone
 * as idle, watering, finished, or waiting on a start, stop or status refresh, plus at most one
 * property line for standby, rain delay or seasonal adjustment. Updates go from doHandleUpdate
 * through shouldRefreshCard, which stores the cached response in lastResponse, into doRefreshCard.
 * doRefreshCard chooses between controller details, an initializing-controllers state and setup
 * instructions. updateCardContent sets currentStatus from the IrrigationUtils polling checks, and
 * the card click listener later reads currentStatus to choose between a run-zones screen, a
 * stop-watering dialog and the card's own fragment.
 */
package com.lorvirio.alarmmobile.android.feature.irrigation.ui

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.adapter.IrrigationControllerListAdapter
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.databinding.CardIrrigationLayoutBinding
import com.lorvirio.alarmmobile.android.databinding.SetupInstructionsViewBinding
import com.lorvirio.alarmmobile.android.feature.irrigation.analytics.IrrigationAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.irrigation.businessobject.IrrigationControllerItem
import com.lorvirio.alarmmobile.android.fragment.IrrigationDashboardCard
import com.lorvirio.alarmmobile.android.fragment.IrrigationRunZonesFragment
import com.lorvirio.alarmmobile.android.permission.IrrigationRunZonesPermissionsChecker
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.android.util.IrrigationUtils
import com.lorvirio.alarmmobile.android.webservice.request.GetIrrigationDetailsRequest
import com.lorvirio.alarmmobile.android.webservice.request.InitializeAllIrrigationControllersRequest
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetIrrigationDetailsResponse
import com.lorvirio.alarmmobile.android.webservice.response.IrrigationZoneItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.IncrementalDashboardCardErrorHandler
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.dashboardcard.util.TimeToInteractiveDebouncer
import com.lorvirio.alarmmobile.commonui.animation.ProgressPulseAnimation
import com.lorvirio.alarmmobile.commonui.view.ActionButton
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import java.util.Date

/**
 * Layout for the Irrigation dashboard card that polls for status changes to be displayed in this card.
 */

@SuppressLint("ViewConstructor")
class CardIrrigationLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: IrrigationDashboardCard
) : AlarmCardLayout<IrrigationDashboardCard>(activity, dashboardHost, alarmApplication, dashboardCard),
    IncrementalDashboardCardErrorHandler {

    override val contentLayoutResource: Int = R.layout.card_irrigation_layout

    override fun usesCardOverlay(): Boolean {
        return false
    }

    /**
     * Analytics feature name used as this card's metric identifier.
     */
    override val metricId: String = IrrigationAnalyticsFeature.featureName

    /**
     * Assigned once in init; both lateinit fields throw if touched before init runs, so every
     * other method depends on init having been called first.
     */
    private lateinit var irrigationControllerListAdapter: IrrigationControllerListAdapter
    private lateinit var cardIrrigationLayoutBinding: CardIrrigationLayoutBinding
    /**
     * Inflated on first access with attachToRoot false, so it has no parent until
     * showSetupInstructionsUI adds it. showPollingUi and showIrrigationDetails also read it, which
     * inflates it without attaching it, and inflation needs cardIrrigationLayoutBinding to be
     * bound already.
     */
    private val setupInstructionsViewBinding: SetupInstructionsViewBinding by lazy {
        SetupInstructionsViewBinding.inflate(
            LayoutInflater.from(context),
            cardIrrigationLayoutBinding.root,
            false
        )
    }

    /**
     * Controller currently drawn, set in updateCardContent from selectedControllerIndex. The click
     * listener, the offline check, zone lookups and doHandlePollingStarted all read this field
     * rather than the list.
     */
    private var controllerItem: IrrigationControllerItem? = null
    /**
     * Last response pulled from the cache by shouldRefreshCard; doRefreshCard draws only from this
     * field and does nothing while it is null.
     */
    private var lastResponse: GetIrrigationDetailsResponse? = null
    /**
     * Replaced by the response's controller list on each doRefreshCard, so the spinner listener
     * always rebuilds content from the newest list.
     */
    private var irrigationControllerItems: ArrayList<IrrigationControllerItem>? = null
    /**
     * Position in the controller list; restored from deviceSelector on each details refresh and
     * reset to 0 when it falls outside the list.
     */
    private var selectedControllerIndex = 0
    /**
     * Holds one of the STATUS_ constants. The zone handlers write it before drawing, and both the
     * click listener and updateZoneInfoWhilePolling branch on it.
     */
    private var currentStatus = 0
    /**
     * Progress wheel animator for a watering zone; kept so it can be cancelled before redrawing
     * and when the view detaches.
     */
    private var animator: ObjectAnimator? = null

    // Updated in shouldRefreshCard from the cached dashboard response
    private var hasIrrigationAccessToken = false

    /**
     * Read from uberPollingManager on every access rather than cached, so doRefreshCard sees the
     * current initialization state.
     */
    private val isPollingForInitializingControllers: Boolean
        get() = uberPollingManager.getIsInitializingIrrigationControllers()

    // Controller status 13 means the controller is offline
    private val isControllerOffline: Boolean
        get() = controllerItem != null && controllerItem?.controllerStatus == 13

    /**
     * Binds the inflated content, creates the spinner adapter over an empty list and wires the
     * click targets. lastResponse is cleared so the next shouldRefreshCard call reports a refresh.
     */
    override fun init(content: View) {
        cardIrrigationLayoutBinding = CardIrrigationLayoutBinding.bind(content)
        val controllerList = ArrayList<IrrigationControllerItem>()
        irrigationControllerListAdapter = IrrigationControllerListAdapter(
            context,
            R.layout.irrigation_controller_list_item,
            controllerList,
            alarmApplication.brandingManager.getToolbarTextColor(context)
        )
        // Until the first doRefreshCard, the items field and the adapter start from the same empty
        // list.
        irrigationControllerItems = controllerList
        lastResponse = null
        // The three zone views share one listener, so tapping any of them behaves identically.
        setClickListeners()
    }

    private fun setClickListeners() {
        val cardClickListener = createCardClickListener()
        cardIrrigationLayoutBinding.cardIrrigationZoneDetailsLayout.setOnClickListener(cardClickListener)
        cardIrrigationLayoutBinding.cardIrrigationStartWateringRing.root.setOnClickListener(cardClickListener)
        cardIrrigationLayoutBinding.cardIrrigationWateringProgressWheel.root.setOnClickListener(cardClickListener)
    }

    /**
     * Does nothing until a controller has been drawn. A controller without zones, a user without
     * run-zones permission, or any status other than idle or watering (for example while a start
     * is pending) opens the card's default fragment instead.
     */
    private fun createCardClickListener(): View.OnClickListener = View.OnClickListener {
        val controller: IrrigationControllerItem = controllerItem ?: return@OnClickListener
        val fragmentToLaunch: AlarmFragment = dashboardCard.getFragmentToLaunch()
        // If it has no zones then do not worry about turning any on
        if (controller.zones == null || controller.zones.isEmpty()) {
            // The second argument is true on every startNewFragment call in this card.
            startNewFragment(fragmentToLaunch, true)
            return@OnClickListener
        }
        // Checked after the zone test, so permission only matters when there is a zone that could
        // be started or stopped.
        val hasPermission =
            hasSufficientPermissions(IrrigationRunZonesPermissionsChecker())

        // If it's not currently watering and there are zones to show, then initiate turning on the watering zone
        if (hasPermission && currentStatus == STATUS_NOT_WATERING) {
            handleNotWatering(controller)
        } else if (hasPermission && currentStatus == STATUS_CURRENTLY_WATERING) {
            // If it is currently watering and there are zones to show, initiate stopping watering
            handleCurrentlyWatering(controller)
        } else {
            startNewFragment(fragmentToLaunch, true)
        }
    }

    /**
     * Only reached from the click listener after zones was checked to be non-null and non-empty,
     * which is what makes the zones[0] access below valid.
     */
    private fun handleNotWatering(controller: IrrigationControllerItem) {
        val zonesToRun = ArrayList<Int>()
        // Looks up zoneToShow in controllerItem (the drawn controller), which is the same
        // controller passed in here.
        val zoneToRun = getZoneFromCurrentController(controller.zoneToShow)
        // If there is no zone to show, default to the first or all zones.
        if (zoneToRun == null) {
            // Example: with zones 4, 7 and 9 and no valid zoneToShow, a controller that can start
            // several zones runs [4, 7, 9]; otherwise only [4] is run.
            if (controller.isSupportsStartMultipleZones) {
                val zoneIDs: MutableList<Int> = ArrayList()
                for (item in controller.zones) {
                    zoneIDs.add(item.zoneId)
                }
                zonesToRun.addAll(zoneIDs)
            } else {
                // If we're not able to start multiple zones, then start watering the first zone in the list.
                zonesToRun.add(controller.zones[0].zoneId)
            }
        } else {
            zonesToRun.add(zoneToRun.zoneId)
        }
        // The run-zones fragment receives the controller, the chosen zone ids and true, and is
        // opened in place of the card's default fragment.
        val fragmentToLaunch =
            IrrigationRunZonesFragment.newInstance(controller, zonesToRun, true)
        startNewFragment(fragmentToLaunch, true)
    }

    /**
     * Stopping is not sent from here; a confirmation dialog from IrrigationUtils is shown instead,
     * built with this card's listenerTag and the controller id.
     */
    private fun handleCurrentlyWatering(controller: IrrigationControllerItem) {
        val dialog = IrrigationUtils.createStopWateringConfirmationDialog(
            listenerTag,
            10014,
            controller.id
        )
        showFragmentDialog(dialog)
    }

    /**
     * Returns false without touching any state when no details response is cached. Otherwise it
     * first syncs the access-token flag from the dashboard response, then stores the new details
     * response. It returns true when the response is the first one or differs from the last; when
     * the response is unchanged, only a token change forces a refresh.
     */
    override fun shouldRefreshCard(): Boolean {
        val dashboardResponse = getCachedResponse(GetDashboardResponse::class.java)
        val newResponse = getCachedResponse(GetIrrigationDetailsResponse::class.java)
            ?: return false

        var shouldRefresh = false
        // Runs before the response checks, so the token flag is updated even on calls that return
        // early with true.
        if (dashboardResponse != null && hasIrrigationAccessToken != dashboardResponse.isHasIrrigationAccessToken) {
            shouldRefresh = true
            hasIrrigationAccessToken = dashboardResponse.isHasIrrigationAccessToken
        }

        if (lastResponse == null) {
            lastResponse = newResponse
            return true
        }
        // Uses != and therefore equals on the response type, so an equal but newly fetched
        // response does not trigger a redraw.
        if (lastResponse != newResponse) {
            lastResponse = newResponse
            return true
        }
        return shouldRefresh
    }

    /**
     * Works from a local copy of lastResponse so the null check and the later reads see the same
     * object.
     */
    override fun doRefreshCard() {
        val localResponse = lastResponse

        if (localResponse != null) {
            irrigationControllerItems = localResponse.irrigationControllerList
            // Picks one of three mutually exclusive states: controller details when the list is
            // non-empty, the initializing state while controllers are being set up, and setup
            // instructions otherwise.
            if (irrigationControllerItems != null && irrigationControllerItems?.isNotEmpty() == true) {
                showIrrigationDetails(irrigationControllerItems!!)
            } else if (isPollingForInitializingControllers) {
                showPollingUi()
            } else {
                showSetupInstructionsUI()
            }
            // For cards without incremental load the time-to-interactive signal is sent here;
            // incremental cards send it from doHandleUpdate instead, so a single update signals
            // only once.
            this.ensureCardContentIsVisible()
            if (!dashboardCard.supportsIncrementalLoad) {
                TimeToInteractiveDebouncer.onDashboardCardUpdated()
            }
        }
    }

    /**
     * Shows only the provisioning layout while controllers initialize; the header stays clickable.
     */
    private fun showPollingUi() {
        setupInstructionsViewBinding.setupButton.visibility = View.GONE
        setupInstructionsViewBinding.setupInstructions.visibility = View.GONE
        cardIrrigationLayoutBinding.irrigationDetailsLayout.visibility = View.GONE
        cardIrrigationLayoutBinding.irrigationConnectAccountButton.visibility = View.GONE
        cardIrrigationLayoutBinding.irrigationProvisioningPollingLayout.visibility = View.VISIBLE
        enableDisableHeaderClick(true)
    }

    /**
     * Does nothing when the base header binding is null. The arrow is hidden together with
     * clickability so the header does not look tappable when it is not.
     */
    private fun enableDisableHeaderClick(isClickable: Boolean) {
        baseCardHeaderBinding?.apply {
            root.isClickable = isClickable
            cardArrow.visibility = if (isClickable) View.VISIBLE else View.GONE
        }
    }

    /**
     * Shown when the account has no controllers and none are initializing. The header is disabled
     * because only the connect button leads anywhere from this state.
     */
    private fun showSetupInstructionsUI() {
        cardIrrigationLayoutBinding.irrigationProvisioningPollingLayout.visibility = View.GONE
        cardIrrigationLayoutBinding.irrigationDetailsLayout.visibility = View.GONE
        cardIrrigationLayoutBinding.cardIrrigationOfflineLayout.visibility = View.GONE
        setupInstructionsViewBinding.setupInstructions.text =
            getString(R.string.irrigation_connect_to_account_instructions)
        setupInstructionsViewBinding.setupInstructions.visibility = View.VISIBLE
        val setupButton = setupInstructionsViewBinding.setupButton
        configureSetupButton(setupButton)
        enableDisableHeaderClick(false)
        // The binding is created detached and this method can run on every refresh, so the parent
        // check keeps it from being added twice; Android's addView throws for a child that already
        // has a parent.
        if (setupInstructionsViewBinding.root.parent == null) {
            cardIrrigationLayoutBinding.root.addView(setupInstructionsViewBinding.root)
        }
    }

    /**
     * The click handler passes this card's tag under TARGET_DASHBOARD_CARD so the brand selection
     * screen receives which card started it.
     */
    private fun configureSetupButton(setupButton: ActionButton) {
        setupButton.text = setupButton.context.getString(R.string.irrigation_connect_button)
        setupButton.setOnClickListener {
            val brandSelectionFragment = IrrigationBrandSelectionFragment()
            val bundle = Bundle()
            bundle.putString("TARGET_DASHBOARD_CARD", dashboardCard.getTag())
            brandSelectionFragment.arguments = bundle
            startNewFragment(brandSelectionFragment, true)
        }
        setupButton.visibility = View.VISIBLE

    }

    /**
     * Hides the setup and provisioning views, restores the header and shows the details area. It
     * then clamps the saved selection: with 2 controllers and a saved index of 2 the index becomes
     * 0.
     */
    private fun showIrrigationDetails(controllerItems: ArrayList<IrrigationControllerItem>) {
        setupInstructionsViewBinding.setupButton.visibility = View.GONE
        setupInstructionsViewBinding.setupInstructions.visibility = View.GONE
        enableDisableHeaderClick(true)
        cardIrrigationLayoutBinding.irrigationProvisioningPollingLayout.visibility = View.GONE
        cardIrrigationLayoutBinding.irrigationConnectAccountButton.visibility = View.GONE
        cardIrrigationLayoutBinding.irrigationDetailsLayout.visibility = View.VISIBLE
        selectedControllerIndex =
            deviceSelector.getSelectedIndex(IrrigationControllerItem::class.java)
        if (selectedControllerIndex >= controllerItems.size) {
            selectedControllerIndex = 0
        }

        // A single controller needs no picker, so the spinner is hidden and the adapter emptied;
        // several controllers go through the spinner, which also draws the content.
        if (controllerItems.size == 1) {
            cardIrrigationLayoutBinding.dynamicSpinner.visibility = View.GONE
            irrigationControllerListAdapter.clear()
            updateCardContent(controllerItems)
        } else {
            showDynamicSpinner(controllerItems)
        }
    }

    /**
     * The adapter and listener are attached only on the first call, with setSelection applied
     * before the listener exists. Later calls only refill the adapter and redraw, so the spinner
     * keeps the user's selection.
     */
    private fun showDynamicSpinner(controllerItems: ArrayList<IrrigationControllerItem>) {
        val dynamicSpinnerView = cardIrrigationLayoutBinding.dynamicSpinner
        dynamicSpinnerView.visibility = View.VISIBLE
        if (dynamicSpinnerView.adapter == null) {
            dynamicSpinnerView.adapter = irrigationControllerListAdapter
            dynamicSpinnerView.setSelection(selectedControllerIndex)
            dynamicSpinnerView.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                // Persists the choice through deviceSelector so the next showIrrigationDetails
                // restores the same index, then redraws from the current list.
                override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                    selectedControllerIndex = position
                    deviceSelector.setSelectedIndex(IrrigationControllerItem::class.java, position)
                    irrigationControllerItems?.let { updateCardContent(it) }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        }

        // Refills the adapter from scratch on each refresh so it matches the latest response.
        irrigationControllerListAdapter.clear()
        irrigationControllerListAdapter.addAll(controllerItems)
        irrigationControllerListAdapter.notifyDataSetChanged()
        updateCardContent(controllerItems)
    }

    /**
     * Cancels the previous wheel animator and clears the offline layout before drawing, so a
     * controller that comes back online gets its normal views back. selectedControllerIndex must
     * be inside controllerItems; both callers clamp or set it from the list.
     */
    private fun updateCardContent(controllerItems: ArrayList<IrrigationControllerItem>) {
        animator?.cancel()
        cardIrrigationLayoutBinding.cardIrrigationOfflineLayout.visibility = View.GONE
        cardIrrigationLayoutBinding.cardIrrigationZoneDetailsLayout.visibility = View.VISIBLE
        cardIrrigationLayoutBinding.cardIrrigationControllerPropertyInfo.visibility = View.VISIBLE
        controllerItem = controllerItems[selectedControllerIndex]
        controllerItem?.let { controller ->
            when {
                IrrigationUtils.isPollingForTurnOnZones(controller.id) -> handlePollingForTurnOnZones(controller)
                IrrigationUtils.isPollingForStopWatering(controller.id) -> handlePollingForStopWatering(controller)
                IrrigationUtils.isPollingForLatestStatus(controller.id) -> handlePollingForLatestStatus(controller)
                else -> handleNotPolling(controller)
            }
            // The property line is drawn after the zone area, and the offline state is applied
            // last so it can hide both.
            updateControllerProperty(controller)
            if (isControllerOffline) {
                updateToOfflineState()
            }
        }
    }

    /**
     * Shows the first zone id in the controller's pending start list, not zoneToShow, because that
     * is the zone being turned on.
     */
    private fun handlePollingForTurnOnZones(controller: IrrigationControllerItem) {
        currentStatus = STATUS_POLLING_TURN_ON
        // Example: if zonesPollingForController returns [5, 8], zone 5 is looked up and shown as
        // starting.
        val zoneExpectedToTurnOn = IrrigationUtils.zonesPollingForController(controller.id)[0] as Int

        getZoneFromCurrentController(zoneExpectedToTurnOn)?.let { zone ->
            updateZoneInfoWhilePolling(controller, zone)
        } ?: run {
            updateZoneInfoWhenNoZoneToShow()
            BaseLogger.w("Zone($zoneExpectedToTurnOn) expected to start is not found in the controller: ${controller.id}")
        }
    }

    /**
     * currentStatus must be set before updateZoneInfoWhilePolling runs, since that method branches
     * on it.
     */
    private fun handlePollingForStopWatering(controller: IrrigationControllerItem) {
        currentStatus = STATUS_POLLING_STOP_WATERING
        getZoneFromCurrentController(controller.zoneToShow)?.let { zone ->
            updateZoneInfoWhilePolling(controller, zone)
        } ?: run {
            updateZoneInfoWhenNoZoneToShow()
            BaseLogger.w("Zone(${controller.zoneToShow}) expected to stop is not found in the controller: ${controller.id}")
        }
    }

    private fun handlePollingForLatestStatus(controller: IrrigationControllerItem) {
        currentStatus = STATUS_POLLING_LATEST_STATUS
        getZoneFromCurrentController(controller.zoneToShow)?.let { zone ->
            updateZoneInfoWhilePolling(controller, zone)
        } ?: run {
            updateZoneInfoWhenNoZoneToShow()
            BaseLogger.w("Zone(${controller.zoneToShow} expected to refresh for latest status is not in the controller: ${controller.id}")
        }
    }

    /**
     * Draws the reported state of zoneToShow; a missing zone falls back to the press-to-start
     * prompt and is logged only at debug level.
     */
    private fun handleNotPolling(controller: IrrigationControllerItem) {
        getZoneFromCurrentController(controller.zoneToShow)?.let { zone ->
            updateZoneInfoWhenNotPolling(zone, controller)
        } ?: run {
            updateZoneInfoWhenNoZoneToShow()
            BaseLogger.d("Invalid zone to show with id: ${controller.zoneToShow}")
        }
    }

    /**
     * Fallback when the zone cannot be found: the start ring is shown with a single press-to-start
     * line.
     */
    private fun updateZoneInfoWhenNoZoneToShow() {
        cardIrrigationLayoutBinding.cardIrrigationWateringProgressWheel.root.visibility = View.GONE
        cardIrrigationLayoutBinding.cardIrrigationStartWateringRing.root.visibility = View.VISIBLE
        cardIrrigationLayoutBinding.cardIrrigationZoneDetailsText1.visibility = View.GONE
        cardIrrigationLayoutBinding.cardIrrigationZoneDetailsText2.visibility = View.VISIBLE
        cardIrrigationLayoutBinding.cardIrrigationZoneDetailsText3.visibility = View.GONE
        cardIrrigationLayoutBinding.cardIrrigationZoneDetailsText2.text =
            getString(R.string.irrigation_press_to_start)
    }

    /**
     * Always searches controllerItem, so callers rely on updateCardContent having set that field
     * to the controller being drawn.
     */
    private fun getZoneFromCurrentController(zoneToShow: Int): IrrigationZoneItem? {
        return IrrigationUtils.getZoneFromController(controllerItem, zoneToShow)
    }

    /**
     * Clears any pulse animation registered for this controller id by the polling views, then
     * draws the zone as watering or idle.
     */
    private fun updateZoneInfoWhenNotPolling(
        zone: IrrigationZoneItem,
        controller: IrrigationControllerItem
    ) {
        cardIrrigationLayoutBinding.cardIrrigationZoneDetailsText1.visibility = View.VISIBLE
        cardIrrigationLayoutBinding.cardIrrigationZoneDetailsText2.visibility = View.VISIBLE
        cardIrrigationLayoutBinding.cardIrrigationZoneDetailsText3.visibility = View.VISIBLE
        cardIrrigationLayoutBinding.cardIrrigationWateringProgressWheel.root.isEnabled = true
        stopAnimation(controller.id)
        if (zone.isCurrentlyWatering) {
            showCurrentlyWatering(zone)
        } else {
            currentStatus = STATUS_NOT_WATERING
            setNotWateringUI(zone, controller.shouldDisplayFutureIrrigationRunData)
        }
    }

    /**
     * The wheel animation and the started-at text need the parsed begin time. Without it the wheel
     * fades in without an animator, and only the first two lines are rewritten.
     */
    private fun showCurrentlyWatering(zone: IrrigationZoneItem) {
        currentStatus = STATUS_CURRENTLY_WATERING
        cardIrrigationLayoutBinding.cardIrrigationStartWateringRing.root.visibility = View.GONE
        IrrigationUtils.fadeInToVisibleAnimation(cardIrrigationLayoutBinding.cardIrrigationWateringProgressWheel.root)
        // The animator is built from the begin time and the zone's last watering duration,
        // converted to Long.
        zone.waterBeginTimeUtcParsed?.let { waterBeginTimeUtcParsed ->
            animator = IrrigationUtils.buildProgressWheelAnimator(
                cardIrrigationLayoutBinding.cardIrrigationWateringProgressWheel.irrigationProgressBar,
                waterBeginTimeUtcParsed, zone.lastWateringDuration.toLong()
            )
            animator?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                // On end, shows the finished-watering text for the zone and sets currentStatus to
                // finished, so a tap no longer offers to stop watering.
                override fun onAnimationEnd(animation: Animator) {
                    updateToFinishedWateringState(zone.zoneName)
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            animator?.start()
            // Begin time formatted as hours through AlarmDateUtils and inserted into the
            // started-at string.
            cardIrrigationLayoutBinding.cardIrrigationZoneDetailsText3.text = String.format(
                getString(R.string.irrigation_started_at),
                AlarmDateUtils.getHoursTimeFormatted(activity, waterBeginTimeUtcParsed.time)
            )
        }
        cardIrrigationLayoutBinding.cardIrrigationZoneDetailsText1.text =
            getString(R.string.irrigation_watering_now)
        cardIrrigationLayoutBinding.cardIrrigationZoneDetailsText2.text = zone.zoneName
    }

    /**
     * The flag decides whether IrrigationUtils may describe a future run. One Date is used for
     * both text lines so they agree with each other.
     */
    private fun setNotWateringUI(zone: IrrigationZoneItem, shouldShowWaterEndTime: Boolean) {
        val now = Date()
        val waterEndTimeUtc = zone.waterEndTimeUtcParsed
        cardIrrigationLayoutBinding.cardIrrigationWateringProgressWheel.root.visibility = View.GONE
        cardIrrigationLayoutBinding.cardIrrigationStartWateringRing.root.visibility = View.VISIBLE
        cardIrrigationLayoutBinding.cardIrrigationZoneDetailsText1.visibility = View.VISIBLE
        cardIrrigationLayoutBinding.cardIrrigationZoneDetailsText1.text =
            IrrigationUtils.getPastOrFutureRunDashboardText(
                waterEndTimeUtc,
                context,
                shouldShowWaterEndTime,
                now
            )
        cardIrrigationLayoutBinding.cardIrrigationZoneDetailsText2.visibility = View.VISIBLE
        cardIrrigationLayoutBinding.cardIrrigationZoneDetailsText2.text =
            StringUtils.capitalize(zone.zoneName)
        cardIrrigationLayoutBinding.cardIrrigationZoneDetailsText3.visibility = View.VISIBLE
        cardIrrigationLayoutBinding.cardIrrigationZoneDetailsText3.text =
            IrrigationUtils.getScheduledWateringTime(activity, waterEndTimeUtc, now, false)
    }

    /**
     * Branches on currentStatus, so the caller must set it first. The starting and stopping cases
     * pulse the whole zone details area. The latest-status case draws the idle UI and pulses the
     * ring and two text lines. Each pulse is registered under the controller id so stopAnimation
     * can end it.
     */
    private fun updateZoneInfoWhilePolling(
        controller: IrrigationControllerItem,
        zone: IrrigationZoneItem
    ) {
        cardIrrigationLayoutBinding.cardIrrigationZoneDetailsText1.visibility = View.VISIBLE
        cardIrrigationLayoutBinding.cardIrrigationZoneDetailsText2.visibility = View.VISIBLE
        cardIrrigationLayoutBinding.cardIrrigationZoneDetailsText3.visibility = View.GONE
        when (currentStatus) {
            // The wheel is faded in with its progress bar hidden, so the ring area shows without
            // progress while the start is pending.
            STATUS_POLLING_TURN_ON -> {
                IrrigationUtils.fadeInToVisibleAnimation(cardIrrigationLayoutBinding.cardIrrigationWateringProgressWheel.root)
                cardIrrigationLayoutBinding.cardIrrigationStartWateringRing.root.visibility =
                    View.GONE
                cardIrrigationLayoutBinding.cardIrrigationWateringProgressWheel.irrigationProgressBar.visibility =
                    View.GONE
                cardIrrigationLayoutBinding.cardIrrigationZoneDetailsText1.text =
                    zone.zoneName
                cardIrrigationLayoutBinding.cardIrrigationZoneDetailsText2.setText(R.string.irrigation_starting)
                val views = listOf<View>(
                    cardIrrigationLayoutBinding.cardIrrigationZoneDetailsLayout
                ).toTypedArray<View>()
                val animation = ProgressPulseAnimation(views)
                registerAnimation(controller.id, animation)
                animation.start()
            }
            // Goes back to the start ring immediately while the stop request is still pending.
            STATUS_POLLING_STOP_WATERING -> {
                cardIrrigationLayoutBinding.cardIrrigationStartWateringRing.root.visibility =
                    View.VISIBLE
                cardIrrigationLayoutBinding.cardIrrigationWateringProgressWheel.root.visibility =
                    View.GONE
                cardIrrigationLayoutBinding.cardIrrigationZoneDetailsText1.text =
                    zone.zoneName
                cardIrrigationLayoutBinding.cardIrrigationZoneDetailsText2.setText(R.string.irrigation_stopping)
                val views = listOf<View>(
                    cardIrrigationLayoutBinding.cardIrrigationZoneDetailsLayout
                ).toTypedArray<View>()
                val animation = ProgressPulseAnimation(views)
                registerAnimation(controller.id, animation)
                animation.start()
            }
            // setNotWateringUI makes the third line visible again after it was hidden above, so
            // all three lines show during a status refresh.
            STATUS_POLLING_LATEST_STATUS -> {
                setNotWateringUI(zone, controller.shouldDisplayFutureIrrigationRunData)
                val views = listOf<View>(
                    cardIrrigationLayoutBinding.cardIrrigationStartWateringRing.root,
                    cardIrrigationLayoutBinding.cardIrrigationZoneDetailsText2,
                    cardIrrigationLayoutBinding.cardIrrigationZoneDetailsText3
                ).toTypedArray<View>()
                val animation = ProgressPulseAnimation(views)
                registerAnimation(controller.id, animation)
                animation.start()
            }
            else -> {
            }
        }
    }

    /**
     * While a standby change is pending, the desired state stands in for the reported one, so the
     * card shows the requested mode early.
     */
    private fun updateControllerProperty(controller: IrrigationControllerItem) {
        val status = if (IrrigationUtils.isPollingForStandby(controller.id)) {
            uberPollingManager.getDesiredIrrigationControllerState(controller.id)
        } else {
            controller.controllerStatus
        }

        // Controller status 30 means the controller is in standby mode
        if (status == 30) {
            // Pending standby shows a progress spinner next to the text; confirmed standby shows
            // the power glyph in yellow.
            if (IrrigationUtils.isPollingForStandby(controller.id)) {
                updateControllerPropertyInfoWhenPolling(getString(R.string.irrigation_standby_mode))
            } else {
                updateControllerPropertyInfo(
                    GlyphConstants.POWER,
                    R.color.system_online_yellow,
                    getString(R.string.irrigation_standby_mode)
                )
            }
        } else {
            updateDefaultControllerProperty(controller)
        }
    }

    /**
     * Shows at most one line, in this order: pending rain delay, active rain delay, seasonal
     * adjustment. If none applies, the line is hidden.
     */
    private fun updateDefaultControllerProperty(controller: IrrigationControllerItem) {
        var isPropertyInfoShown = false

        if (controller.isSupportsRainDelay) {
            val rainDelayEndTime = controller.rainDelayEndTimeUtcParsed
            // A pending change with a positive duration is shown right away as a future expiry
            // date with a spinner.
            if (IrrigationUtils.isPollingForRainDelay(controller.id)
                && uberPollingManager.getDesiredIrrigationRainDelayDuration(controller.id) > 0
            ) {
                // Desired duration is in seconds; convert to days
                val rainDelayDuration =
                    uberPollingManager.getDesiredIrrigationRainDelayDuration(controller.id) / 86400
                // Integer division truncates: 172800 seconds gives 2 days, 100000 seconds gives 1.
                val rainDelayText =
                    IrrigationUtils.getRainDelayExpiryText(
                        context,
                        BaseDateUtils.getFutureDate(rainDelayDuration),
                        controller.isShowRainDelayDaysOnly
                    )
                updateControllerPropertyInfoWhenPolling(rainDelayText)
                isPropertyInfoShown = true
            } else if (rainDelayEndTime != null && hasRainDelay(controller)) {
                val rainDelayText = IrrigationUtils.getRainDelayExpiryText(
                    context,
                    rainDelayEndTime,
                    controller.isShowRainDelayDaysOnly
                )
                updateControllerPropertyInfo(
                    GlyphConstants.RAIN_DELAY,
                    R.color.active_blue,
                    rainDelayText
                )
                isPropertyInfoShown = true
            }
        }

        // Example: a percentage of 10 uses the positive string, and -15 uses the negative one; 0
        // never gets here because hasSeasonalAdjustment rejects it.
        if (!isPropertyInfoShown && hasSeasonalAdjustment(controller)) {
            val seasonText = if (controller.seasonalAdjustmentPercentage > 0) {
                getString(
                    R.string.irrigation_positive_seasonal_adjust,
                    controller.seasonalAdjustmentPercentage
                )
            } else {
                getString(
                    R.string.irrigation_negative_seasonal_adjust,
                    controller.seasonalAdjustmentPercentage
                )
            }
            updateControllerPropertyInfo(GlyphConstants.SEASONAL_ADJUST, R.color.active_blue, seasonText)
            isPropertyInfoShown = true
        }

        // Nothing matched, so the property row that updateCardContent made visible is hidden
        // again.
        if (!isPropertyInfoShown) {
            cardIrrigationLayoutBinding.cardIrrigationControllerPropertyInfo.visibility =
                View.GONE
        }
    }

    /**
     * True when rain delay is enabled and either no change is pending or the pending duration is
     * not 0, so a pending cancel hides the delay early.
     */
    private fun hasRainDelay(controller: IrrigationControllerItem): Boolean {
        return (controller.isRainDelayEnabled
                && (!IrrigationUtils.isPollingForRainDelay(controller.id)
                || uberPollingManager.getDesiredIrrigationRainDelayDuration(
            controller.id
        ) != 0))
    }

    /**
     * All three conditions must hold; a supported and enabled adjustment of 0 percent is not
     * shown.
     */
    private fun hasSeasonalAdjustment(controller: IrrigationControllerItem): Boolean {
        return (controller.isSupportsSeasonalAdjustment && controller.isSeasonalAdjustmentEnabled
                && controller.seasonalAdjustmentPercentage != 0)
    }

    /**
     * Static form of the property line: the icon is visible and the spinner hidden, with the glyph
     * tinted through setGlyphTintColor using the resolved color.
     */
    private fun updateControllerPropertyInfo(iconResource: Int, colorResource: Int, text: String) {
        cardIrrigationLayoutBinding.cardIrrigationControllerPropertyInfo.visibility =
            View.VISIBLE
        cardIrrigationLayoutBinding.cardIrrigationControllerPropertyIcon.visibility =
            View.VISIBLE
        cardIrrigationLayoutBinding.cardIrrigationControllerPropertyProgressBar.visibility =
            View.GONE
        cardIrrigationLayoutBinding.cardIrrigationControllerPropertyIcon.setImageResource(
            iconResource
        )
        setGlyphTintColor(
            cardIrrigationLayoutBinding.cardIrrigationControllerPropertyIcon,
            ContextCompat.getColor(
                context, colorResource
            )
        )
        cardIrrigationLayoutBinding.cardIrrigationControllerPropertyInfoText.text = text
    }

    /**
     * Pending form of the property line: the spinner replaces the icon, and the text shows the
     * requested value.
     */
    private fun updateControllerPropertyInfoWhenPolling(text: String) {
        cardIrrigationLayoutBinding.cardIrrigationControllerPropertyInfo.visibility =
            View.VISIBLE
        cardIrrigationLayoutBinding.cardIrrigationControllerPropertyIcon.visibility = View.GONE
        cardIrrigationLayoutBinding.cardIrrigationControllerPropertyProgressBar.visibility =
            View.VISIBLE
        cardIrrigationLayoutBinding.cardIrrigationControllerPropertyInfoText.text = text
    }

    /**
     * Leaves the wheel and ring visibility as it was and only changes the status and text lines.
     */
    private fun updateToFinishedWateringState(zoneName: String) {
        currentStatus = STATUS_FINISHED_WATERING
        cardIrrigationLayoutBinding.cardIrrigationZoneDetailsText1.visibility = View.VISIBLE
        cardIrrigationLayoutBinding.cardIrrigationZoneDetailsText2.visibility = View.VISIBLE
        cardIrrigationLayoutBinding.cardIrrigationZoneDetailsText3.visibility = View.GONE
        cardIrrigationLayoutBinding.cardIrrigationZoneDetailsText1.setText(R.string.irrigation_finished_watering)
        cardIrrigationLayoutBinding.cardIrrigationZoneDetailsText2.text = zoneName
    }

    /**
     * Hides both the zone area and the property line. Any tap on the offline layout opens the
     * card's default fragment, because the zone click handling cannot act on an offline
     * controller.
     */
    private fun updateToOfflineState() {
        cardIrrigationLayoutBinding.cardIrrigationZoneDetailsLayout.visibility = View.GONE
        cardIrrigationLayoutBinding.cardIrrigationControllerPropertyInfo.visibility = View.GONE
        cardIrrigationLayoutBinding.cardIrrigationOfflineLayout.visibility = View.VISIBLE
        cardIrrigationLayoutBinding.cardIrrigationOfflineLayout.setOnClickListener {
            startNewFragment(
                dashboardCard.getFragmentToLaunch(), true
            )
        }
    }

    /**
     * Reads the request class and completed id from the bundle. An initialize-all-controllers
     * request triggers a full refresh; otherwise only a request whose id matches the shown
     * controller redraws the content.
     */
    override fun doHandlePollingStarted(result: Bundle?) {
        val requestClassName = result?.getString("PROPERTY_REQUEST_CLASS")
        val requestId = result?.getInt("COMPLETED_ID")
        if (requestClassName != null
            && requestClassName == InitializeAllIrrigationControllersRequest::class.java.canonicalName
        ) {
            doRefreshCard()
        } else if (requestId == controllerItem?.id) {
            irrigationControllerItems?.let { updateCardContent(it) }
        }
    }

    /**
     * Only irrigation details requests are routed to doHandleUpdate for this card.
     */
    override fun isUpdateRelevant(requestClassName: String): Boolean {
        return GetIrrigationDetailsRequest::class.java.canonicalName == requestClassName
    }

    /**
     * shouldRefreshCard is called for its side effect of copying the cached response into
     * lastResponse, which doRefreshCard then reads; its return value is ignored. The metric end is
     * reported after the redraw.
     */
    public override fun <T : BaseResponse?> doHandleUpdate(response: T, resultConfig: Bundle?) {
        if (response is GetIrrigationDetailsResponse) {
            shouldRefreshCard()
            doRefreshCard()
            reportMetricEventEnded(resultConfig)
            if (dashboardCard.supportsIncrementalLoad) {
                TimeToInteractiveDebouncer.onDashboardCardUpdated()
            }
        }
    }

    /**
     * Exposes the base ensureContentIsVisible under the name the error-handler interface uses.
     */
    public override fun ensureCardContentIsVisible() {
        super.ensureContentIsVisible()
    }

    override fun showIncrementalRetryButton() {
        super.showRetryButton()
    }

    /**
     * Every failed request, whatever its type or exception, ends in the incremental retry button.
     */
    override fun <T> onRequestFailed(request: T, throwable: HttpException?)
            where T : BaseRequest<*>? {
        showIncrementalRetryButton()
    }

    /**
     * On a polling timeout the card redraws from lastResponse so the IrrigationUtils polling
     * checks can update the state indicators.
     */
    override fun <T : BaseResponse?> doUberPollingTimedOut(response: T, resultConfig: Bundle) {
        if (response is GetIrrigationDetailsResponse) {
            doRefreshCard()
        }
    }

    /**
     * Runs the base incremental request first, then queues a details request for the selected
     * customer, passing true and the card's forceServerFailure flag.
     */
    public override fun makeIncrementalCardRequest() {
        super.makeIncrementalCardRequest()
        val request = GetIrrigationDetailsRequest(
            alarmApplication.selectedCustomerId,
            true,
            dashboardCard.forceServerFailure
        )
        // The listener is built with incrementalBundleTag() so the response is tagged for this
        // card's incremental load.
        request.listener = BaseModelRequestListener(request, alarmApplication, incrementalBundleTag())
        queueRequest(request)
    }

    override fun supportsPolling(): Boolean {
        return true
    }

    /**
     * Clears the card's show override and releases the animator so no wheel animation outlives the
     * view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        dashboardCard.resetShouldShowCardOverride()
        animator?.cancel()
        animator = null
    }

    /**
     * Values stored in currentStatus. Only NOT_WATERING and CURRENTLY_WATERING let a tap start or
     * stop watering; FINISHED_WATERING is set only by the wheel animator's end listener.
     */
    companion object {
        private const val STATUS_NOT_WATERING = 0
        private const val STATUS_POLLING_TURN_ON = 1
        private const val STATUS_CURRENTLY_WATERING = 2
        private const val STATUS_POLLING_STOP_WATERING = 3
        private const val STATUS_FINISHED_WATERING = 4
        private const val STATUS_POLLING_LATEST_STATUS = 5
    }
}
