/*
 * Sends BMX feature analytics events through ADCAnalyticsUtils, tagged with the constructor's
 * location.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.utils

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils

class IntercomAnalyticsLogger(private val location: String) {

    /**
     * Every event from this logger shares this feature name.
     */
    private val feature = "BMX"

    fun logLinkBMXAccount() {
        ADCAnalyticsUtils.feature(feature, location, "Link_BMX_Account")
    }

    fun logBuzzOpenPressed() {
        ADCAnalyticsUtils.feature(feature, location, "Buzz Open")
    }

}
