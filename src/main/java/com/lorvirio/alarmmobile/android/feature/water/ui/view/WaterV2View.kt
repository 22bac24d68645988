/*
 * Declares the calls a water presenter makes on its view: a valve action sheet with a preselected
 * index, a sump pump help dialog, a check on whether action sheets may show, and a spoken command
 * for a named valve.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.view

import com.lorvirio.alarmmobile.android.feature.water.presenter.WaterV2Presenter
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.WaterMeterValveItem
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface WaterV2View : AlarmView<WaterV2Presenter>, WaterMeterCalibrationLauncher {
    fun showActionSheet(
            items: List<WaterMeterValveItem>,
            selectedItemIndex: Int
    )

    fun showSumpPumpHelpDialog()
    fun shouldShowActionSheets():Boolean
    fun speakCommand(command: Int, waterMeterValveName: String)
}
