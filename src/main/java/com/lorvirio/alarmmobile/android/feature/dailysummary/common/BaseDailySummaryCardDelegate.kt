/*
 * Drives the daily summary dashboard card: it passes dashboard refreshes to the presenter, opens
 * the download and share dialogs, and turns dialog results into snackbars. Storage write
 * permission results reach the presenter only when granted, and the request code picks which
 * action resumes. Dialog results whose target card differs from this delegate's tag are ignored.
 * The retry snackbar after a failed download asks for permission again, so a new grant runs the
 * download path through the presenter once more.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.common

import android.Manifest
import android.content.Intent
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dailysummary.presenter.CardDailySummaryPresenter
import com.lorvirio.alarmmobile.android.feature.dailysummary.ui.dialog.DailySummaryDownloadDialogFragment
import com.lorvirio.alarmmobile.android.feature.dailysummary.ui.fragment.DailySummaryDialogShower
import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.request.GetDailySummaryRequest
import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.request.GetShareableLinkForDailySummaryRequest
import com.lorvirio.alarmmobile.android.feature.dashboard.delegate.MvpDashboardCardDelegate
import com.lorvirio.alarmmobile.android.feature.video.savedclips.DownloadSavedClipHelper
import com.lorvirio.alarmmobile.android.util.MvpPresenterFactory
import com.lorvirio.alarmmobile.android.webservice.request.DashboardRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.core.util.androidpermission.AndroidPermissionsUtils

abstract class BaseDailySummaryCardDelegate(
    alarmApplication: AlarmApplication,
    private val dashboardCardDelegateHelper: DashboardCardDelegateHelper,
    open val hostFragmentTag: String,
    presenterFactory: MvpPresenterFactory<CardDailySummaryPresenter>,
    private val tag: String?
) : MvpDashboardCardDelegate<CardDailySummaryPresenter>(
    alarmApplication,
    presenterFactory
), DailySummaryDialogShower {

    companion object {
        /**
         * Permission request codes; onNestedRequestPermissionsResult maps each one to the
         * presenter call that resumes the matching action.
         */
        private const val WRITE_PERMISSION_FOR_DOWNLOAD_REQUEST_CODE = 1001
        private const val WRITE_PERMISSION_FOR_SHARED_REQUEST_CODE = 1002

        // Dialog request codes
        const val DOWNLOAD_DIALOG_REQUEST_CODE = 1003
        const val SHARE_DIALOG_REQUEST_CODE = 1004

        // Dialog result codes
        private const val SUCCESS = 11
        private const val RETRY_DOWNLOAD = 12
        private const val SHOW_SNACKBAR_LOW_SPACE = 13
        private const val SHARE_FAILED = 14
        private const val GENERIC_ERROR = 15
        private const val NOT_FOUND = 16

        // Dialog result extras
        private const val EXTRA_ARGS = "extra_args"
        private const val HIGHLIGHTS_CLIP_PATH_KEY = "highlightsClipPath"
        private const val CAN_RETRY_KEY = "canRetry"
    }

    /**
     * Canonical class names of the requests this card reports as relevant: the dashboard, the
     * daily summary and the shareable link requests.
     */
    override fun getRelevantRequests(): MutableSet<String> = hashSetOf(
        DashboardRequest::class.java.canonicalName,
        GetDailySummaryRequest::class.java.canonicalName,
        GetShareableLinkForDailySummaryRequest::class.java.canonicalName
    )

    override fun onDashboardRefresh() {
        presenter.startRefreshCard()
    }

    override fun onNestedRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // A denied or missing WRITE_EXTERNAL_STORAGE grant returns here, so the presenter is never
        // told and nothing is downloaded or shared.
        if (!AndroidPermissionsUtils.didGrantPermission(
                permissions as Array<String>,
                grantResults,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            return
        }

        // Any other request code is ignored; the delegate hands itself over as the
        // DailySummaryDialogShower the presenter can use to open a dialog.
        when (requestCode) {
            WRITE_PERMISSION_FOR_DOWNLOAD_REQUEST_CODE -> presenter.writePermissionGrantedForDownload(this)
            WRITE_PERMISSION_FOR_SHARED_REQUEST_CODE -> presenter.writePermissionGrantedForShare(this)
        }
    }

    /**
     * The two dialogs differ only in request code and title, and the request code decides which
     * branch of onDialogFinished handles the result.
     */
    override fun showDownloadDialog(daysBack: Int) {
        dashboardCardDelegateHelper.showFragmentDialog(
            DailySummaryDownloadDialogFragment.newInstance(
                daysBack,
                hostFragmentTag,
                DOWNLOAD_DIALOG_REQUEST_CODE,
                R.string.highlights_download_highlights
            ), tag
        )
    }

    override fun showShareDialog(daysBack: Int) {
        dashboardCardDelegateHelper.showFragmentDialog(
            DailySummaryDownloadDialogFragment.newInstance(
                daysBack,
                hostFragmentTag,
                SHARE_DIALOG_REQUEST_CODE,
                R.string.highlights_share_highlights
            ), tag
        )
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, intent: Intent?, targetCard: String) {
        if (targetCard != tag) {
            // Not intended for this card
            return
        }
        // Only DOWNLOAD_DIALOG_REQUEST_CODE and SHARE_DIALOG_REQUEST_CODE are acted on; any other
        // request code does nothing here.
        when (requestCode) {
            DOWNLOAD_DIALOG_REQUEST_CODE -> when (resultCode) {
                SUCCESS -> {
                    // If the intent, its extras, the nested bundle or the path is missing, the
                    // path becomes an empty string and the success snackbar still shows.
                    val highlightsClipPath =
                        intent?.extras?.getBundle(EXTRA_ARGS)?.getString(
                            HIGHLIGHTS_CLIP_PATH_KEY
                        ).orEmpty()
                    DownloadSavedClipHelper.showDownloadSuccessSnackBar(dashboardCardDelegateHelper.alarmActivity, highlightsClipPath)
                }
                SHOW_SNACKBAR_LOW_SPACE -> {
                    dashboardCardDelegateHelper.showSnackbar(R.string.saved_video_clip_download_storage_full)
                }
                SHARE_FAILED -> {
                    dashboardCardDelegateHelper.showSnackbar(R.string.saved_video_clip_share_failed)
                }
                RETRY_DOWNLOAD -> {
                    // Missing extras default to false, and then no snackbar is shown at all for
                    // the failure.
                    val canRetry =
                        intent?.extras?.getBundle(EXTRA_ARGS)?.getBoolean(CAN_RETRY_KEY) ?: false
                    if (canRetry) {
                        // Tapping Retry asks for write permission again under the download request
                        // code, so a grant goes back through onNestedRequestPermissionsResult to
                        // the presenter.
                        dashboardCardDelegateHelper.showActionableSnackbar(
                            R.string.saved_video_clip_download_failed,
                            com.lorvirio.alarmmobile.common.dashboardcard.R.string.retry,
                            { requestWritePermissionForDownload() })
                    }
                }
                GENERIC_ERROR -> {
                    dashboardCardDelegateHelper.showSnackbar(R.string.saved_video_loading_error_message)
                }
                NOT_FOUND -> {
                    dashboardCardDelegateHelper.showSnackbar(R.string.saved_video_clip_not_found_message)
                }
            }
            // Share has no SUCCESS or RETRY_DOWNLOAD branch, so those results show nothing here.
            SHARE_DIALOG_REQUEST_CODE -> when (resultCode) {
                SHOW_SNACKBAR_LOW_SPACE -> dashboardCardDelegateHelper.showSnackbar(R.string.saved_video_clip_download_storage_full)
                SHARE_FAILED -> dashboardCardDelegateHelper.showSnackbar(R.string.saved_video_clip_share_failed)
                GENERIC_ERROR -> dashboardCardDelegateHelper.showSnackbar(R.string.saved_video_loading_error_message)
                NOT_FOUND -> dashboardCardDelegateHelper.showSnackbar(R.string.saved_video_clip_not_found_message)
            }
        }
    }

    /**
     * Uses the download request code, so onNestedRequestPermissionsResult calls
     * writePermissionGrantedForDownload once the permission is granted.
     */
    private fun requestWritePermissionForDownload() {
        dashboardCardDelegateHelper.requestPermission(
            WRITE_PERMISSION_FOR_DOWNLOAD_REQUEST_CODE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }
}
