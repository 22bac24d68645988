/*
 * True only when the status code equals the CANCELED or CLOSED code; any other value, including an
 * unknown code, gives false.
 */
@file:JvmName("SafetyButtonAlarmResponseKt")

package com.lorvirio.alarmmobile.model.safetybutton.webservice.response

import com.lorvirio.alarmmobile.model.safetybutton.businessobject.SafetyButtonAlarmStatusEnum

fun SafetyButtonAlarmResponse.wasCanceledOrClosed(): Boolean {
    return this.status == SafetyButtonAlarmStatusEnum.CANCELED.statusCode ||
            this.status == SafetyButtonAlarmStatusEnum.CLOSED.statusCode
}
