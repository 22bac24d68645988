/*
 * Gathers what the Wi-Fi provisioning step needs: a repository, a provisioning manager, a form
 * validator, field validators for the network name and password, and a decryptor. Every method
 * calls a constructor, so each call returns a new object and nothing is shared between calls.
 * Callers that need one instance across a screen must keep the result themselves. The repository
 * and manager depend on the application, the field validators depend on a Context, and the form
 * validator and decryptor take no inputs.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.dependencyprovider

import android.content.Context

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.dependencyprovider.BaseInstallationDependencyProvider
import com.lorvirio.alarmmobile.android.feature.common.utils.inputformvalidator.InputFormValidator
import com.lorvirio.alarmmobile.android.feature.common.utils.inputformvalidator.InputFormValidatorImpl
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.repository.BleWifiProvisionRepositoryImpl
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.repository.WifiProvisionRepository
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.manager.BleCameraWifiProvisioningManagerImpl
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.manager.WifiProvisioningManager
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.utils.MobileWebServicesDecryptor
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.utils.MobileWebServicesDecryptorImpl
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.utils.inputfieldvalidator.WifiProvisionFieldValidator
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.utils.inputfieldvalidator.WifiProvisionPasswordFieldValidator
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.utils.inputfieldvalidator.WifiProvisionPasswordFieldValidatorImpl
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.utils.inputfieldvalidator.WifiProvisionSsidFieldValidatorImpl
import com.lorvirio.alarmmobile.api.AlarmApplication

import kotlinx.coroutines.CoroutineScope

/**
 * Dependency provider of [WifiProvisionRepository].
 */
class WifiProvisionDependencyProvider : BaseInstallationDependencyProvider() {

    /**
     * Provides [BleWifiProvisionRepositoryImpl].
     */
    fun provideWifiProvisionRepository(
        alarmApplication: AlarmApplication,
        modelName: String,
        relevantRequests: List<String>
    ): WifiProvisionRepository {
        // modelName and relevantRequests go into the repository unchanged.
        // provideBleWifiProvisionClient in BleWifiProvisionRepositoryDependencyProvider takes a
        // list of the same type.
        return BleWifiProvisionRepositoryImpl(alarmApplication, modelName, relevantRequests)
    }

    /**
     * Provides [BleCameraWifiProvisioningManagerImpl].
     */
    fun provideWifiProvisioningManager(alarmApplication: AlarmApplication,
                                       coroutineScope: CoroutineScope): WifiProvisioningManager {
        // The scope is supplied by the caller rather than created here, so its lifetime is set by
        // whoever passes it in.
        return BleCameraWifiProvisioningManagerImpl(alarmApplication, coroutineScope)
    }


    /**
     * Provides [InputFormValidatorImpl].
     */
    fun provideValidationModule(): InputFormValidator {
        return InputFormValidatorImpl()
    }

    /**
     * Provides [WifiProvisionSsidFieldValidatorImpl].
     */
    fun provideSsidValidator(context: Context): WifiProvisionFieldValidator {
        // The SSID and password validators each take a Context but are returned under different
        // interface types: WifiProvisionFieldValidator for the SSID and
        // WifiProvisionPasswordFieldValidator for the password.
        return WifiProvisionSsidFieldValidatorImpl(context)
    }

    /**
     * Provides [WifiProvisionPasswordFieldValidatorImpl].
     */
    fun providePasswordValidator(context: Context): WifiProvisionPasswordFieldValidator {
        return WifiProvisionPasswordFieldValidatorImpl(context)
    }

    /**
     * Provides [MobileWebServicesDecryptorImpl].
     */
    fun provideMobileWebServicesDecryptor(): MobileWebServicesDecryptor {
        return MobileWebServicesDecryptorImpl()
    }

}
