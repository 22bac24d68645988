/*
 * Tracks the battery level and a charging-state code in one shared BatteryEvent that is changed in
 * place rather than replaced. getRefreshedBatteryState reads the last sticky battery intent on
 * demand: registering a null receiver only returns that intent. After enableBatteryMonitoring
 * registers this object as a receiver, each matching broadcast updates the same event and pushes
 * it to AmbientManager with the Battery trigger. Callers holding the returned event therefore see
 * later updates too.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.battery

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.businessonject.AmbientEventTriggerMethodEnum
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.common.CareReceiverInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.AmbientManager

class BatteryRepository(
    private val context: Context,
    private val ambientManager: AmbientManager,
    private val injectorUtils: CareReceiverInjectorUtils = CareReceiverInjectorUtils()
) :
    BroadcastReceiver() {

    private val utils = injectorUtils.provideCareReceiverUtils()
    /**
     * Level -1 marks "unknown" until the first read; state 0 is the mapping's fallback code.
     */
    private val currentBatteryState = BatteryEvent(-1, 0,
        utils.getCurrentTime())

    /**
     * Keeps register and unregister calls paired, so repeated enable or disable calls do nothing.
     */
    private var monitorEnabled = false

    private fun refreshBatteryState() {
        val ifilter = injectorUtils.provideBatteryStateGetIntentFilter()
        val receiver = ContextCompat.registerReceiver(context, null, ifilter,
            ContextCompat.RECEIVER_NOT_EXPORTED)
        // A missing intent or extra becomes -1, which the mapping turns into state 0.
        val status = receiver?.getIntExtra(
            BatteryManager.EXTRA_STATUS,
            -1
        ) ?: -1
        val batteryStatus = mapAndroidBatteryStatusToAmbientStatus(status)

        val level = receiver?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1

        updateBatteryState(level, batteryStatus)
    }

    fun enableBatteryMonitoring() {
        if (!monitorEnabled) {
            monitorEnabled = true
            val ifilter = injectorUtils.provideBatteryMonitoringIntentFilter()
            ContextCompat.registerReceiver(
                context,
                this,
                ifilter,
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
    }

    fun disableBatteryMonitoring() {
        if (monitorEnabled) {
            monitorEnabled = false
            // Unregistering a receiver that is not registered throws IllegalArgumentException; the
            // flag avoids that.
            context.unregisterReceiver(this)
        }
    }

    /**
     * Returns the shared instance, so the caller's object keeps changing with later broadcasts.
     */
    fun getRefreshedBatteryState(): BatteryEvent {
        refreshBatteryState()
        return currentBatteryState
    }

    private fun updateBatteryState(level: Int, state: Int) {
        currentBatteryState.batteryLevel = level
        currentBatteryState.batteryState = state
        currentBatteryState.batteryTimestamp = utils.getCurrentTime()
    }

    /**
     * Charging maps to 2, and discharging, not charging or full map to 4. Anything else, including
     * -1 or null, maps to 0; for example, BATTERY_STATUS_FULL gives 4. Codes 1 and 3 come only
     * from onReceive.
     */
    private fun mapAndroidBatteryStatusToAmbientStatus(status: Int?): Int {
        return when(status) {
            BatteryManager.BATTERY_STATUS_CHARGING -> 2
            BatteryManager.BATTERY_STATUS_DISCHARGING, BatteryManager.BATTERY_STATUS_NOT_CHARGING,
            BatteryManager.BATTERY_STATUS_FULL ->
                4
            else -> 0
        }
    }

    /**
     * Ignores the passed context and reads the sticky ACTION_BATTERY_CHANGED intent through the
     * stored one.
     */
    override fun onReceive(context: Context?, intent: Intent) {
        val ifilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        val receiver = ContextCompat.registerReceiver(this.context, null, ifilter,
            ContextCompat.RECEIVER_NOT_EXPORTED)
        val level = receiver?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)

        // Power connected (1) and disconnected (3) take precedence over the sticky status. Other
        // actions fall back to the sticky status, which defaults to BATTERY_STATUS_UNKNOWN and so
        // maps to 0.
        val batteryStatus: Int =
            if (intent.action.equals(Intent.ACTION_POWER_CONNECTED)) {
               1
            } else if (intent.action.equals(Intent.ACTION_POWER_DISCONNECTED)) {
                3
            } else
                mapAndroidBatteryStatusToAmbientStatus(receiver?.getIntExtra(BatteryManager.EXTRA_STATUS,
                BatteryManager.BATTERY_STATUS_UNKNOWN))

        updateBatteryState(level ?: -1, batteryStatus)
        // Sends the shared event with a false flag and no feeling event.
        ambientManager.sendUpdateEvent(false, currentBatteryState, null, AmbientEventTriggerMethodEnum.Battery)
    }
}
