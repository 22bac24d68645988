/*
 * The car app entry point keeps the socket session running in the background while the service
 * lives and registers its session for alarm callbacks. Background stopping is turned off on create
 * and back on at destroy. The most recently created session is the one removed as a delegate.
 */
package com.lorvirio.alarmmobile.android.feature.auto

import androidx.car.app.CarAppService
import androidx.car.app.Session
import androidx.car.app.validation.HostValidator
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.websocket.SocketSessionInitializer
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.AlarmDelegatesManager

class AlarmCarAppService : CarAppService() {

    private lateinit var alarmCarSession: AlarmCarSession

    override fun onCreate() {
        super.onCreate()
        SocketSessionInitializer.getInstance().setShouldStopWhenBackgrounded(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        SocketSessionInitializer.getInstance().setShouldStopWhenBackgrounded(true)

        // This check is needed because the service can be destroyed before any session was
        // created, and reading an unset lateinit property throws.
        if (::alarmCarSession.isInitialized) {
            AlarmDelegatesManager.removeAlarmDelegate(alarmCarSession)
        }
    }

    override fun createHostValidator(): HostValidator {
        return HostValidator.Builder(this)
            .addAllowedHosts(R.array.hosts_allowlist_sample)
            .build()
    }

    override fun onCreateSession(): Session {
        return AlarmCarSession(this)
            .also {
                alarmCarSession = it
                AlarmDelegatesManager.addAlarmDelegate(it)
            }
    }
}
