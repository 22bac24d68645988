/*
 * Turns the hardware step counter's cumulative readings into a daily step total, publishes it
 * through a StateFlow, and starts or stops a foreground step-counting service according to
 * permissions. Construction registers the sensor listener and restores today's count from
 * preferences. Each sensor event measures the new reading against the last stored record, saves a
 * new record either at once or after a delay, and updates the flow. The last-step and onboarding
 * timestamps feed checkRecentSteps.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.steps

import android.app.ForegroundServiceStartNotAllowedException
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.common.AmbientCareReceiverUtils
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.common.CareReceiverInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.AmbientPreferencesAdapter
import com.lorvirio.alarmmobile.android.feature.ambient.core.util.AmbientUtils
import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response.AmbientCareReceiverPermissions
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger

import kotlin.math.max

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class StepsRepository(
    private val alarmApplication: AlarmApplication,
    private val injectorUtils: CareReceiverInjectorUtils = CareReceiverInjectorUtils()
) : SensorEventListener {
    private var sensorManager: SensorManager = injectorUtils.provideSensorManager(alarmApplication.context)
    private var ambientPreferencesAdapter: AmbientPreferencesAdapter =
        injectorUtils.provideAmbientPreferencesAdapter(alarmApplication.context)
    private var stepsPersistenceHandler: StepsPersistenceHandler =
        injectorUtils.provideStepsPersistenceHandler(ambientPreferencesAdapter)
    private var careReceiverUtils: AmbientCareReceiverUtils = injectorUtils.provideCareReceiverUtils()
    private var ambientUtils: AmbientUtils = injectorUtils.provideAmbientUtils()

    /**
     * Stays null until a step counter is found and registered; attachListener checks it so the
     * listener is not registered twice.
     */
    private var sensor: Sensor? = null
    private var deviceOnboardingTs: Long = 0
    private var lastStepTs: Long = 0

    // Resets the count to zero once the stored value is no longer from today
    private val _stepsStateFlow: MutableStateFlow<StepsData> =
        MutableStateFlow(StepsData(-1, careReceiverUtils.getCurrentTime()))
        get() {
            // Starts at -1 dated now, so until initSteps or a sensor event replaces it, readers
            // see -1 for the rest of that day.
            if (!careReceiverUtils.isToday(field.value.dateMs)) {
                field.value = StepsData(0, careReceiverUtils.getCurrentTime())
            }
            return field
        }

    /**
     * Goes through the backing getter, so each read first rolls a stale day over to 0.
     */
    val stepsStateFlow: StateFlow<StepsData>
        get() = _stepsStateFlow

    init {
        attachListener()
        setOrInitDeviceOnboardingTimestamp()
    }

    fun startOrStopService(permissions: AmbientCareReceiverPermissions?) {
        // Stops when activity-recognition permission is missing, permissions are null, or steps or
        // data sharing is not accepted.
        if (!careReceiverUtils.hasActivityRecognitionPermission(alarmApplication.context) || permissions == null || !permissions.stepsAccept || !permissions.dataShareAccept) {
            stopService()
        } else {
            startService()
        }
    }

    private fun startService() {
        // Attaches the listener first, so a permission granted after construction still gets the
        // sensor registered.
        attachListener()
        val intent = injectorUtils.provideStepCounterServiceIntent(alarmApplication.context)
        // ForegroundServiceStartNotAllowedException exists only from Android 12 (API 31), so it is
        // caught only there; the failure is logged and the service is not started.
        if (careReceiverUtils.isVersionAtLeast12()) {
            try {
                alarmApplication.context.startForegroundService(intent)
            } catch (ex: ForegroundServiceStartNotAllowedException) {
                BaseLogger.i(
                    ex,
                    "Cannot start foreground service! Check battery optimization settings!"
                )
            }
        } else {
            alarmApplication.context.startForegroundService(intent)
        }
    }

    fun stopService() {
        alarmApplication.context.stopService(injectorUtils.provideStepCounterServiceIntent(alarmApplication.context))
    }

    override fun onSensorChanged(event: SensorEvent?) {
        val sensorEvent = injectorUtils.provideSensorEventWrapper(event)
        if (sensorEvent.isStepCounterEvent() && sensorEvent.hasSteps()) {
            val currentRecord = ambientPreferencesAdapter.stepsRecord
            val sensorSteps = sensorEvent.getSteps()
            val currentTime = careReceiverUtils.getCurrentTime()
            // Counts from today's stored record, and a lower reading means the counter restarted,
            // so the raw value is added: with a stored reading of 5000 and a count of 300, a new
            // reading of 40 gives 340, and 5120 gives 300 + 120 = 420.
            val controlledSteps = if ((currentRecord != null) && careReceiverUtils.isToday(currentRecord.timestampMs)) {
                if (currentRecord.sensorValue > sensorSteps) {
                    currentRecord.stepsValue + sensorSteps
                } else {
                    currentRecord.stepsValue + validateSteps(sensorSteps - currentRecord.sensorValue)
                }
            } else {
                // Without a record from today, the day starts at 0 and the current reading becomes
                // the baseline.
                0
            }
            val record: SharedPreferenceStepsRecord =
                injectorUtils.provideSharedPreferenceStepsRecord(sensorSteps, controlledSteps, currentTime)
            // Later events today delay the save by 1.5 s, and each one cancels the pending save,
            // so only the newest record in a burst is written; a day's first record is saved at
            // once so that following events have a baseline.
            if ((currentRecord != null) && careReceiverUtils.isToday(currentRecord.timestampMs)) {
                stepsPersistenceHandler.removeMessages(SAVE_STEPS_ACTION)
                val msg = stepsPersistenceHandler.obtainMessage(SAVE_STEPS_ACTION, record)
                stepsPersistenceHandler.sendMessageDelayed(msg, 1500)
            } else {
                ambientPreferencesAdapter.saveStepsRecord(record)
            }
            _stepsStateFlow.value = StepsData(record.stepsValue, record.timestampMs)
            // A zero count, such as the new-day baseline, is not treated as a step.
            if (record.stepsValue != 0) {
                lastStepTs = record.timestampMs
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        BaseLogger.d("AMBIENT: Accuracy changed: $accuracy")
    }

    private fun attachListener() {
        if (sensor == null && careReceiverUtils.hasActivityRecognitionPermission(alarmApplication.context)) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI)
            initSteps()
        }
    }

    private fun initSteps() {
        val currentRecord = ambientPreferencesAdapter.stepsRecord
        if ((currentRecord != null) && careReceiverUtils.isToday(currentRecord.timestampMs)) {
            _stepsStateFlow.value = StepsData(currentRecord.stepsValue, currentRecord.timestampMs)
        } else {
            _stepsStateFlow.value = StepsData(0, careReceiverUtils.getCurrentTime())
        }
        // A stored count above 0 passes the record's time, even from an earlier day, as the
        // fallback to getLastStepTimestamp; otherwise the fallback is 0.
        val currentSteps = currentRecord?.stepsValue ?: 0
        val currentRecordTimestamp = if ((currentSteps > 0) && (currentRecord != null)) {
            currentRecord.timestampMs
        } else {
            0L
        }
        lastStepTs = ambientPreferencesAdapter.getLastStepTimestamp(currentRecordTimestamp)
    }

    private fun setOrInitDeviceOnboardingTimestamp() {
        var deviceOnboardingTs = ambientPreferencesAdapter.deviceOnboaridngTimestamp
        // 0 means no time is stored yet, so the first run saves the current time and later runs
        // keep that value.
        if (deviceOnboardingTs == 0L) {
            deviceOnboardingTs = careReceiverUtils.getCurrentTime()
            ambientPreferencesAdapter.saveDeviceOnboaridngTimestamp(deviceOnboardingTs)
        }
        this.deviceOnboardingTs = deviceOnboardingTs
    }

    fun checkRecentSteps(): Boolean {
        // Uses the later of the last step and the onboarding time, so a device with no steps yet
        // is judged by when it was onboarded.
        return ambientUtils.isFromThePast24Hours(
            max(lastStepTs, deviceOnboardingTs)
        )
    }

    private fun validateSteps(steps: Int): Int {
        // A jump of more than 60000 between two readings is counted as 0 steps.
        if (steps > 60000) {
            return 0
        }
        return steps
    }

    /**
     * Must match StepsPersistenceHandler.SAVE_STEPS_ACTION, because the handler saves only
     * messages with that what.
     */
    companion object {
        const val SAVE_STEPS_ACTION: Int = 1
    }
}
