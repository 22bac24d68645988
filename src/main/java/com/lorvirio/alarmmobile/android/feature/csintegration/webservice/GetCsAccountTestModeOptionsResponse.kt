package com.lorvirio.alarmmobile.android.feature.csintegration.webservice

/**
 * The account's test-mode state ("ot", with "otu" inherited) and the durations, in hours, that
 * the user may pick when putting the system on test ("odha").
 */
class GetCsAccountTestModeOptionsResponse : SetSystemOnTestResponse() {

    var onTest: Boolean = false

    var optionDurationsHours: ArrayList<Int>? = null
}
