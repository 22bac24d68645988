/*
 * Setting holding a bottom button's action as a raw JSON integer plus a target group id, and
 * exposing that action as an enum decoded again on every read.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.bottombuttonsetting

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.BaseSetting
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BottomButtonSetting : BaseSetting() {
    @Json(name = "bottomButtonAction")
    var bottomButtonActionInt: Int = 0

    @Json(name = "targetMobileGroupId")
    var bottomButtonTargetMobileGroupId: String = ""

    val bottomButtonAction: BottomButtonActionEnum
        get() = BottomButtonActionEnum.fromInt(bottomButtonActionInt)

    companion object

}
