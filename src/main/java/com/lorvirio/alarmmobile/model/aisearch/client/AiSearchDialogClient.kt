/*
 * Declares the client contract for the AI search: a suspending call that turns a SearchModel into
 * a SearchResponse.
 */
package com.lorvirio.alarmmobile.model.aisearch.client

import com.lorvirio.alarmmobile.model.aisearch.businessobject.SearchModel
import com.lorvirio.alarmmobile.model.aisearch.webservice.response.SearchResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface AiSearchDialogClient : AlarmClient {
    suspend fun doSearchRequest(model: SearchModel): SearchResponse
}
