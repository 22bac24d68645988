/*
 * Merges saved clips from the alarm repository and the Nest repository into one list for a single
 * listener. getSavedClips starts both fetches at once and blocks new fetches until that round
 * ends. Each repository answers through the listener callbacks, and each callback adds its items
 * to a shared synchronized list and counts one answer. When the count reaches two, the combined
 * list is sorted, trimmed and given date headers. The state is then reset, and the listener is
 * told on the main thread.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.repository

import android.os.Handler
import android.os.Looper

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseGalleryItem
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClip
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsFilter
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.VideoEventTypeFilterEnum
import com.lorvirio.alarmmobile.android.feature.video.savedclips.dependencyprovider.SavedClipsRepositoryDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.request.GetGalleryItemsRequest
import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.request.GetSavedClipsHistoryRequest
import com.lorvirio.alarmmobile.android.webservice.response.BaseCameraListResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetCameraListResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDoorbellCameraListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest

import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger

class SavedClipsVideoRepositoryManagerImpl(private val alarmApplication: AlarmApplication,
                                           clipFilterType: VideoEventTypeFilterEnum,
                                           private val hasStoriesPermission: Boolean,
                                           repositoryDependencyProvider: SavedClipsRepositoryDependencyProvider)
    : SavedClipsVideoRepositoryManager, AlarmResponseReceivedListener, NestResponseReceivedListener {

    companion object {}

    /**
     * Private instance variables.
     */
    private var isDataFetchingInProgress = false
    /**
     * Because this is lateinit, any callback that uses it before setRepositoryManagerListener has
     * been called throws UninitializedPropertyAccessException.
     */
    private lateinit var repositoryManagerResponseListener: RepositoryManagerResponseListener
    private val alarmSavedClipsRepository: AlarmSavedClipsVideoRepositoryImpl
    private val nestSavedClipsRepository: NestSavedClipsRepositoryImpl

    /**
     * Collections.synchronizedList locks each addAll and clear. The list holds only the current
     * round's items and is emptied by resetCounterAndClips.
     */
    private val savedClipsList: MutableList<BaseGalleryItem> = Collections.synchronizedList(mutableListOf())
    /**
     * Counts the answers received in the current round. The alarm side and the Nest side each add
     * one, so a value of 2 means both have answered.
     */
    private val numberOfProcessedRequests = AtomicInteger()
    /**
     * getSavedClips overwrites this with the filter's maxNumberOfClips at the start of every
     * fetch.
     */
    private var numberOfSavedClips: AtomicInteger = AtomicInteger(200)

    /**
     * Both sub repositories get this manager as their listener, so their results come back through
     * the callbacks below.
     */
    init {
        alarmSavedClipsRepository = repositoryDependencyProvider.provideAlarmSavedClipsVideoRepository(clipFilterType, this)
        nestSavedClipsRepository = repositoryDependencyProvider.provideNestSavedClipsVideoRepository(this)
    }

    override fun setRepositoryManagerListener(repositoryManagerResponseListener: RepositoryManagerResponseListener) {
        this.repositoryManagerResponseListener = repositoryManagerResponseListener
    }

    override fun getSavedClips(savedClipsFilter: SavedClipsFilter, pageToken: String?) {
        // Only one round runs at a time. A call made while a round is pending is dropped, not
        // queued, even if it has a different filter or pageToken.
        if (isDataFetchingInProgress) {
            return
        }
        isDataFetchingInProgress = true
        numberOfSavedClips.set(savedClipsFilter.maxNumberOfClips)

        // With the stories permission both repositories fetch gallery items, and without it both
        // fetch saved clips. Only the alarm repository receives the page token.
        if (hasStoriesPermission) {
            alarmSavedClipsRepository.getGalleryItems(savedClipsFilter, pageToken)
            nestSavedClipsRepository.getGalleryItems(savedClipsFilter)
        } else {
            alarmSavedClipsRepository.getSavedClips(savedClipsFilter, pageToken)
            nestSavedClipsRepository.getSavedClips(savedClipsFilter)
        }
    }

    override fun registerAsDelegate() {
        alarmSavedClipsRepository.registerAsDelegate()
        nestSavedClipsRepository.registerAsDelegate()
    }

    override fun unregisterFromDelegates() {
        alarmSavedClipsRepository.unregisterFromDelegates()
        nestSavedClipsRepository.unregisterFromDelegates()

        resetCounterAndClips()
    }

    override fun onNestSavedClipsResponseReceived(nestSavedClips: List<SavedClip>,
                                                  hasMore: Boolean) {
        // hasMore is not used here. Each Nest success counts as the Nest side's single answer.
        savedClipsList.addAll(nestSavedClips)
        verifyAllRequestsCompleted()
    }

    override fun onSavedClipsHistoryResponseReceived(savedClips: List<BaseGalleryItem>) {
        savedClipsList.addAll(savedClips)
        verifyAllRequestsCompleted()
    }

    override fun onGalleryItemsResponseReceived(galleryItems: List<BaseGalleryItem>) {
        savedClipsList.addAll(galleryItems)
        verifyAllRequestsCompleted()
    }

    /**
     * Forwarded directly. A lost alarm request also counts as the alarm answer toward the two
     * responses needed for completion, unless forwarding queued its one retry (which sets
     * hasRetried). Nest reports one per camera list, so its requests are not counted.
     */
    override fun onNoInternetConnection(request: BaseRequest<*>) {
        // This is read before forwarding because forwarding may set hasRetried. On a first loss,
        // hadRetried is false and forwarding queues a retry, so nothing is counted. If that retry
        // is also lost, hadRetried is true and the alarm side is counted.
        val hadRetried = request.hasRetried
        repositoryManagerResponseListener.onNoInternetConnection(request)
        val isAlarmRequest = request is GetSavedClipsHistoryRequest || request is GetGalleryItemsRequest
        if (isAlarmRequest && (hadRetried || !request.hasRetried)) {
            verifyAllRequestsCompleted()
        }
    }

    /**
     * A Nest failure still counts as the Nest side's answer, so the round can finish without Nest
     * clips.
     */
    override fun onNestRequestError() {
        verifyAllRequestsCompleted()
    }

    /**
     * An account without Nest also counts as the Nest side's answer.
     */
    override fun onNonNestAccount() {
        verifyAllRequestsCompleted()
    }

    /**
     * Add all clips from the sub repositories then notify our client.
     */
    private fun verifyAllRequestsCompleted() {
        // The block runs only on exactly the second answer. A third call in the same round brings
        // the count to 3 and does nothing.
        if (numberOfProcessedRequests.incrementAndGet() == 2) {
            val cameraListResponse: BaseCameraListResponse? =
                    alarmApplication.getCachedResponse(GetCameraListResponse::class.java)
            val doorbellCameraListResponse: BaseCameraListResponse? =
                    alarmApplication.getCachedResponse(GetDoorbellCameraListResponse::class.java)
            // Either cached response may be absent, and a null response counts as having no Nest
            // cameras.
            val hasNestCameras = cameraListResponse?.containsNestCamera() == true ||
                    doorbellCameraListResponse?.containsNestCamera() == true

            // Accounts with Nest cameras are limited to 20 clips
            val atomicNumberOfSavedClips =
                    if (hasNestCameras) 20
                    else numberOfSavedClips.get()

            // The builder sorts savedClipsList in place and returns a separate list, so the later
            // clear does not empty finalList.
            val finalList = SavedClipsViewItemsBuilder()
                    .buildSavedClipsViewItems(savedClipsList, atomicNumberOfSavedClips)

            // Reset and notification run together on the main thread. Until this posted block
            // runs, isDataFetchingInProgress stays true and new getSavedClips calls are ignored.
            Handler(Looper.getMainLooper()).post {
                resetCounterAndClips()
                repositoryManagerResponseListener.onSavedClipsResponseComplete(finalList)
            }
        }
    }

    /**
     * Clearing the in-progress flag lets getSavedClips start a new round.
     */
    private fun resetCounterAndClips() {
        savedClipsList.clear()
        numberOfProcessedRequests.set(0)
        isDataFetchingInProgress = false
    }
}
