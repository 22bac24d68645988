/*
 * Keeps a process-wide set of device geofences registered with Google Play services and reports
 * crossings only when motion was detected near the time of the crossing. init() restores the saved
 * fences and connects the GoogleApiClient, and onConnected() then registers the fences and starts
 * activity recognition. Each add or remove call reports back through onResult(), which flips
 * geofencesAdded, so an update is a remove followed by a re-add. The broadcast receivers pass
 * geofence events and activity results into updateTriggeredGeofences() and updateLatestActivity().
 * Crossings with no recent movement wait in a pending list until later activity results send them,
 * keep them or drop them. A crossing that is sent becomes a WorkManager job that needs a network
 * connection.
 */
package com.lorvirio.alarmmobile.geoservices

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.androidpermission.AndroidPermissionsUtils
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.core.webservice.request.RequestListener
import com.lorvirio.alarmmobile.geoservices.activityrecognition.ActivityRecognitionReceiver
import com.lorvirio.alarmmobile.geoservices.database.LocationAdapter
import com.lorvirio.alarmmobile.geoservices.database.LocationPreferencesAdapter
import com.lorvirio.alarmmobile.geoservices.geofencetransitions.GeofenceTransitionEvent
import com.lorvirio.alarmmobile.geoservices.geofencetransitions.GeofenceTransitionsReceiver
import com.lorvirio.alarmmobile.geoservices.listener.BaseGeoFenceRequestListener
import com.lorvirio.alarmmobile.geoservices.listener.GeoFenceInactivityListener
import com.lorvirio.alarmmobile.geoservices.request.FenceCrossedRequestData
import com.lorvirio.alarmmobile.geoservices.response.BaseGeoFenceResponse
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem
import com.lorvirio.alarmmobile.geoservices.util.ActivityTrackingHelper
import com.lorvirio.alarmmobile.geoservices.util.getBroadcastPendingIntent
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.ActivityRecognition
import com.google.android.gms.location.ActivityRecognitionResult
import com.google.android.gms.location.DetectedActivity
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Single shared instance that also acts as the connection callback and as the ResultCallback for
 * add and remove calls, so onResult() receives the outcome of every registration change it starts.
 */
@Suppress("TooManyFunctions")
object GeofenceManager : GoogleApiClient.ConnectionCallbacks,
                         GoogleApiClient.OnConnectionFailedListener,
                         ResultCallback<Status> {
    /**
     * Set once by init() and checked by most methods, which do nothing or return false while it is
     * null.
     */
    private var geoServicesClient: GeoServicesClient? = null
    /**
     * Created once and reused across init() calls; disconnectFromGoogleApiClient() only
     * disconnects it and never clears it.
     */
    private var googleApiClient: GoogleApiClient? = null

    private var locationAdapter: LocationAdapter? = null

    private var geofenceInactivityListener: GeoFenceInactivityListener? = null

    private var onFenceCrossedDetectedListener: FenceCrossedUpdatesCallback? = null

    private var requestProcessor: IRequestProcessor? = null
    /**
     * Null until init() runs, so updateTriggeredGeofences() and updateLatestActivity() also use it
     * as their "initialized" check.
     */
    private var pendingTriggeredGeofences: ArrayList<GeofenceTransitionEvent>? = null
    /**
     * Most recent activity result that did not count as still, in the sense defined in
     * updateLatestActivity(); new geofence events are checked against it.
     */
    private var latestNonStillActivity: ActivityRecognitionResult? = null
    /**
     * Last fence list, either restored from preferences in init() or replaced by update(); used to
     * build the geofencing request.
     */
    private var latestGeofenceItems: List<GeoFenceItem>? = null

    /**
     * One-shot flag that onConnected() consumes to force a remove-and-re-add of the fences.
     */
    private var shouldUpdateFences = false
    /**
     * Mirrors whether the fences are currently registered and is persisted. onResult() flips it on
     * every successful add or remove, so it also tells onResult() which of the two calls just
     * finished.
     */
    private var geofencesAdded = false
    /**
     * Cached so removeGeofences() passes the same PendingIntent that addGeofences() registered.
     */
    private var geofencePendingIntent: PendingIntent? = null
    private var activityRecognitionPendingIntent: PendingIntent? = null
    /**
     * Tracks the state of activity updates so enableActivityDetection() does not request or remove
     * them twice.
     */
    private var isDetectingActivity = false
    private var areActivityChecksEnabled = true
    /**
     * Bumped by disable() and destroy() so that a reconnect already scheduled by
     * onConnectionFailed() finds a changed value and does nothing.
     */
    private var connectRetryGeneration = 0


    /**
     * Tells the host whether a crossing was held back for lack of activity or handed to the
     * backend; the Int is the transition type or direction.
     */
    interface FenceCrossedUpdatesCallback {
        fun onFenceDetectedButNoActivity(transition: Int)
        fun onFenceDetectedAndSentToBackend(transition: Int)
    }

    // region Fence Crossed

    private fun onFenceCrossed(fenceId: String, transitionType: Int, location: Location) {
        // Request id has the form "fenceId:fenceType".
        val parts: List<String> = fenceId.split(":".toRegex()).dropLastWhile { it.isEmpty() }
        // The request id comes from createRequestId(), e.g. "42:3" gives fence 42 and type 3.
        // dropLastWhile removes trailing empty parts, so "42:" yields one part and a fence type of
        // -1.
        val parsedFenceId = parts[0].toLong()
        val fenceType = if (parts.size > 1) parts[1].toInt() else -1

        BaseLogger.pd(
            "Geofence triggered, fenceId = $parsedFenceId" +
                ", transitionType = ${if (transitionType == Geofence.GEOFENCE_TRANSITION_ENTER) "enter" else "exit"}" +
                ", location = $location"
        )

        // Input for FenceCrossedRequestWorker; direction is stored as 1 for enter and 0 for any
        // other transition.
        val data: Data = Data.Builder()
            .putLong("EXTRA_FENCE_ID", parsedFenceId)
            .putInt("EXTRA_FENCE_TYPE", fenceType)
            .putInt("EXTRA_DIRECTION", if (transitionType == Geofence.GEOFENCE_TRANSITION_ENTER) 1 else 0)
            .putDouble("EXTRA_LATITUDE", location.latitude)
            .putDouble("EXTRA_LONGITUDE", location.longitude)
            .putFloat("EXTRA_ACCURACY", location.accuracy)
            .putLong("EXTRA_DATE_LONG", location.time)
            .build()

        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // Waits for a network connection and retries with exponential backoff starting at 30
        // seconds. The class-name tag lets cancelWorkers() cancel every pending crossing at once.
        val fenceCrossedRequest: OneTimeWorkRequest = OneTimeWorkRequest.Builder(FenceCrossedRequestWorker::class.java)
            .setConstraints(constraints)
            .setInputData(data)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
            .addTag(FenceCrossedRequestWorker::class.java.simpleName)
            .build()

        // The unique name is per fence and uses APPEND, so crossings of one fence run in order as
        // a chain while different fences run independently. Nothing is enqueued before init()
        // because there is no context yet.
        geoServicesClient?.context?.let {
            WorkManager.getInstance(it)
                .enqueueUniqueWork(
                    FenceCrossedRequestWorker.generateTag(parsedFenceId),
                    ExistingWorkPolicy.APPEND,
                    fenceCrossedRequest
                )
        }
    }

    // endregion

    private fun isGeoServicesEnabled(): Boolean {
        // Both the enabled flag and a stored password are required; with no client or adapter the
        // result is false.
        return geoServicesClient?.geoServicesAdapter?.let { it.geoFenceIsEnabled && it.geoFencePassword != null }
            ?: false
    }

    // region Init and Build Core Components

    @JvmOverloads
    @Synchronized
    fun init(
        client: GeoServicesClient,
        requestProcessor: IRequestProcessor,
        shouldUpdateFences: Boolean = false
    ) {
        // Validate Client
        if (client.context !is Application) throw IllegalArgumentException("GeoServicesClient must provide an " +
                                                                               "Application Context")
        // Throws if init() is called again with a different client; calling it with the same
        // client only reuses it.
        setGeoServicesClient(client)

        this.shouldUpdateFences = shouldUpdateFences
        this.requestProcessor = requestProcessor
        // A fresh list is created on every init(), so any crossings that were still pending are
        // discarded.
        this.pendingTriggeredGeofences = ArrayList()

        // Restore geofences / geofencesAdded state.
        val locationAdapter = LocationPreferencesAdapter(client.context)
        // Restored from preferences so a restart knows whether the fences are still registered and
        // can skip re-adding them.
        this.geofencesAdded = locationAdapter.getGeoFencesAdded()
        this.latestGeofenceItems = locationAdapter.getGeoFences()
        BaseLogger.d("init: restored geofences size = ${this.latestGeofenceItems?.size}")
        this.locationAdapter = locationAdapter

        // Connect to the Google API client. Upon connection, we either update or add the geofences.
        ensureGoogleApiClient(client)
        // The rest of startup continues asynchronously in onConnected() or onConnectionFailed().
        googleApiClient?.connect()
    }

    /**
     * Returns the existing client when it is the same instance with the same context; otherwise it
     * stores the new client.
     */
    private fun setGeoServicesClient(client: GeoServicesClient) : GeoServicesClient {
        this@GeofenceManager.geoServicesClient?.let {
            if (it !== client || it.context !== client.context)
                throw IllegalStateException("Cannot re-initialize GeofenceManager with new GeoServicesClient")
            BaseLogger.d("GeofenceManager already initialized core components")
            return it
        }
        this@GeofenceManager.geoServicesClient = client
        return client
    }

    private fun ensureGoogleApiClient(client: GeoServicesClient) {
        // Reuse path: callbacks are registered again because disconnectFromGoogleApiClient()
        // unregisters them.
        this@GeofenceManager.googleApiClient?.let {
            it.registerConnectionCallbacks(this@GeofenceManager)
            it.registerConnectionFailedListener(this@GeofenceManager)
            return
        }

        BaseLogger.d("Creating new instance of GoogleApiClient")
        this@GeofenceManager.googleApiClient = GoogleApiClient.Builder(client.context)
            .addApi(LocationServices.API)
            .addApi(ActivityRecognition.API)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .build()
    }

    // endregion

    // region Update / Shutdown Calls

    @Synchronized
    fun update(geofenceItems: List<GeoFenceItem>) {
        BaseLogger.d("update: geofences size = ${geofenceItems.size}")
        // The list counts as unchanged when sizes match and every new item is already present,
        // e.g. [A,B] then [B,A]. In that case fences are re-registered only if they are not
        // currently added.
        val doUpdate = if (this.latestGeofenceItems != null &&
            this.latestGeofenceItems?.size == geofenceItems.size &&
            this.latestGeofenceItems?.containsAll(geofenceItems) == true
        ) {
            geofencesAdded.not()
        } else {
            // A changed list is saved before registration so that a later init() restores it.
            this.latestGeofenceItems = geofenceItems
            this.locationAdapter?.saveGeoFences(geofenceItems)
            true
        }
        // While fences are registered this removes them first, and onResult() then re-adds the new
        // list.
        if (doUpdate) updateGeofences()
    }

    @Synchronized
    fun disable(clearPassword: Boolean) {
        BaseLogger.d("disable")

        // Must run before removeGeofences(): once the enabled flag is off, the onResult() that
        // follows the removal calls destroy() and the client disconnects.
        disableGeofencing(clearPassword)
        connectRetryGeneration++
        enableActivityDetection(false)
        cancelWorkers()

        // With no registered fences there is no onResult() to wait for, so the client is
        // disconnected directly.
        if (geofencesAdded) {
            removeGeofences()
        } else {
            disconnectFromGoogleApiClient()
        }
    }

    private fun cancelWorkers() {
        geoServicesClient?.context?.let { context ->
            val workManager = WorkManager.getInstance(context)
            // Stops the hourly sync job and every queued fence-crossed job.
            workManager.cancelUniqueWork(GeofenceSyncWorker::class.java.simpleName)
            workManager.cancelAllWorkByTag(FenceCrossedRequestWorker::class.java.simpleName)
        }
    }

    @Synchronized
    fun destroy() {
        BaseLogger.d("destroy")
        // Stops activity updates and work, disconnects, and drops the inactivity listener; fence
        // registration and the saved state are left as they are.
        connectRetryGeneration++
        enableActivityDetection(false)
        cancelWorkers()
        disconnectFromGoogleApiClient()
        removeGeoFenceInactivityListener()
    }

    // endregion

    // region Lifecycle Methods

    @Synchronized
    fun invalidateRegisteredGeofences(context: Context) {
        // Only the persisted flag is cleared, not the in-memory geofencesAdded, so the next init()
        // reads false and registers the fences again.
        LocationPreferencesAdapter(context).clearGeoFencesAdded()
    }

    /**
     * Forwards the response to the client; does nothing before init().
     */
    @Synchronized
    fun handleUpdate(updateResponse: BaseGeoFenceResponse, data: Bundle?) {
        // pass update to client callback!
        geoServicesClient?.onUpdate(updateResponse, data)
    }

    override fun onConnected(data: Bundle?) {
        BaseLogger.d("onConnected")

        // Activity updates start on every connection, even before any fences are added.
        enableActivityDetection(true)
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // Hourly sync that needs a network connection. REPLACE restarts the schedule on each
        // connection.
        val geoFenceSyncRequest: PeriodicWorkRequest =
            PeriodicWorkRequest.Builder(GeofenceSyncWorker::class.java, 1, TimeUnit.HOURS)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
                .setConstraints(constraints)
                .build()

        geoServicesClient?.context?.let {
            WorkManager.getInstance(it)
                .enqueueUniquePeriodicWork(
                    GeofenceSyncWorker::class.java.simpleName,
                    ExistingPeriodicWorkPolicy.REPLACE,
                    geoFenceSyncRequest
                )
        }

        // A pending forced update wins; otherwise fences are added only when they are not already
        // registered.
        if (shouldUpdateFences) {
            // Establish a clean slate by removing/re-adding fences.
            shouldUpdateFences = false
            updateGeofences()
        } else if (!geofencesAdded) {
            // Geofences are not currently added. Add them.
            addGeofences()
        }
    }

    override fun onConnectionSuspended(cause: Int) {
        BaseLogger.i("Connection to GoogleApiClient suspended")
    }

    /**
     * Schedules one reconnect after 10 minutes on the main thread. The generation read here is
     * compared again when the delay ends, so a disable() or destroy() in between cancels the
     * retry.
     */
    override fun onConnectionFailed(cr: ConnectionResult) {
        BaseLogger.i(
            "Connection to GoogleApiClient failed: errorCode: ${cr.errorCode}, resolution: ${cr.resolution}")
        // Retry connection.
        val handler = Handler(Looper.getMainLooper())
        val generation = synchronized(this@GeofenceManager) { connectRetryGeneration }
        handler.postDelayed({
            synchronized(this@GeofenceManager) {
                if (generation == connectRetryGeneration) googleApiClient?.connect()
            }
        }, TimeUnit.MINUTES.toMillis(10))
    }

    /**
     * Runs for both add and remove results. On success the flag is flipped, e.g. true becomes
     * false after a removal, and then the fences are re-added, which completes an update. After a
     * successful add it is true and nothing more happens. A failure leaves the flag as it was and
     * is not retried.
     */
    override fun onResult(status: Status) {
        if (status.isSuccess) {
            BaseLogger.d("onResult: Successfully ${if (geofencesAdded) "removed" else "added"} geofences.")

            // Update status and persist it.
            geofencesAdded = !geofencesAdded
            locationAdapter?.saveGeoFencesAdded(geofencesAdded)

            // If geofencing was turned off while the call was running, everything is torn down
            // instead of re-adding.
            if (!isGeoServicesEnabled()) {
                // Geoservices were disabled in the meantime, so tear everything down.
                destroy()
            } else {
                if (!geofencesAdded) {
                    addGeofences()
                }
            }
        } else {
            // Get the status code for the error and log it.
            val errorMessage: String = "Failed adding or removing geofences. " +
                    "errorMessage = ${status.statusCode}, ${status.statusMessage}"
            BaseLogger.i(errorMessage)
        }
    }

    // endregion

    // region Geofence / Activity Calculation

    @Synchronized
    fun updateTriggeredGeofences(event: GeofenceTransitionEvent) {
        // A null list means init() has not run, so the event is ignored.
        if (pendingTriggeredGeofences == null) {
            BaseLogger.w("Geofence was crossed but GeofenceManager is not initialized. Check if location and " +
                             "activity permissions are granted")
            return
        }
        val eventLocation = event.triggeringLocation
        if (eventLocation == null) {
            BaseLogger.w("Geofence event does not have a triggering location")
            return
        }

        // If no non-still activity happened within the time buffer, add the event to the pending list and return
        val hasActivityInTimeBuffer = ActivityTrackingHelper.hasActivityOccurredWithinTimeBuffer(
            latestNonStillActivity, eventLocation, areActivityChecksEnabled)
        if (!hasActivityInTimeBuffer) {
            // The event waits here until updateLatestActivity() re-evaluates it against a later
            // activity result.
            pendingTriggeredGeofences?.add(event)
            onFenceCrossedDetectedListener?.onFenceDetectedButNoActivity(event.geofenceTransition)
            val lastActivityString = latestNonStillActivity?.let { "since ${Date(it.time)}" } ?: "yet"
            BaseLogger.pd("Geofence triggered but no activity has been detected $lastActivityString. " +
                              "Adding to pending geofences list. Geofence info: $event")
            return
        }

        // Activity was detected in time, so enqueue a fence crossed request for each triggering fence
        event.triggeringGeofences?.forEach { fence ->
            val fenceId = fence.requestId
            onFenceCrossed(fenceId, event.geofenceTransition, eventLocation)
        }
    }

    @Synchronized
    fun updateLatestActivity(result: ActivityRecognitionResult) {
        BaseLogger.d("Detected activity: $result")
        pendingTriggeredGeofences?.run {
            // Counts as still only for STILL or TILTING at exactly 100 confidence. For example,
            // STILL at 90 is treated as movement and is stored as latestNonStillActivity.
            val type: Int = result.mostProbableActivity.type
            val isStill: Boolean =
                (type == DetectedActivity.STILL || type == DetectedActivity.TILTING) &&
                    result.mostProbableActivity.confidence == 100

            // Re-evaluate the pending geofences against this activity
            if (this.isNotEmpty())
                // Pending events are re-evaluated against this result before
                // latestNonStillActivity is updated; the result is passed in directly, so the
                // order does not change the outcome.
                pendingTriggeredGeofences = updatePendingTriggeredGeofences(result, isStill, this)

            if (!isStill) latestNonStillActivity = result

        } ?: run {
            // We haven't called init(), so we shouldn't be here. Play it safe and return.
            BaseLogger.w("Activity was detected but GeofenceManager is not initialized. Check if location and " +
                             "activity permissions are granted")
        }
    }

    /**
     * Either removes pending geofences from the list, keeps them in the list, or sends the
     * associated fences to the backend, depending on the given activity result.
     */
    private fun updatePendingTriggeredGeofences(
        result: ActivityRecognitionResult,
        isStill: Boolean,
        pendingGeofences: ArrayList<GeofenceTransitionEvent>
    ): ArrayList<GeofenceTransitionEvent> {
        // Events are copied here only when they should keep waiting; anything not copied leaves
        // the pending list.
        val remainingGeofences: ArrayList<GeofenceTransitionEvent> = arrayListOf()

        // Outcome per event: activity near the crossing and still means keep; activity and not
        // still means send; no activity means keep only while the result is older than the
        // crossing, otherwise drop it as timed out. Events without a location are dropped
        // silently.
        pendingGeofences.forEach { pendingEvent: GeofenceTransitionEvent ->
            // No triggering location, so drop this entry.
            val triggeredLocation = pendingEvent.triggeringLocation ?: return@forEach

            // We track the activity result's time in this context because we aren't concerned
            // with the exact activity type, but instead we want an indication that the user is
            // detecting movement in some way.
            val hasActivityBetweenBoundingTimes = ActivityTrackingHelper.hasActivityOccurredWithinTimeBuffer(
                result, triggeredLocation, areActivityChecksEnabled)

            // If the user is currently still, keep this pending geofence instead of handling it,
            // so subsequent updates can decide about it.
            if (hasActivityBetweenBoundingTimes && isStill) {
                // Kept so that a later, non-still result can still send it.
                remainingGeofences.add(pendingEvent)
            } else if (hasActivityBetweenBoundingTimes && !isStill) {
                // The user is not still and has performed an activity between the bounding times,
                // so send the geofences out to the backend, and do not add it to the remaining
                // geofences.
                BaseLogger.d(
                    "Activity detected, sending the pending intents."
                )
                // Same per-fence dispatch as the immediate path in updateTriggeredGeofences().
                pendingEvent.triggeringGeofences?.forEach { fence ->
                    val fenceId = fence.requestId
                    onFenceCrossed(
                        fenceId,
                        pendingEvent.geofenceTransition,
                        triggeredLocation
                    )
                }
            } else {
                // No activity between the bounding times. Keep the pending geofence while the
                // activity time is still before the trigger time, otherwise drop it as timed out.
                if (BaseDateUtils.isTimeABeforeTimeB(result.time, triggeredLocation.time)) {
                    remainingGeofences.add(pendingEvent)
                } else {
                    BaseLogger.pd("Removing geofence from pending list due to inactivity or timeout. " +
                                      "Geofence info: $pendingEvent")
                    // Lets the host know that this crossing will never be sent.
                    geofenceInactivityListener?.onGeofenceTimeoutDueToInactivity(pendingEvent)
                }
            }
        }
        return remainingGeofences
    }

    /**
     * Uses the adapter created in init(), so this does nothing before init(); the in-memory flag
     * stays as it is.
     */
    @Synchronized
    fun clearGeoFencesAdded() {
        locationAdapter?.clearGeoFencesAdded()
    }

    @Synchronized
    fun <T : BaseGeoFenceResponse> getLatestGeoFences(fenceSyncListener: BaseGeoFenceRequestListener<T>): Boolean {
        // Builds the sync request through the client and returns false when there is no client or
        // when sendRequest() refuses.
        return geoServicesClient?.run {
            val request: BaseRequest<T> = buildFenceSyncRequest()
            sendRequest(request, fenceSyncListener)
        } ?: run {
            BaseLogger.w("GeoServicesClient was null in call to getLatestGeofences. Ignoring request.")
            false
        }
    }

    @Synchronized
    fun <T : BaseGeoFenceResponse> doFenceCrossedRequest(
        fenceCrossedListener: BaseGeoFenceRequestListener<T>,
        requestData: FenceCrossedRequestData
    ): Boolean {
        return geoServicesClient?.run {
            val request: BaseRequest<T> = buildFenceCrossedRequest(requestData)

            // Include the request class name, so we can differentiate when we receive a response.
            val additionalData = Bundle().apply { putString("REQUEST_CLASS", request.javaClass.canonicalName) }
            // This overwrites any extraData the listener already held.
            fenceCrossedListener.extraData = additionalData

            // Notify listener that the request is being sent to the backend.
            if (isGeoServicesEnabled()) onFenceCrossedDetectedListener?.onFenceDetectedAndSentToBackend(requestData.direction)

            // Send the request.
            sendRequest(request, fenceCrossedListener)

        } ?: run {
            BaseLogger.w("GeoServicesClient was null in call to doFenceCrossedRequest. Ignoring request.")
            false
        }
    }

    /**
     * Returns false without queuing when uninitialized or disabled; in the disabled case it also
     * calls destroy(). Otherwise it attaches the listener and queues the request, and returns true
     * even when no request processor is set.
     */
    private fun <T : BaseGeoFenceResponse> sendRequest(request: BaseRequest<T>, listener: RequestListener<T>): Boolean {
        if (geoServicesClient == null) {
            BaseLogger.w("GeofenceManager has been destroyed or not yet initialized, cannot complete ${request
                .javaClass.canonicalName}")
            return false
        }

        if (!isGeoServicesEnabled()) {
            destroy()
            return false
        }

        request.listener = listener
        requestProcessor?.queueRequest(request)

        return true
    }

    /**
     * Only acts on a connected or connecting client. Unregistering here is why
     * ensureGoogleApiClient() registers the callbacks again on reuse.
     */
    private fun disconnectFromGoogleApiClient() {
        BaseLogger.d("disconnectFromGoogleApiClient")
        googleApiClient?.run {
            if (isConnected || isConnecting) {
                BaseLogger.d("Calling disconnect on googleApiClient")
                disconnect()
                unregisterConnectionCallbacks(this@GeofenceManager)
                unregisterConnectionFailedListener(this@GeofenceManager)
            }
        }
    }

    // endregion Geofence / Activity Calculation

    // region Google API Geofencing / Activity API Calls


    private fun updateGeofences() {
        // Picks remove or add from geofencesAdded; a removal leads to a re-add through onResult().
        BaseLogger.d("updateGeofences")
        when {
            geofencesAdded -> removeGeofences()
            else -> addGeofences()
        }
    }

    /**
     * Does nothing unless the client is connected. An empty or missing fence list instead stops
     * activity detection. Registration is asynchronous and reports to onResult(), while activity
     * detection starts right away without waiting for that result.
     */
    @SuppressLint("MissingPermission")
    private fun addGeofences() {
        BaseLogger.d("addGeofences")
        val geoServicesClient = geoServicesClient
        val googleApiClient = googleApiClient
        if (geoServicesClient == null || googleApiClient == null || !googleApiClient.isConnected) {
            BaseLogger.d("GoogleApiClient not connected")
            return
        }

        val geoFences = latestGeofenceItems?.takeIf { it.isNotEmpty() }
            ?: run {
                BaseLogger.d("No geofences, stop activity recognition")
                enableActivityDetection(false)
                return
            }
        // Without fine or coarse location permission, nothing is registered and activity detection
        // is left unchanged.
        if (!hasLocationPermissions()) return
        BaseLogger.d("${geoFences.size} geofences, adding geofences and start detecting activity")
        LocationServices.GeofencingApi.addGeofences(
            googleApiClient,
            buildGeofencingRequest(),
            getGeofencePendingIntent(geoServicesClient.context))
            .setResultCallback(this)
        enableActivityDetection(true)
    }

    /**
     * Silently does nothing if not initialized or not connected; geofencesAdded then stays true
     * and no re-add follows.
     */
    private fun removeGeofences() {
        BaseLogger.d("removeGeofences")
        val geoServicesClient = geoServicesClient ?: return
        val googleApiClient = googleApiClient?.takeIf { it.isConnected } ?: return
        LocationServices.GeofencingApi.removeGeofences(
            googleApiClient,
            getGeofencePendingIntent(geoServicesClient.context)
        ).setResultCallback(this)
    }

    /**
     * Does nothing when already in the requested state or when activity recognition permission is
     * missing. In the missing-permission case isDetectingActivity is not updated, so a later call
     * tries again.
     */
    @SuppressLint("MissingPermission")
    private fun enableActivityDetection(enable: Boolean) {
        val googleApiClient = googleApiClient ?: return
        val geoServicesClient = geoServicesClient ?: return
        when {
            // Past this check enable is the opposite of isDetectingActivity, so
            // "!isDetectingActivity" below means a start was requested.
            isDetectingActivity == enable -> {
                return
            }
            AndroidPermissionsUtils().hasPermission(
                geoServicesClient.context,
                Manifest.permission.ACTIVITY_RECOGNITION) -> {
                when {
                    // Requests updates every 240000 ms, which is 4 minutes.
                    !isDetectingActivity -> ActivityRecognition.ActivityRecognitionApi.requestActivityUpdates(
                        googleApiClient,
                        240000,
                        getActivityRecognitionPendingIntent(geoServicesClient.context)
                    )
                    else -> ActivityRecognition.ActivityRecognitionApi.removeActivityUpdates(
                        googleApiClient,
                        getActivityRecognitionPendingIntent(geoServicesClient.context)
                    )
                }
                isDetectingActivity = enable
            }
            else -> {
                return
            }
        }
    }

    // endregion

    // region Geofencing Builder Methods

    private fun buildGeofencingRequest(): GeofencingRequest {
        return GeofencingRequest.Builder().apply {
            addGeofences(buildGeofenceList())
            // A device already inside a fence when the fences are registered also gets an enter
            // event.
            setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
        }.build()
    }

    /**
     * Created lazily on first use and then reused for every later add and remove.
     */
    private fun getGeofencePendingIntent(context: Context): PendingIntent {
        return geofencePendingIntent ?: context.getBroadcastPendingIntent(GeofenceTransitionsReceiver::class.java)
                                                  .also { geofencePendingIntent = it }
    }

    private fun getActivityRecognitionPendingIntent(context: Context): PendingIntent {
        return activityRecognitionPendingIntent ?: context.getBroadcastPendingIntent(ActivityRecognitionReceiver::class
            .java).also { activityRecognitionPendingIntent = it }
    }

    /**
     * Builds an empty list when there are no items. Each item becomes a circle of
     * insideRadiusMeters that never expires (-1) and reports both enter and exit.
     */
    private fun buildGeofenceList(): ArrayList<Geofence> {
        return latestGeofenceItems?.let { ArrayList<Geofence>(it.size) }?.also { geofences ->
            latestGeofenceItems?.forEach { geoFenceItem ->
                BaseLogger.pd(
                    "Building geofence, id: ${geoFenceItem.fenceId}, " +
                        "lat: ${geoFenceItem.centerLatitude}, " +
                        "long: ${geoFenceItem.centerLongitude}"
                )
                Geofence.Builder().apply {
                    setRequestId(createRequestId(geoFenceItem))
                    setCircularRegion(
                        geoFenceItem.centerLatitude,
                        geoFenceItem.centerLongitude,
                        geoFenceItem.insideRadiusMeters.toFloat()
                    )
                    setExpirationDuration(-1)
                    setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_EXIT)
                }.build().also { geofence -> geofences.add(geofence) }
            }
        } ?: ArrayList()
    }

    /**
     * For example, fenceId 42 and fenceType 3 give "42:3", which onFenceCrossed() splits back
     * apart.
     */
    private fun createRequestId(geoFenceItem: GeoFenceItem): String = "%s:%s".format(
        geoFenceItem.fenceId,
        geoFenceItem.fenceType
    )

    // endregion

    private fun disableGeofencing(clearPassword: Boolean) {
        // Turning the flag off makes isGeoServicesEnabled() false, so later results and requests
        // trigger destroy().
        geoServicesClient?.geoServicesAdapter?.apply {
            geoFenceIsEnabled = false
            if (clearPassword) clearGeoFencePassword()
        }
        // Clears the saved fences and saved flag but not the in-memory geofencesAdded, which
        // disable() still reads to decide whether to remove the fences.
        locationAdapter?.apply { clearGeoFences(); clearGeoFencesAdded() }

    }

    /**
     * Either fine or coarse permission is enough; returns false before init().
     */
    private fun hasLocationPermissions(): Boolean = geoServicesClient?.context?.let {
        ContextCompat.checkSelfPermission(it, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager
            .PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(
                it,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
    } ?: false

    fun setOnFenceCrossedDetectedListener(listener: FenceCrossedUpdatesCallback?) {
        onFenceCrossedDetectedListener = listener
    }

    fun removeOnFenceCrossedDetectedListener() {
        onFenceCrossedDetectedListener = null
    }

    fun setGeoFenceInactivityListener(listener: GeoFenceInactivityListener?) {
        geofenceInactivityListener = listener
    }

    private fun removeGeoFenceInactivityListener() {
        geofenceInactivityListener = null
    }

    /**
     * The value is passed to the activity check on the next crossing or activity result.
     */
    fun setEnableActivityChecks(enableActivityChecks: Boolean) {
        areActivityChecksEnabled = enableActivityChecks
    }
}
