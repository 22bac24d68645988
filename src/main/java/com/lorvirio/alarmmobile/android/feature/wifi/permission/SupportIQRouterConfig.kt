/*
 * Declares the single flag that controls whether iQ Router Wi-Fi features are available.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.permission

interface SupportIQRouterConfig {
    val supportIQRouter: Boolean
}
