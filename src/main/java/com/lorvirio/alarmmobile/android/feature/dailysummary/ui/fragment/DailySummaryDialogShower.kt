/*
 * Callback for showing the download or share dialog for a given error type.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.ui.fragment

interface DailySummaryDialogShower {
    fun showDownloadDialog(dialogErrorType: Int)
    fun showShareDialog(dialogErrorType: Int)
}
