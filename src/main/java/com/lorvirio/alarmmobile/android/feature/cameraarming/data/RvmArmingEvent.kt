/*
 * Holds an arming event parsed by Moshi; absent keys give an empty camera list, a null time and
 * status change 0 (NONE).
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RvmArmingEvent(
    @Json(name = "Cameras") val cameras: List<RvmCamera> = emptyList(),
    @Json(name = "Time") val eventTime: String? = null,
    @Json(name = "StatusChange") val statusChange: Int = RuleArmingStatusChangeTypeEnum.NONE.value
)
