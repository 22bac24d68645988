/*
 * Supplies the app's build config helper by creating a new AlarmBuildConfig on every call, with
 * nothing cached between calls.
 */
package com.lorvirio.alarmmobile.android.webservice.request.di

import com.lorvirio.alarmmobile.android.util.AlarmBuildConfig
import com.lorvirio.alarmmobile.core.util.BuildConfigHelperProvider

/**
 * Provides the app's BuildConfigHelper
 */
class BuildConfigHelperProviderImpl : BuildConfigHelperProvider {

    override fun provideBuildConfigHelper(): AlarmBuildConfig {
        return AlarmBuildConfig()
    }
}
