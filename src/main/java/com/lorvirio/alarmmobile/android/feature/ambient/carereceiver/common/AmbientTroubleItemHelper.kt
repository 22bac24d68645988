/*
 * Builds the list of trouble items shown for the care receiver, each pairing string resources with
 * a settings intent or a fragment provider. getAmbientTroubleItems is the only public entry point.
 * It gates the location, notification and battery items behind a permission check, the cached
 * participants response and device activity, then considers a voice item under its own separate
 * check. Most inputs come from responses cached on the application and from live system state, so
 * the list reflects whatever was last cached when it is called.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.common

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.provider.Settings
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyCircleParticipantsResponse
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.AmbientManager
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.fragment.AmbientEnableLocationFragment
import com.lorvirio.alarmmobile.android.feature.ambient.core.pemissions.FamilyCircleParticipantPermissionChecker
import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response.AmbientCareReceiverItem
import com.lorvirio.alarmmobile.android.feature.ambient.voice.permission.AmbientVoiceWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.fragment.VoiceMissingPermissionsFragment
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetGeoLocationSettingsResponse
import com.lorvirio.alarmmobile.android.feature.notifications.ui.view.DeviceNotificationsFragment
import com.lorvirio.alarmmobile.android.feature.trouble.businessobject.LocalTroubleItem
import com.lorvirio.alarmmobile.android.webservice.response.GetPushNotificationSettingsResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.R as CoreR
import com.lorvirio.alarmmobile.core.util.AndroidServiceManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class AmbientTroubleItemHelper(
    private val alarmApplication: AlarmApplication,
    private val ambientManager: AmbientManager = AmbientManager.getInstance(alarmApplication),
    private val utils: AmbientCareReceiverUtils = AmbientCareReceiverUtils(),
    private val androidServiceManager: AndroidServiceManager = AndroidServiceManager(
        alarmApplication.context
    ),
    private val notificationManager: NotificationManager =
            alarmApplication.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager,
) {

    /**
     * Read through the application cache on each access rather than stored, so it is null until a
     * participants response is cached and can change between two reads.
     */
    private val cachedCareReceiver: AmbientCareReceiverItem?
        get() = alarmApplication.getCachedResponse(GetFamilyCircleParticipantsResponse::class.java)?.currentUser

    fun getAmbientTroubleItems(multiSystemAccessManager: IMultiSystemAccessManager): List<LocalTroubleItem> {
        val ambientTroubleItems = mutableListOf<LocalTroubleItem>()
        // Items are appended in a fixed order: location sharing, location services, notifications,
        // battery, then voice, and callers receive them in that order.
        if (shouldShowFamilyTroubleItems(multiSystemAccessManager)) {
            addLocationSharingTroubleItemIfNeeded(ambientTroubleItems)
            addLocationServicesTroubleItemIfNeeded(ambientTroubleItems)
            addNotificationTroubleItemIfNeeded(ambientTroubleItems)
            addBatteryOptimizationTroubleItems(ambientTroubleItems)
        }
        // The voice check does not depend on the family gate, so a voice item can appear even when
        // none of the four groups above produce anything.
        if (multiSystemAccessManager.hasSufficientPermissions(
                AmbientVoiceWritePermissionChecker()
            ) && areVoiceVitalPermissionsMissing()
        ) {
            addVoiceTroubleItem(ambientTroubleItems)
        }
        return ambientTroubleItems
    }

    private fun shouldShowFamilyTroubleItems(manager: IMultiSystemAccessManager): Boolean {
        // All three conditions must hold; a null cached receiver makes the status comparison
        // false, so no family items are built without a cached participants response.
        return manager.hasSufficientPermissions(FamilyCircleParticipantPermissionChecker()) &&
                cachedCareReceiver?.onboardingStatus == 2 &&
                ambientManager.isCurrentDeviceActive(cachedCareReceiver?.fistDevice?.myCirclePermissions)
    }

    private fun addVoiceTroubleItem(ambientTroubleItems: MutableList<LocalTroubleItem>) {
        val missingPermissionTroubleItem = buildAmbientTroubleItem(
            R.string.family_circle_voice_trouble_item_title,
            R.string.family_circle_voice_trouble_item_description,
        ) {
            VoiceMissingPermissionsFragment()
        }

        ambientTroubleItems.add(missingPermissionTroubleItem)
    }

    private fun areVoiceVitalPermissionsMissing(): Boolean {
        // Any single missing item is enough: notifications off, no microphone permission, or, only
        // on version 14 and above where the call exists, full-screen intents disallowed.
        return !utils.areNotificationsEnabled(alarmApplication.context)
                || !utils.isMicrophonePermissionGranted(alarmApplication.context)
                || (utils.isVersionAtLeast14() && !notificationManager.canUseFullScreenIntent())
    }

    private fun addBatteryOptimizationTroubleItems(ambientTroubleItems: MutableList<LocalTroubleItem>) {
        // The app-level and device-level checks are independent, so both battery items can be
        // added in one pass, each opening its own settings screen.
        if (androidServiceManager.isBatteryOptimizationOnForApp()) {
            val batteryOptimizationTroubleItem = buildAmbientTroubleItem(
                CoreR.string.location_issue_battery,
                CoreR.string.location_issue_battery_app_specific,
                intent = Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
            )
            ambientTroubleItems.add(batteryOptimizationTroubleItem)
        }
        if (androidServiceManager.isBatteryOptimizationOnForDevice()) {
            // The device-wide item reuses the same string for both its description and its content
            // description.
            val batteryOptimizationTroubleItem = buildAmbientTroubleItem(
                CoreR.string.location_issue_battery,
                CoreR.string.location_issue_battery,
                intent = Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS)
            )
            ambientTroubleItems.add(batteryOptimizationTroubleItem)
        }
    }

    private fun addNotificationTroubleItemIfNeeded(ambientTroubleItems: MutableList<LocalTroubleItem>) {
        // No notification item is produced without FCM permission or without a cached push
        // settings response.
        if (utils.hasFCMPermission()) {
            alarmApplication.getCachedResponse(GetPushNotificationSettingsResponse::class.java)
                ?.let { response ->
                    if (!response.subscribedToPushNotifications || response.notificationsPausedBits != 0) {
                        val notificationTroubleItem = buildAmbientTroubleItem(
                            R.string.ambient_push_notification_issue,
                            R.string.ambient_push_notification_content_description
                        ) {
                            DeviceNotificationsFragment.newInstance(false, true)
                        }
                        ambientTroubleItems.add(notificationTroubleItem)
                    }
                }
        }
    }

    private fun buildAmbientTroubleItem(
        description: Int,
        contentDescription: Int?,
        intent: Intent? = null,
        fragmentProvider: (() -> AlarmFragment)? = null,
    ): AmbientTroubleItem {
        // Every item is marked actionable and gets the same condition type; the intent and
        // fragment provider are both optional, and the fragment is created only when
        // getFragmentToLaunch is called.
        return AmbientTroubleItem(fragmentProvider).apply {
            troubleDescription = alarmApplication.context.getString(description)
            // A null content description id leaves the item's existing content description
            // untouched.
            contentDescription?.let {
                this.contentDescription = alarmApplication.context.getString(it)
            }
            setIsActionable(true)
            troubleConditionType = -2
            this.intent = intent
        }
    }

    private fun addLocationSharingTroubleItemIfNeeded(ambientTroubleItems: MutableList<LocalTroubleItem>) {
        // Missing cache entries default both flags to false, so with no cached participants
        // response the sharing item is always added.
        val dataShareAccept = cachedCareReceiver?.fistDevice?.myCirclePermissions?.dataShareAccept ?: false
        val gpsAccept = cachedCareReceiver?.fistDevice?.myCirclePermissions?.gpsAccept ?: false
        val hasLocationPermission = utils.hasLocationPermission(alarmApplication.context)
        // Wrapped in a lambda so the system service lookup runs only if the three checks before it
        // all pass.
        val isLocationServicesTurnedOn =
            { utils.isLocationServicesTurnedOn(alarmApplication.context) }

        // For example, permission granted and both flags true but location services off still
        // falls through and adds the item.
        if (hasLocationPermission &&
            gpsAccept &&
            dataShareAccept &&
            isLocationServicesTurnedOn.invoke()
        ) {
            return
        }

        val locationSharingTroubleItem = buildAmbientTroubleItem(
            R.string.ambient_location_sharing_issue,
            contentDescription = null
        ) {
            AmbientEnableLocationFragment.newInstance(1)
        }
        ambientTroubleItems.add(locationSharingTroubleItem)
    }

    private fun addLocationServicesTroubleItemIfNeeded(ambientTroubleItems: MutableList<LocalTroubleItem>) {
        val hasLocationPermission = utils.hasLocationPermission(alarmApplication.context)
        val isLocationServicesTurnedOn =
            { utils.isLocationServicesTurnedOn(alarmApplication.context) }
        val locationSettingsResponse =
            alarmApplication.getCachedResponse(GetGeoLocationSettingsResponse::class.java)
        val hasActivityRecognitionPermission =
            utils.hasActivityRecognitionPermission(alarmApplication.context)
        val selfSubscribedToGeoLocation = locationSettingsResponse?.selfSubscribedToGeoLocation ?: false
        val selfPausedGeoLocation = locationSettingsResponse?.selfPausedGeoLocation ?: false
        // Any one failing condition calls for the item; a null settings response defaults
        // subscribed to false and paused to false.
        val needsLocationServicesTroubleItem = !hasLocationPermission ||
                !selfSubscribedToGeoLocation || selfPausedGeoLocation ||
                !hasActivityRecognitionPermission || !isLocationServicesTurnedOn.invoke()

        // Despite those defaults, nothing is added when no geo location settings response is
        // cached.
        if (locationSettingsResponse != null && needsLocationServicesTroubleItem) {
            val locationServicesTroubleItem = buildAmbientTroubleItem(
                R.string.ambient_location_services_issue,
                contentDescription = null
            ) {
                AmbientEnableLocationFragment.newInstance(2)
            }
            ambientTroubleItems.add(locationServicesTroubleItem)
        }
    }

    /**
     * Defers fragment creation to the stored provider, so each getFragmentToLaunch call builds a
     * new fragment, and it returns null when no provider was given.
     */
    class AmbientTroubleItem(
        private val fragmentProvider: (() -> AlarmFragment)?
    ) : LocalTroubleItem() {
        override fun getFragmentToLaunch(): AlarmFragment? = fragmentProvider?.invoke()
    }
}
