/*
 * Pulses the Noonlight button. Each run flips both scales and the alpha between two fixed states
 * and reports the new values to the listener.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.ui.animation

internal class NoonlightButtonAnimationRunnable(
    private val view: NoonlightButtonAnimationChangeListener
) : Runnable {

    /**
     * The exact float comparisons in run hold because these fields only ever take the literals
     * assigned there, for example 1.0, then 0.9, then 1.0.
     */
    private var innerScaleValue = 1.0f
    private var outerScaleValue = 1.0f
    private var alphaValue = 0.1f

    // Each run toggles every value between its two animation states.
    override fun run() {
        innerScaleValue = if (innerScaleValue == 1.0f) 0.9f else 1.0f
        outerScaleValue = if (outerScaleValue == 1.0f) 0.85f else 1.0f
        alphaValue = if (alphaValue == 0.1f) 0.4f else 0.1f

        view.onAnimationChanged(
            innerScale = innerScaleValue,
            outerScale = outerScaleValue,
            alpha = alphaValue
        )
    }

    companion object
}
