/*
 * Pairs the shared history request parameters with the device's time zone for the first history
 * request.
 */
package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.webservices

data class EnterpriseActivityHistoryInitialRequestParams(val baseRequestParams: BaseEnterpriseActivityHistoryRequestParams,
    val deviceTimeZone: String)
