/*
 * Keeps activity flags on an event history response when the server sent none, by taking them from
 * the cached response of the class given at construction.
 */
package com.lorvirio.alarmmobile.android.webservice.processing.processor

import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.GetEventHistoryV2Response
import com.lorvirio.alarmmobile.android.webservice.processing.BaseResponseProcessorConfig

/**
 * cacheKey chooses which cached class the flags come from, so one processor type can serve
 * subclasses of GetEventHistoryV2Response.
 */
class GetEventHistoryV2ResponseProcessor(private val cacheKey: Class<out GetEventHistoryV2Response>) :
    BaseResponseProcessor<GetEventHistoryV2Response> {

    override fun process(response: GetEventHistoryV2Response, config: BaseResponseProcessorConfig) {
        super.process(response, config)
    }

    override fun preCacheProcess(response: GetEventHistoryV2Response, config: BaseResponseProcessorConfig) {
        // Only fill in activity flags from the cache when the response has none.
        if (response.activityFlags == null) {
            // If no response is cached under cacheKey, the flags stay null.
            response.activityFlags = config.modelManager.getCachedResponse(cacheKey)?.activityFlags
        }
    }
}
