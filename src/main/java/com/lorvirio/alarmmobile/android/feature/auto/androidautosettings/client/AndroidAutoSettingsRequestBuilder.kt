/*
 * Declares how a site id becomes an ActionSetsRequest for the settings client.
 */
package com.lorvirio.alarmmobile.android.feature.auto.androidautosettings.client

import com.lorvirio.alarmmobile.android.webservice.request.ActionSetsRequest

interface AndroidAutoSettingsRequestBuilder {
    fun provideActionSetsRequest(siteId: Int): ActionSetsRequest
}
