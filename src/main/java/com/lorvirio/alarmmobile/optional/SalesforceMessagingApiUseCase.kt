/*
 * Holds chat state in one object. Business hours are always reported closed, and the chat flag
 * stays false because nothing here sets it. The other entry points have empty bodies, apart from
 * the next-slot calculation.
 */
package com.lorvirio.alarmmobile.optional

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.optional.salesforcemessaging.SalesForceSessionListener
import com.lorvirio.alarmmobile.android.feature.optional.salesforcemessaging.SalesforceMessagingBusinessHours
import java.time.LocalDate
import java.time.ZoneId
import java.util.concurrent.TimeUnit

object SalesforceMessagingApiUseCase {
    var isChatActive = false
        private set

    suspend fun isItBusinessHours(): Boolean {
        return false
    }

    fun invokeChat(context: Context) {

    }

    fun createConversation(conversationId: Int, loginName: String) {}

    /**
     * The chat's next slot: tomorrow from 9 AM to 5 PM on the phone's clock.
     */
    fun getSalesforceMessagingBusinessHours(): SalesforceMessagingBusinessHours? {
        // Whatever the time today, start is 9:00 tomorrow in the phone's zone. The end adds 8 ×
        // 3,600,000 = 28,800,000 ms, which reads 17:00 locally unless a clock change falls in
        // between.
        val start = LocalDate.now().plusDays(1).atTime(9, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        return SalesforceMessagingBusinessHours(start, start + TimeUnit.HOURS.toMillis(8))
    }

    fun addSessionListener(sessionListener: SalesForceSessionListener) {}

    fun clearInstance() {}
}
