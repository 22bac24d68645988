package com.lorvirio.alarmmobile.optional

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.optional.salesforcemessaging.SalesForceSessionListener
import com.lorvirio.alarmmobile.android.feature.optional.salesforcemessaging.SalesforceMessagingBusinessHours

object SalesforceMessagingApiUseCase {
    /**
     * Only this object can set it, and no member here changes it, so it stays false.
     */
    var isChatActive = false
        private set

    /**
     * Always returns false without suspending.
     */
    suspend fun isItBusinessHours(): Boolean {
        return false
    }

    fun invokeChat(context: Context) {

    }

    fun createConversation(conversationId: Int, loginName: String) {}

    fun getSalesforceMessagingBusinessHours(): SalesforceMessagingBusinessHours? = null

    fun addSessionListener(sessionListener: SalesForceSessionListener) {}

    fun clearInstance() {}
}
