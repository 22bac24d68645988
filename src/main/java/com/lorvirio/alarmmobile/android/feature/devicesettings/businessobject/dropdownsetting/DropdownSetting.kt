/*
 * Moshi-mapped dropdown setting that holds a list of item rows and a flag allowing several rows to
 * be chosen at once.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.dropdownsetting

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.BaseSetting
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DropdownSetting : BaseSetting() {
    // The list of items for the dropdown
    @Json(name = "dropdownSettingItemRows")
    var dropdownSettingItems: List<DropdownSettingItemRow> = listOf()

    /**
     * Starts false, which means single selection.
     */
    @Json(name = "multipleSelection")
    var isMultiSelect = false

    companion object
}
