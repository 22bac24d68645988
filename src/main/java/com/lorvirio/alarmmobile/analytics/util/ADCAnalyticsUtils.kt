/*
 * Routes the app's analytics to an injected AnalyticsProvider. init stores the provider and runs
 * its setup with the application key from BuildConfig. onPermissionsUpdate then opens or closes a
 * visitor session, and the event, timed-event and feature helpers all funnel into logEvent. Events
 * reach the provider only while allowTracking is true, and only onPermissionsUpdate changes that
 * flag, so anything logged before the first permission update is not tracked. init must run before
 * any call that touches the provider, because analyticsProvider is lateinit. The network helpers
 * describe the current connection as localized strings.
 */
package com.lorvirio.alarmmobile.analytics.util

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.analytics.BuildConfig
import com.lorvirio.alarmmobile.analytics.R
import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature
import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsLocation
import com.lorvirio.alarmmobile.analytics.businessobject.ThirdPartyAnalyticsAuthStatusEnum
import com.lorvirio.alarmmobile.analytics.provider.AnalyticsProvider
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.network.Connectivity
import com.lorvirio.alarmmobile.logging.AlarmLogger
import com.lorvirio.alarmmobile.util.string.getStringFromObfuscated
import java.util.Date

/**
 * Utility for logging analytics events and sessions through the configured [AnalyticsProvider]
 */
object ADCAnalyticsUtils {

    /**
     * Starts false, so nothing is sent to the provider until onPermissionsUpdate sets it from
     * PendoConfig; shouldNotLogPendoEvents reads it on every gated call.
     */
    private var allowTracking: Boolean = false

    /**
     * Set by init; a provider call made before init throws UninitializedPropertyAccessException,
     * and that includes endSession, which has no gate.
     */
    private lateinit var analyticsProvider: AnalyticsProvider

    @JvmStatic
    fun init(application: Application, provider: AnalyticsProvider) {
        analyticsProvider = provider
        // Skipping to initiate Pendo
        if (shouldNotInitPendo()) {
            BaseLogger.i("Skipping to initiate analytics as shouldNotInitPendo() is TRUE")
        } else {
            BaseLogger.i("Initiating analytics provider.")
            analyticsProvider.setup(application, getStringFromObfuscated(BuildConfig.PENDO_ANDROID_APPLICATION_KEY))
        }
    }

    /**
     * Gate for every provider call except setup and endSession: a call passes only when the init
     * switch is off and allowTracking is true.
     */
    private fun shouldNotLogPendoEvents(): Boolean {
        return shouldNotInitPendo() || !allowTracking
    }

    /**
     * Starts true and changes only through setDisableForLocation, since the setter is private.
     */
    @JvmStatic
    var shouldDisableForLocation: Boolean = true
        private set

    /**
     * Builds the visitor metadata for startSession with mixed-case keys as written; for example,
     * loginId 7 gives LOGIN_ID=7 next to customerId, state and country.
     */
    private fun buildPendoMetadataHashMap(
        loginId: Int,
        customerId: String,
        state: String,
        country: String
    ): HashMap<String, Any> {
        val pendoDataMap = HashMap<String, Any>()
        pendoDataMap["LOGIN_ID"] = loginId
        pendoDataMap["customerId"] = customerId
        pendoDataMap["state"] = state
        pendoDataMap["country"] = country
        return pendoDataMap
    }

    /**
     * Stores the flag first so that startSession's gate sees the new value. True opens a session
     * with visitor metadata only, leaving account metadata null; false ends the current session.
     */
    fun onPermissionsUpdate(pendoConfig: PendoConfig) {
        allowTracking = pendoConfig.allowAnalyticsTracking
        BaseLogger.i("onPermissionsUpdate is triggered and allowAnalyticsTracking is $allowTracking")
        if (allowTracking) {
            startSession(
                pendoConfig.visitorId,
                pendoConfig.accountId,
                buildPendoMetadataHashMap(
                    pendoConfig.loginId,
                    pendoConfig.customerId,
                    pendoConfig.unitAddressState,
                    pendoConfig.unitAddressCountry
                )
            )
        } else {
            endSession()
        }
    }

    /**
     * Both metadata maps default to null and are passed to the provider unchanged; when gated, the
     * provider is not called at all.
     */
    private fun startSession(
        visitorId: String,
        accountId: String,
        visitorMetaDataMap: HashMap<String, Any>? = null,
        accountMetaDataMap: HashMap<String, Any>? = null
    ) {
        if (shouldNotLogPendoEvents()) return

        analyticsProvider.startSession(
            visitorId,
            accountId,
            visitorMetaDataMap,
            accountMetaDataMap
        )
    }

    /**
     * Not gated, so it reaches the provider even with tracking off; onPermissionsUpdate depends on
     * this to close a session after tracking is withdrawn.
     */
    fun endSession() {
        analyticsProvider.endSession()
    }

    /**
     * Joins entries as key,value pairs separated by semicolons, in the map's iteration order. For
     * example, {Feature=Arm, Location=Menu} gives "Feature,Arm;Location,Menu", and a null or empty
     * map gives an empty string.
     */
    private fun <T, U> buildKeyValueString(parameters: Map<T, U>?): String {
        val stringBuilder = StringBuilder()

        if (parameters != null) {
            for ((count, entry) in parameters.entries.withIndex()) {
                val key = entry.key
                val value = entry.value

                stringBuilder.append(key)
                stringBuilder.append(",")
                stringBuilder.append(value)

                // The index check skips the separator after the last entry, so the result has no
                // trailing semicolon.
                if (count != parameters.size - 1) {
                    stringBuilder.append(";")
                }
            }
        }

        return stringBuilder.toString()
    }

    /**
     * Writes to the app log through AlarmLogger whether or not tracking is allowed, producing text
     * such as "Event: Open X | params=Feature,X;Location,Menu".
     */
    private fun dropBreadCrumb(eventName: String, parameters: Map<String, Any>?) {
        val analyticsMsg = String.format("Event: %s | params=%s",
                                         eventName,
                                         buildKeyValueString(parameters))
        AlarmLogger.dropBreadCrumb(analyticsMsg)
    }

    /**
     * Track a simple event with no parameters
     *
     * @param eventName name of event to be tracked
     */
    @JvmStatic
    fun logEvent(eventName: String) {
        // Unlike the two-argument overload, this one drops no breadcrumb and passes null
        // parameters to the provider.
        if (shouldNotLogPendoEvents()) return

        analyticsProvider.track(eventName, null)
    }

    /**
     * The breadcrumb is written before the gate, so the event is always logged locally even when
     * the provider receives nothing.
     */
    @JvmStatic
    fun logEvent(eventName: String, parameters: Map<String, Any>?) {
        // Our logging
        dropBreadCrumb(eventName, parameters)

        if (shouldNotLogPendoEvents()) return

        analyticsProvider.track(eventName, parameters)
    }

    /**
     * Checks transports in the order Wi-Fi, cellular, Ethernet, so a network that has both Wi-Fi
     * and cellular reports Wi-Fi. Null capabilities return the not-connected string. Cellular
     * appends an underscore and a generation string, for example the cellular string + "_" + the
     * LTE string.
     */
    @JvmStatic
    fun getNetworkType(context: Context): String {
        val connectivity = Connectivity.getNetworkCapabilities(context.applicationContext)
                ?: return context.getString(R.string.not_connected)

        return when {
            connectivity.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> context.getString(R.string.wifi)
            connectivity.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> context.getString(R.string.cellular) + "_" + getCellularNetworkType(
                    context
            )
            connectivity.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> context.getString(R.string.ethernet)
            else -> context.getString(R.string.unknown_network)
        }
    }

    /**
     * Needs READ_PHONE_STATE to read dataNetworkType. Without that permission it logs and returns
     * the no-permission string, which getNetworkType still appends after the cellular prefix.
     */
    private fun getCellularNetworkType(context: Context): String {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val dataNetworkType = telephonyManager.dataNetworkType
            return when (dataNetworkType) {
                /**
                 * 2G
                 */
                TelephonyManager.NETWORK_TYPE_GPRS -> context.getString(R.string.cellular_2g)
                TelephonyManager.NETWORK_TYPE_EDGE -> context.getString(R.string.cellular_2g)
                /**
                 * 3G
                 */
                TelephonyManager.NETWORK_TYPE_UMTS -> context.getString(R.string.cellular_3g)
                TelephonyManager.NETWORK_TYPE_HSPA -> context.getString(R.string.cellular_3g)
                /**
                 * 3.5G
                 */
                TelephonyManager.NETWORK_TYPE_HSPAP -> context.getString(R.string.cellular_3g)
                /**
                 * 4G
                 */
                TelephonyManager.NETWORK_TYPE_LTE -> context.getString(R.string.cellular_lte)
                /**
                 * 5G
                 */
                TelephonyManager.NETWORK_TYPE_NR -> context.getString(R.string.cellular_5g)

                else -> context.getString(R.string.unknown_network)
            }
        }
        BaseLogger.i("getCellularNetworkType: READ_PHONE_STATE permission is not granted.")
        return context.getString(R.string.no_permission)
    }

    /**
     * Records the start as its own event named with " START_T", for example "Pull to Refresh
     * START_T". It carries the feature, location, network type and start time formatted with
     * BaseDateUtils.GMT_DATE_FORMAT.
     */
    @JvmStatic
    fun startTimeEventWithName(eventName: String, featureName: String, location: String, context: Context) {
        val parameters = hashMapOf(
            "Feature" to featureName,
            "Location" to location,
            "NetworkType" to getNetworkType(context),
            "StartTime" to BaseDateUtils.GMT_DATE_FORMAT.format(Date()),
        )

        logEvent("$eventName START_T", parameters)
    }

    @JvmStatic
    fun startTimeEventFeatureScreenRefresh(featureName: String, context: Context) {
        startTimeEventWithName("Pull to Refresh", featureName, "Feature Screen", context)
    }

    /**
     * EndTime is inserted first and the additional entries are put after it, so an
     * additionalParameters entry keyed EndTime replaces the generated time.
     */
    @JvmStatic
    fun endTimeEventWithName(eventName: String, additionalParameters: HashMap<String, String>?) {
        val parameters = hashMapOf(
            "EndTime" to BaseDateUtils.GMT_DATE_FORMAT.format(Date())
        )
        additionalParameters?.let {
            parameters.putAll(it)
        }

        logEvent("$eventName END_T", parameters)
    }

    /**
     * Uses the same base name as startTimeEventFeatureScreenRefresh, so the two events read "Pull
     * to Refresh START_T" and "Pull to Refresh END_T".
     */
    @JvmStatic
    fun endTimeEventRefresh() {
        endTimedEvent("Pull to Refresh")
    }

    @JvmStatic
    fun endTimedEvent(eventName: String) {
        endTimedEvent(eventName, null)
    }

    @JvmStatic
    fun endTimedEvent(eventName: String, additionalParameters: HashMap<String, String>?) {
        endTimeEventWithName(eventName, additionalParameters)
    }

    @JvmStatic
    fun setDisableForLocation(authStatus: ThirdPartyAnalyticsAuthStatusEnum) {
        // IS_DISABLED_BY_LOCATION and DISABLED_DUE_TO_NULL_OR_ERROR set true; any other status
        // sets false.
        shouldDisableForLocation = when (authStatus) {
            ThirdPartyAnalyticsAuthStatusEnum.IS_DISABLED_BY_LOCATION -> true
            ThirdPartyAnalyticsAuthStatusEnum.DISABLED_DUE_TO_NULL_OR_ERROR -> true
            else -> false
        }
    }

    /**
     * Log feature event with external name whether from endpoint returns
     * to replace (enum) feature and location here
     *
     * @param featureName name of the feature
     * @param externalLocationName name from endpoint is provided and used, if null then don't log
     * @param eventName event name to be used
     */
    @Deprecated("This method has been deprecated. Use ADCAnalytics.logFeatureEvent instead.")
    @JvmStatic
    fun feature(featureName: String, externalLocationName: String?, eventName: String) {
        externalLocationName ?: return
        logEvent(eventName, getParametersMap(featureName, externalLocationName))
    }

    /**
     * Log feature event with external name whether from endpoint returns
     * and supports additional dynamic parameters
     * to replace (enum) feature and location here
     *
     * @param featureName name of the feature
     * @param externalLocationName name from endpoint is provided and used, if null then don't log
     * @param eventName event name to be used
     * @param additionalParameters hashmap of additional pendo parameters to be used
     */
    @Deprecated("This method has been deprecated. Use ADCAnalytics.logFeatureEvent instead.")
    @JvmStatic
    fun feature(featureName: String,
                externalLocationName: String?,
                eventName: String,
                additionalParameters: HashMap<String, String>) {
        externalLocationName ?: return
        val parameterMap = getParametersMap(featureName, externalLocationName)
        // The extra entries are added after Feature and Location, so extra entries with those keys
        // override them.
        parameterMap.putAll(additionalParameters)
        logEvent(eventName, parameterMap)
    }

    /**
     * Log feature event with internal name from enum
     *
     * @param featureName name of feature whether from endpoint or enum
     * @param eventName event name to be used
     */
    @Deprecated("This method has been deprecated. Use ADCAnalytics.logFeatureEvent instead.")
    @JvmStatic
    fun feature(featureName: String, eventName: String = "Open $featureName") {
        // Location is fixed at Menu; with the default name, featureName X logs the event "Open X".
        logEvent(eventName, getParametersMap(featureName, "Menu"))
    }

    @JvmStatic
    fun logFeatureEvent(analyticsFeature: AnalyticsFeature, analyticsLocation: AnalyticsLocation, eventName: String) {
        logEvent(eventName, getParametersMap(analyticsFeature.featureName, analyticsLocation.locationName))
    }

    @JvmStatic
    fun logFeatureEvent(analyticsFeature: AnalyticsFeature, eventName: String) {
        logEvent(eventName, getParametersMap(analyticsFeature.featureName, "Menu"))
    }

    /**
     * Returns a new mutable HashMap on each call, which lets feature add extra entries without
     * affecting any other event.
     */
    private fun getParametersMap(feature: String, location: String): HashMap<String, String> = hashMapOf(
        "Feature" to feature,
        "Location" to location
    )

    /**
     * Input to onPermissionsUpdate: visitorId and accountId go to startSession, while loginId,
     * customerId and the unit address state and country become visitor metadata.
     */
    data class PendoConfig(
        val allowAnalyticsTracking: Boolean,
        val visitorId: String,
        val accountId: String,
        val customerId: String,
        val unitAddressState: String,
        val unitAddressCountry: String,
        val loginId: Int
    )
    /**
     * Returns false as written, so init always calls setup and the logging gate depends on
     * allowTracking alone.
     */
    private fun shouldNotInitPendo(): Boolean = false
}
