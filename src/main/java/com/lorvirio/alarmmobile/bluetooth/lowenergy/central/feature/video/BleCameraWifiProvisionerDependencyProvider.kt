/*
 * Assembles the objects a BLE camera Wi-Fi provisioning flow works with: a central manager, a
 * versioning helper, a JSON parser, a main-thread dispatcher, a SPAKE2 auth manager and a Wi-Fi
 * payload generator. The context and coroutine scope given at construction are the only state the
 * provider keeps. The context goes to the central manager, and the scope goes to both the central
 * manager and the auth manager. A versioning helper must exist before a payload generator can be
 * chosen, because that choice asks the helper whether auth is supported.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video

import android.content.Context

import com.lorvirio.alarmmobile.bluetooth.common.util.json.JsonParser
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.auth.manager.BleSpake2AuthenticationManager
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.auth.manager.BleVideoDeviceSpake2AuthManager
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.versioning.BleCameraVersioningHelper
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.versioning.BleCameraVersioningHelperImpl
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.versioning.feature.BleVersionFeaturesImpl
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.versioning.strategy.BleVersionFeatureStrategy
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.wifipayload.AuthVideoDeviceWifiPayloadGenerator
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.wifipayload.NonAuthVideoDeviceWifiPayloadGenerator
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.wifipayload.VideoDeviceWifiPayloadGenerator
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt.BleCentralGattConnection
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.manager.BleCentralManager
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.manager.BleCentralManagerImpl

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class BleCameraWifiProvisionerDependencyProvider(
    private val context: Context,
    private val coroutineScope: CoroutineScope
) {

    /**
     * Fetched through getInstance with this provider's context and scope, not built by a
     * constructor call.
     */
    fun provideBleCentralManager(): BleCentralManager =
        BleCentralManagerImpl.getInstance(
            context,
            coroutineScope
        )

    /**
     * Each call builds a new helper whose answers, such as isAuthSupported, come from a feature
     * set made from these two version strings and a new strategy.
     */
    fun provideBleCameraVersioningHelper(
        moduleVersion: String,
        firmwareVersion: String
    ): BleCameraVersioningHelper =
        BleCameraVersioningHelperImpl(
            BleVersionFeaturesImpl(
                moduleVersion,
                firmwareVersion,
                BleVersionFeatureStrategy()
            )
        )

    fun provideJsonHelper(): JsonParser = JsonParser()

    /**
     * Main.immediate runs work at once when the caller is already on the main thread, instead of
     * posting it again.
     */
    fun provideMainImmediateDispatcher(): CoroutineDispatcher = Dispatchers.Main.immediate

    /**
     * The auth manager sends over the given GATT connection and runs on this provider's coroutine
     * scope.
     */
    internal fun provideAuthManager(
        bleCentralGattConnection: BleCentralGattConnection,
        jsonParser: JsonParser
    ): BleSpake2AuthenticationManager =
        BleVideoDeviceSpake2AuthManager(
            bleCentralGattConnection,
            coroutineScope,
            jsonParser
        )

    internal fun provideWifiPayloadGenerator(
        versioningHelper: BleCameraVersioningHelper,
        bleCentralGattConnection: BleCentralGattConnection
    ): VideoDeviceWifiPayloadGenerator {
        // For example, if the helper reports auth support, the authenticated generator is returned
        // and the connection is not passed to it. Otherwise, the non-auth generator receives the
        // connection.
        val isAuthAvailable = versioningHelper.isAuthSupported()

        return when {
            isAuthAvailable -> AuthVideoDeviceWifiPayloadGenerator()
            else -> NonAuthVideoDeviceWifiPayloadGenerator(bleCentralGattConnection)
        }
    }
}
