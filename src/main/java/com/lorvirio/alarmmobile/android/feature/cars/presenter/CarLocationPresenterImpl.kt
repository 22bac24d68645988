/*
 * Drives the car location screen on top of BaseCarMapPresenterImpl, which supplies
 * selectedCarItem, the view and the client. Each action silently does nothing when a value it
 * needs is null, such as the client, the selected car or its last known location.
 */
package com.lorvirio.alarmmobile.android.feature.cars.presenter

import com.lorvirio.alarmmobile.android.feature.cars.client.CarsLocationClient
import com.lorvirio.alarmmobile.android.feature.cars.client.CarsLocationClientImpl
import com.lorvirio.alarmmobile.android.feature.cars.ui.fragment.CarLocationView
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager
import com.google.android.gms.maps.model.LatLng

class CarLocationPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    uberPollingManager: UberPollingManager,
    carItem: CarItem?
) : BaseCarMapPresenterImpl<CarLocationView, CarsLocationClient, CarLocationPresenter>(
    application,
    msaManager,
    requestProcessor,
    uberPollingManager,
    carItem
),
    CarLocationPresenter {
    override fun createClient() = CarsLocationClientImpl(mAlarmApplication, mRequestProcessor, this)

    /**
     * Sends a locate request for the selected car's id under the application's selected customer
     * id; nothing is returned here.
     */
    override fun sendLocateCarRequest() {
        client?.also { locationClient ->
            selectedCarItem?.also { carItem ->
                locationClient.doLocateCarRequest(
                    mAlarmApplication.selectedCustomerId,
                    carItem.id
                )
            }
        }
    }

    /**
     * Passes the car's last known coordinates and name to the view's directions activity; a null
     * car name becomes an empty string.
     */
    override fun onDirectionsButtonClicked() {
        selectedCarItem?.lastKnownLocation?.also { lastKnownLocation ->
            view?.startDirectionsActivity(
                latitude = lastKnownLocation.latitude,
                longitude = lastKnownLocation.longitude,
                carName = selectedCarItem?.name.orEmpty()
            )
        }
    }

    /**
     * Centers the map on the car's last known position, converted to a LatLng; animate is passed
     * straight through to the view.
     */
    override fun onCurrentCarLocationButtonClicked(animate: Boolean) {
        selectedCarItem?.lastKnownLocation?.also { lastKnownLocation ->
            view?.centerMapOnCarMarker(
                carLocationLatLng = LatLng(lastKnownLocation.latitude, lastKnownLocation.longitude),
                animate = animate
            )
        }
    }
}
