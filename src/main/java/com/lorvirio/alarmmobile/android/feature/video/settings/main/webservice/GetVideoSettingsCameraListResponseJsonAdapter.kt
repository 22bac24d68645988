/*
 * Reads and writes GetVideoSettingsCameraListResponse as JSON with Moshi. fromJson walks the
 * object once, matches each key to its index in options and keeps the values in locals. It then
 * builds the instance and copies the inherited status fields onto it. A bit mask records whether
 * CameraList was seen, which picks either the plain constructor or Kotlin's default-argument
 * constructor. The reflective lookup of that second constructor is cached in constructorRef.
 * toJson writes all eight keys in one fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.main.webservice

import com.lorvirio.alarmmobile.android.feature.video.settings.main.model.VideoSettingsDeviceItemDataModel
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

class GetVideoSettingsCameraListResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetVideoSettingsCameraListResponse>() {
    /**
     * The key order fixes the branch indices in fromJson: index 0 is CameraList and index 7 is
     * TokenRedirectUrl, which fills urlToken. Reordering this list means renumbering those
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "CameraList",
        "DidSeamlesslyLogin",
        "ErrorMessage",
        "Success",
        "SeamlessLoginData",
        "SelectedCustomerPermissions",
        "TokenStatus",
        "TokenRedirectUrl",
    )

    /**
     * Each delegate adapter is resolved once per adapter instance. The last argument names the
     * property only for Moshi's error messages.
     */
    private val listOfVideoSettingsDeviceItemDataModelAdapter: JsonAdapter<List<VideoSettingsDeviceItemDataModel>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                VideoSettingsDeviceItemDataModel::class.java,
            ),
            emptySet(),
            "cameras",
        )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "didSeamlesslyLogin",
    )

    /**
     * ErrorMessage and TokenRedirectUrl share this adapter, since both are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "errorMessage",
    )

    /**
     * Success is decoded through the ForceStringToBoolean qualifier, so Moshi uses whatever
     * adapter is registered for that annotation instead of the plain boolean adapter.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!,
        setOf(ForceStringToBoolean()),
        "isSuccess",
    )

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> = moshi.adapter(
        SeamlessLoginData::class.java,
        emptySet(),
        "seamlessLoginData",
    )

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> = moshi.adapter(
        CustomerPermissionItem::class.java,
        emptySet(),
        "selectedCustomerPermissions",
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "tokenStatus",
    )

    /**
     * Concurrent first calls may each perform the lookup. Each of them stores an equivalent
     * constructor, and later calls reuse the cached one.
     */
    @Volatile
    private var constructorRef: Constructor<GetVideoSettingsCameraListResponse>? = null

    /**
     * Names the adapter after its target type.
     */
    override fun toString(): String =
        buildString(56) {
            append("GeneratedJsonAdapter(")
            append("GetVideoSettingsCameraListResponse")
            append(')')
        }

    override fun fromJson(reader: JsonReader): GetVideoSettingsCameraListResponse {
        var cameras: List<VideoSettingsDeviceItemDataModel>? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        // The Set flags tell an explicit JSON null apart from a missing key. Only a key that was
        // present overwrites the matching nullable field, even when its value is null.
        var errorMessageSet = false
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var seamlessLoginDataSet = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var selectedCustomerPermissionsSet = false
        var tokenStatus: Int? = null
        // Holds the TokenRedirectUrl value, which is later assigned to the urlToken property.
        var urlToken: String? = null
        var urlTokenSet = false
        // Each set bit marks a constructor parameter that falls back to its default value
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for CameraList throws an exception naming both the property and
                    // the key; it does not fall back to the empty default.
                    cameras = listOfVideoSettingsDeviceItemDataModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "cameras",
                        "CameraList",
                        reader,
                    )
                    // Clears bit 0, the cameras parameter, so its default is not applied. For
                    // example, -1 becomes 0xfffffffe, the exact value tested after the loop.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "didSeamlesslyLogin",
                        "DidSeamlesslyLogin",
                        reader,
                    )
                }
                2 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                3 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isSuccess",
                        "Success",
                        reader,
                    )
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
                    tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "tokenStatus",
                        "TokenStatus",
                        reader,
                    )
                }
                7 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields in the
                    // reply do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When CameraList was read, the plain constructor is enough. When it was missing, mask is
        // still -1, so bit 0 is set and the default-argument constructor replaces the null cameras
        // with emptyList().
        val instance = if (mask == 0xfffffffe.toInt()) {
            GetVideoSettingsCameraListResponse(
                cameras = cameras!!,
            )
        } else {
            val localConstructor = constructorRef ?: GetVideoSettingsCameraListResponse::class.java
                .getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            // The arguments follow the looked-up signature: the cameras list (null when absent),
            // the mask as an int, and null in the DefaultConstructorMarker slot.
            localConstructor.newInstance(
                cameras,
                mask,
                null,
            )
        }
        instance.apply {
            // When the key was missing its local is still null, so the non-null fields keep
            // whatever value the instance already holds.
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
            if (errorMessageSet) {
                this.errorMessage = errorMessage
            }
            // Same fallback as above: a missing Success key leaves the instance's existing
            // isSuccess untouched.
            this.isSuccess = isSuccess ?: this.isSuccess
            if (seamlessLoginDataSet) {
                this.seamlessLoginData = seamlessLoginData
            }
            if (selectedCustomerPermissionsSet) {
                this.selectedCustomerPermissions = selectedCustomerPermissions
            }
            // A missing TokenStatus key leaves the instance's tokenStatus unchanged.
            this.tokenStatus = tokenStatus ?: this.tokenStatus
            if (urlTokenSet) {
                this.urlToken = urlToken
            }
        }
        return instance
    }

    override fun toJson(
        writer: JsonWriter,
        value: GetVideoSettingsCameraListResponse?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes every key in options order. Nullable fields go to their nullable adapters, so a
        // null value is passed on to the writer instead of being skipped here.
        writer.beginObject()
        writer.name("CameraList")
        listOfVideoSettingsDeviceItemDataModelAdapter.toJson(writer, value.cameras)
        writer.name("DidSeamlesslyLogin")
        booleanAdapter.toJson(writer, value.didSeamlesslyLogin)
        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(writer, value.errorMessage)
        writer.name("Success")
        // Success is written through the same ForceStringToBoolean-qualified adapter that reads
        // it.
        booleanAtForceStringToBooleanAdapter.toJson(writer, value.isSuccess)
        writer.name("SeamlessLoginData")
        nullableSeamlessLoginDataAdapter.toJson(writer, value.seamlessLoginData)
        writer.name("SelectedCustomerPermissions")
        nullableCustomerPermissionItemAdapter.toJson(writer, value.selectedCustomerPermissions)
        writer.name("TokenStatus")
        intAdapter.toJson(writer, value.tokenStatus)
        writer.name("TokenRedirectUrl")
        // The urlToken property is written under the TokenRedirectUrl key, matching index 7 in
        // fromJson.
        nullableStringAdapter.toJson(writer, value.urlToken)
        writer.endObject()
    }
}
