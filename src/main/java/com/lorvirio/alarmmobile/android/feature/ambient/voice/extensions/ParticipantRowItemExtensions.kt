/*
 * Returns a copy of the row in which weight, callStatus, callStatusTextColor and isClickable come
 * from the status model, while every other field is kept and the original row is left unchanged.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.extensions

import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.adapter.ParticipantRowItem
import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.VoiceCallStatusUpdateModel

fun ParticipantRowItem.updateCallStatus(
    callStatusUpdateModel: VoiceCallStatusUpdateModel,
) = copy(
    weight = callStatusUpdateModel.weight,
    callStatus = callStatusUpdateModel.callStatus,
    callStatusTextColor = callStatusUpdateModel.callStatusTextColor,
    isClickable = callStatusUpdateModel.isClickable)
