/*
 * Runs each response through three steps in order: the matching processor's pre-cache step, then
 * optional caching through the model manager, then the processor's main step. All three share one
 * config.
 */
package com.lorvirio.alarmmobile.android.webservice.processing

import com.lorvirio.alarmmobile.android.webservice.processing.processor.BaseResponseProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

class ResponseProcessorHelper(private val processorConfig: BaseResponseProcessorConfig) {

	fun <T : BaseResponse> process(response: T) {
		val processor = BaseResponseProcessorFactory.getProcessor(response) as BaseResponseProcessor<T>?

		processor?.preCacheProcess(response, processorConfig)

		// Caching runs after preCacheProcess, so the cached response includes any changes that
		// step made. Caching also runs when no processor exists.
		cacheResponseIfNeeded(response)

		processResponseIfNeeded(response, processor)
	}

	private fun <T : BaseResponse> cacheResponseIfNeeded(response: T) {
		if (response.shouldCacheResponse()) {
			processorConfig.modelManager.cacheResponse(response)
		}
	}

	private fun <T : BaseResponse> processResponseIfNeeded(response: T, processor: BaseResponseProcessor<T>?) {
		if (response.shouldProcessResponse() && processor != null) {
			processor.process(response, processorConfig)
		}
	}
}
