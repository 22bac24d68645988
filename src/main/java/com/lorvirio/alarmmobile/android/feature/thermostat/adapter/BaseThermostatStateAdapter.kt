/*
 * Binds a thermostat presentable to a device view and delays setpoint changes so that several
 * quick changes go out as one command. The read-only properties read the current presentable, or
 * ask the polling manager for the pending desired state. executeSetpointCommand schedules a
 * 2-second runnable on the main looper, replacing any pending one, and sets isSendingTempCommand.
 * While that flag is true, setThermostat ignores new presentables and does not reset the
 * setpoints, so incoming updates do not overwrite edits still in progress. When the runnable
 * fires, it clears the flag and passes the subclass's request-and-state pair to
 * stateChangeListener, which must be assigned by then.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.adapter

import android.os.Handler
import android.os.Looper
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ThermostatPresentable
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.businessobject.RemoteTemperatureSensorItem
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.ThermostatViewChangeSchedulesReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.ThermostatDeviceView
import com.lorvirio.alarmmobile.android.feature.thermostat.util.ThermostatUtils
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.SetThermostatModeRequest
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.view.adapter.DevicePresentableStateAdapter
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager
import com.lorvirio.alarmmobile.uberpolling.model.PendingThermostatCommand
import com.lorvirio.alarmmobile.uberpolling.model.ThermostatStateItem
import org.apache.commons.lang3.tuple.ImmutablePair

/**
 * Base class for all Thermostat State Adapters.
 *
 * The Thermostat State Adapter is responsible for managing a thermostat to a corresponding
 * thermostat view (cards, list rows, etc).
 */
abstract class BaseThermostatStateAdapter(
    deviceView: ThermostatDeviceView<BaseThermostatStateAdapter>,
    presentable: ThermostatPresentable,
    private val alarmApplication: AlarmApplication,
    private val msaManager: IMultiSystemAccessManager,
    private val uberPollingManager: UberPollingManager
) : DevicePresentableStateAdapter<ThermostatDeviceView<BaseThermostatStateAdapter>, ThermostatPresentable, PendingThermostatCommand>(deviceView, presentable) {

    /**
     * Uses the main looper, so the delayed command runs on the UI thread.
     */
    protected val temperatureCommandHandler = Handler(Looper.getMainLooper())

    /**
     * True from executeSetpointCommand until the runnable fires, but only when the request part of
     * the pair is non-null.
     */
    var isSendingTempCommand = false

    /**
     * Subclasses supply the request to send and the state it should produce;
     * executeSetpointCommand dereferences this with !!.
     */
    abstract val tempCommandRequestAndState: ImmutablePair<SetThermostatModeRequest, ThermostatStateItem>?

    protected abstract fun initSetpoints()

    val name: String
        get() = this.mPresentable.deviceDescription

    val programmingMode: Int
        get() = this.mPresentable.programmingMode

    val currentFanMode: Int
        get() = this.mPresentable.currentFanMode

    val supportsFanMode: Boolean
        get() = this.mPresentable.supportsFanMode

    val supportedFanModeList: java.util.ArrayList<Int>
        get() = (this.mPresentable as ThermostatPresentable).supportedFanModesList

    val temperatureMode: Int
        get() = this.mPresentable.temperatureMode

    /**
     * Looked up by the presentable's id on every read; the result is not cached.
     */
    val desiredThermostatState: PendingThermostatCommand
        get() = uberPollingManager.getDesiredThermostatState(mPresentable.id)

    val setpointStepValue: Double
        get() = this.mPresentable.setpointStepValue

    private var optOutCommandConfirmed = false

    /**
     * Being lateinit, this throws if the runnable fires before it is assigned.
     */
    lateinit var stateChangeListener: ThermostatStateAdapterV1.ThermostatStateChangeListener

    /**
     * Sets the thermostat to display to the user.
     *
     * @param thermostatItem The thermostat to display.
     */
    fun setThermostat(thermostatItem: ThermostatPresentable) {
        // Example: the user taps up, and a new presentable arrives one second later; the new
        // presentable is dropped and the view keeps the local setpoints.
        if (!isSendingTempCommand) {
            mPresentable = thermostatItem
        }

        if (mPresentable != null) {

            if (!isSendingTempCommand) {
                initSetpoints()
            }

            // The view is refreshed even while a command is pending, and it shows the locally held
            // setpoints.
            updateView()
        }
    }

    protected fun getRtsItemById(remoteTemperatureSensorId: Int): RemoteTemperatureSensorItem? {

        // Searches the cached thermostat list response. Returns null when nothing is cached or no
        // sensor matches; if ids repeat, the first match wins.
        val response = alarmApplication.getCachedResponse(GetThermostatsListResponse::class.java)

        response?.let {
            response.remoteTemperatureSensorsList?.forEach { rtsItem ->
                if (rtsItem.id == remoteTemperatureSensorId) {
                    return rtsItem
                }
            }
        }

        return null
    }

    protected fun buildDesiredThermostatState(coolingSetPoint: Double, heatingSetPoint: Double): ThermostatStateItem {
        // The setpoints come from the caller and the modes from the current presentable; the
        // opt-out flag depends on the pending desired state.
        return ThermostatUtils.buildDesiredThermostatState(
            coolingSetPoint,
            heatingSetPoint,
            mPresentable.programmingMode,
            mPresentable.temperatureMode,
            mPresentable.currentFanMode,
            ThermostatUtils.isOptOutCommandInProgress(
                desiredThermostatState,
                optOutCommandConfirmed
            ))
    }
    protected val temperatureCommandRunnable = Runnable {
        // This guard means nothing is sent if the flag was already cleared when the runnable runs.
        if (isSendingTempCommand) {
            isSendingTempCommand = false
            stateChangeListener.onTempCommandFired(tempCommandRequestAndState)
        }
    }

    private val mCanViewSchedules: Boolean = msaManager.hasSufficientPermissions(
        ThermostatViewChangeSchedulesReadPermissionChecker())

    fun executeSetpointCommand() {
        // Removing the pending runnable restarts the 2-second window on each press. Example:
        // presses at 0 s, 1 s and 1.5 s send a single command at 3.5 s.
        temperatureCommandHandler.removeCallbacks(temperatureCommandRunnable)
        temperatureCommandHandler.postDelayed(temperatureCommandRunnable, TEMPERATURE_COMMAND_DELAY)
        // With a null request the runnable still fires, but it finds the flag false and sends
        // nothing.
        isSendingTempCommand = tempCommandRequestAndState!!.left != null
    }

    companion object {
        //delay temperature command for 2 seconds to capture button presses
        //before sending the command to reduce the number of commands sent
        const val TEMPERATURE_COMMAND_DELAY = 2000L
    }
}
