/*
 * Gives lists of feature entries a check for whether a given feature type is present.
 */
@file:JvmName("AmbientFeatureItemKt")

package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.businessobject.AmbientFeatureTypeEnum

fun List<AmbientFeatureItem>.hasFeature(typeEnum: AmbientFeatureTypeEnum): Boolean {
    // Stops at the first entry whose type matches and returns true; an empty list or no match
    // gives false.
    return this.firstOrNull { it.featureType == typeEnum } != null
}
