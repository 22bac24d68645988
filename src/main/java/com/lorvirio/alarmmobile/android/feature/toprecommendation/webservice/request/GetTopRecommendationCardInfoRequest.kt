/*
 * Describes the GET call that fetches top-recommendation card data from the TopRecommendationApi
 * micro API. The class declares the API type, method and path. doExtractResponse streams the
 * response body through JSONParser into a GetTopRecommendationCardInfoResponse and then closes the
 * response.
 */
package com.lorvirio.alarmmobile.android.feature.toprecommendation.webservice.request

import com.lorvirio.alarmmobile.android.feature.toprecommendation.debug.TopRecommendationFeatureDebugFlags
import com.lorvirio.alarmmobile.android.feature.toprecommendation.webservice.response.GetTopRecommendationCardInfoResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest

import okhttp3.Response

class GetTopRecommendationCardInfoRequest : MicroApiRequest<GetTopRecommendationCardInfoResponse>() {
	override val microApiType: MicroApiEnum = MicroApiEnum.TopRecommendationApi
	override val requestMethod: RequestMethodEnum = RequestMethodEnum.GET
	/**
	 * Chosen once, when the request object is built. With the debug flag on, the call targets a
	 * server-error simulation path instead, so flipping the flag affects only requests created
	 * afterwards.
	 */
	override val requestPath: String =
		if (TopRecommendationFeatureDebugFlags.isTopRecResponseError.value) "api/v1/TopRecommendation/SimulateServerError" else "api/v1/TopRecommendation/CardData"

	override fun useJson(): Boolean = true

	override fun doExtractResponse(response: Response): GetTopRecommendationCardInfoResponse? {
		val input = response.body?.byteStream()
		return JSONParser.parse<GetTopRecommendationCardInfoResponse>(
			stream = input,
			isDebug = getBuildConfigHelper().isDebug,
		)
			.also {
				// Runs after parse returns, so the body stream is fully read before the response
				// is released.
				response.close()
			}
	}
}
