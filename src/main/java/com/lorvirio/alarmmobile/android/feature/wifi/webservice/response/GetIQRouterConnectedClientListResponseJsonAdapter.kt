/*
 * Converts GetIQRouterConnectedClientListResponse to and from JSON with Moshi. fromJson reads the
 * object once and sends each key, by its index in options, to a delegate adapter for that type. It
 * then builds the object through a constructor that takes only connectedClients, and afterwards
 * sets the seven inherited BaseResponse properties from what it read. toJson writes all eight keys
 * back in a fixed order under the same names. The only state kept between calls is the cached
 * reflective constructor.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class GetIQRouterConnectedClientListResponseJsonAdapter(
        moshi: Moshi
) : JsonAdapter<GetIQRouterConnectedClientListResponse>() {

    /**
     * The order of these names fixes the indices that the when branches in fromJson match, so
     * reordering or inserting a name shifts every branch after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "ConnectedClients",
            "DidSeamlesslyLogin",
            "ErrorMessage",
            "Success",
            "SeamlessLoginData",
            "SelectedCustomerPermissions",
            "TokenStatus",
            "TokenRedirectUrl"
    )

    private val listOfIQRouterWifiClientItemAdapter: JsonAdapter<List<IQRouterWifiClientItem>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, IQRouterWifiClientItem::class.java), emptySet(), "connectedClients")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "didSeamlesslyLogin")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "errorMessage")

    /**
     * Success is read and written through the adapter Moshi resolves for the ForceStringToBoolean
     * qualifier, not through the plain booleanAdapter.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
            moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
            moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.java, emptySet(), "tokenStatus")

    @Volatile
    private var constructorRef: Constructor<GetIQRouterConnectedClientListResponse>? = null


    override fun toString(): String =
            StringBuilder(60)
                    .apply {
                        append("GeneratedJsonAdapter(")
                        append("GetIQRouterConnectedClientListResponse")
                        append(')')
                    }
                    .toString()


    override fun fromJson(reader: JsonReader): GetIQRouterConnectedClientListResponse {
        var connectedClients: List<IQRouterWifiClientItem>? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissionItem: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var urlToken: String? = null

        // These flags tell a key sent as null apart from a key that was absent. A null that was
        // sent overwrites the inherited value, while an absent key leaves it unchanged.
        var shouldSetSelectedCustomerPermissions = false
        var shouldSetSeamlessLoginData = false
        var shouldSetErrorMessage = false
        var shouldSetUrlToken = false
        // This is the bit mask for the constructor's default parameters, where a set bit means the
        // default is used. -1 sets every bit, so connectedClients takes its default unless its key
        // appears.
        var mask = -1


        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    connectedClients = listOfIQRouterWifiClientItemAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("connectedClients", "ConnectedClients", reader)
                    // Changing -1 to -2 clears bit 0 and marks connectedClients as supplied. A
                    // JSON null for this key throws rather than falling back to the empty list.
                    mask = -2
                }
                1 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                }
                2 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    shouldSetErrorMessage = true
                }
                3 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                4 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    shouldSetSeamlessLoginData = true
                }
                5 -> {
                    selectedCustomerPermissionItem = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    shouldSetSelectedCustomerPermissions = true
                }
                6 -> tokenStatus = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                7 -> {
                    // The same nullable string adapter used for ErrorMessage also reads
                    // TokenRedirectUrl into urlToken.
                    urlToken = nullableStringAdapter.fromJson(reader)
                    shouldSetUrlToken = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With mask -2 the list was read, so the public constructor is called directly. Otherwise
        // the default-argument constructor receives null for the list and mask -1, and fills in
        // the empty ArrayList itself.
        val localResult = when (mask) {
            -2 -> GetIQRouterConnectedClientListResponse(
                    connectedClients as List<IQRouterWifiClientItem>
            )
            else -> {
                // Missing fields fall back to the constructor defaults
                val localConstructor = this.constructorRef ?: GetIQRouterConnectedClientListResponse::class.java
                        .getDeclaredConstructor(
                                List::class.java,
                                Int::class.javaPrimitiveType,
                                Util.DEFAULT_CONSTRUCTOR_MARKER
                        )
                        .also { this.constructorRef = it }
                localConstructor.newInstance(connectedClients, mask, null)
            }
        }
        // Non-null properties keep their current value when their key was absent. A JSON null for
        // any of them has already thrown inside the loop.
        localResult.didSeamlesslyLogin = didSeamlesslyLogin ?: localResult.didSeamlesslyLogin
        if (shouldSetErrorMessage) {
            localResult.errorMessage = errorMessage
        }
        localResult.isSuccess = isSuccess ?: localResult.isSuccess
        if (shouldSetSeamlessLoginData) {
            localResult.seamlessLoginData = seamlessLoginData
        }
        if (shouldSetSelectedCustomerPermissions) {
            localResult.selectedCustomerPermissions = selectedCustomerPermissionItem
        }
        localResult.tokenStatus = tokenStatus ?: localResult.tokenStatus
        if (shouldSetUrlToken) {
            localResult.urlToken = urlToken
        }
        return localResult
    }


    /**
     * Each call writes every key, including those whose values are null, through the nullable
     * adapters, so the output always carries all eight names.
     */
    override fun toJson(writer: JsonWriter, value_: GetIQRouterConnectedClientListResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ConnectedClients")
        listOfIQRouterWifiClientItemAdapter.toJson(writer, value_.connectedClients)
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
