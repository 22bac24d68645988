package com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice

import com.lorvirio.alarmmobile.android.R

/**
 * Generic holder for device item options.
 */
sealed class BleInstallationUiModel constructor(

    /**
     * Plug in device instruction.
     */
    val plugInDeviceUiModel: BleInstallationStepUiModel,

    /**
     * Verify status of status LED.
     */
    val verifyStatusLedUiModel: BleInstallationStepUiModel,

    /**
     * Bluetooth Low Energy Device Connection Setup.
     */
    val bleDeviceConnectionSetupUiStates: BleDeviceConnectionSetupUiStates,

    /**
     * Scan for Bluetooth Low Energy Device.
     */
    val scanBleDeviceUiStates: ScanBleDeviceUiStates,

    /**
     * Connecting to Bluetooth Low Energy Device.
     */
    val connectingToDeviceUiModel: BleInstallationStepUiModel,

    /**
     * Connect the device to the network.
     */
    val deviceNetworkConnectUiStates: DeviceNetworkConnectUiStates
) {

    /**
     * The bundle of data specific to video.
     */
    data object BleInstallationVideoUiModel : BleInstallationUiModel(
        plugInDeviceUiModel = BleInstallationStepUiModel(
            imageResource = R.drawable.wall_outlet,
            primaryDescription = R.string.camera_installation_plugin_device_description,
            secondaryDescription = R.string.camera_installation_plugin_led_instruction_description
        ),
        verifyStatusLedUiModel = BleInstallationStepUiModel(
            gifResource = R.drawable.video_camera_led_status,
            primaryDescription = R.string.camera_installation_verify_status_led_description
        ),
        bleDeviceConnectionSetupUiStates = BleDeviceConnectionSetupUiStates(
            getCloseToDeviceUiModel = BleInstallationStepUiModel(
                imageResource = R.drawable.ble_get_close_to_device,
                primaryDescription = R.string.camera_installation_scan_get_close_to_device_description
            ),
            pairingFailedUiModel = BleInstallationStepUiModel(
                imageResource = R.drawable.ble_camera_pairing_failed_image,
                primaryDescription = R.string.camera_installation_ble_device_pairing_failed_main_description,
                secondaryDescription = R.string.camera_installation_ble_device_pairing_failed_secondary_description
            )
        ),
        scanBleDeviceUiStates = ScanBleDeviceUiStates(
            scanningForDeviceUiModel = BleInstallationStepUiModel(
                gifResource = R.drawable.ble_device_connection_loading,
                primaryDescription = R.string.camera_installation_scan_ble_device_loading_main_description,
                secondaryDescription = R.string.camera_installation_scan_ble_device_loading_secondary_description
            ),
            selectDeviceUiModel = BleInstallationStepUiModel(
                primaryDescription = R.string.camera_installation_multiple_ble_device_scanned_page_main_description
            )
        ),
        connectingToDeviceUiModel = BleInstallationStepUiModel(
            gifResource = R.drawable.ble_device_connection_loading,
            primaryDescription = R.string.camera_installation_scan_ble_device_loading_main_description,
            secondaryDescription = R.string.camera_installation_ble_device_connecting_loading_secondary_description
        ),
        deviceNetworkConnectUiStates = DeviceNetworkConnectUiStates(
            connectingToNetworkUiModel = BleInstallationStepUiModel(
                gifResource = R.drawable.device_network_connecting,
                primaryDescription = R.string.camera_installation_device_network_connecting_description
            ),
            securedNetworkConnectionFailedUiModel = BleInstallationStepUiModel(
                imageResource = R.drawable.device_network_connection_fail,
                primaryDescription = R.string.camera_installation_device_network_connection_failed_main_description,
                secondaryDescription = R.string.camera_installation_device_network_connection_failed_secondary_description
            ),
            openNetworkConnectionFailedUiModel = BleInstallationStepUiModel(
                imageResource = R.drawable.device_network_connection_fail,
                primaryDescription = R.string.camera_installation_device_open_network_connection_failed_main_description,
                secondaryDescription = R.string.camera_installation_device_network_connection_failed_secondary_description
            )
        )
    )

    /**
     * The bundle of data specific to chime.
     */
    data object BleInstallationChimeUiModel : BleInstallationUiModel(
        plugInDeviceUiModel = BleInstallationStepUiModel(
            imageResource = R.drawable.wall_outlet,
            primaryDescription = R.string.camera_installation_plugin_device_description_chime,
            secondaryDescription = R.string.camera_installation_plugin_led_instruction_description
        ),
        verifyStatusLedUiModel = BleInstallationStepUiModel(
            imageResource = R.drawable.chime_led_status,
            primaryDescription = R.string.camera_installation_verify_status_led_description
        ),
        bleDeviceConnectionSetupUiStates = BleDeviceConnectionSetupUiStates(
            getCloseToDeviceUiModel = BleInstallationStepUiModel(
                imageResource = R.drawable.ble_get_close_to_device_chime,
                primaryDescription = R.string.camera_installation_scan_get_close_to_device_description_chime
            ),
            pairingFailedUiModel = BleInstallationStepUiModel(
                imageResource = R.drawable.ble_chime_pairing_failed_image,
                primaryDescription = R.string.camera_installation_ble_device_pairing_failed_main_description_chime,
                secondaryDescription = R.string.camera_installation_ble_device_pairing_failed_secondary_description_chime
            )
        ),
        scanBleDeviceUiStates = ScanBleDeviceUiStates(
            scanningForDeviceUiModel = BleInstallationStepUiModel(
                imageResource = R.drawable.ble_device_connection_loading_chime,
                primaryDescription = R.string.camera_installation_scan_ble_device_loading_main_description_chime,
                secondaryDescription = R.string.camera_installation_scan_ble_device_loading_secondary_description
            ),
            selectDeviceUiModel = BleInstallationStepUiModel(
                primaryDescription = R.string.camera_installation_multiple_ble_device_scanned_page_main_description_chime
            )
        ),
        connectingToDeviceUiModel = BleInstallationStepUiModel(
            imageResource = R.drawable.ble_device_connection_loading_chime,
            primaryDescription = R.string.camera_installation_scan_ble_device_loading_main_description_chime,
            secondaryDescription = R.string.camera_installation_ble_device_connecting_loading_secondary_description
        ),
        deviceNetworkConnectUiStates = DeviceNetworkConnectUiStates(
            connectingToNetworkUiModel = BleInstallationStepUiModel(
                imageResource = R.drawable.chime_device_network_connecting,
                primaryDescription = R.string.camera_installation_device_network_connecting_description_chime
            ),
            securedNetworkConnectionFailedUiModel = BleInstallationStepUiModel(
                imageResource = R.drawable.chime_device_network_connection_fail,
                primaryDescription = R.string.camera_installation_device_network_connection_failed_main_description_chime,
                secondaryDescription = R.string.camera_installation_device_network_connection_failed_secondary_description
            ),
            openNetworkConnectionFailedUiModel = BleInstallationStepUiModel(
                imageResource = R.drawable.chime_device_network_connection_fail,
                primaryDescription = R.string.camera_installation_device_open_network_connection_failed_main_description_chime,
                secondaryDescription = R.string.camera_installation_device_network_connection_failed_secondary_description
            )
        )
    )
}
