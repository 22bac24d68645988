/*
 * Contract for Google account sign-in in the video feature, covering sign-in state, tokens fetched
 * for a client id, the last account's email, and error-listener subscription.
 */
package com.lorvirio.alarmmobile.android.feature.video.manager

/**
 * The token is empty when there is none.
 */
interface IGoogleSignInManager {

    fun isSignedIntoGoogleAccount(): Boolean
    fun getGoogleSignInTokenAsync(clientId: String?): String
    fun getLastSignedInAccountEmail(): String
    fun clearGoogleSignInToken()
    fun registerAsGoogleManagerListener(listener: GoogleSignInManagerErrorListener)
    fun unregisterFromGoogleManagerListener(listener: GoogleSignInManagerErrorListener)
}
