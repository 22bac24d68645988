/*
 * Contract the presenter uses to drive the signal strength screen: one call for each list section
 * (network, current strength, history state) plus two calls that open the history info sheet and
 * its article.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.view

import com.lorvirio.alarmmobile.android.feature.video.settings.model.NetworkInfoUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model.SignalStrengthHistoryState
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model.SignalStrengthUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.presenter.VideoSettingsSignalStrengthPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface VideoSettingsSignalStrengthView : AlarmView<VideoSettingsSignalStrengthPresenter> {
    fun showNetworkInfo(info: NetworkInfoUiModel)
    /**
     * label is a string resource id for the row's text.
     */
    fun showSignalStrength(label: Int, signalStrength: SignalStrengthUiModel)
    fun showHistory(state: SignalStrengthHistoryState)
    fun showHistoryInfo()
    fun openHistoryInfoArticle(url: String)
}
