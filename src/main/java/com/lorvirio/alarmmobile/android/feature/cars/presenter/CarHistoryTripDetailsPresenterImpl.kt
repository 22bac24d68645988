/*
 * Shows one trip from a car's trip history. onCreate restores the day list, the indexes and the
 * last known location from the Bundle, and builds the dropdown entries. onViewCreated then draws
 * the UI, and refreshTripDetails shows the trip and requests its route. Button, dropdown and
 * header events change dayIndex and tripIndex and pass through navigateToTrip, which reloads
 * tripItem and the current day's trip count. A route response and the map becoming ready can
 * arrive in either order; isMapReady and tripReadyBeforeMap decide which of the two draws the map.
 */
package com.lorvirio.alarmmobile.android.feature.cars.presenter

import android.os.Bundle
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.feature.cars.businessobject.CarDayTrips
import com.lorvirio.alarmmobile.android.feature.cars.client.CarHistoryTripDetailsClient
import com.lorvirio.alarmmobile.android.feature.cars.client.CarHistoryTripDetailsClientImpl
import com.lorvirio.alarmmobile.android.feature.cars.permission.AdvancedCarPermissionChecker
import com.lorvirio.alarmmobile.android.feature.cars.permission.ViewCarLocationPermissionChecker
import com.lorvirio.alarmmobile.android.feature.cars.ui.fragment.CarHistoryTripDetailsView
import com.lorvirio.alarmmobile.android.feature.cars.ui.model.SpinnerTripItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.GetTripRouteResponse
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.TripItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarLocationItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import java.util.ArrayList

class CarHistoryTripDetailsPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val bundle: Bundle?
) : AlarmPresenterImpl<CarHistoryTripDetailsView, CarHistoryTripDetailsClient>(
    application,
    msaManager,
    requestProcessor
),
    CarHistoryTripDetailsPresenter {
    /**
     * Trips grouped by day: dayIndex picks the day and tripIndex picks a position in that day's
     * tripList. When the bundle lacks this list, tripItem stays null and no trip details are
     * shown.
     */
    private var carDayTripList: List<CarDayTrips>? = null
    private var lastKnownLocation: CarLocationItem? = null
    private var tripItem: TripItem? = null
    private var dayIndex = 0
    private var tripIndex = 0
    private var totalDays = 0
    /**
     * Size of the current day's tripList, not the count of all trips; it must be reloaded every
     * time dayIndex changes, as the navigation methods do.
     */
    private var totalTripsPerDay = 0
    private var isDropdownDismissed = false
    private var isMapReady = false
    /**
     * Set when a route response arrives before the map is ready, so handleMapReady knows a route
     * is already waiting.
     */
    private var tripReadyBeforeMap = false
    /**
     * Evaluated once, on first use, and reused for the life of the presenter.
     */
    private val advancedUser by lazy {
        hasSufficientPermissions(
            AdvancedCarPermissionChecker()
        )
    }
    private val spinnerTripItemList = mutableListOf<SpinnerTripItem>()

    override fun onCreate() {
        // With a null bundle every index stays 0 and tripItem stays null, so refreshTripDetails
        // does nothing.
        bundle?.also {
            tripIndex = it.getInt("tripIndex", 0)
            dayIndex = it.getInt("dayIndex", 0)
            carDayTripList =
                (BundleCompat.getSerializable(
                    it,
                    "carDayItems",
                    ArrayList::class.java
                ) as? ArrayList<CarDayTrips>)
            lastKnownLocation = BundleCompat.getSerializable(
                it,
                "carLastLocation",
                CarLocationItem::class.java
            )
            tripItem = carDayTripList?.get(dayIndex)?.tripList?.get(tripIndex)
            totalDays = carDayTripList?.size ?: 0
            totalTripsPerDay = carDayTripList?.get(dayIndex)?.tripList?.size ?: 0
        }
        initTripItemListSpinner()
    }

    /**
     * Reads the route from the application's cached response rather than from the response passed
     * to onUpdate; null when nothing is cached.
     */
    private fun getLocationRoute() =
        mAlarmApplication.getCachedResponse(GetTripRouteResponse::class.java)?.carLocationList

    /**
     * Falls back to the first dropdown entry when no entry matches the current indexes.
     */
    private fun getSelectedSpinnerItem(): SpinnerTripItem =
        spinnerTripItemList.firstOrNull { it.dayIndex == dayIndex && it.tripIndex == tripIndex } ?: spinnerTripItemList.first()

    override fun createClient() = CarHistoryTripDetailsClientImpl(mAlarmApplication, mRequestProcessor, this)

    private fun initTripItemListSpinner() {
        // Entries are built only once, so a repeated onCreate does not add duplicates.
        if (spinnerTripItemList.isEmpty()) {
            // Within each day the entries are listed in reverse order but keep the real index:
            // with 3 trips, reversed position 0 is stored as tripIndex 2.
            carDayTripList?.forEachIndexed { dayIndex, dayTrip ->
                dayTrip.tripList.asReversed().forEachIndexed { tripIndex, trip ->
                    spinnerTripItemList.add(
                        SpinnerTripItem(
                            tripTime = trip.startDateUTC,
                            dayIndex = dayIndex,
                            tripIndex = dayTrip.tripList.size - 1 - tripIndex,
                            totalTripsForDay = dayTrip.tripList.size
                        )
                    )
                }
            }
        }
    }

    override fun onViewCreated() {
        super.onViewCreated()
        view?.initUi(spinnerTripItemList, getSelectedSpinnerItem())
        refreshTripDetails()
    }

    private fun refreshTripDetails() {
        // Does nothing until a trip is selected.
        tripItem?.also {
            fetchTripRoute(it)
            view?.updateNavigationButtons(isFirstTrip(), isLastTrip())
            view?.updateTripDetails(it, getSelectedSpinnerItem())
        }
    }

    private fun isFirstTrip(): Boolean = dayIndex == 0 && tripIndex == 0

    private fun isLastTrip(): Boolean = dayIndex == totalDays - 1 && tripIndex == totalTripsPerDay - 1

    private fun fetchTripRoute(trip: TripItem) {
        if (hasPermissions()) {
            view?.showLoadingState()
            client?.doGetTripRouteRequest(mAlarmApplication.selectedCustomerId, trip.tripId)
        } else {
            view?.hideLoadingState()
        }
    }

    /**
     * Both the advanced check and the location permission must pass before a route is requested or
     * drawn.
     */
    private fun hasPermissions() = advancedUser && hasSufficientPermissions(ViewCarLocationPermissionChecker())

    override fun <T : BaseResponse?> onUpdate(response: T, requestData: Bundle?) {
        when (response) {
            is GetTripRouteResponse -> {
                view?.hideLoadingState()
                // When the map is not ready yet, the route is left for handleMapReady instead of
                // being drawn now.
                if (isMapReady) {
                    updateMap(true)
                } else {
                    tripReadyBeforeMap = true
                }
            }
        }
    }

    override fun handleMapReady() {
        isMapReady = true
        if (hasPermissions()) {
            // hasPermissions already requires advancedUser, so this argument reduces to
            // tripReadyBeforeMap: markers are centered only when a route response arrived first.
            updateMap(!advancedUser || tripReadyBeforeMap)
        }
    }

    private fun updateMap(centerMarkers: Boolean) {
        tripItem?.also {
            view?.updateMap(centerMarkers, it, lastKnownLocation, getLocationRoute())
        }
    }

    override fun previousTripButtonClicked() {
        updateIndexesForPreviousTrip()
        navigateToTrip(dayIndex, tripIndex)
    }

    private fun updateIndexesForPreviousTrip() {
        when {
            // Previous moves to a higher index. Within the day it moves while a later index
            // remains, e.g. from 1 to 2 out of 3 trips; from the day's last trip it moves to trip
            // 0 of the next day.
            tripIndex in 0..<totalTripsPerDay - 1 -> tripIndex++
            dayIndex < totalDays -> {
                dayIndex++
                tripIndex = 0
                totalTripsPerDay = carDayTripList?.get(dayIndex)?.tripList?.size ?: 0
            }
        }
    }

    override fun nextTripButtonClicked() {
        updateIndexesForNextTrip()
        navigateToTrip(dayIndex, tripIndex)
    }

    private fun updateIndexesForNextTrip() {
        when {
            // Next moves to a lower index, e.g. from 2 to 1. From trip 0 it moves back a day to
            // that day's last trip, so a previous day of 3 trips gives tripIndex 2.
            tripIndex in (1..<totalTripsPerDay) -> tripIndex--
            dayIndex > 0 -> {
                dayIndex--
                totalTripsPerDay = carDayTripList?.get(dayIndex)?.tripList?.size ?: 0
                tripIndex = totalTripsPerDay - 1
            }
        }
    }

    /**
     * The indexes come from a SpinnerTripItem, which holds the real trip index, not the entry's
     * reversed place in the list.
     */
    override fun onDropdownTripClicked(dayIndex: Int, tripIndex: Int) {
        this.dayIndex = dayIndex
        this.tripIndex = tripIndex
        navigateToTrip(dayIndex, tripIndex)
    }

    private fun navigateToTrip(dayIndex: Int, tripIndex: Int) {
        tripItem = carDayTripList?.get(dayIndex)?.tripList?.get(tripIndex)
        totalTripsPerDay = carDayTripList?.get(dayIndex)?.tripList?.size ?: 0
        refreshTripDetails()
    }

    override fun onAlertsClicked() {
        // The position passed is 1-based and counted from the end of the day, matching the
        // reversed dropdown: with 5 trips, tripIndex 0 gives 5 and tripIndex 4 gives 1.
        tripItem?.also { view?.goToTripAlerts(it, totalTripsPerDay - tripIndex, totalTripsPerDay) }
    }

    override fun setDropdownDismissed() {
        isDropdownDismissed = true
    }

    override fun onTripHeaderClicked() {
        // A header click that comes right after setDropdownDismissed only clears the flag rather
        // than reopening the dropdown.
        if (!isDropdownDismissed) {
            view?.showTripHeaderDropdown()
        }
        isDropdownDismissed = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Route responses that arrive while no map is ready are held until the next
        // handleMapReady.
        isMapReady = false
    }
}
