package com.lorvirio.alarmmobile.android.util.image

import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Data class that holds CUSTOM image dialog parameters.
 */
data class CustomImageDialogModel(
    val listenerTag: String?,
    val requestCode: Int,
    val title: String,
    @DrawableRes val imageResource: Int,
    val message: String,
    @StringRes val positiveBtnResId: Int,
    @StringRes val negativeBtnResId: Int,
    val cancelable: Boolean,
    val extraArgs: Bundle,
)
