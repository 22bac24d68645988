/*
 * Starts the BLE service in the foreground and switches the NFC host-card-emulation service
 * component off or on through PackageManager. startBleService starts the BLE service and then
 * disables the NFC component. enableAndRegisterNfcService enables that component and registers it
 * with WlNfc under a fixed key. Both paths go through updateNfcComponent, which logs the
 * component's enabled setting before and after the change.
 */
package com.lorvirio.alarmmobile.optional

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.lorvirio.alarmmobile.android.feature.optional.wavelynx.WaveLynxServicesManager
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.galvavel.leafble.WlNfc

/**
 * Manager responsible for initializing and controlling WaveLynx Ble Service.
 */
class WaveLynxServicesManagerImpl(
    private val applicationContext: Context
) : WaveLynxServicesManager {

    companion object {
        // Identifier registered for the NFC host card emulation interface
        private const val HCE_NFC_KEY = "F222222222"
    }

    override fun startBleService() {
        applicationContext.startForegroundService(getServiceIntent(applicationContext))
        BaseLogger.d("MobileCredentials: WaveLynxBleService started as foreground service")
        // Starting BLE leaves the NFC component disabled, so NFC stays off until a later call to
        // enableAndRegisterNfcService.
        disableNfcService()
        BaseLogger.d("MobileCredentials: WaveLynxNfcService disabled")
    }

    private fun getServiceIntent(context: Context): Intent {
        return Intent(context, WaveLynxBleService::class.java)
    }

    override fun enableAndRegisterNfcService() {
        // The component is enabled before it is registered, and the registration's result only
        // goes into the log.
        updateNfcComponent(true)
        BaseLogger.d("MobileCredentials: NFC Service registered? ${WlNfc.registerInterface(applicationContext, WaveLynxNfcService::class.java.name,
            HCE_NFC_KEY)}")
    }

    fun disableNfcService() {
        updateNfcComponent(false)
    }

    private fun updateNfcComponent(enabled: Boolean) {
        val component = ComponentName(applicationContext, WaveLynxNfcService::class.java)
        val pm = applicationContext.packageManager
        val newState = if (enabled) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED

        BaseLogger.d("MobileCredentials: NFC Service enabled? ${pm.getComponentEnabledSetting(component)}")
        // DONT_KILL_APP keeps the running app process alive while the manifest component state
        // changes.
        pm.setComponentEnabledSetting(
            component,
            newState,
            PackageManager.DONT_KILL_APP
        )
        BaseLogger.d("MobileCredentials: NFC Service enabled updated to ${pm.getComponentEnabledSetting(component)}")    }
}
