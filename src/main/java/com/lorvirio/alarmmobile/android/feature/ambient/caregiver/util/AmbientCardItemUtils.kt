/*
 * Turns care-receiver and MPERS device responses into the caregiver screen's UI models: card
 * items, two-per-row card groups, care recipient models, map markers, and the timeline subtitle
 * and link strings. Card and recipient mapping read integer status codes (inviteStatus 1 as
 * pending, issuesStatus 4 as the neutral state) and pick display text from string resources. Map
 * markers are built from a CareRecipientModel, normally the one produced by toCareRecipientModel.
 * Permission checks go to the injected multi-system access manager on each call, so they reflect
 * its state at that moment. The class has no mutable fields of its own.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util

import android.content.Context
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.AmbientCardItem
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.permission.MpersPermissionChecker
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper.LocationTileDateTimeFormatter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientInitialModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.UiModelFactory
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.state.CareRecipientModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.state.MapLocationMarkerModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCardPresentable
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AmbientDeviceItem
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.businessonject.AmbientDevicePropertyEnum
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientDevicePropertyItem
import com.lorvirio.alarmmobile.android.feature.ambient.core.model.LocationEvent
import com.lorvirio.alarmmobile.android.feature.ambient.core.pemissions.FamilyCircleInvitePermissionChecker
import com.lorvirio.alarmmobile.android.feature.ambient.core.pemissions.FamilyCirclePermissionsChecker
import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response.AmbientCareReceiverItem
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager

/**
 * Every collaborator except the Context has a default, so any of them can be swapped in through
 * the constructor while callers normally pass only a Context.
 */
class AmbientCardItemUtils(
    private val context: Context,
    private val initialExtractor: AmbientInitialExtractor = AmbientInitialExtractor(),
    private val uiModelFactory: UiModelFactory = UiModelFactory(),
    private val msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    private val locationTileDateTimeFormatter: LocationTileDateTimeFormatter = LocationTileDateTimeFormatter(),
) {
    /**
     * Produces one card per device in input order, using the device description for both nickname
     * and initials. Every card gets the fixed inviteStatus 3 and issuesStatus 4, plus the same
     * permission flag and callback. An empty device list yields an empty list.
     */
    fun mapMPERSDevicesToAmbientCardItems(
        ambientDevices: List<AmbientDeviceItem>,
        isPermissionOn: Boolean,
        onClickCallback: ((AmbientCardItem) -> Unit)?,
    ): List<AmbientCardItem> {
        return mutableListOf<AmbientCardItem>().apply {
            ambientDevices.forEach { ambientDevicesItem ->
                this.add(
                    AmbientCardItem(
                            nickName = ambientDevicesItem.description,
                            imeiNumber = ambientDevicesItem.imei,
                            nickNameInitialModel = initialExtractor.geInitialModel(ambientDevicesItem.description),
                            inviteStatus = 3,
                            issuesStatus = 4,
                            hasInvitePermission = isPermissionOn,
                            clickAction = onClickCallback,
                        )
                )
            }
        }
    }


    /**
     * Builds the recipient model for an MPERS device from the map centre and accuracy of its
     * location tile, with a location timestamp of 0L. It uses the same fixed status codes as the
     * card mapping: issuesStatus 4 and inviteStatus 3.
     */
    fun toCareRecipientModel(ambientDevicesItem: AmbientDeviceItem) =
            CareRecipientModel(
                    imeiNumber = ambientDevicesItem.imei,
                    nickName = ambientDevicesItem.description,
                    initials = initialExtractor.geInitialModel(ambientDevicesItem.description).initial,
                    location = LocationEvent(
                            ambientDevicesItem.locationTileItem.mapCenterLatitude,
                            ambientDevicesItem.locationTileItem.mapCenterLongitude,
                            ambientDevicesItem.locationTileItem.locationAccuracy,
                            0L,
                    ),
                    issuesStatus = 4,
                    inviteStatus = 3
            )

    /**
     * This method uses its context parameter, not the constructor field, for every string lookup.
     * A non-client receiver must have a non-null nickName, because the !! below throws otherwise.
     */
    @Suppress("ComplexMethod")
    fun mapCRItemToCardItem(
            context: Context,
            ambientCareReceiverItem: AmbientCareReceiverItem,
            isShowErrorUi: Boolean,
            onClickCallback: ((AmbientCardItem) -> Unit)?
    ): AmbientCardItem {

        // Both values start from the server data and may be overridden by the onboarding and
        // invite checks below.
        var detailText = ambientCareReceiverItem.lastActivityDescription
        var issuesStatus = ambientCareReceiverItem.issuesStatus

        // This one check feeds both hasInvitePermission and the decision, at the end, to drop the
        // click action for pending invites.
        val isPermissionOn = msaManager.hasSufficientPermissions(
                FamilyCircleInvitePermissionChecker()
        )
        // A pending onboarding or invite replaces the detail text with the invitation-sent string
        // and forces status 4. A receiver with no devices keeps its text but also gets status 4.
        if (ambientCareReceiverItem.onboardingStatus == 1 ||
                ambientCareReceiverItem.inviteStatus == 1) {
            detailText = (context.getString(R.string.family_circle_invitation_sent))
            issuesStatus = 4
        } else if (ambientCareReceiverItem.devices.isEmpty()) {
            issuesStatus = 4
        }

        // When there is no fistDevice or it has no permissions, this is null, so the checks below
        // treat data sharing as not accepted.
        val myCirclePermissions = ambientCareReceiverItem.fistDevice?.myCirclePermissions

        // The card is left without a click action only when the invite is pending (inviteStatus 1)
        // and the invite permission is missing.
        return AmbientCardItem(
                careReceiverId = ambientCareReceiverItem.careReceiverId,
                nickName = if (ambientCareReceiverItem.isClient)
                    context.getString(R.string.me) else ambientCareReceiverItem.nickName!!,
                email = ambientCareReceiverItem.userEmail,
                nickNameInitialModel = initialExtractor.geInitialModel(ambientCareReceiverItem.nickName),

                profilePhotoUrl = ambientCareReceiverItem.profilePhotoUrl,
                inviteStatus = ambientCareReceiverItem.inviteStatus,
                flagIndicator = ambientCareReceiverItem.flagIndicator,

                lastActivityDescription = if (ambientCareReceiverItem.isClient && myCirclePermissions?.dataShareAccept != true) {
                    // For the client, this text wins over any detailText chosen above whenever
                    // data sharing is not explicitly accepted.
                    context.getString(R.string.ambient_data_sharing_turned_off)
                } else detailText,
                issuesStatus = issuesStatus,
                shouldShowDetailInfo = shouldShowDetailInfo(
                        myCirclePermissions?.dataShareAccept == true, ambientCareReceiverItem.devices
                ),
                noDeviceErrorUiModel = uiModelFactory.getNoDeviceErrorUiModel(
                        hasDevices = ambientCareReceiverItem.devices.isNotEmpty(),
                        isMPers = msaManager.hasSufficientPermissions(
                                MpersPermissionChecker()
                        ),
                        showError = isShowErrorUi
                ),
                mappedOnboardingStatus = ambientCareReceiverItem.onboardingStatus,
                isClient = ambientCareReceiverItem.isClient,
                hasInvitePermission = isPermissionOn,
                clickAction =
                if (ambientCareReceiverItem.inviteStatus == 1
                        && !isPermissionOn)  null else onClickCallback
        )
    }

    /**
     * Unlike mapCRItemToCardItem, this method treats data sharing as on when there is no type-1
     * device or no permissions object.
     */
    fun toCareRecipientModel(item: AmbientCareReceiverItem, context: Context): CareRecipientModel {
        // Only the first device of type 1 decides data sharing, and the same rule is used by
        // getDetailText and isDetailTextActionable.
        val myCirclePermissions = item.devices.find { it.type == 1 }?.myCirclePermissions
        val dataSharingOn = myCirclePermissions?.dataShareAccept ?: true
        val isInviteNotAccepted =
            item.inviteStatus == 1

        val hasDevice = item.devices.isNotEmpty()

        val location = getLocation(item)

        val lastActivityUpdateTs = item.lastActivityUpdate
        // Each event gives the newest of its four timestamps, and the largest of those across all
        // events is kept. With no events the value is 0L, so only lastActivityUpdate counts.
        val dataUpdatedTs =
            item.events
                .map {
                    maxOf(
                        it.stepsTs,
                        it.feelingTs,
                        it.batteryLevelTs,
                        it.locationsTs
                    )
                }
                .maxOrNull()
                ?: 0L
        val maxUpdateTs = maxOf(lastActivityUpdateTs, dataUpdatedTs)
        val currentTs = BaseDateUtils.getCurrentTimeUtc().time
        // 21600000 ms is six hours. A receiver with no events and a lastActivityUpdate of 0 is
        // therefore always past the interval.
        val moreThan6HRInterval = (currentTs - maxUpdateTs) > 21600000L

        // Only the client is always navigable; other receivers are navigable only once the invite
        // is no longer pending. Status 4 is forced when there is no device, the invite is pending
        // or data sharing is off.
        return CareRecipientModel(
            id = item.careReceiverId,
            isClient = item.isClient,
            isNavigable = item.isClient || !isInviteNotAccepted,
            hasDevices = hasDevice,
            nickName = if (item.isClient) context.getString(R.string.me) else item.nickName!!,
            email = item.userEmail,
            initials = initialExtractor.geInitialModel(item.nickName).initial,
            profilePhotoUrl = item.profilePhotoUrl,
            location = location,
            lastActivityDescription =
            when {
                // The branches are checked in order, so the first match wins. For example, a
                // pending invite with data sharing off shows the data-sharing-off text, not
                // invitation-sent.
                !dataSharingOn -> context.getString(R.string.ambient_data_sharing_turned_off)
                isInviteNotAccepted -> context.getString(R.string.family_circle_invitation_sent)
                !hasDevice && !item.isClient -> context.getString(
                    R.string.ambient_no_phone_associated_with_user_short)
                moreThan6HRInterval -> context.getString(R.string.ambient_no_location)
                // An empty server description falls through to null rather than an empty string.
                item.lastActivityDescription.isNotEmpty() ->  item.lastActivityDescription
                else -> null
            },
            issuesStatus =
            if (!hasDevice || isInviteNotAccepted || item.devices.isEmpty() || !dataSharingOn)
                4
            else item.issuesStatus,
            flagStatus = item.flagIndicator,
            detailText = getDetailText(item),
            detailTextActionable = isDetailTextActionable(item),
            dataShareOn = dataSharingOn,
            inviteStatus = item.inviteStatus
        )
    }

    /**
     * Matches whole values, not individual bits, so it only returns an image when exactly one
     * known flag is set. For example, 0x0008 gives the feeling-bad icon, while 0x0018 or 0x0004
     * gives null.
     */
    @Suppress("MagicNumber")
    private fun toBagdeImage(careRecipientModelStatus: Int): Int? =
        when (careRecipientModelStatus) {
            0x0001, 0x0002 -> R.drawable.icn_location
            0x0004 -> null
            0x0008 -> R.drawable.icn_wellness_feeling_bad
            0x0010 -> R.drawable.icn_wellness_activity
            0x0020 -> R.drawable.icn_battery_10_percent
            0x0040 -> R.drawable.icn_wellness_fall
            0x0080 -> R.drawable.icn_medical_panic
            else -> null
        }

    /**
     * Badge count is the number of set bits in flagStatus. For example, 0x0009 gives badgeText
     * "2", multiBadge true and badgeImg null, because toBagdeImage matches only single values.
     */
    fun toMapLocationMarkerModel(careRecipientModel: CareRecipientModel): MapLocationMarkerModel {
        val numberOfBitsFlagStatus =
            Integer.bitCount(careRecipientModel.flagStatus)
        return MapLocationMarkerModel(
            id = careRecipientModel.id,
            isClient = careRecipientModel.isClient,
            priority = toPriority(careRecipientModel.issuesStatus),
            locationEvent = careRecipientModel.location,
            ringColor = toRingColor(careRecipientModel.issuesStatus),
            profilePhotoUrl = careRecipientModel.profilePhotoUrl,
            nickName = careRecipientModel.nickName,
            nickNameInitialModel = AmbientInitialModel(careRecipientModel.initials),
            badgeColor =
            getLocationMarkerBadgeColor(
                flagStatus = careRecipientModel.flagStatus,
                issuesStatus = careRecipientModel.issuesStatus),
            multiBadge = numberOfBitsFlagStatus > 1,
            badgeImg = toBagdeImage(careRecipientModel.flagStatus),
            badgeText = numberOfBitsFlagStatus.toString()
        )
    }

    /**
     * Issue status 4 uses the shared common-UI gray, while 1, 2 and 3 map to green, yellow and
     * red. Any other value uses the ambient gray.
     */
    private fun toRingColor(issueStatus: Int): Int =
        when (issueStatus) {
            4 -> com.lorvirio.alarmmobile.commonui.R.color.gray_40
            2 -> R.color.ambient_circle_yellow_color
            3 -> R.color.ambient_circle_red_color
            1 -> R.color.ambient_circle_green_color
            else -> R.color.ambient_circle_gray_color
        }

    fun getLocation(item: AmbientCareReceiverItem): LocationEvent? {
        // An event is dropped if either coordinate is exactly 0.0. Of the remaining events, the
        // one with the largest locationsTs is taken.
        val latestLocationEvent = item.events.filter { it.lat != 0.0 && it.long != 0.0 }.maxByOrNull { it.locationsTs }
        // Locations older than six hours are ignored
        return if (latestLocationEvent != null && BaseDateUtils.getCurrentTimeUtc().time - latestLocationEvent.locationsTs < 21600000L) LocationEvent(
                latestLocationEvent.lat,
                latestLocationEvent.long,
                latestLocationEvent.locationAccuracy,
                latestLocationEvent.locationsTs,
        )
        else null
    }

    /**
     * Non-null means the card has an action to offer. The client is asked to finish setup when it
     * has no device or its invite is pending, and to share its location when its type-1 device has
     * data sharing refused. Any other receiver is asked for its location when its type-1 device
     * has data sharing refused.
     */
    fun getDetailText(item: AmbientCareReceiverItem): String? {
        if (item.isClient) {
            if (item.devices.isEmpty() || item.inviteStatus == 1) {
                return context.getString(R.string.family_circle_finish_setup)
            }
            item.devices.find { it.type == 1 }?.myCirclePermissions?.let { permissions ->
                if (!permissions.dataShareAccept) {
                    return context.getString(R.string.family_circle_share_my_location)
                }
            }
            return null
        } else {
            item.devices.find { it.type == 1 }?.myCirclePermissions?.let { permissions ->
                if (!permissions.dataShareAccept) {
                    return context.getString(R.string.family_circle_request_location)
                }
            }
            return null
        }
    }

    /**
     * && binds tighter than ||, so this is true exactly when getDetailText returns a non-null
     * string. For example, a non-client with no devices gives false here and null there.
     */
    fun isDetailTextActionable(item: AmbientCareReceiverItem): Boolean =
            item.isClient && (item.devices.isEmpty() || item.inviteStatus == 1) ||
                    item.devices.find { it.type == 1 }?.myCirclePermissions?.dataShareAccept == false

    /** Groups the cards in pairs for representation on UI */
    fun mapItemsToCardsPresentable(cardItems: List<AmbientCardItem>): List<AmbientCardPresentable> =
        mutableListOf<AmbientCardPresentable>().apply {
            (0 until cardItems.size step 2).forEach { index ->
                val leftItem = cardItems[index]
                // With an odd count, the last row has no right item. For example, five cards give
                // three rows, and the third row's rightItem is null.
                val rightItem = cardItems.getOrNull(index + 1)
                this.add(
                    AmbientCardPresentable(
                        leftItem = leftItem,
                        rightItem = rightItem,
                    )
                )
            }
        }

    /**
     * The sequence is lazy, and toList runs the filter and mapping in one pass. Both permission
     * checks are made again for every receiver.
     */
    fun mapCRItemsToCardItems(
        context: Context,
        ambientCareRecipients: List<AmbientCareReceiverItem>,
        mapAllDevices: Boolean = false,
        onClickCallback: ((AmbientCardItem) -> Unit)? = null,
    ): List<AmbientCardItem> {
        return ambientCareRecipients.asSequence()
            .filter {
                // Without mapAllDevices, non-client receivers that have no recent activity are
                // dropped. The client is never dropped by this rule.
                if ((!mapAllDevices && !it.hasRecentActivity) && !it.isClient) {
                    return@filter false
                }
                // The client's own card is shown only when the family circle permission check
                // passes.
                if (!msaManager.hasSufficientPermissions(FamilyCirclePermissionsChecker()) && it.isClient) {
                    return@filter false
                }
                return@filter true
            }.map {
                mapCRItemToCardItem(
                    context,
                    it,
                    isShowErrorUi = msaManager.hasSufficientPermissions(
                        FamilyCircleInvitePermissionChecker()),
                    onClickCallback
                )
            }.toList()
    }


    /**
     * Looks at the first property of each of four kinds, in this fixed order: app location
     * services, system location services, in-app data share, then in-app location share. The
     * timestamp of the first one whose value is "0" is formatted. If none has value "0", the
     * result is an empty string.
     */
    @Suppress("NestedBlockDepth")
    private fun getTimelineSubtitleDateTime(deviceProperties: List<AmbientDevicePropertyItem>): String {
        val appLocationServices = deviceProperties.firstOrNull {
            it.property == AmbientDevicePropertyEnum.AppLocationServices
        }
        val systemLocationServices = deviceProperties.firstOrNull {
            it.property == AmbientDevicePropertyEnum.SystemLocationServices
        }
        val alarmDataShareAccept = deviceProperties.firstOrNull {
            it.property == AmbientDevicePropertyEnum.InAppDataShareAccept
        }
        val familyCircleShareAccept = deviceProperties.firstOrNull {
            it.property == AmbientDevicePropertyEnum.InAppLocationShareAccept
        }
        return when {
            appLocationServices?.value?.equals("0") == true -> locationTileDateTimeFormatter
                .getDateTimeFormatted(
                    context,
                    appLocationServices.timestamp
                )
            systemLocationServices?.value?.equals("0") == true -> locationTileDateTimeFormatter
                .getDateTimeFormatted(
                    context,
                    systemLocationServices.timestamp
                )
            alarmDataShareAccept?.value?.equals("0") == true -> locationTileDateTimeFormatter
                .getDateTimeFormatted(
                    context,
                    alarmDataShareAccept.timestamp
                )
            familyCircleShareAccept?.value?.equals("0") == true -> locationTileDateTimeFormatter
                .getDateTimeFormatted(
                    context,
                    familyCircleShareAccept.timestamp
                )
            else -> ""
        }
    }

    /**
     * Returns false only when data sharing is off and the first device has type 1. An empty list
     * or a first device of another type gives true.
     */
    fun shouldShowDetailInfo(dataShare: Boolean, devices: List<AmbientDeviceItem>): Boolean {
        return !(!dataShare && devices.firstOrNull()?.type == 1)
    }

    /**
     * Gives callers outside the class the same colour mapping that the map markers use.
     */
    fun getLocationMarkerRingColor(careRecipientModelStatus: Int): Int {
        return toRingColor(careRecipientModelStatus)
    }

    /**
     * flagStatus is compared for equality, not as a bit, so only a value of exactly 1 gives
     * yellow. For example, flagStatus 3 with issuesStatus 3 gives red.
     */
    fun getLocationMarkerBadgeColor(flagStatus: Int, issuesStatus: Int): Int {
        return when {
            flagStatus == 1 -> R.color.ambient_circle_yellow_color
            issuesStatus == 3 -> R.color.ambient_circle_red_color
            issuesStatus == 4 -> com.lorvirio.alarmmobile.commonui.R.color.gray_60
            else -> R.color.ambient_circle_gray_color
        }
    }

    /**
     * Red issues (3) rank above yellow ones (2), and every other status, including green, ranks 0.
     */
    private fun toPriority(status: Int): Int {
        return when (status) {
            2 -> 1
            3 -> 2
            else -> 0
        }
    }

    fun getTimelineSubtitleText(
        hasDevice: Boolean,
        isAtLeastOneDeviceLocationServiceTurnedOff: Boolean,
        isMissingCriticalAppAccess: Boolean,
        hasAtLeastOneWithoutStartupTimestamp: Boolean,
        deviceProperties: List<AmbientDevicePropertyItem>,
    ): String {
        // With a device, the checks run in this order: location service off, then missing app
        // access, then a missing startup timestamp. Without a device, the location-service flag is
        // ignored, and missing access uses the property-based not-shared text.
        return if (hasDevice) when {
            isAtLeastOneDeviceLocationServiceTurnedOff -> context.getString(R.string.family_circle_not_sharing_location)
            isMissingCriticalAppAccess -> context.getString(R.string.family_circle_share_location)
            hasAtLeastOneWithoutStartupTimestamp -> context.getString(R.string.family_circle_no_location_available)
            else -> ""
        } else when {
            isMissingCriticalAppAccess -> getLocationNotSharedString(deviceProperties)
            hasAtLeastOneWithoutStartupTimestamp -> context.getString(R.string.family_circle_no_location_available)
            else -> ""
        }
    }

    fun getTimeLineSubtitleTextLink(
        hasDevice: Boolean,
        isAtLeastOneDeviceLocationServiceTurnedOff: Boolean,
        isMissingCriticalAppAccess: Boolean,
    ): String {
        // A link is offered only when there is a device, and a turned-off location service takes
        // priority over missing access.
        return when {
            hasDevice && isAtLeastOneDeviceLocationServiceTurnedOff -> context.getString(R.string.family_circle_check_phone_settings)
            hasDevice && isMissingCriticalAppAccess -> context.getString(R.string.family_circle_check_location_sharing)
            else -> ""
        }
    }

    private fun getLocationNotSharedString(deviceProperties: List<AmbientDevicePropertyItem>): String {
        // The "since" template is used only when some property gives a formatted time; otherwise
        // the plain not-shared string is returned.
        val time = getTimelineSubtitleDateTime(deviceProperties)
        return if (time.isNotEmpty()) {
            context.getString(R.string.family_circle_location_not_shared_since, time)
        } else {
            context.getString(R.string.family_circle_location_not_shared)
        }
    }
}
