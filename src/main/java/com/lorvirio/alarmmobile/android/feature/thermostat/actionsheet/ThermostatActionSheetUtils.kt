/*
 * Builds the row lists for the thermostat programming, temperature and fan action sheets and works
 * out which row should start selected. Each list method looks up the name, icon and tint for every
 * setting id through a resources collection and wraps them in row models. The fan methods first
 * collapse the supported modes with trimFanModeList, which edits the caller's ArrayList in place.
 * Trimming an already trimmed list with the same durations yields the same list, so getFanModeList
 * and getSelectedFanModeIndex stay aligned on one list.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.actionsheet

import android.content.Context

import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.FanMode
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatFanModeEnum
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatProgrammingModeEnum
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.ThermostatFanButtonResourcesCollection
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.ThermostatModeButtonResourcesCollection
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.ThermostatProgrammingButtonResourcesCollection
import com.lorvirio.alarmmobile.commonui.collection.ItemResourcesCollection

object ThermostatActionSheetUtils {
    fun getProgrammingModeList(context: Context): List<ThermostatActionSheetSettingRowItemModel> {
        val itemCollection = ThermostatProgrammingButtonResourcesCollection(context)
        return mutableListOf<ThermostatActionSheetSettingRowItemModel>().apply {
            // Rows follow enum declaration order and leave out SMART_SCHEDULE_MODE, which
            // getSelectedProgrammingModeIndex folds into the schedule row.
            ThermostatProgrammingModeEnum.entries.forEach { tpme ->
                if (tpme != ThermostatProgrammingModeEnum.SMART_SCHEDULE_MODE) {
                    add(createSettingRowItem(itemCollection, tpme.value))
                }
            }
        }
    }

    fun getTemperatureModeList(
        context: Context,
        supportedModes: List<Int>,
    ): List<ThermostatActionSheetSettingRowItemModel> {
        val itemCollection = ThermostatModeButtonResourcesCollection(context)
        // One row per supported mode in the given order, so getSelectedTemperatureModeIndex can
        // look the current mode up in the same list.
        return supportedModes.map { tm -> createSettingRowItem(itemCollection, tm) }
    }

    fun getFanModeList(
        context: Context,
        supportedModes: ArrayList<Int>,
        supportedFanModeDurations: List<FanMode>,
    ): List<ThermostatActionSheetSettingRowItemModel> {
        val itemCollection = ThermostatFanButtonResourcesCollection(context)
        return trimFanModeList(supportedModes, supportedFanModeDurations).map { fm ->
            createSettingRowItem(
                itemCollection,
                fm,
            )
        }
    }

    /**
     *  Reduces the number of selectable settings by combining the on modes into one option and the auto modes
     *  into one option. The fan mode durations decide whether the one hour on mode is offered. The combined
     *  auto mode defaults to the AUTO_LOW mode. The given list is modified in place and returned.
     */
    private fun trimFanModeList(
        supportedModes: ArrayList<Int>,
        supportedFanModeDurations: List<FanMode>,
    ): List<Int> {
        // On modes are combined before auto modes, so when an auto mode is present AUTO_LOW,
        // inserted last at index 0, ends up first. For example, with durations containing
        // FanMode(1, 1), [ON_LOW, ON_HIGH, AUTO_MEDIUM, X] becomes [ON_1_HOUR, X, ON_LOW] and then
        // [AUTO_LOW, ON_1_HOUR, X, ON_LOW].
        combineOnModes(supportedModes, supportedFanModeDurations)
        combineAutoModes(supportedModes)

        return supportedModes
    }

    private fun combineAutoModes(supportedModes: ArrayList<Int>) {
        val autoModes = listOf(
            ThermostatFanModeEnum.AUTO_LOW.value,
            ThermostatFanModeEnum.AUTO_MEDIUM.value,
            ThermostatFanModeEnum.AUTO_HIGH.value,
        )
        if (autoModes.any { fanMode -> supportedModes.contains(fanMode) }) {
            // removeAll drops every occurrence, so duplicates collapse as well; the list is
            // untouched when no auto mode is present.
            supportedModes.removeAll(autoModes.toSet())
            supportedModes.add(0, ThermostatFanModeEnum.AUTO_LOW.value)
        }
    }

    private fun combineOnModes(
        supportedModes: ArrayList<Int>,
        supportedFanModeDurations: List<FanMode>,
    ) {
        val onModes = listOf(
            ThermostatFanModeEnum.ON_LOW.value,
            ThermostatFanModeEnum.ON_MEDIUM.value,
            ThermostatFanModeEnum.ON_HIGH.value,
            ThermostatFanModeEnum.ON_1_HOUR.value,
        )
        if (onModes.any { fanMode -> supportedModes.contains(fanMode) }) {
            supportedModes.removeAll(onModes.toSet())
            // ON_1_HOUR is offered whenever any on mode is supported and the durations contain an
            // element equal to FanMode(1, 1), even if ON_1_HOUR itself was not in the list.
            if (supportedFanModeDurations.contains(FanMode(1, 1))) {
                supportedModes.add(0, ThermostatFanModeEnum.ON_1_HOUR.value)
            }
            // ON_LOW goes to the end and stands for all on modes, even when only ON_1_HOUR was
            // supported.
            supportedModes.add(ThermostatFanModeEnum.ON_LOW.value)
        }
    }

    fun getSelectedProgrammingModeIndex(programmingMode: Int): Int {
        // Both schedule modes map to SCHEDULE_MODE's position among the enum entries; any other
        // result of fromInt maps to MANUAL_MODE's position.
        return when (ThermostatProgrammingModeEnum.fromInt(programmingMode)) {
            ThermostatProgrammingModeEnum.SCHEDULE_MODE,
            ThermostatProgrammingModeEnum.SMART_SCHEDULE_MODE,
            -> ThermostatProgrammingModeEnum.entries.indexOf(ThermostatProgrammingModeEnum.SCHEDULE_MODE)
            else -> ThermostatProgrammingModeEnum.entries.indexOf(ThermostatProgrammingModeEnum.MANUAL_MODE)
        }
    }

    fun getSelectedTemperatureModeIndex(
        currentThermostatMode: Int,
        supportedModes: List<Int>,
    ): Int {
        // Returns -1 when the current mode is not in the supported list.
        return supportedModes.indexOf(currentThermostatMode)
    }

    fun getSelectedFanModeIndex(
        currentFanMode: Int,
        supportedModes: ArrayList<Int>,
        supportedFanModeDurations: List<FanMode>,
    ): Int {
        // Trims the same list that getFanModeList trims, so the index refers to the collapsed
        // order.
        return trimFanModeList(supportedModes, supportedFanModeDurations).indexOf(currentFanMode)
    }

    private fun createSettingRowItem(
        collection: ItemResourcesCollection,
        settingId: Int,
    ): ThermostatActionSheetSettingRowItemModel {
        // The row keeps settingId alongside the looked-up text, icon and color.
        return collection.getResTuple(settingId).let { resTuple ->
            ThermostatActionSheetSettingRowItemModel(
                name = resTuple.str,
                icon = resTuple.icon,
                iconTint = resTuple.color,
                settingId = settingId,
            )
        }
    }
}
