/*
 * Response type that adds one nullable care-receiver item, initially null, to the fields inherited
 * from BaseResponse.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response.AmbientCareReceiverItem
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

class GetAmbientCareReceiverEventsSummaryResponse : BaseResponse() {
  var ambientCareReceiverItem: AmbientCareReceiverItem? = null
}
