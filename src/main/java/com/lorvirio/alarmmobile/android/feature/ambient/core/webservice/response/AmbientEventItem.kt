/*
 * Holds one ambient reading: a step count, a battery level and state, a feeling value and a
 * location, each with its own Long timestamp taken from a date's time.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.core.webservice.response

import com.lorvirio.alarmmobile.core.util.BaseDateUtils

/**
 * Each timestamp default calls BaseDateUtils.getCurrentTimeUtc() separately at construction, so an
 * item built without arguments carries its creation time. The count, level and state start at -1.
 */
data class AmbientEventItem(var steps: Int = -1,
                            var stepsTs: Long = BaseDateUtils.getCurrentTimeUtc().time,
                            var batteryLevel: Int = -1,
                            var batteryLevelTs: Long = BaseDateUtils.getCurrentTimeUtc().time,
                            var batteryState: Int = -1,
                            var feelingTs: Long = BaseDateUtils.getCurrentTimeUtc().time,
                            var feelingValue: Int = 0,
                            var lat: Double = 0.0,
                            var long: Double = 0.0,
                            var locationAccuracy: Double = 2.5,
                            var locationsTs: Long = BaseDateUtils.getCurrentTimeUtc().time)
