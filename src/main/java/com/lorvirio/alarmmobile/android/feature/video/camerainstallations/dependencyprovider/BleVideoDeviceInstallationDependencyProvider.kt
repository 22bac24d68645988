/*
 * Extends the shared video installation provider with what a Bluetooth installation needs: the
 * camera Wi-Fi provisioner, a Bluetooth state provider, a scan configuration keyed by model name
 * and the BLE device connect repository. Nothing is cached in this class. Each method either
 * constructs an object or returns one obtained elsewhere.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.dependencyprovider

import android.content.Context

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.repository.BleDeviceConnectRepository
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.repository.BleDeviceConnectRepositoryImpl
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.bluetooth.common.util.BluetoothStateProvider
import com.lorvirio.alarmmobile.bluetooth.common.util.BluetoothStateProviderImpl
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.BleCameraWifiProvisioner
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.BleCameraWifiProvisionerImpl
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.CameraAccumulatedScanConfig

/**
 * A Dependency Provider of BLE Video Device Installation.
 */
class BleVideoDeviceInstallationDependencyProvider : VideoDeviceInstallationDependencyProvider(){

    /**
     * Provides [BleCameraWifiProvisionerImpl].
     */
    fun provideBleCameraWifiProvisionerImpl(context: Context): BleCameraWifiProvisioner {
        // Obtained through getInstance rather than a constructor. The inherited
        // provideBleCameraOperationsProvider makes the same call, so both methods return whatever
        // getInstance hands out for that context.
        return BleCameraWifiProvisionerImpl.getInstance(context)
    }

    /**
     * Provides [BluetoothStateProviderImpl].
     */
    fun provideBluetoothStateProvider(): BluetoothStateProvider {
        // BluetoothStateProviderImpl is referenced without a constructor call, so every call
        // returns the same object.
        return BluetoothStateProviderImpl
    }

    /** Get the [CameraAccumulatedScanConfig] based on the modelName. */
    fun provideCameraAccumulatedScanConfig(modelName: String): CameraAccumulatedScanConfig {
        return CameraAccumulatedScanConfig(modelName)
    }

    /**
     * Provides [BleDeviceConnectRepositoryImpl].
     */
    fun provideBleDeviceConnectRepository(alarmApplication: AlarmApplication): BleDeviceConnectRepository {
        return BleDeviceConnectRepositoryImpl(alarmApplication)
    }
}
