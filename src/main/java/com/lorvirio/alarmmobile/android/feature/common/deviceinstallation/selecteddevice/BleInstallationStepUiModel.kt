/*
 * Describes one BLE installation step screen by Android resource IDs: a required primary text,
 * plus an optional image, GIF and secondary text.
 */
package com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class BleInstallationStepUiModel(
    @DrawableRes val imageResource: Int? = null,
    @DrawableRes val gifResource: Int? = null,
    @StringRes val primaryDescription: Int,
    @StringRes val secondaryDescription: Int? = null
)
