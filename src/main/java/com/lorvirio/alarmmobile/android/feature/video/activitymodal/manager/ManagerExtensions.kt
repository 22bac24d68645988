/*
 * Helpers for the recorded-video modal build player identifiers from a camera's device id and
 * recording type, restore those two values from a saved Bundle, and shift calendars and dates by
 * whole-hour gaps between time zones. Cameras are filtered by the sd and svr flags, and the cell
 * data limit check searches the cached camera lists by MAC address. Both hour-difference helpers
 * measure zone offsets at the current instant, not at the date being adjusted.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager

import android.os.Build
import android.os.Bundle

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.CellDataLimitCheckResult
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.ContinuousCamera
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.ContinuousRecordingEvent
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.PlaybackSpeedSelection
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.SupportedPlaybackSpeed
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.player.SelectedCameraInformation
import com.lorvirio.alarmmobile.android.feature.video.businessobject.findCamera
import com.lorvirio.alarmmobile.android.feature.video.businessobject.RecordingDeviceTypeEnum
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.android.videostreamer.Identifier
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem
import com.lorvirio.alarmmobile.android.webservice.response.GetCameraListResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDoorbellCameraListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication

import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

internal fun ContinuousCamera.createCameraIdentifier(): Identifier<String> {
   return createCameraIdentifier(deviceId, recordingDeviceType)
}

/**
 * Builds two keys for one camera. The scope id uses the type's numeric value, while the stream
 * player id uses the text form of the enum recovered through fromInt. For device 42, both start
 * with "42:", but their endings can differ.
 */
internal fun createCameraIdentifier(deviceId: Int, recordingDeviceType: RecordingDeviceTypeEnum): Identifier<String> {
   val playerScopeId = "$deviceId:${recordingDeviceType.value}"
   val streamPlayerId = "$deviceId:${RecordingDeviceTypeEnum.fromInt(recordingDeviceType.value)}"
   return Identifier(playerScopeId, streamPlayerId)
}

/**
 * The result is -1 only when the bundle is null; a bundle without the key returns getInt's default
 * of 0.
 */
internal fun deviceId(savedInstanceState: Bundle?): Int =
   savedInstanceState?.getInt("KEY_CAMERA_DEVICE_ID") ?: -1

internal fun recordingDeviceType(savedInstanceState: Bundle?): RecordingDeviceTypeEnum {
   return RecordingDeviceTypeEnum.fromInt(savedInstanceState?.getInt("KEY_CAMERA_RECORDING_DEVICE_TYPE_VALUE") ?: -1)
}

/**
 * Both parts must be known, with -1 as the device id sentinel returned by deviceId for a null
 * bundle.
 */
internal fun isValidDevice(deviceId: Int, recordingDeviceType: RecordingDeviceTypeEnum): Boolean {
   return deviceId != -1 && recordingDeviceType != RecordingDeviceTypeEnum.UNKNOWN
}

// True when no recorded event covers the given timestamp.
internal fun isValidScrollTime(
   timeStamp: Long,
   cameraEvents: ArrayList<ContinuousRecordingEvent>
): Boolean {
   return cameraEvents
      .firstOrNull { event ->
         val startTime = event.computeStartTimeAndGet()
         val endTime = event.computeEndTimeAndGet()
         // The range is inclusive, so a timestamp equal to an event's start or end counts as
         // covered; an empty list yields true.
         timeStamp in startTime..endTime
      } == null
}

internal fun List<SupportedPlaybackSpeed>.findSpeed(speed: Int) =
   find { it.speed == speed }

/**
 * Treats -1 as unknown: 5.takeIfKnownElse(9) is 5, and (-1).takeIfKnownElse(9) is 9.
 */
internal fun Int.takeIfKnownElse(other: Int) =
   takeIf { it != -1 } ?: other

internal fun Calendar.adjustCalendarWithUtcHourDifference(timeZone: TimeZone) {
   adjustCalendarWithHourDifference(getHoursDiffUtcCustomerTimezone(timeZone))
}
internal fun Calendar.adjustCalendarWithDeviceTimezoneHourDifference() {
   adjustCalendarWithHourDifference(getHoursDiffDeviceCustomerTimezone())
}

/**
 * Only the date changes, never the hour fields. Hour 2 with diff 5 gives -3, so one day is added;
 * hour 22 with diff -3 gives 25, so one day is subtracted; any result in 0..23 leaves the date
 * unchanged.
 */
internal fun Calendar.adjustCalendarWithHourDifference(diff: Int) {
   var hourOffset = 0
   val hourOfTheDay = get(Calendar.HOUR_OF_DAY)
   if (hourOfTheDay - diff < 0) {
      hourOffset = 1
   } else if (hourOfTheDay - diff >= 24) {
      hourOffset -= 1
   }
   add(Calendar.DATE, hourOffset)
}

private fun getHoursDiffUtcCustomerTimezone(cameraTimeZone: TimeZone): Int {
   val now = System.currentTimeMillis()
   val offsetUTC = AlarmDateUtils.TIME_ZONE_UTC.getOffset(now)
   val offsetCustomer = cameraTimeZone.getOffset(now)

   // The result is positive when the given zone is behind the UTC zone right now; a zone two hours
   // ahead gives -2.
   return (offsetUTC - offsetCustomer).millisToHours()
}

private fun getHoursDiffDeviceCustomerTimezone(): Int {
   val now = System.currentTimeMillis()
   val offsetDevice = TimeZone.getDefault().getOffset(now)
   val offsetCustomer = AlarmDateUtils.getTimeZone().getOffset(now)

   return (offsetDevice - offsetCustomer).millisToHours()
}

/**
 * Integer division truncates toward zero, so a 5.5-hour offset of 19800000 ms becomes 5.
 */
fun Int.millisToHours() = this / 3600000

/**
 * Missing keys default to 0, Calendar months are zero-based, and seconds and milliseconds keep
 * their values from when getInstance ran.
 */
internal fun Bundle.toCalendar(): Calendar = Calendar.getInstance().apply {
   set(
      getInt("DATE_PICKER_YEAR", 0),
      getInt("DATE_PICKER_MONTH", 0),
      getInt("DATE_PICKER_DAY", 0),
      getInt("TIME_PICKER_HOUR", 0),
      getInt("TIME_PICKER_MINUTE", 0)
   )
}

internal fun Date.toUtcTimezoneDate(unitTimeZone: TimeZone): Date {
   val streamStartTimeCalendar = Calendar.getInstance()
   streamStartTimeCalendar.time = this

   streamStartTimeCalendar.add(
      Calendar.HOUR_OF_DAY,
      getHoursDiffUtcCustomerTimezone(unitTimeZone)
   )
   return streamStartTimeCalendar.time
}

internal fun Date.toCustomerTimezoneDate(unitTimeZone: TimeZone): Date {
   val streamStartTimeCalendar = Calendar.getInstance()
   streamStartTimeCalendar.time = this

   // Subtracts the hour difference that toUtcTimezoneDate adds, so the two undo each other for the
   // same zone at the same moment.
   streamStartTimeCalendar.add(
      Calendar.HOUR_OF_DAY,
      -getHoursDiffUtcCustomerTimezone(unitTimeZone)
   )
   return streamStartTimeCalendar.time
}

internal fun isVersionAtLeastTiramisu() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

internal fun PlaybackSpeedSelection.refactorResponse(): ArrayList<SupportedPlaybackSpeed> {
   val speedList = getSupportedSpeeds()

   speedList.forEach { supportedPlaybackSpeed ->
      supportedPlaybackSpeed.streamName = ""
   }
   return speedList
}

fun List<ContinuousCamera>.filterByPermissions(svr: Boolean, sd: Boolean) =
   filter { it.hasStreamingPermissions(svr, sd) }

/**
 * Only SD and SVR cameras can pass; any other recording type gives false whatever the flags are.
 */
internal fun ContinuousCamera.hasStreamingPermissions(svr: Boolean, sd: Boolean) =
   when (recordingDeviceType) {
      RecordingDeviceTypeEnum.SD -> sd
      RecordingDeviceTypeEnum.SVR -> svr
      else -> false
   }

fun ContinuousCamera.hasReachedCellDataLimit(cameraList: List<CameraListItem>): CellDataLimitCheckResult {
   val cameraListItem = cameraList.findCamera(macAddress)
   val cellConnectorInformation = cameraListItem?.cellConnectorInformation

   // This is false when no camera matches the MAC address, when it lacks cell connector
   // information, or when the flag is null.
   val isLimitReached = cellConnectorInformation?.hasReachedCellDataLimit == true

   return CellDataLimitCheckResult(isLimitReached, cellConnectorInformation)
}

/**
 * Appends the cached camera list, then the cached doorbell list, and skips any null response or
 * list. Duplicates are kept, and the result is empty when nothing is cached.
 */
fun AlarmApplication.getAllCameraListItems(): List<CameraListItem> {
   val allCameras = ArrayList<CameraListItem>()
   val cachedWcs2Cameras =
      getCachedResponse(GetCameraListResponse::class.java)
   if (cachedWcs2Cameras != null && cachedWcs2Cameras.cameraList != null) {
      allCameras.addAll(cachedWcs2Cameras.cameraList)
   }
   val cachedWcs3Cameras =
      getCachedResponse(GetDoorbellCameraListResponse::class.java)
   if (cachedWcs3Cameras != null && cachedWcs3Cameras.cameraList != null) {
      allCameras.addAll(cachedWcs3Cameras.cameraList)
   }
   return allCameras
}

fun SelectedCameraInformation.getNoPermissionText(): Int {
   // Any recording type other than SVR, including UNKNOWN, gets the combined svr and sd message.
   return if (selectedCameraRecordingType() == RecordingDeviceTypeEnum.SVR) {
      R.string.video_no_svr_permissions
   } else {
      R.string.video_no_svr_sd_permissions
   }
}

/**
 * True when this value is at most 2000 below other: 8000 against 10000 is true, and 7999 is false.
 */
internal fun Long.isNearOrGreater(other: Long): Boolean = this >= other - 2000
