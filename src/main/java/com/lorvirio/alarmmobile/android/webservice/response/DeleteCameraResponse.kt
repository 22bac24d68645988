/*
 * Declares a response type that adds nothing to BaseResponse.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

class DeleteCameraResponse : BaseResponse()
