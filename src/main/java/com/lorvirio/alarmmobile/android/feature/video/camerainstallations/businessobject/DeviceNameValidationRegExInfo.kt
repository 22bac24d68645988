package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Contains device name validation information.
 *
 * @property regEx Regular expression string used to validate the device name.
 * @property errorMessage Error message string shown when the device name fails validation.
 */
@JsonClass(generateAdapter = true)
data class DeviceNameValidationRegExInfo(
    @Json(name = "RegularExpression") val regEx: String = "",
    @Json(name = "RegExMatchErrorMessage") val errorMessage: String = ""
)
