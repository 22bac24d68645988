/*
 * Reads and writes GetFogShieldDeviceGroupsResponse as JSON by hand with Moshi's streaming reader
 * and writer. fromJson matches each name against a fixed option list and stores its value in a
 * local variable. It builds the object from the device group list and then assigns the inherited
 * response fields afterwards. Explicit nulls overwrite those fields, while absent names keep
 * whatever the constructor set. toJson writes all eight names back in the same order. Child
 * adapters are looked up once per adapter instance, and a reflected constructor is cached across
 * calls.
 */
package com.lorvirio.alarmmobile.android.feature.fogshield.webservice.response

import com.lorvirio.alarmmobile.android.feature.fogshield.model.FogShieldDeviceGroup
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

class GetFogShieldDeviceGroupsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetFogShieldDeviceGroupsResponse>() {
    /**
     * selectName returns the index of a name in this list, or -1 for any other name, so the list
     * order must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("DeviceGroupList",
            "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
            "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

    /**
     * The last argument is the property name Moshi uses in error messages from this adapter.
     */
    private val listOfFogShieldDeviceGroupAdapter: JsonAdapter<List<FogShieldDeviceGroup>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            FogShieldDeviceGroup::class.java), emptySet(), "deviceGroups")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "didSeamlesslyLogin")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "errorMessage")

    /**
     * This adapter is looked up with the ForceStringToBoolean qualifier, so Moshi uses the adapter
     * registered for that qualifier instead of the plain Boolean one.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
            moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
            moshi.adapter(CustomerPermissionItem::class.java, emptySet(),
            "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "tokenStatus")

    @Volatile
    private var constructorRef: Constructor<GetFogShieldDeviceGroupsResponse>? = null

    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("GetFogShieldDeviceGroupsResponse").append(')')
    }

    /**
     * Fields read as null throw for the list, didSeamlesslyLogin, isSuccess and tokenStatus, while
     * the other four accept null.
     */
    @Suppress("ComplexMethod")
    override fun fromJson(reader: JsonReader): GetFogShieldDeviceGroupsResponse {
        var errorMessageResult: String? = null
        var selectedCustomerPermissionsResult: CustomerPermissionItem? = null
        var tokenRedirectUrlResult: String? = null
        // Bit 0 set means deviceGroups was not read and must take its default value. Starting at
        // -1 sets every bit.
        var mask0 = -1
        var deviceGroupsResult: List<FogShieldDeviceGroup>? = null
        var didSeamlesslyLoginResult: Boolean? = null
        var isSuccessResult: Boolean? = null
        var seamlessLoginDataResult: SeamlessLoginData? = null
        var tokenStatusResult: Int? = null
        // These flags tell an explicit JSON null apart from an absent name, because both leave the
        // result variable null.
        var errorMessage_Set: Boolean = false
        var seamlessLoginData_Set: Boolean = false
        var selectedCustomerPermissions_Set: Boolean = false
        var urlToken_Set: Boolean = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    deviceGroupsResult = listOfFogShieldDeviceGroupAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("deviceGroups", "DeviceGroupList", reader)
                    // Clearing bit 0 marks deviceGroups as read. For example, -1 and 0xfffffffe
                    // gives 0xfffffffe.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> didSeamlesslyLoginResult =
                        booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)

                2 -> {
                    errorMessageResult = nullableStringAdapter.fromJson(reader)
                    errorMessage_Set = true
                }

                3 -> isSuccessResult = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("isSuccess", "Success", reader)

                4 -> {
                    seamlessLoginDataResult = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginData_Set = true
                }

                5 -> {
                    selectedCustomerPermissionsResult = nullableCustomerPermissionItemAdapter
                            .fromJson(reader)
                    selectedCustomerPermissions_Set = true
                }

                6 -> tokenStatusResult = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "tokenStatus", "TokenStatus", reader)


                7 -> {
                    tokenRedirectUrlResult = nullableStringAdapter.fromJson(reader)
                    urlToken_Set = true
                }

                -1 -> {
                    // Unknown names and their values are skipped, so extra fields from the server
                    // do not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // When DeviceGroupList was read, the mask equals 0xfffffffe and the plain constructor gets
        // the list. Without it, the mask stays -1.
        return if (mask0 == 0xfffffffe.toInt()) {
            GetFogShieldDeviceGroupsResponse(deviceGroupsResult as List<FogShieldDeviceGroup>)
        } else {
            val constructor = this.constructorRef
            if (constructor == null) {
                // Kotlin's default-argument constructor takes the arguments, a bit mask of
                // defaulted parameters and a marker. A mask of -1 with a null list makes it use
                // the default empty list.
                GetFogShieldDeviceGroupsResponse::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            } else {
                constructor
            }.newInstance(deviceGroupsResult, mask0, null)
        }.also { instance ->
            instance.didSeamlesslyLogin = didSeamlesslyLoginResult ?: instance.didSeamlesslyLogin
            // Assign property errorMessage which has a different name in the JSON.
            if (errorMessage_Set) {
                instance.errorMessage = errorMessageResult
            }
            // Values read as non-null replace the field; an absent name keeps the value the
            // instance already holds.
            instance.isSuccess = isSuccessResult ?: instance.isSuccess
            // Assign property seamlessLoginData which has a different name in the JSON.
            if (seamlessLoginData_Set) {
                instance.seamlessLoginData = seamlessLoginDataResult
            }
            // Assign property selectedCustomerPermissions which has a different name in the JSON.
            if (selectedCustomerPermissions_Set) {
                instance.selectedCustomerPermissions = selectedCustomerPermissionsResult
            }
            instance.tokenStatus = tokenStatusResult ?: instance.tokenStatus
            // Assign property urlToken which has a different name in the JSON.
            if (urlToken_Set) {
                instance.urlToken = tokenRedirectUrlResult
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetFogShieldDeviceGroupsResponse?) {
        // A null value cannot be written here; nullSafe() is needed to write nulls.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every name is written even when its value is null, in the same order as the option list.
        writer.beginObject()
        writer.name("DeviceGroupList")
        listOfFogShieldDeviceGroupAdapter.toJson(writer, value_.deviceGroups)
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
