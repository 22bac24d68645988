/*
 * Drives the dashboard solar card by turning solar responses into calls on a CardSolarView. Cached
 * and pushed responses arrive through shouldRefreshCard, onUpdate and doRefreshCalled, and all
 * reach updateView. updateView sends each response type to a handler that picks one of three card
 * layouts: connect-account setup, today's production figures, or a production bar chart. The
 * chosen layout is kept in currentCardUiPermutation, so a later plain solar-data response only
 * refreshes the figures when today's layout is showing. A companion flag shared by every instance
 * makes the connect layout show a waiting view after the setup button is pressed.
 */
package com.lorvirio.alarmmobile.android.feature.solar.presenter

import android.content.Context
import android.os.Bundle
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.adddevice.permission.AddDeviceWebViewPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.solar.ui.CardSolarView
import com.lorvirio.alarmmobile.android.feature.solar.ui.SolarSessionSummaryToGraphModelAdapter
import com.lorvirio.alarmmobile.android.feature.solar.ui.model.SolarSessionDisplayModel
import com.lorvirio.alarmmobile.android.util.DateHelper
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.android.util.string.NumberFormatter
import com.lorvirio.alarmmobile.android.util.string.NumberFormatterImpl
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.util.IncrementalDashboardFeatureManager
import com.lorvirio.alarmmobile.common.dashboardcard.util.TimeToInteractiveDebouncer
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.model.solar.businessobject.SolarCardUiPermutationEnum
import com.lorvirio.alarmmobile.model.solar.businessobject.SolarCardUiPermutationEnum.CONNECT_SOLAR_ACCOUNT
import com.lorvirio.alarmmobile.model.solar.businessobject.SolarCardUiPermutationEnum.SOLAR_PRODUCTION_GRAPH
import com.lorvirio.alarmmobile.model.solar.businessobject.SolarCardUiPermutationEnum.TODAY_SOLAR_PRODUCTION_DATA
import com.lorvirio.alarmmobile.model.solar.businessobject.SolarEfficiencyRatingEnum
import com.lorvirio.alarmmobile.model.solar.client.SolarClient
import com.lorvirio.alarmmobile.model.solar.client.SolarClientImpl
import com.lorvirio.alarmmobile.model.solar.client.SolarRequestBuilderImpl
import com.lorvirio.alarmmobile.model.solar.webservices.response.GetDashboardSolarResponse
import com.lorvirio.alarmmobile.model.solar.webservices.response.GetSolarDataResponse
import com.lorvirio.alarmmobile.model.solar.webservices.response.SolarSessionSummary
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import com.github.mikephil.charting.data.BarEntry

/**
 * currentCardUiPermutation defaults to today's production layout. Every show/handle path that
 * clears the container reassigns it.
 */
class CardSolarPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    private val dashboardToggles: IncrementalDashboardFeatureManager? = null,
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val numberFormatter: NumberFormatter = NumberFormatterImpl(),
    private var currentCardUiPermutation: SolarCardUiPermutationEnum = TODAY_SOLAR_PRODUCTION_DATA,
) : AlarmPresenterImpl<CardSolarView, SolarClient>(application, msaManager, requestProcessor),
    CardSolarPresenter {

    /**
     * These hold the last responses seen. Both are reset in onViewCreated, so the first
     * shouldRefreshCard call after that returns true.
     */
    private var dashboardSolarResponse: GetDashboardSolarResponse? = null
    private var solarDataResponse: GetSolarDataResponse? = null

    override fun onViewCreated() {
        super.onViewCreated()

        (client as? SolarClientImpl)?.dashboardToggles = dashboardToggles
        dashboardSolarResponse = null
        solarDataResponse = null
    }

    /**
     * The request builder captures the customer id selected at the moment the client is created.
     */
    override fun createClient() = SolarClientImpl(
        mAlarmApplication, mRequestProcessor, this,
        SolarRequestBuilderImpl(mAlarmApplication.selectedCustomerId)
    )

    /**
     * A cached dashboard solar response takes priority over solar data. The solar-data cache is
     * checked only when no dashboard response is cached. Comparison uses equals, and the stored
     * copy is replaced on every call.
     */
    override fun shouldRefreshCard(): Boolean {
        // Refresh when the cached response differs from the last one seen, remembering the new one.
        mAlarmApplication.getCachedResponse(GetDashboardSolarResponse::class.java)?.let {
            if (dashboardSolarResponse == null) {
                dashboardSolarResponse = it

                return true
            }

            return (dashboardSolarResponse != it).also { _ ->
                dashboardSolarResponse = it
            }
        } ?: run {
            // Returns false only when neither response type is cached.
            return mAlarmApplication.getCachedResponse(GetSolarDataResponse::class.java)?.let {
                if (solarDataResponse == null) {
                    solarDataResponse = it

                    return true
                }

                return (solarDataResponse != it).also { _ ->
                    solarDataResponse = it
                }
            } ?: false
        }
    }

    override fun doRefreshCalled() {
        // If both stored responses are null, updateView falls to its else branch and shows the
        // no-data layout.
        updateView(dashboardSolarResponse ?: solarDataResponse)

        // Feature check 27 decides where the debouncer is notified. When the check is off, it is
        // notified here; when on, onUpdate notifies it for GetDashboardSolarResponse while the
        // view is attached.
        if (!Utils.isFeatureEnabled(27)) {
            TimeToInteractiveDebouncer.onDashboardCardUpdated()
        }
    }

    override fun <T : BaseResponse> onUpdate(response: T, metricBundle: Bundle?) {
        when (response) {
            is GetDashboardResponse -> {
                // The full dashboard response is reduced to the solar-only shape so later refresh
                // comparisons and redraws work with one type.
                dashboardSolarResponse = GetDashboardSolarResponse(
                    response.solarCardUiToShow.value,
                    response.todaySolarData,
                    response.solarEfficiencyRating.value,
                    response.connectSolarAccountExplainerText,
                    response.solarProductionGraphData
                )

                // Any fresh dashboard response clears the shared waiting flag. The next
                // connect-account render then shows setup instructions again.
                shouldShowWaitingForAccountView = false
            }
            is GetDashboardSolarResponse -> {
                dashboardSolarResponse = response
                shouldShowWaitingForAccountView = false

                if (Utils.isFeatureEnabled(27) && isViewAttached) {
                    TimeToInteractiveDebouncer.onDashboardCardUpdated()
                }
            }
            is GetSolarDataResponse -> solarDataResponse = response
        }

        // updateView rebuilds its own solar model from a GetDashboardResponse rather than reusing
        // the field just assigned.
        updateView(response, metricBundle)
    }

    override fun <T : BaseRequest<*>?> onRequestFailed(request: T?, exception: HttpException?) {
        // Every failed request shows the retry button, whatever the request or exception.
        view?.showIncrementalRetryButton()
    }

    /**
     * This method accepts null. A null response, or any unlisted type, matches no branch and
     * resets the card to the no-data layout.
     */
    private fun <T : BaseResponse?> updateView(response: T, metricBundle: Bundle? = null) {
        when (response) {
            is GetDashboardResponse -> handleDashboardSolarResponse(
                GetDashboardSolarResponse(
                    response.solarCardUiToShow.value,
                    response.todaySolarData,
                    response.solarEfficiencyRating.value,
                    response.connectSolarAccountExplainerText,
                    response.solarProductionGraphData
                )
            )
            is GetDashboardSolarResponse -> {
                handleDashboardSolarResponse(response)

                // A metric event is ended only for GetDashboardSolarResponse; other response types
                // ignore metricBundle.
                if (metricBundle != null) {
                    view?.reportMetricEventEndedOnView(metricBundle)
                }
            }
            is GetSolarDataResponse -> handleSolarDataResponse(response)
            else -> handleUnexpectedResponse()
        }
    }

    private fun handleDashboardSolarResponse(response: GetDashboardSolarResponse) {
        when (response.solarCardUiToShow) {
            CONNECT_SOLAR_ACCOUNT -> {
                // The connect layout needs both explainer text and an attached view for its
                // context. If either is missing, the card falls back to today's production layout.
                val hasExplainerText: Boolean = response.connectSolarAccountExplainerText.isNotEmpty()
                val context = view?.viewContext

                if (hasExplainerText && context != null) {
                    showConnectToAccount(response, context)
                } else {
                    showTodayProductionData(response)
                }
            }
            SOLAR_PRODUCTION_GRAPH -> showProductionChart(response)
            TODAY_SOLAR_PRODUCTION_DATA -> showTodayProductionData(response)
        }

        // This runs after every dashboard-type render, including renders with no data.
        view?.ensureCardContentIsVisible()
    }

    private fun handleSolarDataResponse(response: GetSolarDataResponse) {
        // A solar-data response is ignored while the chart or connect layout is showing. Otherwise
        // it would replace those layouts with bare figures.
        if (currentCardUiPermutation == TODAY_SOLAR_PRODUCTION_DATA) {
            view?.let {
                with(it) {
                    clearContainer()
                    enableDisableHeaderClick(true)
                    showTodayProductionData()
                }
            }

            setDataFromResponse(response)
        }
    }

    private fun handleUnexpectedResponse() {
        // Resetting the permutation lets later GetSolarDataResponse updates fill in this layout.
        currentCardUiPermutation = TODAY_SOLAR_PRODUCTION_DATA

        view?.let {
            with(it) {
                clearContainer()
                enableDisableHeaderClick(true)
                showTodayProductionData()
                showNoCurrentData()
                showNoTodayData()
            }
        }
    }

    private fun showConnectToAccount(response: GetDashboardSolarResponse, context: Context) {
        currentCardUiPermutation = CONNECT_SOLAR_ACCOUNT

        // The flag is set by onSetupButtonClicked and cleared by any dashboard response in
        // onUpdate.
        if (shouldShowWaitingForAccountView) {
            showWaitingForAccount()
        } else {
            view?.let {
                with(it) {
                    clearContainer()
                    enableDisableHeaderClick(false)
                    showSetupInstructions(
                        response.connectSolarAccountExplainerText,
                        context.getString(R.string.connect_to_account)
                    )
                    // The setup button is enabled only when the checker reports sufficient
                    // permissions.
                    enableDisableSetupButton(hasSufficientPermissions(AddDeviceWebViewPermissionsChecker()))
                }
            }
        }
    }

    private fun showWaitingForAccount() {
        view?.let {
            with(it) {
                clearContainer()
                enableDisableHeaderClick(false)
                showWaitingForAccount()
            }
        }
    }

    private fun showProductionChart(response: GetDashboardSolarResponse) {
        currentCardUiPermutation = SOLAR_PRODUCTION_GRAPH

        val solarSessionSummary = response.solarProductionGraphData

        view?.let {
            it.clearContainer()
            it.enableDisableHeaderClick(true)
            it.showProductionChartLayoutWithDescription()

            // The no-data and data paths share the same colour and units.
            val valueColor = CommonUiR.color.text_primary
            val unitsResId = R.string.power_units_kwh_formatted_abbreviated

            if (solarSessionSummary == null) {
                showNoDataLayout(it, valueColor, unitsResId)
            } else {
                val model = SolarSessionSummaryToGraphModelAdapter(
                    solarSessionSummary,
                    SolarSessionDisplayModel(
                        isDashboardCard = true,
                        pageType = 2,
                        xStartGlyph = R.drawable.icn_sunrise,
                        xEndGlyph = R.drawable.icn_sunset
                    ),
                    DateHelper()
                ).adapt()

                if (model.graphPoints.isNotEmpty()) {
                    // The x value is the list index, not a time. For example, points with results
                    // 1.2, 3.4 and 0.5 become bars (0,1.2), (1,3.4) and (2,0.5).
                    val barEntries = model.graphPoints.mapIndexed { index, point ->
                        BarEntry(
                            index.toFloat(),
                            point.result.toFloat()
                        )
                    } as MutableList<BarEntry>
                    // The headline value is the summary's totalProduction, not a sum of the bars.
                    val today = numberFormatter.formatNumber2OptionalDecimals(solarSessionSummary.totalProduction)
                    val a11yDescription = it.viewContext.getString(
                        R.string.accessibility_solar_yesterday_chart_description,
                        today,
                        unitsResId,
                        model.xStartBottomLabel,
                        model.xEndBottomLabel
                    )

                    it.setProductionValue(today, valueColor, unitsResId, a11yDescription)
                    it.showProductionChart(model, ArrayList(barEntries), 2)
                    it.showHideNoProductionChartData(false)
                } else {
                    showNoDataLayout(it, valueColor, unitsResId)
                }
            }
        }

        // The footer is updated even when the chart shows no data.
        updateCardFooter(response)
    }

    private fun showNoDataLayout(view: CardSolarView, valueColor: Int, unitsResId: Int) {
        // A double dash followed by a space stands in for the missing value, while the units are
        // still passed.
        val today = view.viewContext.getString(R.string.double_dash) + " "
        val a11yDescription = view.viewContext.getString(R.string.accessibility_solar_yesterday_chart_no_data_description)

        view.setProductionValue(today, valueColor, unitsResId, a11yDescription)
        view.hideProductionChart()
        view.showHideNoProductionChartData(true)
    }

    private fun showTodayProductionData(response: GetDashboardSolarResponse) {
        currentCardUiPermutation = TODAY_SOLAR_PRODUCTION_DATA

        view?.let {
            with(it) {
                clearContainer()
                enableDisableHeaderClick(true)
                showTodayProductionData()
            }
        }

        setDataFromResponse(response)
        updateCardFooter(response)
    }

    /**
     * For a dashboard response, a null todaySolarData blanks both figures together. Missing units
     * become empty strings.
     */
    private fun setDataFromResponse(response: GetDashboardSolarResponse) {
        view?.let {
            val todaySolarData = response.todaySolarData

            if (todaySolarData != null) {
                val currentOutput = todaySolarData.currentProductionOutput
                val totalToday = todaySolarData.totalProductionToday

                it.updateCurrentProduction(numberFormatter.formatNumber2OptionalDecimals(currentOutput), todaySolarData.powerUnit.orEmpty())
                it.updateTodayProduction(numberFormatter.formatNumber2OptionalDecimals(totalToday), todaySolarData.energyUnit.orEmpty())
            } else {
                it.showNoCurrentData()
                it.showNoTodayData()
            }
        }
    }

    /**
     * Current output and today's total are checked separately, so one figure can show while the
     * other shows no data.
     */
    private fun setDataFromResponse(response: GetSolarDataResponse) {
        val currentSolarData = response.currentSolarData?.currentKwOutput

        val todaySolarSummary: SolarSessionSummary? = response.todaySolarSummary
        val totalProduction: Double? = todaySolarSummary?.totalProduction

        view?.let {
            if (currentSolarData != null) {
                it.updateCurrentProduction(numberFormatter.formatNumber2OptionalDecimals(currentSolarData), response.powerUnit.orEmpty())
            } else {
                it.showNoCurrentData()
            }

            if (totalProduction != null) {
                it.updateTodayProduction(numberFormatter.formatNumber2OptionalDecimals(totalProduction), response.energyUnit.orEmpty())
            } else {
                it.showNoTodayData()
            }
        }
    }

    private fun updateCardFooter(response: GetDashboardSolarResponse) {
        view?.let {
            // UNKNOWN leaves whatever footer label was set before.
            when (response.solarEfficiencyRating) {
                SolarEfficiencyRatingEnum.LOW_PRODUCTION -> it.setLowEnergyProductionLabel()
                SolarEfficiencyRatingEnum.AVERAGE_PRODUCTION -> it.setAverageProductionLabel()
                SolarEfficiencyRatingEnum.HIGH_PRODUCTION -> it.setHighProductionLabel()
                SolarEfficiencyRatingEnum.UNKNOWN -> { /* no-op */ }
            }
        }
    }

    override fun onSetupButtonClicked() {
        // The flag is set before showWaitingForAccount so that re-renders during the wizard keep
        // the waiting view.
        shouldShowWaitingForAccountView = true

        showWaitingForAccount()

        view?.launchSolarAddDeviceWizard()
    }

    companion object {
        /**
         * The flag lives in the companion object, so every instance shares it for as long as the
         * class is loaded.
         */
        private var shouldShowWaitingForAccountView = false
    }
}
