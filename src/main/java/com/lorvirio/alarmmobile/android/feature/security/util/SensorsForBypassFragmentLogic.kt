package com.lorvirio.alarmmobile.android.feature.security.util

import com.lorvirio.alarmmobile.android.webservice.response.SensorStatusItem

object SensorsForBypassFragmentLogic {
  // Keeps sensors that support bypass; when immediateOnly is set, only those that can be bypassed immediately.
  fun getSensorsForBypassSensorsFragment(sensors: List<SensorStatusItem>, immediateOnly: Boolean): ArrayList<SensorStatusItem> {
    // Returns a new ArrayList in input order; empty input or no matching sensor yields an empty
    // list.
    return ArrayList(sensors.filter { sensorItem ->
        (sensorItem.supportsBypass && ((!immediateOnly) || (sensorItem.sensorSupportsImmediateBypassing)))
    })
  }
}
