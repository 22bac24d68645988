/*
 * Meets the MicroApiRequest dependency contract by forwarding build config helper requests to a
 * BuildConfigHelperProviderImpl. Because this is a class rather than an object, each instance
 * holds its own delegate.
 */
package com.lorvirio.alarmmobile.android.webservice.request.di

import com.lorvirio.alarmmobile.core.util.BuildConfigHelper
import com.lorvirio.alarmmobile.core.util.BuildConfigHelperProvider
import com.lorvirio.alarmmobile.model.shared.webservice.request.di.MicroApiRequestDependencyProvider

/**
 * Dependency provider implementation for MicroApiRequest
 */
class MicroApiRequestDependencyProviderImpl : MicroApiRequestDependencyProvider, BuildConfigHelperProvider {

    private val buildConfigHelperProvider = BuildConfigHelperProviderImpl()

    /**
     * Each call yields a fresh AlarmBuildConfig from the delegate.
     */
    override fun provideBuildConfigHelper(): BuildConfigHelper = buildConfigHelperProvider.provideBuildConfigHelper()
}
