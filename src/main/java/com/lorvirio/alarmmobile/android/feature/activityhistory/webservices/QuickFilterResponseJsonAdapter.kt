/*
 * Converts QuickFilterResponse objects to and from JSON with Moshi, mapping fourteen capitalised
 * JSON keys to its properties. fromJson reads the keys in any order into locals. It tracks in a
 * bitmask which of the seven constructor keys appeared, and in flags which nullable properties
 * were sent explicitly. It builds the object through the primary constructor when all seven
 * appeared; otherwise it uses a reflectively found defaults constructor cached in constructorRef.
 * It then assigns the seven remaining mutable properties, and toJson writes all fourteen keys back
 * in a fixed order through the same delegate adapters.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.activityhistory.businessobject.CategoryFilterItem
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class QuickFilterResponseJsonAdapter(moshi: Moshi) : JsonAdapter<QuickFilterResponse>() {
    /**
     * selectName returns the position in this list, so cases 0–13 in fromJson and the mask bits
     * for the first seven must keep matching these positions; inserting or reordering a name
     * shifts every one of them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("QuickFilterId", "Description", 
        "DaysBack", "ContactIds", "HideOtherVideoClips", "Categories", "ShowOnlyOpenEyeEvents", 
        "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData", 
        "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

    /**
     * Shared by QuickFilterId, DaysBack and TokenStatus; the last argument only names a field in
     * Moshi's error messages.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "quickFilterId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "description")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "hideOtherVideoClips")

    private val listOfCategoryFilterItemAdapter: JsonAdapter<List<CategoryFilterItem>> = moshi.adapter(Types.newParameterizedType(List::class.java, CategoryFilterItem::class.java), emptySet(), "categories")

    /**
     * javaObjectType asks for the boxed Boolean adapter, so a JSON null comes back as null, which
     * ShowOnlyOpenEyeEvents accepts.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "showOnlyOpenEyeEvents")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "errorMessage")

    /**
     * Carries the ForceStringToBoolean qualifier, so Success is read and written by whatever
     * adapter Moshi has registered for that qualifier rather than the plain Boolean one.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> = moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> = moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    @Volatile
    private var constructorRef: Constructor<QuickFilterResponse>? = null

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("QuickFilterResponse").append(')')
    }

    /**
     * Unknown keys are skipped, a JSON null on a non-null key throws JsonDataException naming both
     * property and JSON key, and a key sent twice keeps its last value.
     */
    override fun fromJson(reader: JsonReader): QuickFilterResponse {
        // Primitive-typed locals start at 0 or false only so the defaults constructor gets a value
        // in their slot; when the key is absent its mask bit stays set and that placeholder is
        // replaced by the declared default.
        var quickFilterId: Int? = 0
        var description: String? = null
        var daysBack: Int? = 0
        var contactIds: String? = null
        var hideOtherVideoClips: Boolean? = false
        var categories: List<CategoryFilterItem>? = null
        var showOnlyOpenEyeEvents: Boolean? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var urlToken: String? = null

        // Bit i (0–6) stays set while the key at options index i is absent; -1 starts with every
        // bit set, and clearing all seven gives 0xffffff80.
        var mask0 = -1
        // These flags separate an absent key, which keeps the constructor's value, from an
        // explicit JSON null, which must overwrite it.
        var errorMessageSet = false
        var seamlessLoginDataSet = false
        var selectedCustomerPermissionsSet = false
        var urlTokenSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and its value must be skipped, or the next loop pass would
                    // read the value as a key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    quickFilterId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quickFilterId", "QuickFilterId", reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "Description", reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    daysBack = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("daysBack", "DaysBack", reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    contactIds = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contactIds", "ContactIds", reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    hideOtherVideoClips = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hideOtherVideoClips", "HideOtherVideoClips", reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    categories = listOfCategoryFilterItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categories", "Categories", reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    // Null is allowed here yet still clears bit 6, so an explicit null reaches the
                    // constructor instead of the default.
                    showOnlyOpenEyeEvents = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    // Keys 7–13 are not constructor parameters and touch no mask bit.
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                }
                8 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                9 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                }
                10 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                11 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                12 -> {
                    tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                }
                13 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }
            }
        }
        reader.endObject()
        // All seven constructor parameters present: call the constructor directly
        val localResult = if (mask0 == 0xffffff80.toInt()) {
            // The casts hold because each of the six non-null locals was either assigned a
            // non-null value or threw, and all seven bits being cleared proves each was assigned.
            QuickFilterResponse(
                quickFilterId = quickFilterId as Int,
                description = description as String,
                daysBack = daysBack as Int,
                contactIds = contactIds as String,
                hideOtherVideoClips = hideOtherVideoClips as Boolean,
                categories = categories as List<CategoryFilterItem>,
                showOnlyOpenEyeEvents = showOnlyOpenEyeEvents
            )
        } else {
            // Some parameters missing: use the synthetic defaults constructor
            val localConstructor: Constructor<QuickFilterResponse> = this.constructorRef
                ?: QuickFilterResponse::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    List::class.java,
                    Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // mask0 tells the defaults constructor which arguments to ignore: JSON lacking only
            // DaysBack leaves mask0 = 0xffffff84 (bit 2 set), so daysBack gets its declared
            // default while the other six use parsed values; the trailing null fills the marker
            // parameter.
            localConstructor.newInstance(
                quickFilterId,
                description,
                daysBack,
                contactIds,
                hideOtherVideoClips,
                categories,
                showOnlyOpenEyeEvents,
                mask0,
                null
            )
        }
        // These assignments need the instance, so they follow construction; for non-null
        // properties ?: keeps the constructor's value when the key was absent, while nullable ones
        // rely on their Set flags because null alone cannot tell absent from sent-as-null.
        localResult.didSeamlesslyLogin = didSeamlesslyLogin ?: localResult.didSeamlesslyLogin
        if (errorMessageSet) { localResult.errorMessage = errorMessage }
        localResult.isSuccess = isSuccess ?: localResult.isSuccess
        if (seamlessLoginDataSet) { localResult.seamlessLoginData = seamlessLoginData }
        if (selectedCustomerPermissionsSet) { localResult.selectedCustomerPermissions = selectedCustomerPermissions }
        localResult.tokenStatus = tokenStatus ?: localResult.tokenStatus
        if (urlTokenSet) { localResult.urlToken = urlToken }
        return localResult
    }

    /**
     * Every key is named even when its value is null; whether a null pair appears in the output
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: QuickFilterResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("QuickFilterId")
        intAdapter.toJson(writer, value_.quickFilterId)
        writer.name("Description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("DaysBack")
        intAdapter.toJson(writer, value_.daysBack)
        writer.name("ContactIds")
        stringAdapter.toJson(writer, value_.contactIds)
        writer.name("HideOtherVideoClips")
        booleanAdapter.toJson(writer, value_.hideOtherVideoClips)
        writer.name("Categories")
        listOfCategoryFilterItemAdapter.toJson(writer, value_.categories)
        writer.name("ShowOnlyOpenEyeEvents")
        nullableBooleanAdapter.toJson(writer, value_.showOnlyOpenEyeEvents)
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
}
