/*
 * Adds one presenter callback to the base map view: open directions to a coordinate, labelled with
 * the car's name.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.fragment

import com.lorvirio.alarmmobile.android.feature.cars.presenter.CarLocationPresenter

interface CarLocationView : BaseCarMapView<CarLocationPresenter> {
    fun startDirectionsActivity(latitude: Double, longitude: Double, carName: String)
}
