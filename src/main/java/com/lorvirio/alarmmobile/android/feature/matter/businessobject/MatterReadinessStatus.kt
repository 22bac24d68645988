/*
 * Names three readiness states, with no values or behavior attached.
 */
package com.lorvirio.alarmmobile.android.feature.matter.businessobject

enum class MatterReadinessStatus {
    ServicePlanNotAllowed,
    FabricNotInitialized,
    WaitForIpAddress
}
