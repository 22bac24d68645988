package com.lorvirio.alarmmobile.android

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stand-in for Google sign-in (Play services), which the device that Robolectric plays lacks (no
 * Play services app, so a sign-in task never ends): the silent sign-in answers at once as Play
 * services does for a phone on which no Google account has signed in to the app (SIGN_IN_REQUIRED).
 * A test class takes it with `@Config(shadows = [GoogleSignInStandIn::class])`.
 */
@Implements(className = "com.google.android.gms.auth.api.signin.GoogleSignInClient", isInAndroidSdk = false)
class GoogleSignInStandIn {

    @Implementation
    fun silentSignIn(): Task<GoogleSignInAccount> =
        Tasks.forException(ApiException(Status(CommonStatusCodes.SIGN_IN_REQUIRED)))
}
