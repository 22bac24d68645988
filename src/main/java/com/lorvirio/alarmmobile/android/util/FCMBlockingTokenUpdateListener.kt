package com.lorvirio.alarmmobile.android.util

import com.lorvirio.alarmmobile.android.notifications.firebase.FirebaseTokenAction

/**
 * Firebase token action that runs the given block with the fetched token, or with null when no
 * token was obtained, on the thread that delivers the token.
 */
class FCMBlockingTokenUpdateListener(private val onTokenFetched: (String?) -> Unit) : FirebaseTokenAction {

    override fun doAction(token: String?) {
        onTokenFetched(token)
    }
}
