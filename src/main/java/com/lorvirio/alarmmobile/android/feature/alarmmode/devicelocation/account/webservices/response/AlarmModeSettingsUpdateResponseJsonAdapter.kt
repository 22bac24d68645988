/*
 * Reads and writes AlarmModeSettingsUpdateResponse as a JSON object with Moshi, mapping eight
 * capitalized keys onto the response's properties. fromJson reads each key into a local variable
 * and builds the object through its constructor, where Settings is the only constructor argument.
 * It then assigns the other seven properties, and any key that was absent keeps the value the
 * instance was built with. The child adapters are resolved once from the Moshi instance when the
 * adapter is created and reused on every call. The reflective defaults constructor is looked up on
 * first need and cached. toJson writes all eight keys in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.webservices.response

import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.model.AlarmModeAccountLocationSharingSettingsModel
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AlarmModeSettingsUpdateResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<AlarmModeSettingsUpdateResponse>() {

    /**
     * selectName returns the index of the matched name in this list, so this order must match the
     * when branches 0 to 7 in fromJson; a name that is not listed returns -1.
     */
    private val options: JsonReader.Options = JsonReader
            .Options
            .of(
                    "Settings",
                    "DidSeamlesslyLogin",
                    "ErrorMessage",
                    "Success",
                    "SeamlessLoginData",
                    "SelectedCustomerPermissions",
                    "TokenStatus",
                    "TokenRedirectUrl"
            )

    private val alarmModeAccountLocationSharingSettingsModelAdapter:
            JsonAdapter<AlarmModeAccountLocationSharingSettingsModel> = moshi
            .adapter(
                    AlarmModeAccountLocationSharingSettingsModel::class.java,
                    emptySet(),
                    "alarmModeAccountLocationSharingSettingsModel"
            )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi
            .adapter(Boolean::class.javaPrimitiveType, emptySet(), "didSeamlesslyLogin")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi
            .adapter(String::class.java, emptySet(), "errorMessage")

    /**
     * Success is read and written through whatever adapter Moshi resolves for the
     * ForceStringToBooleanImpl qualifier, not through the plain booleanAdapter used for
     * DidSeamlesslyLogin.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(
                    Boolean::class.javaPrimitiveType,
                    setOf(ForceStringToBooleanImpl.INSTANCE),
                    "isSuccess"
            )

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> = moshi
            .adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val customerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> = moshi
            .adapter(
                    CustomerPermissionItem::class.java,
                    emptySet(),
                    "selectedCustomerPermissions"
            )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
            Int::class.javaPrimitiveType,
            emptySet(),
            "tokenStatus"
    )

    @Volatile
    private var constructorRef: Constructor<AlarmModeSettingsUpdateResponse>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"AlarmModeSettingsUpdateResponse"})"
    }

    override fun fromJson(reader: JsonReader): AlarmModeSettingsUpdateResponse {
        // Bit mask for the defaults constructor. All bits start set, meaning every parameter takes
        // its default, and bit 0 is cleared once Settings has been read.
        var mask0 = -1

        reader.beginObject()

        var settings: AlarmModeAccountLocationSharingSettingsModel? = null

        var didSeamlesslyLogin: Boolean? = null

        var errorMessage: String? = null

        var isSuccess: Boolean? = null

        var seamlessLoginData: SeamlessLoginData? = null

        var selectedCustomerPermissions: CustomerPermissionItem? = null

        var tokenStatus: Int? = null

        var tokenUrl: String? = null

        // These flags tell an explicit JSON null apart from an absent key for the four nullable
        // properties. An explicit null is assigned to the instance, while an absent key leaves the
        // instance's own value in place.
        var seamlessLoginDataSet = false
        var custPermsSet = false
        var errorMessageSet = false
        var tokenUrlSet = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    settings = alarmModeAccountLocationSharingSettingsModelAdapter
                            .fromJson(reader)
                    if (settings == null) {
                        // Settings may be absent but may not be null. A null value fails with an
                        // error that names both the Kotlin property and the JSON key.
                        throw Util.unexpectedNull("alarmModeAccountLocationSharingSettingsModel",
                                "Settings",
                                reader)
                    }
                    mask0 = mask0 and 0x1.inv()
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
                    selectedCustomerPermissions = customerPermissionItemAdapter.fromJson(reader)
                    custPermsSet = true
                }
                6 -> {
                    tokenStatus = intAdapter.fromJson(reader)
                    if (tokenStatus == null) {
                        throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                    }
                }
                7 -> {
                    tokenUrl = nullableStringAdapter.fromJson(reader)
                    tokenUrlSet = true
                }
            }
        }
        reader.endObject()
        // All constructor parameters present: call it directly, otherwise use the defaults constructor
        val localInstance = if (mask0 == 0x1.inv()) {
            AlarmModeSettingsUpdateResponse(
                    checkNotNull(settings))
        } else {
            // Finds the constructor that takes the settings model, an int mask and the marker type
            // by reflection, but only on first use. Later calls reuse it through constructorRef.
            val localConstructor = constructorRef
                    ?: AlarmModeSettingsUpdateResponse::class.java.getDeclaredConstructor(
                            AlarmModeAccountLocationSharingSettingsModel::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
            constructorRef = localConstructor
            localConstructor.newInstance(settings, mask0, null)
        }
        // For non-null properties, the elvis fallback keeps the value the instance was built with
        // when the key was missing. Explicit nulls for these keys were already rejected inside the
        // loop.
        localInstance.didSeamlesslyLogin = didSeamlesslyLogin ?: localInstance.didSeamlesslyLogin
        if (errorMessageSet) {
            localInstance.errorMessage = errorMessage
        }
        localInstance.isSuccess = isSuccess ?: localInstance.isSuccess
        if (seamlessLoginDataSet) {
            localInstance.seamlessLoginData = seamlessLoginData
        }
        if (custPermsSet) {
            localInstance.selectedCustomerPermissions = selectedCustomerPermissions
        }
        localInstance.tokenStatus = tokenStatus
                ?: localInstance.tokenStatus
        // The TokenRedirectUrl value is read into tokenUrl and stored on the urlToken property,
        // sharing the same nullable string adapter as ErrorMessage.
        if (tokenUrlSet) {
            localInstance.urlToken = tokenUrl
        }
        return localInstance
    }

    override fun toJson(writer: JsonWriter, value_: AlarmModeSettingsUpdateResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        // Every property is written on each call in this fixed key order. With Moshi's default
        // writer settings, a property whose value is null has its key dropped unless
        // serializeNulls is enabled.
        writer.beginObject()
        writer.name("Settings")
        alarmModeAccountLocationSharingSettingsModelAdapter
                .toJson(writer, value_.alarmModeAccountLocationSharingSettingsModel)
        writer.name("DidSeamlesslyLogin")
        booleanAdapter.toJson(writer, value_.didSeamlesslyLogin)
        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(writer, value_.errorMessage)
        writer.name("Success")
        booleanAtForceStringToBooleanAdapter.toJson(writer, value_.isSuccess)
        writer.name("SeamlessLoginData")
        nullableSeamlessLoginDataAdapter.toJson(writer, value_.seamlessLoginData)
        writer.name("SelectedCustomerPermissions")
        customerPermissionItemAdapter.toJson(writer, value_.selectedCustomerPermissions)
        writer.name("TokenStatus")
        intAdapter.toJson(writer, value_.tokenStatus)
        writer.name("TokenRedirectUrl")
        nullableStringAdapter.toJson(writer, value_.urlToken)
        writer.endObject()
    }
}
