package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.view

import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.model.AlarmModeAccountSettingsTransformer
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.presenter.AlarmModeSettingsPresenter
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * Contract for the Device Location Settings view.
 */
interface AlarmModeSettingsView : AlarmView<AlarmModeSettingsPresenter> {

    /**
     * Display AlarmModeLocationSettings
     */
    fun showAlarmModeLocationSettings()

    /**
     * Hide AlarmModeLocationSettings
     */
    fun hideAlarmModeLocationSettings()

    /**
     * Apply [AlarmModeAccountSettingsTransformer]
     */
    fun applyAlarmModeSettings(alarmModeAccountSettingsTransformer: AlarmModeAccountSettingsTransformer)

    /**
     * Show Geo Fencing Fragment
     * [geoFenceItem] - location values to pre-populate the Geo Fencing Fragment
     */
    fun showGeoFencingFragment(geoFenceItem: GeoFenceItem)

    /**
     * Update the toggle value for AlarmMode settings
     *
     * @param value - True | False values for the alarm mode settings value
     */
    fun updateAlarmModeSettingToggle(value: Boolean)
}
