/*
 * Turns a raw noise sensor item into display data for a monitor row. The integer state is parsed
 * once into NoiseSensorState, and that value alone selects the icon, tint, status text and status
 * color. The description is built in two stages: getTimeDescriptionValue formats the UTC timestamp
 * in a way that depends on the state, and getFullTimeDescription wraps the result in a
 * state-specific sentence. An empty result from either stage leaves the description empty and
 * hidden.
 */
package com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.presentable

import android.content.Context

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.noisemonitor.model.NoiseSensorItem
import com.lorvirio.alarmmobile.android.feature.noisemonitor.model.NoiseSensorState
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.util.NoiseDateFormatter
import com.lorvirio.alarmmobile.android.util.ModelMapper

class NoiseMonitorItemMapper(
    private val context: Context,
    private val noiseDateFormatter: NoiseDateFormatter = NoiseDateFormatter()
) : ModelMapper<NoiseSensorItem, NoiseMonitorItemPresentable> {

    override fun invoke(inputModel: NoiseSensorItem): NoiseMonitorItemPresentable {

        val sensorState = NoiseSensorState.fromInt(inputModel.sensorState)
        val descriptionText = getFullTimeDescription(inputModel.lastActivatedDateUtc, sensorState, context)

        return NoiseMonitorItemPresentable(
            inputModel.deviceId,
            inputModel.name,
            getIconResource(sensorState),
            getIconTint(sensorState),
            getStatusResource(sensorState),
            getStatusColor(sensorState),
            descriptionText,
            descriptionText.isNotEmpty()
        )
    }

    /**
     * Only ACTIVE is shown in red; every other state uses the primary text color.
     */
    private fun getStatusColor(sensorState: NoiseSensorState): Int {
        return if (sensorState == NoiseSensorState.ACTIVE) {
            R.color.noise_monitor_active_red
        } else {
            com.lorvirio.alarmmobile.commonui.R.color.text_primary
        }
    }

    @StringRes
    private fun getStatusResource(sensorState: NoiseSensorState): Int {
        // Any state other than ACTIVE or NORMAL, including OFFLINE, falls back to the offline
        // text.
        return when (sensorState) {
            NoiseSensorState.ACTIVE -> R.string.noise_monitor_active
            NoiseSensorState.NORMAL -> R.string.noise_monitor_normal
            else -> R.string.noise_monitor_offline
        }
    }

    @ColorRes
    private fun getIconTint(sensorState: NoiseSensorState): Int {
        // Any state other than ACTIVE or NORMAL is tinted gray.
        return when (sensorState) {
            NoiseSensorState.ACTIVE -> R.color.noise_monitor_active_red
            NoiseSensorState.NORMAL -> com.lorvirio.alarmmobile.commonui.R.color.icon_primary
            else -> com.lorvirio.alarmmobile.commonui.R.color.gray_60
        }
    }

    @DrawableRes
    private fun getIconResource(sensorState: NoiseSensorState): Int {
        return when (sensorState) {
            NoiseSensorState.ACTIVE -> R.drawable.icn_noise_sensor_active
            NoiseSensorState.NORMAL -> R.drawable.icn_noise_sensor_idle
            else -> R.drawable.icn_noise_sensor_offline
        }
    }

    /**
     * ACTIVE uses the "activated at" sentence; NORMAL and all other states share the "last
     * activated" sentence.
     */
    private fun getFullTimeDescription(lastActivatedDateUtc: String, sensorState: NoiseSensorState, context: Context): String {
        val formattedDate = getTimeDescriptionValue(lastActivatedDateUtc, sensorState, context)

        // Returning early skips the resource lookup, so an empty value makes descriptionVisible
        // false.
        if (formattedDate.isEmpty()) {
            return ""
        }

        val resources = context.resources

        return when (sensorState) {
            NoiseSensorState.ACTIVE -> resources.getString(R.string.noise_monitor_activated_at_time, formattedDate)
            NoiseSensorState.NORMAL -> resources.getString(R.string.noise_monitor_last_activated_date_time, formattedDate)
            else -> resources.getString(R.string.noise_monitor_last_activated_date_time, formattedDate)
        }
    }

    /**
     * The context parameter shadows the field of the same name; invoke passes the field, so both
     * refer to the same object.
     */
    private fun getTimeDescriptionValue(lastActivatedDateUtc: String, sensorState: NoiseSensorState, context: Context): String {
        if (lastActivatedDateUtc.isEmpty()) {
            return ""
        }

        val timeMillis = noiseDateFormatter.utcToMillis(lastActivatedDateUtc)

        // States other than ACTIVE, NORMAL and OFFLINE reach the else branch and get "", so their
        // description stays hidden.
        return when (sensorState) {
            NoiseSensorState.ACTIVE -> {
                // An activation earlier today shows only the hour; an older one, such as
                // yesterday's, shows both date and hour.
                if (noiseDateFormatter.isToday(timeMillis)) {
                    noiseDateFormatter.getHourFormat(context, timeMillis)
                } else {
                    noiseDateFormatter.getDateAndHourFormat(context, timeMillis)
                }
            }
            // These states always show the full date and hour, whatever day the activation
            // happened.
            NoiseSensorState.NORMAL,
            NoiseSensorState.OFFLINE -> {
                noiseDateFormatter.getDateAndHourFormat(context, timeMillis)
            }
            else -> ""
        }
    }
}
