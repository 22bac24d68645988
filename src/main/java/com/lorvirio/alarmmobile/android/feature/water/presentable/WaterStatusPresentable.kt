/*
 * Builds the summary text, icon and icon colour for a group of water devices that one device
 * presentable represents. The status text is fixed once at construction from that device's runtime
 * type and status code, pluralised by quantity. The icon and colour are instead read from the
 * device on each access. With no device, the text is empty, the status is hidden, and the icon and
 * colour fall back to defaults.
 */
package com.lorvirio.alarmmobile.android.feature.water.presentable

import android.content.Context

import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.BaseStatusPresentable

open class WaterStatusPresentable(private val item: WaterStatusDevicePresentable?, quantity: Int, context: Context) :
    BaseStatusPresentable() {
    val description: String
    val showWaterStatus: Boolean
    /**
     * Resolved once from the context at construction, so the fallback is an actual colour value
     * rather than a resource id.
     */
    private val defaultIconColor = ContextCompat.getColor(context, R.color.water_sensor_unknown)

    init {
        // Only sensor and sump pump types get status text; any other device type yields an empty
        // string yet still sets showWaterStatus, since that flag only checks for null.
        description = when (item) {
            is WaterSensorPresentable -> getWaterSensorStatus(item, quantity, context)
            is SumpPumpPresentable -> getSumpPumpStatus(item, quantity, context)
            else -> ""
        }
        showWaterStatus = item != null
    }

    private fun getWaterSensorStatus(
            presentable: WaterSensorPresentable,
            quantity: Int,
            context: Context,
    ): String {
        // getQuantityString picks the plural form that matches quantity, so for example 1 and 3
        // can select different wording.
        return when (presentable.deviceStatus) {
            0 -> {
                context.resources.getQuantityString(R.plurals.water_sensor_unknown_status, quantity)
            }
            2 -> {
                context.resources.getQuantityString(R.plurals.water_sensor_dry_status, quantity)
            }
            3 -> {
                context.resources.getQuantityString(R.plurals.water_sensor_activated_status, quantity)
            }
            13 -> {
                context.resources.getQuantityString(R.plurals.water_sensor_offline_status, quantity)
            }
            else -> {
                // Unmapped statuses use the plain water sensor plural.
                context.resources.getQuantityString(R.plurals.water_sensor, quantity)
            }
        }
    }

    private fun getSumpPumpStatus(
        presentable: SumpPumpPresentable,
        quantity: Int,
        context: Context
    ): String {
        // Sump pump codes differ from the sensor codes: 1 is idle, 4 and 5 both read as critical,
        // and 6 is offline.
        return when (presentable.deviceStatus) {
            0 -> {
                context.resources.getQuantityString(R.plurals.water_sump_pump_unknown_status, quantity)
            }

            1 -> {
                context.resources.getQuantityString(R.plurals.water_sump_pump_idle_status, quantity)
            }

            2 -> {
                context.resources.getQuantityString(R.plurals.water_sump_pump_normal_status, quantity)
            }

            3 -> {
                context.resources.getQuantityString(R.plurals.water_sump_pump_possible_issue_status, quantity)
            }

            4 -> {
                context.resources.getQuantityString(R.plurals.water_sump_pump_critical_status, quantity)
            }

            5 -> {
                context.resources.getQuantityString(R.plurals.water_sump_pump_critical_status, quantity)
            }

            6 -> {
                context.resources.getQuantityString(R.plurals.water_sump_pump_offline_status, quantity)
            }

            else -> {
                // Unmapped codes use the plain sump pump plural.
                context.resources.getQuantityString(R.plurals.water_sump_pump, quantity)
            }
        }
    }

    val icon: Int
        get() = item?.icon ?: R.drawable.icn_water_sensor_dry
    val iconColor: Int
        get() = item?.deviceStatusColor ?: defaultIconColor
}
