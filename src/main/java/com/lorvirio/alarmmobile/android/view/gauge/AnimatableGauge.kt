/*
 * Declares a single method for gauges that take a target value to animate to.
 */
package com.lorvirio.alarmmobile.android.view.gauge

interface AnimatableGauge {

    fun animateToValue(value: Float)
}
