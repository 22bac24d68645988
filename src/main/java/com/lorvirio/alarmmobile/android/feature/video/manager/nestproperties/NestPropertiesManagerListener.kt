/*
 * Callback for parties notified when a Nest properties request fails for lack of connectivity;
 * they receive the failed request.
 */
package com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetNestPropertiesResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

interface NestPropertiesManagerListener {

    fun onNestPropertiesNoConnection(request: BaseTokenRequest<GetNestPropertiesResponse>?)
}
