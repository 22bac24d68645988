package com.lorvirio.alarmmobile.android.feature.video.manager

/**
 * The token may be null, so callers must handle its absence.
 */
interface IGoogleSignInManager {

    fun isSignedIntoGoogleAccount(): Boolean
    fun getGoogleSignInTokenAsync(email: String): String?
    fun getLastSignedInAccountEmail(): String?
    fun clearGoogleSignInToken()
    fun registerAsGoogleManagerListener(listener: GoogleSignInManagerErrorListener)
    fun unregisterFromGoogleManagerListener(listener: GoogleSignInManagerErrorListener)
}
