/*
 * Bundles everything the Android Auto settings screen needs: a client factory exposed through
 * MvvmDependencyProvider, a lazily built preferences adapter, a permission checker and
 * device-order strings. Each has a default, so a caller can replace any single one. All
 * CoreDependencyProvider members are forwarded to coreDependencyProvider by Kotlin interface
 * delegation.
 */
package com.lorvirio.alarmmobile.android.feature.auto.androidautosettings.di

import com.lorvirio.alarmmobile.android.feature.auto.AndroidAutoPreferencesAdapter
import com.lorvirio.alarmmobile.android.feature.auto.androidautosettings.client.AndroidAutoSettingsClient
import com.lorvirio.alarmmobile.android.feature.auto.androidautosettings.client.AndroidAutoSettingsClientFactory
import com.lorvirio.alarmmobile.android.feature.auto.presenter.AndroidAutoDeviceOrderStrings
import com.lorvirio.alarmmobile.android.feature.auto.presenter.DeviceOrderStrings
import com.lorvirio.alarmmobile.android.permission.ExecuteActionsWritePermissionChecker
import com.lorvirio.alarmmobile.api.AppInstanceHolder
import com.lorvirio.alarmmobile.presentation.di.CoreDependencyProvider
import com.lorvirio.alarmmobile.presentation.di.CoreDependencyProviderImpl
import com.lorvirio.alarmmobile.presentation.di.MvvmDependencyProvider

/**
 * The internal constructor limits substitution to this module, and as a data class it gets equals
 * and copy over all five parameters.
 */
data class AndroidAutoSettingsDependencyProvider internal constructor(
    private val coreDependencyProvider: CoreDependencyProvider = CoreDependencyProviderImpl(),
    override val clientFactory: AndroidAutoSettingsClientFactory = AndroidAutoSettingsClientFactory(),
    val preferencesAdapter: Lazy<AndroidAutoPreferencesAdapter> = lazy {
        // Uses the default app instance
        AndroidAutoPreferencesAdapter(AppInstanceHolder().appInstance.context)
    },
    val scenePermissionChecker: ExecuteActionsWritePermissionChecker =
        ExecuteActionsWritePermissionChecker(),

    val deviceOrderStrings: AndroidAutoDeviceOrderStrings = DeviceOrderStrings(),
) : MvvmDependencyProvider<AndroidAutoSettingsClient>,
    CoreDependencyProvider by coreDependencyProvider
