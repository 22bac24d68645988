/*
 * Holds a text-type device setting as JSON supplies it: the raw keyboard code and maxLength come
 * from JSON, and keyboardTypeEnum maps that code to an enum, falling back to TEXT for unknown
 * codes.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.textsetting

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.BaseSetting
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TextSetting : BaseSetting() {

    @Json(name = "keyboardTypeEnum")
    var keyboardTypeEnumInt: Int = KeyboardTypeEnum.TEXT.value

    @Json(name = "maxLength")
    var maxLength: Int = 0

    val keyboardTypeEnum: KeyboardTypeEnum
        get() = KeyboardTypeEnum.fromInt(keyboardTypeEnumInt)

    companion object
}
