/*
 * Supplies the FenceSyncResponse geofence list on top of BaseGeoFenceResponse. The mutable list
 * starts empty, so a response without fences still yields a list rather than null.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response

import com.lorvirio.alarmmobile.geoservices.response.BaseGeoFenceResponse
import com.lorvirio.alarmmobile.geoservices.response.FenceSyncResponse
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem

class GetAllFencesResponse : BaseGeoFenceResponse(), FenceSyncResponse {
    override var geoFencesList: ArrayList<GeoFenceItem> = ArrayList()
}
