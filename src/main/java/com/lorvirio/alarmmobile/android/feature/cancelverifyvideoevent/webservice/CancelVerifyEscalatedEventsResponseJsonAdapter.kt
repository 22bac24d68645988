/*
 * Converts the cancel/verify escalated-events response between JSON and
 * CancelVerifyEscalatedEventsResponse with Moshi. fromJson matches each key against a fixed
 * options table and reads its value with a delegate adapter that is built once in the constructor.
 * It records which constructor arguments were supplied in a bit mask, and which nullable
 * properties were supplied in Set flags. It then builds the object through the primary
 * constructor, or through a reflectively found defaults constructor cached in constructorRef, and
 * copies the remaining properties onto it; toJson writes all nine keys back.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.webservice

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CancelVerifyEscalatedEventsResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<CancelVerifyEscalatedEventsResponse>() {

    /**
     * The order of this list fixes the indices selectName returns in fromJson, so reordering it
     * requires renumbering the when branches; keys match case-sensitively, with "status" and
     * "actionProcessed" in lower camel case and the rest capitalised.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "status", "actionProcessed", "DidSeamlesslyLogin", "ErrorMessage",
        "Success", "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus",
        "TokenRedirectUrl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "status")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "actionProcessed")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "errorMessage")

    /**
     * Resolved through the ForceStringToBoolean qualifier, so Success is parsed by whatever
     * adapter is registered for that annotation, not by the plain boolean adapter used for the
     * other flags.
     */
    private val booleanAtForceStringToBooleanAdapter:
            JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, setOf(ForceStringToBoolean()),
            "isSuccess")

    private val nullableSeamlessLoginDataAdapter:
            JsonAdapter<SeamlessLoginData?> =
        moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter:
            JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(CustomerPermissionItem::class.java, emptySet(),
            "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "tokenStatus")

    override fun toString(): String = StringBuilder(57)
        .append("GeneratedJsonAdapter(").append("CancelVerifyEscalatedEventsResponse")
        .append(')')
        .toString()

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): CancelVerifyEscalatedEventsResponse {
        // Locals start as null so an absent key can be told apart from a present one;
        // actionProcessed starts as false because it is passed to a primitive constructor
        // parameter even when absent.
        var status: String? = null
        var actionProcessed: Boolean? = false
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        // A Set flag records that a nullable property's key appeared, so an explicit JSON null
        // overwrites the property while an absent key keeps the object's own default.
        var errorMessageSet = 0
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var seamlessLoginDataSet = 0
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var selectedCustomerPermissionsSet = 0
        var tokenStatus: Int? = null
        var tokenRedirectUrl: String? = null
        var tokenRedirectUrlSet = 0
        reader.beginObject()
        // All bits start set; each supplied constructor argument clears its own bit, bit 0 for
        // status and bit 1 for actionProcessed.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their whole value, so extra response
                    // fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    status = stringAdapter.fromJson(reader)
                    if (status == null) {
                        // An explicit null for a non-null field fails with a JsonDataException
                        // that names both the property and the JSON key.
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    actionProcessed = booleanAdapter.fromJson(reader)
                    if (actionProcessed == null)
                        throw Util.unexpectedNull("actionProcessed", "actionProcessed", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // DidSeamlesslyLogin is not a constructor parameter, so it clears no mask bit
                    // and is applied after construction.
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                    if (didSeamlesslyLogin == null)
                        throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin",
                            reader)
                }
                3 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = 1
                }
                4 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                    if (isSuccess == null)
                        throw Util.unexpectedNull("isSuccess", "Success", reader)
                }
                5 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = 1
                }
                6 -> {
                    selectedCustomerPermissions =
                            nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = 1
                }
                7 -> {
                    tokenStatus = intAdapter.fromJson(reader)
                    if (tokenStatus == null)
                        throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                }
                8 -> {
                    tokenRedirectUrl = nullableStringAdapter.fromJson(reader)
                    tokenRedirectUrlSet = 1
                }
            }
        }
        reader.endObject()
        // The mask equals 0xfffffffc only when both constructor arguments were present. For
        // example, {"status":"ok","actionProcessed":true} takes this branch, while {"status":"ok"}
        // leaves mask0 at 0xfffffffe and falls through to the defaults constructor.
        return if (mask0 == 0xfffffffc.toInt()) {
            CancelVerifyEscalatedEventsResponse(
                status = status as String,
                actionProcessed = actionProcessed as Boolean
            ).also {
                // Non-null properties keep the value the constructor assigned when their key was
                // absent; nullable ones are assigned only when their Set flag is 1.
                it.didSeamlesslyLogin = didSeamlesslyLogin ?: it.didSeamlesslyLogin
                if (errorMessageSet != 0) it.errorMessage = errorMessage
                it.isSuccess = isSuccess ?: it.isSuccess
                if (seamlessLoginDataSet != 0) it.seamlessLoginData = seamlessLoginData
                if (selectedCustomerPermissionsSet != 0) it.selectedCustomerPermissions =
                        selectedCustomerPermissions
                it.tokenStatus = tokenStatus ?: it.tokenStatus
                if (tokenRedirectUrlSet != 0) it.urlToken = tokenRedirectUrl
            }
        } else {
            // Looks up Kotlin's synthetic defaults constructor, which takes the declared arguments
            // followed by an int mask and the marker, once, and stores it for later calls.
            val localConstructor: Constructor<CancelVerifyEscalatedEventsResponse> =
                this.constructorRef ?: CancelVerifyEscalatedEventsResponse::class.java.getDeclaredConstructor(
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Bits still set in mask0 make that constructor use the declared default for those
            // parameters, so the null or false passed for a missing argument is ignored.
            localConstructor.newInstance(
                status,
                actionProcessed,
                mask0,
                null).also {
                // Mirrors the assignments in the primary-constructor branch; both branches must
                // change together when properties are added.
                it.didSeamlesslyLogin = didSeamlesslyLogin ?: it.didSeamlesslyLogin
                if (errorMessageSet != 0) it.errorMessage = errorMessage
                it.isSuccess = isSuccess ?: it.isSuccess
                if (seamlessLoginDataSet != 0) it.seamlessLoginData = seamlessLoginData
                if (selectedCustomerPermissionsSet != 0) it.selectedCustomerPermissions =
                        selectedCustomerPermissions
                it.tokenStatus = tokenStatus ?: it.tokenStatus
                if (tokenRedirectUrlSet != 0) it.urlToken = tokenRedirectUrl
            }
        }
    }

    /**
     * Volatile, so a constructor cached by one thread is visible to the others; concurrent first
     * calls may each look it up and store an equal result.
     */
    @Volatile
    private var constructorRef: Constructor<CancelVerifyEscalatedEventsResponse>? = null

    override fun toJson(writer: JsonWriter,
                        value_: CancelVerifyEscalatedEventsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes every key on each call; nullable values go through the nullable adapters, and
        // whether a null is actually emitted depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("actionProcessed")
        booleanAdapter.toJson(writer, value_.actionProcessed)
        writer.name("DidSeamlesslyLogin")
        booleanAdapter.toJson(writer, value_.didSeamlesslyLogin)
        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(writer, value_.errorMessage)
        writer.name("Success")
        booleanAtForceStringToBooleanAdapter.toJson(writer, value_.isSuccess)
        writer.name("SeamlessLoginData")
        nullableSeamlessLoginDataAdapter.toJson(writer,
            value_.seamlessLoginData)
        writer.name("SelectedCustomerPermissions")
        nullableCustomerPermissionItemAdapter.toJson(writer,
            value_.selectedCustomerPermissions)
        writer.name("TokenStatus")
        intAdapter.toJson(writer, value_.tokenStatus)
        // The urlToken property is written under TokenRedirectUrl, matching how fromJson reads it.
        writer.name("TokenRedirectUrl")
        nullableStringAdapter.toJson(writer,
            value_.urlToken)
        writer.endObject()
    }
}
