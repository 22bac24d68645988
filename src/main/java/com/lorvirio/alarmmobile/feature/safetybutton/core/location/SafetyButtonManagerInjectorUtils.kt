package com.lorvirio.alarmmobile.feature.safetybutton.core.location

import android.content.Context

import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.safetybutton.client.SafetyButtonClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor

/**
 * Supplies the client and location manager that SafetyButtonDeviceLocationManager builds when
 * constructed.
 */
class SafetyButtonManagerInjectorUtils {

    /**
     * @param application   Use this argument to pass in the [Application] immediate class that
     *                      extends the base [Application]
     *
     * @return <- Returns [SafetyButtonClientImpl]
     */
    fun provideClient(application: AlarmApplication): SafetyButtonClientImpl {
        // Each call builds a new client with its own RequestProcessor; the third argument is
        // always null.
        return SafetyButtonClientImpl(application, RequestProcessor(), null)
    }

    /**
     * @param context   The [Context] instance to access resources
     *
     * @return <- Returns [SafetyButtonLocationManager]
     */
    fun provideLocationManager(context: Context): SafetyButtonLocationManager =
            SafetyButtonLocationManager(context)

}
