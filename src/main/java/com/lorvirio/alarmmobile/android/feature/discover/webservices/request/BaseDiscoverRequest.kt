package com.lorvirio.alarmmobile.android.feature.discover.webservices.request

import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest

abstract class BaseDiscoverRequest<T>: MicroApiRequest<T>() {

    companion object

    /**
     * Helper method to populate application build number and device type in request params.
     */
    fun buildRequestParams(): HashMap<String, String> {

        // Each call returns a new map, so a subclass can add its own entries without changing
        // other requests.
        return hashMapOf(
                "applicationBuildNumber" to "1905",
                "mobileDeviceType" to "2"
        )
    }
}
