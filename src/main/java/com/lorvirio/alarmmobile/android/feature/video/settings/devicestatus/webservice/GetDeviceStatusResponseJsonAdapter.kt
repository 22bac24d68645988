/*
 * Converts the device status web response between JSON and GetDeviceStatusResponse using Moshi.
 * The constructor builds the name table and gets one delegate adapter per value type from the
 * Moshi instance. fromJson reads each known key into a local and skips unknown keys. It then
 * builds the object from the two required values and copies the optional ones onto it. toJson
 * writes all nine keys back under the same JSON names.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.webservice

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class GetDeviceStatusResponseJsonAdapter : JsonAdapter<GetDeviceStatusResponse> {
    constructor (moshi: Moshi) : super() {
        // The position of each name here is the index selectName returns, and fromJson's when
        // branches rely on it: "Success" is position 4 and so reaches branch 4. Reordering this
        // list without renumbering those branches would send values to the wrong properties.
        this.options = JsonReader.Options.of(
                "IsOnline",
                "LastUpdateUTCTimestamp",
                "DidSeamlesslyLogin",
                "ErrorMessage",
                "Success",
                "SeamlessLoginData",
                "SelectedCustomerPermissions",
                "TokenStatus",
                "TokenRedirectUrl"
                )

        // One Boolean adapter serves both IsOnline and DidSeamlesslyLogin, so the property name
        // given here only labels the lookup.
        this.booleanAdapter = moshi
                .adapter(kotlin.Boolean::class.java, kotlin.collections.emptySet(), "isOnline")
        this.longAdapter = moshi
                .adapter(kotlin.Long::class.java, kotlin.collections.emptySet(), "lastUpdateUtcTimestamp")
        // Shared by ErrorMessage and TokenRedirectUrl, and the only nullable primitive adapter, so
        // both keys may carry JSON null.
        this.nullableStringAdapter = moshi
                .adapter(kotlin.String::class.java, kotlin.collections.emptySet(), "errorMessage")
        // The ForceStringToBoolean qualifier makes Moshi resolve whatever adapter is registered
        // for that annotation instead of the plain Boolean one, which is why Success has its own
        // field.
        this.booleanAtForceStringToBooleanAdapter = moshi
                .adapter(kotlin.Boolean::class.java, 
                kotlin.collections.setOf(ForceStringToBoolean()), "isSuccess")
        this.nullableSeamlessLoginDataAdapter = moshi
                .adapter(com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData::class.java, 
                kotlin.collections.emptySet(), "seamlessLoginData")
        this.nullableCustomerPermissionItemAdapter = moshi
                .adapter(com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem::class.java, 
                kotlin.collections.emptySet(), "selectedCustomerPermissions")
        this.intAdapter = moshi.adapter(kotlin.Int::class.java, kotlin.collections.emptySet(), 
                "tokenStatus")
    }

    override fun fromJson(reader: JsonReader): GetDeviceStatusResponse {
        // Null in these locals means "key not seen". This works for required and non-nullable
        // values because any JSON null for them is rejected while reading.
        var isOnline: kotlin.Boolean? = null
        var lastUpdateUtcTimestamp: kotlin.Long? = null
        var didSeamlesslyLogin: kotlin.Boolean? = null
        var errorMessage: kotlin.String? = null
        // Nullable properties need a separate flag, because null is a legal value for them. An
        // explicit "ErrorMessage": null still overwrites the property, while an absent key leaves
        // it untouched.
        var errorMessageSet: kotlin.Boolean = false
        var isSuccess: kotlin.Boolean? = null
        var seamlessLoginData: com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData? =
                null
        var seamlessLoginDataSet: kotlin.Boolean = false
        var selectedCustomerPermissions: com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem? = null
        var selectedCustomerPermissionsSet: kotlin.Boolean = false
        var tokenStatus: kotlin.Int? = null
        var urlToken: kotlin.String? = null
        var urlTokenSet: kotlin.Boolean = false

        reader.beginObject()
        while (reader.hasNext()) {
            // Branches 0 to 8 follow the options order. Any unrecognised name gives -1.
            when (reader.selectName(this.options)) {
                0 -> {
                    isOnline = this.booleanAdapter.fromJson(reader)
                    // An explicit JSON null for a non-nullable property fails at once, naming both
                    // the Kotlin property and the JSON key.
                    if (isOnline == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("isOnline", "IsOnline", 
                        reader)
                    }
                }

                1 -> {
                    lastUpdateUtcTimestamp = this.longAdapter.fromJson(reader)
                    if (lastUpdateUtcTimestamp == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("lastUpdateUtcTimestamp",
                                "LastUpdateUTCTimestamp", reader)
                    }
                }

                2 -> {
                    didSeamlesslyLogin = this.booleanAdapter.fromJson(reader)
                    if (didSeamlesslyLogin == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("didSeamlesslyLogin", 
                        "DidSeamlesslyLogin", reader)
                    }
                }

                3 -> {
                    errorMessage = this.nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }

                4 -> {
                    // The value is read through the qualified adapter, and a null result is
                    // rejected like the other non-nullable values.
                    isSuccess = this.booleanAtForceStringToBooleanAdapter.fromJson(reader)
                    if (isSuccess == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("isSuccess", "Success", 
                        reader)
                    }
                }

                5 -> {
                    seamlessLoginData =
                            this.nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }

                6 -> {
                    selectedCustomerPermissions =
                            this.nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }

                7 -> {
                    tokenStatus = this.intAdapter.fromJson(reader)
                    if (tokenStatus == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("tokenStatus", 
                        "TokenStatus", reader)
                    }
                }

                8 -> {
                    // The TokenRedirectUrl key is stored in urlToken.
                    urlToken = this.nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }

                -1 -> {
                    // The value of an unknown key must be skipped too, or the reader would treat
                    // it as the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result: GetDeviceStatusResponse
        // Only these two keys are mandatory. For example, an object holding just "IsOnline": true
        // fails here with a missing LastUpdateUTCTimestamp, after the whole object has been
        // consumed.
        if (isOnline == null) {
            throw com.squareup.moshi.internal.Util.missingProperty("isOnline",
                    "IsOnline", reader)
        }
        if (lastUpdateUtcTimestamp == null) {
            throw com.squareup.moshi.internal.Util.missingProperty("lastUpdateUtcTimestamp",
                    "LastUpdateUTCTimestamp", reader)
        }
        // Only the required pair goes through the constructor. All other values are assigned
        // afterwards as mutable properties.
        result = GetDeviceStatusResponse(isOnline = isOnline, lastUpdateUtcTimestamp =
                lastUpdateUtcTimestamp)
        // For an absent non-nullable key, the property keeps whatever initial value
        // GetDeviceStatusResponse gives it.
        if (didSeamlesslyLogin != null) {
            result.didSeamlesslyLogin = didSeamlesslyLogin
        }
        // For nullable properties the Set flag, not the value, decides the assignment, so a
        // received null replaces the initial value.
        if (errorMessageSet) {
            result.errorMessage = errorMessage
        }
        if (isSuccess != null) {
            result.isSuccess = isSuccess
        }
        if (seamlessLoginDataSet) {
            result.seamlessLoginData = seamlessLoginData
        }
        if (selectedCustomerPermissionsSet) {
            result.selectedCustomerPermissions = selectedCustomerPermissions
        }
        if (tokenStatus != null) {
            result.tokenStatus = tokenStatus
        }
        if (urlTokenSet) {
            result.urlToken = urlToken
        }

        return result
    }

    override fun toJson(writer: JsonWriter, value_: GetDeviceStatusResponse?): kotlin.Unit {
        if (value_ == null) {
            throw java.lang.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written on each call in the same order as options, whether or not it
        // was present in the JSON this object came from.
        writer.beginObject()
        writer.name("IsOnline")
        this.booleanAdapter.toJson(writer, value_.isOnline)

        writer.name("LastUpdateUTCTimestamp")
        this.longAdapter.toJson(writer, value_.lastUpdateUtcTimestamp)

        writer.name("DidSeamlesslyLogin")
        this.booleanAdapter.toJson(writer, value_.didSeamlesslyLogin)

        writer.name("ErrorMessage")
        this.nullableStringAdapter.toJson(writer, value_.errorMessage)

        writer.name("Success")
        // Writing through the same qualified adapter keeps the Success format symmetric with
        // reading.
        this.booleanAtForceStringToBooleanAdapter.toJson(writer, value_.isSuccess)

        writer.name("SeamlessLoginData")
        this.nullableSeamlessLoginDataAdapter.toJson(writer, value_.seamlessLoginData)

        writer.name("SelectedCustomerPermissions")
        this.nullableCustomerPermissionItemAdapter.toJson(writer,
                value_.selectedCustomerPermissions)

        writer.name("TokenStatus")
        this.intAdapter.toJson(writer, value_.tokenStatus)

        writer.name("TokenRedirectUrl")
        // urlToken goes back out under TokenRedirectUrl, mirroring branch 8 of fromJson.
        this.nullableStringAdapter.toJson(writer, value_.urlToken)

        writer.endObject()
    }

    /**
     * The capacity of 45 is only the initial buffer size of the StringBuilder and does not limit
     * the text.
     */
    override fun toString(): kotlin.String = buildString(45) {
            append("GeneratedJsonAdapter").append('(').append("GetDeviceStatusResponse").append(')')
                }

    /**
     * These fields are declared without initialisers and assigned once in the constructor, before
     * fromJson or toJson can use them.
     */
    private val options: JsonReader.Options
    private val booleanAdapter: JsonAdapter<kotlin.Boolean>
    private val longAdapter: JsonAdapter<kotlin.Long>
    private val nullableStringAdapter: JsonAdapter<kotlin.String?>
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<kotlin.Boolean>
    private val nullableSeamlessLoginDataAdapter: JsonAdapter<com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData?>
    private val nullableCustomerPermissionItemAdapter: JsonAdapter<com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem?>
    private val intAdapter: JsonAdapter<kotlin.Int>
}
