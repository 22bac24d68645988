/*
 * Runs a press-and-hold step on a thermostat setpoint arrow. It applies the setpoint action once
 * and shows the new target, fading the target text in from a blur only when no ambient blur was
 * passed. After a one-second pause it repeats the action every 250 ms with haptic feedback while
 * the arrow stays enabled, then sends one setpoint command.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.view

import android.graphics.BlurMaskFilter
import android.graphics.MaskFilter
import android.view.HapticFeedbackConstants
import android.view.View

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.setArrowClickCoroutine(setpointAction: () -> Unit, impl: ThermostatDeviceViewV2Impl, targetSetpointTint: Int, ambientTemperatureBlur: MaskFilter?, setpointArrow: View) {
    setpointAction.invoke()
    impl.displaySetpointTargetTemperature(impl.thermostatStateAdapter.targetSetpointValue.toDouble(), targetSetpointTint)

    //setpointTarget temperature animation
    if(ambientTemperatureBlur == null) {
        impl.setpointTargetTemperature.paint.maskFilter = BlurMaskFilter(64f, BlurMaskFilter.Blur.NORMAL)
        impl.startUnblurAnimation(impl.setpointTargetTemperature)
    }
    //Wait before repeating the setpoint action
    delay(1000)

    while(isActive && setpointArrow.isEnabled) {
        impl.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        setpointAction.invoke()
        impl.displaySetpointTargetTemperature(impl.thermostatStateAdapter.targetSetpointValue.toDouble(), targetSetpointTint)
        delay(250)
    }

    // Reached when the arrow is disabled; if the job is cancelled during a delay, delay throws and
    // this command is skipped.
    impl.thermostatStateAdapter.executeSetpointCommand()
}
