/*
 * Declares the water card presenter contract, which ties a CardWaterV2View to a WaterV2Client
 * through AlarmPresenter. It also takes the card's click and calibration-setup click callbacks,
 * and adds polling, refresh and empty-cache queries.
 */
package com.lorvirio.alarmmobile.android.feature.water.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.water.client.WaterV2Client
import com.lorvirio.alarmmobile.android.feature.water.ui.view.CardWaterV2ClickListener
import com.lorvirio.alarmmobile.android.feature.water.ui.view.CardWaterV2View
import com.lorvirio.alarmmobile.android.feature.water.ui.view.WaterCalibrationSetupClickListener
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface CardWaterV2Presenter : AlarmPresenter<CardWaterV2View, WaterV2Client>, CardWaterV2ClickListener, WaterCalibrationSetupClickListener {
    fun isPolling(): Boolean
    fun shouldRefreshCard(): Boolean
    fun onCacheEmpty(args: Bundle?, isEmpty: Boolean)
}
