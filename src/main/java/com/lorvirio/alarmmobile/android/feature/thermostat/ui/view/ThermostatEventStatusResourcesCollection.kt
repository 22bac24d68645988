/*
 * Maps each thermostat event status value to a status banner's background color, label text and
 * text color, resolving every color and string from a Context once, when the filled instance is
 * built. The context constructor is the only path that adds entries, and the no-argument
 * constructor leaves the collection empty. Lookups go through the inherited
 * ItemResourcesCollection by the enum's integer value, not by the enum itself. Every entry marks
 * both icons as RES_ID_UNDEFINED, and only the sensor-malfunction entry carries a polling string.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.view

import android.content.Context
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventStatusTypeEnum
import com.lorvirio.alarmmobile.commonui.R as CommonR
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.commonui.collection.ItemResourcesCollection
import com.lorvirio.alarmmobile.commonui.collection.ResTuple

/**
 * Internal to the module. The 12 passed to the superclass equals the number of tuples the context
 * constructor puts.
 */
internal class ThermostatEventStatusResourcesCollection() : ItemResourcesCollection(12) {
    /**
     * Colors are stored as resolved ARGB ints from ContextCompat.getColor and labels as resolved
     * strings, so an existing instance does not pick up a later change of locale or theme; build a
     * new one from a fresh Context instead.
     */
    constructor(context: Context) : this() {
        // Sensor malfunction uses the muted pair, a gray_20 background with gray_80 text, and is
        // the only entry that supplies pollingStr, the reconnecting text.
        putResTuple(ThermostatEventStatusTypeEnum.SENSOR_MALFUNCTION.value, ResTuple(
                icon = BaseResourcesCollection.RES_ID_UNDEFINED,
                iconHd = BaseResourcesCollection.RES_ID_UNDEFINED,
                color = ContextCompat.getColor(context, CommonR.color.gray_20),
                str = context.getString(R.string.thermostat_offline_status_text),
                colorText = ContextCompat.getColor(context, CommonR.color.gray_80),
                pollingStr = context.getString(R.string.reconnecting)
        ))

        // Both energy-event entries, active and scheduled, share the green background with white
        // text and differ only in their label.
        putResTuple(ThermostatEventStatusTypeEnum.ENERGY_EVENT_ACTIVE.value, ResTuple(
                icon = BaseResourcesCollection.RES_ID_UNDEFINED,
                iconHd = BaseResourcesCollection.RES_ID_UNDEFINED,
                color = ContextCompat.getColor(context, CommonR.color.adc_accent_green),
                str = context.getString(R.string.thermostat_energy_event_active_status_text),
                colorText = ContextCompat.getColor(context, R.color.white)
        ))

        putResTuple(ThermostatEventStatusTypeEnum.ENERGY_EVENT_SCHEDULED.value, ResTuple(
                icon = BaseResourcesCollection.RES_ID_UNDEFINED,
                iconHd = BaseResourcesCollection.RES_ID_UNDEFINED,
                color = ContextCompat.getColor(context, CommonR.color.adc_accent_green),
                str = context.getString(R.string.thermostat_energy_event_scheduled_status_text),
                colorText = ContextCompat.getColor(context, R.color.white)
        ))


        // The three severe alert entries here and below use the red accent from the common module
        // with white text.
        putResTuple(ThermostatEventStatusTypeEnum.SEVERE_HVAC_ALERT.value, ResTuple(
                icon = BaseResourcesCollection.RES_ID_UNDEFINED,
                iconHd = BaseResourcesCollection.RES_ID_UNDEFINED,
                color = ContextCompat.getColor(context, CommonR.color.adc_accent_red),
                str = context.getString(R.string.thermostat_severe_cooling_alert_status_text),
                colorText = ContextCompat.getColor(context, R.color.white)
        ))

        putResTuple(ThermostatEventStatusTypeEnum.SEVERE_COOLING_ALERT.value, ResTuple(
                icon = BaseResourcesCollection.RES_ID_UNDEFINED,
                iconHd = BaseResourcesCollection.RES_ID_UNDEFINED,
                color = ContextCompat.getColor(context, CommonR.color.adc_accent_red),
                str = context.getString(R.string.thermostat_severe_cooling_alert_status_text),
                colorText = ContextCompat.getColor(context, R.color.white)
        ))

        putResTuple(ThermostatEventStatusTypeEnum.SEVERE_HEATING_ALERT.value, ResTuple(
                icon = BaseResourcesCollection.RES_ID_UNDEFINED,
                iconHd = BaseResourcesCollection.RES_ID_UNDEFINED,
                color = ContextCompat.getColor(context, CommonR.color.adc_accent_red),
                str = context.getString(R.string.thermostat_severe_heating_alert_status_text),
                colorText = ContextCompat.getColor(context, R.color.white)
        ))

        // Non-severe heating and cooling alerts use the orange accent with white text, and that
        // orange comes from the app's R, not the common module's.
        putResTuple(ThermostatEventStatusTypeEnum.COOLING_ALERT.value, ResTuple(
                icon = BaseResourcesCollection.RES_ID_UNDEFINED,
                iconHd = BaseResourcesCollection.RES_ID_UNDEFINED,
                color = ContextCompat.getColor(context, R.color.adc_accent_orange),
                str = context.getString(R.string.thermostat_cooling_alert_status_text),
                colorText = ContextCompat.getColor(context, R.color.white)
        ))

        putResTuple(ThermostatEventStatusTypeEnum.HEATING_ALERT.value, ResTuple(
                icon = BaseResourcesCollection.RES_ID_UNDEFINED,
                iconHd = BaseResourcesCollection.RES_ID_UNDEFINED,
                color = ContextCompat.getColor(context, R.color.adc_accent_orange),
                str = context.getString(R.string.thermostat_heating_alert_status_text),
                colorText = ContextCompat.getColor(context, R.color.white)
        ))

        // The combined heating-and-cooling alert keeps the same orange scheme as the single
        // alerts, with its own label.
        putResTuple(ThermostatEventStatusTypeEnum.HEATING_AND_COOLING_ALERT.value, ResTuple(
                icon = BaseResourcesCollection.RES_ID_UNDEFINED,
                iconHd = BaseResourcesCollection.RES_ID_UNDEFINED,
                color = ContextCompat.getColor(context, R.color.adc_accent_orange),
                str = context.getString(R.string.thermostat_cooling_heating_alert_status_text),
                colorText = ContextCompat.getColor(context, R.color.white)
        ))

        // Shoulder-season test results follow the alert scale: a failure is red like the severe
        // alerts, and a warning is orange like the plain ones.
        putResTuple(ThermostatEventStatusTypeEnum.SHOULDER_SEASON_TEST_FAILURE.value, ResTuple(
                icon = BaseResourcesCollection.RES_ID_UNDEFINED,
                iconHd = BaseResourcesCollection.RES_ID_UNDEFINED,
                color = ContextCompat.getColor(context, CommonR.color.adc_accent_red),
                str = context.getString(R.string.thermostat_preseason_test_failure_status_text),
                colorText = ContextCompat.getColor(context, R.color.white)
        ))

        putResTuple(ThermostatEventStatusTypeEnum.SHOULDER_SEASON_TEST_WARNING.value, ResTuple(
                icon = BaseResourcesCollection.RES_ID_UNDEFINED,
                iconHd = BaseResourcesCollection.RES_ID_UNDEFINED,
                color = ContextCompat.getColor(context, R.color.adc_accent_orange),
                str = context.getString(R.string.thermostat_preseason_test_warning_status_text),
                colorText = ContextCompat.getColor(context, R.color.white)
        ))

        // A running test reuses the muted gray_20 background and gray_80 text of the
        // sensor-malfunction entry, but without a polling string.
        putResTuple(ThermostatEventStatusTypeEnum.SHOULDER_SEASON_TEST_RUNNING.value, ResTuple(
                icon = BaseResourcesCollection.RES_ID_UNDEFINED,
                iconHd = BaseResourcesCollection.RES_ID_UNDEFINED,
                color = ContextCompat.getColor(context, CommonR.color.gray_20),
                str = context.getString(R.string.thermostat_preseason_test_running_status_text),
                colorText = ContextCompat.getColor(context, CommonR.color.gray_80)
        ))
    }
}
