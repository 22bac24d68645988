/*
 * Fetches a daily summary clip for a chosen number of days back, then either saves it to the
 * gallery or hands it to a share flow, and reports the outcome to a DailySummaryDownloadView.
 * Control runs as a chain of two requests. attachView sends the video URL request once, and
 * onUpdate turns the URL response into a clip download request. The download response is written
 * to a private app file before the download or share branch runs. The params object supplies the
 * day count, the branch choice, the target directory and the file helpers used at each step, and
 * every download response ends with dismissDialog on the view.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.presenter

import android.content.Context
import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.dailysummary.client.DailySummaryDownloadShareClient
import com.lorvirio.alarmmobile.android.feature.dailysummary.client.DailySummaryDownloadShareClientImpl
import com.lorvirio.alarmmobile.android.feature.dailysummary.client.DailySummaryRequestBuilderImpl
import com.lorvirio.alarmmobile.android.feature.dailysummary.ui.dialog.DailySummaryDownloadView
import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.response.GetDailySummaryResponse
import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.response.GetDailySummaryVideoUrlResponse
import com.lorvirio.alarmmobile.android.feature.video.savedclips.DownloadSavedClipHelper
import com.lorvirio.alarmmobile.android.feature.video.savedclips.SavedClipVideoConstants
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.DownloadSavedClipResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.presentation.mvp.view.ViewProperties
import java.io.FileNotFoundException
import java.io.IOException
import kotlin.math.min

class DailySummaryShareDownloadPresenterImpl(private val dailySummaryShareDownloadParams: DailySummaryShareDownloadParams) :
    AlarmPresenterImpl<DailySummaryDownloadView, DailySummaryDownloadShareClient>(
        dailySummaryShareDownloadParams.application,
        dailySummaryShareDownloadParams.multiSystemAccessManager,
        dailySummaryShareDownloadParams.requestProcessor
    ) {

    /**
     * Read once at construction from the cached GetDailySummaryResponse; when there is no cached
     * response or its field is null, the cap falls back to 3 days.
     */
    private val capableOfDownloadMaxDays = mAlarmApplication.getCachedResponse(GetDailySummaryResponse::class.java)?.capableOfDownloadMaxDays ?: 3

    /**
     * Guards attachView so the URL request goes out only the first time a view attaches to this
     * presenter instance, not on every later reattach.
     */
    private var workStarted: Boolean = false

    override fun attachView(view: DailySummaryDownloadView?, properties: ViewProperties?) {
        super.attachView(view, properties)
        if (!workStarted) {
            workStarted = true
            // Worked example: with a cap of 3 and daysBack 5, the view is told 4 and the request
            // below is made for day 3. A daysBack at or below the cap shows no message and is sent
            // unchanged.
            if (dailySummaryShareDownloadParams.daysBack > capableOfDownloadMaxDays) view?.showClipsLimitedMessage(capableOfDownloadMaxDays + 1)
            val day = min(dailySummaryShareDownloadParams.daysBack, capableOfDownloadMaxDays)
            getClient()?.doGetDailySummaryVideoUrlRequest(mAlarmApplication.selectedCustomerId, day)
        }
    }

    /**
     * Dispatches on the response type; responses of any other type are only passed to the base
     * class.
     */
    override fun <T : BaseResponse?> onUpdate(request: T?, extraArgs: Bundle?) {
        super.onUpdate(request, extraArgs)
        if (request is GetDailySummaryVideoUrlResponse) {
            handleGetDailySummaryVideoUrlResponse(request)
        } else if (request is DownloadSavedClipResponse) {
            handleDownloadSavedClipResponse(request)
        }

    }

    override fun createClient(): DailySummaryDownloadShareClientImpl {
        return DailySummaryDownloadShareClientImpl(
                mAlarmApplication,
                mRequestProcessor,
                this,
                DailySummaryRequestBuilderImpl(mAlarmApplication.selectedCustomerId))
    }

    private fun handleGetDailySummaryVideoUrlResponse(getDailySummaryVideoUrlResponse: GetDailySummaryVideoUrlResponse){
        // A null clipUrl ends the chain here, with no download request and no view call.
        getDailySummaryVideoUrlResponse.clipUrl?.let { clipUrl ->
            getClient()?.doDownloadClipRequest(mAlarmApplication.selectedCustomerId, clipUrl)
        }
    }

    /**
     * On the success path the raw bytes go to a file named by getFileName() in the app's private
     * files directory, and isDownloadType then picks the gallery save or the share flow.
     * FileNotFoundException is caught before IOException because it is a subclass and would
     * otherwise be taken by the wider catch; both lead to the same loading error result.
     */
    private fun handleDownloadSavedClipResponse(downloadClipResponse: DownloadSavedClipResponse) {
        if (downloadClipResponse.clipExists) {
            try {
                val outFileName = dailySummaryShareDownloadParams.dailySummaryUtils.getFileName()
                val outputStream = mAlarmApplication.context.openFileOutput(outFileName, Context.MODE_PRIVATE)
                // use closes the stream even when write throws.
                outputStream?.use { it.write(downloadClipResponse.rawBytes) }

                if (dailySummaryShareDownloadParams.isDownloadType) downloadClip(outFileName)
                else shareClip(outFileName)
            } catch (e: FileNotFoundException) {
                BaseLogger.e("FileNotFoundException when loading clip")
                getView()?.setVideoLoadingErrorResult()
            } catch (e: IOException) {
                BaseLogger.e("IOException when loading clip")
                getView()?.setVideoLoadingErrorResult()
            }
        } else {
            getView()?.setClipNotFoundResult()
        }
        // Runs after every branch, including the caught exceptions, so the dialog closes once the
        // outcome has been reported.
        getView()?.dismissDialog()
    }

    /**
     * Maps the code in result.first to one view call. A 0 with a non-null second sends that
     * value's string as the clip path; 2 or GALLERY_WRITE_FAILED reports a retryable failure; 1
     * reports full storage; 3 or GALLERY_FILE_DOES_NOT_EXIST reports a non-retryable failure. A 0
     * with a null second, or any other code, produces no view call.
     */
    private fun downloadClip(outFileName: String) {
        val clipFile = dailySummaryShareDownloadParams.dailySummaryUtils.createFile(dailySummaryShareDownloadParams.downloadPath, outFileName)
        DownloadSavedClipHelper.saveClipToGallery(mAlarmApplication.context,
                clipFile,
                dailySummaryShareDownloadParams.dailySummaryUtils.shouldUseMediaStore(),
                dailySummaryShareDownloadParams.dailySummaryUtils.isExternalStorageMounted()).also { result ->
            if (result.first == 0) {
                if (result.second != null) {
                    getView()?.setDownloadSuccessResult(result.second.toString())
                }
            } else if (result.first == 2 || result.first == SavedClipVideoConstants.GALLERY_WRITE_FAILED.resultCode) {
                getView()?.setDownloadFailedResult(true)
            } else if (result.first == 1) {
                getView()?.setStorageFullResult()
            } else if (result.first == 3 || result.first == SavedClipVideoConstants.GALLERY_FILE_DOES_NOT_EXIST.resultCode) {
                getView()?.setDownloadFailedResult(false)
            }
        }
    }

    /**
     * The share intent is started only when the file is found under downloadPath; otherwise
     * nothing is reported to the view here.
     */
    private fun shareClip(outFileName: String) {
        val clipFile = dailySummaryShareDownloadParams.dailySummaryUtils.createFile(dailySummaryShareDownloadParams.downloadPath, outFileName)
        if (clipFile.exists()) {
            getView()?.startShareClipActivity(dailySummaryShareDownloadParams.downloadPath, outFileName)
        }
    }
}
