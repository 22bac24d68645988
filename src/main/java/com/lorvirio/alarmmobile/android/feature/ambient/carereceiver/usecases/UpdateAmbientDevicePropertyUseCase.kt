/*
 * Compares the care receiver's device settings and in-app sharing settings against the values
 * stored in the cached family-circle participants response, and when any differ, sends the full
 * current set to the server and writes those values back into the cache. run drives the flow:
 * shouldSendRequestAndUpdateCache decides, createDeviceProperties builds the list, the client call
 * sends it, and updateCachedDevicePropertyItems patches the cache so that the next run finds no
 * difference. Every value is a string, mostly "0" or "1" from toZeroOrOneString, with location
 * permission as an enum value. Both cache reads and cache writes use only the current user's first
 * device.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.usecases

import android.content.Context
import android.location.LocationManager
import androidx.core.app.NotificationManagerCompat
import androidx.core.location.LocationManagerCompat
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyCircleParticipantsResponse
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.businessonject.AmbientDevicePropertyEnum
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.businessonject.AmbientLocationPermissionPropertyValueEnum
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.client.AmbientCareReceiverClient
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.AmbientManager
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientDevicePropertyItem
import com.lorvirio.alarmmobile.android.feature.ambient.core.util.AmbientManagerInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.core.util.AmbientUtils
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationRequestFragmentHelper
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetGeoLocationSettingsResponse
import com.lorvirio.alarmmobile.android.util.toZeroOrOneString
import com.lorvirio.alarmmobile.android.webservice.response.GetPushNotificationSettingsResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.AndroidServiceManager

/**
 * All collaborators come from ambientManagerInjectorUtils once, at construction, so passing a
 * different instance changes which platform services are queried; a null acceptanceParameters
 * turns run into a no-op.
 */
class UpdateAmbientDevicePropertyUseCase(
    private val alarmApplication: AlarmApplication,
    private val ambientCareReceiverClient: AmbientCareReceiverClient,
    private val customerId: Int,
    private val ambientManager: AmbientManager,
    private val acceptanceParameters: AcceptanceParameters?,
    ambientManagerInjectorUtils: AmbientManagerInjectorUtils = AmbientManagerInjectorUtils(),
) {
    /**
     * Holds the user's three sharing consents. They become the InAppDataShareAccept,
     * InAppLocationShareAccept and InAppStepActivityShareAccept properties, and they are compared
     * and sent only on runs that are not service check-ins.
     */
    data class AcceptanceParameters(
        val dataSharing: Boolean,
        val gpsAccept: Boolean,
        val stepsAccept: Boolean
    )

    private val context: Context = alarmApplication.context
    private val ambientUtils: AmbientUtils = ambientManagerInjectorUtils.provideAmbientUtils()
    private val androidServiceManager: AndroidServiceManager =
        ambientManagerInjectorUtils.provideAndroidServiceManager(alarmApplication.context)
    private val notificationManagerCompat: NotificationManagerCompat =
        ambientManagerInjectorUtils.provideNotificationManagerCompat(alarmApplication.context)
    private val locationManager: LocationManager =
        ambientManagerInjectorUtils.provideLocationManager(alarmApplication.context)
    private val locationFragmentHelper: LocationRequestFragmentHelper =
        ambientManagerInjectorUtils.provideLocationRequestFragmentHelper()
    /**
     * Evaluated once, when the object is built, so the InAppTimezoneId compared and sent by this
     * instance stays fixed. InAppZoneOffset, by contrast, is read from getTimeZoneOffset on every
     * call.
     */
    private val timeZone = ambientUtils.getCustomerTimeZone()

    /**
     * A check-in run (isServiceCheckInRequest true) limits both the change test and the payload to
     * the nine device properties. Otherwise the five account properties are added to both.
     */
    fun run(isServiceCheckInRequest: Boolean = false) {
        acceptanceParameters?.let { acceptanceParameters ->
            if (shouldSendRequestAndUpdateCache(isServiceCheckInRequest, acceptanceParameters)) {
                val deviceProperties = createDeviceProperties(acceptanceParameters, isServiceCheckInRequest)

                // The cache is patched only after this call returns. If the call throws, the cache
                // keeps its old values and the next run still sees the difference.
                ambientCareReceiverClient.doUpdateAmbientDevicePropertiesRequest(customerId, deviceProperties)

                // Writes back exactly the list that was sent, so cached values match what the
                // server received.
                updateCachedDevicePropertyItems(deviceProperties)
            }
        }
    }

    private fun shouldSendRequestAndUpdateCache(
        isServiceCheckInRequest: Boolean,
        acceptanceParameters: AcceptanceParameters
    ): Boolean {
        // The || short-circuits: once a device property differs, the account properties, including
        // the cached settings responses they read, are not checked.
        if (isServiceCheckInRequest) {
            return checkForDevicePropertyChanges()
        } else {
            return checkForDevicePropertyChanges() || checkForAccountPropertyChanges(acceptanceParameters)
        }
    }

    private fun createDeviceProperties(
        acceptanceParameters: AcceptanceParameters,
        isServiceCheckInRequest: Boolean
    ): List<AmbientDevicePropertyItem> {
        // Account items go first and device items follow. Order has no effect on the cache update,
        // which matches entries by property.
        val properties = mutableListOf<AmbientDevicePropertyItem>()

        // Service check-ins only report device-level properties
        if (isServiceCheckInRequest.not()) {
            properties.addAll(
                getAccountSpecificPropertyItems(
                    acceptanceParameters.dataSharing,
                    acceptanceParameters.gpsAccept,
                    acceptanceParameters.stepsAccept
                )
            )
        }

        properties.addAll(getDeviceSpecificPropertyItems())

        return properties
    }

    private fun checkForDevicePropertyChanges(): Boolean {
        val hasDeviceChanged = getCachedValue(AmbientDevicePropertyEnum.AppAndroidBatteryOptimization) !=
            androidServiceManager.isBatteryOptimizationOnForApp().toZeroOrOneString()
            || getCachedValue(AmbientDevicePropertyEnum.AppLocationServices) !=
            getLocationPermissionPropertyValue()
            || getCachedValue(AmbientDevicePropertyEnum.AppPushNotifications) !=
            notificationManagerCompat.areNotificationsEnabled().toZeroOrOneString()
            || getCachedValue(AmbientDevicePropertyEnum.AppStepActivity) !=
            ambientUtils.userHasGrantedActivityPermission(context).toZeroOrOneString()
            || getCachedValue(AmbientDevicePropertyEnum.InAppTimezoneId) !=
            timeZone.id || getCachedValue(AmbientDevicePropertyEnum.InAppZoneOffset)
            ?.toDouble() !=
            ambientUtils.getTimeZoneOffset()
            || getCachedValue(AmbientDevicePropertyEnum.SystemAndroidBatteryOptimization) !=
            androidServiceManager.isBatteryOptimizationOnForDevice().toZeroOrOneString()
            || getCachedValue(AmbientDevicePropertyEnum.SystemLocationServices) !=
            LocationManagerCompat.isLocationEnabled(locationManager).toZeroOrOneString()
            || getCachedValue(AmbientDevicePropertyEnum.SystemMicrophone) !=
            ambientUtils.isMicrophonePermissionGranted(context).toZeroOrOneString()
            || !ambientManager.isCurrentDeviceActive()

        return hasDeviceChanged
    }

    /**
     * The push and geo flags come from other cached settings responses, not from the participants
     * response. The three consents come from the parameters passed in.
     */
    private fun checkForAccountPropertyChanges(acceptanceParameters: AcceptanceParameters): Boolean {
        val hasAccountChanged =
            getCachedValue(AmbientDevicePropertyEnum.InAppPushNotifications) !=
                arePushNotificationsEnabled().toZeroOrOneString()
                || getCachedValue(AmbientDevicePropertyEnum.InAppLocationServices) !=
            areGeoServicesEnabled().toZeroOrOneString()
                || getCachedValue(AmbientDevicePropertyEnum.InAppStepActivityShareAccept) !=
            acceptanceParameters.stepsAccept.toZeroOrOneString()
                || getCachedValue(AmbientDevicePropertyEnum.InAppLocationShareAccept) !=
            acceptanceParameters.gpsAccept.toZeroOrOneString()
                || getCachedValue(AmbientDevicePropertyEnum.InAppDataShareAccept) !=
            acceptanceParameters.dataSharing.toZeroOrOneString()

        return hasAccountChanged
    }

    /**
     * Builds the same nine properties, from the same sources, that checkForDevicePropertyChanges
     * compares. Adding a property in one place without the other would either send a value that is
     * never checked, or check a value that is never sent or cached.
     */
    private fun getDeviceSpecificPropertyItems(): ArrayList<AmbientDevicePropertyItem> =
        arrayListOf(
            AmbientDevicePropertyItem(
                AmbientDevicePropertyEnum.AppAndroidBatteryOptimization,
                androidServiceManager.isBatteryOptimizationOnForApp().toZeroOrOneString()
            ),
            AmbientDevicePropertyItem(
                AmbientDevicePropertyEnum.AppLocationServices,
                getLocationPermissionPropertyValue()
            ),
            AmbientDevicePropertyItem(
                AmbientDevicePropertyEnum.AppPushNotifications,
                notificationManagerCompat.areNotificationsEnabled().toZeroOrOneString()
            ),
            AmbientDevicePropertyItem(
                AmbientDevicePropertyEnum.AppStepActivity,
                ambientUtils.userHasGrantedActivityPermission(context).toZeroOrOneString()
            ),
            AmbientDevicePropertyItem(
                AmbientDevicePropertyEnum.InAppTimezoneId,
                timeZone.id
            ),
            AmbientDevicePropertyItem(
                AmbientDevicePropertyEnum.InAppZoneOffset,
                ambientUtils.getTimeZoneOffset().toString()
            ),
            AmbientDevicePropertyItem(
                AmbientDevicePropertyEnum.SystemAndroidBatteryOptimization,
                androidServiceManager.isBatteryOptimizationOnForDevice().toZeroOrOneString()
            ),
            AmbientDevicePropertyItem(
                AmbientDevicePropertyEnum.SystemLocationServices,
                LocationManagerCompat.isLocationEnabled(locationManager).toZeroOrOneString()
            ),
            AmbientDevicePropertyItem(
                AmbientDevicePropertyEnum.SystemMicrophone,
                ambientUtils.isMicrophonePermissionGranted(context).toZeroOrOneString()
            )
        )

    /**
     * Builds the same five properties that checkForAccountPropertyChanges compares, using
     * identical sources for each value.
     */
    private fun getAccountSpecificPropertyItems(
        dataSharing: Boolean,
        gpsAccept: Boolean,
        stepsAccept: Boolean
    ): List<AmbientDevicePropertyItem> =
        arrayListOf(
            AmbientDevicePropertyItem(
                AmbientDevicePropertyEnum.InAppLocationServices,
                areGeoServicesEnabled().toZeroOrOneString()
            ),
            AmbientDevicePropertyItem(
                AmbientDevicePropertyEnum.InAppPushNotifications,
                arePushNotificationsEnabled().toZeroOrOneString()
            ),
            AmbientDevicePropertyItem(
                AmbientDevicePropertyEnum.InAppDataShareAccept,
                dataSharing.toZeroOrOneString()
            ),
            AmbientDevicePropertyItem(
                AmbientDevicePropertyEnum.InAppLocationShareAccept,
                gpsAccept.toZeroOrOneString()
            ),
            AmbientDevicePropertyItem(
                AmbientDevicePropertyEnum.InAppStepActivityShareAccept,
                stepsAccept.toZeroOrOneString()
            )
        )

    /**
     * Fine plus background permission maps to ALWAYS, and fine permission alone maps to
     * WHILE_USING_THE_APP. Background permission without fine permission falls through to NEVER,
     * as does having neither.
     */
    private fun getLocationPermissionPropertyValue(): String {
        val fineLocationPermission = locationFragmentHelper.userHasGrantedFineLocationPermission(context)
        val backgroundLocationPermission = locationFragmentHelper.userHasGrantedBackgroundLocationPermission(context)

        return when {
            fineLocationPermission && backgroundLocationPermission ->
                AmbientLocationPermissionPropertyValueEnum.ALWAYS.value
            fineLocationPermission -> AmbientLocationPermissionPropertyValueEnum.WHILE_USING_THE_APP.value
            else -> AmbientLocationPermissionPropertyValueEnum.NEVER.value
        }
    }

    /**
     * Returns null as soon as any link in the chain is missing: no cached response, no current
     * user, no devices, or no entry for the property.
     */
    private fun getCachedValue(property: AmbientDevicePropertyEnum): String? {
        return alarmApplication.getCachedResponse(GetFamilyCircleParticipantsResponse::class.java)
            ?.currentUser
            ?.devices
            ?.firstOrNull()
            ?.properties
            ?.firstOrNull { it.property == property }
            ?.value
    }

    /**
     * Mutates the cached property objects in place and never adds entries. A property the server
     * did not return in the cached response therefore stays null in the cache and registers as
     * changed on every later run.
     */
    private fun updateCachedDevicePropertyItems(items: List<AmbientDevicePropertyItem>) {
        // Fetched once before the loop. If nothing is cached, every iteration does nothing.
        val participantsResponse = alarmApplication.getCachedResponse(GetFamilyCircleParticipantsResponse::class.java)

        for (item in items) {
            val cachedProperty = participantsResponse?.currentUser
                ?.devices
                ?.firstOrNull()
                ?.properties
                ?.firstOrNull { it.property == item.property }

            cachedProperty?.value = item.value
        }
    }

    /**
     * Counts as enabled only when the user is self-subscribed and has not self-paused. With no
     * cached geo settings response, the result is false.
     */
    private fun areGeoServicesEnabled(): Boolean {
        alarmApplication.getCachedResponse(GetGeoLocationSettingsResponse::class.java)?.let { response ->
            return response.selfSubscribedToGeoLocation && !response.selfPausedGeoLocation
        }
        return false
    }

    private fun arePushNotificationsEnabled(): Boolean {
        // Any non-zero pause bit makes this false. For example, subscribed with
        // notificationsPausedBits of 2 gives false, while subscribed with 0 gives true.
        alarmApplication.getCachedResponse(GetPushNotificationSettingsResponse::class.java)?.let { response ->
            return response.subscribedToPushNotifications && response.notificationsPausedBits == 0
        }
        return false
    }
}
