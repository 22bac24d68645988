/*
 * Holds safety-button settings: a subscription count, a monitoring station type and the supported
 * countries.
 */
package com.lorvirio.alarmmobile.model.safetybutton.webservice.response

import com.lorvirio.alarmmobile.model.safetybutton.businessobject.SafetyButtonMonitoringStationEnum

/**
 * Every property has a default, so a no-argument instance starts at 0, NOT_SET and an empty list.
 */
data class SafetyButtonConfiguration(var availableSubscriptionNumber: Int = 0,
                                     var monitoringStationType: SafetyButtonMonitoringStationEnum = SafetyButtonMonitoringStationEnum.NOT_SET,
                                     var supportedCountries: List<SafetyButtonCountry> = emptyList())
