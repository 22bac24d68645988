/*
 * Supplies the two pieces used to validate a video device name: a repository bound to the
 * application and a model name, and a validator that receives the caller's coroutine scope
 * together with that repository. Build the repository first with
 * provideNameDeviceValidationRepository, because provideDeviceNameValidator takes it as an
 * argument.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.dependencyprovider

import android.content.Context

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.dependencyprovider.BaseInstallationDependencyProvider
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.manager.DeviceNameValidator
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.repository.DeviceNameValidationRepository
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.manager.VideoDeviceNameValidatorImpl
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.repository.VideoDeviceNameValidationRepositoryImpl
import com.lorvirio.alarmmobile.api.AlarmApplication

import kotlinx.coroutines.CoroutineScope

/**
 * A Dependency Provider of Name Video Device Activity.
 */
class NameVideoDeviceDependencyProvider : BaseInstallationDependencyProvider() {

    /**
     * Provides [VideoDeviceNameValidatorImpl].
     */
    fun provideDeviceNameValidator(
        context: Context,
        coroutineScope: CoroutineScope,
        repository: DeviceNameValidationRepository
    ): DeviceNameValidator {
        // Each call builds a new validator. The scope is not created here, so its lifetime belongs
        // to the caller.
        return VideoDeviceNameValidatorImpl(context, coroutineScope, repository)
    }

    /**
     * Provides [VideoDeviceNameValidationRepositoryImpl].
     */
    fun provideNameDeviceValidationRepository(
        alarmApplication: AlarmApplication,
        modelName: String
    ): DeviceNameValidationRepository {
        // The model name is fixed into the repository at construction, so a different model needs
        // a new repository.
        return VideoDeviceNameValidationRepositoryImpl(alarmApplication, modelName)
    }

}
