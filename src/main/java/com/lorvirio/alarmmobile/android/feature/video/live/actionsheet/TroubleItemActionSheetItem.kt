/*
 * Holds the text for one trouble entry, its summary and title, plus private icon and icon color
 * values.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.actionsheet

data class TroubleItemActionSheetItem(
    val troubleConditionSummary: String,
    val troubleItemTitle: String,
    private val troubleSheetIcon: Int,
    private val troubleSheetIconColor: Int
)
