package com.lorvirio.alarmmobile.android.feature.matter.businessobject

import android.view.View

/**
 * Base model for buttons shown on device commissioning error states.
 */
sealed class DeviceCommissioningErrorButtonModel(
    val textId: Int,
    val isEnabled: Boolean,
    val textColor: Int,
    val backgroundTint: Int,
    val listener: (View) -> Unit,
)
