/*
 * Wraps the GeoServicesFeature values as a BaseResponse, with the list starting empty rather than
 * null.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response

import com.lorvirio.alarmmobile.android.feature.geoservices.GeoServicesFeature
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

class GetGeoServicesFeaturesResponse : BaseResponse() {
    var notificationTypes: List<GeoServicesFeature> = emptyList()
}
