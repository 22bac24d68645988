/*
 * Single hook that opens calibration in a webview for one valve id.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.view

interface WaterMeterCalibrationLauncher {
    fun launchCalibrationWebview(valveId: Int)
}
