/*
 * Holds one slider setting parsed from JSON: its numeric range and step, optional end images and
 * labels, and display flags, on top of what BaseSetting carries.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.BaseSetting
import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter. A key absent from the JSON leaves the property at its initializer,
 * for example 0 for step.
 */
@JsonClass(generateAdapter = true)
class SliderSetting : BaseSetting() {
    companion object

    @Json(name = "minValue")
    var minValue: Int = 0

    @Json(name = "maxValue")
    var maxValue: Int = 0

    @Json(name = "step")
    var step: Int = 0

    /**
     * Read from the minImage key. A null value can be passed to
     * BackendImagesEnumPresentable.image, which yields the NOT_SET glyph.
     */
    @Json(name = "minImage")
    var minLeftImage: BackendImagesEnum? = null

    @Json(name = "maxImage")
    var maxRightImage: BackendImagesEnum? = null

    @Json(name = "minValueTextToShow")
    var minValueTextToShow: String? = null

    @Json(name = "maxValueTextToShow")
    var maxValueTextToShow: String? = null

    @Json(name = "canShowValue")
    var canShowValue: Boolean = false

    @Json(name = "canShowTickMarks")
    var canShowTickMarks: Boolean = false
}
