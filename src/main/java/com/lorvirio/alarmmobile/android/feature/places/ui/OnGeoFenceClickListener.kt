/*
 * Callback for a tapped fence row that passes the icon's current color filter.
 */
package com.lorvirio.alarmmobile.android.feature.places.ui

import android.graphics.ColorFilter
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem

interface OnGeoFenceClickListener {
    fun onGeoFenceClick(fenceItem: GeoFenceItem, colorFilter: ColorFilter)
}
