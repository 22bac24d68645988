/*
 * One dropdown choice: a key, its list text, text shown once it is selected, and a dialog that a
 * flag says to show on selection. It is Moshi-read and Serializable.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.dropdownsetting

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
class DropdownSettingItemRow : Serializable {

    @Json(name = "key")
    var key: String = ""

    @Json(name = "shouldShowDialogWhenSelected")
    var shouldShowDialogWhenSelected: Boolean = false

    @Json(name = "dropdownItemText")
    var dropdownItemText = ""

    @Json(name = "descriptionToShowWhenRowSelected")
    var descriptionToShowWhenRowSelected = ""

    @Json(name = "dropdownItemDialogInfo")
    var dropdownSettingDialogInfo: DropdownSettingDialogInfo = DropdownSettingDialogInfo()

    /**
     * Returns only the item text, so anything that renders rows via toString shows their labels,
     * not their keys.
     */
    override fun toString(): String {
        return dropdownItemText
    }

    companion object
}
