/*
 * Applies real-time websocket events to a cached dashboard card response, so rule cards change
 * without a refetch. doProcessMessage reads the message's query-string map and picks a card group
 * by rule id or rule group id. It then sends threshold-passed events and metric-update events down
 * separate paths. Each path matches cards in the group by chart type and accepts an event only
 * when its UTC timestamp is strictly later than the card's. It then mutates the card in place and
 * writes keys into the Bundle for model delegates. A metric event whose hour of day differs from
 * the card's asks for a full refresh instead of a local update.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaCardGroup
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaRuleCard
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaRuleChartType
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaRuleDeviationType
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper.StringToThresholdsMapper
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.BaaCardGroupIdentifier
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.permission.BaaCardPermissionChecker
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.webservices.request.BaaDashboardCardDataRequest
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.webservices.response.BaaDashboardCardDataResponse
import com.lorvirio.alarmmobile.android.websocket.helpers.qStringMap
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.websocket.messagehandler.MessageHandler

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

class BaaCardMessageHandler(
    appNetworkInterface: AppNetworkInterface,
    customerId: Int,
    multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    private val stringToThresholdsMapper: StringToThresholdsMapper = StringToThresholdsMapper()
) : MessageHandler<BaaDashboardCardDataRequest, BaaDashboardCardDataResponse>(
    appNetworkInterface,
    customerId,
    multiSystemAccessManager
) {
    /**
     * Parses both card and event timestamps. The trailing 'Z' is a quoted literal and no time zone
     * is set, so strings are read in the device default zone; since both sides use this same
     * format, their ordering comparisons stay consistent.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())

    /**
     * doProcessMessage splits these into the first four (threshold passed) and the last four
     * (metrics updated), so a new type must also be added to that when block.
     */
    override val validEventTypes =
        listOf(
            318, // occupancy threshold passed
            319, // crowd gathering threshold passed
            309, // queue length threshold passed
            310, // queue wait time threshold passed
            477, // occupancy metrics updated
            478, // people counting metrics updated
            479, // queue length and wait time metrics updated
            481 // crowd gathering metrics updated
        )
    override val permissionsChecker: PermissionsChecker = BaaCardPermissionChecker()
    override val cacheKey: Class<BaaDashboardCardDataResponse> = BaaDashboardCardDataResponse::class.java
    override val requestClass: Class<BaaDashboardCardDataRequest> = BaaDashboardCardDataRequest::class.java

    override val request: BaaDashboardCardDataRequest
        get() = BaaDashboardCardDataRequest(customerId, false)

    /**
     * True when any card in any cached group has this camera id; a null cards list yields false
     * through the == true check.
     */
    override fun hasCachedDeviceWithId(deviceId: Int, cachedResponse: BaaDashboardCardDataResponse) =
        cachedResponse.cardsList?.any { camera -> camera.cards.any { it.cameraId == deviceId } } == true

    override fun doProcessMessage(
        message: SocketMessage.WebSocketMessage,
        cachedResponse: BaaDashboardCardDataResponse,
        extraDataForModelDelegates: Bundle
    ): Boolean {
        val qString = message.qStringMap()
        // Both ids become null when the key is missing or not an integer, because toIntOrNull does
        // not throw.
        val ruleGroupId =
            qString["ov_ready_rule_group_id"]
                ?.toIntOrNull()
        val ruleId =
            qString["schedule_id"]
                ?.toIntOrNull()

        // With no matching group in the cache the message is dropped with false; a present rule id
        // wins over the group id.
        val cardToBeUpdated = getCardToBeUpdated(ruleId, ruleGroupId, cachedResponse) ?: return false

        when (message.eventType) {
            318,
            309,
            310,
            319 -> {
                return processThresholdPassedEvent(cardToBeUpdated, message, qString, extraDataForModelDelegates)
            }
            477,
            478,
            479,
            481 -> {
                return processMetricUpdateEvent(cardToBeUpdated, message, qString, extraDataForModelDelegates)
            }
            else -> {
                BaseLogger.w("Unexpected event type in ${BaaCardMessageHandler::class.java.canonicalName}")
            }
        }
        return false
    }

    private fun processThresholdPassedEvent(
        ruleCardGroup: BaaCardGroup,
        message: SocketMessage.WebSocketMessage,
        qStringMap: Map<String, String?>,
        extraDataForModelDelegates: Bundle
    ): Boolean {
        // 309 gives queue length, 310 queue wait time, 318 occupancy threshold and 319 crowd
        // gathering; any other type ends in false below.
        val ruleChartType = getChartType(message.eventType)
        ruleChartType?.let {
            val ruleCard = ruleCardGroup.cards.firstOrNull { it.chartType == ruleChartType } ?: return false

            // Index of the same first match, passed as RTU_RULE_VIEW so the view can target that
            // single card.
            val ruleViewIndex = ruleCardGroup.cards.indexOfFirst { it.chartType == ruleChartType }

            // Stale or repeated events, and cards or events without a timestamp, leave the card
            // untouched.
            if (!shouldUpdateMetric(
                    metricTimestamp = ruleCard.timestamp,
                    eventUtcTimestamp = message.eventDateUtc
                )
            ) {
                return false
            }

            // A missing key keeps the old value, while a present non-numeric value makes toInt
            // throw NumberFormatException.
            val currentValue = qStringMap["ov_ready_rule_thresholds_passed"]?.toInt()

            currentValue?.let { ruleCard.currentValue = it }
            message.eventDateUtc?.let { ruleCard.timestamp = it }
            // A threshold-passed event always marks the card above normal, whatever the numbers
            // say.
            ruleCard.deviationType = BaaRuleDeviationType.ABOVE_NORMAL.value.toString()

            extraDataForModelDelegates.putParcelable(
                "RTU_RULE_IDENTIFIER",
                BaaCardGroupIdentifier(ruleCardGroup.id, ruleCardGroup.isGroup)
            )
            extraDataForModelDelegates.putInt("RTU_RULE_VIEW", ruleViewIndex)
            return true
        }
        return false
    }

    private fun processMetricUpdateEvent(
        ruleCardGroup: BaaCardGroup,
        message: SocketMessage.WebSocketMessage,
        qStringMap: Map<String, String?>,
        extraDataForModelDelegates: Bundle
    ): Boolean {
        val ruleChartTypes = getChartTypesByMetricEventType(message.eventType)
        // Takes the first card for each chart type and drops types with no card, so for 477 a
        // group holding only an occupancy card yields one card.
        val ruleCards = ruleChartTypes.mapNotNull { chartType -> ruleCardGroup.cards.firstOrNull { it.chartType == chartType } }

        val eventTimestamp = message.eventDateUtc

        var viewUpdated = false

        ruleCards.forEach { ruleCard ->
            if (shouldUpdateMetric(ruleCard.timestamp, message.eventDateUtc)) {
                // Returning here skips the remaining cards and leaves this card's value and
                // timestamp unchanged, leaving the full reload to replace them.
                if (shouldDoFullRefresh(ruleCard.timestamp, eventTimestamp)) {
                    extraDataForModelDelegates.putBoolean("full_refresh_needed", true)
                    extraDataForModelDelegates.putParcelable(
                        "RTU_RULE_IDENTIFIER",
                        BaaCardGroupIdentifier(ruleCardGroup.id, ruleCardGroup.isGroup)
                    )
                    return true
                }

                val newValue = getNewValueFromEvent(qStringMap, ruleCard.chartType)
                // viewUpdated becomes true only when at least one card got a numeric value from
                // the event.
                newValue?.let {
                    updateCardCurrentValue(ruleCard, it)
                    viewUpdated = true
                }

                // The timestamp advances even when the event had no value for this card, so a
                // later event with the same or an older timestamp is ignored.
                eventTimestamp?.let { ruleCard.timestamp = it }

                // Cards without thresholds keep their existing deviation type.
                if (ruleCard.thresholds != null) {
                    ruleCard.deviationType = getNewDeviationType(ruleCard.currentValue, ruleCard.thresholds)
                }
            }
        }

        // The identifier is written even when nothing changed; the false return is what signals
        // that no view update happened.
        extraDataForModelDelegates.putParcelable(
            "RTU_RULE_IDENTIFIER",
            BaaCardGroupIdentifier(ruleCardGroup.id, ruleCardGroup.isGroup)
        )
        return viewUpdated
    }

    /**
     * Example: card 10:59 and event 11:01 differ in hour, so a full refresh is requested, while
     * card 10:05 and event 10:40 update in place. Only the hour field is compared, so an event a
     * day later at the same hour also updates in place.
     */
    private fun shouldDoFullRefresh(
        cardTimestamp: String?,
        eventUtcTimestamp: String?
    ): Boolean {
        if (cardTimestamp == null) {
            return false
        }

        if (eventUtcTimestamp == null) {
            return false
        }

        val cardTimestampUtcLong = parseTimestamp(cardTimestamp)

        if (cardTimestampUtcLong != null) {
            val eventUtcTimestampLong = parseTimestamp(eventUtcTimestamp)
            if (eventUtcTimestampLong != null) {
                val cardDate = GregorianCalendar().apply { timeInMillis = cardTimestampUtcLong }
                val updateDate = GregorianCalendar().apply { timeInMillis = eventUtcTimestampLong }

                // An event that is not later than the card never triggers a refresh.
                if (cardDate < updateDate) {
                    return cardDate.get(Calendar.HOUR_OF_DAY) != updateDate.get(Calendar.HOUR_OF_DAY)
                }
            }
        }

        return false
    }

    /**
     * With thresholds the event value replaces the current one outright. In the cumulative branch
     * 12 plus 3 gives 15, but a null current value stays null.
     */
    private fun updateCardCurrentValue(
        ruleCard: BaaRuleCard,
        newValue: Int
    ) {
        if (ruleCard.thresholds != null) {
            ruleCard.currentValue = newValue
        } else {
            // Without thresholds the event value is added to the running count
            val newCumulativeCount = ruleCard.currentValue?.plus(newValue)
            ruleCard.currentValue = newCumulativeCount
        }
    }

    private fun getNewDeviationType(
        currentValue: Int?,
        thresholdsJson: String?
    ): String {
        // Only the first threshold parsed from the JSON string counts; later ones are ignored.
        val threshold =
            thresholdsJson
                ?.let { stringToThresholdsMapper.invoke(it) }
                ?.firstOrNull()

        val deviationType =
            when {
                threshold == null -> BaaRuleDeviationType.NORMAL
                currentValue == null -> BaaRuleDeviationType.NORMAL
                // Reaching the threshold counts as above: with threshold 50, a value of 50 gives
                // ABOVE_NORMAL and 49 gives BELOW_NORMAL.
                currentValue >= threshold -> BaaRuleDeviationType.ABOVE_NORMAL
                else -> BaaRuleDeviationType.BELOW_NORMAL
            }

        return deviationType.value.toString()
    }

    /**
     * Needs both timestamps and a strictly later event, so equal timestamps return false and a
     * repeated event is applied only once.
     */
    private fun shouldUpdateMetric(
        metricTimestamp: String?,
        eventUtcTimestamp: String?
    ): Boolean {
        if (metricTimestamp == null) {
            return false
        }

        if (eventUtcTimestamp == null) {
            return false
        }

        val metricTimestampUtcLong = parseTimestamp(metricTimestamp)

        if (metricTimestampUtcLong != null) {
            val eventUtcTimestampLong = parseTimestamp(eventUtcTimestamp)

            if (eventUtcTimestampLong != null &&
                eventUtcTimestampLong > metricTimestampUtcLong
            ) {
                return true
            }
        }

        return false
    }

    /**
     * SimpleDateFormat.parse(String) throws ParseException for text it cannot parse rather than
     * returning null.
     */
    private fun parseTimestamp(timestamp: String): Long? = dateFormat.parse(timestamp)?.time

    private fun getCardToBeUpdated(
        ruleId: Int?,
        ruleGroupId: Int?,
        response: BaaDashboardCardDataResponse
    ): BaaCardGroup? {
        // A non-null rule id decides alone: if no single-rule card matches it, the group id is
        // never tried and null is returned.
        ruleId?.let {
            return response.cardsList?.firstOrNull { !it.isGroup && it.id == ruleId }
        }
        ruleGroupId?.let {
            return response.cardsList?.firstOrNull { it.isGroup && it.id == ruleGroupId }
        }
        return null
    }

    private fun getChartType(eventType: Int): Int? =
        when (eventType) {
            309 -> BaaRuleChartType.QUEUE_LENGTH.value
            310 ->
                BaaRuleChartType.QUEUE_WAIT_TIME.value
            318 ->
                BaaRuleChartType.OCCUPANCY_THRESHOLD.value
            319 ->
                BaaRuleChartType.CROWD_GATHERING.value
            else -> null
        }

    /**
     * 477 updates two chart types at once; unknown types give an empty list, so
     * processMetricUpdateEvent touches no card and returns false.
     */
    private fun getChartTypesByMetricEventType(eventType: Int): List<Int> =
        when (eventType) {
            477 ->
                listOf(BaaRuleChartType.OCCUPANCY_THRESHOLD.value, BaaRuleChartType.OCCUPANCY.value)
            478 -> listOf(BaaRuleChartType.PEOPLE_COUNTING.value)
            479 ->
                listOf(
                    BaaRuleChartType.QUEUE_WAIT_TIME.value,
                    BaaRuleChartType.QUEUE_LENGTH.value
                )
            481 -> listOf(BaaRuleChartType.CROWD_GATHERING.value)
            else -> emptyList()
        }

    private fun getNewValueFromEvent(
        qStringMap: Map<String, String?>,
        chartType: Int
    ): Int? {
        // Each chart type reads its own query-string key. A missing key gives null and skips the
        // value update, while a non-numeric value throws from toInt.
        val value =
            when (chartType) {
                BaaRuleChartType.OCCUPANCY_THRESHOLD.value,
                -> qStringMap["occupancy"]?.toInt()
                BaaRuleChartType.OCCUPANCY.value -> qStringMap["enters"]?.toInt()
                BaaRuleChartType.PEOPLE_COUNTING.value -> qStringMap["total"]?.toInt()
                BaaRuleChartType.CROWD_GATHERING.value -> qStringMap["max_occupancy"]?.toInt()
                BaaRuleChartType.QUEUE_WAIT_TIME.value ->
                    qStringMap["avg_wait_time_seconds"]
                        ?.toInt()
                BaaRuleChartType.QUEUE_LENGTH.value ->
                    qStringMap["max_occupancy_cnt"]
                        ?.toInt()
                else -> {
                    null
                }
            }
        return value
    }

    /**
     * Always false here, whatever the device or cache.
     */
    override fun isPolling(deviceId: Int, currentCachedResponse: BaaDashboardCardDataResponse) = false

    companion object
}
