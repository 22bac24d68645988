package com.lorvirio.alarmmobile.analytics.provider

import android.app.Application

/***** ANALYTICS PROVIDER *************************************************************************/

/**
 * Interface for Analytics Providers
 */
interface AnalyticsProvider {

    /**
     * Setup method for adding the application to the Analytics Provider
     */
    fun setup(application: Application, appKey: String)

    /**
     * Track method for tracking actions/interactions
     * within the application
     */
    fun track(event: String, properties: Map<String, Any>?)

    /**
     * StartSession method for tracking when user lands on/enters the application.
     */
    fun startSession(
        visitorId: String,
        accountId: String,
        visitorData: Map<String, Any>?,
        accountData: Map<String, Any>?,
    )

    /**
     * EndSession method for tracking when user exits application.
     */
    fun endSession()
}
