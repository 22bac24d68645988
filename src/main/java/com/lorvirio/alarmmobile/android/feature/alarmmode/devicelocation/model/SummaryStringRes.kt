/*
 * Three string resource ids for the summary text in the all, none and some cases.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.model

import androidx.annotation.StringRes

data class SummaryStringRes(
    @StringRes
    val all: Int,
    @StringRes
    val none: Int,
    @StringRes
    val some: Int
)
