/*
 * Serves as the open base that ApDeviceInstallationDependencyProvider and
 * BleVideoDeviceInstallationDependencyProvider extend. It adds to
 * BaseInstallationDependencyProvider lookups of the camera currently being installed and a parser
 * for Wi-Fi scan results. Camera and manufacturer lookups go through
 * CameraInstallationFlowManager's shared installing-camera helper for a customer, and they read
 * its current camera on every call instead of keeping it here. The manufacturer value obtained
 * this way is the kind of input that provideScanNetworkParser takes alongside the security
 * property maps.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.dependencyprovider

import android.content.Context

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.dependencyprovider.BaseInstallationDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.VideoDeviceManufacturerEnum
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.WiFiResponseParser
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.VideoDeviceInstallationUtils
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.businessobject.WifiSecurityPropertiesMaps
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.BleCameraWifiProvisioner
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.BleCameraWifiProvisionerImpl

/**
 * A Base Dependency Provider of Video Device Installation.
 */
open class VideoDeviceInstallationDependencyProvider : BaseInstallationDependencyProvider(){

    /**
     * Provides the current [SharedInstallingCamera] of the given customer.
     */
    fun provideCurrentInstallingCamera(customerId: Int): SharedInstallingCamera {
        // Takes the customer id from the caller, while provideVideoDeviceManufacturerEnum reads
        // alarmApplication.selectedCustomerId. Both refer to the same camera only when those ids
        // match.
        return CameraInstallationFlowManager
            .getSharedInstallingCamerasHelper(customerId).currentInstallingCamera
    }

    /**
     * Provides [BleCameraWifiProvisionerImpl].
     */
    fun provideBleCameraOperationsProvider(context: Context): BleCameraWifiProvisioner {
        return BleCameraWifiProvisionerImpl.getInstance(context)
    }

    /**
     * Provides [VideoDeviceManufacturerEnum].
     */
    fun provideVideoDeviceManufacturerEnum(alarmApplication: AlarmApplication): VideoDeviceManufacturerEnum =
        CameraInstallationFlowManager.getSharedInstallingCamerasHelper(alarmApplication.selectedCustomerId).currentInstallingCamera.installableModel.videoDeviceManufacturerEnum

    /**
     * Provides [WiFiResponseParser] that can parse scan networks.
     */
    fun provideScanNetworkParser(videoDeviceManufacturerEnum: VideoDeviceManufacturerEnum,
                                 maps: WifiSecurityPropertiesMaps?): WiFiResponseParser? =
        maps?.let {
            // Null maps give a null parser without calling the utility. Otherwise the encryption
            // and algorithm maps are passed separately, together with the manufacturer.
            VideoDeviceInstallationUtils.getCommandResponseParser(
                videoDeviceManufacturerEnum,
                it.encryptionPropertiesMap,
                it.algorithmPropertiesMap)
        }
}
