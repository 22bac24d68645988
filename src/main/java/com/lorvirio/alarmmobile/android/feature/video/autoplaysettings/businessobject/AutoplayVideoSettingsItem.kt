/*
 * One row of the autoplay options list, keyed by option ordinal.
 */
package com.lorvirio.alarmmobile.android.feature.video.autoplaysettings.businessobject

import androidx.annotation.StringRes

data class AutoplayVideoSettingsItem(
    val id: Int,
    @StringRes val title: Int,
    val selected: Boolean = false
)
