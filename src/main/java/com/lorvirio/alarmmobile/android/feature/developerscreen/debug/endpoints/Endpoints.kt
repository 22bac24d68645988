/*
 * Holds the named server base URLs that EndpointUtils looks up by label.
 */
package com.lorvirio.alarmmobile.android.feature.developerscreen.debug.endpoints

import com.lorvirio.alarmmobile.android.BuildConfig
import net.java.truelicense.obfuscate.ObfuscatedString

internal object Endpoints {
    const val ENV_TEST = ""
    const val ENV_DEV = ""
    const val ENV_LOCAL = ""
    const val ENV_CUSTOM = ""

    val endpointsMap: Map<String, String> = linkedMapOf(
        "Production" to "https://" + ObfuscatedString(BuildConfig.OBFUSCATED_ENDPOINT_URL),
        "Phoenix" to "https://" + ObfuscatedString(BuildConfig.PHOENIX_SERVER_URL),
    )
}
