package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm

import android.content.Context
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter

/**
 * Remembers which cancel/verify alarm events the user closed the dashboard card for. The card
 * presenter saves the event id when the card's close button is clicked; the dashboard card then
 * stays hidden for that event.
 */
class CancelVerifyAlarmPreferenceAdapter(context: Context) : BasePreferencesAdapter(
    context.getSharedPreferences(
        CANCEL_VERIFY_ALARM_SHARED_PREFERENCES,
        Context.MODE_PRIVATE
    )
) {

    /**
     * Stores the time the card was closed for the given event.
     */
    fun saveCancelVerifySettings(cancelVerifyAlarmEventId: Long) {
        putLong(getClosedKey(cancelVerifyAlarmEventId), System.currentTimeMillis())
    }

    /**
     * Returns the time the card was closed for the given event, or 0 when it never was.
     */
    fun getCancelVerifySettings(cancelVerifyAlarmEventId: Long): Long {
        return getLong(getClosedKey(cancelVerifyAlarmEventId), 0L)
    }

    private fun getClosedKey(cancelVerifyAlarmEventId: Long) = "$CANCEL_VERIFY_CARD_CLOSED$cancelVerifyAlarmEventId"

    companion object {
        private const val CANCEL_VERIFY_ALARM_SHARED_PREFERENCES = "CANCEL_VERIFY_ALARM_SHARED_PREFERENCES"
        private const val CANCEL_VERIFY_CARD_CLOSED = "CANCEL_VERIFY_CARD_CLOSED"
    }
}
