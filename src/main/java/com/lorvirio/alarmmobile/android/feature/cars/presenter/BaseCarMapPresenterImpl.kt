package com.lorvirio.alarmmobile.android.feature.cars.presenter

import android.Manifest
import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.cars.permission.ViewCarLocationPermissionChecker
import com.lorvirio.alarmmobile.android.feature.cars.ui.fragment.BaseCarMapView
import com.lorvirio.alarmmobile.android.feature.cars.ui.model.CarMarker
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.GetCarsListResponse
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.LocateCarResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager
import com.google.android.gms.maps.model.LatLng

abstract class BaseCarMapPresenterImpl<V: BaseCarMapView<T>, C : AlarmClient, T: BaseCarMapPresenter<V, C, T>>(application: AlarmApplication,
                                                                                                                msaManager: IMultiSystemAccessManager,
                                                                                                                requestProcessor: IRequestProcessor,
                                                                                                                private var uberPollingManager: UberPollingManager,
                                                                                                                selectedCarItem: CarItem?)
    : AlarmPresenterImpl<V, C>(application, msaManager, requestProcessor), BaseCarMapPresenter<V, C, T> {

    /**
     * Only changed by setSelectedCar or by a cars list containing the same id; while null, no
     * marker is drawn.
     */
    protected var selectedCarItem: CarItem? = selectedCarItem
        private set

    /**
     * The currently selected car changed. Set it then update the currently viewed car marker.
     *
     * @param carItem The newly selected car.
     */
    override fun setSelectedCar(carItem: CarItem) {
        // Must be set before the refresh, because createCarMarker reads selectedCarItem.
        selectedCarItem = carItem
        updateMapWithCarMarker()
    }

    override fun onRequestPermissionsResult(isGranted: Boolean) {
        if (isGranted) {
            view?.addUserLocationMarker()
        }
    }

    override fun onMapReady(isReady: Boolean) {
        if (isReady) {
            view?.addUserLocationMarker()
        } else {
            // A map that is not ready leads to a request for fine location permission; the user
            // marker is added later, in onRequestPermissionsResult.
            view?.requestPermission(Manifest.permission.ACCESS_FINE_LOCATION)
        }

        // Runs whether or not the map is ready, so the car marker and polling status are refreshed
        // in both cases.
        updateMapWithCarMarker()
        view?.updatePollingStatusView()
    }

    protected open fun updateMapWithCarMarker() {
        // Without the car location permission the map is left untouched, not even moved to the
        // default view.
        if (hasSufficientPermissions(ViewCarLocationPermissionChecker())) {
            val carMarker = createCarMarker()

            if (carMarker != null) {
                view?.addCarLocationMarker(carMarker)
                view?.centerMapOnCarMarker(carMarker.position, false)
            } else {
                // If unable to get the last known location of the car then set the map to the default view.
                view?.setMapToDefaultLocation()
            }
        }
    }

    /**
     * Creates the car marker for this viewed car.
     *
     * @return Returns a CarMarker created with the last known location to the currently viewed car
     *         if not null. Otherwise null.
     */
    protected open fun createCarMarker(): CarMarker? {
        // Null when no car is selected or the car has no last known location.
        return selectedCarItem?.let { selectedCarItem ->
            selectedCarItem.lastKnownLocation?.let { lastKnownLocation ->
                val geoFenceItem = selectedCarItem.geoFencesForLastKnownLocation.firstOrNull()
                CarMarker(LatLng(lastKnownLocation.latitude, lastKnownLocation.longitude),
                         selectedCarItem.isEngineOn,
                         geoFenceItem?.isHome() ?: false,
                         lastKnownLocation.heading.toFloat())
            }
        }
    }

    /**
     * Other response types are ignored. A LocateCarResponse is not read; it only starts polling.
     */
    override fun <R : BaseResponse> onUpdate(response: R?, data: Bundle?) {
        when (response) {
            is LocateCarResponse -> handleLocateCarResponse()

            is GetCarsListResponse -> handleGetCarsListResponse(response)
        }
    }

    private fun handleLocateCarResponse() {
        // Begin polling for the new location of the selected car.
        selectedCarItem?.let { carItem ->
            uberPollingManager.startPollingLocateCar(carItem.id,
                                                     mAlarmApplication.selectedCustomerId,
                                                     true)
        }
    }

    private fun handleGetCarsListResponse(getCarsListResponse: GetCarsListResponse) {
        // Each time we get the list of cars, get the car that we are currently viewing and set the map
        // to show its latest location.
        val car = getCarsListResponse.carsList.firstOrNull { carItem -> carItem.id == selectedCarItem?.id}

        // If no car in the list matches the selected id, the previous item is kept, and the map is
        // still refreshed with it.
        if (car != null) {
            selectedCarItem = car
        }

        // Since we have updated the selected car, lets refresh the map view as well.
        updateMapWithCarMarker()
    }

    override fun onPollingStarted(pollingTag: Bundle?) {
        super.onPollingStarted(pollingTag)
        view?.updatePollingStatusView()
    }

    override fun <R : BaseResponse> onUberPollingSucceeded(response: R?, pollingTag: Bundle?) {
        super.onUberPollingSucceeded(response, pollingTag)
        handlePollingCompletion(response)
    }

    /**
     * A timeout is handled like a success, so a cars list carried by the response still updates
     * the marker.
     */
    override fun <R : BaseResponse> onUberPollingTimeout(response: R?, pollingTag: Bundle?) {
        super.onUberPollingTimeout(response, pollingTag)
        handlePollingCompletion(response)
    }

    /**
     * Any other response, including null, only refreshes the status view.
     */
    private fun handlePollingCompletion(response: BaseResponse?) {
        // Polling is done, lets refresh the map with the new car location
        if (response is GetCarsListResponse) {
            handleGetCarsListResponse(response)
        }
        // Lets also update the status view
        view?.updatePollingStatusView()
    }

    override fun isPolling(): Boolean {
        return selectedCarItem?.let { carItem ->
            val carId = carItem.id
            uberPollingManager.getPollingUserRequestedLocateCarIds().contains(carId)
        } ?: false
    }

}
