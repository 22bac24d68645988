/*
 * Reads and writes SBTemperatureMonitorsResponse JSON with Moshi's streaming reader and writer.
 * Each key is matched by index against a fixed Options table and handed to a typed delegate
 * adapter, which is fetched from the Moshi instance at construction. fromJson gathers values into
 * locals, builds the response from the sensor list alone and then copies in the inherited
 * BaseResponse fields. toJson writes all eight keys in table order.
 */
package com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.webservices.response

import com.lorvirio.alarmmobile.android.feature.temperaturesensors.businessobject.RemoteTemperatureSensorItem
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SBTemperatureMonitorsResponseJsonAdapter(
        moshi: Moshi
) : JsonAdapter<SBTemperatureMonitorsResponse>() {
    /**
     * The index order here must match the when branches in fromJson: 0 is the sensor list, and 7,
     * TokenRedirectUrl, feeds the urlToken property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("SBTemperatureSensors",
            "DidSeamlesslyLogin",
            "ErrorMessage",
            "Success",
            "SeamlessLoginData",
            "SelectedCustomerPermissions",
            "TokenStatus",
            "TokenRedirectUrl")

    /**
     * Adapters from moshi.adapter are null-safe, so a JSON null here gives a null list, which the
     * response accepts.
     */
    private val nullableListOfRemoteTemperatureSensorItemAdapter: JsonAdapter<List<RemoteTemperatureSensorItem>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, RemoteTemperatureSensorItem::class.java),
                                                                      emptySet(), "sbTemperatureMonitorItems")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
                                                                                         emptySet(), "didSeamlesslyLogin")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
                                                                                          "errorMessage")

    /**
     * The ForceStringToBoolean qualifier makes Moshi use the adapter registered for that
     * annotation, both when reading and when writing Success.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi
            .adapter(Boolean::class.javaPrimitiveType,
                              setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> = moshi.adapter(SeamlessLoginData::class.java, emptySet(),
                                                                                                                   "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> = moshi.adapter(CustomerPermissionItem::class.java, emptySet(),
                                                                                                                               "selectedCustomerPermissions")

    /**
     * Int::class.java is the primitive int class, so TokenStatus must be a number and cannot be
     * null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
                                                                         emptySet(), "tokenStatus")
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("SBTemperatureMonitorsResponse").append(')')
    }
    override fun fromJson(reader: JsonReader): SBTemperatureMonitorsResponse {
        var sbTemperatureMonitorItems: List<RemoteTemperatureSensorItem>? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        // The Set flags record whether a nullable key appeared, so an explicit JSON null can still
        // overwrite the inherited default while a missing key leaves it alone.
        var errorMessageSet: Boolean = false
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var seamlessLoginDataSet: Boolean = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var selectedCustomerPermissionsSet: Boolean = false
        var tokenStatus: Int? = null
        var urlToken: String? = null
        var urlTokenSet: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options and consumes the name on a match, or
            // returns -1 and leaves the name unread.
            when (reader.selectName(options)) {
                // Duplicate keys are not rejected; a later occurrence overwrites the earlier
                // value.
                0 -> sbTemperatureMonitorItems = nullableListOfRemoteTemperatureSensorItemAdapter.fromJson(reader)
                // An explicit null for DidSeamlesslyLogin, Success or TokenStatus throws a
                // JsonDataException that names both the property and the JSON key.
                1 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                2 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                3 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("isSuccess", "Success", reader)
                4 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                5 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                6 -> tokenStatus = intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                7 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name and its value are both skipped so the reader lands on the next key;
                    // an extra "Version": 3 pair, for example, is dropped whole.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The constructor takes only the sensor list, so the inherited fields are assigned
        // afterwards inside apply.
        return SBTemperatureMonitorsResponse(
                sbTemperatureMonitorItems).apply {
            // The elvis keeps the BaseResponse default when the key was absent; with no
            // TokenStatus key, for example, tokenStatus keeps the value BaseResponse initialised.
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
            // With {"ErrorMessage": null} errorMessage becomes null, but if the key is absent the
            // inherited value stays.
            if (errorMessageSet) { this.errorMessage = errorMessage }
            this.isSuccess = isSuccess ?: this.isSuccess
            if (seamlessLoginDataSet) { this.seamlessLoginData = seamlessLoginData }
            if (selectedCustomerPermissionsSet) { this.selectedCustomerPermissions = selectedCustomerPermissions }
            this.tokenStatus = tokenStatus ?: this.tokenStatus
            if (urlTokenSet) { this.urlToken = urlToken }
        }
    }

    @Suppress("DEPRECATION")
    override fun toJson(writer: JsonWriter, value: SBTemperatureMonitorsResponse?) {
        // A null value is rejected here, so callers who want null output must wrap the adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The keys are written in the same order as options, each through the same adapter that
        // reads it.
        writer.beginObject()
        writer.name("SBTemperatureSensors")
        nullableListOfRemoteTemperatureSensorItemAdapter.toJson(writer, value.sbTemperatureMonitorItems)
        writer.name("DidSeamlesslyLogin")
        booleanAdapter.toJson(writer, value.didSeamlesslyLogin)
        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(writer, value.errorMessage)
        writer.name("Success")
        booleanAtForceStringToBooleanAdapter.toJson(writer, value.isSuccess)
        writer.name("SeamlessLoginData")
        nullableSeamlessLoginDataAdapter.toJson(writer, value.seamlessLoginData)
        writer.name("SelectedCustomerPermissions")
        nullableCustomerPermissionItemAdapter.toJson(writer, value.selectedCustomerPermissions)
        writer.name("TokenStatus")
        intAdapter.toJson(writer, value.tokenStatus)
        writer.name("TokenRedirectUrl")
        nullableStringAdapter.toJson(writer, value.urlToken)
        writer.endObject()
    }
}
