package com.lorvirio.alarmmobile.android.feature.matter.businessobject

import android.view.View

import com.lorvirio.alarmmobile.android.R

/**
 * Button for device commissioning errors, using branding primary text on a transparent background.
 *
 * @param textId String resource id to use for the button text
 * @param listener Click handler for the button
 */
class InternalErrorButtonModel(
    textId: Int, listener: (View) -> Unit,
) : DeviceCommissioningErrorButtonModel(
    textId = textId,
    listener = listener,
    isEnabled = true,
    textColor = R.color.branding_primary,
    backgroundTint = R.color.transparent,
)
