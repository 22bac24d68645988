/*
 * Callback for a fence row's mock button, asking to simulate crossing that fence.
 */
package com.lorvirio.alarmmobile.android.feature.places.ui

import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem

interface OnMockFenceCrossingClickListener {
    fun onMockFenceCrossingClick(fenceItem: GeoFenceItem)
}
