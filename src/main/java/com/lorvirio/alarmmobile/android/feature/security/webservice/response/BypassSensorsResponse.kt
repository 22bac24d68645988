/*
 * Command response returned by the bypass-sensors request; it adds nothing to its base.
 */
package com.lorvirio.alarmmobile.android.feature.security.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse

class BypassSensorsResponse : BaseCommandResponse() {
}
