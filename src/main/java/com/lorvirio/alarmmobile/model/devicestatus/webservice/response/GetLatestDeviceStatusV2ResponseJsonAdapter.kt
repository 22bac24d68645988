/*
 * Converts between JSON and GetLatestDeviceStatusV2Response for Moshi, covering the
 * RefreshingDeviceIdList string and the properties inherited from BaseResponse. fromJson walks the
 * object once, matching names against options and holding each value in a local. It then builds
 * the instance with the plain constructor when the list string was present, otherwise with a
 * default-arguments constructor looked up reflectively and cached in constructorRef. Inherited
 * properties are assigned after construction, and toJson writes the same eight names in a fixed
 * order.
 */
package com.lorvirio.alarmmobile.model.devicestatus.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [GetLatestDeviceStatusV2Response].
 * Reads and writes the fields of the class together with the fields inherited from [BaseResponse].
 */
class GetLatestDeviceStatusV2ResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetLatestDeviceStatusV2Response>() {
    @Volatile
    private var constructorRef: Constructor<GetLatestDeviceStatusV2Response>? = null

    /**
     * selectName returns a name's index in this list, so the when branches 0 to 7 in fromJson
     * depend on this exact order; names match exactly, case included.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of(
            "RefreshingDeviceIdList",
            "DidSeamlesslyLogin",
            "ErrorMessage",
            "Success",
            "SeamlessLoginData",
            "SelectedCustomerPermissions",
            "TokenStatus",
            "TokenRedirectUrl"
        )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "refreshingDeviceIdListRaw"
    )
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "didSeamlesslyLogin"
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "errorMessage"
    )
    /**
     * Looked up with the ForceStringToBoolean qualifier, so Moshi supplies the adapter registered
     * for that annotation instead of the plain boolean one; Success is both read and written
     * through it.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType!!,
            setOf(ForceStringToBoolean()),
            "isSuccess"
        )

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
        moshi.adapter(
            SeamlessLoginData::class.java,
            emptySet(),
            "seamlessLoginData"
        )

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(
            CustomerPermissionItem::class.java,
            emptySet(),
            "selectedCustomerPermissions"
        )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "tokenStatus"
    )

    override fun toString(): String =
        buildString(53) {
            append("GeneratedJsonAdapter").append('(').append("GetLatestDeviceStatusV2Response")
                .append(')')
        }

    override fun fromJson(reader: JsonReader): GetLatestDeviceStatusV2Response {
        // These flags record whether a nullable key appeared at all, so an explicit JSON null can
        // overwrite an inherited value while an absent key leaves it untouched.
        var errorMessageSet = false
        var seamlessLoginDataSet = false
        var selectedCustomerPermissionsSet = false
        var urlTokenSet = false
        // Bit 0 is cleared once the constructor parameter has been read
        var mask0 = -1
        var refreshingDeviceIdListRaw: String? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var urlToken: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // If a name repeats, the later value wins because each branch just reassigns its
            // local.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its whole value, nested or not, must be consumed so the
                    // reader lands on the next name.
                    reader.skipValue()
                }

                0 -> {
                    refreshingDeviceIdListRaw = stringAdapter.fromJson(reader)
                    // A JSON null here throws a JsonDataException naming both the property and the
                    // JSON key instead of falling back to the empty default.
                    if (refreshingDeviceIdListRaw == null) {
                        throw Util.unexpectedNull(
                            "refreshingDeviceIdListRaw",
                            "RefreshingDeviceIdList",
                            reader
                        )
                    }
                    // Starting from -1, this yields -2 (0xfffffffe), which the check after the
                    // loop reads as every constructor parameter supplied.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                    if (didSeamlesslyLogin == null) {
                        throw Util.unexpectedNull(
                            "didSeamlesslyLogin",
                            "DidSeamlesslyLogin",
                            reader
                        )
                    }
                }

                2 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    // Set even when the value was null, so a present null still reaches the
                    // instance.
                    errorMessageSet = true
                }

                3 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                    if (isSuccess == null) {
                        throw Util.unexpectedNull("isSuccess", "Success", reader)
                    }
                }

                4 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }

                5 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }

                6 -> {
                    tokenStatus = intAdapter.fromJson(reader)
                    if(tokenStatus == null) {
                        throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                    }
                }

                7 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }
            }
        }
        reader.endObject()


        // mask0 equal to -2 means the list string was read, so the ordinary constructor is used;
        // the cast holds because a null value already threw above.
        val result = if (mask0 == 0xfffffffe.toInt()) {
            GetLatestDeviceStatusV2Response(refreshingDeviceIdListRaw = refreshingDeviceIdListRaw as String)
        } else {
            // Use the synthetic default-arguments constructor so missing values get their defaults
            val localConstructor: Constructor<GetLatestDeviceStatusV2Response> =
                this.constructorRef
                    ?: GetLatestDeviceStatusV2Response::class.java.getDeclaredConstructor(
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // With mask0 still -1, bit 0 tells the constructor to ignore the null passed in and
            // use the empty-string default, and the final null fills the marker slot; a body
            // without RefreshingDeviceIdList thus gives an empty refreshingDeviceIdList.
            localConstructor.newInstance(refreshingDeviceIdListRaw, mask0, null)
        }

        return result.also {
            // For Boolean and Int properties an absent key keeps whatever value the new instance
            // already holds; nullable ones are assigned only when their key was seen.
            it.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
            if (errorMessageSet) {
                it.errorMessage  = errorMessage
            }
            it.isSuccess = isSuccess ?: result.isSuccess
            if (seamlessLoginDataSet) {
                it.seamlessLoginData = seamlessLoginData
            }
            if (selectedCustomerPermissionsSet) {
                it.selectedCustomerPermissions = selectedCustomerPermissions
            }
            it.tokenStatus = tokenStatus ?: result.tokenStatus
            if (urlTokenSet) {
                it.urlToken = urlToken
            }

        }
    }

    /**
     * Every name is written even when its value is null; Moshi's JsonWriter then emits or drops
     * such a pair according to its serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: GetLatestDeviceStatusV2Response?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("RefreshingDeviceIdList")
        // The raw semicolon-separated string is written, not the parsed list, so reading the
        // output back restores the same value.
        stringAdapter.toJson(writer, value_.refreshingDeviceIdListRaw)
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
