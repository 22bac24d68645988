/*
 * Holds display-ready values for one noise monitor row as resource ids and text, with
 * descriptionVisible set by the mapper to whether description is non-empty.
 */
package com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.presentable

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class NoiseMonitorItemPresentable(
    val deviceId: Int,
    val name: String,
    @DrawableRes val iconResource: Int,
    @ColorRes val iconTint: Int,
    @StringRes val statusResource: Int,
    @ColorRes val statusColor: Int,
    val description: String,
    val descriptionVisible: Boolean
)
