/*
 * Reply to the set-test-mode call; onTestUntil stays empty unless the parser fills it from otu.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.webservice

import com.lorvirio.alarmmobile.android.webservice.response.BaseCentralStationResponse

open class SetSystemOnTestResponse(var onTestUntil: String = "")
    : BaseCentralStationResponse()
