package com.lorvirio.alarmmobile.android.feature.video.manager

/**
 * messageResource is an Android string resource id; GoogleSignInManager never passes -1.
 */
interface GoogleSignInManagerErrorListener {
    /**
     * Use the provided messageResource to inform the user
     * of what happened
     */
    fun showGoogleSignInErrorMessage(messageResource: Int)
}
