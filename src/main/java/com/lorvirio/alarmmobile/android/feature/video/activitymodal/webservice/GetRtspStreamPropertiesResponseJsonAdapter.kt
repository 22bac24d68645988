/*
 * Converts the RTSP stream properties response between JSON and GetRtspStreamPropertiesResponse
 * with Moshi. The constructor looks up one adapter per field type from the given Moshi instance,
 * and both fromJson and toJson reuse them. fromJson matches each key against the options table by
 * index and requires only RtspStreamProperties, which goes to the constructor. It then copies the
 * other seven values onto the new object. toJson writes the same eight keys in the same order, so
 * its output can be read back by fromJson.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice.model.RtspStreamPropertiesDataModel
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [GetRtspStreamPropertiesResponse].
 */
class GetRtspStreamPropertiesResponseJsonAdapter(moshi : Moshi) : JsonAdapter<GetRtspStreamPropertiesResponse>() {
    /**
     * Each adapter is resolved once per adapter instance rather than per call; the last argument
     * only labels the property in Moshi's lookup errors.
     */
    private val rtspStreamPropertiesDataModelAdapter = moshi.adapter<RtspStreamPropertiesDataModel>(RtspStreamPropertiesDataModel::class.java, emptySet(), "rtspStreamProperties")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "didSeamlesslyLogin")
    private val nullableStringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "errorMessage")
    /**
     * Success is read through whatever adapter Moshi registers for Boolean with the
     * ForceStringToBoolean qualifier, not through the plain booleanAdapter, so the two Boolean
     * fields can accept different JSON.
     */
    private val booleanAtForceStringToBooleanAdapter = moshi.adapter<Boolean>(Boolean::class.java,
            setOf(ForceStringToBoolean()), "isSuccess")
    private val nullableSeamlessLoginDataAdapter = moshi.adapter<SeamlessLoginData>(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")
    private val nullableCustomerPermissionItemAdapter = moshi.adapter<CustomerPermissionItem>(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "tokenStatus")

    /**
     * Consumes exactly one JSON object from the reader and returns a fully populated response, or
     * throws if a required value is missing or a non-null field holds null.
     */
    override fun fromJson(reader : JsonReader) : GetRtspStreamPropertiesResponse {
        var rtspStreamProperties : RtspStreamPropertiesDataModel? = null
        var didSeamlesslyLogin : Boolean? = null
        var errorMessage : String? = null
        var isSuccess : Boolean? = null
        var seamlessLoginData : SeamlessLoginData? = null
        var selectedCustomerPermissions : CustomerPermissionItem? = null
        var tokenStatus : Int? = null
        var urlToken : String? = null

        // These flags tell an absent key apart from one sent as null, since only the nullable
        // fields can legally hold null. For example,
        // {"RtspStreamProperties":{...},"ErrorMessage":null} sets errorMessage to null, while a
        // body without ErrorMessage leaves the value the constructor gave it.
        var errorMessageSet = false
        var seamlessLoginDataSet = false
        var selectedCustomerPermissionsSet = false
        var urlTokenSet = false

        reader.beginObject()

        while (reader.hasNext()) {
            // selectName returns the position of the matched key in options, or -1 when no key
            // matches, so each branch number here must stay in step with the order of the strings
            // in options.
            when (reader.selectName(options)) {
                // A null result is rejected at once through Util.unexpectedNull, which reports
                // both the Kotlin property name and the JSON key.
                0 -> rtspStreamProperties = rtspStreamPropertiesDataModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("rtspStreamProperties", "RtspStreamProperties", reader)
                1 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                2 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                3 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                }
                4 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                5 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                6 -> tokenStatus = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                7 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName only consumes the key; skipValue must follow, or the next
                    // hasNext/selectName would land on the unread value.
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // The object is built only after endObject, and the constructor's one required value comes
        // from RtspStreamProperties; if that key never appeared, Util.missingProperty throws here.
        val result = GetRtspStreamPropertiesResponse(
                rtspStreamProperties = rtspStreamProperties
                        ?: throw Util.missingProperty("rtspStreamProperties", "RtspStreamProperties", reader)
        )

        // For non-null fields an absent key falls back to the object's own current value. With no
        // TokenStatus key, for example, tokenStatus keeps whatever GetRtspStreamPropertiesResponse
        // initialises it to.
        result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
        if (errorMessageSet) {
            result.errorMessage = errorMessage
        }
        result.isSuccess = isSuccess ?: result.isSuccess
        if (seamlessLoginDataSet) {
            result.seamlessLoginData = seamlessLoginData
        }
        if (selectedCustomerPermissionsSet) {
            result.selectedCustomerPermissions = selectedCustomerPermissions
        }
        result.tokenStatus = tokenStatus ?: result.tokenStatus
        if (urlTokenSet) {
            result.urlToken = urlToken
        }
        return result
    }

    /**
     * A null value_ is refused here, as the message says; callers that need null output wrap this
     * adapter with nullSafe().
     */
    override fun toJson(writer : JsonWriter, value_ : GetRtspStreamPropertiesResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Every key is written on each call. Two keys differ from their property names: isSuccess
        // goes out as Success and urlToken as TokenRedirectUrl. These are the same names fromJson
        // reads.
        writer.name("RtspStreamProperties")
        rtspStreamPropertiesDataModelAdapter.toJson(writer, value_.rtspStreamProperties)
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
        // nullableStringAdapter is shared by ErrorMessage and this key; whether a null value is
        // actually emitted depends on the writer's null settings.
        nullableStringAdapter.toJson(writer, value_.urlToken)
        writer.endObject()
    }

    /**
     * The index of each string is the branch number used in fromJson; reordering, inserting or
     * removing a name here without changing the when branches sends values to the wrong fields.
     */
    private val options : JsonReader.Options = JsonReader.Options.of(
            "RtspStreamProperties",
            "DidSeamlesslyLogin",
            "ErrorMessage",
            "Success",
            "SeamlessLoginData",
            "SelectedCustomerPermissions",
            "TokenStatus",
            "TokenRedirectUrl"
    )

    /**
     * The capacity 53 is the exact length of the text built: 21 characters for
     * "GeneratedJsonAdapter(", 31 for the type name and 1 for the closing parenthesis.
     */
    override fun toString() = buildString(53) {
        append("GeneratedJsonAdapter(").append("GetRtspStreamPropertiesResponse").append(')')
    }
}
