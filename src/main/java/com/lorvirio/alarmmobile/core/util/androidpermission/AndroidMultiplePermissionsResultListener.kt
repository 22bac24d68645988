package com.lorvirio.alarmmobile.core.util.androidpermission

/**
 * Responsible for processing Multiple Permission result listener.
 */
fun interface AndroidMultiplePermissionsResultListener {
    /**
     * Maps each requested permission name to whether it was granted.
     */
    fun onPermissionsResult(permissionResults: Map<String, Boolean>)
}
