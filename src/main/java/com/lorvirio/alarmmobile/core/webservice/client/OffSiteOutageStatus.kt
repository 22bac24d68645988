/*
 * Holds whether an off-site outage exists and its message.
 */
package com.lorvirio.alarmmobile.core.webservice.client

data class OffSiteOutageStatus(val isOutage: Boolean, val outageMessage: String)
