package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.BatteryEvent
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientCareGiverBatteryHistoryPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.BatteryTipsUiModel
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/** Presentation view for battery history screen. */
interface AmbientCareGiverBatteryHistoryView : AlarmView<AmbientCareGiverBatteryHistoryPresenter> {

    /**
     * Updates screen header text.
     * @param text String representing header text.
     */
    fun updateScreenHeaderText(text: String)

    /**
     * Updates the ui to show the latest device info based on current battery level.
     */
    fun updateBatteryTips(batteryTipsUiModel: BatteryTipsUiModel)

    /**
     * Updates battery chart.
     * @param events Battery event list.
     * @param updateUiToLatest Updates ui elements to represent the latest state.
     * @param batteryLevel Battery level value.
     */
    fun updateBatteryChart(events: List<BatteryEvent>, updateUiToLatest: Boolean, batteryLevel: Int)
}
