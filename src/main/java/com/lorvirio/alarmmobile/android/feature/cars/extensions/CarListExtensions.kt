/*
 * Turns a list of cars into a new ArrayList of their names, kept in list order.
 */
package com.lorvirio.alarmmobile.android.feature.cars.extensions

import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem

fun List<CarItem>.mapToCarNamesList() = ArrayList(this.map { it.name })
