/*
 * Supplies a single AnalyticsLocation instance labelled "Setting Action Sheet" for thermostat
 * analytics events.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsLocation

object ThermostatSettingActionSheetLocation : AnalyticsLocation("Setting Action Sheet")
