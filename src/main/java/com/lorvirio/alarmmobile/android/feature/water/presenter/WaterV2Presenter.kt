/*
 * Declares the water screen presenter contract: it joins the presenter bound to WaterV2View and
 * WaterV2Client, the valve card delegate and a holder of WaterV2State, and adds three user-event
 * callbacks.
 */
package com.lorvirio.alarmmobile.android.feature.water.presenter

import com.lorvirio.alarmmobile.android.feature.water.adapter.WaterValveFeatureCardDelegate
import com.lorvirio.alarmmobile.android.feature.water.client.WaterV2Client
import com.lorvirio.alarmmobile.android.feature.water.ui.view.WaterV2View
import com.lorvirio.alarmmobile.commonui.compose.presenter.PresenterState
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface WaterV2Presenter :
    AlarmPresenter<WaterV2View, WaterV2Client>,
    WaterValveFeatureCardDelegate,
    PresenterState<WaterV2State> {

    fun sumpPumpHelpButtonClicked()

    fun onContextChange()

    fun waterMeterCalibrationSetupButtonClicked(deviceId: Int)
}
