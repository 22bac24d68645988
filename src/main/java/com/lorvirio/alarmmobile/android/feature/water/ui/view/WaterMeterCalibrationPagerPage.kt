/*
 * Builds a pager page that prompts water meter calibration setup. It inflates the
 * setup-instructions layout and fills in the description and button text. A button tap reports the
 * valve's device id to the registered listener. A state adapter built from the presentable
 * supplies that id and handles both refresh calls: one redraws, the other takes a new presentable
 * first.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.SetupInstructionsViewBinding
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterMeterValvePresentable
import com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.view.CardPagerPage

class WaterMeterCalibrationPagerPage(context: Context, presentable: WaterMeterValvePresentable) :
    CardPagerPage<WaterMeterValvePresentable> {
    private val view: SetupInstructionsViewBinding
    private val waterMeterValveStateAdapter = WaterMeterValvePresentableStateAdapter(
        WaterMeterValvePageView(context), presentable
    )

    init {
        view = SetupInstructionsViewBinding.inflate(
            LayoutInflater.from(context),
            WaterMeterValvePageView(context),
            true
        )
        view.setupInstructions.setText(context.getString(R.string.water_calibration_setup_description))
        view.setupButton.setText(context.getString(R.string.water_calibration_setup_button_text))
    }

    fun setCalibrationClickListener(listener: WaterCalibrationSetupClickListener) {
        // Each call replaces the previous click listener. The device id is read from the adapter
        // when the tap happens, not when the listener is set.
        view.setupButton.setOnClickListener { v: View ->
            listener.onCalibrateButtonClicked(
                waterMeterValveStateAdapter.deviceId
            )
        }
    }

    override fun getPage(): View {
        return view.root
    }

    override fun refresh() {
        waterMeterValveStateAdapter.updateView()
    }

    /**
     * Hands the new presentable to the state adapter, which stores it and updates its view in one
     * step.
     */
    override fun refresh(item: WaterMeterValvePresentable) {
        waterMeterValveStateAdapter.setItemAndUpdate(item)
    }
}
