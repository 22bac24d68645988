/*
 * Collects Nest saved clips in three asynchronous stages and reports them once to a
 * NestResponseReceivedListener. getSavedClips resets the shared state and then, on the executor,
 * loads Nest properties and a Google sign-in token. retrieveCameraList then gathers the doorbell
 * list, the camera list or both, from cache or from the server, and numberOfCameraTypes counts
 * them down. When the last list arrives, one clip-history request per eligible camera runs on the
 * executor. cameraListSize counts the success and error callbacks until the combined list is
 * delivered. registerAsDelegate must run before getSavedClips, because without an executor nothing
 * starts.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.repository

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.video.common.repository.BaseVideoRepositoryImpl
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.manager.IGoogleSignInManager
import com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties.INestPropertiesManager
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.NestSavedClipHistoryItem
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClip
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsFilter
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.VideoEventTypeFilterEnum
import com.lorvirio.alarmmobile.android.feature.video.savedclips.client.NestRepositorySavedClipsVideoClient
import com.lorvirio.alarmmobile.android.feature.video.sdm.BaseNestApiClientListener
import com.lorvirio.alarmmobile.android.feature.video.sdm.ClipEventHistoryTraits.ClipEventHistoryResponse
import com.lorvirio.alarmmobile.android.feature.video.sdm.NestApiClientImpl
import com.lorvirio.alarmmobile.android.feature.video.sdm.NestSavedClipsClientListener
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetNestPropertiesResponse
import com.lorvirio.alarmmobile.android.webservice.request.GetCameraListRequest
import com.lorvirio.alarmmobile.android.webservice.request.GetDoorbellCameraListRequest
import com.lorvirio.alarmmobile.android.webservice.response.BaseCameraListResponse
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem
import com.lorvirio.alarmmobile.android.webservice.response.GetCameraListResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDoorbellCameraListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import java.util.Collections
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicInteger

class NestSavedClipsRepositoryImpl(private val alarmApplication: AlarmApplication,
                                   private val googleSignInManager: IGoogleSignInManager,
                                   private val nestPropertiesManager: INestPropertiesManager,
                                   private val nestRepositoryListener: NestResponseReceivedListener,
                                   private val repositoryDependencyProvider: RepositoryDependencyProvider = RepositoryDependencyProvider()) :
        BaseVideoRepositoryImpl<NestRepositorySavedClipsVideoClient>(),
        BaseSavedClipsVideoRepository,
        NestSavedClipsClientListener {

    /**
     * Receives this repository as a listener argument, alongside the application.
     */
    private val googleApiClient: NestApiClientImpl = repositoryDependencyProvider.provideNestApiClient(this, alarmApplication)

    /**
     * Created in registerAsDelegate, then shut down and cleared in unregisterFromDelegates. While
     * it is null, getSavedClips starts nothing, and each per-camera request is counted as finished
     * at once.
     */
    private var executor: ExecutorService? = null
    /**
     * Set by getSavedClips. retrieveCameraList and handleCameraListResponse read it, so calling
     * either one first throws UninitializedPropertyAccessException.
     */
    private lateinit var savedClipsFilter: SavedClipsFilter

    /**
     * Synchronized because cameras are added from the executor thread and from response callbacks.
     * handleCameraListResponse later replaces this reference with a filtered copy.
     */
    private var nestCameras = Collections.synchronizedList(ArrayList<CameraListItem>())
    private var nestSavedClipsItems = Collections.synchronizedList(ArrayList<SavedClip>())

    /**
     * AtomicInteger is safe to use in a multi-thread environment.
     */
    private var cameraListSize = AtomicInteger()
    /**
     * Number of camera-list responses still expected in the current load: 2 for ALL_DEVICES,
     * otherwise 1.
     */
    private var numberOfCameraTypes = AtomicInteger(0)

    /**
     * Explicitly runs NestSavedClipsClientListener's implementation rather than a same-named
     * member from any other supertype.
     */
    override fun onNestNoConnection(nestCameraItem: CameraMemberModel) {
        super<NestSavedClipsClientListener>.onNestNoConnection(nestCameraItem)
    }

    override fun createClient(): NestRepositorySavedClipsVideoClient {
        return repositoryDependencyProvider.provideNestRepositorySavedClipsClient(alarmApplication, this)
    }

    /**
     * Loads the Nest properties on the executor and, if they are available, retrieves the saved clips
     * that match [savedClipsFilter].
     */
    override fun getSavedClips(savedClipsFilter: SavedClipsFilter, cameraId: String?) {
        this.savedClipsFilter = savedClipsFilter
        // Counters and lists are reset before any background work starts, so each load begins
        // empty.
        numberOfCameraTypes.set(0)

        nestSavedClipsItems.clear()
        nestCameras.clear()
        executor?.execute {
            // Runs off the calling thread. A null result is treated as a non-Nest account, the
            // same way an empty token is treated later.
            val nestProperties = nestPropertiesManager.getNestPropertiesAsync()
            if (nestProperties != null) {
                handleNestPropertiesResponse(nestProperties)
            } else {
                nestRepositoryListener.onNonNestAccount()
            }
        }
    }

    /**
     * Delegates to [getSavedClips].
     */
    override fun getGalleryItems(savedClipsFilter: SavedClipsFilter, cameraId: String?) {
        getSavedClips(savedClipsFilter, cameraId)
    }

    override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
        // Only camera-list responses whose bundle sets request_from_nest_repository are handled,
        // and a null bundle counts as false.
        val fromNestRepository = bundle?.getBoolean("request_from_nest_repository", false) ?: false
        if (fromNestRepository && response is BaseCameraListResponse) {
            handleCameraListResponse(response.getNestCameras())
        }
    }

    override fun <T : BaseRequest<*>?> onNoConnection(request: T) {
        if (request is GetCameraListRequest || request is GetDoorbellCameraListRequest) {
            nestRepositoryListener.onNoInternetConnection(request)
        }
    }

    fun handleNestPropertiesResponse(response: GetNestPropertiesResponse) {
        // A failed properties response reports a request error. An empty token for the returned
        // client id reports a non-Nest account. Only a non-empty token leads on to the camera
        // lists.
        if (response.isSuccess) {
            val token = googleSignInManager.getGoogleSignInTokenAsync(response.clientId)
            if (token.isEmpty()) {
                nestRepositoryListener.onNonNestAccount()
            } else {
                retrieveCameraList()
            }
        } else {
            nestRepositoryListener.onNestRequestError()
        }
    }

    fun retrieveCameraList() {
        // Worked case: ALL_DEVICES increments twice to 2 and fetches both lists. DOORBELL_ONLY
        // increments once and fetches only the doorbell list, and NON_DOORBELL increments once and
        // fetches only the camera list.
        if (savedClipsFilter.clipTypeFilter == VideoEventTypeFilterEnum.ALL_DEVICES) {
            numberOfCameraTypes.incrementAndGet()
        }
        // The count is complete before any list is handled. This matters because a cached list is
        // processed at once and decrements the count inside this call.
        numberOfCameraTypes.incrementAndGet()
        if (savedClipsFilter.clipTypeFilter != VideoEventTypeFilterEnum.NON_DOORBELL) {
            val doorbellCameraListResponse = alarmApplication.getCachedResponse(GetDoorbellCameraListResponse::class.java)
            // Without a cached response, the doorbell list is requested from the server.
            if (doorbellCameraListResponse == null) {
                // The server's answer returns later through onUpdate, which passes its Nest
                // cameras to handleCameraListResponse.
                client.doGetDoorbellListRequest()
            } else {
                val nestCameras: List<CameraListItem> = doorbellCameraListResponse.getNestCameras()
                handleCameraListResponse(nestCameras)
            }
        }
        if (savedClipsFilter.clipTypeFilter != VideoEventTypeFilterEnum.DOORBELL_ONLY) {
            val cameraListResponse = alarmApplication.getCachedResponse(GetCameraListResponse::class.java)
            // Without a cached response, the camera list is requested from the server.
            if (cameraListResponse == null) {
                client.doGetCameraListRequest()
            } else {
                val nestCameras: List<CameraListItem> = cameraListResponse.getNestCameras()
                handleCameraListResponse(nestCameras)
            }
        }
    }

    /**
     * Each arriving list decrements the count, and only the arrival that brings it to zero returns
     * true.
     */
    private fun allCamerasReceived(): Boolean {
        return numberOfCameraTypes.decrementAndGet() == 0
    }

    fun handleCameraListResponse(responseNestCameras: List<CameraListItem>) {

        // Cameras from both lists accumulate here until the last expected list arrives.
        nestCameras.addAll(responseNestCameras)

        if (allCamerasReceived()) {
            // Cameras without saved-clip support are dropped before the camera filter is applied.
            val savedClipEnabledCameras = nestCameras.filter {
                it.supportsSavedClips
            }
            nestCameras = Collections.synchronizedList(savedClipEnabledCameras.toMutableList())

            if (nestCameras.isEmpty()) {
                // With no eligible cameras, the listener still gets a final, empty result with
                // hasMoreEvents false.
                nestRepositoryListener.onNestSavedClipsResponseReceived(emptyList(), false)
                return
            }

            /**
             * If the filter names a camera, retrieve only that camera's events.
             * Otherwise, retrieve events from all cameras.
             */
            val filteredItem: List<CameraListItem>
            if (savedClipsFilter.isDefaultCameraName()) {
                filteredItem = nestCameras
            } else {
                filteredItem = nestCameras
                        .filter { it.macAddress == savedClipsFilter.cameraMacAddress }
            }

            // Set before any request is dispatched, so every success or error callback decrements
            // a count that already covers all cameras. With 3 cameras, the third callback delivers
            // the result.
            cameraListSize.set(filteredItem.size)

            if (filteredItem.isEmpty()) {
                nestRepositoryListener.onNestSavedClipsResponseReceived(emptyList(), false)
                return
            }

            for (item in filteredItem) {
                // If the executor is gone, the ?: branch counts the camera as finished with
                // hasMoreEvents false, so the countdown can still reach zero.
                executor?.execute {
                    googleApiClient.doGetClipEventHistory(
                            savedClipsFilter.startDate,
                            savedClipsFilter.endDate,
                            camera = CameraMemberModel(item)
                    )
                } ?: run { verifyAllRequestsCompleted(false) }
            }
        }
    }

    override fun onSavedClipsHistoryReceived(camera: CameraMemberModel,
                                             response: ClipEventHistoryResponse.Results) {
        // A null eventSessions adds no items, but the camera is still counted as complete.
        response.eventSessions?.forEach {
            nestSavedClipsItems.add(NestSavedClipHistoryItem(
                    camera.cameraDescription,
                    it.eventSessionId,
                    it.startTime,
                    it.endTime,
                    it.events,
                    it.previewUrl,
                    it.manifestUrl
            ))
        }
        // The hasMoreEvents passed to the listener comes from whichever camera completes last.
        verifyAllRequestsCompleted(response.hasMoreEvents)
    }

    override fun onNestErrorReceived(camera: CameraMemberModel, errorCode: Int) {
        // An error counts as completion for that camera, so one failing camera does not hold back
        // the clips from the others.
        verifyAllRequestsCompleted(false)
    }

    private fun verifyAllRequestsCompleted(hasMoreEvents: Boolean) {
        if (cameraListSize.decrementAndGet() == 0) {
            // The shared list itself is passed to the listener, and the next getSavedClips clears
            // it.
            nestRepositoryListener.onNestSavedClipsResponseReceived(nestSavedClipsItems, hasMoreEvents)
        }
    }

    override fun registerAsDelegate() {
        super.registerAsDelegate()
        // Repeated registration keeps the existing executor instead of creating another one.
        if (executor == null) {
            executor = repositoryDependencyProvider.provideThreadPoolExecutor()
        }
    }

    override fun unregisterFromDelegates() {
        super.unregisterFromDelegates()
        // shutdown lets already queued tasks finish but accepts no new ones. Clearing the
        // reference turns later execute calls into no-ops.
        executor?.shutdown()
        executor = null
    }
}
