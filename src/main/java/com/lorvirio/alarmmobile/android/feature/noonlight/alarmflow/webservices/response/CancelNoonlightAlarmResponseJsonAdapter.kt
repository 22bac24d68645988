/*
 * Converts CancelNoonlightAlarmResponse to and from JSON with Moshi, passing each field to a
 * per-type adapter that is built once from the Moshi instance. fromJson reads the keys into local
 * variables and bitmasks, builds the object from noonlightAlarm, and then copies the inherited
 * SafetyButtonResponse properties onto it. toJson writes all eight keys back in a fixed order. The
 * only mutable state shared between calls is the cached constructor in constructorRef. Keys
 * outside the options list are skipped on read and never written.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.webservices.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonAlarmResponse
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CancelNoonlightAlarmResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<CancelNoonlightAlarmResponse>() {

    /**
     * Order matters: selectName returns the index of the matched key in this list, and the when
     * branches in fromJson are numbered to match, so inserting or reordering a name shifts every
     * branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("noonlightAlarm",
            "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
            "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

    private val safetyButtonAlarmResponseAdapter: JsonAdapter<SafetyButtonAlarmResponse> =
            moshi.adapter<SafetyButtonAlarmResponse>(SafetyButtonAlarmResponse::class.java,
                    emptySet(), "noonlightAlarm")

    /**
     * Reads DidSeamlesslyLogin, which may not be null; see the unexpectedNull check in fromJson.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
            emptySet(), "didSeamlesslyLogin")

    /**
     * Shared by ErrorMessage and TokenRedirectUrl, and both of those keys accept JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "errorMessage")

    /**
     * Same Boolean type as booleanAdapter, but requested with the ForceStringToBoolean qualifier,
     * so Moshi supplies the adapter registered for that annotation for the Success key.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
                    setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
            moshi.adapter<SeamlessLoginData?>(SeamlessLoginData::class.java,
                    emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
            moshi.adapter<CustomerPermissionItem?>(CustomerPermissionItem::class.java,
                    emptySet(), "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
            emptySet(), "tokenStatus")

    @Volatile
    private var constructorRef: Constructor<CancelNoonlightAlarmResponse>? = null

    override fun fromJson(reader: JsonReader): CancelNoonlightAlarmResponse {
        var noonlightAlarm: SafetyButtonAlarmResponse? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var urlToken: String? = null
        // mask0 starts with every bit set, meaning every constructor parameter takes its default,
        // and bit 0 is cleared once noonlightAlarm is read. The other masks record whether a
        // nullable key appeared at all, so an explicit null can be told apart from a missing key.
        var mask0 = -1
        var mask1 = 0
        var mask2 = 0
        var mask3 = 0
        var mask5 = 0

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here throws a JsonDataException naming both the property and the
                    // key instead of falling back to the default. A repeated key overwrites the
                    // earlier value.
                    noonlightAlarm = safetyButtonAlarmResponseAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("noonlightAlarm", "noonlightAlarm", reader)
                    // -1 - 0x1 has every bit set except bit 0, so this clears only that bit: -1
                    // becomes -2.
                    mask0 = mask0 and (-1 - 0x1)
                }
                1 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin",
                                    reader)
                }
                2 -> {
                    // Unlike the boolean fields, null is a valid value here, so mask1 records that
                    // the key was present.
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 or 0x1
                }
                3 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("isSuccess", "Success", reader)
                }
                4 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    mask2 = mask2 or 0x1
                }
                5 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    mask3 = mask3 or 0x1
                }
                6 -> {
                    tokenStatus = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                }
                7 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    mask5 = mask5 or 0x1
                }
            }
        }
        reader.endObject()

        // -2 means noonlightAlarm was read, so the plain constructor can be called; otherwise the
        // mask-taking constructor below supplies its default.
        if (mask0 == -2) {
            return CancelNoonlightAlarmResponse(noonlightAlarm!!).apply {
                // For the non-nullable inherited fields, a missing key keeps the value the object
                // already has, because a JSON null would already have thrown.
                this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
                // The field is overwritten only when ErrorMessage was present, so an explicit null
                // clears it while a missing key leaves it alone.
                if (mask1 != 0) {
                    this.errorMessage = errorMessage
                }
                this.isSuccess = isSuccess ?: this.isSuccess
                if (mask2 != 0) {
                    this.seamlessLoginData = seamlessLoginData
                }
                if (mask3 != 0) {
                    this.selectedCustomerPermissions = selectedCustomerPermissions
                }
                this.tokenStatus = tokenStatus ?: this.tokenStatus
                if (mask5 != 0) {
                    this.urlToken = urlToken
                }
            }
        } else {
            // The parameter types are noonlightAlarm's type, the Int mask and Moshi's marker
            // class, which matches the Kotlin constructor that applies defaults according to a
            // bitmask.
            val localConstructor: Constructor<CancelNoonlightAlarmResponse>? =
                    this.constructorRef ?:
                    CancelNoonlightAlarmResponse::class.java.getDeclaredConstructor(
                            SafetyButtonAlarmResponse::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Trace: if noonlightAlarm is missing, mask0 stays -1 with bit 0 set, so the
            // constructor uses SafetyButtonAlarmResponse() in place of the null passed here.
            return localConstructor!!.newInstance(noonlightAlarm,
                    mask0,
                    null).apply {
                // Same copying as in the branch above, so keep both branches in step when a field
                // is added.
                this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
                if (mask1 != 0) {
                    this.errorMessage = errorMessage
                }
                this.isSuccess = isSuccess ?: this.isSuccess
                if (mask2 != 0) {
                    this.seamlessLoginData = seamlessLoginData
                }
                if (mask3 != 0) {
                    this.selectedCustomerPermissions = selectedCustomerPermissions
                }
                this.tokenStatus = tokenStatus ?: this.tokenStatus
                if (mask5 != 0) {
                    this.urlToken = urlToken
                }
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: CancelNoonlightAlarmResponse?) {
        // This adapter never writes a null value as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Every key is written on each call, in the order of options. Nullable fields pass through
        // their adapters as null, so whether those names appear depends on the writer's
        // serializeNulls setting.
        writer.name("noonlightAlarm")
        safetyButtonAlarmResponseAdapter.toJson(writer, value.noonlightAlarm)
        writer.name("DidSeamlesslyLogin")
        booleanAdapter.toJson(writer, value.didSeamlesslyLogin)
        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(writer, value.errorMessage)
        writer.name("Success")
        // Success uses the ForceStringToBoolean-qualified adapter on write as well as on read.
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

    /**
     * The capacity of 50 only sizes the builder; the text is fixed.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("CancelNoonlightAlarmResponse").append(')')
    }
}
