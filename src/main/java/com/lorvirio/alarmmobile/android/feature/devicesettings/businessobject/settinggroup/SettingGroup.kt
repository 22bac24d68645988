/*
 * Holds one device settings group as read from and written to JSON, with most properties mapped to
 * JSON keys that differ from their Kotlin names. Non-null properties start as empty strings, zero
 * or false, so a missing key still leaves a usable value. The getters at the bottom derive values
 * from these stored fields on every read: a date, two edit permissions and the child id lists.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.settinggroup

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.SettingsListRequestTypeEnum
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
class SettingGroup {

    @Json(name = "uniqueGroupId")
    var uniqueMobileGroupId: String = ""

    @Json(name = "deviceId")
    var deviceId: Int = 0

    @Json(name = "uniqueChildGroupIds")
    var uniqueChildGroupIds: String = ""

    @Json(name = "uniqueChildSettingsIds")
    var uniqueChildSettingIds: String = ""

    @Json(name = "childrenOnSameLevel")
    var hasChildrenOnSameLevel: Boolean = false

    @Json(name = "categoryTitle")
    var groupTitle: String = ""

    @Json(name = "categoryDescription")
    var groupDescription: String = ""

    @Json(name = "updatedAtUtc")
    var updatedAtUtc: String = ""

    @Json(name = "categoryName")
    var groupName: String? = null

    @Json(name = "weight")
    var weight: Int = 0

    @Json(name = "editable")
    var editable: Boolean = false

    @Json(name = "documentType")
    var documentType: Int = 0

    @Json(name = "backendReferenceId")
    var backendReferenceId: Long = 0

    @Json(name = "uniqueChildBottomButtonGroupIds")
    var uniqueChildBottomButtonGroupIds: String = ""

    @Json(name = "showWarningIcon")
    var shouldShowWarning: Boolean = false

    @Json(name = "documentTypeDescription")
    var documentTypeDescription: String? = null

    @Json(name = "categoryValue")
    var categoryValue: String? = null

    @Json(name = "categoryHelpValue")
    var categoryHelpValue: String? = null

    @Json(name = "settingCategoryId")
    var categoryId: Int = 0

    @Json(name = "headerText")
    var headerText: String? = null

    @Json(name = "templateGroupIds")
    var templateGroupId: String? = null

    var requestTypeEnum: SettingsListRequestTypeEnum? = null

    /**
     * The default empty string yields null and is never handed to the parser; any other text goes
     * to BaseDateUtils.parseGmtXmlDate.
     */
    val updatedDateUtc: Date?
        get() = if (updatedAtUtc == "") {
            null
        } else {
            BaseDateUtils.parseGmtXmlDate(updatedAtUtc)
        }

    /**
     * For an editable group, backendReferenceId decides between the two edit flags: -1 sets
     * allowAddToGroup and any other value sets canEdit, so at most one is true, and both are false
     * when editable is false.
     */
    val allowAddToGroup: Boolean
        get() = editable && backendReferenceId == -1L

    val canEdit: Boolean
        get() = editable && backendReferenceId != -1L

    val canShowBottomButtons: Boolean
        get() = editable

    /**
     * Splits on semicolons with no trimming or filtering, so "a;b" gives [a, b], while the default
     * empty string gives a one-element list holding an empty string rather than an empty list.
     */
    val uniqueChildGroupIdsList: List<String>
        get() = uniqueChildGroupIds.split(";")

    val uniqueChildSettingIdsList: List<String>
        get() = uniqueChildSettingIds.split(";")

    companion object

}
