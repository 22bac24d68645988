/*
 * Declares the car location screen's presenter, which adds recentering, directions and car-locate
 * actions to the shared car map presenter.
 */
package com.lorvirio.alarmmobile.android.feature.cars.presenter

import com.lorvirio.alarmmobile.android.feature.cars.client.CarsLocationClient
import com.lorvirio.alarmmobile.android.feature.cars.ui.fragment.CarLocationView

interface CarLocationPresenter :
    BaseCarMapPresenter<CarLocationView, CarsLocationClient, CarLocationPresenter> {
    fun onCurrentCarLocationButtonClicked(animate: Boolean)
    fun onDirectionsButtonClicked()
    fun sendLocateCarRequest()
}
