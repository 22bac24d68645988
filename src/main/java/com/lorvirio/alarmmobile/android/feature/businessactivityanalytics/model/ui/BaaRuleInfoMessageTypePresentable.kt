/*
 * Lists four info message kinds, each bound to the Android string resource id whose text is shown
 * for it.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui

import com.lorvirio.alarmmobile.android.R

enum class BaaRuleInfoMessageTypePresentable(val stringResource: Int) {
    PEOPLE_COUNTING(R.string.baa_info_people_counting),
    OCCUPANCY_AND_PEOPLE_COUNTING(R.string.baa_info_occupancy_and_people_counting),
    CROWD_GATHERING(R.string.baa_info_crowd_gathering),
    QUEUE_MONITORING(R.string.baa_info_queue_monitoring)
}
