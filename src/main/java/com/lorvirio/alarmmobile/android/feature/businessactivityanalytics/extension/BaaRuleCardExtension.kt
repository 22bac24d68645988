/*
 * Adds helpers to a rule card that classify its deviation string and pick the resource collection
 * for its chart type. The three deviation helpers each parse the string through the deviation enum
 * and test membership in a fixed set, so a card can count as over or under and as first week at
 * once. The chart helper maps the numeric chart type to a newly created collection bound to the
 * given context.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.extension

import android.content.Context

import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaRuleCard
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaRuleChartType
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaRuleDeviationType
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.view.resourceCollection.BaaCrowdGatheringThresholdItemResourceCollection
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.view.resourceCollection.BaaItemResourceCollection
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.view.resourceCollection.BaaOccupancyThresholdItemResourceCollection
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.view.resourceCollection.BaaOccupancyTrafficItemResourceCollection
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.view.resourceCollection.BaaPeopleCountingTrafficItemResourceCollection
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.view.resourceCollection.BaaQueueLengthThresholdItemResourceCollection
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.view.resourceCollection.BaaQueueWaitTimeThresholdItemResourceCollection

fun BaaRuleCard.isDeviationOver(): Boolean =
        when(BaaRuleDeviationType.fromString(deviationType)) {
          BaaRuleDeviationType.ABOVE_NORMAL,
          BaaRuleDeviationType.ABOVE_NORMAL_WEEK_ONE -> true
          else -> false
        }

fun BaaRuleCard.isDeviationUnder(): Boolean =
        when(BaaRuleDeviationType.fromString(deviationType)) {
          BaaRuleDeviationType.BELOW_NORMAL,
          BaaRuleDeviationType.BELOW_NORMAL_WEEK_ONE -> true
          else -> false
        }

fun BaaRuleCard.isFirstWeek(): Boolean =
        when(BaaRuleDeviationType.fromString(deviationType)) {
          BaaRuleDeviationType.ABOVE_NORMAL_WEEK_ONE,
          BaaRuleDeviationType.BELOW_NORMAL_WEEK_ONE,
          BaaRuleDeviationType.NORMAL_WEEK_ONE -> true
          else -> false
        }

fun BaaRuleCard.getCollection(context: Context): BaaItemResourceCollection? =
        when(BaaRuleChartType.fromInt(chartType)) {
          BaaRuleChartType.OCCUPANCY -> BaaOccupancyTrafficItemResourceCollection(context)
          BaaRuleChartType.OCCUPANCY_THRESHOLD -> BaaOccupancyThresholdItemResourceCollection(context)
          BaaRuleChartType.PEOPLE_COUNTING -> BaaPeopleCountingTrafficItemResourceCollection(context)
          BaaRuleChartType.CROWD_GATHERING -> BaaCrowdGatheringThresholdItemResourceCollection(context)
          BaaRuleChartType.QUEUE_WAIT_TIME -> BaaQueueWaitTimeThresholdItemResourceCollection(context)
          BaaRuleChartType.QUEUE_LENGTH -> BaaQueueLengthThresholdItemResourceCollection(context)
          // When the lookup gives null, no collection is created and the caller gets null.
          null -> null
        }
