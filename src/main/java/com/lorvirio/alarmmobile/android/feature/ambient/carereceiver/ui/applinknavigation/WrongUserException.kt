/*
 * Cancels onboarding link handling when the link's login isn't the current user's.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.applinknavigation

import java.util.concurrent.CancellationException

class WrongUserException : CancellationException()
