package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject

/**
 * This is used in [NonIncrementalBaaResponseDelegate].
 */
data class BaaCardInfo(val overlay: BaaOverlayType?, val timestamp: String?)
