package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

/**
 * Answer to an open or close water valves command; the valves' new state is then polled for.
 */
class OpenCloseWaterValvesResponse : BaseResponse()
