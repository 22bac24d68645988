/*
 * Decodes and encodes GetDiscoverDashboardResponse with Moshi, covering the article group list
 * plus the login, error, success, permission and token fields held by the base type. fromJson
 * matches each key against a fixed options table and decodes it with a per-type adapter built once
 * from the Moshi instance. It then builds the object: the primary constructor when
 * articleGroupList was read, otherwise a cached constructor that fills in defaults. The remaining
 * fields are assigned onto the built object afterwards, and only when present in the JSON, so
 * absent keys keep the object's own values. toJson writes the same eight keys in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.discover.webservices.response

import com.lorvirio.alarmmobile.android.feature.discover.webservices.models.DiscoverArticleGroupItem
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class GetDiscoverDashboardResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetDiscoverDashboardResponse>() {
    /**
     * The order of these names fixes the indexes that selectName returns and that the when
     * branches in fromJson match, so a name added or moved here must be mirrored there; matching
     * is exact, so keys in other casing fall to the skip branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("articleGroupList",
            "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
            "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

    private val listOfDiscoverArticleGroupItemAdapter: JsonAdapter<List<DiscoverArticleGroupItem>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, DiscoverArticleGroupItem::class.java),
            emptySet(), "articleGroupList")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),"didSeamlesslyLogin")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "errorMessage")

    /**
     * Success is read and written through the adapter the Moshi instance supplies for the
     * ForceStringToBoolean qualifier, not the plain boolean adapter above.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
            moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
            moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "tokenStatus")

    /**
     * Holds the defaults-aware constructor after its first reflective lookup; volatile so a
     * reference stored by one thread is seen by others, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<GetDiscoverDashboardResponse>? = null

    override fun toString(): String {
        return buildString(50) {
            append("GeneratedJsonAdapter(")
            append("GetDiscoverDashboardResponse")
            append(')')
        }
    }

    @Suppress("NON_NULL_USED_AS_ARRAY_ELEMENT", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): GetDiscoverDashboardResponse {
        reader.beginObject()
        // Each local stays null until its key is seen; the Set flags let a nullable field tell an
        // explicit JSON null, which overwrites, from an absent key, which leaves the default.
        var articleGroupList: List<DiscoverArticleGroupItem>? = null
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
        // Bit 0 is cleared once articleGroupList has been read; a set bit makes the constructor use its default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // The property is non-null, so a JSON null here throws a JsonDataException
                    // naming both the property and the JSON key.
                    articleGroupList = listOfDiscoverArticleGroupItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("articleGroupList", "articleGroupList", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                // The non-null base fields follow the same rule: a JSON null throws, while a
                // missing key leaves the local null.
                1 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                2 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                3 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                4 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                5 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                6 -> tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                7 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: a present articleGroupList clears bit 0, so mask0 is -2 (0xfffffffe) and the
        // plain constructor runs; if absent, mask0 stays -1 and the synthetic constructor receives
        // null with bit 0 set, so it substitutes the empty ArrayList default.
        val result: GetDiscoverDashboardResponse = if (mask0 == 0xfffffffe.toInt()) {
            GetDiscoverDashboardResponse(
                articleGroupList as List<DiscoverArticleGroupItem>
            )
        } else {
            @Suppress("INAPPLICABLE_JVM_NAME")
            val localConstructor: Constructor<GetDiscoverDashboardResponse> =
                constructorRef
                    ?: GetDiscoverDashboardResponse::class.java.getDeclaredConstructor(
                        List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { constructorRef = it }
            localConstructor.newInstance(
                articleGroupList,
                mask0,
                null
            )
        }
        // The elvis keeps the constructed object's current value when the key was absent.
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

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: GetDiscoverDashboardResponse?) {
        // Callers that need to write null wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eight keys are written on every call, in the order of the options table, with the
        // base fields under their capitalised JSON names and urlToken under TokenRedirectUrl.
        writer.beginObject()
        writer.name("articleGroupList")
        listOfDiscoverArticleGroupItemAdapter.toJson(writer, value.articleGroupList)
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
}
