/*
 * Resolves a debug endpoint setting into a base URL.
 */
package com.lorvirio.alarmmobile.android.feature.developerscreen.debug.endpoints

internal object EndpointUtils {
    fun debugUsesTempTestServer() : Boolean {
        return false
    }

    /**
     * Known labels map to their URL; any other string, such as a typed URL, is returned unchanged.
     */
    fun getBaseUrlFromDebugSetting(currentSetting: String): String {
        return Endpoints.endpointsMap[currentSetting] ?: currentSetting
    }
}
