/*
 * Describes one smart arming rule read from JSON with Moshi, mapping each capitalized JSON key to
 * a Kotlin property; SmartArmingRuleItemJsonAdapter reads and writes it.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.businessobjects

import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so an object missing keys still builds: strings become empty,
 * flags false, and both icons take BackendImagesEnum.NOT_SET.value.
 */
@JsonClass(generateAdapter = true)
data class SmartArmingRuleItem(
    @Json(name = "Header")
    val header: String = "",
    @Json(name = "RuleSensorActivityDescription")
    val ruleSensorActivityDescription: String = "",
    @Json(name = "RuleDescription")
    val ruleDescription: String = "",
    @Json(name = "IsEnabled")
    val isEnabled: Boolean = false,
    @Json(name = "IsDefaultRule")
    val isDefaultRule: Boolean = false,
    @Json(name = "IsDisarm")
    val isDisarm: Boolean = false,
    @Json(name = "RuleSensorIcon")
    val ruleSensorIcon: Int = BackendImagesEnum.NOT_SET.value,
    @Json(name = "RuleDescriptionIcon")
    val ruleDescriptionIcon: Int = BackendImagesEnum.NOT_SET.value
    )
