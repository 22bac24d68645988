/*
 * Builds the action sets request by passing the site id directly to the ActionSetsRequest
 * constructor.
 */
package com.lorvirio.alarmmobile.android.feature.auto.androidautosettings.client

import com.lorvirio.alarmmobile.android.webservice.request.ActionSetsRequest

class AndroidAutoSettingsRequestBuilderImpl : AndroidAutoSettingsRequestBuilder {
    override fun provideActionSetsRequest(siteId: Int): ActionSetsRequest {
        return ActionSetsRequest(siteId)
    }
}
