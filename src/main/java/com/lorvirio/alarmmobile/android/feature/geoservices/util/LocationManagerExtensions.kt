/*
 * Picks a location provider: the fused provider when isVersionAtLeast14 holds, otherwise the best
 * enabled provider, which may be null.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.util

import android.location.Criteria
import android.location.LocationManager

import com.lorvirio.alarmmobile.core.util.BaseVersionUtils

/**
 * Built lazily once, then shared by every getProvider call.
 */
private val criteria by lazy {
  Criteria().apply {
    accuracy = Criteria.ACCURACY_COARSE
    powerRequirement = Criteria.POWER_LOW
  }
}

fun LocationManager.getProvider(): String? {
  return if (BaseVersionUtils.isVersionAtLeast14()) {
    LocationManager.FUSED_PROVIDER
  } else {
    getBestProvider(criteria, true)
  }
}
