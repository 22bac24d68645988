/*
 * Converts AssociateDeviceWithVideoDeviceResponse objects to and from JSON with Moshi. Every
 * per-field adapter is looked up once from the Moshi instance in the constructor and is reused by
 * both directions. fromJson matches each key against a fixed name table by index and collects the
 * values in locals. Only after the object closes does it build a default response and overwrite
 * the properties that were read. toJson writes the same seven keys in the table's order.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AssociateDeviceWithVideoDeviceResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<AssociateDeviceWithVideoDeviceResponse>() {
    /**
     * A key's position in this list is the number selectName returns, so the when branches in
     * fromJson depend on this order. Reordering the list means renumbering those branches. The
     * JSON key TokenRedirectUrl belongs to the property urlToken.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData", "SelectedCustomerPermissions",
            "TokenStatus", "TokenRedirectUrl"
        )
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "didSeamlesslyLogin")
    /**
     * Serves both ErrorMessage and TokenRedirectUrl, since each is a nullable string.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "errorMessage")
    /**
     * The lookup carries the ForceStringToBoolean qualifier, so Success is read and written by
     * whatever adapter Moshi has for that qualifier, not by booleanAdapter.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(
            Boolean::class.java, setOf(ForceStringToBoolean()),
            "isSuccess"
        )
    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
        moshi.adapter<SeamlessLoginData?>(
            SeamlessLoginData::class.java, emptySet(),
            "seamlessLoginData"
        )
    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter<CustomerPermissionItem?>(
            CustomerPermissionItem::class.java, emptySet(),
            "selectedCustomerPermissions"
        )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "tokenStatus")

    /**
     * Returns a fixed label; 60 is only the builder's starting capacity.
     */
    override fun toString(): String {
        return buildString(60) {
            append("GeneratedJsonAdapter(").append("AssociateDeviceWithVideoDeviceResponse").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): AssociateDeviceWithVideoDeviceResponse? {
        reader.beginObject()
        // Non-null properties use null here to mean "key absent". Nullable properties need a
        // separate Set flag, because a JSON null is a real value for them.
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var errorMessageSet = false
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var seamlessLoginDataSet = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var selectedCustomerPermissionsSet = false
        var tokenStatus: Int? = null
        var urlToken: String? = null
        var urlTokenSet = false
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a non-null property throws a JsonDataException
                    // that names both the property and the JSON key. Absence is not an error.
                    didSeamlesslyLogin =
                        this.booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "didSeamlesslyLogin", "DidSeamlesslyLogin",
                                reader
                            )
                }
                1 -> {
                    errorMessage = this.nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                2 -> {
                    isSuccess =
                        this.booleanAtForceStringToBooleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                }
                3 -> {
                    seamlessLoginData =
                        this.nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                4 -> {
                    selectedCustomerPermissions = this.nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                5 -> {
                    tokenStatus =
                        this.intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                }
                6 -> {
                    urlToken = this.nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }
            }
        }
        reader.endObject()
        // Starting from the no-arg constructor keeps defaults for anything missing. For example,
        // {"Success":true} sets isSuccess to true and leaves didSeamlesslyLogin, tokenStatus and
        // all nullable fields at their defaults.
        return AssociateDeviceWithVideoDeviceResponse().also {
            it.didSeamlesslyLogin = didSeamlesslyLogin ?: it.didSeamlesslyLogin
            // With the flag set, an explicit JSON null overwrites the default with null. Without
            // the flag, the default survives.
            if (errorMessageSet) {
                it.errorMessage = errorMessage
            }
            it.isSuccess = isSuccess ?: it.isSuccess
            if (seamlessLoginDataSet) {
                it.seamlessLoginData = seamlessLoginData
            }
            if (selectedCustomerPermissionsSet) {
                it.selectedCustomerPermissions = selectedCustomerPermissions
            }
            it.tokenStatus = tokenStatus ?: it.tokenStatus
            if (urlTokenSet) {
                it.urlToken = urlToken
            }
        }
    }

    /**
     * Null input is rejected here, so callers must use nullSafe() if a response can be absent.
     */
    override fun toJson(writer: JsonWriter, value_: AssociateDeviceWithVideoDeviceResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All seven names are always written. Whether null-valued nullable fields actually appear
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("DidSeamlesslyLogin")
        this.booleanAdapter.toJson(writer, value_.didSeamlesslyLogin)
        writer.name("ErrorMessage")
        this.nullableStringAdapter.toJson(writer, value_.errorMessage)
        writer.name("Success")
        this.booleanAtForceStringToBooleanAdapter.toJson(writer, value_.isSuccess)
        writer.name("SeamlessLoginData")
        this.nullableSeamlessLoginDataAdapter.toJson(writer, value_.seamlessLoginData)
        writer.name("SelectedCustomerPermissions")
        this.nullableCustomerPermissionItemAdapter.toJson(writer, value_.selectedCustomerPermissions)
        writer.name("TokenStatus")
        this.intAdapter.toJson(writer, value_.tokenStatus)
        writer.name("TokenRedirectUrl")
        this.nullableStringAdapter.toJson(writer, value_.urlToken)
        writer.endObject()
    }
}
