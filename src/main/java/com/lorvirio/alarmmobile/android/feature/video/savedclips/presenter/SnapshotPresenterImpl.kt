/*
 * Drives one snapshot's detail screen: it shows the snapshot passed in, or first fetches it by
 * event id, and then handles view events for showing details, editing the description, deleting,
 * downloading and sharing. Server calls go out through the SnapshotClient and come back through
 * onUpdate, which dispatches by response type. Image downloads go through ImageLoader, whose
 * callbacks pass an Int status to handleDownloadStatus or handleShareImageStatus. The mutable
 * snapshot field is shared state: a fetched result replaces it before initSnapshot runs, and every
 * later filename, URL and id is read from it.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.presenter

import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.os.Bundle
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.GetEventHistoryV2Response
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.Snapshot
import com.lorvirio.alarmmobile.android.feature.video.savedclips.client.SnapshotClient
import com.lorvirio.alarmmobile.android.feature.video.savedclips.client.SnapshotClientImpl
import com.lorvirio.alarmmobile.android.feature.video.savedclips.view.SnapshotView
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.DeleteGalleryItemsResponse
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetSnapshotsByOVReadyEventsResponse
import com.lorvirio.alarmmobile.android.permission.NameProtectVideoClipsPermissionChecker
import com.lorvirio.alarmmobile.android.webservice.response.NameGalleryItemsResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.util.files.getFileForSnapshotSave
import com.lorvirio.alarmmobile.util.files.getFileForSnapshotShare
import com.lorvirio.alarmmobile.util.files.getShareFileIntent
import com.lorvirio.alarmmobile.util.images.ImageLoader
import com.lorvirio.alarmmobile.util.images.ImageUrl
import java.io.File

/**
 * Provides the [SnapshotPresenter] implementation to present the [Snapshot].
 */
class SnapshotPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private var snapshot: Snapshot,
    private val eventId: Long,
    private val customerId: Int
) : AlarmPresenterImpl<SnapshotView, SnapshotClient>(
    application,
    msaManager,
    requestProcessor
), SnapshotPresenter {

    //region AlarmPresenterImpl Overridden Methods

    override fun createClient(): SnapshotClient = SnapshotClientImpl(mAlarmApplication, mRequestProcessor, this)

    //endregion

    //region SnapshotPresenter Implementation

    override fun loadSnapshotData() {
        // An eventId of -1 means the constructor snapshot is shown directly. Any other id requests
        // the snapshots for that single event, and initSnapshot runs later from
        // handleGetSnapshotsByOVReadyEventsResponse.
        if (eventId != -1L) {
            client?.doGetSnapshotsByOVReadyEventsRequest(listOf(eventId), customerId)
        } else {
            initSnapshot()
        }
    }

    /**
     * Fills the view from the current snapshot field. The flag given to initSnapshotDetails is
     * whether the MSA manager grants this customer the permission checked by
     * NameProtectVideoClipsPermissionChecker.
     */
    private fun initSnapshot() {
        view?.fetchAndDisplaySnapshot(snapshot.highResolutionUrl)
        view?.showMenuButtons()
        view?.initSnapshotDetails(
            snapshot,
            mMsaManager.hasSufficientPermissionsForCustomerId(NameProtectVideoClipsPermissionChecker(), customerId)
        )
    }

    override fun onSnapshotClicked(isExpanded: Boolean) {
        // isExpanded true collapses the details container and false expands it, so the view passes
        // its current state and the presenter toggles it.
        if (isExpanded) {
            view?.hideSnapshotDetailsContainer()
        } else {
            view?.showSnapshotDetailsContainer()
        }
    }

    override fun onEditSnapshotDescriptionButtonClicked(description: String) {
        view?.showEditSnapshotDescriptionDialog(description)
    }

    override fun onDownloadMenuItemClicked() {
        // When BaseVersionUtils.isVersionAtLeast10 is true, the download starts at once. Otherwise
        // the view is asked for permission first, and onRequestPermissionDenied and
        // onDownloadPermissionPositiveClicked handle the refusal path.
        if (BaseVersionUtils.isVersionAtLeast10) {
            downloadSnapshotImage()
        } else {
            view?.requestPermissionForDownload()
        }
    }

    private fun prepareSnapshotFilename(cameraName: String): String {
        // Uses the epoch milliseconds of dateParsed, so camera "Garage" at time 1234 gives
        // "Garage_1234.jpeg". The same camera and time always give the same name.
        return String.format("%s_%d.jpeg", cameraName, snapshot.dateParsed.time)
    }

    /**
     * The image is written into file, and the completion status is passed on to
     * handleDownloadStatus.
     */
    private fun downloadImageAndHandleResult(url: String, context: Context, file: File) {
        ImageUrl.getGenericImage(url)
            .downloadFileWith(context)
            .onComplete(object : ImageLoader.OnCompleteListener<Int> {
                override fun onComplete(event: Int) {
                    handleDownloadStatus(event, context, file)
                }
            })
            .into(file, context)
    }

    // Status codes: 0 = success, 1 = insufficient storage, 2 = failure
    fun handleDownloadStatus(event: Int?, context: Context, file: File) {
        // A null status or any value other than 0, 1 or 2 matches no branch, so nothing is shown.
        when (event) {
            0 -> {
                // On success, the file is scanned into the media store before the snackbar offers
                // to view it.
                scanFileWithMediaScanner(context, file)
                view?.showSnackbarMessageWithViewFileAction(R.string.snapshot_image_download_complete,
                    R.string.view, file)
            }
            1 -> {
                view?.showSnapshotMessageSnackbar(R.string.snapshot_image_download_storage_full)
            }
            2 -> {
                view?.showSnackbarWithRetryAction(R.string.snapshot_image_download_failed,
                    com.lorvirio.alarmmobile.common.dashboardcard.R.string.retry)
            }
        }
    }

    private fun scanFileWithMediaScanner(context: Context, file: File) {
        // Scans one path with no MIME type given. The callback only logs the resulting URI.
        MediaScannerConnection.scanFile(context,
            arrayOf(file.absolutePath), null
        ) { _, uri ->
            BaseLogger.d("Image is saved and scanned into media store: $uri")
        }
    }

    override fun onShareMenuItemClicked() {
        val context = mAlarmApplication.context
        // getFileForSnapshotShare may return null, and then the share silently does nothing. Only
        // the file's name is used later, because shareImage rebuilds the path under cacheDir.
        val fileForSnapshotShare = getFileForSnapshotShare(context, getSnapshotFilename())
        fileForSnapshotShare?.let {
            shareImage(snapshot.highResolutionUrl, context, fileForSnapshotShare)
        }
    }

    override fun onDeleteMenuItemClicked() {
        view?.showDeleteDialog()
    }

    override fun downloadSnapshotImage() {
        val snapshotFile = getFileForSnapshotSave(getSnapshotFilename())
        val url = snapshot.highResolutionUrl
        // The "started" message is shown before the asynchronous download. The outcome is reported
        // later by handleDownloadStatus.
        view?.showSnapshotMessageSnackbar(R.string.snapshot_image_download_started)
        downloadImageAndHandleResult(url, mAlarmApplication.context, snapshotFile)
    }

    private fun getSnapshotFilename(): String {
        // Path separators in the camera name become '_', so the name stays a single path segment.
        // The !! throws if replacePathSeparator returns null.
        val cameraName = StringUtils.replacePathSeparator(snapshot.cameraName, '_')!!
        return prepareSnapshotFilename(cameraName)
    }

    override fun onRequestPermissionDenied() {
        view?.showPermissionDeniedDialog()
    }

    override fun onDownloadPermissionPositiveClicked() {
        view?.launchApplicationSettings()
    }

    override fun onConfirmDeleteButtonClicked() {
        // Deletes only this snapshot's id, and the second id list is sent empty. The result
        // arrives in handleDeleteGalleryItemsResponse.
        client?.doDeleteGalleryItemsRequest(listOf(snapshot.snapshotId), listOf(), customerId)
    }

    override fun onConfirmEditDescriptionButtonClicked(newDescription: String) {
        // An empty description, or one equal to the current one, is rejected with a snackbar and
        // no request is sent. Otherwise the view shows the new text at once, before the server
        // answers, and it is not reverted if the save fails.
        if (newDescription.isNotEmpty() && newDescription != snapshot.description) {
            client?.doNameGalleryItemsRequest(listOf(snapshot.snapshotId), listOf(), newDescription, customerId)
            view?.updateSnapshotDescription(newDescription)
        } else {
            view?.showSnapshotMessageSnackbar(R.string.snapshot_message_no_description)
        }
    }

    private fun shareImage(url: String, context: Context, file: File) {
        // The intent is built for the cache path before the file exists. If a file with this name
        // is already in cacheDir, it is reused and shared at once with status 0, without
        // downloading again.
        val cacheFile = File(context.cacheDir, file.name)
        val shareFileIntent = getShareFileIntent(context, cacheFile)
        if (!cacheFile.exists()) {
            view?.showSnapshotMessageSnackbar(R.string.snapshot_image_share_preparing)
            ImageUrl.getGenericImage(url)
                .downloadFileWith(context)
                // on download of the file, start the share activity with the intent
                .onComplete(object : ImageLoader.OnCompleteListener<Int> {
                    override fun onComplete(event: Int) {
                        handleShareImageStatus(event, context, shareFileIntent)
                    }
                })
                .into(cacheFile, context)
        } else {
            handleShareImageStatus(0, context, shareFileIntent)
        }
    }

    fun handleShareImageStatus(event: Int?, context: Context, intent: Intent?) {
        // Uses the same status codes as handleDownloadStatus. A success with a null intent is
        // reported as a share failure and logged.
        when (event) {
            0 -> {
                intent?.let { view?.startShareActivity(it) } ?: run {
                    view?.showSnapshotMessageSnackbar(R.string.snapshot_image_share_failed)
                    BaseLogger.d("shareFileIntent is null")
                }
            }
            1 -> {
                view?.showSnapshotMessageSnackbar(R.string.snapshot_image_download_storage_full)
            }
            2 -> {
                view?.showSnapshotMessageSnackbar(R.string.snapshot_image_share_failed)
            }
        }
    }

    override fun <T : BaseResponse?> onUpdate(response: T, data: Bundle?) {
        // The base class handles the response first. Then only these three response types are
        // acted on, and any others are ignored here.
        super.onUpdate(response, data)

        when (response) {
            is GetSnapshotsByOVReadyEventsResponse -> handleGetSnapshotsByOVReadyEventsResponse(response)
            is DeleteGalleryItemsResponse -> handleDeleteGalleryItemsResponse(response)
            is NameGalleryItemsResponse -> handleNameGalleryItemsResponse(response)
        }
    }

    private fun handleGetSnapshotsByOVReadyEventsResponse(response: GetSnapshotsByOVReadyEventsResponse) {
        val snapshots = response.snapshotItems
        // An empty result leaves the constructor snapshot in place and never calls initSnapshot,
        // so the view is not filled. When several snapshots are returned, only the first is used.
        if (snapshots.isEmpty()) {
            view?.showSnapshotMessageSnackbar(R.string.snapshot_not_found_from_event_history_message)
        } else {
            snapshot = snapshots.first()
            initSnapshot()
        }
    }

    private fun handleDeleteGalleryItemsResponse(response: DeleteGalleryItemsResponse) {
        if (response.isSuccess) {
            // delete cached event history webservice response for refreshing
            mAlarmApplication.clearCachedResponse(GetEventHistoryV2Response::class.java)

            // On success, the view shows its deleted message and closes the screen.
            view?.showSnapshotDeletedSnackbarAndExit()
        } else {
            view?.showSnapshotMessageSnackbar(R.string.snapshot_delete_failed)
        }
    }

    private fun handleNameGalleryItemsResponse(response: NameGalleryItemsResponse) {
        if (response.isSuccess) {
            view?.showSnapshotMessageSnackbar(R.string.snapshot_message_description_saved)
        } else {
            // A failed rename shows the not-found message. The description already shown by
            // onConfirmEditDescriptionButtonClicked stays as it is.
            view?.showSnapshotMessageSnackbar(R.string.snapshot_not_found_message)
        }
    }

    //endregion

    companion object
}
