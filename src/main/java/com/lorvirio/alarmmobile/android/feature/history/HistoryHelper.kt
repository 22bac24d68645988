/*
 * Picks the glyph resource id shown for an event history entry. The item-based entry point copies
 * an event's fields into a HistoryHelperParams and passes it to the params-based resolver. That
 * resolver checks the event source first, then the video analytics classification, then the event
 * type id. Many type ids map straight to a constant; the rest go to small private helpers keyed by
 * device type, device roles or event sub type. Business-hours ids go to a public helper that can
 * also return color-coded variants. None of these functions keeps state, though the custom-icon
 * ids create a new CustomIconAdapter on each call.
 */
package com.lorvirio.alarmmobile.android.feature.history

import com.lorvirio.alarmmobile.android.businessobject.EventSubTypeEnum
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryItemContract
import com.lorvirio.alarmmobile.android.feature.basedevice.CustomIconAdapter
import com.lorvirio.alarmmobile.android.feature.sensor.DeviceRoleEnum
import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum
import com.lorvirio.alarmmobile.android.feature.video.businessobject.ClassificationCategoryTypeEnum

/**
 * See [getEventGlyph] with a [HistoryHelperParams] object.
 */
@Suppress("ComplexMethod")
fun getEventGlyph(item: EventHistoryItemContract, deviceType: Int? = null): Int {
    // A null custom icon becomes BackendImagesEnum.NOT_SET, and null entries are dropped from the
    // device roles. A non-null deviceType argument overrides the item's own device type, so
    // passing 36 makes an event of type 0 resolve to GARAGE_CLOSED whatever the item reports.
    return getEventGlyph(
        HistoryHelperParams(
            eventSource = item.eventSource,
            classificationCategoryTypeEnum = item.classificationType,
            eventTypeId = item.eventTypeId,
            backendImagesEnum = item.customIcon ?: BackendImagesEnum.NOT_SET,
            eventSubType = item.eventSubtype,
            deviceType = deviceType ?: item.deviceType,
            deviceRoles = item.deviceRoles.filterNotNull(),
        )
    )
}

/**
 * A convenience method useful for other classes that implement the logic of retrieving
 * a glyph for a specific event.
 */
@Suppress("ComplexMethod")
fun getEventGlyph(params: HistoryHelperParams): Int {
    // The checks run in a fixed order, and the first match wins. For example, an event with source
    // "C" and a PERSON classification returns COMMAND, not the person analytics glyph.
    if ("C" == params.eventSource) {
        return GlyphConstants.COMMAND
    }

    // A null result means the classification has no analytics glyph, so resolution falls through.
    // This includes the params default ANYTHING.
    getVideoAnalyticsGlyph(params.classificationCategoryTypeEnum)?.let {
        return it
    }

    if ("I" == params.eventSource) {
        return GlyphConstants.MENU_IMAGES
    }

    // An eventTypeId of -1, the HistoryHelperParams default, resolves to NONE_GLYPH. Any id not
    // listed here resolves to WARNING.
    return when (params.eventTypeId) {
        1 -> // Alarm
            GlyphConstants.ALARM
        3 -> // FIRE_PANIC
            GlyphConstants.FIRE_PANIC
        17, 18, 86, 201 -> {
            // MEDICAL_PANIC
            GlyphConstants.MEDICAL_PANIC
        }
        // These ids always get the plain variant here. For example, 47 gives
        // COMMERCIAL_CLOSED_WARNING rather than the colored one.
        47, 177, 122, 123, 124, 125, 126, 127, 48 -> { // Business Hours
            getBusinessHourEventTypeGlyph(params.eventTypeId, colorCoded = false)
        }
        0 -> { // TYPE_CLOSED
            // The closed and open cases refine the glyph using deviceType and deviceRoles, so a
            // caller that leaves these at their defaults (0 and an empty list) gets the generic
            // sensor glyph.
            getEventTypeClosedGlyph(params.deviceType, params.deviceRoles)
        }
        15 -> { // TYPE_OPEN
            getEventTypeOpenedGlyph(params.deviceType, params.deviceRoles)
        }
        31 -> {
            GlyphConstants.CIRCLE_CHECK
        }
        22, 60, 202 -> { // POLICE PANIC
            GlyphConstants.POLICE_PANIC
        }
        105, 120 -> {
            GlyphConstants.THERMOSTAT
        }
        90 -> {
            // Event types 90, 91 and 92 each pick a reader or access glyph for device type 73, and
            // a lock glyph for every other device type.
            if (params.deviceType == 73) {
                GlyphConstants.READER_OPEN
            } else {
                GlyphConstants.LOCK_UNLOCKED
            }
        }
        91 -> {
            if (params.deviceType == 73) {
                GlyphConstants.READER_CLOSED
            } else {
                GlyphConstants.LOCK_LOCKED
            }
        }
        92 -> {
            if (params.deviceType == 73) {
                GlyphConstants.USER_CONTROL_ACCESS
            } else {
                GlyphConstants.LOCK_UNLOCKED
            }
        }
        24, 200, 220, 221 -> { // FIRE PANIC
            GlyphConstants.FIRE_PANIC
        }
        93 -> { // LOCK
            GlyphConstants.LOCK
        }
        42 -> {
            GlyphConstants.NONE_GLYPH
        }
        315 -> {
            // The custom icon comes from backendImagesEnum, which is NOT_SET when the event had no
            // custom icon.
            CustomIconAdapter().getCustomIconOnButtonGlyph(params.backendImagesEnum)
        }
        316 -> {
            CustomIconAdapter().getCustomIconOffButtonGlyph(params.backendImagesEnum)
        }
        317 -> {
            // Device type 107 gets the same SHADES_UP glyph that an open event gives that device
            // type. Other devices fall back to the custom on-button icon.
            if (params.deviceType == 107) {
                GlyphConstants.SHADES_UP
            } else {
                CustomIconAdapter().getCustomIconOnButtonGlyph(params.backendImagesEnum)
            }
        }
        73, 172, 203 -> { // SILENT POLICE PANIC
            GlyphConstants.SILENT_POLICE_PANIC
        }
        71, 76, 97 -> {
            GlyphConstants.VIDEO_RECORD
        }
        390 -> { // Property status
            // The raw sub type integer is converted to EventSubTypeEnum. Sub types other than
            // home, away and sleep give WARNING.
            getEventTypePropertyStatusGlyph(EventSubTypeEnum.fromInt(params.eventSubType))
        }
        574 -> {
            GlyphConstants.VIDEO_ANALYTICS_UNKNOWN
        }
        592,
        593 -> {
            GlyphConstants.CIRCLE_CHECK_CONFIRM
        }
        631 -> { // Siren On
            GlyphConstants.SIREN_ON
        }
        632 -> { // Siren Off
            GlyphConstants.SIREN_OFF
        }
        -1, 2 -> GlyphConstants.NONE_GLYPH
        55 -> GlyphConstants.LOGIN

        // Car Things
        136 -> GlyphConstants.DOORBELL_BUTTON_PRESS
        153 -> {
            GlyphConstants.WATER_METER_EXTENDED_HD
        }
        142 -> {
            GlyphConstants.CAR_LOW_BATTERY
        }
        143 -> {
            GlyphConstants.CAR_BATTERY
        }

        146 -> {
            GlyphConstants.CAR_CHECK_ENGINE
        }
        137 -> {
            GlyphConstants.CAR_LOWFUEL
        }
        148 -> {
            GlyphConstants.CAR_UNAUTHORIZED_MOVEMENT
        }
        149 -> {
            GlyphConstants.CAR_SPEED
        }
        150 -> {
            GlyphConstants.CAR_ACCELERATION
        }
        151 -> {
            GlyphConstants.CAR_HARD_BRAKE
        }
        144, 145, 147 -> {
            GlyphConstants.CAR
        }
        94, 95 -> {
            GlyphConstants.THERMOSTAT
        }
        152,
        258 -> {
            GlyphConstants.WATER_METER_LEAK_HD
        }
        74 -> {
            GlyphConstants.SYSTEM_ARMING_REMINDER
        }
        8 -> {
            GlyphConstants.SYSTEM_DISARMED
        }
        9 -> {
            GlyphConstants.SYSTEM_ARMED_STAY
        }
        10,
        -> {
            GlyphConstants.SYSTEM_ARMED_AWAY
        }
        113 -> {
            GlyphConstants.SYSTEM_ARMED_NIGHT
        }
        141 -> {
            GlyphConstants.EXIT_LOCATION
        }
        180,
        -> {
            GlyphConstants.DOOR_FAILED_ACCESS
        }
        182,
        -> GlyphConstants.DOOR_BUZZED_FROM_WEBSITE
        181 -> GlyphConstants.DOOR_FORCED_OPEN
        99 -> GlyphConstants.MENU_IMAGES
        100 -> GlyphConstants.SENSOR_OPEN
        210, //VIDEO UPLOAD
        -> GlyphConstants.MENU_VIDEO
        302 -> GlyphConstants.MENU_DOORBELL
        307 -> GlyphConstants.INTERCOM
        321, 453 -> GlyphConstants.GUNSHOT_DETECTED

        // VIMD Calls
        546, 547, 568 -> getEventTypeVimdCallStatusGlyph(EventSubTypeEnum.fromInt(params.eventSubType))
        // end VIMD Calls

        else -> GlyphConstants.WARNING
    }
}

/**
 * Returns the open/closed business hours glyph for the given event type, optionally the color-coded variant.
 */
fun getBusinessHourEventTypeGlyph(eventTypeId: Int, colorCoded: Boolean): Int {
    // The colorCoded flag affects only the two warning groups. Ids 124 and 127 return the same
    // glyph either way, and any other id returns WARNING.
    return when (eventTypeId) {
        47, 125, 126, 177 -> if (colorCoded) {
            GlyphConstants.COMMERCIAL_CLOSE_WARNING_COLORED
        } else {
            GlyphConstants.COMMERCIAL_CLOSED_WARNING
        }
        48, 122, 123 -> if (colorCoded) {
            GlyphConstants.COMMERCIAL_OPEN_WARNING_COLORED
        } else {
            GlyphConstants.COMMERCIAL_OPEN_WARNING
        }
        124 -> GlyphConstants.COMMERCIAL_OPEN
        127 -> GlyphConstants.COMMERCIAL_CLOSED
        else -> GlyphConstants.WARNING
    }
}

/**
 * DELIVERY_VEHICLE and VEHICLE share one glyph. Any classification not listed returns null, which
 * lets getEventGlyph carry on to the source and type checks.
 */
private fun getVideoAnalyticsGlyph(classificationType: ClassificationCategoryTypeEnum): Int? {
    return when (classificationType) {
        ClassificationCategoryTypeEnum.PERSON -> GlyphConstants.VIDEO_ANALYTICS_PERSON
        ClassificationCategoryTypeEnum.DELIVERY_VEHICLE,
        ClassificationCategoryTypeEnum.VEHICLE,
            -> GlyphConstants.VIDEO_ANALYTICS_FAMILIAR_FEEDBACK
        ClassificationCategoryTypeEnum.UNKNOWN -> GlyphConstants.VIDEO_ANALYTICS_UNKNOWN
        ClassificationCategoryTypeEnum.ANIMAL -> GlyphConstants.VIDEO_ANALYTICS_ANIMAL
        else -> null
    }
}

/**
 * Used for event types 546, 547 and 568. Unmatched sub types return NONE_GLYPH, so no icon is
 * drawn. The property status helper returns WARNING in that case instead.
 */
private fun getEventTypeVimdCallStatusGlyph(eventSubTypeEnum: EventSubTypeEnum): Int {
    return when (eventSubTypeEnum) {
        EventSubTypeEnum.VIDEO_INTERCOM_CALL_END_MISSED_CALL -> GlyphConstants.VIMD_CALL_MISSED
        EventSubTypeEnum.VIDEO_INTERCOM_BUZZ_CALL -> GlyphConstants.VIMD_CALL_BUZZED
        EventSubTypeEnum.VIDEO_INTERCOM_ACCEPT_CALL -> GlyphConstants.VIMD_CALL_ACCEPTED
        else -> GlyphConstants.NONE_GLYPH
    }
}

private fun getEventTypePropertyStatusGlyph(eventSubTypeEnum: EventSubTypeEnum): Int {
    return when (eventSubTypeEnum) {
        EventSubTypeEnum.PROPERTY_STATUS_HOME -> GlyphConstants.MODE_HOME
        EventSubTypeEnum.PROPERTY_STATUS_AWAY -> GlyphConstants.MODE_AWAY
        EventSubTypeEnum.PROPERTY_STATUS_SLEEP -> GlyphConstants.MODE_SLEEP
        else -> GlyphConstants.WARNING
    }
}

/**
 * Device types 2 and 125 switch to the driveway glyph when the DRIVEWAY_SENSOR role is present.
 * Type 1 switches to the pull-apart glyph when PULL_APART_SENSOR is present. Any other type,
 * including the default 0, gives SENSOR_CLOSED.
 */
private fun getEventTypeClosedGlyph(deviceType: Int, deviceRoles: List<DeviceRoleEnum>) = when (deviceType) {
    36 -> {
        GlyphConstants.GARAGE_CLOSED
    }
    115 -> { // Gate Operator
        GlyphConstants.GATE_CLOSED
    }
    2, 125 -> {
        if (deviceRoles.contains(DeviceRoleEnum.DRIVEWAY_SENSOR)) {
            GlyphConstants.DRIVEWAY_IDLE
        } else {
            GlyphConstants.MOTION_IDLE
        }
    }
    19 -> {
        GlyphConstants.GLASSBREAK_IDLE
    }
    30 -> {
        GlyphConstants.MOTION_IDLE
    }
    1 -> {
        if (deviceRoles.contains(DeviceRoleEnum.PULL_APART_SENSOR)) {
            GlyphConstants.MAGNAPULL_CLOSED
        } else {
            GlyphConstants.SENSOR_CLOSED
        }
    }
    40, 63 -> {
        GlyphConstants.WATER_VALVE_CLOSED
    }
    107 -> {
        GlyphConstants.SHADES_DOWN
    }
    46 -> {
        GlyphConstants.CAR_STOP
    }

    else -> {
        GlyphConstants.SENSOR_CLOSED
    }
}

/**
 * This mirrors getEventTypeClosedGlyph, except that device type 11 is matched only here. For
 * example, type 11 gives MOTION_ACTIVE when opened but SENSOR_CLOSED when closed.
 */
private fun getEventTypeOpenedGlyph(deviceType: Int, deviceRoles: List<DeviceRoleEnum>) = when (deviceType) {
    115 -> { // Gate Operator
        GlyphConstants.GATE_OPEN
    }
    2, 125 -> {
        if (deviceRoles.contains(DeviceRoleEnum.DRIVEWAY_SENSOR)) {
            GlyphConstants.DRIVEWAY_ACTIVE
        } else {
            GlyphConstants.MOTION_ACTIVE
        }
    }
    36 -> {
        GlyphConstants.GARAGE_OPEN
    }
    19 -> {
        GlyphConstants.GLASSBREAK_ACTIVE
    }
    11, 30 -> {
        GlyphConstants.MOTION_ACTIVE
    }
    1 -> {
        if (deviceRoles.contains(DeviceRoleEnum.PULL_APART_SENSOR)) {
            GlyphConstants.MAGNAPULL_OPEN
        } else {
            GlyphConstants.SENSOR_OPEN
        }
    }
    40, 63 -> {
        GlyphConstants.WATER_VALVE_OPEN
    }
    107 -> {
        GlyphConstants.SHADES_UP
    }
    46 -> {
        GlyphConstants.CAR_START
    }

    else -> {
        GlyphConstants.SENSOR_OPEN
    }
}
