/*
 * Sealed pair of singletons naming the direction, up or down, in which more history is loaded.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

sealed class ActivityHistoryLoadDirection {
    object ActivityHistoryLoadDirectionUp : ActivityHistoryLoadDirection()
    object ActivityHistoryLoadDirectionDown : ActivityHistoryLoadDirection()
}
