/*
 * Parses and writes GetPrimaryAssociatedVideoDeviceIdResponse JSON by hand with Moshi, covering
 * the class's own field plus the BaseResponse fields. fromJson collects every known key into
 * locals and builds the object once the closing brace is reached. It uses the plain constructor
 * when the id was present, or the Kotlin default-arguments constructor when it was not. Inherited
 * fields are then assigned onto the result. toJson writes all eight keys in the same order as the
 * options table.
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

import java.lang.reflect.Constructor

@Suppress("unused")
class GetPrimaryAssociatedVideoDeviceIdResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetPrimaryAssociatedVideoDeviceIdResponse>() {
    /**
     * The position of each name here is the index that selectName returns, so the when branches in
     * fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("PrimaryAssociatedVideoDeviceId",
        "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData", "SelectedCustomerPermissions",
        "TokenStatus", "TokenRedirectUrl")

    /**
     * This adapter is also used for TokenStatus in both directions, not only for the id.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "primaryAssociatedVideoDeviceId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "didSeamlesslyLogin")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "errorMessage")

    /**
     * Success is read through the ForceStringToBoolean qualifier, while DidSeamlesslyLogin uses
     * the plain boolean adapter.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
        moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    @Volatile
    private var constructorRef: Constructor<GetPrimaryAssociatedVideoDeviceIdResponse>? = null

    override fun fromJson(reader: JsonReader): GetPrimaryAssociatedVideoDeviceIdResponse {
        // The starting 0 is only a placeholder; when the key is missing, the mask makes the
        // constructor use the property's own default.
        var primaryAssociatedVideoDeviceId: Int? = 0
        // Bit 0 of the mask stays set while PrimaryAssociatedVideoDeviceId is unseen, which marks
        // that parameter as "use default" for the synthetic constructor.
        var mask0 = -1
        reader.beginObject()
        var errorMessage: String? = null
        var errorMessageSet = false
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var seamlessLoginDataSet = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var selectedCustomerPermissionsSet = false
        var urlToken: String? = null
        var urlTokenSet = false
        var didSeamlesslyLogin: Boolean? = null
        var tokenStatus: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in the options table are skipped with their values, so extra fields
                    // in the response are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for the id is rejected with an exception instead of
                    // falling back to the default.
                    primaryAssociatedVideoDeviceId = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("primaryAssociatedVideoDeviceId",
                            "PrimaryAssociatedVideoDeviceId", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                2 -> {
                    // The Set flags let an explicit null overwrite the inherited value, while an
                    // absent key leaves that value untouched.
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                3 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("isSuccess", "Success", reader)
                }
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
            }
        }
        reader.endObject()
        val result: GetPrimaryAssociatedVideoDeviceIdResponse =
            if (mask0 == 0xfffffffe.toInt()) {
                GetPrimaryAssociatedVideoDeviceIdResponse(
                    primaryAssociatedVideoDeviceId as Int
                )
            } else {
                // Missing values are filled in through the synthetic default-arguments constructor
                val localConstructor: Constructor<GetPrimaryAssociatedVideoDeviceIdResponse> =
                    constructorRef
                        ?: GetPrimaryAssociatedVideoDeviceIdResponse::class.java.getDeclaredConstructor(
                            Int::class.java,
                            Int::class.java,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                        ).also { constructorRef = it }
                // The arguments follow the Kotlin synthetic constructor layout: the placeholder
                // value, the default mask, and null for the DefaultConstructorMarker.
                localConstructor.newInstance(primaryAssociatedVideoDeviceId, mask0, null)
            }
        // Non-null fields that were never read keep whatever value the constructed object already
        // holds, because of the elvis fallback.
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

    override fun toJson(writer: JsonWriter, value: GetPrimaryAssociatedVideoDeviceIdResponse?) {
        if (value == null) {
            // Null is refused here; writing a null value needs the nullSafe wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("PrimaryAssociatedVideoDeviceId")
        intAdapter.toJson(writer, value.primaryAssociatedVideoDeviceId)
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

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "GetPrimaryAssociatedVideoDeviceIdResponse" + ")"
    }
}
