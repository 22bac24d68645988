/*
 * Declares the callbacks a car status presenter uses to push a selected car's data, open the
 * full-screen map and end a pull-to-refresh.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.fragment

import com.lorvirio.alarmmobile.android.feature.cars.presenter.CarStatusPresenter
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem

interface CarStatusView : BaseCarView, BaseCarMapView<CarStatusPresenter> {
    fun updateUI(selectedCarItem: CarItem)
    fun showFullScreenMap(selectedCarItem: CarItem)
    fun stopRefreshing()
}
