package com.lorvirio.alarmmobile.android.feature.cars.presenter

import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem

/**
 * Implemented by presenters that are given the car selected by the user and use it to render
 * their view.
 */
interface BaseCarPresenter {

    /**
     * Sets the car selected by the user. This car should be used to render this presenter's view.
     *
     * @param carItem The car selected by the user.
     */
    fun setSelectedCar(carItem: CarItem)
}
