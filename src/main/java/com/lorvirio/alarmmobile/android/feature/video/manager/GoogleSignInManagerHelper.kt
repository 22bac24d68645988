/*
 * Wraps the Google Play Services sign-in API around the Application context. The account queries
 * read GoogleSignIn's last signed-in account and return false or an empty email when there is
 * none. Each client-based call builds a new GoogleSignInClient from options that always request
 * the email and request an ID token only when a client ID is given. Sign-out and any call with a
 * null clientId therefore use a client without ID-token options.
 */
package com.lorvirio.alarmmobile.android.feature.video.manager

import android.app.Application
import android.content.Intent

import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.Task

class GoogleSignInManagerHelper(private val application: Application) {
    fun isSignedIntoGoogleAccount(): Boolean {
        val googleSignInForProductionAccount = GoogleSignIn.getLastSignedInAccount(application)
        return googleSignInForProductionAccount != null
    }

    fun getGoogleSignInIntent(clientId: String?): Intent {
        return getGoogleSignInClient(clientId).getSignInIntent()
    }

    fun getLastSignedInAccountEmail(): String {
        val lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(application)
        return lastSignedInAccount?.email ?: ""
    }

    fun signOutFromGoogle(): Task<Void> {
        BaseLogger.d("Clearing the google sign in token, GoogleSignInManagerHelper is not null")
        return getGoogleSignInClient(null).signOut()
    }

    /**
     * Returns the Task as is, so the caller decides whether it is already complete or has to be
     * awaited.
     */
    fun silentSignInToGoogle(clientId: String?): Task<GoogleSignInAccount> {
        return getGoogleSignInClient(clientId).silentSignIn()
    }

    private fun getGoogleSignInClient(clientId: String?): GoogleSignInClient {
        val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).apply {
            requestEmail()
            clientId?.let {
                requestIdToken(it)
            }
        }.build()

        return GoogleSignIn.getClient(application, signInOptions)
    }
}
