/*
 * Presenter for the business activity analytics feature page, which shows either an overlay (no
 * devices, no permission, no rules) or the selected rule's circle graph, view toggle, rule
 * selector and bar chart. Dashboard card data comes from the application cache in onViewCreated or
 * from a client response in onUpdate. Each dashboard refresh updates the selector and usually
 * requests daily feature page data, whose response rebuilds the circle graph and bar chart. The
 * methods share selectedIdentifier, selectedViewIndex, selectedRuleGroup, barGraphCouplings and
 * barChartDisplayOptions, so selectedViewIndex must index a coupling before any bar selection
 * callback arrives.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.presenter

import android.os.Bundle
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.BaaFeaturePageInjector
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.BaaInjector
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.BaaResponseDelegate
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.BaaResponseDelegateImpl
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaCardGroup
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaOverlayType
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaRuleChartType
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.TimeFrameType
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.client.BaaClient
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.client.BaaClientImpl
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper.BaaRuleCardToToggleTextMapper
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.BaaCardGroupIdentifier
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.BaaCardGroupPresentable
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.BaaCardGroupPresentable.CardPair
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.BaaFeaturePagePresentable
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.BaaRuleSpinnerItem
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.BarChartDisplayOptions
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.BarGraphCouplingsPresentable
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.ComparisonBarGraphCouplingsPresentable
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.ThresholdBarGraphCouplingsPresentable
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.getBarChartDisplayOptions
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.view.BusinessActivityAnalyticsView
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.webservices.response.BaaDashboardCardDataResponse
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.webservices.response.BaaDataResponse
import com.lorvirio.alarmmobile.android.feature.developerscreen.debug.DebugFeatureFlags
import com.lorvirio.alarmmobile.android.permission.VideoRulesAndBAAPermissionChecker
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * Default arguments build every collaborator from the application context, so the only required
 * argument is the application; tests can replace any of them.
 */
class BusinessActivityAnalyticsPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val baaInjector: BaaInjector = BaaInjector(
        application.context,
        BaaRuleCardToToggleTextMapper()
    ),
    private val baaFeaturePageInjector: BaaFeaturePageInjector = BaaFeaturePageInjector(
        application.context
    ),
    private val baaResponseDelegate: BaaResponseDelegate = BaaResponseDelegateImpl(
        application,
        DebugFeatureFlags.getIncrementalDashboardFeatureManager()
    )
) : AlarmPresenterImpl<BusinessActivityAnalyticsView, BaaClient>(
    application,
    msaManager,
    requestProcessor
), BusinessActivityAnalyticsPresenter {

    /**
     * Which view of a CardPair rule is shown, and also the index into barGraphCouplings for every
     * chart lookup.
     */
    override var selectedViewIndex: Int = 0
    /**
     * Set by the three overlay handlers and cleared only when dashboard data reports no overlay;
     * while true, onRuleSelected ignores selections.
     */
    private var isShowingOverlay = false
    private var selectedIdentifier: BaaCardGroupIdentifier? = null
    private var selectedRuleGroup: BaaFeaturePagePresentable? = null
    /**
     * -1 means no bar is selected; it is reset when the view switches or the chart reports nothing
     * selected.
     */
    private var selectedBarInBarChartIndex: Int = -1
    /**
     * One coupling per view index, replaced wholesale by updateBarChart or by the overlay sample
     * chart; empty until the first of these runs.
     */
    private var barGraphCouplings: List<BarGraphCouplingsPresentable> = listOf()
    /**
     * Computed once at construction from the application context.
     */
    override val timeFormatPattern = baaFeaturePageInjector.timeFormatHelper.getTimeFormat(application.context)
    /**
     * Derived from the coupling at selectedViewIndex and null until one has been mapped;
     * showBarChartDateInterval does nothing while it is null.
     */
    private var barChartDisplayOptions: BarChartDisplayOptions? = null

    override fun createClient(): BaaClient = BaaClientImpl(
        mAlarmApplication,
        mRequestProcessor,
        this
    )

    /**
     * Reselecting the current rule or selecting during an overlay does nothing. The index and
     * identifier are stored first because updateSelectedRule, showSelectedRule and the bar request
     * all read them.
     */
    override fun onRuleSelected(selectedRuleIdentifier: BaaCardGroupIdentifier?, selectedViewIndex: Int) {
        if (!isShowingOverlay && selectedRuleIdentifier != selectedIdentifier) {
            if (selectedIdentifier != null) { // a different rule was already open
                ADCAnalyticsUtilsActions.logBaaDifferentRuleSelected()
            }
            this.selectedViewIndex = selectedViewIndex
            selectedIdentifier = selectedRuleIdentifier
            updateSelectedRule(selectedIdentifier)
            showSelectedRule()
            getBarDataForSelectedRule()
        }
    }

    /**
     * The chart is hidden and a spinner shown before the daily request; with no selected
     * identifier no request is sent, so the spinner stays until something else hides it.
     */
    private fun getBarDataForSelectedRule() {
        view?.hideBarChart()
        view?.showChartLoading()
        selectedIdentifier?.let { client?.doGetFeaturePageData(it, TimeFrameType.DAILY, mAlarmApplication.selectedCustomerId) }
    }

    /**
     * Only records the starting rule and view (null view index becomes 0); it neither updates the
     * view nor sends a request.
     */
    override fun onScreenOpenedWith(selectedRuleIdentifier: BaaCardGroupIdentifier?, selectedViewIndexId: Int?) {
        this.selectedViewIndex = selectedViewIndexId ?: 0
        selectedIdentifier = selectedRuleIdentifier
        updateSelectedRule(selectedIdentifier)
    }

    override val selectedRuleIdentifier get() = selectedIdentifier

    override fun onViewCreated() {
        super.onViewCreated()
        // The delegate's result is used only as a null check.
        val hasPermission = baaResponseDelegate.getOverlay(null, false, true)
        // No overlay data means there are no devices
        if (hasPermission == null) {
            handleNoDevicesOverlay()
        } else {
            // With cached dashboard data the page renders at once; otherwise a request is sent and
            // rendering waits for the response in onUpdate.
            val baaData = mAlarmApplication.getCachedResponse(BaaDashboardCardDataResponse::class.java)
            if (baaData == null) {
                handleNoBaaCardData()
            } else {
                handleBaaCardData(baaData)
            }
        }
    }

    private fun handleBaaCardData(
        baaData: BaaDashboardCardDataResponse,
        shouldBlockRequests: Boolean = false
    ) {
        view?.hidePageLoading()

        // An unknown overlay value maps to null and is treated like no overlay. The overlay
        // branches return early, so no rule selector or bar data request follows.
        when (BaaOverlayType.fromInt(baaData.overlayType)) {
            BaaOverlayType.OVERLAY_NO_PERMISSION -> return handleNoPermissionOverlay()
            BaaOverlayType.OVERLAY_NO_RULES -> return handleNoRulesOverlay()
            BaaOverlayType.NO_OVERLAY, null -> {
                isShowingOverlay = false
                view?.hideOverlay()
            }
        }

        handleGetChartData(shouldBlockRequests)
    }

    /**
     * Of the three overlays, only this one also disables pull to refresh. With no view attached,
     * nothing changes, not even isShowingOverlay.
     */
    private fun handleNoDevicesOverlay() {
        val view = view ?: return
        isShowingOverlay = true
        view.disablePullToRefresh()
        view.hideMenu()
        callShowOverlayMethod(view::showNoDevicesOverlay)
    }

    private fun handleNoPermissionOverlay() {
        val view = view ?: return
        isShowingOverlay = true
        view.hideMenu()

        callShowOverlayMethod(view::showNoPermissionOverlay)
    }

    private fun handleNoRulesOverlay() {
        val view = view ?: return
        isShowingOverlay = true
        view.hideMenu()

        callShowOverlayMethod(view::showNoRulesOverlay)
    }

    /**
     * Fills an overlay with sample content from the repository. If the sample card group maps to
     * null, the view method is never called, although the caller has already set isShowingOverlay
     * and hidden the menu. Otherwise barGraphCouplings is replaced by the sample chart, so later
     * bar callbacks operate on that data.
     */
    private fun callShowOverlayMethod(
        function: (
            rules: Array<BaaRuleSpinnerItem>,
            selectedRule: BaaCardGroupPresentable,
            barGraphCouplingsPresentable: BarGraphCouplingsPresentable?,
            barChartDisplayOptions: BarChartDisplayOptions?
        ) -> Unit
    ) {
        with(baaInjector.repository) {

            val selectedRule = baaInjector.cardGroupMapper.invoke(getBaaDataForFeatureScreenOverlay())
            if (selectedRule != null) {
                barGraphCouplings = baaFeaturePageInjector.barChartMapper.invoke(
                    getBaaChartForFeatureScreenOverlay(baaFeaturePageInjector.timeZone)
                )
                // getOrNull passes a null coupling, and so null display options, when the sample
                // chart has no entry for the current view index.
                val selectedBarGraphCouplings = barGraphCouplings.getOrNull(selectedViewIndex)
                barChartDisplayOptions = getBarChartDisplayOptions(selectedBarGraphCouplings)

                function(
                    getRulesListForOverlay(),
                    selectedRule,
                    selectedBarGraphCouplings,
                    barChartDisplayOptions
                )
            }
        }
    }

    /**
     * One selector item per cached card group, named by the title of its first rule card.
     */
    private fun getRuleSelectorAdapterItems(): Array<BaaRuleSpinnerItem> = mAlarmApplication
        .getCachedResponse(BaaDashboardCardDataResponse::class.java)
        ?.cardsList
        ?.map { BaaRuleSpinnerItem(it.cards.firstOrNull()?.title ?: "", BaaCardGroupIdentifier(it.id, it.isGroup)) }
        ?.toTypedArray() ?: emptyArray()

    /**
     * The page spinner is shown until the dashboard response reaches onUpdate and
     * handleBaaCardData hides it.
     */
    private fun handleNoBaaCardData() {
        view?.showPageLoading()

        client?.doGetBaaData(mAlarmApplication.selectedCustomerId)
    }

    /**
     * shouldBlockRequests is true only for partial real-time updates, which redraw the rule and
     * selector from the new dashboard data without fetching bar data again.
     */
    private fun handleGetChartData(shouldBlockRequests: Boolean) {
        showSelectedRule()
        view?.showRuleSelector(getRuleSelectorAdapterItems(), selectedIdentifier)
        view?.showMenu()

        if (!shouldBlockRequests) getBarDataForSelectedRule()
    }

    /**
     * Permission is checked on each click, so a user without rule creation rights gets a message
     * instead of navigation.
     */
    override fun onOverlayButtonClicked() {
        if (hasSufficientPermissions(VideoRulesAndBAAPermissionChecker())) {
            view?.navigateToCreateRules()
        } else {
            view?.showNoCreateRulesPermission()
        }
    }

    /**
     * No dialog appears when no rule group is selected or its first card's chart type has no info
     * message.
     */
    override fun onInfoMenuItemClicked() {
        selectedRuleGroup?.infoMessageType
            ?.let { view?.showInfoDialog(it.stringResource) }
    }

    /**
     * Only CardPair groups have a second view; for other groups the index stays unchanged.
     * Switching reuses the couplings already loaded and sends no request, recomputing display
     * options for the new index.
     */
    override fun onRuleViewSwitched(newSelectedViewIndex: Int) {
        if (newSelectedViewIndex == selectedViewIndex) return
        (selectedRuleGroup?.cardGroup as? CardPair)?.let {
            selectedBarInBarChartIndex = -1
            selectedViewIndex = newSelectedViewIndex
            barChartDisplayOptions = getBarChartDisplayOptions(
                barGraphCouplings.getOrNull(selectedViewIndex)
            )
            view?.updateCircleGraphWithSelectedViewIndex(it, selectedViewIndex)
            view?.showBarChart(
                barGraphCouplings.getOrNull(selectedViewIndex),
                barChartDisplayOptions
            )
        }
    }

    /**
     * The direct index needs couplings for the current view to be loaded; other coupling subtypes
     * get no selection update.
     */
    override fun onBarSelected(selectedBarIndex: Int) {
        selectedBarInBarChartIndex = selectedBarIndex
        when (val selectedBarGraphCouplings = barGraphCouplings[selectedViewIndex]) {
            is ComparisonBarGraphCouplingsPresentable -> {
                view?.updateBarChartWithBarSelection(
                    selectedBarGraphCouplings,
                    selectedBarIndex
                )
            }
            is ThresholdBarGraphCouplingsPresentable -> {
                view?.updateBarChartWithBarSelection(
                    selectedBarGraphCouplings,
                    selectedBarIndex
                )
            }
        }
    }

    /**
     * With nothing selected, the newest bar is highlighted instead: with 10 data points, index 9.
     * The threshold reset also receives the point count.
     */
    override fun onNothingSelected() {
        selectedBarInBarChartIndex = -1

        when (val selectedBarGraphCouplings = barGraphCouplings[selectedViewIndex]) {
            is ComparisonBarGraphCouplingsPresentable -> {
                view?.updateBarChartWithBarSelection(
                    selectedBarGraphCouplings,
                    barGraphCouplings[selectedViewIndex].dataPoints.size - 1
                )
                view?.resetComparisonChartToOriginalColors(selectedBarGraphCouplings.accentColor)
            }
            is ThresholdBarGraphCouplingsPresentable -> {
                view?.updateBarChartWithBarSelection(
                    selectedBarGraphCouplings,
                    barGraphCouplings[selectedViewIndex].dataPoints.size - 1
                )
                view?.resetThresholdChartToOriginalColors(
                    selectedBarGraphCouplings.accentColor,
                    barGraphCouplings[selectedViewIndex].dataPoints.size
                )
            }
        }
    }

    /**
     * Clamps the visible range to a full window of visibleBarsNumber bars. With 10 points and 7
     * visible bars, the first index is clamped to 0..3 and the last to 6..9, so a range of -2 to
     * 12 becomes 0 to 9. The clamp ranges need at least visibleBarsNumber data points.
     */
    private fun showBarChartDateInterval(minVisibleIndex: Int, maxVisibleIndex: Int) {
        val selectedBarChartDataPresentable = barGraphCouplings[selectedViewIndex]

        barChartDisplayOptions?.let {
            val firstIndex = minVisibleIndex
                .coerceIn(0, selectedBarChartDataPresentable.dataPoints.size - it.visibleBarsNumber)

            val lastIndex = maxVisibleIndex
                .coerceIn(
                    it.visibleBarsNumber - 1,
                    selectedBarChartDataPresentable.dataPoints.lastIndex
                )

            view?.showDateIntervalForVisibleData(
                baaFeaturePageInjector.dataSetTimeIntervalMapper.invoke(
                    selectedBarChartDataPresentable.dataPoints[firstIndex].timeFrameStart to
                            selectedBarChartDataPresentable.dataPoints[lastIndex].timeFrameStart
                )
            )
        }
    }

    /**
     * super.onUpdate runs first. For dashboard data, updateSelectedRule reads the application
     * cache rather than this response, then the real-time flag decides between a targeted update
     * and a full redraw.
     */
    override fun <T : BaseResponse> onUpdate(response: T, args: Bundle?): Unit = with(response) {
        super.onUpdate(response, args)
        when (this) {
            is BaaDashboardCardDataResponse -> {
                updateSelectedRule(selectedIdentifier)
                if (args?.getBoolean("IS_REAL_TIME_UPDATE", false) == true) {
                    handleRealTimeUpdate(this, args)
                } else {
                    handleBaaCardData(this)
                }
            }
            is BaaDataResponse -> {
                // Feature page data replaces the circle graph, then redraws the rule and bar chart
                // with it.
                view?.hideChartLoading()
                updateCircleGraph(circleGraphCoupling)
                showSelectedRule()
                updateBarChart(this)
            }
        }
    }

    /**
     * Reacts only when the update concerns the displayed rule and view. A full refresh refetches
     * dashboard data with a loading spinner; otherwise the page redraws from this response without
     * a new bar request.
     */
    private fun handleRealTimeUpdate(
        response: BaaDashboardCardDataResponse,
        args: Bundle?
    ) {
        val rtuGroupIdentifier: BaaCardGroupIdentifier? =
            args?.let { BundleCompat.getParcelable(it, "RTU_RULE_IDENTIFIER", BaaCardGroupIdentifier::class.java) }
        // -1 marks an update that names no particular view.
        val rtuGroupView = args?.getInt("RTU_RULE_VIEW", -1)
        val baaDashboardCardDataResponse = response

        val requiresFullRefresh = args?.getBoolean("full_refresh_needed") ?: false

        if (selectedRuleWasUpdated(rtuGroupIdentifier, rtuGroupView)) {
            if (requiresFullRefresh) {
                handleNoBaaCardData()
            } else {
                handleBaaCardData(baaDashboardCardDataResponse, true)
            }
        }
    }

    /**
     * When a view is given, both view and identifier must match: rtuView 1 with selectedViewIndex
     * 0 gives false. When the view is -1 or null, only identifiers are compared, so a null
     * identifier matches while no rule is selected.
     */
    private fun selectedRuleWasUpdated(rtuId: BaaCardGroupIdentifier?, rtuView: Int?) =
        rtuView
            ?.takeIf { it != -1 }
            ?.let { it == selectedViewIndex && rtuId == selectedIdentifier }
            ?: (rtuId == selectedIdentifier)

    /**
     * The return inside let leaves the whole function with the matching group. Without a match or
     * identifier, it falls back to the first cached group; with no cache or an empty list it
     * yields null.
     */
    private fun getSelectedOrFirstRuleGroup(ruleIdentifier: BaaCardGroupIdentifier?): BaaCardGroup? = mAlarmApplication
        .getCachedResponse(BaaDashboardCardDataResponse::class.java)
        ?.let { response ->
            response.cardsList
                ?.firstOrNull { ruleIdentifier != null && it.id == ruleIdentifier.id && it.isGroup == ruleIdentifier.isGroup }
                ?.let { return it }

            response.cardsList?.firstOrNull()
        }

    /**
     * Pull to refresh sends a new dashboard request; its response is handled in onUpdate.
     */
    override fun doRefreshCalled() {
        client?.doGetBaaData(mAlarmApplication.selectedCustomerId, null)
    }

    override fun onBarChartXAxisUpdated(visibleIndexes: Pair<Int, Int>) {
        showBarChartDateInterval(
            visibleIndexes.first,
            visibleIndexes.second
        )
    }

    /**
     * Replaces only the card group and keeps the info message type. With no selected rule group
     * yet, copy is skipped and it stays null.
     */
    private fun updateCircleGraph(couplings: BaaCardGroup) = with(baaInjector) {
        val newSelected = cardGroupMapper.invoke(couplings)

        if (newSelected != selectedRuleGroup?.cardGroup) {
            selectedRuleGroup = selectedRuleGroup?.copy(
                cardGroup = newSelected
            )
        }
    }

    /**
     * Rebuilds couplings for every view but draws only the current one; if that view has no
     * coupling or no display options, the view is not asked to draw a chart.
     */
    private fun updateBarChart(baaData: BaaDataResponse) {
        barGraphCouplings = baaFeaturePageInjector.barChartMapper.invoke(baaData)
        val selectedBarGraphCouplings = barGraphCouplings.getOrNull(selectedViewIndex)
        selectedBarGraphCouplings?.let {

            barChartDisplayOptions = getBarChartDisplayOptions(
                it
            )
            barChartDisplayOptions?.let { options ->
                if (it.dataPoints.isNotEmpty()) {
                    val lastDataPointDate = it.dataPoints.last().timeFrameStart
                    // Picks the start of the visible window ending at the newest bar. With 10
                    // points and 7 visible bars, the interval runs from point 3 to point 9. With 7
                    // or fewer points, it starts at point 0.
                    val firstDataPointDate = if (it.dataPoints.size - 1 < options.visibleBarsNumber) {
                        it.dataPoints[0].timeFrameStart
                    } else it.dataPoints[it.dataPoints.size - options.visibleBarsNumber].timeFrameStart

                    view?.showBarChart(
                        selectedBarGraphCouplings,
                        barChartDisplayOptions
                    )

                    view?.showDateIntervalForVisibleData(
                        baaFeaturePageInjector.dataSetTimeIntervalMapper.invoke(
                            firstDataPointDate to lastDataPointDate
                        )
                    )
                } else {
                    view?.showBarChart(
                        selectedBarGraphCouplings,
                        barChartDisplayOptions
                    )
                }
            }
        }
    }

    /**
     * With no match it shows the first cached group, but selectedIdentifier stays unchanged,
     * possibly null. The info type comes from the first card's chart type and is null when there
     * are no cards or the type is unknown.
     */
    private fun updateSelectedRule(identifier: BaaCardGroupIdentifier?) {
        val cardGroup = getSelectedOrFirstRuleGroup(identifier)
        if (cardGroup == null) return
        cardGroup.let {
            baaInjector.run {
                selectedRuleGroup = BaaFeaturePagePresentable(
                    cardGroupMapper.invoke(cardGroup),
                    it.cards.firstOrNull()?.chartType?.let { int ->
                        BaaRuleChartType.fromInt(int)
                    }?.let { type -> infoMessageTypeMapper.invoke(type) }
                )
            }
        }
    }

    /**
     * Builds the rule group on demand when it is missing. The toggle appears only for CardPair
     * groups, and the circle graph is hidden when no group or mapped card group exists.
     */
    private fun showSelectedRule() {
        if (selectedRuleGroup == null) {
            updateSelectedRule(selectedIdentifier)
        }

        selectedRuleGroup?.cardGroup?.let {
            if (it is CardPair) {
                view?.showCardToggle(it, selectedViewIndex)
            } else {
                view?.hideCardToggle()
            }

            view?.showCircleGraph(it, selectedViewIndex)
        } ?: view?.hideCircleGraph()
    }

    companion object
}
