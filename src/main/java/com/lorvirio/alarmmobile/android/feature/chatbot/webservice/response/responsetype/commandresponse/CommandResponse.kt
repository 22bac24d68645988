/*
 * Base for command replies: four string fields default to empty, errorResponse to a new
 * ErrorResponse, and responseTypeEnum to NormalCommand.
 */
package com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response.responsetype.commandresponse

import com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response.responsetype.ErrorResponse

abstract class CommandResponse<L> {
    var rsp = ""
    var lnk = ""
    var functionName = ""
    var actionPrompt = ""
    var errorResponse = ErrorResponse()
    var responseTypeEnum = ResponseTypeEnum.NormalCommand
}
