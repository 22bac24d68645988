/*
 * Holds two composable icon lambdas as singleton values, each drawing a PaintedIcon with a fixed
 * drawable and color resource.
 */
package com.lorvirio.alarmmobile.android.feature.solar.ui

import androidx.compose.runtime.Composable

import com.lorvirio.alarmmobile.android.R

object ComposableSingletonsSolarScreenKt {
    internal val treeIcon: @Composable () -> Unit = {
        PaintedIcon(R.drawable.icn_tree, R.color.green)
    }

    internal val carLowFuelIcon: @Composable () -> Unit = {
        PaintedIcon(R.drawable.icn_car_lowfuel, R.color.solar_gallons_saved_icon_color)
    }
}
