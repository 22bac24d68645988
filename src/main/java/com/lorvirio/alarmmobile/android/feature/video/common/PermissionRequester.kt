package com.lorvirio.alarmmobile.android.feature.video.common

/**
 * Interface used to create a generic permission request handler.
 */
interface PermissionRequester {
    fun request()
    /**
     * Called instead of request once the permission has already been requested.
     */
    fun fallback()
}
