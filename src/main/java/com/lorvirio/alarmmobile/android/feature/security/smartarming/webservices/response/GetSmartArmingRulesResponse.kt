/*
 * Moshi model for the smart arming rules reply, adding a page title, a description and the rule
 * list to the BaseResponse fields. Because of @JsonClass, Moshi uses the generated adapter, which
 * keeps these empty defaults when a key is absent from the JSON.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response

import com.lorvirio.alarmmobile.android.feature.security.smartarming.businessobjects.SmartArmingRuleItem
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetSmartArmingRulesResponse : BaseResponse() {

    @Json(name = "PageTitle")
    var pageTitle: String = ""

    @Json(name = "Description")
    var description: String = ""

    @Json(name = "SmartArmingRules")
    var smartArmingRules: MutableList<SmartArmingRuleItem> = mutableListOf()
}
