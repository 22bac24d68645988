/*
 * Builds the pager pages for a water card from its meter and valve items, picking a calibration
 * page or a valve page for each item and giving that page its matching click listener.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.view

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterMeterValvePresentable
import com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.BaseCardAdapter
import com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.view.CardPagerPage

class WaterMeterValvePagerAdapter(
    items: MutableList<WaterMeterValvePresentable>,
    private val listener: CardWaterV2ClickListener,
    private val calibrationListener: WaterCalibrationSetupClickListener
) : BaseCardAdapter<CardPagerPage<WaterMeterValvePresentable>, WaterMeterValvePresentable>(items) {
    override fun createPageForItem(context: Context, item: WaterMeterValvePresentable): CardPagerPage<WaterMeterValvePresentable> {
        // Items that need calibration setup get the calibration page with only the calibration
        // listener; every other item gets the valve page with the valve click listener.
        return if (item.requiresCalibrationSetup) {
            val page = WaterMeterCalibrationPagerPage(context, item)
            page.setCalibrationClickListener(calibrationListener)
            page
        } else {
            val page = WaterMeterValvePagerPage(context, item)
            page.setValveButtonClickListener(listener)
            page
        }
    }
}
