/*
 * Declares an empty internal class with no members or behaviour.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates

internal class DoorbellDashboardCardDelegateExternalSyntheticApiModelOutline0
