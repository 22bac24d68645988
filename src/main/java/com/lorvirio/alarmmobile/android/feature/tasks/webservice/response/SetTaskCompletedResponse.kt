package com.lorvirio.alarmmobile.android.feature.tasks.webservice.response

import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.FeatureEnum
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

/**
 * Response class to hold the value of the SetTaskCompleted request.
 */
data class SetTaskCompletedResponse(var feature: FeatureEnum = FeatureEnum.UNKNOWN) : BaseResponse() {
    /**
     * Empty, but it gives the class a companion that extension functions can target.
     */
    companion object
}
