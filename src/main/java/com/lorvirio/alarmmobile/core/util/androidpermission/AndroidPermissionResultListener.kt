package com.lorvirio.alarmmobile.core.util.androidpermission

/**
 * Responsible for processing Android Permission result listener.
 */
fun interface AndroidPermissionResultListener {
    /**
     * Receives true if the permission was granted, otherwise false.
     */
    fun onPermissionResult(granted: Boolean)
}
