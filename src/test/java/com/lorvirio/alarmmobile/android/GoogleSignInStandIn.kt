package com.lorvirio.alarmmobile.android

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Base64
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.Resetter

/**
 * Stand-in for Google sign-in (Play services), which the device that Robolectric plays lacks (no
 * Play services app, so a sign-in task never ends): it answers at once as Play services does. No
 * Google account has signed in to the app until [signIn], Google's sign-in screen on which the
 * user picks one: the silent sign-in then gives that account with an ID token that names it (a
 * JWT whose payload holds its email, unsigned), the last signed-in account is that one, and
 * signing out forgets it. A test class takes it with
 * `@Config(shadows = [GoogleSignInStandIn::class, GoogleSignInStandIn.LastSignedIn::class])`.
 */
@Implements(className = "com.google.android.gms.auth.api.signin.GoogleSignInClient", isInAndroidSdk = false)
class GoogleSignInStandIn {

    @Implementation
    fun silentSignIn(): Task<GoogleSignInAccount> =
        signedIn?.let { Tasks.forResult(it) } ?: Tasks.forException(ApiException(Status(CommonStatusCodes.SIGN_IN_REQUIRED)))

    @Implementation
    fun signOut(): Task<Void> {
        signedIn = null
        return Tasks.forResult(null)
    }

    @Implements(className = "com.google.android.gms.auth.api.signin.GoogleSignIn", isInAndroidSdk = false)
    class LastSignedIn {
        companion object {
            @JvmStatic
            @Implementation
            fun getLastSignedInAccount(context: Context): GoogleSignInAccount? = signedIn
        }
    }

    companion object {
        private var signedIn: GoogleSignInAccount? = null

        /** Google's sign-in screen, once [activity] started it: the user picks [email], and it answers the activity. */
        fun signIn(activity: Activity, email: String) {
            val screen = StandIn.await {
                generateSequence { shadowOf(activity).nextStartedActivityForResult }.firstOrNull { it.intent.action == "com.google.android.gms.auth.NO_IMPL" }
            }
            val payload = Base64.encodeToString("{\"email\":\"$email\"}".toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
            signedIn = GoogleSignInAccount.zaa(email, "eyJhbGciOiJub25lIn0.$payload.", email, null, null, null, null,
                Long.MAX_VALUE / 1000, email, emptySet<Scope>())
            shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK, Intent())
        }

        @JvmStatic
        @Resetter
        fun reset() {
            signedIn = null
        }
    }
}
