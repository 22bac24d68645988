/*
 * Declares the two requests the top recommendation feature queues: loading the card info and
 * sending an action on an item.
 */
package com.lorvirio.alarmmobile.android.feature.toprecommendation.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

/**
 * Top Recommendation client interface.
 */
interface TopRecommendationClient : AlarmClient {
    fun doGetTopRecommendationCardInfoRequest()

    fun doRecommendedItemActionRequest(itemId: Int, actionId: Int, actionOptionId: Int)
}
