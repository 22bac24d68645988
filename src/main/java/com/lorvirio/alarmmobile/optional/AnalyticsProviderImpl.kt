/*
 * Implements the analytics provider with methods that only write a log line and send nothing
 * anywhere; the session start message includes the visitor and account IDs, while the data maps
 * and event properties are never read.
 */
package com.lorvirio.alarmmobile.optional

import android.app.Application
import com.lorvirio.alarmmobile.analytics.provider.AnalyticsProvider
import com.lorvirio.alarmmobile.core.util.BaseLogger

object AnalyticsProviderImpl : AnalyticsProvider {
    override fun setup(app: Application, appKey: String) {
        BaseLogger.pd("Noop pendo setup")
    }

    override fun startSession(
        visitorId: String,
        accountId: String,
        visitorData: Map<String, Any>?,
        accountData: Map<String, Any>?
    ) {
        BaseLogger.pd("Noop pendo startSession $visitorId $accountId")
    }

    override fun endSession() {
        BaseLogger.pd("Noop pendo endSession")
    }

    override fun track(eventName: String, properties: Map<String, Any>?) {
        BaseLogger.pd("Noop pendo track $eventName")
    }
}
