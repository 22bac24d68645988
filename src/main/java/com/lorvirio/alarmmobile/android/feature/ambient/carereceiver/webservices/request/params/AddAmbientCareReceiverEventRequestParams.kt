/*
 * Carries one care receiver event report as plain values: customer and care receiver ids, location
 * with accuracy, step count with a no-recent-steps flag, battery state and level, feeling status,
 * and a trigger code, most paired with their own date string.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request.params

data class AddAmbientCareReceiverEventRequestParams(
        val customerId: Int,
        val careReceiverId: Int,
        val eventsDate: String,
        val latitude: Double,
        val longitude: Double,
        val locationAccuracy: Double,
        val locationDate: String,
        val steps: Int,
        val stepsDate: String,
        val noRecentSteps: Boolean,
        val batteryState: Int,
        val batteryLevel: Int,
        val batteryDate: String,
        val feelingStatus: Int,
        val feelingDate: String,
        val trigger: Int
)
