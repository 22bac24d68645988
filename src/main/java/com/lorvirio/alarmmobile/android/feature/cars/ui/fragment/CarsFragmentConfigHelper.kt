/*
 * Derives the spinner contents and the current car from the cached cars-list response and the
 * stored selection index. Every property re-reads the cache on each access, so a missing or empty
 * response gives no spinner, an empty name list and a null car.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.fragment

import com.lorvirio.alarmmobile.android.database.SessionInfoPreferencesAdapter
import com.lorvirio.alarmmobile.android.feature.cars.extensions.mapToCarNamesList
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.GetCarsListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication

class CarsFragmentConfigHelper(private val alarmApplication: AlarmApplication) {

    private val sessionInfoPreferencesAdapter = alarmApplication.sessionInfoAdapter as SessionInfoPreferencesAdapter

    private val carList: List<CarItem>
        get() = alarmApplication.getCachedResponse(GetCarsListResponse::class.java)?.carsList ?: emptyList()

    fun hasFragmentActionBarSpinner(): Boolean = carList.size > 1

    val listForSwipeSpinner: List<String>
        get() = carList.mapToCarNamesList()

    val selectedItemInListForSwipeSpinner: Int
        get() = sessionInfoPreferencesAdapter.carSelected.takeIf { it < carList.size } ?: 0

    val selectedCarItem: CarItem?
        get() = carList.getOrNull(selectedItemInListForSwipeSpinner)

}
