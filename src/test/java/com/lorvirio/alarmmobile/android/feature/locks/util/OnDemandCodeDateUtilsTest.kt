package com.lorvirio.alarmmobile.android.feature.locks.util

import android.app.Application
import android.content.Context
import android.text.format.DateUtils
import org.robolectric.RuntimeEnvironment
import com.lorvirio.alarmmobile.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OnDemandCodeDateUtilsTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val start = 1_900_000_000_000L
    private val minute = DateUtils.MINUTE_IN_MILLIS
    private val hour = DateUtils.HOUR_IN_MILLIS

    // The locks screen always passes a gcd of one minute.
    private fun text(duration: Long, gcd: Long = minute) =
            OnDemandCodeDateUtils.getOnDemandCodeExpirationString(context, start, start + duration, gcd)

    @Test
    fun picksTheUnitOfTheRemainingTime() {
        assertEquals(context.getString(R.string.temporary_employee_access_expiration_minutes, 25),
                text(25 * minute))
        assertEquals(context.getString(R.string.temporary_employee_access_expiration_hours_and_minutes, 2, 30),
                text(2 * hour + 30 * minute))
        // Under a minute past the hour the minutes are dropped.
        assertEquals(context.getString(R.string.temporary_employee_access_expiration_hours, 3),
                text(3 * hour + 30_000))
        // Seconds only when the gcd is below a minute too; the seconds are truncated.
        assertEquals(context.getString(R.string.temporary_employee_access_expiration_seconds, 59),
                text(59_900, gcd = DateUtils.SECOND_IN_MILLIS))
    }

    @Test
    fun invalidRangesShowNothing() {
        // An end before the start, or a span beyond the cap, gives no text.
        assertEquals("", OnDemandCodeDateUtils.getOnDemandCodeExpirationString(context, start, start - 1, minute))
        assertEquals("", text(DateUtils.DAY_IN_MILLIS * 7 * 13 * 400 + 1))
    }
}
