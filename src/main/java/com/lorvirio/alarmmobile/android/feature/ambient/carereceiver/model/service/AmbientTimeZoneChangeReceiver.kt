/*
 * Reacts to any broadcast, ignoring the intent's content, by refreshing ambient permissions for
 * the running application.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.lorvirio.alarmmobile.api.AlarmApplication

class AmbientTimeZoneChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        // The cast throws if the application object is not an AlarmApplication.
        AmbientPermissionsRefreshWrapper().refreshPermissions(context.applicationContext as AlarmApplication)
    }
}
