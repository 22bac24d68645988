/*
 * Converts between GetEnterpriseActivityHistoryResponse and its JSON object using Moshi. The
 * constructor resolves one delegate adapter per property type. fromJson matches each key to an
 * index in options and reads the value with the matching delegate. It then builds the object,
 * either through a one-argument constructor or through a reflected default-arguments constructor
 * when ShouldHideTimeZonePill is absent, and copies each read value onto it. toJson writes all
 * eleven keys in a fixed order, and the reflected constructor is cached in constructorRef across
 * calls.
 */
package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.webservices

import com.lorvirio.alarmmobile.android.webservice.response.SystemGroupEventHistoryDayItem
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

class GetEnterpriseActivityHistoryResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetEnterpriseActivityHistoryResponse>() {
    /**
     * selectName returns an index by position here, from 0 for ShouldHideTimeZonePill to 10 for
     * TokenRedirectUrl. The when in fromJson relies on these positions, so reordering this list
     * alone would send values to the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ShouldHideTimeZonePill", "HistoryDays",
            "InvalidEventFilters", "TimeZone", "DidSeamlesslyLogin", "ErrorMessage", "Success",
            "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

    /**
     * Shared by ShouldHideTimeZonePill and DidSeamlesslyLogin. The last argument is only the name
     * Moshi reports if the adapter lookup fails.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "shouldHideTimeZonePill")

    /**
     * The list type is non-null, so a JSON null for HistoryDays throws in fromJson instead of
     * being stored.
     */
    private val listOfSystemGroupEventHistoryDayItemAdapter:
            JsonAdapter<List<SystemGroupEventHistoryDayItem>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    SystemGroupEventHistoryDayItem::class.java),
                    emptySet(), "historyDays")

    /**
     * javaObjectType gives the boxed Integer class, because a parameterized List type cannot take
     * a primitive type argument.
     */
    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
                    emptySet(), "invalidEventFilters")

    /**
     * One instance serves TimeZone, ErrorMessage and TokenRedirectUrl.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "timezone")

    /**
     * Moshi looks up an adapter registered for the ForceStringToBoolean qualifier, so Success is
     * not parsed by the plain booleanAdapter.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
            moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
            moshi.adapter(CustomerPermissionItem::class.java, emptySet(),
                    "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.java, emptySet(), "tokenStatus")

    /**
     * Volatile makes a constructor cached by one thread visible to others. Concurrent first calls
     * at worst repeat the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<GetEnterpriseActivityHistoryResponse>? = null

    override fun toString(): String = StringBuilder(58)
            .append("GeneratedJsonAdapter(").append("GetEnterpriseActivityHistoryResponse")
            .append(')')
            .toString()

    /**
     * Unknown keys are skipped. Absent keys leave the object's own defaults in place. An explicit
     * null for a non-null property throws a JsonDataException naming both the property and its
     * JSON key.
     */
    override fun fromJson(reader: JsonReader): GetEnterpriseActivityHistoryResponse {
        // Bit 0 is cleared once ShouldHideTimeZonePill has been read; otherwise the
        // default-arguments constructor supplies it.
        var mask0 = -1
        // The false here is only a placeholder. If the key never appears, bit 0 of mask0 stays set
        // and the constructor computes its own default instead.
        var shouldHideTimeZonePill: Boolean? = false
        var historyDays: List<SystemGroupEventHistoryDayItem>? = null
        var invalidEventFilters: List<Int>? = null
        // Each Set flag separates an explicit JSON null, which must overwrite the default, from an
        // absent key, which must not. The local value alone is null in both cases.
        var invalidEventFiltersSet = false
        var timezone: String? = null
        var timezoneSet = false
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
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
                    // Both the unmatched name and its whole value, including nested objects, are
                    // consumed so the loop stays aligned.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    shouldHideTimeZonePill = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("shouldHideTimeZonePill",
                                    "ShouldHideTimeZonePill", reader)
                    // 1.inv() is all ones except bit 0, so -1 and it gives -2.
                    mask0 = mask0 and 1.inv()
                }
                1 -> historyDays = listOfSystemGroupEventHistoryDayItemAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("historyDays", "HistoryDays", reader)
                2 -> {
                    invalidEventFilters = nullableListOfIntAdapter.fromJson(reader)
                    invalidEventFiltersSet = true
                }
                3 -> {
                    timezone = nullableStringAdapter.fromJson(reader)
                    timezoneSet = true
                }
                4 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("didSeamlesslyLogin",
                                "DidSeamlesslyLogin", reader)
                5 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                6 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("isSuccess", "Success", reader)
                7 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                8 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                9 -> tokenStatus = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                10 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }
            }
        }
        reader.endObject()
        // -2 means only bit 0 was cleared, that is, ShouldHideTimeZonePill was read. For example,
        // {"ShouldHideTimeZonePill":true} gives mask0 -2 and takes this direct constructor path.
        if (mask0 == -2) {
            return GetEnterpriseActivityHistoryResponse(
                    shouldHideTimeZonePill!!
            ).apply {
                // Copies the parsed list into a mutable list. When HistoryDays was absent, the
                // value set by the constructor is kept.
                this.historyDays = historyDays?.toMutableList() ?: this.historyDays
                if (invalidEventFiltersSet) {
                    this.invalidEventFilters = invalidEventFilters
                }
                if (timezoneSet) {
                    this.timezone = timezone
                }
                // Null here can only mean the key was absent, since a JSON null already threw, so
                // the existing default is kept.
                this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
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
        } else {
            // The (boolean, int, DefaultConstructorMarker) signature is Kotlin's synthetic
            // default-arguments constructor. The int is the mask, and a set bit tells it to use
            // that parameter's default.
            val localConstructor: Constructor<GetEnterpriseActivityHistoryResponse> =
                this.constructorRef
                    ?: GetEnterpriseActivityHistoryResponse::class.java.getDeclaredConstructor(
                            Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // With mask0 still -1, bit 0 is set, so the false placeholder is ignored and the
            // default is used. The marker argument is passed as null.
            return localConstructor.newInstance(
                    shouldHideTimeZonePill,
                    mask0,
                    null
            ).apply {
                // This block repeats the direct branch's copying. A change to how a property is
                // applied must be made in both branches.
                this.historyDays = historyDays?.toMutableList() ?: this.historyDays
                if (invalidEventFiltersSet) {
                    this.invalidEventFilters = invalidEventFilters
                }
                if (timezoneSet) {
                    this.timezone = timezone
                }
                this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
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
    }

    /**
     * A null top-level value throws unless the adapter is wrapped with nullSafe(). For nullable
     * properties the writer receives a null value, which Moshi drops along with its key unless
     * serializeNulls is enabled.
     */
    override fun toJson(writer: JsonWriter, value_: GetEnterpriseActivityHistoryResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ShouldHideTimeZonePill")
        // The write order fixes the key order in the output. The key names match those in options,
        // so the output can be read back by fromJson.
        booleanAdapter.toJson(writer, value_.shouldHideTimeZonePill)
        writer.name("HistoryDays")
        listOfSystemGroupEventHistoryDayItemAdapter.toJson(writer, value_.historyDays)
        writer.name("InvalidEventFilters")
        nullableListOfIntAdapter.toJson(writer, value_.invalidEventFilters)
        writer.name("TimeZone")
        nullableStringAdapter.toJson(writer, value_.timezone)
        writer.name("DidSeamlesslyLogin")
        booleanAdapter.toJson(writer, value_.didSeamlesslyLogin)
        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(writer, value_.errorMessage)
        writer.name("Success")
        // Success goes through the qualified adapter, so its output form follows that adapter
        // rather than plain booleans.
        booleanAtForceStringToBooleanAdapter.toJson(writer, value_.isSuccess)
        writer.name("SeamlessLoginData")
        nullableSeamlessLoginDataAdapter.toJson(writer, value_.seamlessLoginData)
        writer.name("SelectedCustomerPermissions")
        nullableCustomerPermissionItemAdapter.toJson(writer, value_.selectedCustomerPermissions)
        writer.name("TokenStatus")
        intAdapter.toJson(writer, value_.tokenStatus)
        writer.name("TokenRedirectUrl")
        // The urlToken property is written under TokenRedirectUrl, the same key that fromJson
        // reads into urlToken at index 10.
        nullableStringAdapter.toJson(writer, value_.urlToken)
        writer.endObject()
    }
}
