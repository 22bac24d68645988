/*
 * Handles the response to a system group boolean toggles request. The base listener's token-valid
 * handling runs first, and then the toggles go to the main activity's multi-system access manager
 * to be persisted. A reference to that activity is held for as long as this listener lives.
 */
package com.lorvirio.alarmmobile.android.activity

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.request.GetSystemGroupBooleanTogglesRequest
import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.response.GetSystemGroupBooleanTogglesResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

class SystemGroupToggleRequestListener(
    request: GetSystemGroupBooleanTogglesRequest,
    origBundle: Bundle,
    private val mainActivity: MainActivity,
    application: AlarmApplication,
) : BaseModelRequestListener<GetSystemGroupBooleanTogglesResponse>(request, application, origBundle) {
    override fun notifyTokenValid(response: GetSystemGroupBooleanTogglesResponse) {
        super.notifyTokenValid(response)

        mainActivity.multiSystemAccessManager.persistSystemGroupBooleanToggles(response.booleanToggles)
    }
}
