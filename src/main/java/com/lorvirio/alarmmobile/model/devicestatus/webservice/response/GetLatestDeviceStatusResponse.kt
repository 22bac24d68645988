/*
 * Carries a list of integer device IDs, empty by default, alongside the base command response
 * fields.
 */
package com.lorvirio.alarmmobile.model.devicestatus.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse

class GetLatestDeviceStatusResponse(
    var refreshingDeviceIdList: List<Int> = ArrayList(),
) : BaseCommandResponse()
