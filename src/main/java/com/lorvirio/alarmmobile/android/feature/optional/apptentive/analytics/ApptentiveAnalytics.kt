/*
 * Analytics logger type that, when logged, engages its fixed event name through the Apptentive
 * client, which defaults to ApptentiveClientImpl.
 */
package com.lorvirio.alarmmobile.android.feature.optional.apptentive.analytics

import android.content.Context

import com.lorvirio.alarmmobile.android.feature.optional.apptentive.ApptentiveClient
import com.lorvirio.alarmmobile.android.util.compositelogger.CompositeAnalyticsLogger
import com.lorvirio.alarmmobile.optional.ApptentiveClientImpl

/**
 * The context may be null; it is passed to engage unchanged.
 */
open class ApptentiveAnalytics(
    private val context: Context?,
    private val event: String,
    private val apptentiveClient: ApptentiveClient = ApptentiveClientImpl,
) : CompositeAnalyticsLogger.AnalyticsType {
    override fun log() {
        apptentiveClient.engage(context, event)
    }
}
