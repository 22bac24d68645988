/*
 * Converts RemovedParticipantResult to and from JSON, covering its two constructor properties and
 * seven further response fields that are assigned on the object after it is built. fromJson reads
 * every known name into a local variable. It uses the primary constructor when status was present;
 * otherwise it uses a cached default-argument constructor, so status falls back to false. An apply
 * block then copies the other fields: non-nullable ones only when read, and nullable ones whenever
 * their name appeared, even with an explicit null. toJson writes all nine names in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RemovedParticipantResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemovedParticipantResult>() {

    /**
     * Indices here drive the when branches in fromJson. The names are matched exactly as written,
     * including the capitalised ones.
     */
    private val options = JsonReader.Options.of(
        "status",
        "statusMessage",
        "DidSeamlesslyLogin",
        "ErrorMessage",
        "Success",
        "SeamlessLoginData",
        "SelectedCustomerPermissions",
        "TokenStatus",
        "TokenRedirectUrl"
    )

    /**
     * Shared by status and DidSeamlesslyLogin.
     */
    private val booleanAdapter = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "status"
    )
    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "statusMessage"
    )
    /**
     * Shared by ErrorMessage and TokenRedirectUrl, both of which accept null.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "errorMessage"
    )
    /**
     * Success goes through the adapter Moshi supplies for the ForceStringToBoolean qualifier, not
     * the plain Boolean adapter.
     */
    private val booleanAtForceStringToBooleanAdapter = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType,
        setOf(ForceStringToBoolean()),
        "isSuccess"
    )
    private val nullableSeamlessLoginDataAdapter = moshi.adapter<SeamlessLoginData?>(
        SeamlessLoginData::class.java,
        emptySet(),
        "seamlessLoginData"
    )
    private val nullableCustomerPermissionItemAdapter = moshi.adapter<CustomerPermissionItem?>(
        CustomerPermissionItem::class.java,
        emptySet(),
        "selectedCustomerPermissions"
    )
    private val intAdapter = moshi.adapter<Int>(
        Int::class.javaPrimitiveType,
        emptySet(),
        "tokenStatus"
    )

    /**
     * Caches the reflective default-argument constructor across calls, and Volatile publishes it
     * to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<RemovedParticipantResult>? = null

    override fun fromJson(reader: JsonReader): RemovedParticipantResult? {
        // Bit 0 is cleared once status has been read.
        var bitMask1 = -1
        // Starts as false, but when status is absent the constructor default is applied through
        // the mask anyway.
        var status: Boolean? = false
        var statusMessage: String? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        // Each Set flag separates "absent" from "explicitly null" for a nullable field, so only a
        // field that actually appears in the JSON overwrites the object's value.
        var errorMessageSet = false
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var seamlessLoginDataSet = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var selectedCustomerPermissionsSet = false
        var tokenStatus: Int? = null
        var urlToken: String? = null
        var urlTokenSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    status = booleanAdapter.fromJson(reader)
                    status ?: throw Util.unexpectedNull(
                        "status",
                        "status",
                        reader
                    )
                    bitMask1 = bitMask1 and 1.inv()
                }
                1 -> {
                    // statusMessage has no default, so it uses no mask bit; its absence is
                    // detected after the loop and throws there.
                    statusMessage = stringAdapter.fromJson(reader)
                    statusMessage ?: throw Util.unexpectedNull(
                        "statusMessage",
                        "statusMessage",
                        reader
                    )
                }
                2 -> {
                    // DidSeamlesslyLogin rejects JSON null, unlike the nullable fields below.
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                    didSeamlesslyLogin ?: throw Util.unexpectedNull(
                        "didSeamlesslyLogin",
                        "DidSeamlesslyLogin",
                        reader
                    )
                }
                3 -> {
                    // Null is accepted here, and the flag records that the name appeared.
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                4 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                    isSuccess ?: throw Util.unexpectedNull(
                        "isSuccess",
                        "Success",
                        reader
                    )
                }
                5 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                6 -> {
                    selectedCustomerPermissions =
                        nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                7 -> {
                    // TokenStatus must be a non-null int; a JSON null throws.
                    tokenStatus = intAdapter.fromJson(reader)
                    tokenStatus ?: throw Util.unexpectedNull(
                        "tokenStatus",
                        "TokenStatus", reader
                    )
                }
                8 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }
            }
        }
        reader.endObject()
        // For {"status":true,"statusMessage":"ok"}, bit 0 is cleared and the mask becomes -2 =
        // 1.inv(), so the primary constructor is used. Without "status", the mask stays -1 and the
        // else branch runs.
        return if (bitMask1 == 1.inv()) {
            RemovedParticipantResult(
                status = status!!,
                statusMessage = statusMessage ?: throw Util.missingProperty(
                    "statusMessage",
                    "statusMessage",
                    reader
                )
            )
        } else {
            // The parameter types match the synthetic constructor: two properties, the int mask
            // and the marker type. The result is stored once it has been found.
            val localConstructor = this.constructorRef
                ?: RemovedParticipantResult::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // A missing statusMessage throws in this branch too, before the constructor is
            // invoked.
            statusMessage ?: throw Util.missingProperty(
                "statusMessage", "statusMessage", reader
            )
            // Passing the mask makes status use its default, and the trailing null fills the
            // marker parameter.
            localConstructor.newInstance(
                status,
                statusMessage,
                bitMask1,
                null
            )
        }.apply {
            // For non-nullable fields, an unread value (a null local) leaves whatever the
            // constructed object already holds.
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
            // For nullable fields, the flag lets an explicit JSON null replace the current value.
            if (errorMessageSet) {
                this.errorMessage = errorMessage
            }
            this.isSuccess = isSuccess ?: this.isSuccess
            if (seamlessLoginDataSet) {
                this.seamlessLoginData = seamlessLoginData
            }
            if (selectedCustomerPermissionsSet) {
                this.selectedCustomerPermissions = selectedCustomerPermissions
            }
            this.tokenStatus = tokenStatus ?: this.tokenStatus
            if (urlTokenSet) {
                this.urlToken = urlToken
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: RemovedParticipantResult?) {
        // A null value is rejected; use nullSafe() to write nullable values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        booleanAdapter.toJson(writer, value.status)
        writer.name("statusMessage")
        stringAdapter.toJson(writer, value.statusMessage)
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
        // The urlToken property is written under TokenRedirectUrl, the same name it is read from
        // in fromJson.
        writer.name("TokenRedirectUrl")
        nullableStringAdapter.toJson(writer, value.urlToken)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter" + "(RemovedParticipantResult)"
    }
}
