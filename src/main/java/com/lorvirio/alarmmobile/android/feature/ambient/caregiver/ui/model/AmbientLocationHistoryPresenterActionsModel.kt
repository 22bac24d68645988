/*
 * Bundles presenter callbacks for swipe up, swipe down and a day change, which passes whether
 * yesterday was selected.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model

data class AmbientLocationHistoryPresenterActionsModel(
    val onSwipeUpAction: () -> Unit,
    val onSwipeDownAction: () -> Unit,
    val onDayChangedAction: (selectedYesterday: Boolean) -> Unit)
