package com.lorvirio.alarmmobile.android.feature.matter.businessobject

import android.view.View

import com.lorvirio.alarmmobile.commonui.R

/**
 * Default button for device commissioning error states. Uses gray_80 text on the default button color.
 */
open class DefaultErrorButtonModel(
    textId: Int, listener: (View) -> Unit,
) : DeviceCommissioningErrorButtonModel(
    textId = textId,
    listener = listener,
    isEnabled = true,
    textColor = R.color.gray_80,
    backgroundTint = R.color.default_button_color,
)
