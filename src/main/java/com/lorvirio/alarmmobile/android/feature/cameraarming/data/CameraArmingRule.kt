/*
 * Maps one camera rule from JSON through a Moshi-generated adapter; JSON keys are PascalCase, and
 * a missing NextEvent leaves nextEvent null.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CameraArmingRule(
    @param:Json(name = "RuleName") val ruleName: String,
    @param:Json(name = "RuleId") val ruleId: String,
    @param:Json(name = "CameraName") val cameraName: String,
    @param:Json(name = "ArmingStatus") val status: Int,
    @param:Json(name = "NextEvent") val nextEvent: RvmArmingEvent? = null
)
