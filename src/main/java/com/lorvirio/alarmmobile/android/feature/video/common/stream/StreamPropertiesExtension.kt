package com.lorvirio.alarmmobile.android.feature.video.common.stream

import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import java.util.Calendar
import java.util.Date

fun getTokenDurationSeconds(
    proxyTokenExpirationTimeUtc: String,
    currentTimeUtc: Date = BaseDateUtils.getCurrentTimeUtc()
): Long {
    val tokenExpirationDate = BaseDateUtils.parseGmtXmlDate(proxyTokenExpirationTimeUtc)
    // Whole seconds, truncated toward zero, and negative once expired. For example, 90,500 ms left
    // gives 90.
    return (tokenExpirationDate.time - currentTimeUtc.time) / 1000
}

/**
 * Helper getter to determine if token should be refreshed.
 *
 * We will query proxy 5 min before expiration of token.
 * @return True if current time is past 5 minutes before the expiration time of token, false otherwise
 */
fun String.shouldRefreshStreamProxyToken(
    currentTimeUtc: Date = BaseDateUtils.getCurrentTimeUtc()
): Boolean {
    val tokenExpirationDate = BaseDateUtils.parseGmtXmlDate(this)
    // Five-minute margin. With expiry at 10:00 this returns true only once the current time is
    // after 09:55.
    val updatedTokenExpirationDate = BaseDateUtils.addDate(
        tokenExpirationDate,
        Calendar.MINUTE,
        -5
    )

    return BaseDateUtils.isDateABeforeDateB(
        updatedTokenExpirationDate, currentTimeUtc
    )
}
