/*
 * Declares the car status screen's presenter: the shared car map presenter contract plus a
 * full-screen map action.
 */
package com.lorvirio.alarmmobile.android.feature.cars.presenter

import com.lorvirio.alarmmobile.android.feature.cars.client.CarsClient
import com.lorvirio.alarmmobile.android.feature.cars.ui.fragment.CarStatusView

interface CarStatusPresenter : BaseCarMapPresenter<CarStatusView, CarsClient, CarStatusPresenter> {
    fun onFullScreenMapButtonClicked()
}
