/*
 * Talkback variant of the setpoint arrow hold. It keeps the one-second pause, the 250 ms repeats
 * with haptics until the arrow is disabled, and the single final setpoint command. It differs in
 * three ways: it reads the ambient text's own mask filter, blurs that text over 250 ms before
 * unblurring the target, and does not redraw the target inside the loop.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.view

import android.graphics.BlurMaskFilter
import android.view.HapticFeedbackConstants
import android.view.View

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.setArrowClickForTalkbackGesturesCoroutine(setpointAction: () -> Unit, impl: ThermostatDeviceViewV2Impl, targetSetpointTint: Int, setpointArrow: View) {
    setpointAction.invoke()
    impl.displaySetpointTargetTemperature(impl.thermostatStateAdapter.targetSetpointValue.toDouble(), targetSetpointTint)

    //setpointTarget temperature animation
    if(impl.ambientTemperature.paint.maskFilter == null) {
        impl.startBlurAnimation(impl.ambientTemperature, 250)
        impl.setpointTargetTemperature.paint.maskFilter = BlurMaskFilter(64f, BlurMaskFilter.Blur.NORMAL)
        impl.startUnblurAnimation(impl.setpointTargetTemperature)
    }

    //Wait before repeating the setpoint action
    delay(1000)

    while(isActive && setpointArrow.isEnabled) {
        impl.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        setpointAction.invoke()
        delay(250)
    }

    impl.thermostatStateAdapter.executeSetpointCommand()
}
