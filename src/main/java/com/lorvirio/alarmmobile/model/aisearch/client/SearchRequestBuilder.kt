/*
 * Builds SearchRequest objects for the search client; the model is passed to the request
 * constructor as is, and this class declares no state of its own.
 */
package com.lorvirio.alarmmobile.model.aisearch.client

import com.lorvirio.alarmmobile.model.aisearch.businessobject.SearchModel
import com.lorvirio.alarmmobile.model.aisearch.webservice.request.SearchRequest
import com.lorvirio.alarmmobile.model.shared.webservice.listener.builder.BaseMicroApiRequestListenerBuilder

class SearchRequestBuilder : BaseMicroApiRequestListenerBuilder() {
    fun buildSearchRequest(model: SearchModel) = SearchRequest(model)
}
