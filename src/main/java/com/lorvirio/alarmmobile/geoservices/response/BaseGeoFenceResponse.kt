package com.lorvirio.alarmmobile.geoservices.response

/**
 * Base of the geo services responses. A result status of 0 means success.
 */
abstract class BaseGeoFenceResponse {
    var resultStatus: Int = 0
}
