/*
 * Defines the two hooks that each response processor may override; both default to doing nothing.
 */
package com.lorvirio.alarmmobile.android.webservice.processing.processor

import com.lorvirio.alarmmobile.android.webservice.processing.BaseResponseProcessorConfig
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

/**
 * With `in T`, a processor for a supertype also fits where a processor for a subtype is expected.
 */
interface BaseResponseProcessor<in T : BaseResponse> {
    fun process(response: T, config: BaseResponseProcessorConfig) {}
    fun preCacheProcess(response: T, config: BaseResponseProcessorConfig) {}
}
