/*
 * Wraps a notification Intent and its NotificationContent, so that push handling code can copy
 * chosen content fields into the intent as extras and pick the screen to launch. Callers invoke
 * the setters they need in any order. Each setter writes one or more extras, and a later write to
 * the same key replaces the earlier one. The access-check path asks the access manager held in the
 * optional params whether the content's customer is reachable, then picks either the access or the
 * no-access activity. Flags such as hasActions live in PushIntentOptionalParams, so this class and
 * any other holder of that params object see the same values.
 */
package com.lorvirio.alarmmobile.android

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.lorvirio.alarmmobile.android.businessobject.LaunchActionTypeEnum
import com.lorvirio.alarmmobile.android.feature.imagesensor.util.getImageSensorDetailDateFormatted
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.google.firebase.messaging.RemoteMessage

import java.util.Date

open class PushIntent @JvmOverloads constructor(
    val notificationIntent: Intent,
    val notificationContent: NotificationContent,
    val optionalParams: PushIntentOptionalParams = PushIntentOptionalParams()
) {

    // Set the activity to launch depending on access to the customer;
    // returns true when the content's device matches the given device type
    fun setActivityAction(deviceType: Int, accessAction: Int, noAccessAction: Int): Boolean {
        // This overload never adds the device id or call guid extras.
        return setActivityActionHelper(deviceType, accessAction, noAccessAction, false)
    }

    // For camera, live video and intercom permissions the device id and call guid
    // are also put into the intent
    fun setActivityAction(
        permissionEnum: PermissionEnum,
        deviceType: Int,
        accessAction: Int,
        noAccessAction: Int
    ): Boolean {
        // Any permission other than these four gives the same result as the three-argument
        // overload.
        return setActivityActionHelper(
            deviceType,
            accessAction,
            noAccessAction,
            permissionEnum == PermissionEnum.USE_DOORBELL_CAMERA ||
                permissionEnum == PermissionEnum.VIEW_LIVE_VIDEO ||
                permissionEnum == PermissionEnum.USE_BUTTERFLY_MX_INTEGRATION ||
                permissionEnum == PermissionEnum.VIDEO_INTERCOM_MOBILE_DIRECTORY_USER
        )
    }

    private fun setActivityActionHelper(
        deviceType: Int,
        accessAction: Int,
        noAccessAction: Int,
        withDeviceAndCall: Boolean
    ): Boolean {
        // Access is decided by the content's customer id, not by the device.
        val hasAccess = optionalParams.multiSystemAccessManager
            .hasAccessToCustomer(notificationContent.customerId)
        return if (hasAccess) {
            // This is computed from the content alone, so the returned value does not depend on
            // the extras written next. For example, deviceId 42 with a matching type gives true,
            // while deviceId -1 gives false whatever the type.
            val deviceOnline = notificationContent.deviceId != -1 &&
                notificationContent.deviceType == deviceType
            setActivityAction(accessAction)
            if (withDeviceAndCall) {
                setDeviceId()
                setCallGuid()
            }
            deviceOnline
        } else {
            // The no-access path always returns false and overwrites LAUNCH_ACTION_TYPE with
            // NOT_SET's value, replacing any earlier setLaunchActionType() call.
            setActivityAction(noAccessAction)
            setLaunchActionType(LaunchActionTypeEnum.NOT_SET.value)
            false
        }
    }

    fun setNoAccess(customerId: Int) {
        // The shared content is changed first, so the CUSTOMER_ID extra and later customerId reads
        // both return the new value.
        notificationContent.customerId = customerId
        notificationIntent.putExtra("CUSTOMER_ID", notificationContent.customerId)
        notificationIntent.putExtra("ACTIVITY_TO_LAUNCH", 8) // pass no access id
        notificationIntent.putExtra("EXTRA_UNIQUE_ID", notificationContent.uniqueId)
        notificationIntent.putExtra("EXTRA_TAG", notificationContent.getTag())
    }

    fun setActivityAction(activity: Int) {
        notificationIntent.putExtra("ACTIVITY_TO_LAUNCH", activity)
    }

    // Set correlated id into intent
    fun setCorrelatedId() {
        notificationIntent.putExtra("EXTRA_CORRELATED_ID", notificationContent.correlatedId)
    }

    // Set device type into intent
    fun setDeviceTypeId() {
        notificationIntent.putExtra("EXTRA_DEVICE_TYPE_ID", notificationContent.deviceType)
    }

    // Set device id into intent
    fun setDeviceId() {
        notificationIntent.putExtra("EXTRA_DEVICE_ID", notificationContent.deviceId)
    }

    // Set event type id into intent
    fun setEventTypeId() {
        notificationIntent.putExtra("EXTRA_EVENT_TYPE_ID", notificationContent.eventTypeId)
    }

    // setStoryGUID into intent
    fun setStoryGuid() {
        notificationIntent.putExtra("EXTRA_STORY_GUID", notificationContent.storyGuid)
    }

    //  set the activity to launch and action from the mobile action type
    fun modifyGenericBodyIntent(message: RemoteMessage) {
        // Only the two webview types change the intent action and add a payload. Every other type,
        // NOT_SET included, sets ACTIVITY_TO_LAUNCH to -1.
        when (LaunchActionTypeEnum.fromInt(notificationContent.mobileActionType)) {
            LaunchActionTypeEnum.LAUNCH_INTERNAL_WEBVIEW, LaunchActionTypeEnum.LAUNCH_DEFAULT_WEBVIEW -> {
                notificationIntent.putExtra("ACTIVITY_TO_LAUNCH", 11)
                notificationIntent.action = "ACTION_GENERIC_WEBVIEW"
                notificationIntent.putExtra("EXTRA_JSON_PAYLOAD", AlarmFirebaseMessagingService.getPayload(message))
                notificationIntent.putExtra("ACTION_ID", 36)
            }
            LaunchActionTypeEnum.NOT_SET -> notificationIntent.putExtra(
                "ACTIVITY_TO_LAUNCH",
                -1
            )
            else -> notificationIntent.putExtra("ACTIVITY_TO_LAUNCH", -1)
        }

        // This runs after every branch, so hasActions is recomputed from the buttons whatever the
        // action type.
        setHasActionsIfButtonsExist()
    }

    private fun setHasActionsIfButtonsExist() {
        val buttonsList = notificationContent.buttonsList
        // This writes into optionalParams, so the hasActions property below reports the same
        // value. A null or empty list gives false.
        optionalParams.hasActions = buttonsList != null && buttonsList.size > 0
    }

    val customerId: Int
        get() = notificationContent.customerId

    val actionableNotificationType: Int
        get() = notificationContent.actionableNotificationType

    val eventTypeId: Int
        get() = notificationContent.eventTypeId

    val deviceType: Int
        get() = notificationContent.deviceType

    // Button helpers
    val buttonSize: Int
        get() = notificationContent.buttonsList.size

    fun hasButtons(): Boolean {
        val buttonsList = notificationContent.buttonsList
        return buttonsList != null && buttonsList.size > 0
    }

    /**
     * The index must lie in 0 until buttonSize.
     */
    fun getGenericButton(index: Int): AlarmFirebaseMessagingService.GenericButton {
        return notificationContent.buttonsList[index]
    }

    fun parseDate(): Date {
        // Parses the content's date string with BaseDateUtils.parseGmtXmlDate.
        return BaseDateUtils.parseGmtXmlDate(notificationContent.date)
    }

    /** Puts the sensor name (the subject text before ':') into the intent */
    fun setSensorName() {
        val temp = notificationContent.subject
        // Takes everything before the first ':', so a subject of "Front Door: Opened" yields
        // "Front Door". The subject must contain a colon.
        val sensorName = temp.substring(0, temp.indexOf(":"))

        notificationIntent.putExtra("EXTRA_SENSOR_NAME", sensorName)
    }

    /** Puts the formatted image sensor date into the intent */
    fun setDate(context: Context) {
        // Parses the content date to epoch milliseconds and passes them, with the context, to the
        // image sensor formatter.
        notificationIntent.putExtra(
            "EXTRA_DATE",
            getImageSensorDetailDateFormatted(context, BaseDateUtils.parseGmtXmlDate(notificationContent.date).time)
        )
    }

    fun setTimestamp() {
        // Stores the parsed date as a millisecond Long extra.
        notificationIntent.putExtra("EXTRA_TIMESTAMP", BaseDateUtils.parseGmtXmlDate(notificationContent.date).time)
    }

    fun setLaunchActionType() {
        setLaunchActionType(notificationContent.mobileActionType)
    }

    /**
     * Shared by the public overload and the no-access path in setActivityActionHelper.
     */
    private fun setLaunchActionType(actionType: Int) {
        notificationIntent.putExtra("LAUNCH_ACTION_TYPE", actionType)
    }

    fun setDashboardCardTypeEnum(cardType: Int) {
        notificationIntent.putExtra("EXTRA_DASHBOARD_CARD_TYPE_ENUM", cardType)
    }

    fun setIntentAction(action: String) {
        notificationIntent.action = action
    }

    /**
     * Private, so it is only reached through the permission overload of setActivityAction.
     */
    private fun setCallGuid() {
        notificationIntent.putExtra("EXTRA_CALL_GUID", notificationContent.callGuid)
    }

    fun setIntentExtraData() {
        // Uses the Bundle from optionalParams, which is the same object the extraData property
        // returns.
        notificationIntent.putExtra("EXTRA_DATA", optionalParams.extraData)
    }

    fun setIntercomCallId() {
        notificationIntent.putExtra("EXTRA_VIMD_INTERCOM_CALL_ID", notificationContent.associatedId)
    }

    fun setCheckInId() {
        notificationIntent.putExtra("CHECK_IN_ID", notificationContent.checkInId)
    }

    fun setCheckInScheduledTime() {
        notificationIntent.putExtra("CHECK_IN_SCHED_TIME", notificationContent.checkInScheduledTime)
    }

    fun setCheckInResponseDueBy() {
        notificationIntent.putExtra("CHECK_IN_RESPONSE_DUE_BY", notificationContent.checkInResponseDueBy)
    }

    fun setCheckInSnoozeDuration() {
        notificationIntent.putExtra("CHECK_IN_SNOOZE_DURATION", notificationContent.checkInSnoozeDuration)
    }

    // Extra data bundle taken from the optional params
    val extraData: Bundle = optionalParams.extraData

    /**
     * These three properties store nothing themselves; reads and writes go straight to
     * optionalParams.
     */
    var isBasicNotification: Boolean
        get() = optionalParams.isBasicNotification
        set(value) { optionalParams.isBasicNotification = value }

    var hasOptions: Boolean
        get() = optionalParams.hasOptions
        set(value) { optionalParams.hasOptions = value }
    var hasActions: Boolean
        get() = optionalParams.hasActions
        set(value) { optionalParams.hasActions = value }
}
