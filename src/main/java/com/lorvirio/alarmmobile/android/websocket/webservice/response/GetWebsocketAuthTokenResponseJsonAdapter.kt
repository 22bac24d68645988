/*
 * Converts between JSON objects and GetWebsocketAuthTokenResponse with Moshi, using one delegate
 * adapter per field type. fromJson matches each key to an index in the options table and builds
 * the object from the three constructor fields (AuthToken, AuthTokenVersion, EndPoint). It then
 * assigns the other seven values as properties. Which constructor runs depends on a bitmask
 * recording which constructor keys appeared. toJson writes the same ten keys, so the names are the
 * same for reading and writing.
 */
package com.lorvirio.alarmmobile.android.websocket.webservice.response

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
 * ADAPTED FROM GENERATED JSON ADAPTER BY MOSHI CODE-GEN. DO NOT MODIFY.
 */
internal class GetWebsocketAuthTokenResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetWebsocketAuthTokenResponse>() {

    /**
     * Key order fixes the indexes selectName returns in fromJson, so inserting or reordering a
     * name shifts every branch of its when.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("AuthToken",
        "AuthTokenVersion",
        "EndPoint",
        "DidSeamlesslyLogin",
        "ErrorMessage",
        "Success",
        "SeamlessLoginData",
        "SelectedCustomerPermissions",
        "TokenStatus",
        "TokenRedirectUrl")

    /**
     * The string argument is the property name Moshi uses in error messages; this one adapter
     * serves all five string fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "authToken")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "didSeamlesslyLogin")

    /**
     * The type is the same Boolean as booleanAdapter, but requesting the ForceStringToBoolean
     * qualifier makes Moshi return the adapter registered for that annotation; only Success uses
     * it.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType,
            setOf(ForceStringToBoolean()),
            "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
        moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(CustomerPermissionItem::class.java,
            emptySet(),
            "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "tokenStatus")

    @Volatile
    private var constructorRef: Constructor<GetWebsocketAuthTokenResponse>? = null

    override fun toString(): String =
        StringBuilder(51)
            .append("GeneratedJsonAdapter(")
            .append("GetWebsocketAuthTokenResponse")
            .append(')')
            .toString()

    override fun fromJson(reader: JsonReader): GetWebsocketAuthTokenResponse? {
        reader.beginObject()
        // Starts with every bit set. Each constructor key that is present clears its bit (bit 0
        // AuthToken, bit 1 AuthTokenVersion, bit 2 EndPoint), and a bit still set tells the
        // defaults constructor to use the declared default.
        var mask0 = -1
        var authToken: String? = null
        var authTokenVersion: String? = null
        var endPoint: String? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var urlToken: String? = null

        // These flags separate an absent key from an explicit JSON null: a null in the payload
        // overwrites the default, while a missing key keeps it.
        var hasSeamlessLoginData = false
        var hasSelectedCustomerPermissions = false
        var hasUrlToken = false
        var hasErrorMessage = false
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    authToken = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    authTokenVersion = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    endPoint = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    didSeamlesslyLogin = this.booleanAdapter.fromJson(reader)
                    // A non-null field rejects an explicit JSON null with a JsonDataException that
                    // names both the property and the JSON key.
                    if (didSeamlesslyLogin == null) {
                        throw Util.unexpectedNull("didSeamlesslyLogin",
                            "DidSeamlesslyLogin",
                            reader)
                    }
                }
                4 -> {
                    errorMessage = this.nullableStringAdapter.fromJson(reader)
                    hasErrorMessage = true
                }
                5 -> {
                    isSuccess = this.booleanAtForceStringToBooleanAdapter.fromJson(reader)
                    if (isSuccess == null) {
                        throw Util.unexpectedNull("isSuccess",
                            "Success",
                            reader)
                    }
                }
                6 -> {
                    seamlessLoginData = this.nullableSeamlessLoginDataAdapter.fromJson(reader)
                    hasSeamlessLoginData = true
                }
                7 -> {
                    selectedCustomerPermissions =
                        this.nullableCustomerPermissionItemAdapter.fromJson(reader)
                    hasSelectedCustomerPermissions = true
                }
                8 -> {
                    tokenStatus = this.intAdapter.fromJson(reader)
                    if (tokenStatus == null) {
                        throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                    }
                }
                9 -> {
                    urlToken = this.nullableStringAdapter.fromJson(reader)
                    hasUrlToken = true
                }
                -1 -> {
                    // An unknown key is skipped together with its value, so extra fields in the
                    // payload do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // With all three constructor keys present, bits 0-2 are cleared and mask0 equals
        // 0xfffffff8, so the plain constructor fits. With only AuthToken present, mask0 is
        // 0xfffffffe, the test fails, and the synthetic constructor fills AuthTokenVersion and
        // EndPoint from their defaults.
        val myresult: GetWebsocketAuthTokenResponse = if (mask0 == 0xfffffff8.toInt()) {
            GetWebsocketAuthTokenResponse(authToken, authTokenVersion, endPoint)
        } else {
            @Suppress("UNCHECKED_CAST")
            val constructor: Constructor<GetWebsocketAuthTokenResponse> =
                this.constructorRef ?: GetWebsocketAuthTokenResponse::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the DefaultConstructorMarker slot, which exists only to make
            // the synthetic signature distinct.
            constructor.newInstance(authToken, authTokenVersion, endPoint, mask0, null)
        }
        myresult.apply {
            // For the three non-null fields, a missing key leaves the value the constructor set;
            // an explicit JSON null never reaches this point because it threw during reading.
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin

            if (hasErrorMessage) {
                this.errorMessage = errorMessage
            }

            this.isSuccess = isSuccess ?: this.isSuccess

            if (hasSeamlessLoginData) {
                this.seamlessLoginData = seamlessLoginData
            }

            if (hasSelectedCustomerPermissions) {
                this.selectedCustomerPermissions = selectedCustomerPermissions
            }

            this.tokenStatus = tokenStatus ?: this.tokenStatus

            if (hasUrlToken) {
                this.urlToken = urlToken
            }
        }

        return myresult
    }

    override fun toJson(writer: JsonWriter, value_: GetWebsocketAuthTokenResponse?) {
        // Moshi's nullSafe wrapper handles null before delegating here; calling this method
        // directly with null fails at once.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // A name is written for every field even when its value is null; whether null entries
        // appear in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("AuthToken")
        this.nullableStringAdapter.toJson(writer, value_.authToken)
        writer.name("AuthTokenVersion")
        this.nullableStringAdapter.toJson(writer, value_.authTokenVersion)
        writer.name("EndPoint")
        this.nullableStringAdapter.toJson(writer, value_.endpoint)
        writer.name("DidSeamlesslyLogin")
        this.booleanAdapter.toJson(writer, value_.didSeamlesslyLogin)
        writer.name("ErrorMessage")
        this.nullableStringAdapter.toJson(writer, value_.errorMessage)
        writer.name("Success")
        this.booleanAtForceStringToBooleanAdapter.toJson(writer, value_.isSuccess)
        writer.name("SeamlessLoginData")
        this.nullableSeamlessLoginDataAdapter.toJson(writer, value_.seamlessLoginData)
        writer.name("SelectedCustomerPermissions")
        this.nullableCustomerPermissionItemAdapter.toJson(writer,
            value_.selectedCustomerPermissions)
        writer.name("TokenStatus")
        this.intAdapter.toJson(writer, value_.tokenStatus)
        // TokenRedirectUrl maps to urlToken, matching option index 9 used when reading.
        writer.name("TokenRedirectUrl")
        this.nullableStringAdapter.toJson(writer, value_.urlToken)
        writer.endObject()
    }
}
