/*
 * BaseGeoFenceResponse subtype that adds no fields or behaviour of its own.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response

import com.lorvirio.alarmmobile.geoservices.response.BaseGeoFenceResponse

class FenceCrossedResponse : BaseGeoFenceResponse()
