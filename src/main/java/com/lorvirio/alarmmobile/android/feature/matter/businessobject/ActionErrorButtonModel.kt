package com.lorvirio.alarmmobile.android.feature.matter.businessobject

import android.view.View

import com.lorvirio.alarmmobile.commonui.R

/**
 * Action button for device commissioning error states.
 * Uses gray_0 text on the branding action color.
 */
open class ActionErrorButtonModel(
    textId: Int, listener: (View) -> Unit,
) : DeviceCommissioningErrorButtonModel(
    textId = textId,
    listener = listener,
    isEnabled = true,
    textColor = R.color.gray_0,
    backgroundTint = com.lorvirio.alarmmobile.android.R.color.branding_action,
)
