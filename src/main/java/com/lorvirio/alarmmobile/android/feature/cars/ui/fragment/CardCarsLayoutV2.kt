/*
 * Shows the customer's cars as a dashboard card with one pager page per car, and keeps them in
 * step with server responses. makeIncrementalCardRequest queues a cars-list request. When
 * incremental loading returns no cars, doHandleUpdate removes the card; otherwise it stores the
 * response and calls updateUi. updateUi refills carItems from lastResponse, goes back to the car
 * index saved in session preferences and refreshes the trouble-conditions header. Arming-override
 * responses change the matching car inside lastResponse and run updateUi again, while page changes
 * save the selected index back to preferences.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.core.view.isVisible

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.database.SessionInfoPreferencesAdapter
import com.lorvirio.alarmmobile.android.databinding.CardCarsContentPageV2Binding
import com.lorvirio.alarmmobile.android.databinding.CardCarsLayoutBinding
import com.lorvirio.alarmmobile.android.feature.cars.actionsheet.CarArmingOverrideActionSheetFactory
import com.lorvirio.alarmmobile.android.feature.cars.actionsheet.CarArmingOverrideActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.cars.analytics.CarsAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.cars.businessobject.IssuesInterpreter
import com.lorvirio.alarmmobile.android.feature.cars.permission.ViewCarLocationPermissionChecker
import com.lorvirio.alarmmobile.android.feature.cars.ui.view.CarTroubleConditionsView
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.GetCarsListRequest
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.SetCarArmingOverrideRequest
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarArmingStateEnum
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.GetCarsListResponse
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.SetCarArmingOverrideResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.IncrementalDashboardCardErrorHandler
import com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.BaseCardAdapter
import com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.view.CardPagerPage
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.dashboardcard.util.TimeToInteractiveDebouncer
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

@SuppressLint("ViewConstructor")
class CardCarsLayoutV2(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: CarsDashboardCard
) : AlarmCardLayout<CarsDashboardCard>(activity, dashboardHost, alarmApplication, dashboardCard),
    IncrementalDashboardCardErrorHandler {

    /**
     * The newest cars list. shouldRefreshCard and handleGetCarsListResponse replace it, and
     * handleCarArmingResponse changes its items in place. updateUi reads its cars only from here.
     */
    private var lastResponse: GetCarsListResponse? = null
    private var carTroubleConditionsView: CarTroubleConditionsView? = null
    /**
     * Cleared and refilled on each updateUi. This same list instance is passed to every
     * CarPagerAdapter built here.
     */
    private val carItems: MutableList<CarItem> = mutableListOf()
    private var currentCarPosition: Int = 0
    /**
     * Lazy cast, so a sessionInfoAdapter of another type throws ClassCastException on first use,
     * not at construction.
     */
    private val sessionInfoPreferencesAdapter by lazy {
        alarmApplication.sessionInfoAdapter as SessionInfoPreferencesAdapter
    }

    companion object {}

    override val contentLayoutResource: Int get() = R.layout.card_cars_layout
    override fun usesCardOverlay(): Boolean = false
    override val metricId: String get() = CarsAnalyticsFeature.featureName

    override fun init(content: View) {
        val binding = CardCarsLayoutBinding.bind(content)
        viewPager2 = binding.cardCarsPager
        // The pager starts with an adapter over the still-empty carItems. updateUi later replaces
        // this adapter or refreshes its pages.
        viewPager2?.adapter = CarPagerAdapter(carItems)
        pageIconLayout = binding.cardCarsPageIndicatorLayout

        initTroubleConditions(binding)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Redraws from the last known response only when it had cars, so a missing or empty
        // response leaves the view as it was.
        if (lastResponse?.carsList?.isNotEmpty() == true) {
            updateUi()
        }
    }

    override fun makeIncrementalCardRequest() {
        super.makeIncrementalCardRequest()
        val request =
            GetCarsListRequest(true, alarmApplication.selectedCustomerId, dashboardCard.forceServerFailure)
        request.listener = BaseModelRequestListener(
            request,
            alarmApplication,
            incrementalBundleTag()
        )
        queueRequest(request)
    }

    private fun initTroubleConditions(binding: CardCarsLayoutBinding) {
        carTroubleConditionsView =
            CarTroubleConditionsView(activity, binding.cardHeaderTroubleContainer, false) {
                startNewFragment(it, true)
            }
    }

    /**
     * Saves the index so that updateUi, which may rebuild the adapter, can return to the same car.
     */
    override fun onViewPagerPageChanged(currentPosition: Int) {
        super.onViewPagerPageChanged(currentPosition)

        currentCarPosition = currentPosition

        sessionInfoPreferencesAdapter.setCarSelected(currentCarPosition)
    }

    override fun shouldRefreshCard(): Boolean {
        val response = getCachedResponse(GetCarsListResponse::class.java)

        // Refreshes only when the cache holds a response that differs, by equals, from the last
        // one. Example: cached null gives false; a first non-null response gives true.
        val refresh = response != null && (lastResponse == null || response != lastResponse)

        // Overwritten even when returning false, including with null when nothing is cached, which
        // then stops onAttachedToWindow from redrawing.
        lastResponse = response

        return refresh
    }

    override fun doRefreshCard() {
        if (!isActiveFragment) {
            return
        }
        // The launch uses its own Main scope rather than runBlocking's, so runBlocking does not
        // wait for it. updateUi runs once the main dispatcher reaches it.
        runBlocking {
            CoroutineScope(Dispatchers.Main).launch {
                updateUi()
                // Non-incremental cards report to the debouncer here, while incremental ones
                // report in doHandleUpdate.
                if (!dashboardCard.supportsIncrementalLoad) {
                    TimeToInteractiveDebouncer.onDashboardCardUpdated()
                }
            }
        }
    }

    private fun updateUi() {
        // Compared before carItems is refilled. Example: 3 cars before and 3 now refreshes the
        // existing pages; 3 before and 4 now builds a new adapter. A null lastResponse makes this
        // false.
        val updatedSizedItems = lastResponse?.carsList?.size == carItems.size

        carItems.clear()
        lastResponse?.carsList?.let { carItems.addAll(it) }

        // A stored index that no longer fits falls back to 0. Example: stored 2 with only 2 cars
        // gives 0.
        currentCarPosition =
            if (sessionInfoPreferencesAdapter.getCarSelected() < carItems.size) sessionInfoPreferencesAdapter.getCarSelected() else 0

        // With no cars the pager and header are left untouched, but the content is still made
        // visible below.
        if (carItems.isNotEmpty()) {
            // Same number of cars: refresh the existing pages instead of rebuilding the pager
            if (!updatedSizedItems) {
                initViewPager2(CarPagerAdapter(carItems))
            } else {
                val adapter = (viewPager2?.adapter as? CarPagerAdapter)
                adapter?.refreshPages(carItems)
            }

            // Jumps without animation to the restored car.
            viewPager2?.setCurrentItem(currentCarPosition, false)

            // The header issues are worked out from all cars, not only the one on screen.
            val issuesInterpreter = IssuesInterpreter(carItems)
            carTroubleConditionsView?.refreshTroubleConditions(issuesInterpreter)
        }

        ensureCardContentIsVisible()
    }

    /**
     * Only these two request classes, matched by canonical name, count as relevant updates.
     */
    override fun isUpdateRelevant(requestClass: String): Boolean {
        return requestClass == GetCarsListRequest::class.java.canonicalName ||
            requestClass == SetCarArmingOverrideRequest::class.java.canonicalName
    }

    override fun <T : BaseResponse?> doHandleUpdate(response: T, bundle: Bundle?) {
        if (response is GetCarsListResponse) {
            // Without incremental loading an empty list is not removed; it goes through
            // handleGetCarsListResponse and clears carItems.
            if (dashboardCard.supportsIncrementalLoad && response.carsList.isEmpty()) {
                notifyCardRemoved()
            } else {
                handleGetCarsListResponse(response, bundle)
            }
            // Called once per cars-list response, and only while the card is attached.
            if (dashboardCard.supportsIncrementalLoad && isAttachedToWindow) {
                TimeToInteractiveDebouncer.onDashboardCardUpdated()
            }
        } else if (response is SetCarArmingOverrideResponse) {
            handleCarArmingResponse(response)
        }
    }

    /**
     * Any failure, including one with a null exception, shows the retry button.
     */
    override fun <T : BaseRequest<*>?> onRequestFailed(request: T, e: HttpException?) {
        showIncrementalRetryButton()
    }

    override fun ensureCardContentIsVisible() {
        super.ensureContentIsVisible()
    }

    override fun showIncrementalRetryButton() {
        super.showRetryButton()
    }

    private fun handleGetCarsListResponse(response: GetCarsListResponse, extraData: Bundle?) {
        lastResponse = response

        updateUi()

        // The metric event ends only after the UI has been updated.
        reportMetricEventEnded(extraData)
    }

    private fun handleCarArmingResponse(response: SetCarArmingOverrideResponse) {
        // Failed responses and a deviceId of 0 change nothing.
        if (!response.isSuccess || response.deviceId == 0) {
            return
        }

        // The item is found in lastResponse, not in carItems. With the car count unchanged,
        // updateUi refreshes the existing pages rather than rebuilding them.
        val item = lastResponse?.carsList?.firstOrNull { it.id == response.deviceId }
        item ?: return
        // A null state from the server is shown as DISARMED.
        item.armingState = response.carArmingStateEnum?.let { CarArmingStateEnum.fromInt(it) } ?: CarArmingStateEnum.DISARMED
        updateUi()
    }

    private inner class CarPagerAdapter(items: List<CarItem>) :
        BaseCardAdapter<CarPagerPage, CarItem>(items) {
        /**
         * Each car gets its own page object, built with the card's context.
         */
        override fun createPageForItem(context: Context, item: CarItem): CarPagerPage = CarPagerPage(item)
    }

    private inner class CarPagerPage(private var carItem: CarItem) : CardPagerPage<CarItem> {
        /**
         * Inflated with viewPager2 as the parent but not attached to it; the adapter places the
         * root through getPage.
         */
        private val page = CardCarsContentPageV2Binding.inflate(
            LayoutInflater.from(context),
            viewPager2,
            false
        )

        init {
            // Fills the views as soon as the page is created, so no separate bind call is needed.
            refresh()
        }

        override fun getPage(): View = page.root

        private fun initCarName() {
            page.carCardName.text = carItem.name
            page.carCardName.isVisible = true
        }

        private fun initCarStatus() {
            page.carDetailContainer.carStatus.isVisible = carItem.supportsArmingState
            page.carDetailContainer.carStatus.setCarArmingState(carItem.armingState)
            // The listener is set again on every refresh, so it always reflects the current
            // lastResponse and pager.
            page.carDetailContainer.carStatus.setOnClickListener {
                // Needs both a response and a pager, otherwise the click does nothing. The
                // presenter gets the whole car list and pager.currentItem, not this page's
                // carItem.
                lastResponse?.let { lastResponse ->
                    viewPager2?.let { pager ->
                        val sheet = CarArmingOverrideActionSheetFactory(
                            alarmApplication,
                            listenerTag,
                            10010
                        )
                            .getActionSheetDialog(
                                CarArmingOverrideActionSheetPresenter(
                                    alarmApplication,
                                    multiSystemAccessManager,
                                    requestProcessor,
                                    lastResponse.carsList,
                                    pager.currentItem
                                )
                            )
                        showFragmentDialog(sheet)
                    }
                }
            }
        }

        private fun initEngineAndLocation() {
            page.carDetailContainer.carEngineLocationValue.isVisible = true
            // Passes the first geofence of the last known location, or null when there is none.
            page.carDetailContainer.carEngineLocationValue.setEngineStatusAndCurrentLocation(
                carItem.geoFencesForLastKnownLocation.firstOrNull(),
                carItem.isEngineOn,
                carItem.supportsArmingState,
                multiSystemAccessManager.isCommercialUnit(alarmApplication.selectedCustomerId),
                multiSystemAccessManager.hasSufficientPermissions(
                    ViewCarLocationPermissionChecker()
                )
            )
            // Opens the card's main fragment, whichever car the page shows.
            page.carDetailContainer.carEngineLocationValue.setOnClickListener {
                startNewFragment(dashboardCard.getFragmentToLaunch(), true)
            }
        }

        private fun initCarFuel() {
            page.carDetailContainer.carArmDisarmedFuel.isVisible = carItem.supportsFuelLevel
            page.carDetailContainer.carArmDisarmedFuel.setFuelLevel(carItem.fuelLevel)
        }

        /**
         * Rebinds every view from carItem. init and both refresh paths use it.
         */
        override fun refresh() {
            initCarName()
            initCarStatus()
            initCarFuel()
            initEngineAndLocation()
        }

        /**
         * Lets an existing page show a new CarItem without inflating its layout again.
         */
        override fun refresh(item: CarItem) {
            carItem = item
            refresh()
        }
    }
}
