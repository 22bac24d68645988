/*
 * Converts SettingGroup to and from JSON by hand, matching keys by their index in a fixed option
 * table. Reading collects each key's value into a local variable, then builds a fresh SettingGroup
 * and copies across only what the JSON supplied, so absent keys keep the class defaults. Non-null
 * properties reject an explicit JSON null with an exception naming both the property and the key,
 * while nullable ones accept it. Writing emits all 22 keys in table order. The per-type adapters
 * are fetched from the Moshi instance once, at construction, and each is shared by every property
 * of its type.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.settinggroup

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.SettingsListRequestTypeEnum
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class SettingGroupJsonAdapter(moshi: Moshi) : JsonAdapter<SettingGroup>() {
    /**
     * The position of each name here is the number selectName returns and the when-branch in
     * fromJson that reads it, so inserting or reordering a key means renumbering branches 0 to 21
     * to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uniqueGroupId", 
        "deviceId", "uniqueChildGroupIds", "uniqueChildSettingsIds", "childrenOnSameLevel",
        "categoryTitle", "categoryDescription", "updatedAtUtc", "categoryName", "weight",
        "editable", "documentType", "backendReferenceId", 
        "uniqueChildBottomButtonGroupIds", "showWarningIcon", "documentTypeDescription",
        "categoryValue", "categoryHelpValue", "settingCategoryId", "headerText",
        "templateGroupIds", "requestTypeEnum")

    /**
     * Shared by every non-null String property; the last argument only names a property for
     * Moshi's error messages and does not bind the adapter to that property.
     */
    private val stringAdapter: com.squareup.moshi.JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "uniqueMobileGroupId")

    /**
     * Uses the primitive int type and serves deviceId, weight, documentType and categoryId alike.
     */
    private val intAdapter: com.squareup.moshi.JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
        emptySet(), "deviceId")

    private val booleanAdapter: com.squareup.moshi.JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
        emptySet(), "hasChildrenOnSameLevel")

    /**
     * Same String type as stringAdapter but declared nullable; it serves groupName,
     * documentTypeDescription, categoryValue, categoryHelpValue, headerText and templateGroupId,
     * and lets a JSON null through.
     */
    private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "groupName")

    private val longAdapter: com.squareup.moshi.JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
        emptySet(), "backendReferenceId")

    /**
     * Reads and writes requestTypeEnum, the one property whose JSON key is its own Kotlin name.
     */
    private val nullableSettingsListRequestTypeEnumAdapter:
            com.squareup.moshi.JsonAdapter<SettingsListRequestTypeEnum?> =
        moshi.adapter<SettingsListRequestTypeEnum?>(SettingsListRequestTypeEnum::class.java,
            emptySet(), "requestTypeEnum")

    /**
     * Capacity 34 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 12
     * for "SettingGroup" and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("SettingGroup").append(')')
    }


    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): SettingGroup {
        reader.beginObject()
        // Every local starts null, so null means the key never appeared; the copy step after the
        // loop relies on this to keep the class default.
        var uniqueMobileGroupId: String? = null
        var deviceId: Int? = null
        var uniqueChildGroupIds: String? = null
        var uniqueChildSettingIds: String? = null
        var hasChildrenOnSameLevel: Boolean? = null
        var groupTitle: String? = null
        var groupDescription: String? = null
        var updatedAtUtc: String? = null
        var groupName: String? = null
        // Nullable properties cannot use null as that marker, so a separate Set flag records that
        // the key was present, even when its value was an explicit null.
        var groupNameSet: Boolean = false
        var weight: Int? = null
        var editable: Boolean? = null
        var documentType: Int? = null
        var backendReferenceId: Long? = null
        var uniqueChildBottomButtonGroupIds: String? = null
        var shouldShowWarning: Boolean? = null
        var documentTypeDescription: String? = null
        var documentTypeDescriptionSet: Boolean = false
        var categoryValue: String? = null
        var categoryValueSet: Boolean = false
        var categoryHelpValue: String? = null
        var categoryHelpValueSet: Boolean = false
        var categoryId: Int? = null
        var headerText: String? = null
        var headerTextSet: Boolean = false
        var templateGroupId: String? = null
        var templateGroupIdSet: Boolean = false
        var requestTypeEnum: SettingsListRequestTypeEnum? = null
        var requestTypeEnumSet: Boolean = false

        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // An explicit JSON null for a non-null property throws via
                    // Util.unexpectedNull, naming the Kotlin property and the JSON key, here
                    // uniqueMobileGroupId and uniqueGroupId.
                    uniqueMobileGroupId = this.stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("uniqueMobileGroupId",
                                    "uniqueGroupId", reader)
                }
                1 -> {
                    deviceId = this.intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("deviceId", "deviceId", reader)
                }
                2 -> {
                    uniqueChildGroupIds = this.stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("uniqueChildGroupIds",
                                    "uniqueChildGroupIds", reader)
                }
                3 -> {
                    uniqueChildSettingIds = this.stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("uniqueChildSettingIds",
                                    "uniqueChildSettingsIds", reader)
                }
                4 -> {
                    hasChildrenOnSameLevel = this.booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("hasChildrenOnSameLevel",
                                    "childrenOnSameLevel", reader)
                }
                5 -> {
                    groupTitle = this.stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("groupTitle", "categoryTitle", reader)
                }
                6 -> {
                    groupDescription = this.stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("groupDescription",
                                    "categoryDescription", reader)
                }
                7 -> {
                    updatedAtUtc = this.stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("updatedAtUtc", "updatedAtUtc", reader)
                }
                8 -> {
                    // There is no null check here: a JSON null is stored as is, and the flag marks
                    // the key as seen.
                    groupName = this.nullableStringAdapter.fromJson(reader)
                    groupNameSet = true
                }
                9 -> {
                    weight = this.intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("weight", "weight", reader)
                }
                10 -> {
                    editable = this.booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("editable", "editable", reader)
                }
                11 -> {
                    documentType = this.intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("documentType", "documentType", reader)
                }
                12 -> {
                    backendReferenceId = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("backendReferenceId", "backendReferenceId", reader)
                }
                13 -> {
                    uniqueChildBottomButtonGroupIds = this.stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("uniqueChildBottomButtonGroupIds",
                                    "uniqueChildBottomButtonGroupIds", reader)
                }
                14 -> {
                    shouldShowWarning = this.booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("shouldShowWarning", "showWarningIcon", reader)
                }
                15 -> {
                    documentTypeDescription = this.nullableStringAdapter.fromJson(reader)
                    documentTypeDescriptionSet = true
                }
                16 -> {
                    categoryValue = this.nullableStringAdapter.fromJson(reader)
                    categoryValueSet = true
                }
                17 -> {
                    categoryHelpValue = this.nullableStringAdapter.fromJson(reader)
                    categoryHelpValueSet = true
                }
                18 -> {
                    categoryId = this.intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("categoryId", "settingCategoryId", reader)
                }
                19 -> {
                    headerText = this.nullableStringAdapter.fromJson(reader)
                    headerTextSet = true
                }
                20 -> {
                    templateGroupId = this.nullableStringAdapter.fromJson(reader)
                    templateGroupIdSet = true
                }
                21 -> {
                    // A null enum value is accepted like the nullable strings and marked through
                    // requestTypeEnumSet.
                    requestTypeEnum = this.nullableSettingsListRequestTypeEnumAdapter.fromJson(reader)
                    requestTypeEnumSet = true
                }
                -1 -> {
                    // selectName returns -1 for keys not in the table; skipName and then skipValue
                    // discard the key and its whole value, nested objects included, so unknown
                    // keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        // Consumes the closing brace; this is only valid once hasNext has returned false and every
        // value has been read or skipped.
        reader.endObject()

        // The object is created with its defaults first, so each elvis below can fall back to the
        // property's own initial value.
        val group = SettingGroup()

        // For example, JSON without deviceId leaves the local null and deviceId stays 0, while
        // {"deviceId":5} sets it to 5.
        group.uniqueMobileGroupId = uniqueMobileGroupId ?: group.uniqueMobileGroupId
        group.deviceId = deviceId ?: group.deviceId
        group.uniqueChildGroupIds = uniqueChildGroupIds ?: group.uniqueChildGroupIds
        group.uniqueChildSettingIds = uniqueChildSettingIds ?: group.uniqueChildSettingIds
        group.hasChildrenOnSameLevel = hasChildrenOnSameLevel ?: group.hasChildrenOnSameLevel
        group.groupTitle = groupTitle ?: group.groupTitle
        group.groupDescription = groupDescription ?: group.groupDescription
        group.updatedAtUtc = updatedAtUtc ?: group.updatedAtUtc

        // Assigned only when the key appeared: an absent key leaves the default null, and a
        // present null assigns null.
        if (groupNameSet) group.groupName = groupName
        group.weight = weight ?: group.weight
        group.editable = editable ?: group.editable
        group.documentType = documentType ?: group.documentType
        group.backendReferenceId = backendReferenceId ?: group.backendReferenceId
        group.uniqueChildBottomButtonGroupIds = uniqueChildBottomButtonGroupIds ?:
        group.uniqueChildBottomButtonGroupIds
        group.shouldShowWarning = shouldShowWarning ?: group.shouldShowWarning

        if (documentTypeDescriptionSet) group.documentTypeDescription = documentTypeDescription
        if (categoryValueSet) group.categoryValue = categoryValue
        if (categoryHelpValueSet) group.categoryHelpValue = categoryHelpValue

        group.categoryId = categoryId ?: group.categoryId

        if (headerTextSet) group.headerText = headerText
        if (templateGroupIdSet) group.templateGroupId = templateGroupId
        if (requestTypeEnumSet) group.requestTypeEnum = requestTypeEnum

        return group
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, group: SettingGroup?) {
        // A null group throws instead of writing JSON null; callers that need null output wrap
        // this adapter with nullSafe(), as the message says.
        if (group == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        val localNonNullGroup = group as SettingGroup

        writer.name("uniqueGroupId")
        this.stringAdapter.toJson(writer, localNonNullGroup.uniqueMobileGroupId)

        writer.name("deviceId")
        this.intAdapter.toJson(writer, localNonNullGroup.deviceId)

        writer.name("uniqueChildGroupIds")
        this.stringAdapter.toJson(writer, localNonNullGroup.uniqueChildGroupIds)

        writer.name("uniqueChildSettingsIds")
        this.stringAdapter.toJson(writer, localNonNullGroup.uniqueChildSettingIds)

        writer.name("childrenOnSameLevel")
        this.booleanAdapter.toJson(writer, localNonNullGroup.hasChildrenOnSameLevel)

        writer.name("categoryTitle")
        this.stringAdapter.toJson(writer, localNonNullGroup.groupTitle)

        writer.name("categoryDescription")
        this.stringAdapter.toJson(writer, localNonNullGroup.groupDescription)

        writer.name("updatedAtUtc")
        this.stringAdapter.toJson(writer, localNonNullGroup.updatedAtUtc)

        // Nullable values are passed to the nullable adapter unchanged; whether a null keeps its
        // key in the output depends on the writer's serializeNulls setting.
        writer.name("categoryName")
        this.nullableStringAdapter.toJson(writer, localNonNullGroup.groupName)

        writer.name("weight")
        this.intAdapter.toJson(writer, localNonNullGroup.weight)

        writer.name("editable")
        this.booleanAdapter.toJson(writer, localNonNullGroup.editable)

        writer.name("documentType")
        this.intAdapter.toJson(writer, localNonNullGroup.documentType)

        writer.name("backendReferenceId")
        this.longAdapter.toJson(writer, localNonNullGroup.backendReferenceId)

        writer.name("uniqueChildBottomButtonGroupIds")
        this.stringAdapter.toJson(writer, localNonNullGroup.uniqueChildBottomButtonGroupIds)

        writer.name("showWarningIcon")
        this.booleanAdapter.toJson(writer, localNonNullGroup.shouldShowWarning)

        writer.name("documentTypeDescription")
        this.nullableStringAdapter.toJson(writer, localNonNullGroup.documentTypeDescription)

        writer.name("categoryValue")
        this.nullableStringAdapter.toJson(writer, localNonNullGroup.categoryValue)

        writer.name("categoryHelpValue")
        this.nullableStringAdapter.toJson(writer, localNonNullGroup.categoryHelpValue)

        writer.name("settingCategoryId")
        this.intAdapter.toJson(writer, localNonNullGroup.categoryId)

        writer.name("headerText")
        this.nullableStringAdapter.toJson(writer, localNonNullGroup.headerText)

        writer.name("templateGroupIds")
        this.nullableStringAdapter.toJson(writer, localNonNullGroup.templateGroupId)

        // Written under its property name, matching option 21, so reading a written group back
        // restores requestTypeEnum.
        writer.name("requestTypeEnum")
        this.nullableSettingsListRequestTypeEnumAdapter.toJson(writer, localNonNullGroup.requestTypeEnum)


        // Closes the object opened above; every name written since beginObject must have had its
        // value written first.
        writer.endObject()
    }
}
