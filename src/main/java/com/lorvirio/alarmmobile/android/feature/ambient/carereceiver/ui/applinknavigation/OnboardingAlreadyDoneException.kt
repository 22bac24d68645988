/*
 * Cancels onboarding link handling when setup is already done; logged only.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.applinknavigation

import java.util.concurrent.CancellationException

class OnboardingAlreadyDoneException : CancellationException()
