package com.lorvirio.alarmmobile.core.webservice.request

import com.lorvirio.alarmmobile.core.util.EventConsumer
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.client.OffSiteRequestProcessor
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.BlockingQueue

/** A network callback, which forwards the response or failure from OkHttp into a queue for later processing.  */
class AsyncRequestCallback<T>(
		private val request: BaseRequest<T>,
		private val responseQueue: BlockingQueue<EventConsumer>,
		private val offSiteRequestProcessor: OffSiteRequestProcessor,
		private val requestProcessorKt: IRequestProcessor
) : Callback {

	/** OkHttp calls this on an internal thread; the failure is queued for processing.  */
	override fun onFailure(call: Call, e: IOException) {
		val responseFailureConsumer = ResponseFailureConsumer<T>(request, e, offSiteRequestProcessor, requestProcessorKt)
		// offer never blocks; on a full bounded queue it returns false and the event is dropped.
		responseQueue.offer(responseFailureConsumer)
	}

	/** OkHttp calls this on an internal thread; the extracted response is queued for processing.  */
	override fun onResponse(call: Call, response: Response) {
		try {
			// Any Throwable from extraction is queued as a failure, so every response still yields
			// exactly one queued consumer.
			val body = request.extractAndCloseResponse(response)
			val responseConsumer = ResponseConsumer<T>(request, response, body, offSiteRequestProcessor, requestProcessorKt)
			responseQueue.offer(responseConsumer)
		} catch (e: Throwable) {
			val responseFailureConsumer = ResponseFailureConsumer<T>(request, e, offSiteRequestProcessor, requestProcessorKt)
			responseQueue.offer(responseFailureConsumer)
		}

	}

}
