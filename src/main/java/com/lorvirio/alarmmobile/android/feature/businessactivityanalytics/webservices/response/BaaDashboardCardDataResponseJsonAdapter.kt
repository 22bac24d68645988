/*
 * Moshi adapter that reads and writes BaaDashboardCardDataResponse. It covers the two constructor
 * fields plus seven further properties that are not constructor parameters. fromJson makes a
 * single pass over the object, matches each key against a fixed options list into a local variable
 * and skips unknown keys. It then builds the response from the two constructor values and assigns
 * the other properties afterwards. toJson writes the same nine keys in the same order and
 * spelling. Each field type has a delegate adapter built once from the supplied Moshi instance.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.webservices.response

import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaCardGroup
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class BaaDashboardCardDataResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BaaDashboardCardDataResponse>() {
    /**
     * selectName returns the position of a key in this list, and those positions are the branch
     * numbers in fromJson. Reordering or inserting a name shifts every branch. Matching is exact,
     * so "success" would not reach branch 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("overlayType",
        "baaDashboardCardDataCouplings", "DidSeamlesslyLogin", "ErrorMessage", "Success",
        "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

    /**
     * Uses the boxed Integer type, so a JSON null decodes to null. The primitive-typed intAdapter
     * below does not accept null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "overlayType")

    private val nullableListOfBaaCardGroupAdapter: JsonAdapter<List<BaaCardGroup>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BaaCardGroup::class.java),
            emptySet(), "cardsList")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "didSeamlesslyLogin")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "errorMessage")

    /**
     * Uses the same primitive Boolean type as booleanAdapter, but with the ForceStringToBoolean
     * qualifier. Moshi therefore resolves whichever adapter is registered for that qualifier
     * rather than the plain Boolean one.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType, setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
        moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "tokenStatus")

    override fun toString(): String = buildString(capacity = 50) {
        append("GeneratedJsonAdapter(").append("BaaDashboardCardDataResponse").append(')')
    }

    /**
     * Returns a response even when keys are missing. Missing constructor fields become null, and
     * missing other properties keep the values the new object starts with.
     */
    override fun fromJson(reader: JsonReader): BaaDashboardCardDataResponse {
        var _overlayType: Int? = null
        var _cardsList: List<BaaCardGroup>? = null
        var _didSeamlesslyLogin: Boolean? = null
        var _errorMessage: String? = null
        var _isSuccess: Boolean? = null
        var _seamlessLoginData: SeamlessLoginData? = null
        var _selectedCustomerPermissions: CustomerPermissionItem? = null
        var _tokenStatus: Int? = null
        var _urlToken: String? = null
        // These flags tell "key present with null" apart from "key absent". For example,
        // "ErrorMessage": null clears errorMessage, while a missing "ErrorMessage" key leaves it
        // untouched.
        var errorMessage_isSet = false
        var seamlessLoginData_isSet = false
        var selectedCustomerPermissions_isSet = false
        var urlToken_isSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> _overlayType = nullableIntAdapter.fromJson(reader)
                1 -> _cardsList = nullableListOfBaaCardGroupAdapter.fromJson(reader)
                2 -> {
                    _didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                    // A null here aborts the whole parse with the exception from
                    // Util.unexpectedNull, which names both the Kotlin property and the JSON key.
                    if (_didSeamlesslyLogin == null) {
                        throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin",
                            reader)
                    }
                }
                3 -> {
                    _errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessage_isSet = true
                }
                4 -> {
                    _isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                    if (_isSuccess == null) {
                        throw Util.unexpectedNull("isSuccess", "Success", reader)
                    }
                }
                5 -> {
                    _seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginData_isSet = true
                }
                6 -> {
                    _selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissions_isSet = true
                }
                7 -> {
                    _tokenStatus = intAdapter.fromJson(reader)
                    if (_tokenStatus == null) {
                        throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                    }
                }
                8 -> {
                    _urlToken = nullableStringAdapter.fromJson(reader)
                    urlToken_isSet = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only overlayType and cardsList go through the constructor. The remaining properties are
        // assigned in apply once the object exists.
        return BaaDashboardCardDataResponse(
            overlayType = _overlayType,
            cardsList = _cardsList
        ).apply {
            // A required field whose key never appeared is still null here, so it falls back to
            // the object's own value. For example, with no "TokenStatus" key, tokenStatus keeps
            // its initial value.
            this.didSeamlesslyLogin = _didSeamlesslyLogin ?: this.didSeamlesslyLogin
            if (errorMessage_isSet) {
                this.errorMessage = _errorMessage
            }
            this.isSuccess = _isSuccess ?: this.isSuccess
            if (seamlessLoginData_isSet) {
                this.seamlessLoginData = _seamlessLoginData
            }
            if (selectedCustomerPermissions_isSet) {
                this.selectedCustomerPermissions = _selectedCustomerPermissions
            }
            this.tokenStatus = _tokenStatus ?: this.tokenStatus
            if (urlToken_isSet) {
                this.urlToken = _urlToken
            }
        }
    }

    /**
     * Each property goes under the same key that fromJson expects, so a written object parses back
     * to equal field values. Null values are written or dropped according to the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: BaaDashboardCardDataResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("overlayType")
        nullableIntAdapter.toJson(writer, value_.overlayType)
        writer.name("baaDashboardCardDataCouplings")
        nullableListOfBaaCardGroupAdapter.toJson(writer, value_.cardsList)
        writer.name("DidSeamlesslyLogin")
        booleanAdapter.toJson(writer, value_.didSeamlesslyLogin)
        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(writer, value_.errorMessage)
        writer.name("Success")
        booleanAtForceStringToBooleanAdapter.toJson(writer, value_.isSuccess)
        writer.name("SeamlessLoginData")
        nullableSeamlessLoginDataAdapter.toJson(writer, value_.seamlessLoginData)
        writer.name("SelectedCustomerPermissions")
        nullableCustomerPermissionItemAdapter.toJson(writer, value_.selectedCustomerPermissions)
        writer.name("TokenStatus")
        intAdapter.toJson(writer, value_.tokenStatus)
        writer.name("TokenRedirectUrl")
        nullableStringAdapter.toJson(writer, value_.urlToken)
        writer.endObject()
    }
}
