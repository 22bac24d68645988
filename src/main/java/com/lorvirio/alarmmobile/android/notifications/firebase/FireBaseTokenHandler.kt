package com.lorvirio.alarmmobile.android.notifications.firebase

/**
 * Implementations fetch asynchronously; the action may receive null when no token was obtained.
 */
interface FireBaseTokenHandler {
    /**
     * Fetches the firebase token and passes it to the given action
     */
    fun updateFirebaseToken(completeAction: FirebaseTokenAction)
}
