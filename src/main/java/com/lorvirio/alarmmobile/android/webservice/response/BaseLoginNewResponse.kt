/*
 * Login fields layered on BaseLoginResponse, which Moshi maps from the JSON names in each Json
 * annotation. Ids left absent in the JSON keep 0, and absent objects or lists keep null.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.model.feature.enterprise.EnterpriseProperties
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.squareup.moshi.Json

abstract class BaseLoginNewResponse : BaseLoginResponse() {

    @Json(name = "AccountSetupUrl")
    var accountSetupUrl: String? = null

    /**
     * Null when the response omits the field, which differs from an empty list.
     */
    @Json(name = "CustomerPermissions")
    var customerPermissions: List<CustomerPermissionItem>? = null

    /**
     * Id of the default customer for the selected login.
     */
    @Json(name = "DefaultCustomerId")
    var defaultCustomerId: Int = 0

    /**
     * Id of the currently selected login
     */
    @Json(name = "LoginId")
    var loginId: Int = 0

    @Json(name = "EnterpriseProperties")
    var enterpriseProperties: EnterpriseProperties? = null
}
