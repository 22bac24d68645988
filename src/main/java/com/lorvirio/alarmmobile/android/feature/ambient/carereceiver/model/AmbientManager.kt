/*
 * Keeps this device reporting a care receiver's state to the server. Server responses arrive
 * through one model delegate. A care-receiver data response starts or stops monitoring: battery,
 * steps, location, geofences, a periodic worker and two broadcast receivers. An event response
 * either re-syncs permissions or refetches data and stops. currentCareReceiverID is the shared
 * state: startAmbientService sets it and persists its care receiver ID, stopAmbientService clears
 * both, and event, property and fence requests are skipped while it is null. updateInProgress,
 * reset by a 30-second main-looper timeout, keeps periodic updates from overlapping.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.PowerManager

import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager

import com.lorvirio.alarmmobile.android.database.SessionInfoPreferencesAdapter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyCircleParticipantsResponse
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.businessonject.AmbientDevicePropertyEnum
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.businessonject.AmbientEventTriggerMethodEnum
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.client.AmbientCareReceiverClient
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.client.AmbientCareReceiverClientImpl
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.common.AmbientCareReceiverUtils
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.battery.BatteryEvent
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.battery.BatteryRepository
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.feeling.FeelingRepository
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.location.LocationRepository
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.service.AmbientDeviceSettingChangeReceiver
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.service.AmbientTimeZoneChangeReceiver
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.steps.StepsRepository
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.usecases.UpdateAmbientDevicePropertyUseCase
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request.params.AddAmbientCareReceiverEventRequestParams
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request.params.SetAmbientCareReceiverPermissionsRequestParams
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareReceiverData
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareReceiverDataResponse
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareReceiverEventResponse
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientDevicePropertyItem
import com.lorvirio.alarmmobile.android.feature.ambient.core.extensions.toPermissionsAcceptItem
import com.lorvirio.alarmmobile.android.feature.ambient.core.model.FeelingEvent
import com.lorvirio.alarmmobile.android.feature.ambient.core.pemissions.FamilyCircleParticipantPermissionChecker
import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response.AmbientCareReceiverPermissions
import com.lorvirio.alarmmobile.android.feature.geoservices.singleton.GeoServicesManager
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationRequestFragmentHelper
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.FenceCrossedResponse
import com.lorvirio.alarmmobile.android.util.toZeroOrOneString
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetPushNotificationSettingsResponse
import com.lorvirio.alarmmobile.android.webservice.response.StartTrackingPhoneResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.AndroidServiceManager
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler

import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Process-wide singleton. The constructor is private, so instances come only from getInstance.
 */
class AmbientManager private constructor(private val alarmApplication: AlarmApplication) {
    companion object {
        @Volatile
        private var instance: AmbientManager? = null

        @JvmStatic
        fun getInstance(alarmApplication: AlarmApplication): AmbientManager {
            return instance ?: synchronized(this) {
                instance ?: AmbientManager(alarmApplication).also { instance = it }
            }
        }
    }

    /**
     * Set true after an event request is sent. Cleared by the event response, by
     * stopAmbientService or by the 30-second timeout. Only periodic triggers are dropped while it
     * is true.
     */
    private var updateInProgress = false

    private val applicationContext = alarmApplication.context

    /**
     * The init block already calls this client, so in practice it is created during construction.
     */
    private val ambientCareReceiverClient: AmbientCareReceiverClient by lazy {
        AmbientCareReceiverClientImpl(alarmApplication, RequestProcessor(), null)
    }

    private val sessionInfoPreferencesAdapter = SessionInfoPreferencesAdapter(applicationContext)

    /**
     * Non-null only between startAmbientService and stopAmbientService; it holds the customer and
     * care receiver that event, property and fence requests are sent for.
     */
    private var currentCareReceiverID: CareReceiverID? = null

    // Customer of a data request sent just before stopAmbientService() cleared currentCareReceiverID.
    private var refetchCustomerId: Int? = null

    /**
     * Created eagerly, unlike the lazy repositories below, because startAmbientService and
     * stopAmbientService call it unconditionally.
     */
    private val batteryRepository: BatteryRepository = BatteryRepository(applicationContext, this)

    val stepsRepository: StepsRepository by lazy {
        StepsRepository(alarmApplication)
    }

    val feelingRepository: FeelingRepository by lazy {
        FeelingRepository(alarmApplication, this)
    }

    private val locationRepository by lazy {
        LocationRepository(alarmApplication, this)
    }

    private val androidServiceManager = AndroidServiceManager(applicationContext)

    private val notificationManagerCompat = NotificationManagerCompat.from(applicationContext)

    private val locationManager by lazy {
        applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    /**
     * Single entry point for server responses. It is registered with the application in init and
     * is added to GeoServicesManager only while location monitoring runs, which is how
     * FenceCrossedResponse reaches it. Unlisted response types are ignored.
     */
    private val modelDelegate = AmbientManagerModelDelegate { response ->
        when (response) {
            is GetDashboardResponse -> handleDashboardResponse(response)
            is AmbientCareReceiverEventResponse -> handleAmbientCareReceiverEventResponse(response)
            is GetPushNotificationSettingsResponse -> handleGetPushNotificationSettingsResponse(response)
            is StartTrackingPhoneResponse -> {
                // Only the primary device answers a tracking start, and it answers with a forced
                // permission send.
                if (isCurrentDeviceActive()) {
                    handleSettingsUpdates()
                }
            }

            is AmbientCareReceiverDataResponse -> handleAmbientCareReceiverData(response.ambientCareReceiverData)
            is FenceCrossedResponse -> handleFenceCrossedResponse()

            else -> {}
        }
    }

    init {
        // Posted to the UI thread, so registration happens after the constructor has returned
        // rather than inside it.
        UiThreadHandler().post { alarmApplication.addModelDelegate(modelDelegate) }

        // -1 means no stored care receiver. A value here was written by an earlier
        // startAmbientService that was never stopped, so the service can be restored after a
        // process restart.
        val careReceiverID = sessionInfoPreferencesAdapter.getInt("SESSION_INFO_CARE_RECEIVER_ID", -1)
        val multiSystemAccessManager = MultiSystemAccessManager()
        val requiredPermissions: Array<PermissionsChecker> = arrayOf(FamilyCircleParticipantPermissionChecker())
        // A lambda, so the selected customer and its permissions are read at the moment of the
        // check; -1 means no customer is selected.
        val hasPermissionForCurrentCustomer = {
            alarmApplication.selectedCustomerId != -1
                    && multiSystemAccessManager.hasSufficientPermissionsForCustomerId(
                requiredPermissions,
                alarmApplication.selectedCustomerId
            )
        }
        if (careReceiverID != -1 && hasPermissionForCurrentCustomer()) {
            // The answer comes back as AmbientCareReceiverDataResponse and goes to
            // handleAmbientCareReceiverData, which decides whether to start or stop.
            ambientCareReceiverClient.doGetAmbientCareReceiverDataRequest(
                alarmApplication.selectedCustomerId,
                careReceiverID
            )
        }
    }

    /**
     * Non-null exactly while the receiver is registered; the null checks in start and stop rely on
     * this to register or unregister it once.
     */
    private var timeZoneChangeReceiver: AmbientTimeZoneChangeReceiver? = null

    private var deviceSettingChangeReceiver: AmbientDeviceSettingChangeReceiver? = null

    /**
     * Read fresh on each access so a time zone change is picked up without a restart.
     */
    private val timeZoneId
        get() =
            TimeZone.getDefault().id

    /**
     * Offset in hours at the current instant, daylight saving included. For example, 19,800,000 ms
     * / 3,600,000 gives 5.5 for UTC+5:30, and -10,800,000 gives -3.0 for UTC-3.
     */
    private val timeZoneOffset
        get() =
            TimeZone.getDefault().getOffset(Date().time).toDouble() / TimeUnit.HOURS.toMillis(1)

    /**
     * Dashboard responses carry the care receiver's circle permissions. When they differ from the
     * cached data, the cache is patched and full data is refetched, which later restarts or stops
     * the service.
     */
    private fun handleDashboardResponse(response: GetDashboardResponse) {
        if (MultiSystemAccessManager().hasSufficientPermissions(FamilyCircleParticipantPermissionChecker())) {
            // Only the first item flagged isClient is considered.
            val ambientCareReceiver = response.ambientCareReceiverItems?.find { it.isClient }
            val permissions = ambientCareReceiver?.fistDevice?.myCirclePermissions
            val currentPermissions =
                alarmApplication.getCachedResponse(AmbientCareReceiverDataResponse::class.java)?.ambientCareReceiverData?.ambientCareReceiverPermissions
            // Comparison uses equals. When no data response is cached, currentPermissions is null,
            // so any non-null permissions trigger a refetch.
            if (permissions != null && permissions != currentPermissions) {
                // Patching the cache before the request makes a repeated dashboard with the same
                // permissions compare equal and not refetch again. The !! cannot meet null here,
                // because permissions were read through ambientCareReceiver and are non-null.
                alarmApplication.getCachedResponse(AmbientCareReceiverDataResponse::class.java)?.ambientCareReceiverData?.ambientCareReceiverPermissions = permissions
                ambientCareReceiverClient.doGetAmbientCareReceiverDataRequest(
                    alarmApplication.selectedCustomerId,
                    ambientCareReceiver!!.careReceiverId
                )
            }
        }
    }

    private fun handleAmbientCareReceiverData(ambientCareReceiverData: AmbientCareReceiverData) {
        // Customer precedence: the running service, then the customer saved by a failed event
        // update (stopAmbientService has nulled currentCareReceiverID by then), then the selected
        // customer.
        val customerId = currentCareReceiverID?.customerId ?: refetchCustomerId ?: alarmApplication.selectedCustomerId
        // refetchCustomerId is consumed by the first data response, whichever request it answers.
        refetchCustomerId = null
        // The service runs only when this installation is the primary device for these permissions
        // and data sharing is accepted. Calling start while already running is tolerated:
        // receivers are null-guarded and KEEP leaves the scheduled worker as it is.
        if (isCurrentDeviceActive(ambientCareReceiverData.ambientCareReceiverPermissions)
            && ambientCareReceiverData.ambientCareReceiverPermissions.dataShareAccept
        ) {
            startAmbientService(
                customerId,
                ambientCareReceiverData.ambientCareReceiverId,
                ambientCareReceiverData.ambientCareReceiverPermissions
            )
            sendPermissionsUpdate(
                ambientCareReceiverData.ambientCareReceiverPermissions.dataShareAccept,
                ambientCareReceiverData.ambientCareReceiverPermissions.gpsAccept,
                ambientCareReceiverData.ambientCareReceiverPermissions.stepsAccept
            )
        } else {
            stopAmbientService()
        }
    }

    /**
     * Any event response ends the in-flight update, so the pending timeout is cancelled and the
     * flag cleared before branching.
     */
    private fun handleAmbientCareReceiverEventResponse(response: AmbientCareReceiverEventResponse) {
        updateFlagHandler.clearResetMessages()
        updateInProgress = false
        if (!response.isSuccess) {
            BaseLogger.i("AmbientServices stopped because event update failed: ${response.errorMessage}")
            // The customer and care receiver are captured before stopAmbientService clears them.
            // The refetch's response then decides whether to start again under the same customer.
            currentCareReceiverID?.let {
                refetchCustomerId = it.customerId
                ambientCareReceiverClient.doGetAmbientCareReceiverDataRequest(
                    it.customerId,
                    it.careReceiverId
                )
            }
            stopAmbientService()
        } else {
            // On success the permissions are re-synced; that path sends them only when something
            // changed locally or another device is primary.
            currentCareReceiverID?.let {
                updatePermissionsIfRequired(it.customerId, it.careReceiverId)
            }
        }
    }

    /**
     * Uses the cached family-circle participant data for the current user. forceUpdate=true sends
     * the permissions even when checkForChanges finds nothing new; without cached data nothing is
     * sent.
     */
    private fun handleSettingsUpdates() {
        val currentUser =
            alarmApplication.getCachedResponse(GetFamilyCircleParticipantsResponse::class.java)?.currentUser
        currentUser?.fistDevice?.myCirclePermissions?.let {
            sendPermissionsUpdate(
                it.dataShareAccept,
                it.gpsAccept,
                it.stepsAccept,
                true
            )
        }
    }

    /**
     * Fence crossings are reported immediately as a non-periodic update, so neither the
     * five-minute rule nor updateInProgress drops them.
     */
    private fun handleFenceCrossedResponse() {
        sendUpdateEvent(triggerMethod = AmbientEventTriggerMethodEnum.FenceCrossing)
    }

    /**
     * notificationsPausedBits == 0 means no pause is set. The property update below is sent in
     * every case, but sendDevicePropertyUpdate skips it while the service is stopped.
     */
    private fun handleGetPushNotificationSettingsResponse(response: GetPushNotificationSettingsResponse) {
        if (isCurrentDeviceActive() && response.subscribedToPushNotifications && response.notificationsPausedBits == 0) {
            handleSettingsUpdates()
        }
        sendInAppPushNotificationsPropertyUpdate(response)
    }

    /**
     * Idempotent enough to be called on every accepted data response. The ID is persisted and set
     * before the monitors start, so anything they trigger can already send for this care receiver.
     */
    fun startAmbientService(
        customerId: Int,
        careReceiverId: Int,
        permissions: AmbientCareReceiverPermissions
    ) {
        BaseLogger.d("Start AmbientService for customerId=$customerId careReceiverId=$careReceiverId")
        sessionInfoPreferencesAdapter.putInt("SESSION_INFO_CARE_RECEIVER_ID", careReceiverId)
        currentCareReceiverID = CareReceiverID(customerId, careReceiverId)
        batteryRepository.enableBatteryMonitoring()
        // The steps repository decides from the permissions itself whether to run or stop.
        stepsRepository.startOrStopService(permissions)
        // KEEP leaves an already-enqueued worker under the same unique name untouched, so repeated
        // starts do not restart its 15-minute schedule.
        WorkManager.getInstance(applicationContext)
            .enqueueUniquePeriodicWork(
                PeriodicUpdateWorker.TAG,
                ExistingPeriodicWorkPolicy.KEEP,
                createWorker()
            )
        // The Boolean result says whether location monitoring is active. Fence-crossing responses
        // are routed to modelDelegate only in that case.
        if (locationRepository.startStopLocationMonitor(permissions)) {
            GeoServicesManager.addGeoFenceDelegate(modelDelegate)
        } else {
            GeoServicesManager.removeGeoFenceDelegate(modelDelegate)
        }
        // Guarded so repeated starts do not register a second time zone receiver.
        if (timeZoneChangeReceiver == null) {
            val receiver = AmbientTimeZoneChangeReceiver()
            timeZoneChangeReceiver = receiver
            ContextCompat.registerReceiver(
                applicationContext,
                receiver,
                IntentFilter(Intent.ACTION_TIMEZONE_CHANGED),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
        // The device-setting receiver gets the same manager instance, so setting changes can flow
        // back into this class.
        if (deviceSettingChangeReceiver == null) {
            val receiver = AmbientDeviceSettingChangeReceiver(
                androidServiceManager,
                notificationManagerCompat,
                locationManager,
                this
            )
            deviceSettingChangeReceiver = receiver
            // Battery-optimisation whitelist, notification block state, power-save mode and
            // location mode changes are all watched by this one receiver.
            val filter = IntentFilter().apply {
                addAction("android.os.action.POWER_SAVE_WHITELIST_CHANGED")
                addAction(NotificationManager.ACTION_APP_BLOCK_STATE_CHANGED)
                addAction(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED)
                addAction(LocationManager.MODE_CHANGED_ACTION)
            }
            ContextCompat.registerReceiver(
                applicationContext,
                receiver,
                filter,
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
    }

    /**
     * Undoes startAmbientService and also cancels any pending timeout, so a stale reset cannot
     * fire after a later start.
     */
    fun stopAmbientService() {
        BaseLogger.d("Stop AmbientService")
        updateFlagHandler.clearResetMessages()
        updateInProgress = false
        batteryRepository.disableBatteryMonitoring()
        stepsRepository.stopService()
        // The worker carries this tag through addTag in createWorker, so cancelling by tag removes
        // the unique periodic work too.
        WorkManager.getInstance(applicationContext).cancelAllWorkByTag(PeriodicUpdateWorker.TAG)
        locationRepository.stopLocationMonitor()
        GeoServicesManager.removeGeoFenceDelegate(modelDelegate)
        currentCareReceiverID = null
        // Removing the stored ID keeps the init block from restoring the service on the next
        // process start.
        sessionInfoPreferencesAdapter.remove("SESSION_INFO_CARE_RECEIVER_ID")
        // Only unregisters what was registered, and nulls the fields so the next start registers
        // again.
        timeZoneChangeReceiver?.let { applicationContext.unregisterReceiver(it) }
        timeZoneChangeReceiver = null
        deviceSettingChangeReceiver?.let { applicationContext.unregisterReceiver(it) }
        deviceSettingChangeReceiver = null
    }

    /**
     * Builds one snapshot of location, steps, battery and feeling and sends it as an event. It
     * requires a running service whose customer still passes the family-circle check; otherwise
     * the update is only logged. Passed battery or feeling events replace the repository values.
     */
    fun sendUpdateEvent(
        isPeriodicServiceTrigger: Boolean = false,
        batteryEvent: BatteryEvent? = null,
        feelingEvent: FeelingEvent? = null,
        triggerMethod: AmbientEventTriggerMethodEnum?
    ) {
        // Local copy so the check and the request use the same ID, even if start or stop reassign
        // the field.
        val currentCareReceiverID = this.currentCareReceiverID
        if (currentCareReceiverID != null && MultiSystemAccessManager().hasSufficientPermissionsForCustomerId(
                arrayOf(FamilyCircleParticipantPermissionChecker()),
                currentCareReceiverID.customerId
            )
        ) {
            // Only periodic triggers are throttled, by the five-minute rule or an in-flight
            // update; every other trigger is sent even while one is in progress.
            if (isPeriodicServiceTrigger && (!shouldSendPeriodicUpdate() || updateInProgress)) {
                BaseLogger.d("Ambient: Periodic update dropped because updateInProgress=$updateInProgress and shouldSendPeriodicUpdate = ${shouldSendPeriodicUpdate()}")
                return
            } else {
                BaseLogger.d("Ambient Update Triggered by: $triggerMethod")
            }
            val stepsData = stepsRepository.stepsStateFlow.value
            val batteryEventToSend = batteryEvent ?: batteryRepository.getRefreshedBatteryState()
            val feelingEventToSend = feelingEvent ?: feelingRepository.getFeelingEvent()
            // All dates are formatted in GMT from epoch milliseconds. noRecentSteps is the inverse
            // of checkRecentSteps, and a null trigger is sent as NotSet's code.
            val addAmbientCareReceiverEventRequestParams =
                AddAmbientCareReceiverEventRequestParams(
                    customerId = currentCareReceiverID.customerId,
                    eventsDate = BaseDateUtils.getCurrentDateUtc(),
                    careReceiverId = currentCareReceiverID.careReceiverId,
                    latitude = locationRepository.locationEvent.lat,
                    longitude = locationRepository.locationEvent.long,
                    locationAccuracy = locationRepository.locationEvent.locationAccuracy,
                    locationDate = BaseDateUtils.getGmtDateFormatted(
                        Date(
                            locationRepository.locationEvent.locationTs.toLong()
                        )
                    ),
                    steps = stepsData.steps,
                    stepsDate = BaseDateUtils.getGmtDateFormatted(Date(stepsData.dateMs)),
                    noRecentSteps = !stepsRepository.checkRecentSteps(),
                    batteryState = batteryEventToSend.batteryState,
                    batteryLevel = batteryEventToSend.batteryLevel,
                    batteryDate = BaseDateUtils.getGmtDateFormatted(Date(batteryEventToSend.batteryTimestamp)),
                    feelingStatus = feelingEventToSend.feelingStatus,
                    feelingDate = BaseDateUtils.getGmtDateFormatted(Date(feelingEventToSend.feelingTimestamp)),
                    trigger = (triggerMethod ?: AmbientEventTriggerMethodEnum.NotSet).code
                )
            ambientCareReceiverClient.doAddAmbientCareReceiverEventRequest(
                addAmbientCareReceiverEventRequestParams
            )
            // The flag is set after the request call, and the 30-second reset clears it if no
            // event response arrives.
            updateInProgress = true
            updateFlagHandler.postReset()
        } else {
            BaseLogger.d("Ambient: Update dropped because there is no Ambient Care Receiver permission. Current CareReceiver=${this.currentCareReceiverID}")
        }
    }

    /**
     * Overload without battery or feeling events, so both are read from their repositories. Its
     * trigger defaults to Other, not NotSet.
     */
    fun sendUpdateEvent(
        isPeriodicServiceTrigger: Boolean = false,
        triggerMethod: AmbientEventTriggerMethodEnum = AmbientEventTriggerMethodEnum.Other
    ) {
        sendUpdateEvent(isPeriodicServiceTrigger, null, null, triggerMethod)
    }

    /**
     * Called after a successful event. For the selected customer, it fetches data when none is
     * cached, otherwise it re-sends permissions without forcing. For another customer, only the
     * device property use case runs, as a service check-in, with whatever permissions are cached.
     */
    private fun updatePermissionsIfRequired(customerId: Int, careReceiverId: Int) {
        val ambientCareReceiverData =
            alarmApplication.getCachedResponse(AmbientCareReceiverDataResponse::class.java)?.ambientCareReceiverData
        if (alarmApplication.selectedCustomerId == customerId) {
            if (ambientCareReceiverData == null) {
                ambientCareReceiverClient.doGetAmbientCareReceiverDataRequest(
                    customerId,
                    careReceiverId
                )
            } else {
                sendPermissionsUpdate(
                    ambientCareReceiverData.ambientCareReceiverPermissions.dataShareAccept,
                    ambientCareReceiverData.ambientCareReceiverPermissions.gpsAccept,
                    ambientCareReceiverData.ambientCareReceiverPermissions.stepsAccept
                )
            }
        } else {
            currentCareReceiverID?.let {
                UpdateAmbientDevicePropertyUseCase(
                    alarmApplication,
                    ambientCareReceiverClient,
                    customerId,
                    this,
                    ambientCareReceiverData?.ambientCareReceiverPermissions?.let {
                        it.toPermissionsAcceptItem()
                    }
                ).run(isServiceCheckInRequest = true)
            }
        }
    }

    /**
     * Main-looper timer for updateInProgress. Every message, whatever its what value, invokes
     * resetUpdateFlag.
     */
    private class AmbientUpdateFlagHandler(
        looper: Looper,
        private val resetUpdateFlag: () -> Unit
    ) : Handler(looper) {
        private companion object {
            const val RESET_UPDATE_VALUE = 1
        }

        /**
         * Posts RESET_UPDATE_VALUE to fire 30,000 ms later.
         */
        fun postReset() {
            sendEmptyMessageDelayed(
                RESET_UPDATE_VALUE,
                TimeUnit.SECONDS.toMillis(30L)
            )
        }

        /**
         * Removes every pending reset, so a response that arrives in time keeps the timeout from
         * firing.
         */
        fun clearResetMessages() {
            removeMessages(RESET_UPDATE_VALUE)
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            resetUpdateFlag()
        }
    }

    /**
     * Pairs the customer with the care receiver the service runs for; used as one value so both
     * are set and cleared together.
     */
    data class CareReceiverID(val customerId: Int, val careReceiverId: Int)

    /**
     * Runs on the main looper when 30 seconds pass without an event response.
     */
    private val resetTimeout = {
        BaseLogger.d("Reset updateInProgress flag due to timeout")
        updateInProgress = false
    }

    /**
     * Lazy, so the Handler is created on first use and bound to the main looper whatever thread
     * that is.
     */
    private val updateFlagHandler by lazy {
        AmbientUpdateFlagHandler(
            looper = Looper.getMainLooper(),
            resetUpdateFlag = resetTimeout
        )
    }

    /**
     * Reports acceptances and the device's actual grants to the server. It does nothing at all,
     * not even the property use case, unless a care receiver ID and cached care-receiver data are
     * available. Location counts as granted only when the permission is given and location
     * services are on.
     */
    fun sendPermissionsUpdate(
        dataShareAccept: Boolean,
        gpsAccept: Boolean,
        stepsAccept: Boolean,
        forceUpdate: Boolean = false
    ) {
        val hasProminentLocationPermission =
            LocationRequestFragmentHelper.userHasGrantedLocationPermission(applicationContext)
                    && AmbientCareReceiverUtils().isLocationServicesTurnedOn(applicationContext)
        val hasProminentActivityPermission =
            LocationRequestFragmentHelper.userHasGrantedActivityPermission(applicationContext)
        val ambientCareReceiverData =
            alarmApplication.getCachedResponse(AmbientCareReceiverDataResponse::class.java)?.ambientCareReceiverData
        // Evaluated before the early return below, so it always sees the cache as it was before
        // this call.
        val hasChangeInPermissions = checkForChanges(
            ambientCareReceiverData, stepsAccept, gpsAccept, dataShareAccept
        )

        val customerId: Int =
            currentCareReceiverID?.customerId ?: alarmApplication.selectedCustomerId
        // The running service's ID wins; otherwise the cached data's ID is used.
        val careReceiverId: Int? = currentCareReceiverID?.careReceiverId
            ?: ambientCareReceiverData?.ambientCareReceiverId
        val currentUser =
            alarmApplication.getCachedResponse(GetFamilyCircleParticipantsResponse::class.java)?.currentUser

        if (careReceiverId == null || ambientCareReceiverData == null) {
            return
        }

        // After the request, both cached permission copies are overwritten with the sent values
        // and this installation's UID. A repeat call then finds no change, and
        // isCurrentDeviceActive sees this device as primary.
        if (hasChangeInPermissions || forceUpdate) {
            val setPermissionParams = SetAmbientCareReceiverPermissionsRequestParams(
                customerId = customerId,
                careReceiverId = careReceiverId,
                dataShareAccept = dataShareAccept,
                gpsAccept = gpsAccept,
                stepsAccept = stepsAccept,
                gpsPermission = hasProminentLocationPermission,
                stepsPermission = hasProminentActivityPermission,
                timeZone = timeZoneId,
                currentOffSet = timeZoneOffset
            )
            ambientCareReceiverClient.doSetAmbientCareReceiverPermissionsRequest(setPermissionParams)
            currentUser?.fistDevice?.myCirclePermissions?.apply {
                this.stepsPermission = hasProminentActivityPermission
                this.gpsPermission = hasProminentLocationPermission
                this.dataShareAccept = dataShareAccept
                this.stepsAccept = stepsAccept
                this.gpsAccept = gpsAccept
                this.ambientPrimaryDeviceKey =
                    sessionInfoPreferencesAdapter.getInstallationUid()
            }
            ambientCareReceiverData.ambientCareReceiverPermissions.apply {
                this.stepsPermission = hasProminentActivityPermission
                this.gpsPermission = hasProminentLocationPermission
                this.dataShareAccept = dataShareAccept
                this.stepsAccept = stepsAccept
                this.gpsAccept = gpsAccept
                this.ambientPrimaryDeviceKey = sessionInfoPreferencesAdapter.getInstallationUid()
            }
        }
        // Runs on every call that passed the early return, changed or not, using the freshly
        // patched participant permissions when they are cached.
        UpdateAmbientDevicePropertyUseCase(
            alarmApplication,
            ambientCareReceiverClient,
            customerId,
            this,
            currentUser?.fistDevice?.myCirclePermissions?.toPermissionsAcceptItem()
        ).run()
    }

    /**
     * Sends nothing while the service is stopped.
     */
    fun sendDevicePropertyUpdate(devicePropertyItem: AmbientDevicePropertyItem) {
        val customerId: Int =
            currentCareReceiverID?.customerId ?: return
        ambientCareReceiverClient.doUpdateAmbientDevicePropertiesRequest(
            customerId,
            arrayListOf(devicePropertyItem)
        )
    }

    /**
     * Both conditions must hold for notifications to count as on; the Boolean goes to the server
     * through toZeroOrOneString.
     */
    private fun sendInAppPushNotificationsPropertyUpdate(response: GetPushNotificationSettingsResponse) {
        val hasNotificationsOnCurrentDevice =
            response.subscribedToPushNotifications && response.notificationsPausedBits == 0
        sendDevicePropertyUpdate(
            AmbientDevicePropertyItem(
                AmbientDevicePropertyEnum.InAppPushNotifications,
                hasNotificationsOnCurrentDevice.toZeroOrOneString()
            )
        )
    }

    // True when the local acceptances, permissions, time zone or primary device differ from the cached server data.
    private fun checkForChanges(
        ambientCareReceiverData: AmbientCareReceiverData?,
        stepsAccept: Boolean,
        gpsAccept: Boolean,
        dataShareAccept: Boolean
    ): Boolean {
        val hasProminentLocationPermission =
            LocationRequestFragmentHelper.userHasGrantedLocationPermission(applicationContext)
                    && AmbientCareReceiverUtils().isLocationServicesTurnedOn(applicationContext)
        val hasProminentActivityPermission =
            LocationRequestFragmentHelper.userHasGrantedActivityPermission(applicationContext)
        val serverGpsPermission =
            ambientCareReceiverData?.ambientCareReceiverPermissions?.gpsPermission
        val serverStepsPermission =
            ambientCareReceiverData?.ambientCareReceiverPermissions?.stepsPermission
        val serverTimezoneId =
            ambientCareReceiverData?.ambientCareReceiverPermissions?.timeZoneString
        val serverTimezoneOffset =
            ambientCareReceiverData?.ambientCareReceiverPermissions?.currentOffSet

        // With no cached data, every comparison reports a change, since null differs from any
        // Boolean and the isXChanged helpers treat missing data as changed. The final term reports
        // a change whenever another installation is primary, which makes sendPermissionsUpdate
        // claim primary for this one.
        return (isDataShareAcceptChanged(dataShareAccept, ambientCareReceiverData)
                || hasProminentLocationPermission != serverGpsPermission
                || hasProminentActivityPermission != serverStepsPermission
                || isStepsAcceptChanged(stepsAccept, ambientCareReceiverData)
                || isGpsAcceptChanged(gpsAccept, ambientCareReceiverData)
                || timeZoneId != serverTimezoneId || timeZoneOffset != serverTimezoneOffset
                || !isCurrentDeviceActive())
    }

    /**
     * Missing data yields null from let, then false from the elvis, then true after negation; the
     * same holds for the GPS and data-share variants below.
     */
    private fun isStepsAcceptChanged(
        stepsAccept: Boolean,
        ambientCareReceiverData: AmbientCareReceiverData?
    ) =
        !(ambientCareReceiverData?.ambientCareReceiverPermissions?.let { stepsAccept == it.stepsAccept }
            ?: false)

    private fun isGpsAcceptChanged(
        gpsAccept: Boolean,
        ambientCareReceiverData: AmbientCareReceiverData?
    ) =
        !(ambientCareReceiverData?.ambientCareReceiverPermissions?.let { gpsAccept == it.gpsAccept }
            ?: false)

    private fun isDataShareAcceptChanged(
        dataShareAccept: Boolean,
        ambientCareReceiverData: AmbientCareReceiverData?
    ) =
        !(ambientCareReceiverData?.ambientCareReceiverPermissions?.let { dataShareAccept == it.dataShareAccept }
            ?: false)

    /**
     * True only when the customer passes the family-circle check and the permissions' primary
     * device key equals this installation's UID. Passed permissions override the cached ones; with
     * neither, the key compared is null.
     */
    fun isCurrentDeviceActive(ambientCareReceiverPermissions: AmbientCareReceiverPermissions? = null): Boolean {
        val customerId: Int =
            currentCareReceiverID?.customerId ?: alarmApplication.selectedCustomerId
        val permissions = ambientCareReceiverPermissions
            ?: alarmApplication.getCachedResponse(AmbientCareReceiverDataResponse::class.java)
                ?.ambientCareReceiverData?.ambientCareReceiverPermissions
        return MultiSystemAccessManager().hasSufficientPermissionsForCustomerId(
            arrayOf(FamilyCircleParticipantPermissionChecker()),
            customerId
        ) &&
                permissions?.ambientPrimaryDeviceKey == sessionInfoPreferencesAdapter.getInstallationUid()
    }

    /**
     * Requests fence links only while the service runs.
     */
    fun linkFences() {
        currentCareReceiverID?.let {
            ambientCareReceiverClient.doSetAmbientCareReceiverDeviceFenceLinksRequest(
                it.customerId,
                it.careReceiverId
            )
        }
    }

    /**
     * Uses the cached event response's timestamp as the time of the last update. With none cached,
     * periodic updates are allowed. A difference of 240,000 ms (4 minutes) is under 300,000 ms, so
     * that periodic update is dropped.
     */
    private fun shouldSendPeriodicUpdate(): Boolean {
        return alarmApplication.getCachedResponse(AmbientCareReceiverEventResponse::class.java)
            ?.let {
                BaseDateUtils.getMilliSecondsDiff(
                    it.timestamp,
                    BaseDateUtils.getCurrentTimeUtc()
                ) > TimeUnit.MINUTES.toMillis(
                    5 // check if the previous was at least 5 minutes ago
                )
            } ?: true
    }

    /**
     * 15 minutes is WorkManager's minimum periodic interval. The initial delay keeps the first run
     * from firing right after start, and runs wait for a connected network. The tag is what
     * stopAmbientService cancels by.
     */
    private fun createWorker(): PeriodicWorkRequest {
        val updateScheduleWorker = PeriodicWorkRequestBuilder<PeriodicUpdateWorker>(
            15L, TimeUnit.MINUTES
        ).addTag(PeriodicUpdateWorker.TAG)
            .setInitialDelay(15L, TimeUnit.MINUTES)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            ).build()
        return updateScheduleWorker
    }

    /**
     * The response goes through handleAmbientCareReceiverData, where a running service's customer
     * takes precedence over the customerId given here.
     */
    fun refreshPermissions(customerId: Int, careReceiverId: Int) {
        ambientCareReceiverClient.doGetAmbientCareReceiverDataRequest(customerId, careReceiverId)
    }

}
