/*
 * Wraps a single feature type reported for a device.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.businessobject.AmbientFeatureTypeEnum

/**
 * Defaults to UNKNOWN, so a no-argument instance still holds a valid enum.
 */
data class AmbientFeatureItem(
    var featureType: AmbientFeatureTypeEnum = AmbientFeatureTypeEnum.UNKNOWN,
)
