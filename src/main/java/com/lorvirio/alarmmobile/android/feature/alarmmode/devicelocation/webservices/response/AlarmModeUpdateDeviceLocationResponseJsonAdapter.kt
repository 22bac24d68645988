/*
 * Converts between JSON objects and AlarmModeUpdateDeviceLocationResponse instances. Child
 * adapters for each property type are fetched from the Moshi instance once, at construction, and
 * reused on every call. fromJson matches keys against a fixed name table and collects the values
 * into locals. It then copies them onto a freshly constructed response, so keys that are absent
 * keep the object's default values. toJson writes every property back out under the same
 * capitalized JSON names, in the table's order.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.webservices.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AlarmModeUpdateDeviceLocationResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AlarmModeUpdateDeviceLocationResponse>() {
    /**
     * JSON key names in index order. selectName returns the position of the matched key, so the
     * numbers in fromJson's when branches depend on this order. "TokenRedirectUrl" maps to the
     * urlToken property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("DidSeamlesslyLogin", "ErrorMessage", "Success",
            "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "didSeamlesslyLogin")

    /**
     * Reused for both ErrorMessage and TokenRedirectUrl, since both are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "errorMessage")

    /**
     * Looked up with the ForceStringToBoolean qualifier, so Success is handled by whatever adapter
     * is registered for that annotation rather than the plain Boolean adapter.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java,
            setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
            moshi.adapter(SeamlessLoginData::class.java, emptySet(),
            "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
            moshi.adapter(CustomerPermissionItem::class.java, emptySet(),
            "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "tokenStatus")


    /**
     * Capacity 59 is the exact length of the result: 21 characters of prefix, 37 of class name and
     * 1 closing parenthesis.
     */
    override fun toString(): String = buildString(59) {
            append("GeneratedJsonAdapter(").append("AlarmModeUpdateDeviceLocationResponse").append(')')
        }


    /**
     * Requires the reader to be at the start of an object. If a key repeats, the last value wins,
     * because each branch simply reassigns its local.
     */
    override fun fromJson(reader: JsonReader): AlarmModeUpdateDeviceLocationResponse {
        reader.beginObject()
         var didSeamlesslyLogin: Boolean? = null
         var errorMessage: String? = null
         var isSuccess: Boolean? = null
         var seamlessLoginData: SeamlessLoginData? = null
         var selectedCustomerPermissions: CustomerPermissionItem? = null
         var tokenStatus: Int? = null
         var urlToken: String? = null
         // These flags record that a nullable key appeared at all, which separates an explicit
         // JSON null from an absent key. Without them, {"ErrorMessage":null} could not clear a
         // non-null default.
         var hasErrorMessage = false
         var hasSeamlessLoginData = false
         var hasSelectedCustomerPermissions = false
         var hasUrlToken = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Non-nullable properties reject an explicit null with a JsonDataException
                    // naming both the property and the JSON key; for example,
                    // {"DidSeamlesslyLogin":null} fails here.
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("didSeamlesslyLogin",
                            "DidSeamlesslyLogin", reader)
                }

                1 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    hasErrorMessage = true
                }

                2 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isSuccess", "Success",
                            reader)
                }

                3 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    hasSeamlessLoginData = true
                }

                4 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    hasSelectedCustomerPermissions = true
                }

                5 -> {
                    tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus",
                            "TokenStatus", reader)
                }

                6 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    hasUrlToken = true
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Non-nullable properties fall back to the instance's own value when their key was absent,
        // and nullable ones are assigned only if their flag is set. An empty object {} therefore
        // yields the no-argument constructor's defaults.
        return AlarmModeUpdateDeviceLocationResponse().apply {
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
    }


    override fun toJson(writer: JsonWriter, value_: AlarmModeUpdateDeviceLocationResponse?) {
        // A null top-level value is rejected rather than written as JSON null; callers that need
        // null output must wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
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
