package com.lorvirio.alarmmobile.android.notifications.firebase

/**
 * Action taken after the FirebaseToken is fetched
 */
interface FirebaseTokenAction {
    /**
     * Receives null when the token fetch failed or yielded nothing, so implementations must handle
     * null.
     */
    fun doAction(token: String?)
}
