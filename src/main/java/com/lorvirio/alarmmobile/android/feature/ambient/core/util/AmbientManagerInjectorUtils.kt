package com.lorvirio.alarmmobile.android.feature.ambient.core.util

import android.content.Context
import android.location.LocationManager
import androidx.core.app.NotificationManagerCompat
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationRequestFragmentHelper
import com.lorvirio.alarmmobile.core.util.AndroidServiceManager

/**
 * Supplies the helpers that the Ambient device property updates read; open so tests can replace them. Every call
 * returns a new instance, except the LocationRequestFragmentHelper object.
 */
open class AmbientManagerInjectorUtils {
    open fun provideAmbientUtils(): AmbientUtils = AmbientUtils()

    open fun provideAndroidServiceManager(context: Context): AndroidServiceManager = AndroidServiceManager(context)

    open fun provideNotificationManagerCompat(context: Context): NotificationManagerCompat = NotificationManagerCompat.from(context)

    open fun provideLocationManager(context: Context): LocationManager =
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    open fun provideLocationRequestFragmentHelper(): LocationRequestFragmentHelper = LocationRequestFragmentHelper
}
