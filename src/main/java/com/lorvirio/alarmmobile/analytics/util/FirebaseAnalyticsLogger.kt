package com.lorvirio.alarmmobile.analytics.util

import android.content.Context
import com.lorvirio.alarmmobile.analytics.preferences.FirebaseAnalyticsPreferencesAdapter
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase

/**
 * Both fields stay null unless init enables Firebase. Because isFirebaseAnalyticsEnabled returns
 * false, every log call here does nothing.
 */
object FirebaseAnalyticsLogger {
    private var firebaseAnalyticsPreferencesAdapter: FirebaseAnalyticsPreferencesAdapter? = null
    private var firebaseAnalytics: FirebaseAnalytics? = null

    fun logFeatureEvent(
        eventName: String,
        additionalParameters: Map<String, String>
    ) {
        if (shouldLogFirebaseEvents()) {
            firebaseAnalytics?.logEvent(eventName) {
                additionalParameters.forEach { (key, value) ->
                    param(key, value)
                }
            }
        }
    }

    /** Log event with name and location
     *
     * @param eventName Name of the event
     * @param location Current location name
     */
    fun logEvent(eventName: String, location: String) {
        if (shouldLogFirebaseEvents()) {
            firebaseAnalytics?.logEvent(eventName) {
                param("location", location)
                // Milliseconds since the epoch, taken from the device clock.
                param("time", System.currentTimeMillis())
                param("server_name", getServerName())
            }
        }
    }

    private fun getServerName() = "PRODUCTION"

    /**
     * Check if firebase analytics is enabled
     *
     * @return always false
     */
    fun isFirebaseAnalyticsEnabled() = false

    /**
     * Init Firebase (only if enabled)
     * Initialize two objects, firebase analytics and adapter
     *
     * @param context context
     */
    fun init(context: Context) {
        // When this check fails, both fields stay null, and shouldLogFirebaseEvents then returns
        // false.
        if (isFirebaseAnalyticsEnabled()) {
            firebaseAnalytics = Firebase.analytics
            firebaseAnalyticsPreferencesAdapter = FirebaseAnalyticsPreferencesAdapter(context)
        }
    }

    /**
     * Check if firebase events should be logged or not based on setting
     *
     */
    private fun shouldLogFirebaseEvents(): Boolean {
        // A null adapter means Firebase was never initialised, which is treated as logging
        // disabled.
        return firebaseAnalyticsPreferencesAdapter?.isInAppAnalyticsEnabled() ?: false
    }
}
