/*
 * Holds the fields shared by web service responses, mapped by Moshi from the JSON names in the
 * annotations. It also has two overridable flags that let subclasses opt out of processing or
 * caching, as the command response does for caching.
 */
package com.lorvirio.alarmmobile.model.shared.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.Json

open class BaseResponse {
    @Json(name = "Success")
    @ForceStringToBoolean
    public open var isSuccess: Boolean = false
    open fun shouldProcessResponse(): Boolean = true
    /**
     * Defaults to true; BaseCommandResponse overrides it to false.
     */
    open fun shouldCacheResponse(): Boolean = true
    @Json(name = "DidSeamlesslyLogin")
    open var didSeamlesslyLogin: Boolean = false
    /**
     * Plain accessor that returns the same backing property as didSeamlesslyLogin.
     */
    fun didSeamlesslyLogin(): Boolean {
        return didSeamlesslyLogin
    }
    @Json(name = "TokenStatus")
    open var tokenStatus = 0
    @Json(name = "SeamlessLoginData")
    open var seamlessLoginData: SeamlessLoginData? = null
    @Json(name = "ErrorMessage")
    open var errorMessage: String? = null
    @Json(name = "SelectedCustomerPermissions")
    open var selectedCustomerPermissions: CustomerPermissionItem? = null
    @Json(name = "TokenRedirectUrl")
    open var urlToken: String? = null
}
