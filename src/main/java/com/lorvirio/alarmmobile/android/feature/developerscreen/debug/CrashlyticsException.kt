package com.lorvirio.alarmmobile.android.feature.developerscreen.debug

/**
 * Toss one of these to test for exceptions showing up in Crashlytics.
 */
class CrashlyticsException : Exception()
