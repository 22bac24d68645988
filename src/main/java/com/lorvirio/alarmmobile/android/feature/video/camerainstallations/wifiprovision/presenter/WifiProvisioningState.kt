/*
 * These are the provisioning steps, and EnterWifiPasswordPresenterImpl treats a null state as not
 * started.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.presenter

enum class WifiProvisioningState {
    FETCHING_PROPERTIES,
    SCANNING_WIFI_NETWORKS,
    UI_UPDATED
}
