/*
 * Reads and writes PersistAppSessionResponse as JSON with Moshi, mapping capitalised wire keys
 * such as Success and TokenRedirectUrl to the response properties. fromJson matches each key
 * against a fixed options table and decodes the value into a local variable. It then copies the
 * locals onto a newly constructed response, so fields missing from the JSON keep their constructor
 * defaults. Non-null fields fall back with the elvis operator. Nullable fields are tracked in a
 * bitmask so that an explicit JSON null can be told apart from a missing key. toJson always writes
 * all seven keys.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PersistAppSessionResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PersistAppSessionResponse>() {
    /**
     * The position of each name is its case number in the when of fromJson, so reordering names
     * requires renumbering those branches and the bitmask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("DidSeamlesslyLogin",
            "ErrorMessage",
            "Success",
            "SeamlessLoginData",
            "SelectedCustomerPermissions",
            "TokenStatus",
            "TokenRedirectUrl")

    /**
     * The final argument only names the property in error messages raised by the adapter.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "didSeamlesslyLogin")

    /**
     * Shared by ErrorMessage and TokenRedirectUrl, which are both nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "errorMessage")

    /**
     * Qualified by ForceStringToBoolean, so Success is decoded by whatever adapter this Moshi
     * instance registers for that annotation, not the plain Boolean one.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
            moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
            moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tokenStatus")

    override fun toString(): String = "GeneratedJsonAdapter(PersistAppSessionResponse)"

    override fun fromJson(reader: JsonReader): PersistAppSessionResponse {
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var urlToken: String? = null

        // Bitmask of the nullable keys that appeared. Bit n matches option index n, so
        // ErrorMessage (index 1) sets 0b10 and TokenRedirectUrl (index 6) sets 0b1000000.
        var set0 = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                    // A non-null field rejects an explicit JSON null with a JsonDataException that
                    // names both the property and the JSON key.
                    if (didSeamlesslyLogin == null) {
                        throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                    }
                }
                1 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    // Presence is recorded even when the value is null, so that a JSON null
                    // replaces the default.
                    set0 = set0 or 0b10
                }
                2 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                    if (isSuccess == null) {
                        throw Util.unexpectedNull("isSuccess", "Success", reader)
                    }
                }
                3 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    set0 = set0 or 0b1000
                }
                4 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    set0 = set0 or 0b10000
                }
                5 -> {
                    tokenStatus = intAdapter.fromJson(reader)
                    if (tokenStatus == null) {
                        throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                    }
                }
                6 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    set0 = set0 or 0b1000000
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Builds the response with the no-arg constructor and overwrites only what was read. For
        // example, {"Success":true} leaves errorMessage, tokenStatus and the other fields at their
        // defaults.
        return PersistAppSessionResponse().apply {
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
            // A clear bit means the key was absent, so the default is kept. A set bit means the
            // parsed value wins, even when it is null.
            this.errorMessage = if (set0 and 0b10 == 0) {
                this.errorMessage
            } else {
                errorMessage
            }
            this.isSuccess = isSuccess ?: this.isSuccess
            this.seamlessLoginData = if (set0 and 0b1000 == 0) {
                this.seamlessLoginData
            } else {
                seamlessLoginData
            }
            this.selectedCustomerPermissions = if (set0 and 0b10000 == 0) {
                this.selectedCustomerPermissions
            } else {
                selectedCustomerPermissions
            }
            this.tokenStatus = tokenStatus ?: this.tokenStatus
            this.urlToken = if (set0 and 0b1000000 == 0) {
                this.urlToken
            } else {
                urlToken
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: PersistAppSessionResponse?) {
        // A null response is refused here; to emit JSON null, callers must wrap the adapter with
        // nullSafe().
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
        // The urlToken property goes under the TokenRedirectUrl key, mirroring option index 6 on
        // the read side.
        nullableStringAdapter.toJson(writer, value_.urlToken)
        writer.endObject()
    }
}
