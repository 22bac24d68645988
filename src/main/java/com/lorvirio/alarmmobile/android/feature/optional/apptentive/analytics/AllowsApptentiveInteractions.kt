package com.lorvirio.alarmmobile.android.feature.optional.apptentive.analytics

/**
 * Marks an activity on which Apptentive interactions may be shown. The analytics manager records
 * whether the current activity carries it.
 */
interface AllowsApptentiveInteractions
