/*
 * Data model for a header row that carries a string resource for its text, with name defaulting to
 * empty and type to HEADER.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.adapter

import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.CallScreenRowItemTypeEnum
import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.CallScreenRowItemWeightEnum

data class HeaderRowItem(
    var id: String,
    override var name: String = "",
    override var weight: CallScreenRowItemWeightEnum,
    val stringRes: Int,
    var type: CallScreenRowItemTypeEnum = CallScreenRowItemTypeEnum.HEADER
) : CallScreenRowItem
