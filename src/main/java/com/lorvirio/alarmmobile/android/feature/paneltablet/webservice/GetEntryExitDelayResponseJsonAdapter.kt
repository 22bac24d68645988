/*
 * Reads and writes GetEntryExitDelayResponse as a JSON object with Moshi. fromJson matches each
 * key against a fixed options table and hands each value to a per-type adapter. It also tracks
 * which keys appeared: a bitmask covers the six delay values passed to the constructor, and flags
 * cover the nullable properties set afterwards. The instance is built first, either through the
 * plain constructor or, when some delays are missing, through a reflected defaults constructor
 * that is cached after its first lookup; the remaining properties are then assigned onto it.
 * toJson writes all thirteen keys back under the same JSON names.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.webservice

import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class GetEntryExitDelayResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetEntryExitDelayResponse>() {

    /**
     * Order matters here, because selectName returns the position in this list and the when
     * branches in fromJson are keyed by those positions, so inserting or reordering a name shifts
     * every branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "EntryDelay1",
        "EntryDelay2",
        "ExitDelay",
        "EntryDelay1Stay",
        "EntryDelay2Stay",
        "ExitDelayStay",
        "DidSeamlesslyLogin",
        "ErrorMessage",
        "Success",
        "SeamlessLoginData",
        "SelectedCustomerPermissions",
        "TokenStatus",
        "TokenRedirectUrl"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!,
        emptySet(),
        "entryDelay1"
    )
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "didSeamlesslyLogin"
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "errorMessage"
    )
    /**
     * This adapter is looked up with a qualifier annotation instance, so Moshi returns the adapter
     * registered for that qualifier rather than the plain boolean adapter used for
     * DidSeamlesslyLogin; Success is read and written only through it.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType!!,
            setOf(GetEntryExitDelayResponseJsonAdapterForceStringToBooleanImpl()),
            "isSuccess"
        )
    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
        moshi.adapter(
            SeamlessLoginData::class.java,
            emptySet(),
            "seamlessLoginData"
        )
    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(
            CustomerPermissionItem::class.java,
            emptySet(),
            "selectedCustomerPermissions"
        )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "tokenStatus"
    )

    /**
     * Holds the reflected defaults constructor after its first use so later parses skip
     * getDeclaredConstructor; being volatile makes a stored reference visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<GetEntryExitDelayResponse>? = null

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("GetEntryExitDelayResponse").append(')')
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): GetEntryExitDelayResponse {
        // Unread delays keep these zeros, but on the defaults-constructor path the still-set mask
        // bits make Kotlin ignore these arguments and use the declared defaults instead.
        var entryDelay1: Long? = 0L
        var entryDelay2: Long? = 0L
        var exitDelay: Long? = 0L
        var entryDelay1Stay: Long? = 0L
        var entryDelay2Stay: Long? = 0L
        var exitDelayStay: Long? = 0L
        // Null here means the key never appeared, so the instance keeps its own initial value for
        // the property.
        var didSeamlesslyLogin_: Boolean? = null
        var errorMessage: String? = null
        var isSuccess_: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus_: Int? = null
        var urlToken: String? = null
        // Each constructor parameter read from JSON clears its bit; all six cleared means no defaults are needed
        var mask0 = -1
        // These flags separate an absent key from an explicit JSON null: a null that was present
        // still overwrites the property, while an absent key leaves it untouched.
        var errorMessageSet = 0
        var seamlessLoginDataSet = 0
        var selectedCustomerPermissionsSet = 0
        var urlTokenSet = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null for a non-null property throws instead of falling back to a
                    // default.
                    entryDelay1 = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entryDelay1", "EntryDelay1", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    entryDelay2 = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entryDelay2", "EntryDelay2", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    exitDelay = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exitDelay", "ExitDelay", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    entryDelay1Stay = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entryDelay1Stay", "EntryDelay1Stay", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    entryDelay2Stay = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entryDelay2Stay", "EntryDelay2Stay", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    exitDelayStay = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exitDelayStay", "ExitDelayStay", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    didSeamlesslyLogin_ = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                }
                7 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = 1
                }
                8 -> {
                    isSuccess_ = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                }
                9 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = 1
                }
                10 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = 1
                }
                11 -> {
                    // tokenStatus is a non-null Int, so a null value throws, while an absent key
                    // leaves the instance's own value in place.
                    tokenStatus_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                }
                12 -> {
                    // TokenRedirectUrl fills urlToken, sharing the nullable string adapter with
                    // ErrorMessage.
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = 1
                }
            }
        }

        reader.endObject()

        // 0xffffffc0 is -1 with the low six bits cleared, meaning every delay key was present.
        // Example: if only EntryDelay1 and ExitDelay are present, -1 and ~1 and ~4 gives
        // 0xfffffffa, which fails this test and takes the else branch with bits 1, 3, 4 and 5
        // still set.
        val instance = if (mask0 == 0xffffffc0.toInt()) {
            GetEntryExitDelayResponse(
                entryDelay1!!,
                entryDelay2!!,
                exitDelay!!,
                entryDelay1Stay!!,
                entryDelay2Stay!!,
                exitDelayStay!!
            )
        } else {

            // The signature is the six longs, then the mask Int, then the marker type that Kotlin
            // gives its synthetic defaults constructor; newInstance below passes mask0 for the
            // mask and null for the marker.
            val localConstructorRef = this.constructorRef ?: GetEntryExitDelayResponse::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }

            localConstructorRef.newInstance(
                entryDelay1, entryDelay2, exitDelay, entryDelay1Stay, entryDelay2Stay, exitDelayStay, mask0, null
            )
        }
        // Properties outside the constructor are assigned after construction, so they override
        // whatever values the constructor initialised.
        instance.didSeamlesslyLogin = didSeamlesslyLogin_ ?: instance.didSeamlesslyLogin
        if (errorMessageSet == 1) {
            instance.errorMessage = errorMessage
        }
        instance.isSuccess = isSuccess_ ?: instance.isSuccess
        if (seamlessLoginDataSet == 1) {
            instance.seamlessLoginData = seamlessLoginData
        }
        if (selectedCustomerPermissionsSet == 1) {
            instance.selectedCustomerPermissions = selectedCustomerPermissions
        }
        instance.tokenStatus = tokenStatus_ ?: instance.tokenStatus
        if (urlTokenSet == 1) {
            instance.urlToken = urlToken
        }
        return instance
    }

    /**
     * A null value is rejected. Every key is written, including the nullable ones, and urlToken
     * goes out as TokenRedirectUrl, so the output keys match the names fromJson accepts.
     */
    @Throws(IOException::class)
    override fun toJson(
        writer: JsonWriter,
        value_: GetEntryExitDelayResponse?
    ): Unit = (value_ ?: throw NullPointerException(
        "value_ was null! Wrap in .nullSafe() to write nullable values."
    )).run {
        writer.beginObject()
        writer.name("EntryDelay1")
        longAdapter.toJson(writer, entryDelay1)
        writer.name("EntryDelay2")
        longAdapter.toJson(writer, entryDelay2)
        writer.name("ExitDelay")
        longAdapter.toJson(writer, exitDelay)
        writer.name("EntryDelay1Stay")
        longAdapter.toJson(writer, entryDelay1Stay)
        writer.name("EntryDelay2Stay")
        longAdapter.toJson(writer, entryDelay2Stay)
        writer.name("ExitDelayStay")
        longAdapter.toJson(writer, exitDelayStay)
        writer.name("DidSeamlesslyLogin")
        booleanAdapter.toJson(writer, didSeamlesslyLogin)
        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(writer, errorMessage)
        writer.name("Success")
        booleanAtForceStringToBooleanAdapter.toJson(writer, isSuccess)
        writer.name("SeamlessLoginData")
        nullableSeamlessLoginDataAdapter.toJson(writer, seamlessLoginData)
        writer.name("SelectedCustomerPermissions")
        nullableCustomerPermissionItemAdapter.toJson(writer, selectedCustomerPermissions)
        writer.name("TokenStatus")
        intAdapter.toJson(writer, tokenStatus)
        writer.name("TokenRedirectUrl")
        nullableStringAdapter.toJson(writer, urlToken)
        writer.endObject()
    }
}
