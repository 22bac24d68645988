package com.lorvirio.alarmmobile.android.feature.toprecommendation.webservice.request

import com.lorvirio.alarmmobile.android.feature.toprecommendation.webservice.response.RecommendedItemActionResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest

import java.util.HashMap

import okhttp3.Response

/**
 * Send a request to the server that the customer has performed an action after a particular recommended item was shown on the screen.
 */
internal class RecommendedItemActionRequest(
	private val actionType: Int,
	private val itemId: Int,
	private val itemType: Int,
) : MicroApiRequest<RecommendedItemActionResponse>() {
	override val microApiType: MicroApiEnum = MicroApiEnum.TopRecommendationApi
	override val requestMethod: RequestMethodEnum = RequestMethodEnum.POST
	override val requestPath: String = "api/v1/TopRecommendation/PerformItemAction"

	/**
	 * The map is built once at construction. Each value is sent as a decimal string; for example,
	 * itemId 42 becomes "42".
	 */
	override val requestParams: HashMap<String, String> = hashMapOf(
		Pair(actionTypeKey, actionType.toString()),
		Pair(itemIdKey, itemId.toString()),
		Pair(itemTypeKey, itemType.toString()),
	)

	/**
	 * The response body is never read. Callers always get a fresh RecommendedItemActionResponse
	 * whose fields keep their defaults.
	 */
	override fun doExtractResponse(response: Response): RecommendedItemActionResponse = RecommendedItemActionResponse()

	private companion object Keys {
		/* Various keys used for the request parameters. These values need to match what the API expects. */
		const val actionTypeKey = "actionType"
		const val itemIdKey = "itemId"
		const val itemTypeKey = "itemType"
	}
}
