/*
 * Reads and writes BaseGetEnterpriseActivityHistoryResponse JSON with Moshi. fromJson walks the
 * object once, matches each key against options by index, and hands the value to a per-type
 * adapter resolved in the constructor; unknown keys are skipped. The three constructor fields are
 * passed to a constructor. The seven fields inherited from BaseResponse are then assigned onto the
 * built object only when their key was seen. toJson writes all ten keys in the same order, and
 * constructorRef caches the reflective constructor between calls.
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

class BaseGetEnterpriseActivityHistoryResponseJsonAdapter(moshi: Moshi) : JsonAdapter<BaseGetEnterpriseActivityHistoryResponse>() {
    /**
     * A name's position in this list is its case number in the when in fromJson; reordering names
     * without renumbering the branches would send values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("HistoryDays",
        "InvalidEventFilters", "TimeZone", "DidSeamlesslyLogin", "ErrorMessage", "Success",
        "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

    /**
     * Adapters are resolved once here, so each fromJson and toJson call reuses them instead of
     * looking them up per field.
     */
    private val listOfSystemGroupEventHistoryDayItemAdapter:
            JsonAdapter<MutableList<SystemGroupEventHistoryDayItem>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, SystemGroupEventHistoryDayItem::class.java), emptySet(), "historyDays")

    /**
     * The element type is the boxed Integer, because a Java generic list cannot hold primitive
     * ints.
     */
    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, Int::class.javaObjectType), emptySet(), "invalidEventFilters")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "timezone")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "didSeamlesslyLogin")

    /**
     * This uses the same Boolean type as booleanAdapter but adds the ForceStringToBoolean
     * qualifier, so Moshi uses whichever adapter is registered for that qualifier to read and
     * write Success.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> = moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> = moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "tokenStatus")

    @Volatile
    private var constructorRef: Constructor<BaseGetEnterpriseActivityHistoryResponse>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(BaseGetEnterpriseActivityHistoryResponse)"
    }

    override fun fromJson(reader: JsonReader): BaseGetEnterpriseActivityHistoryResponse {
        var historyDays1: MutableList<SystemGroupEventHistoryDayItem>? = null
        var invalidEventFilters1: List<Int>? = null
        var timezone1: String? = null
        var didSeamlesslyLogin1: Boolean? = null
        var errorMessage1: String? = null
        var isSuccess1: Boolean? = null
        var seamlessLoginData1: SeamlessLoginData? = null
        // The setN flags record that a nullable inherited field's key appeared, even with a null
        // value, so an explicit null replaces the BaseResponse value while an absent key leaves it
        // alone. The non-null fields need no flag, because their local stays null only when the
        // key was missing.
        var set5 = false
        var selectedCustomerPermissions1: CustomerPermissionItem? = null
        var set6 = false
        var tokenStatus1: Int? = null
        var set7 = false
        var urlToken1: String? = null
        var set9 = false
        // A cleared bit marks a constructor parameter read from JSON; set bits fall back to defaults
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for HistoryDays throws instead of falling back to the empty-list
                    // default, because the property is non-null.
                    historyDays1 = listOfSystemGroupEventHistoryDayItemAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("historyDays",
                                    "HistoryDays", reader)
                    // -0x2 is ~1 and clears bit 0 for historyDays; -0x3 and -0x5 below clear bits
                    // 1 and 2.
                    mask0 = mask0 and -0x2
                }
                1 -> {
                    invalidEventFilters1 = nullableListOfIntAdapter.fromJson(reader)
                    mask0 = mask0 and -0x3
                }
                2 -> {
                    timezone1 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -0x5
                }
                3 -> {
                    // This is an inherited non-null Boolean: a JSON null throws, and a missing key
                    // leaves didSeamlesslyLogin1 null so the base value is kept.
                    didSeamlesslyLogin1 = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                }
                4 -> {
                    errorMessage1 = nullableStringAdapter.fromJson(reader)
                    set5 = true
                }
                5 -> {
                    isSuccess1 = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                }
                6 -> {
                    seamlessLoginData1 = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    set6 = true
                }
                7 -> {
                    selectedCustomerPermissions1 = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    set7 = true
                }
                8 -> {
                    tokenStatus1 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus",
                            "TokenStatus", reader)
                }
                9 -> {
                    urlToken1 = nullableStringAdapter.fromJson(reader)
                    set9 = true
                }
            }
        }
        reader.endObject()
        // -0x8 is -1 with bits 0 to 2 cleared, which means all three constructor fields were read
        // and the plain constructor runs. For example, if only HistoryDays and TimeZone arrived,
        // mask0 is -1 & ~1 & ~4 = -6 and the defaults path is taken.
        val result = if (mask0 == -0x8) {
            // historyDays1 is non-null here, because its bit is cleared only after a successful
            // non-null read.
            BaseGetEnterpriseActivityHistoryResponse(historyDays1!!, invalidEventFilters1,
                    timezone1)
        } else {
            // The Kotlin defaults constructor takes the three values, the mask and a marker. Each
            // set bit makes it ignore the value passed and use the declared default, so a null
            // historyDays1 becomes ArrayList().
            val localConstructor = this.constructorRef ?: BaseGetEnterpriseActivityHistoryResponse::class.java.getDeclaredConstructor(MutableList::class.java, MutableList::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // With mask0 = -6, bit 1 is still set, so invalidEventFilters gets its null default
            // whatever is passed.
            localConstructor.newInstance(historyDays1, invalidEventFilters1, timezone1, mask0, null)
        }
        // Inherited fields are not constructor parameters, so they are assigned here. Each is
        // written only if its key was read; otherwise BaseResponse's own initial value stays.
        didSeamlesslyLogin1?.let { result.didSeamlesslyLogin = it }
        if (set5) {
            result.errorMessage = errorMessage1
        }
        isSuccess1?.let { result.isSuccess = it }
        if (set6) {
            result.seamlessLoginData = seamlessLoginData1
        }
        if (set7) {
            result.selectedCustomerPermissions = selectedCustomerPermissions1
        }
        tokenStatus1?.let { result.tokenStatus = it }
        if (set9) {
            result.urlToken = urlToken1
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: BaseGetEnterpriseActivityHistoryResponse?) {
        // A null response must be written through nullSafe(), which handles null before this
        // adapter is reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written with the same names and in the same order as options, so fromJson can
        // read this output back.
        writer.beginObject()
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
        booleanAtForceStringToBooleanAdapter.toJson(writer, value_.isSuccess)
        writer.name("SeamlessLoginData")
        nullableSeamlessLoginDataAdapter.toJson(writer, value_.seamlessLoginData)
        writer.name("SelectedCustomerPermissions")
        nullableCustomerPermissionItemAdapter.toJson(writer, value_.selectedCustomerPermissions)
        writer.name("TokenStatus")
        intAdapter.toJson(writer, value_.tokenStatus)
        writer.name("TokenRedirectUrl")
        // The urlToken property goes out under TokenRedirectUrl, the same key fromJson reads it
        // from at index 9.
        nullableStringAdapter.toJson(writer, value_.urlToken)
        writer.endObject()
    }
}
