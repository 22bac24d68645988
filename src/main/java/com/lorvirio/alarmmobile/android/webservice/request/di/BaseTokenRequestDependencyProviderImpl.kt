/*
 * Fills a TokenRequest with the post data that every token request shares, and hands out the app's
 * build config helper. Because this is an object, one instance and its private
 * BuildConfigHelperProviderImpl are shared by all callers. Each call writes a fixed set of keys.
 * DeviceFlavor and a block of seven device keys are added only when their source values exist.
 */
package com.lorvirio.alarmmobile.android.webservice.request.di

import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.android.util.VersionUtils
import com.lorvirio.alarmmobile.api.AppInstanceHolder
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.core.util.BuildConfigHelper
import com.lorvirio.alarmmobile.core.util.BuildConfigHelperProvider
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.core.webservice.request.TokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.request.di.BaseTokenRequestDependencyProvider

/**
 * Dependency provider implementation for BaseTokenRequest
 */
object BaseTokenRequestDependencyProviderImpl : BaseTokenRequestDependencyProvider, BuildConfigHelperProvider {

    /**
     * Delegate behind provideBuildConfigHelper, created once along with the object.
     */
    private val buildConfigHelperProvider = BuildConfigHelperProviderImpl()

    /**
     * Adds the common post data to the given tokenRequest
     */
    override fun provideTokenRequestPostData(customerId: Int, tokenRequest: TokenRequest, forceServerError: Boolean) {

        // A new holder is built on each call; its appInstance supplies the context and session
        // adapter used below.
        val appInstance = AppInstanceHolder().appInstance

        // Every value is passed as a string, so the Int id goes in decimal form: 42 becomes "42".
        tokenRequest.setBaseTokenRequestPostData("CustomerId", customerId.toString())
        tokenRequest.setBaseTokenRequestPostData("TwoFactorId", VersionUtils.getTfaUid(appInstance))
        tokenRequest.setBaseTokenRequestPostData("UseNewSessionManager", "true")
        tokenRequest.setBaseTokenRequestPostData("ForceServerError", false.toString())
        tokenRequest.setBaseTokenRequestPostData("MobileDeviceUid", VersionUtils.getDeviceUid(appInstance))
        tokenRequest.setBaseTokenRequestPostData("ApplicationBuildNumber", "1905")
        tokenRequest.setBaseTokenRequestPostData("Haiku", VersionUtils.getHaiku())
        // The Boolean from Utils.isAlarmModeEnabled is sent as the text "true" or "false".
        tokenRequest.setBaseTokenRequestPostData("IncludeAlarmModeEventsFilter", Utils.isAlarmModeEnabled().toString())

        val deviceFlavorEnum = VersionUtils.getDeviceFlavorEnum(appInstance.context)
        // When no flavor enum is found, DeviceFlavor is left out entirely rather than sent empty.
        deviceFlavorEnum?.let {
            tokenRequest.setBaseTokenRequestPostData("DeviceFlavor", deviceFlavorEnum.value)
        }

        val seamlessLoginToken = appInstance.sessionInfoAdapter.getSeamlessLoginToken()
        // A null or empty token skips this whole block, so these seven keys are sent together or
        // not at all.
        if (!seamlessLoginToken.isNullOrEmpty()) {
            tokenRequest.setBaseTokenRequestPostData("SeamlessLoginToken", seamlessLoginToken)
            tokenRequest.setBaseTokenRequestPostData("MobileDeviceOsVersion", BaseVersionUtils.getSdk())
            tokenRequest.setBaseTokenRequestPostData("MobileDeviceModel", BaseVersionUtils.getModel())
            tokenRequest.setBaseTokenRequestPostData("Culture", StringUtils.buildCultureString(appInstance.context))
            tokenRequest.setBaseTokenRequestPostData("MobileBuildString", VersionUtils.getBuildString())
            tokenRequest.setBaseTokenRequestPostData("MobileManufacturer", BaseVersionUtils.getManufacturer())
            tokenRequest.setBaseTokenRequestPostData("SuppressTwoFactorCodeIfNecessary", "false")
        }
    }

    /**
     * Passes through to the private provider, which builds a new AlarmBuildConfig on each call.
     */
    override fun provideBuildConfigHelper(): BuildConfigHelper = buildConfigHelperProvider.provideBuildConfigHelper()
}
