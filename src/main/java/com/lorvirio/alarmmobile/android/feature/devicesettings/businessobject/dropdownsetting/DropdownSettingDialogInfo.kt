/*
 * Moshi-read texts for a dialog. Each field starts as an empty string, and the class is Java
 * Serializable, as is the row that embeds it.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.dropdownsetting

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.io.Serializable

// Contains data to populate an info dialog.
@JsonClass(generateAdapter = true)
class DropdownSettingDialogInfo : Serializable {
    @Json(name = "title")
    var title = ""

    @Json(name = "description")
    var description = ""

    @Json(name = "buttonText")
    var buttonText = ""

    companion object
}
