/*
 * Callback that the history info presenter invokes when Learn more is tapped.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.historyinfo

interface SignalStrengthHistoryInfoActionSheetListener {
    fun onLearnMoreClicked()
}
