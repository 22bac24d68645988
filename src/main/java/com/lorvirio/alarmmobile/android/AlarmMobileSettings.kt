/*
 * Builds the app's server URLs and reports which debug server is selected. Every URL getter and
 * environment check works out the base URL again on each access by reading the current Environment
 * setting, so a changed setting takes effect on the next call; nothing is cached here. URL getters
 * add BuildConfig path values, converted by a string helper, to that base. allowedCustomHostNames
 * combines the environment checks with the micro API override flags to build a list of allowed
 * hosts.
 */
package com.lorvirio.alarmmobile.android

import com.lorvirio.alarmmobile.android.feature.developerscreen.debug.DebugFeatureFlags
import com.lorvirio.alarmmobile.android.feature.developerscreen.debug.endpoints.EndpointUtils
import com.lorvirio.alarmmobile.android.feature.developerscreen.debug.endpoints.Endpoints
import com.lorvirio.alarmmobile.android.feature.developerscreen.debug.endpoints.SelectedEndpoint
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.util.string.getStringFromObfuscated
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first

/**
 * Static URL and server-selection settings. Every derived URL starts from the base URL: the server
 * chosen in the "Environment" setting (SelectedEndpoint) when one is set, else the "Production"
 * entry of the endpoints map.
 */
object AlarmMobileSettings {

    /**
     * Chosen once, when the object is first loaded: the Amazon store listing on Kindle devices,
     * otherwise the Google Play listing.
     */
    val appStoreURL: String = if (BaseVersionUtils.isKindle) {
        "https://www.amazon.com/gp/mas/dl/android?p=com.lorvirio.alarmmobile.android.safetouch"
    } else {
        "https://play.google.com/store/apps/details?id=com.lorvirio.alarmmobile.android.safetouch"
    }


    /**
     * Blocks the calling thread until the SelectedEndpoint flow emits its first value. It does
     * this on every read, and baseUrl and every URL getter read it.
     */
    private val debugSetting: String
        get() = runBlocking { SelectedEndpoint.value.first() }

    /**
     * A non-empty "Environment" setting names an entry of the endpoints map or is a URL itself.
     * Falls back to an empty string when the map has no "Production" entry, so derived URLs then
     * hold only their path parts.
     */
    private val baseUrl: String
        get() {
            // Example: an empty setting makes takeIf give null, which skips the lookup and uses
            // the Production entry. A non-empty setting whose lookup returns null also falls back
            // to Production.
            val url: String? = debugSetting.takeIf { it.isNotEmpty() }?.let { EndpointUtils.getBaseUrlFromDebugSetting(it) }
                ?: Endpoints.endpointsMap["Production"]

            return url ?: ""
        }

    /**
     * The debugUses environment checks compare against this map, while the Production fallback in
     * baseUrl reads Endpoints.endpointsMap directly.
     */
    private val endpointsMap = Endpoints.endpointsMap

    @JvmStatic
    fun debugUsesCustomServer(): Boolean {
        return false
    }

    /**
     * Joins the base URL, the servlet path and the about subpath. serverUrl and
     * imageSensorFrameEndpoint follow the same three-part pattern with their own subpaths.
     */
    @JvmStatic
    val aboutUrl: String
        get() = baseUrl + getStringFromObfuscated(BuildConfig.SERVLET_PATH) + getStringFromObfuscated(
            BuildConfig.ABOUT_SERVLET_SUBPATH
        )

    @JvmStatic
    val clsUrl: String
        get() {
            var clsUrl = ""
            if (clsUrl.isEmpty()) {
                clsUrl = baseUrl + getStringFromObfuscated(BuildConfig.CLS_PATH)
            }
            return clsUrl
        }

    @JvmStatic
    val loginHelpUrl: String
        get() {
            return if (StringUtils.isNullOrEmpty("https://www.mobile-portal.example/MobileWebViews/ForgotLogin.aspx?AppType=")) {
                val format: String = baseUrl + getStringFromObfuscated(BuildConfig.LOGIN_HELP_PATH)
                String.format(format, 68) + "&abn=1905"
            } else {
                "https://www.mobile-portal.example/MobileWebViews/ForgotLogin.aspx?AppType=68" + "&abn=" + "1905"
            }
        }

    @JvmStatic
    fun debugUsesDevServer(): Boolean {
        return debugUsesServerForEnvironment(Endpoints.ENV_DEV)
    }

    @JvmStatic
    fun debugUsesLocalServer(): Boolean {
        // True when the base URL equals the local environment entry, is the loopback address on
        // port 8080, or starts with the plain "http:" scheme. A base starting with "https" gives
        // "https" from substring(0, 5), so it does not match the last test.
        return (debugUsesServerForEnvironment(Endpoints.ENV_LOCAL)
                || baseUrl == "http://127.0.0.1:8080"
                || baseUrl.substring(0, 5) == "http:"
                )
    }

    @JvmStatic
    fun debugUsesTestServer(): Boolean {
        return debugUsesServerForEnvironment(Endpoints.ENV_TEST)
    }

    /**
     * Exact string comparison, so a base URL that differs from the map entry only by a trailing
     * slash or letter case does not match. A missing entry gives null, which never equals the base
     * URL.
     */
    private fun debugUsesServerForEnvironment(environment: String): Boolean {
        return baseUrl == endpointsMap[environment]
    }

    @JvmStatic
    fun debugUsesTempTestServer(): Boolean {
        return EndpointUtils.debugUsesTempTestServer()
    }

    @JvmStatic
    fun allowedCustomHostNames(): Set<String> {
        // Returns no hosts unless the custom server, the Phoenix environment or the micro API
        // endpoint override is active.
        if (!debugUsesCustomServer() && !debugUsesServerForEnvironment("Phoenix") && !DebugFeatureFlags.microApiEnumPreferences.overrideMicroApiEndpoints) {
            return emptySet()
        }
        val allowedHosts = HashSet<String>()
        // Takes the host from the raw Environment setting through EndpointUtils rather than from
        // baseUrl, so the Production fallback in baseUrl does not apply here.
        val baseUrl = EndpointUtils.getBaseUrlFromDebugSetting(debugSetting)
        val baseHost = StringUtils.stripHttpSchemeFromUrl(baseUrl)
        // A null or empty host is skipped, and the !! on the next line depends on this check.
        if (!StringUtils.isNullOrEmpty(baseHost)) {
            allowedHosts.add(baseHost!!)
        }
        // Hosts of overridden endpoints are added always on the dev server, and on a local server
        // only when overrides are on. The HashSet drops duplicates, such as an override that
        // points at the base host.
        if (debugUsesDevServer() || (debugUsesLocalServer() && DebugFeatureFlags.microApiEnumPreferences.overrideMicroApiEndpoints)) {
            for (url in DebugFeatureFlags.microApiEnumPreferences.allOverriddenEndpoints()) {
                allowedHosts.add(StringUtils.stripHttpSchemeFromUrl(url))
            }
        }
        return allowedHosts
    }

    @JvmStatic
    val serverUrl: String
        get() = baseUrl + getStringFromObfuscated(BuildConfig.SERVLET_PATH) + getStringFromObfuscated(
            BuildConfig.SUBMIT_SERVLET_SUBPATH
        )

    val imageSensorFrameEndpoint: String
        get() = baseUrl + getStringFromObfuscated(BuildConfig.SERVLET_PATH) + getStringFromObfuscated(
            BuildConfig.IMAGE_SENSOR_FRAME_SERVLET_SUBPATH
        )
}
