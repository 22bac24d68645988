package com.lorvirio.alarmmobile.android.listener

/**
 * Custom interface to implement permissions checking across platforms.
 *
 * Generally will be implemented by the Activity class, providing whether the user has the requested permission.
 */
interface PermissionsDelegate {

    /**
     * Checks to see if the User has requested [permission].
     *
     * @param permission    Permission in question which we are checking.
     */
    fun hasPermission(permission: String) : Boolean

}
