/*
 * Converts the JSON body of a family-circle onboarding status response to and from a
 * SetFamilyCircleOnboardingStatusResponse with Moshi. Field adapters are resolved once from the
 * supplied Moshi at construction and reused in both directions. fromJson matches each key against
 * the options table by index and collects the values into locals. It then applies them to a newly
 * constructed response, so absent keys keep the object's defaults. toJson writes all eight keys
 * back with the same names and order.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.unexpectedNull

class SetFamilyCircleOnboardingStatusResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SetFamilyCircleOnboardingStatusResponse>() {
    /**
     * Position in this list is the index selectName returns, so the when branches in fromJson
     * depend on this exact order; inserting a name here shifts every later branch.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "isOnboarded",
            "DidSeamlesslyLogin",
            "ErrorMessage",
            "Success",
            "SeamlessLoginData",
            "SelectedCustomerPermissions",
            "TokenStatus",
            "TokenRedirectUrl",
        )

    /**
     * Shared by isOnboarded and TokenStatus; the last argument only names the field for Moshi's
     * lookup and messages.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "onboardingStatus",
        )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java,
            emptySet(),
            "didSeamlesslyLogin",
        )

    /**
     * Serves both ErrorMessage and TokenRedirectUrl; unlike the int and plain boolean adapters,
     * its JSON nulls are accepted rather than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "errorMessage",
        )

    /**
     * Requested with the ForceStringToBoolean qualifier, so Moshi supplies whatever adapter is
     * registered for that qualifier instead of the plain Boolean one; only the Success key uses
     * it.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java,
            setOf(ForceStringToBoolean()),
            "isSuccess",
        )

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
        moshi.adapter(
            SeamlessLoginData::class.java,
            emptySet(),
            "seamlessLoginData",
        )

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(
            CustomerPermissionItem::class.java,
            emptySet(),
            "selectedCustomerPermissions",
        )

    override fun fromJson(reader: JsonReader): SetFamilyCircleOnboardingStatusResponse? {
        // Non-null properties are held as nullable locals where null means the key never arrived,
        // so the instance default can be kept afterwards.
        var onboardingStatus: Int? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        // The Set flags separate an explicit JSON null from a missing key: {"ErrorMessage": null}
        // clears errorMessage, while omitting the key leaves its default.
        var errorMessageSet = false
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var seamlessLoginDataSet = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var selectedCustomerPermissionsSet = false
        var tokenStatus: Int? = null
        var tokenRedirectUrl: String? = null
        var tokenRedirectUrlSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            // A key repeated in the object is read again, and the later value overwrites the
            // earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a non-null property fails the whole parse through
                    // unexpectedNull, which names both the property and the JSON key.
                    onboardingStatus = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "onboardingStatus",
                        "isOnboarded",
                        reader
                    )
                }

                1 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "didSeamlesslyLogin",
                        "DidSeamlesslyLogin",
                        reader
                    )
                }
                2 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                3 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "isSuccess",
                        "Success",
                        reader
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
                    tokenStatus = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "tokenStatus",
                        "TokenStatus",
                        reader
                    )
                }
                7 -> {
                    tokenRedirectUrl = nullableStringAdapter.fromJson(reader)
                    tokenRedirectUrlSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Starting from a default-constructed response means each absent key keeps whatever value
        // that constructor gives it; for example, a body without TokenStatus leaves tokenStatus at
        // its default.
        return SetFamilyCircleOnboardingStatusResponse().also { instance ->
            instance.onboardingStatus = onboardingStatus ?: instance.onboardingStatus
            instance.didSeamlesslyLogin = didSeamlesslyLogin ?: instance.didSeamlesslyLogin
            if (errorMessageSet) {
                instance.errorMessage = errorMessage
            }
            instance.isSuccess = isSuccess ?: instance.isSuccess
            if (seamlessLoginDataSet) {
                instance.seamlessLoginData = seamlessLoginData
            }
            if (selectedCustomerPermissionsSet) {
                instance.selectedCustomerPermissions = selectedCustomerPermissions
            }
            instance.tokenStatus = tokenStatus ?: instance.tokenStatus
            if (tokenRedirectUrlSet) {
                // The JSON key TokenRedirectUrl is stored in urlToken, and toJson reads it back
                // from there.
                instance.urlToken = tokenRedirectUrl
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: SetFamilyCircleOnboardingStatusResponse?) {
        // Null input is rejected here; a caller that needs null written must wrap this adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are written with the same spelling as the options table, so the output parses back
        // through fromJson.
        writer.name("isOnboarded")
        intAdapter.toJson(writer, value.onboardingStatus)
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
        return StringBuilder(61)
            .append("GeneratedJsonAdapter(")
            .append("SetFamilyCircleOnboardingStatusResponse")
            .append(')')
            .toString()
    }
}
