/*
 * Cancellation token passed to the high-accuracy current-location request in
 * SafetyButtonLocationManager; it never reports a cancellation request.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.core.location

import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnTokenCanceledListener

/**
 * Cancellation token for location requests that is never cancelled.
 */
class LocationRequestCancellationToken : CancellationToken() {

    override fun isCancellationRequested(): Boolean = false

    /**
     * Returns the token of a new, separate source and does not keep the listener, so it is never
     * invoked.
     */
    override fun onCanceledRequested(listener: OnTokenCanceledListener): CancellationToken =
            CancellationTokenSource().token

}
