/*
 * Callback contract for reporting a switch to another view by index and a page change by group
 * identifier.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.view

import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.BaaCardGroupIdentifier

interface CardViewChangedListener {
    fun onViewSwitched(index: Int)
    fun onPageChanged(identifier: BaaCardGroupIdentifier)
}
