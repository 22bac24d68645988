/*
 * Card overlay button that passes its text, color and icon up to CardButton and also carries a
 * public valve-state integer.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.view

import androidx.annotation.DrawableRes
import com.lorvirio.alarmmobile.commonui.view.card.CardOverlayAdapter

data class WaterV2CardButton(
    private val text: String,
    val waterMeterValveState: Int,
    private val color: Int,
    @DrawableRes private val icon: Int
) : CardOverlayAdapter.CardButton(text, color, icon)
