/*
 * Callback that receives the device id whose calibration setup button was tapped.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.view

interface WaterCalibrationSetupClickListener {
    fun onCalibrateButtonClicked(deviceId: Int)
}
