/*
 * Contract the download presenter drives. It covers a limited-days notice, one call per outcome
 * (success with a path, failure with a retry flag, full storage, loading error, missing clip), a
 * share launch and a dismissal request.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.ui.dialog

import com.lorvirio.alarmmobile.android.feature.dailysummary.client.DailySummaryDownloadShareClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface DailySummaryDownloadView:
        AlarmView<AlarmPresenter<DailySummaryDownloadView, DailySummaryDownloadShareClient>> {
    fun showClipsLimitedMessage(days: Int)

    fun setDownloadSuccessResult(clipPath: String)
    fun setDownloadFailedResult(canRetry: Boolean)
    fun setStorageFullResult()
    fun setVideoLoadingErrorResult()
    fun setClipNotFoundResult()

    fun startShareClipActivity(parentDir: String, fileName: String)

    fun dismissDialog()
}
