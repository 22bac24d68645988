/*
 * Applies the location history screen's TalkBack state through the fragment binding and hands most
 * view work to AmbientLocationHistoryScreenHelper. Each method does nothing while the binding is
 * null. The no-location path turns chart accessibility off, and the locations path turns it back
 * on. Both paths reinstall the switch overlay's click handler with
 * presenterActionsModel.onDayChangedAction.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.AmbientCareGiverLocationHistoryFragmentBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientLocationHistoryPresenterActionsModel
import com.lorvirio.alarmmobile.android.feature.ambient.core.model.LocationEvent
import com.lorvirio.alarmmobile.api.AlarmApplication

/**
 * The binding is nullable and read on every call, so calls made after it is cleared are skipped
 * without error.
 */
class AmbientLocationHistoryTalkBackActionsImpl(
    private var alarmApplication: AlarmApplication,
    private var careGiverLocationHistoryBinding: AmbientCareGiverLocationHistoryFragmentBinding?,
    private var presenterActionsModel: AmbientLocationHistoryPresenterActionsModel
) : AmbientLocationHistoryTalkBackActions {

    override fun updateTalkBackWithPrivacyModeEnabled() {
        careGiverLocationHistoryBinding?.let {
            it.privacyModeLayoutOverlay.apply {
                val title = context.getString(R.string.ambient_privacy_mode_title)
                val message1 = context.getString(R.string.ambient_privacy_mode_message_1)
                val message2 = context.getString(R.string.ambient_privacy_mode_message_2)

                // The three strings are joined with single spaces, so TalkBack reads the title and
                // both messages as one description.
                contentDescription = "$title $message1 $message2"
                // Ensure that TalkBack is immediately focused on the screen overlay
                performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
            }
        }
    }

    override fun updateTalkBackWithNoLocationInfo(isToday: Boolean) {
        careGiverLocationHistoryBinding?.let {
            // run puts the helper's functions in scope so they can be called without
            // qualification.
            AmbientLocationHistoryScreenHelper.run {
                // Update switch and overlay content
                updateTalkBackMessageForMapWithNoLocationInfo(
                    context = alarmApplication.context,
                    mapOverlay = it.mapOverlay,
                    isToday
                )
                updateTalkBackMessageForSwitch(
                    context = alarmApplication.context,
                    switchOverlay = it.switchOverlay,
                    daysSwitch = it.daysSwitch,
                    presenterActionsModel.onDayChangedAction
                )

                // Disable line chart TalkBack content
                it.lineChart.apply {
                    // This stays off until updateTalkBackWithLocations sets it back to yes through
                    // updateTalkBackMessageForTimeline.
                    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                }
            }
        }
    }

    /**
     * locations must be non-empty, because the map helper reads its first element. Only this path
     * installs the swipe handler on the screen overlay, and its callbacks come directly from
     * presenterActionsModel.
     */
    override fun updateTalkBackWithLocations(
        careReceiverNickname: String,
        locations: List<LocationEvent>,
        isToday: Boolean
    ) {
        careGiverLocationHistoryBinding?.let {
            AmbientLocationHistoryScreenHelper.run {
                // Set up screen swipe action handler
                setScreenTouchEvent(
                    screenOverlay = it.screenOverlay,
                    onSwipeUpAction = presenterActionsModel.onSwipeUpAction,
                    onSwipeDownAction = presenterActionsModel.onSwipeDownAction
                )
                // Update TalkBack UI content
                updateTalkBackMessageForMapWithWithLocations(
                    context = alarmApplication.context,
                    mapOverlay = it.mapOverlay,
                    careReceiverNickname = careReceiverNickname,
                    isToday = isToday,
                    locationEvents = locations
                )
                updateTalkBackMessageForSwitch(
                    context = alarmApplication.context,
                    switchOverlay = it.switchOverlay,
                    daysSwitch = it.daysSwitch,
                    presenterActionsModel.onDayChangedAction
                )
                updateTalkBackMessageForTimeline(
                    context = alarmApplication.context,
                    lineChart = it.lineChart,
                    isToday = isToday
                )
            }
        }
    }
}
