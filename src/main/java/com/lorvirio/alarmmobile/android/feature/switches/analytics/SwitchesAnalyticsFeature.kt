/*
 * Defines a singleton AnalyticsFeature constructed with the label "Switches".
 */
package com.lorvirio.alarmmobile.android.feature.switches.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

object SwitchesAnalyticsFeature : AnalyticsFeature("Switches")
