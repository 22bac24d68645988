package com.lorvirio.alarmmobile.android

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stand-in for the Play services app of a phone (the device that Robolectric plays has none): its
 * availability check answers that Play services is installed and up to date, as on a phone with
 * Google's apps. A test class takes it with `@Config(shadows = [PlayServicesStandIn::class])`.
 */
@Implements(className = "com.google.android.gms.common.GoogleApiAvailability", isInAndroidSdk = false)
class PlayServicesStandIn {

    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
}
