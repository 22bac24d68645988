package com.lorvirio.alarmmobile.android.feature.places.presenter

import android.graphics.ColorFilter
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem
import java.util.ArrayList

/**
 * first throws NoSuchElementException when nothing matches, so check hasFenceWithId beforehand.
 */
private fun ArrayList<GeoFenceItem>.getFenceWithId(fenceId: Long): GeoFenceItem {
    return first { it.fenceId == fenceId }
}

private fun ArrayList<GeoFenceItem>.hasFenceWithId(fenceId: Long): Boolean {
    if (this.isNullOrEmpty()) {
        return false
    }
    return any { it.fenceId == fenceId }
}

/**
 * The function runs only when both values are non-null, otherwise nothing happens.
 */
private inline fun Pair<GeoFenceItem?, ColorFilter?>.safeLet(function: (GeoFenceItem, ColorFilter) -> Unit) {
    if (this.first != null && this.second != null) {
        function(this.first!!, this.second!!)
    }
}
