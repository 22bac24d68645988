/*
 * Gives TripItem a trimmed duration computed from its UTC start and end dates. The inner call
 * resolves to the imported two-argument util function, not back to this extension.
 */
package com.lorvirio.alarmmobile.android.feature.cars.extensions

import com.lorvirio.alarmmobile.android.feature.cars.util.getTrimmedDuration
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.TripItem

fun TripItem.getTrimmedDuration(): Long = getTrimmedDuration(startDateUTC, endDateUTC)
