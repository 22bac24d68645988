package com.lorvirio.alarmmobile.android.feature.irrigation.businessobject

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Business object for items in brand list for irrigation menu
 * @property nameResource The string asset for the item's name
 * @property iconResource The drawable resource for this field
 * @property setupEnum Setup value used for the brand's query parameter.
 *
 */
data class IrrigationBrandItem (
    @StringRes
    val nameResource: Int,
    @DrawableRes
    val iconResource: Int,
    val setupEnum: IrrigationSetupEnum
)
