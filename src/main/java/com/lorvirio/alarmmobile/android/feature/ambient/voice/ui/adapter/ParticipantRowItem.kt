/*
 * Data model for a participant row. It holds call status and status text colour as ints, has
 * clickability defaulting to true, and carries the listener for its actions.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.adapter

import com.lorvirio.alarmmobile.android.feature.ambient.core.model.MicroApiImageUrl
import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.CallScreenRowItemTypeEnum
import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.CallScreenRowItemWeightEnum

data class ParticipantRowItem(
    val id: String,
    override var name: String,
    override var weight: CallScreenRowItemWeightEnum,
    var microApiImageUrl: MicroApiImageUrl,
    var callStatus: Int,
    var callStatusTextColor: Int,
    var type: CallScreenRowItemTypeEnum = CallScreenRowItemTypeEnum.PARTICIPANT,
    var isClickable: Boolean = true,
    val clickListener: ParticipantClickListener
) : CallScreenRowItem
