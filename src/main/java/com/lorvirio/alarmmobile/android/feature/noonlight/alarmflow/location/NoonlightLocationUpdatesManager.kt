/*
 * Process-wide singleton that starts and stops NoonlightLocationService and handles every fix it
 * reports. For each fix it first notifies the optional listener, then sends the coordinates to the
 * Noonlight client under the current alarm id. getInstance creates the instance once, so the
 * AppNetworkInterface given on later calls is ignored. The listener lives in one field; setting
 * replaces it and stopping the service clears it.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.location

import android.content.ComponentName
import android.content.Context
import android.content.Intent

import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClientImpl
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.api.AppInstanceHolder
import com.lorvirio.alarmmobile.feature.safetybutton.alarmflow.util.SafetyButtonAlarmHelper
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor

class NoonlightLocationUpdatesManager private constructor(
    private val appNetworkInterface: AppNetworkInterface
) {

    private val noonlightClient: NoonlightClient = NoonlightClientImpl(appNetworkInterface, RequestProcessor(), null)
    private val alarmHelper = SafetyButtonAlarmHelper()
    private var locationUpdatesListener: NoonlightLocationUpdatesListener? = null

    /**
     * startForegroundService requires the service to call startForeground promptly, which
     * NoonlightLocationService does in onCreate.
     */
    fun startLocationService(): ComponentName? {
        val context = AppInstanceHolder().appInstance.context
        return context.startForegroundService(getLocationServiceIntent(context))
    }

    fun stopLocationService() {
        // The listener is cleared before the stop, so no later fix reaches it.
        clearLocationUpdatesListener()
        val context = AppInstanceHolder().appInstance.context
        context.stopService(getLocationServiceIntent(context))
    }

    fun processLocationResults(latitude: Double, longitude: Double, alarmApplication: AlarmApplication) {
        // Runs on the callback's thread, the main looper, before the network request.
        locationUpdatesListener?.onLocationUpdatesReceived(latitude, longitude)
        // One request per fix, so roughly one every 10 seconds while the service runs.
        noonlightClient.doUpdateNoonlightAlarmLocationRequest(
            identifier = alarmHelper.getNoonlightAlarmId(alarmApplication),
            latitude = latitude,
            longitude = longitude
        )
    }

    fun setLocationUpdatesListener(listener: NoonlightLocationUpdatesListener) {
        this.locationUpdatesListener = listener
    }

    fun clearLocationUpdatesListener() {
        locationUpdatesListener = null
    }

    private fun getLocationServiceIntent(context: Context): Intent {
        return Intent(context, NoonlightLocationService::class.java)
    }

    companion object {
        @Volatile
        private var instance: NoonlightLocationUpdatesManager? = null

        fun getInstance(appNetworkInterface: AppNetworkInterface): NoonlightLocationUpdatesManager {
            // Double-checked locking: the volatile read skips the lock once set, and the second
            // check inside stops two threads each creating an instance.
            return instance ?: synchronized(this) {
                instance ?: NoonlightLocationUpdatesManager(appNetworkInterface).also { instance = it }
            }
        }
    }


}
