/*
 * Production config whose iQ Router support flag is fixed to true.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.permission

object SupportIQRouterConfigImpl : SupportIQRouterConfig {
    override val supportIQRouter = true
}
