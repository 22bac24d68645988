/*
 * Converts SearchResponse objects to and from JSON with Moshi. fromJson reads the object key by
 * key, matches each name to its index in options, and hands the value to the field adapter built
 * for that type in the constructor. The first seven keys feed constructor parameters and are
 * tracked in a bit mask, while the other seven are assigned to properties after the object exists.
 * When any constructor key is missing, the object is built through a defaults constructor found by
 * reflection and cached in constructorRef. toJson writes all fourteen keys back in the same order
 * as options.
 */
package com.lorvirio.alarmmobile.model.aisearch.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.aisearch.businessobject.Broadsight
import com.lorvirio.alarmmobile.model.aisearch.businessobject.ResponseCategory
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Resolves every field adapter once from the given Moshi, so each fromJson and toJson call reuses
 * them.
 */
class SearchResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchResponse>() {

    /**
     * selectName returns the position of a name in this list, so the numbered when branches in
     * fromJson and the mask bits depend on this order. Reordering names means renumbering both.
     * The last seven keys are capitalized, unlike the first seven.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "activityFilterDescription", "startDateUtc", "endDateUtc", "categories", "broadsight",
        "queryClass", "videoQueryClass", "DidSeamlesslyLogin", "ErrorMessage", "Success",
        "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl"
    )
    /**
     * Shared by the three non-null string keys. fromJson rejects any null it returns.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "activityFilterDescription")
    private val listOfResponseCategoryAdapter: JsonAdapter<List<ResponseCategory>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ResponseCategory::class.java),
        emptySet(), "categories")
    private val broadsightAdapter: JsonAdapter<Broadsight> = moshi.adapter(Broadsight::class.java,
        emptySet(), "broadsight")
    /**
     * Serves both queryClass and TokenStatus.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "queryClass")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "videoQueryClass")
    /**
     * Shared by ErrorMessage and TokenRedirectUrl, where a JSON null is kept as a real value
     * rather than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "errorMessage")
    /**
     * Looked up with the ForceStringToBoolean qualifier, so Moshi supplies whichever adapter is
     * registered for that annotation. Only the Success key uses it.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")
    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
        moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")
    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(CustomerPermissionItem::class.java, emptySet(),
            "selectedCustomerPermissions")

    @Volatile
    private var constructorRef: Constructor<SearchResponse>? = null

    override fun fromJson(reader: JsonReader): SearchResponse {
        // Primitive parameters cannot receive null through Constructor.newInstance, so these start
        // at 0 and false. That way an absent key still passes a usable placeholder, and its
        // uncleared mask bit marks it as absent.
        var queryClass: Int? = 0
        var videoQueryClass: Boolean? = false
        // Starts with every bit set. Each constructor key that is read clears its own bit, from
        // bit 0 for activityFilterDescription through bit 6 for videoQueryClass.
        var mask = -1
        reader.beginObject()
        var activityFilterDescription: String? = null
        var startDateUtc: String? = null
        var endDateUtc: String? = null
        var categories: List<ResponseCategory>? = null
        var broadsight: Broadsight? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessageSet = false
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginDataSet = false
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissionsSet = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var tokenRedirectUrlSet = false
        var tokenRedirectUrl: String? = null
        // If a key repeats, the later value overwrites the earlier one and its mask bit simply
        // stays cleared.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped. Both the name and its whole value must be consumed
                    // so the reader stays positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    activityFilterDescription = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("activityFilterDescription",
                            "activityFilterDescription", reader)
                    // Example: 0xfffffffe has only bit 0 clear, so ANDing it into -1 (0xffffffff)
                    // gives 0xfffffffe.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    startDateUtc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "startDateUtc", "startDateUtc", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    endDateUtc =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endDateUtc",
                        "endDateUtc", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    categories =
                        listOfResponseCategoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "categories", "categories", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    broadsight = broadsightAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "broadsight", "broadsight", reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    queryClass = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "queryClass", "queryClass", reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    videoQueryClass =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "videoQueryClass", "videoQueryClass", reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                // Keys from here on are properties, not constructor parameters, so they leave mask
                // alone. For non-null properties, JSON null throws, so a null local later means
                // the key never appeared.
                7 -> didSeamlesslyLogin =
                    booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                8 -> {
                    // The Set flag separates an explicit JSON null, which must overwrite the
                    // property, from an absent key, which must leave the property's own value in
                    // place.
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                9 -> isSuccess =
                    booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isSuccess", "Success", reader)
                10 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                11 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                // Reuses the int adapter, and like the other non-null keys it throws with both the
                // property name and the JSON key when the value is null.
                12 -> tokenStatus =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                13 -> {
                    // The JSON key TokenRedirectUrl ends up in the urlToken property.
                    tokenRedirectUrl = nullableStringAdapter.fromJson(reader)
                    tokenRedirectUrlSet = true
                }
            }
        }
        // Consumes the closing brace. Only after this has every present key been seen, so the mask
        // is final.
        reader.endObject()
        val result: SearchResponse
        // Reading all seven constructor keys clears bits 0 through 6, turning 0xffffffff into
        // 0xffffff80. If only broadsight is missing, bit 4 stays set, mask is 0xffffff90, and the
        // reflective branch runs.
        if (mask == 0xffffff80.toInt()) {
            // All fields matching constructor params set
            result = SearchResponse(
                activityFilterDescription = activityFilterDescription as String,
                startDateUtc = startDateUtc as String,
                endDateUtc = endDateUtc as String,
                categories = categories as List<ResponseCategory>,
                broadsight = broadsight as Broadsight,
                queryClass = queryClass as Int,
                videoQueryClass = videoQueryClass as Boolean)
                .also {
                    // Elvis falls back to the value the constructor gave the property, so an
                    // absent key does not change it.
                    it.didSeamlesslyLogin = didSeamlesslyLogin ?: it.didSeamlesslyLogin
                    if (errorMessageSet) {
                        it.errorMessage = errorMessage
                    }
                    it.isSuccess = isSuccess ?: it.isSuccess
                    if (seamlessLoginDataSet) {
                        it.seamlessLoginData = seamlessLoginData
                    }
                    if (selectedCustomerPermissionsSet) {
                        it.selectedCustomerPermissions = selectedCustomerPermissions
                    }
                    it.tokenStatus = tokenStatus ?: it.tokenStatus
                    if (tokenRedirectUrlSet) {
                        it.urlToken = tokenRedirectUrl
                    }
                }
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<SearchResponse> = this.constructorRef ?:
            SearchResponse::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java,
                List::class.java, Broadsight::class.java, Int::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Passes the seven values, the mask telling the constructor which parameters were
            // absent, and null for the trailing marker parameter. Absent object parameters arrive
            // as null here.
            result = localConstructor.newInstance(activityFilterDescription, startDateUtc, endDateUtc,
                categories, broadsight, queryClass, videoQueryClass, mask, null)
            // Same post-construction assignments as the direct branch, with the same rules: elvis
            // for non-null properties and Set flags for nullable ones.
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
            if (tokenRedirectUrlSet) {
                result.urlToken = tokenRedirectUrl
            }
        }
        return result
    }

    /**
     * Writes every key, including those whose value is null or equals the constructor default, so
     * the output always has fourteen keys.
     */
    override fun toJson(writer: JsonWriter, value_: SearchResponse?) {
        if (value_ == null) {
            // This adapter does not accept a null SearchResponse. Callers that need to handle one
            // must wrap the adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable" +
                    " values.")
        }
        writer.beginObject()
        writer.name("activityFilterDescription")
        stringAdapter.toJson(writer, value_.activityFilterDescription)
        writer.name("startDateUtc")
        stringAdapter.toJson(writer, value_.startDateUtc)
        writer.name("endDateUtc")
        stringAdapter.toJson(writer, value_.endDateUtc)
        writer.name("categories")
        listOfResponseCategoryAdapter.toJson(writer, value_.categories)
        writer.name("broadsight")
        broadsightAdapter.toJson(writer, value_.broadsight)
        writer.name("queryClass")
        intAdapter.toJson(writer, value_.queryClass)
        writer.name("videoQueryClass")
        booleanAdapter.toJson(writer, value_.videoQueryClass)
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
        nullableStringAdapter.toJson(writer, value_.urlToken)
        writer.endObject()
    }

    override fun toString(): String {
        // 36 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 14 for
        // "SearchResponse" and 1 for the closing parenthesis.
        return buildString(36) {
            append("GeneratedJsonAdapter(").append("SearchResponse").append(')')
        }
    }
}
