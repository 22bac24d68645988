/*
 * Lets a car screen receive the car the user selected.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.fragment

import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem

interface BaseCarView {
    fun setSelectedCar(selectedCar: CarItem)

}
