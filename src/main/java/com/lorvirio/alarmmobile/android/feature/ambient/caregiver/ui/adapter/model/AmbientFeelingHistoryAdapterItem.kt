/*
 * Holds one history card's feeling events and a range of days without events, where -1 marks an
 * unset day.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.model

import com.lorvirio.alarmmobile.android.feature.ambient.core.model.FeelingEvent

class AmbientFeelingHistoryAdapterItem {
    val feelingEvents = ArrayList<FeelingEvent>()
    var firstDayWithNoEvents = -1L
    var lastDayWithNoEvents = -1L
}
