/*
 * Mutable holder of on-demand code counts plus login code and expiration strings, defaulting to
 * zero or empty.
 */
package com.lorvirio.alarmmobile.android.webservice.response

data class OnDemandCodeInfo (
		var availableOnDemandCodes: Int = 0,
		var totalOnDemandCodes: Int = 0,
		var onDemandCodeForLogin: String = "",
		var onDemandCodeExpirationUtc: String = ""
)
