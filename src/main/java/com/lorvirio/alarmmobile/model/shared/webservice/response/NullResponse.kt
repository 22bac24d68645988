package com.lorvirio.alarmmobile.model.shared.webservice.response

// Use this any time a response has no body.
open class NullResponse : BaseResponse()
