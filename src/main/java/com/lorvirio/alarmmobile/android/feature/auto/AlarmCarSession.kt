/*
 * Drives one car screen session. It picks the first screens from login and dashboard state, pushes
 * screens in response to app broadcasts, and turns web service errors into car toasts. Three
 * receivers are registered when the session lifecycle is created and unregistered when it is
 * destroyed. Each receiver checks the top of the screen stack first, so a repeated broadcast does
 * not push a second screen of the same kind. AlarmCarAppService adds this session as an
 * AlarmDelegate and removes it again.
 */
package com.lorvirio.alarmmobile.android.feature.auto

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.car.app.CarToast
import androidx.car.app.Screen
import androidx.car.app.ScreenManager
import androidx.car.app.Session
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.lorvirio.alarmmobile.android.feature.auto.screen.AlarmCarDeviceScreen
import com.lorvirio.alarmmobile.android.feature.auto.screen.AlarmCarDevicesChangedScreen
import com.lorvirio.alarmmobile.android.feature.auto.screen.AlarmCarLoginScreen
import com.lorvirio.alarmmobile.android.feature.auto.screen.AlarmCarSystemSwitchScreen
import com.lorvirio.alarmmobile.android.feature.auto.screen.ExcludedDevicesMessageScreen
import com.lorvirio.alarmmobile.android.feature.auto.util.ExcludedDevicesHelper
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.api.AppInstanceHolder
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.util.network.Connectivity
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.AlarmDelegate
import java.lang.ref.WeakReference

class AlarmCarSession(
    service: AlarmCarAppService,
) : Session(),
    AlarmDelegate {
    /**
     * The service is held weakly, so get() may return null, and that null is passed on to the
     * device screens unchanged.
     */
    private val serviceReference: WeakReference<AlarmCarAppService> = WeakReference(service)
    /**
     * The screen manager is looked up from carContext on first use rather than at construction.
     */
    internal val screenManager: ScreenManager by lazy {
        carContext.getCarService(ScreenManager::class.java)
    }

    /**
     * Only a visible device screen is covered by the switch screen. Once the switch screen is on
     * top, further broadcasts push nothing.
     */
    private val systemSwitchReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (screenManager.top is AlarmCarDeviceScreen) {
                screenManager.push(AlarmCarSystemSwitchScreen(carContext))
            }
        }
    }

    /**
     * On logout, the login screen covers whatever is shown, unless login is already on top.
     */
    internal val logoutBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (screenManager.top !is AlarmCarLoginScreen) {
                screenManager.push(AlarmCarLoginScreen(carContext))
            }
        }
    }

    /**
     * As with the switch receiver, a device-list change is announced only over a visible device
     * screen.
     */
    internal val displayedDevicesChangedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (screenManager.top is AlarmCarDeviceScreen) {
                screenManager.push(AlarmCarDevicesChangedScreen(carContext))
            }
        }
    }

    init {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // The receivers are registered as not exported, so other apps cannot send to them.
                // Registering here pairs with the unregistering in onDestroy.
                ContextCompat.registerReceiver(
                    carContext,
                    systemSwitchReceiver,
                    IntentFilter("ACTION_SYSTEM_SWITCHED"),
                    ContextCompat.RECEIVER_NOT_EXPORTED
                )

                ContextCompat.registerReceiver(
                    carContext,
                    logoutBroadcastReceiver,
                    IntentFilter("com.lorvirio.alarmmobile.android.LOGGED_OUT"),
                    ContextCompat.RECEIVER_NOT_EXPORTED
                )

                ContextCompat.registerReceiver(
                    carContext,
                    displayedDevicesChangedReceiver,
                    IntentFilter("com.lorvirio.alarmmobile.android.DEVICES_CHANGED"),
                    ContextCompat.RECEIVER_NOT_EXPORTED
                )
            }

            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)
            }

            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
            }

            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
            }

            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                // The observer removes itself and releases all three receivers, so none outlives
                // the session.
                lifecycle.removeObserver(this)

                carContext.unregisterReceiver(systemSwitchReceiver)
                carContext.unregisterReceiver(logoutBroadcastReceiver)
                carContext.unregisterReceiver(displayedDevicesChangedReceiver)
            }
        })
    }

    /**
     * The returned screen ends up on top of the stack. Anything pushed here first sits beneath it
     * and appears once that screen is popped.
     */
    override fun onCreateScreen(intent: Intent): Screen {
        val appInstance = AppInstanceHolder().appInstance
        // Both conditions are required. For example, a logged-in user with no cached dashboard
        // still gets the login branch.
        if (appInstance.isUserLoggedIn && appInstance.getCachedResponse(GetDashboardResponse::class.java) != null) {
            val excludedDevicesHelper = ExcludedDevicesHelper()

            // The message is marked as shown at the moment it is chosen for display.
            return if (excludedDevicesHelper.shouldShowExcludedDevicesMessage(AppInstanceHolder().appInstance)) {
                AndroidAutoPreferencesAdapter(carContext).setHasShownExcludedDevicesMessage()

                // add the AlarmCarDeviceScreen to the stack
                screenManager.push(AlarmCarDeviceScreen(carContext, serviceReference.get()))

                // return ExcludedDevicesMessageScreen as Screen at top of stack
                ExcludedDevicesMessageScreen(carContext)
            } else {
                // This screen will be top as it is the initial screen for the stack
                AlarmCarDeviceScreen(carContext, serviceReference.get())
            }
        } else {
            // The device screen goes beneath login, so it is what remains once the login screen is
            // popped.
            screenManager.push(AlarmCarDeviceScreen(carContext, serviceReference.get()))
            return AlarmCarLoginScreen(carContext)
        }
    }

    /**
     * A permissions failure is reported the same way as an expired session: a prompt to log in
     * again.
     */
    override fun notifyInsufficientPermissions() {
        sendLoginErrorMessage()
    }

    override fun <T : BaseRequest<*>> notifyUnexpectedError(request: T, exception: HttpException?) {
        // With no network, or a request flagged as having none, the pending queue is cleared and
        // the app-wide no-connection handler is notified. Only a failure while connected shows a
        // toast.
        if (!Connectivity.isConnected(carContext) || request.hasNoConnection) {
            RequestProcessor().clearQueue()
            AppInstanceHolder().appInstance.notifyNoConnection(request)
        } else {
            sendErrorToast(R.string.generic_unexpected_error)
        }
    }

    override fun <T : BaseRequest<*>> notifyServerError(request: T) {
        sendErrorToast(R.string.generic_unexpected_error)
    }

    override fun notifySessionExpired() {
        sendLoginErrorMessage()
    }

    /**
     * This callback and the three below return without doing anything on the car side.
     */
    override fun doRequestFinished() {
    }

    override fun notifyVersionTooOld(url: String?) {
    }

    override fun notifyOutageReported(message: String?) {
    }

    override fun notifyAccountSetupRequired(seamlessLoginData: SeamlessLoginData) {
    }

    /**
     * This uses the app module's R, not the imported commonui R, for the retry-login string.
     */
    private fun sendLoginErrorMessage() {
        sendErrorToast(com.lorvirio.alarmmobile.android.R.string.generic_unexpected_error_retry_login)
    }

    /**
     * The string is resolved through carContext resources and shown with the long toast duration.
     */
    private fun sendErrorToast(messageId: Int) {
        CarToast.makeText(carContext, carContext.resources.getString(messageId), CarToast.LENGTH_LONG).show()
    }
}
