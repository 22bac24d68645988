/*
 * Cancels onboarding link handling when participant permission is missing; shows the error.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.applinknavigation

import java.util.concurrent.CancellationException

class PermissionDeniedException : CancellationException()
