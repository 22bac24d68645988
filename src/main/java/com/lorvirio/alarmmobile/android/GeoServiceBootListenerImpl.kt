/*
 * Starts the location service after a boot or an app update; the context must be the AlarmMobile
 * application, or the cast fails.
 */
package com.lorvirio.alarmmobile.android

import android.content.Context

class GeoServiceBootListenerImpl(private val applicationContext: Context) :
    BootOrAppUpdateCompletedListener {

    override fun onBootOrUpdateCompleted() {
        (applicationContext as AlarmMobile).startLocationService()
    }
}
