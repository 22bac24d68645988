/*
 * Instance wrapper that passes each date query to static helpers in AlarmDateUtils, BaseDateUtils
 * and the platform DateUtils, adding no logic but an empty-string check.
 */
package com.lorvirio.alarmmobile.android.util;

import android.content.Context;
import android.text.format.DateUtils;

import com.lorvirio.alarmmobile.core.util.BaseDateUtils;
import com.lorvirio.alarmmobile.core.util.StringUtils;

import java.util.Date;

/**
 * An adapter for interfacing with {@link com.lorvirio.alarmmobile.android.util.AlarmDateUtils} and other
 * simple utility classes
 */
public class DateHelper {

	public String getHistoryTimeFormatted(Context iContext, long iUnixTime) {
		return AlarmDateUtils.getHistoryTimeFormatted(iContext, iUnixTime);
	}

	public String getDateFormat(Context iContext, long iUnixTime) {
		return AlarmDateUtils.getDateFormat(iContext, iUnixTime);
	}
	
	public boolean isToday(long iUnixTime) {
		return DateUtils.isToday(iUnixTime);
	}

	/**
	 * The zone offset and DST offset are passed through unchanged.
	 */
	public double getPercentageOfDay(long iUnixTime, long offset, long dstOffset){
		return AlarmDateUtils.getPercentageOfPassedInterval(iUnixTime, offset, dstOffset);
	}

	public long getCurrentUTCTime() {
		// Current UTC time as epoch milliseconds.
		return BaseDateUtils.getCurrentTimeUtc().getTime();
	}

	public Date getDateFromString(String iUtcDateTime) {
		return BaseDateUtils.parseGmtXmlDate(iUtcDateTime);
	}

	public Date getDateFromStringOrNull(String iUtcDateTime) {
		// Null or empty input returns null without parsing; any other string is parsed just as
		// getDateFromString parses it.
		if (!StringUtils.isNullOrEmpty(iUtcDateTime)) {
			return BaseDateUtils.parseGmtXmlDate(iUtcDateTime);
		}
		return null;
	}
}
