/*
 * Contract for the make-daily-summary-better dialog presenter, which uses no network client and
 * exposes one action for a recording rules click.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.presenter

import com.lorvirio.alarmmobile.android.feature.dailysummary.ui.dialog.MakeDailySummaryBetterDialogView
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface MakeDailySummaryBetterPresenter: AlarmPresenter<MakeDailySummaryBetterDialogView, AlarmNoClient> {
    fun recordingRulesClicked()
}
