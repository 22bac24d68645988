package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareReceiverData
import com.lorvirio.alarmmobile.android.feature.automaticcallerid.business.CallerIDPhoneMapping
import com.lorvirio.alarmmobile.android.feature.userengagement.common.businessobject.UserEngagementStateEnum
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.PushGeoDevice
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.businessobject.NewUserSetupData
import com.squareup.moshi.Json

/**
 * The base response from a login request.
 *
 */
open class BaseLoginResponse {

    /**
     * The Json names are the exact server keys, so renaming a Kotlin property does not change the
     * wire format.
     */
    @Json(name = "LoginResult")
    var loginResult: Int = 0

    @Json(name = "ClientVersionStatus")
    var clientVersionStatus: Int = 0

    /**
     * URL where the new version of the app can be downloaded.
     */
    @Json(name = "NewVersionDownloadUrl")
    var newVersionDownloadUrl: String? = null

    /**
     * Status of two factor authentication for the login.
     */
    @Json(name = "TwoFactorStatus")
    @TwoFactorStatusEnum
    var twoFactorStatus: Int = 0

    /**
     * The session token for the newly logged in user.
     */
    @Json(name = "SessionToken")
    var sessionToken: String? = null

    /**
     * If true, a new two factor authentication code can be requested.
     */
    @Json(name = "CanRequestNewTwoFactorCode")
    var canRequestNewTfaCode: Boolean = false

    /**
     * True if the user has accepted the legal agreements.
     */
    @Json(name = "HasAcceptedLegalAgreements")
    var hasAcceptedLegalAgreements: Boolean = false

    @Json(name = "LegalAgreementsMessage")
    var legalAgreementsMessage: String? = null

    @Json(name = "CustomerLoginInfo")
    var customerLoginInfo: CustomerLoginInfo? = null

    @Json(name = "CallerIdPhoneMappings")
    var callerIDPhoneMapping: List<CallerIDPhoneMapping>? = null

    @Json(name = "PushGeoDevices")
    var pushGeoDevices: List<PushGeoDevice>? = null

    /**
     * Kept as a raw Int so any server value parses; defaults to NOT_SET's value. Use
     * userEngagementStateEnum for the typed view.
     */
    @Json(name = "UserEngagementState")
    var userEngagementState: Int = UserEngagementStateEnum.NOT_SET.value

    @Json(name = "HasLoggedInRecently")
    var hasLoggedInRecently: Boolean = false

    @Json(name = "AmbientCareReceiverData")
    var ambientCareReceiverData: AmbientCareReceiverData? = null

    @Json(name = "NewUserSetupData")
    var newUserSetupData: NewUserSetupData? = null

    /**
     * Java-style accessor that returns the same flag as the property.
     */
    fun hasAcceptedLegalAgreements() = hasAcceptedLegalAgreements

    /**
     * Not a Json field. It reads userEngagementState through fromInt, and setting it stores the
     * enum's value back in that Int.
     */
    var userEngagementStateEnum: UserEngagementStateEnum
        get() = UserEngagementStateEnum.fromInt(userEngagementState)
        set(uese) {
            userEngagementState = uese.value
        }

}
