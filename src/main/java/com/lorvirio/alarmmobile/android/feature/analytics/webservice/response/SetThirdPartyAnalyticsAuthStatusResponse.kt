/*
 * Response type for SetThirdPartyAnalyticsAuthStatus, adding nothing to BaseCommandResponse.
 */
package com.lorvirio.alarmmobile.android.feature.analytics.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse

class SetThirdPartyAnalyticsAuthStatusResponse : BaseCommandResponse()
