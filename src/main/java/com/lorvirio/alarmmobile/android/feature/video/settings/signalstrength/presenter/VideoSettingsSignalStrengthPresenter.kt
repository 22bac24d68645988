/*
 * Declares the contract of the signal strength settings presenter: it is bound to its view and
 * client through AlarmPresenter, and it also receives events from the history info action sheet.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.presenter

import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.client.VideoSettingsSignalStrengthClient
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.historyinfo.SignalStrengthHistoryInfoActionSheetListener
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.view.VideoSettingsSignalStrengthView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface VideoSettingsSignalStrengthPresenter :
    AlarmPresenter<
        VideoSettingsSignalStrengthView,
        VideoSettingsSignalStrengthClient
        >,
    SignalStrengthHistoryInfoActionSheetListener {
    // Called when the user asks for a fresh reading; the implementation sends the request and
    // shows a loading state.
    fun onRequestSignalStrengthClicked()
    fun onHistoryInfoClicked()
}
