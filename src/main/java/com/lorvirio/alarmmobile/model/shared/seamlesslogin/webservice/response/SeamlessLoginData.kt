/*
 * Holds the body of a seamless login web response, mapping each PascalCase JSON key to a mutable
 * Kotlin property. If a key is absent, the nullable fields stay null and the three Int fields stay
 * 0.
 */
package com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response

import com.lorvirio.alarmmobile.model.feature.enterprise.EnterpriseProperties
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every parameter has a default, so a synthetic defaults constructor exists.
 * SeamlessLoginDataJsonAdapter calls that constructor reflectively when some keys are missing from
 * the JSON.
 */
@JsonClass(generateAdapter = true)
data class SeamlessLoginData(
        @Json(name = "AccountSetupUrl")
        var accountSetupUrl: String? = null,
        @Json(name = "ClientVersionStatus")
        var clientVersionStatus: Int = 0,
        @Json(name = "CustomerPermissions")
        var customerPermissions: List<CustomerPermissionItem>? = null,
        @Json(name = "DefaultCustomerId")
        var defaultCustomerId: Int = 0,
        @Json(name = "EnterpriseProperties")
        var enterpriseProperties: EnterpriseProperties? = null,
        @Json(name = "LoginResult")
        var loginResult: Int = 0,
        @Json(name = "NewVersionDownloadUrl")
        var newVersionDownloadUrl: String? = null,
        @Json(name = "SessionToken")
        var sessionToken: String? = null
)
