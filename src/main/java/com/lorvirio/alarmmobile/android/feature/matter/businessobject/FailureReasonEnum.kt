/*
 * Named reasons a commissioning attempt can fail, such as timer expiry.
 */
package com.lorvirio.alarmmobile.android.feature.matter.businessobject

enum class FailureReasonEnum {
    NetworkFailure,
    NotStarted,
    TimerExpired,
    CancellationFailed,
    ValidationFailure,
    MaxControllers,
}
