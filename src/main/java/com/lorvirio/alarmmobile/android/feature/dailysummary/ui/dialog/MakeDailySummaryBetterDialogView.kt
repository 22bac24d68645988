/*
 * Declares the single callback the presenter can use to open the recording rules page from this
 * dialog.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.ui.dialog

import com.lorvirio.alarmmobile.android.feature.dailysummary.presenter.MakeDailySummaryBetterPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface MakeDailySummaryBetterDialogView : AlarmView<MakeDailySummaryBetterPresenter> {
    fun showRecordingRulesFragment()
}
