/*
 * Converts SeamlessLoginNewResponse objects to and from JSON with Moshi, mapping each capitalized
 * JSON key to one property. The adapters for the property types are looked up from the Moshi
 * instance once, at construction, and both directions reuse them. fromJson reads keys in any order
 * into local variables and records which nullable keys appeared. It then copies those values onto
 * a freshly constructed response, so a key that is absent leaves the constructor's value in place.
 * toJson writes every property under its key in one fixed order.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareReceiverData
import com.lorvirio.alarmmobile.android.feature.automaticcallerid.business.CallerIDPhoneMapping
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.PushGeoDevice
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.businessobject.NewUserSetupData
import com.lorvirio.alarmmobile.model.feature.enterprise.EnterpriseProperties
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * The Moshi passed in must be able to build an adapter for every nested type below, because all
 * lookups happen in the property initializers when this adapter is created, not lazily on first
 * use.
 */
class SeamlessLoginNewResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SeamlessLoginNewResponse>() {
    /**
     * Each key's position in this list is the index selectName returns, so the when branches 0 to
     * 19 in fromJson depend on this exact order. Adding a key anywhere but the end means
     * renumbering every later branch. Matching is exact, so a key spelled "loginId" yields -1 and
     * is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("DefaultCustomerId",
            "LoginId",
            "AccountSetupUrl",
            "CustomerPermissions",
            "EnterpriseProperties",
            "SessionToken",
            "LoginResult",
            "ClientVersionStatus",
            "NewVersionDownloadUrl",
            "TwoFactorStatus",
            "CustomerLoginInfo",
            "LegalAgreementsMessage",
            "HasAcceptedLegalAgreements",
            "CanRequestNewTwoFactorCode",
            "HasLoggedInRecently",
            "UserEngagementState",
            "PushGeoDevices",
            "NewUserSetupData",
            "CallerIdPhoneMappings",
            "AmbientCareReceiverData")

    /**
     * This single Int adapter serves all six Int properties; the name argument only labels the
     * property that requested it here.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "defaultCustomerId")

    /**
     * Shared by the four String properties. Being nullable, it returns null for a JSON null
     * instead of failing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "accountSetupUrl")

    /**
     * Built from the parameterized type List<CustomerPermissionItem>, so Moshi resolves the
     * element adapter and applies it to each array entry.
     */
    private val nullableListOfCustomerPermissionItemAdapter:
            JsonAdapter<List<CustomerPermissionItem>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    CustomerPermissionItem::class.java), emptySet(), "customerPermissions")

    private val nullableEnterprisePropertiesAdapter: JsonAdapter<EnterpriseProperties?> =
            moshi.adapter(EnterpriseProperties::class.java, emptySet(), "enterpriseProperties")

    private val nullableCustomerLoginInfoAdapter: JsonAdapter<CustomerLoginInfo?> =
            moshi.adapter(CustomerLoginInfo::class.java, emptySet(), "customerLoginInfo")

    /**
     * Shared by the three Boolean properties. Like intAdapter, it is requested for the primitive
     * type.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "hasAcceptedLegalAgreements")

    private val nullableListOfPushGeoDeviceAdapter: JsonAdapter<List<PushGeoDevice>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, PushGeoDevice::class.java),
                    emptySet(), "pushGeoDevices")

    private val nullableNewUserSetupDataAdapter: JsonAdapter<NewUserSetupData?> =
            moshi.adapter(NewUserSetupData::class.java, emptySet(), "newUserSetupData")

    /**
     * The JSON key for this property is "CallerIdPhoneMappings", while the property is
     * callerIDPhoneMapping; both names must stay paired with index 18.
     */
    private val nullableListOfCallerIDPhoneMappingAdapter:
            JsonAdapter<List<CallerIDPhoneMapping>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
                    CallerIDPhoneMapping::class.java), emptySet(), "callerIDPhoneMapping")

    private val nullableAmbientCareReceiverDataAdapter: JsonAdapter<AmbientCareReceiverData?> =
            moshi.adapter(AmbientCareReceiverData::class.java, emptySet(), "ambientCareReceiverData")

    /**
     * The capacity 46 equals the final length: 21 characters for "GeneratedJsonAdapter(", 24 for
     * the class name and 1 for ")".
     */
    override fun toString(): String = buildString(46) {
                append("GeneratedJsonAdapter(").append("SeamlessLoginNewResponse")
                append(')')
            }

    /**
     * Reads one JSON object, then builds the result. Non-null Int and Boolean keys that are
     * missing keep the constructor's values. Nullable keys overwrite the constructor's values only
     * when present, even when the JSON value is null.
     */
    override fun fromJson(reader: JsonReader): SeamlessLoginNewResponse {
        // For the Int and Boolean properties, null at the end of the loop means the key never
        // appeared, because a JSON null for them throws instead of being stored.
        var defaultCustomerId: Int? = null
        var loginId: Int? = null
        var accountSetupUrl: String? = null
        var customerPermissions: List<CustomerPermissionItem>? = null
        var enterpriseProperties: EnterpriseProperties? = null
        var sessionToken: String? = null
        var loginResult: Int? = null
        var clientVersionStatus: Int? = null
        var newVersionDownloadUrl: String? = null
        var twoFactorStatus: Int? = null
        var customerLoginInfo: CustomerLoginInfo? = null
        var legalAgreementsMessage: String? = null
        var hasAcceptedLegalAgreements: Boolean? = null
        var canRequestNewTfaCode: Boolean? = null
        var hasLoggedInRecently: Boolean? = null
        var userEngagementState: Int? = null
        var pushGeoDevices: List<PushGeoDevice>? = null
        var newUserSetupData: NewUserSetupData? = null
        var callerIDPhoneMapping: List<CallerIDPhoneMapping>? = null
        var ambientCareReceiverData: AmbientCareReceiverData? = null
        // Nullable properties keep their defaults unless the key was present in the JSON
        var accountSetupUrl_set = false
        var customerPermissions_set = false
        var enterpriseProperties_set = false
        var sessionToken_set = false
        var newVersionDownloadUrl_set = false
        var customerLoginInfo_set = false
        var legalAgreementsMessage_set = false
        var pushGeoDevices_set = false
        var newUserSetupData_set = false
        var callerIDPhoneMapping_set = false
        var ambientCareReceiverData_set = false
        // Throws if the next token is not an object start, so a top-level array or primitive is
        // rejected before any field is read.
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one, because each
            // branch simply reassigns its local.
            when (reader.selectName(options)) {
                0 -> {
                    // Util.unexpectedNull builds a JsonDataException naming the property, the JSON
                    // key and the reader's path, so a null DefaultCustomerId stops the whole
                    // parse.
                    defaultCustomerId = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("defaultCustomerId", "DefaultCustomerId",
                                    reader)

                }
                1 -> {
                    loginId = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("loginId", "LoginId", reader)
                }
                2 -> {
                    // An explicit JSON null is stored and still sets the flag, which is how a
                    // present null is told apart from a missing key.
                    accountSetupUrl = nullableStringAdapter.fromJson(reader)
                    accountSetupUrl_set = true
                }
                3 -> {
                    customerPermissions =
                            nullableListOfCustomerPermissionItemAdapter.fromJson(reader)
                    customerPermissions_set = true
                }
                4 -> {
                    enterpriseProperties = nullableEnterprisePropertiesAdapter.fromJson(reader)
                    enterpriseProperties_set = true
                }
                5 -> {
                    sessionToken = nullableStringAdapter.fromJson(reader)
                    sessionToken_set = true
                }
                6 -> {
                    loginResult = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("loginResult", "LoginResult", reader)
                }
                7 -> {
                    clientVersionStatus = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("clientVersionStatus", "ClientVersionStatus",
                                    reader)
                }
                8 -> {
                    newVersionDownloadUrl = nullableStringAdapter.fromJson(reader)
                    newVersionDownloadUrl_set = true
                }
                // Same rule as the other Int keys: TwoFactorStatus may be absent but must not be
                // null.
                9 -> twoFactorStatus = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("twoFactorStatus", "TwoFactorStatus", reader)
                10 -> {
                    customerLoginInfo = nullableCustomerLoginInfoAdapter.fromJson(reader)
                    customerLoginInfo_set = true
                }
                11 -> {
                    legalAgreementsMessage = nullableStringAdapter.fromJson(reader)
                    legalAgreementsMessage_set = true
                }
                // A JSON null for any of the three Boolean keys fails the parse just as a null Int
                // does.
                12 -> hasAcceptedLegalAgreements = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("hasAcceptedLegalAgreements",
                                "HasAcceptedLegalAgreements", reader)
                13 -> canRequestNewTfaCode = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("canRequestNewTfaCode", "CanRequestNewTwoFactorCode",
                                reader)
                14 -> hasLoggedInRecently = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("hasLoggedInRecently", "HasLoggedInRecently", reader)
                15 -> {
                    userEngagementState = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("userEngagementState", "UserEngagementState",
                                    reader)
                }
                16 -> {
                    pushGeoDevices =
                            nullableListOfPushGeoDeviceAdapter.fromJson(reader)
                    pushGeoDevices_set = true
                }
                17 -> {
                    newUserSetupData =
                        nullableNewUserSetupDataAdapter.fromJson(reader)
                    newUserSetupData_set = true
                }
                18 -> {
                    callerIDPhoneMapping =
                        nullableListOfCallerIDPhoneMappingAdapter.fromJson(reader)
                    callerIDPhoneMapping_set = true
                }
                19 -> {
                    ambientCareReceiverData = nullableAmbientCareReceiverDataAdapter.fromJson(reader)
                    ambientCareReceiverData_set = true
                }
                -1 -> {
                    // The key was not in options. Skipping the value consumes it whole, including
                    // any nested object or array, so the loop resumes at the next sibling key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace; the reader must be positioned after the last name/value
        // pair, which the hasNext loop guarantees.
        reader.endObject()

        // Relies on SeamlessLoginNewResponse having a no-argument constructor and mutable
        // properties, since every value is assigned after construction.
        return SeamlessLoginNewResponse().apply {
            // The Elvis fallback reassigns the constructor's own value when the key was missing.
            // For example, with no DefaultCustomerId in the JSON, defaultCustomerId stays as the
            // constructor set it.
            this.defaultCustomerId = defaultCustomerId ?: this.defaultCustomerId
            this.loginId = loginId ?: this.loginId
            // The flag is checked instead of the value, so {"AccountSetupUrl": null} clears the
            // property, while omitting the key leaves whatever the constructor assigned.
            if (accountSetupUrl_set) {
                this.accountSetupUrl = accountSetupUrl
            }
            if (customerPermissions_set) {
                this.customerPermissions = customerPermissions
            }
            if (enterpriseProperties_set) {
                this.enterpriseProperties = enterpriseProperties
            }
            if (sessionToken_set) {
                this.sessionToken = sessionToken
            }
            this.loginResult = loginResult ?: this.loginResult
            this.clientVersionStatus = clientVersionStatus ?: this.clientVersionStatus
            if (newVersionDownloadUrl_set) {
                this.newVersionDownloadUrl = newVersionDownloadUrl
            }
            this.twoFactorStatus = twoFactorStatus ?: this.twoFactorStatus
            if (customerLoginInfo_set) {
                this.customerLoginInfo = customerLoginInfo
            }
            if (legalAgreementsMessage_set) {
                this.legalAgreementsMessage = legalAgreementsMessage
            }
            this.hasAcceptedLegalAgreements = hasAcceptedLegalAgreements ?:
                    this.hasAcceptedLegalAgreements
            this.canRequestNewTfaCode = canRequestNewTfaCode ?: this.canRequestNewTfaCode
            this.hasLoggedInRecently = hasLoggedInRecently ?: this.hasLoggedInRecently
            this.userEngagementState = userEngagementState ?: this.userEngagementState
            if (pushGeoDevices_set) {
                this.pushGeoDevices = pushGeoDevices
            }
            if (newUserSetupData_set) {
                this.newUserSetupData = newUserSetupData
            }
            if (callerIDPhoneMapping_set) {
                this.callerIDPhoneMapping = callerIDPhoneMapping
            }

            if (ambientCareReceiverData_set) {
                this.ambientCareReceiverData = ambientCareReceiverData
            }

        }
    }

    /**
     * Writes one object with all twenty keys. The value must not be null; wrapping this adapter
     * with nullSafe() makes a null write JSON null instead.
     */
    override fun toJson(writer: JsonWriter, value_: SeamlessLoginNewResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        with (writer) {
            // Keys are written in the same order as options, and each uses the same adapter the
            // reading side uses, so output read back by fromJson restores these properties.
            // Whether a null value's key appears in the output depends on the writer's
            // serializeNulls setting.
            name("DefaultCustomerId")
            intAdapter.toJson(this, value_.defaultCustomerId)
            name("LoginId")
            intAdapter.toJson(this, value_.loginId)
            name("AccountSetupUrl")
            nullableStringAdapter.toJson(this, value_.accountSetupUrl)
            name("CustomerPermissions")
            nullableListOfCustomerPermissionItemAdapter.toJson(this, value_.customerPermissions)
            name("EnterpriseProperties")
            nullableEnterprisePropertiesAdapter.toJson(this, value_.enterpriseProperties)
            name("SessionToken")
            nullableStringAdapter.toJson(this, value_.sessionToken)
            name("LoginResult")
            intAdapter.toJson(this, value_.loginResult)
            name("ClientVersionStatus")
            intAdapter.toJson(this, value_.clientVersionStatus)
            name("NewVersionDownloadUrl")
            nullableStringAdapter.toJson(this, value_.newVersionDownloadUrl)
            name("TwoFactorStatus")
            intAdapter.toJson(this, value_.twoFactorStatus)
            name("CustomerLoginInfo")
            nullableCustomerLoginInfoAdapter.toJson(this, value_.customerLoginInfo)
            name("LegalAgreementsMessage")
            nullableStringAdapter.toJson(this, value_.legalAgreementsMessage)
            name("HasAcceptedLegalAgreements")
            booleanAdapter.toJson(this, value_.hasAcceptedLegalAgreements)
            name("CanRequestNewTwoFactorCode")
            // The property canRequestNewTfaCode is written under the longer key
            // CanRequestNewTwoFactorCode, matching index 13 in options.
            booleanAdapter.toJson(this, value_.canRequestNewTfaCode)
            name("HasLoggedInRecently")
            booleanAdapter.toJson(this, value_.hasLoggedInRecently)
            name("UserEngagementState")
            intAdapter.toJson(this, value_.userEngagementState)
            name("PushGeoDevices")
            nullableListOfPushGeoDeviceAdapter.toJson(this, value_.pushGeoDevices)
            name("NewUserSetupData")
            nullableNewUserSetupDataAdapter.toJson(this, value_.newUserSetupData)
            name("CallerIdPhoneMappings")
            nullableListOfCallerIDPhoneMappingAdapter.toJson(this, value_.callerIDPhoneMapping)
            name("AmbientCareReceiverData")
            nullableAmbientCareReceiverDataAdapter.toJson(this, value_.ambientCareReceiverData)
            // Closes the object opened by beginObject above. Omitting it would leave the writer in
            // an unfinished state.
            endObject()
        }
    }
}
