/*
 * Holds the location sharing screen's display state in one immutable value: loading, the geo
 * services toggle, the device name with its sync warning and button state, per-feature permissions
 * and issue flags.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.presenter

import com.lorvirio.alarmmobile.android.feature.geoservices.util.locationsharingfeatures.LocationSharingFeature
import com.lorvirio.alarmmobile.commonui.compose.component.Button
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * Defaults describe an idle screen: not loading, toggle unchecked but enabled, no device name or
 * warning, an empty permission list and every issue flag off.
 */
data class LocationState(
    val isLoading: Boolean = false,
    val isGeoServicesChecked: Boolean = false,
    val isGeoServicesToggleEnabled: Boolean = true,
    val deviceName: String? = null,
    val isStopTrackingEnabled: Boolean = false,
    val isLocationIssuesEnabled: Boolean = false,
    val featurePermissions: ImmutableList<LocationSharingFeature> = persistentListOf(),
    val deviceNameSyncWarning: String? = null,
    val deviceSyncButtonState: Button.State = Button.State.Default,
    val isGeoFencingIssueEnabled: Boolean = false,
    val isPushNotificationIssueEnabled: Boolean = false
)
