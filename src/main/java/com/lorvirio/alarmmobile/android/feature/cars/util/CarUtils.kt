package com.lorvirio.alarmmobile.android.feature.cars.util

import android.content.Context
import android.text.SpannableString
import android.text.format.DateUtils
import android.text.format.DateUtils.FORMAT_ABBREV_MONTH
import android.text.format.DateUtils.FORMAT_ABBREV_WEEKDAY
import android.text.format.DateUtils.FORMAT_NO_YEAR
import android.text.format.DateUtils.FORMAT_NUMERIC_DATE
import android.text.format.DateUtils.FORMAT_SHOW_DATE
import android.text.format.DateUtils.FORMAT_SHOW_WEEKDAY
import android.text.format.DateUtils.FORMAT_SHOW_YEAR
import android.text.style.TtsSpan
import androidx.annotation.PluralsRes
import androidx.annotation.Px
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Date

/**
 * Shared across calls: at least one decimal, at most two, e.g. 0.056 becomes "0.06", 1.5 stays
 * "1.5" and 2.0 is "2.0". DecimalFormat rounds half-even and is not synchronized.
 */
private val HUNDREDTHS_FORMAT = DecimalFormat("0.0#")
/**
 * Exactly one decimal, e.g. 3.46 becomes "3.5" and 1.25 becomes "1.2" under the default half-even
 * rounding.
 */
private val TENTHS_FORMAT = DecimalFormat("0.0")

/**
 * Formats a car engine on/off date for presentation. Format is based on whether
 * the date is today and the user's 12-hour or 24-hour time preference.
 *
 * @param dateMillis The date to be formatted, in milliseconds.
 */
fun getCarEngineDateFormatted(
  context: Context?,
  dateMillis: Long
): String {
  // A time today shows only the clock time; any other day adds the abbreviated month and day,
  // without the year.
  return if (DateUtils.isToday(dateMillis)) {
    AlarmDateUtils.getTimeFormatted(dateMillis, false, BaseDateUtils.is24HourFormat(context))
  }
  else {
    AlarmDateUtils.getDateFormatted(context, dateMillis, FORMAT_ABBREV_MONTH or FORMAT_SHOW_DATE or FORMAT_NO_YEAR) + ", " +
      AlarmDateUtils.getTimeFormatted(dateMillis, false, BaseDateUtils.is24HourFormat(context))
  }
}

/**
 * Formats a car trip date for presentation. The year is never shown.
 *
 * @param dateMillis The date to be formatted, in milliseconds.
 * @param showYear If true, the month name is written out in full; otherwise it is abbreviated.
 */
fun getCarTripDateFormatted(
  context: Context?,
  dateMillis: Long,
  showYear: Boolean
): String {
  return AlarmDateUtils.getDateFormatted(context, dateMillis, if (showYear) FORMAT_SHOW_DATE or FORMAT_NO_YEAR else FORMAT_ABBREV_MONTH or FORMAT_SHOW_DATE or FORMAT_NO_YEAR)
}

/**
 * Formats a car trip date for the trip list item
 *
 * @param dateMillis The date to be formatted, in milliseconds.
 */
fun getCarTripDateFormattedForTripsList(context: Context?, dateMillis: Long): String {
  // Numeric date with abbreviated weekday and no year.
  return AlarmDateUtils.getDateFormatted(context, dateMillis, FORMAT_SHOW_WEEKDAY or FORMAT_SHOW_DATE or FORMAT_NO_YEAR or FORMAT_ABBREV_WEEKDAY or FORMAT_NUMERIC_DATE)
}

/**
 * Formats a car trip time for presentation.
 *
 * @param timeUtc The time to display as local time.
 */
fun getCarTripTimeFormatted(context: Context?, timeUtc: Date): String {
  return AlarmDateUtils.getTimeFormatted(timeUtc.time, false, BaseDateUtils.is24HourFormat(context))
}

/**
 * Creates a [SpannableString] for a car trip time, wrapping the given formatted time string
 * in a [TtsSpan] with the appropriate hours and minutes for the user's time preference.
 *
 * @param context The context to use.
 * @param timeUtc The time to be read as local time.
 * @param timeToDisplay The pre-formatted time string.
 * @return A SpannableString containing the given string, wrapped in a TtsSpan with correct hours and minutes.
 */
fun getCarTripTimeTalkBack(context: Context?, timeUtc: Date, timeToDisplay: String): SpannableString {
  val calendar = Calendar.getInstance().apply {
    time = timeUtc
    // Setting the zone after the instant keeps that instant, so the hour and minute read below are
    // in the app's zone.
    timeZone = AlarmDateUtils.getTimeZone()
  }

  val use24HourFormat = BaseDateUtils.is24HourFormat(context)
  // Calendar.HOUR runs 0 to 11, so noon and midnight give 0 hours to the span.
  val hourOfDay = calendar.get(if (use24HourFormat) Calendar.HOUR_OF_DAY else Calendar.HOUR)
  val minutesOfHour = calendar.get(Calendar.MINUTE)

  val ttsSpan: TtsSpan = TtsSpan.TimeBuilder().setHours(hourOfDay).setMinutes(minutesOfHour).build()

  // In 12 hour time the last two characters (the AM/PM marker) are left out of the span
  var endIndex = if (use24HourFormat) timeToDisplay.length else timeToDisplay.length - 2
  val stringToSpeak = SpannableString(timeToDisplay)
  // For 12-hour time the string must be at least two characters long; a shorter one gives a
  // negative end, and setSpan throws.
  stringToSpeak.setSpan(ttsSpan, 0, endIndex, 0)

  return stringToSpeak
}

/**
 * Formats a car trouble condition time for presentation.
 *
 * @param timeUtc The time to display as local time.
 */
fun getCarTroubleConditionsTimeFormatted(context: Context?, timeUtc: Date): String {
  return AlarmDateUtils.getTimeFormatted(timeUtc.time, false, BaseDateUtils.is24HourFormat(context))
}

/**
 * Formats a car trouble detail date and time for presentation.
 *
 * @param dateUtc The date to be read as local time.
 */
fun getCarTroubleDetailDateAndTimeFormatted(context: Context?, dateUtc: Date): String {
  // Same layout as the engine date on a day other than today, but it is never shortened to the
  // time alone.
  return AlarmDateUtils.getDateFormatted(context, dateUtc.time, FORMAT_ABBREV_MONTH or FORMAT_SHOW_DATE or FORMAT_NO_YEAR) + ", " +
    AlarmDateUtils.getTimeFormatted(dateUtc.time, false, BaseDateUtils.is24HourFormat(context))
}

/**
 * Formats a car document issue date for presentation.
 *
 * @param context The context to use.
 * @param dateUtc The date to be read as local time.
 * @return A formatted date.
 */
fun getCarDocumentIssueDateFormatted(context: Context?, dateUtc: Date): String {
  // Unlike the other date formats here, this one includes the year.
  return AlarmDateUtils.getDateFormatted(context, dateUtc.time, FORMAT_ABBREV_MONTH or FORMAT_SHOW_DATE or FORMAT_SHOW_YEAR)
}

/**
 * Rounds a distance or efficiency value to the nearest one-tenth.
 */
fun roundCarDistanceAndEfficiency(value: Double): Double {
  // Zero is returned as is. Math.round rounds half up toward positive infinity, e.g. 12.34 gives
  // 12.3 and -2.25 gives -2.2. NaN gives 0.0.
  return if (0.0 == value) value else Math.round(value * 10.0).toDouble() / 10.0
}

/**
 * Returns the formatted Car Efficiency, basically miles per gallon or kilometers per liter
 *
 * @param unitOfMeasurement The unit of measurement: 0 for miles, anything else for kilometers.
 */
fun getCarEfficiency(context: Context, efficiency: Double?, unitOfMeasurement: Int): String {
  // Zero counts as unknown, so a zero efficiency shows the unreported text rather than a number.
  if (isUnknownInfo(efficiency)) {
    @StringRes val resource = if (0 == unitOfMeasurement) R.string.car_efficiency_unreported_in_miles else R.string.car_efficiency_unreported_in_kilometres
    return context.getString(resource)
  }
  else {
    @StringRes val resource = if (0 == unitOfMeasurement) R.string.car_efficiency_in_miles else R.string.car_efficiency_in_kilometres
    return context.getString(resource, efficiency)
  }
}

/**
 * Returns the Car Efficiency with TalkBack update, basically miles per gallon or kilometers per liter
 *
 * @param unitOfMeasurement The unit of measurement: 0 for miles, anything else for kilometers.
 */
fun getCarEfficiencyTalkBack(context: Context, efficiency: Double?, unitOfMeasurement: Int): String {
  if (isUnknownInfo(efficiency)) {
    @StringRes val resource = if (0 == unitOfMeasurement) R.string.car_accessibility_efficiency_unreported_in_miles else R.string.car_accessibility_efficiency_unreported_in_kilometres
    return context.getString(resource)
  }
  else {
    @StringRes val resource = if (0 == unitOfMeasurement) R.string.car_accessibility_efficiency_in_miles else R.string.car_accessibility_efficiency_in_kilometres
    return context.getString(resource, efficiency)
  }
}

/**
 * Rounds a fuel amount to a reasonable number of decimal places for presentation.
 * Number of places depends on the magnitude of the value.
 * The usual convention for rounding 5 is to always round up.
 */
fun roundCarFuelUsed(value: Double): Double {
  return when {
    // Zero passes through unchanged, so it can still be treated as unknown later.
    0.0 == value -> value
    // Any nonzero value at or below 0.01, negatives included, becomes 0.01, so a small amount
    // never rounds to zero.
    value <= 0.01 -> 0.01
    // Two decimals below 0.1, e.g. 0.056 gives 0.06. At or above 0.1 one decimal is kept, e.g.
    // 3.46 gives 3.5.
    value < 0.1 -> Math.round(value * 100.0).toDouble() / 100.0
    else -> Math.round(value * 10.0).toDouble() / 10.0
  }
}

/**
 * Returns the formatted car fuel used value.
 *
 * @param fuelUsed The car's fuel used value.
 * @param unitOfMeasurement The unit of measurement: 0 for miles, anything else for kilometers.
 * @param rounded If true, the value is shown with up to two decimals regardless of
 * magnitude. If false, values at or above 0.1 are shown with one decimal and values
 * under 0.1 with up to two decimals.
 * @return A formatted string value for the car's fuel used.
 */
fun getCarFuelUsed(
  context: Context,
  fuelUsed: Double,
  unitOfMeasurement: Int,
  rounded: Boolean
): String {
  // Zero fuel is shown as unreported.
  if (isUnknownInfo(fuelUsed)) {
    val resource = if (0 == unitOfMeasurement) R.string.car_fuel_used_unreported_in_gallons else R.string.car_fuel_used_unreported_in_liters
    return context.getString(resource)
  }
  else {
    // Up to two decimals when already rounded or below 0.1, otherwise one decimal
    val roundFormat = if (rounded || fuelUsed < 0.1) HUNDREDTHS_FORMAT else TENTHS_FORMAT

    val resource = if (0 == unitOfMeasurement) R.string.car_fuel_used_in_miles else R.string.car_fuel_used_in_kilometers

    // The format rounds half-even, so it can differ from roundCarFuelUsed on an exact half, e.g.
    // 1.25 gives "1.2" here but 1.3 there.
    return context.getString(resource, roundFormat.format(fuelUsed))
  }
}

/**
 * Returns the car fuel used string used for TalkBack.
 */
fun getCarFuelUsedTalkBack(context: Context, fuelUsed: Double, unitOfMeasurement: Int): String {
  if (isUnknownInfo(fuelUsed)) {
    val resource = if (0 == unitOfMeasurement) R.string.car_accessibility_fuel_used_unreported_in_gallons else R.string.car_accessibility_fuel_used_unreported_in_liters
    return context.getString(resource)
  }
  else {
    // Always up to two decimals
    val roundFormat = HUNDREDTHS_FORMAT
    val resource = if (0 == unitOfMeasurement) R.string.car_accessibility_fuel_used_in_gallons else R.string.car_accessibility_fuel_used_in_liters
    return context.getString(resource, roundFormat.format(fuelUsed))
  }
}

/**
 * Formats the distance traveled during a trip for presentation.
 *
 * @param distanceTraveled The distance value to be formatted.
 * @param unitOfMeasurement The unit of measurement: 0 for miles, anything else for kilometers.
 * @return A formatted string value for the distance.
 */
fun getCarTripDistance(context: Context, distanceTraveled: Double?, unitOfMeasurement: Int): String {
  val resource = if (0 == unitOfMeasurement) R.string.car_distance_in_miles else R.string.car_distance_in_kilometres
  // Unknown values, including null and zero, are passed as 0.0, so a distance is always shown and
  // never an unreported text.
  return context.getString(resource, if (isUnknownInfo(distanceTraveled)) 0.0 else distanceTraveled)
}

/**
 * Returns the car trip distance string used for TalkBack.
 */
fun getCarTripDistanceTalkBack(context: Context, distanceTraveled: Double, unitOfMeasurement: Int): String {
  val resource = if (0 == unitOfMeasurement) R.string.car_accessibility_distance_in_miles else R.string.car_accessibility_distance_in_kilometers
  return context.getString(resource, if (isUnknownInfo(distanceTraveled)) 0.0 else distanceTraveled)
}

/**
 * Returns the maximum speed for a trip formatted for presentation.
 *
 * @param maxSpeed The maximum speed value to be formatted.
 * @param unitOfMeasurement The unit of measurement: 0 for miles, anything else for kilometers.
 * @return A formatted string value for the maximum speed.
 */
fun getCarMaxSpeed(context: Context, maxSpeed: Double, unitOfMeasurement: Int): String {
  val resource = if (0 == unitOfMeasurement) R.string.car_max_speed_in_miles else R.string.car_max_speed_in_kilometers
  // Math.round on a Double yields a Long, rounded half up, e.g. 64.5 gives 65. The format string
  // must take an integer.
  return context.getString(resource, Math.round(maxSpeed))
}

/**
 * Returns the car maximum speed string used for TalkBack.
 */
fun getCarMaxSpeedTalkBack(context: Context, maxSpeed: Double, unitOfMeasurement: Int): String {
  @PluralsRes val resource = if (0 == unitOfMeasurement) R.plurals.car_accessibility_max_speed_in_miles else R.plurals.car_accessibility_max_speed_in_kilometers
  // The same rounded value picks the plural form and fills it, e.g. 1.4 gives 1 and the singular
  // form.
  return context.resources.getQuantityString(resource, Math.round(maxSpeed).toInt(), Math.round(maxSpeed).toInt())
}

/**
 * Determines if the value corresponds to unknown car information.
 */
fun isUnknownInfo(value: Double?): Boolean {
  // Null, zero, NaN and either infinity all count as unknown.
  return value == null || value == 0.0 || value.isNaN() || value.isInfinite()
}

/**
 * Determines if the value corresponds to unknown car information, excluding 0.0.
 */
fun isNonZeroUnknownInfo(value: Double?): Boolean {
  // Same as isUnknownInfo except that 0.0 counts as a real value.
  return value == null || value.isNaN() || value.isInfinite()
}

/**
 * Returns the glyph identifier for the corresponding car alert type.
 *
 * @param alertType The car alert type code.
 */
fun getAlertIcon(alertType: Int): Int {
  // Several codes share one glyph, and any code not listed falls back to the generic warning
  // glyph.
  when (alertType) {
    149 -> return GlyphConstants.CAR_SPEED
    150 -> return GlyphConstants.CAR_ACCELERATION
    151 -> return GlyphConstants.CAR_HARD_BRAKE
    137 -> return GlyphConstants.CAR_LOWFUEL
    142, 143 -> return GlyphConstants.CAR_LOW_BATTERY
    144, 145, 146, 147, 148 -> return GlyphConstants.CAR_CHECK_ENGINE
    else -> return GlyphConstants.WARNING
  }
}

/**
 * Returns the glyph identifier for the corresponding car trouble condition type.
 *
 * @param troubleConditionType The car trouble condition type code.
 */
fun getTroubleConditionIcon(troubleConditionType: Int): Int {
  // Any condition code not listed gets the plain car glyph.
  when (troubleConditionType) {
    42 -> return GlyphConstants.CAR_CHECK_ENGINE
    15 -> return GlyphConstants.CAR_LOW_BATTERY
    43 -> return GlyphConstants.CAR_UNAUTHORIZED_MOVEMENT
    12 -> return GlyphConstants.CAR_CONNECTOR_NOT_RESPONDING
    else -> return GlyphConstants.CAR
  }
}

/**
 * Returns the pixel size of the car's navigation/directional icon used on maps.
 */
@Px
fun getNavigationMarkerSize(context: Context): Int {
  return context.resources.getDimensionPixelSize(R.dimen.car_navigation_marker_size)
}

/**
 * Returns the pixel size of the car's location icon used on maps.
 */
@Px
fun getLocationMarkerSize(context: Context): Int {
  return context.resources.getDimensionPixelSize(R.dimen.car_location_marker_size)
}

/**
 * Returns the pixel size of a car's default icon used on maps.
 */
@Px
fun getDefaultMarkerSize(context: Context): Int {
  return context.resources.getDimensionPixelSize(R.dimen.car_default_marker_size)
}

/**
 * Returns a line stroke width for map polylines to represent a route traveled by a car.
 */
@Px
fun getStrokeForRoute(context: Context): Float {
  // getDimensionPixelSize rounds to whole pixels before the conversion to Float, so a fractional
  // dimension loses its fraction.
  return context.resources.getDimensionPixelSize(R.dimen.car_stroke_for_route).toFloat()
}

/**
 * Converts the given time into milliseconds made up of whole hours plus rounded minutes.
 */
fun getTrimmedDuration(dateUtc: Long): Long {
  // The variable first holds the rounded minute count, then is overwritten with whole hours plus
  // those minutes, in milliseconds.
  var minutes: Long = BaseDateUtils.getRoundedMinutesBetween(dateUtc).toLong()
  minutes = BaseDateUtils.fromHoursToMilliseconds(BaseDateUtils.getDiffHoursBetween(dateUtc)) + BaseDateUtils.fromMinutesToMilliseconds(minutes.toInt())
  return minutes
}

/**
 * Trims the duration between a start date and end date by effectively rounding
 * the dates to the minute.
 */
fun getTrimmedDuration(startDateUtc: Date, endDateUtc: Date): Long {
  // Each endpoint is trimmed on its own before subtracting, so the result is whatever trimming
  // both ends leaves.
  return getTrimmedDuration(endDateUtc.time) - getTrimmedDuration(startDateUtc.time)
}

/**
 * Filter for car items with trouble conditions
 */
fun getCarsWithTroubleConditions(cars: List<CarItem>): List<CarItem> {
  val carsWithTroubleConditionsBeingReported = mutableListOf<CarItem>()
  cars.forEach {
    // A car is kept if any one of its three lists is non-empty. Input order is kept, the input
    // list is not changed, and an empty input gives an empty list.
    if (it.issuesList.isNotEmpty() || it.documentIssueItems.isNotEmpty() || it.maintenanceDueItems.isNotEmpty()) {
      carsWithTroubleConditionsBeingReported.add(it)
    }
  }
  return carsWithTroubleConditionsBeingReported
}
