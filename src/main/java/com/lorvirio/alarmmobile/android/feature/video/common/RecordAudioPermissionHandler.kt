package com.lorvirio.alarmmobile.android.feature.video.common

/**
 * This is a object to handle requesting the Record Audio permissions. The [performPermissionCheck]
 * requires a PermissionRequester object so that it can be used in anykind of situation that requires
 * the record audio permission.
 */
internal object RecordAudioPermissionHandler {

    /**
     * Flag to check whether the permission has already been requested.
     */
    private var hasRequestedPermission = false

    /**
     * Interacts with the [PermissionRequester]'s [PermissionRequester.request] function if the permission has not
     * been requested yet, delegating the task of actually requesting the permission, if permission is already requested
     * then delegates implementation via the [PermissionRequester.fallback] function.
     */
    fun performPermissionCheck(requester: PermissionRequester) {
        // The flag lives in a process-wide object, so only the first call in the process reaches
        // request. Every later call gets fallback.
        if (!hasRequestedPermission) {
            requester.request()
            // The flag is set only after request returns, so a request that throws leaves it
            // false.
            hasRequestedPermission = true
        } else {
            requester.fallback()
        }
    }
}
