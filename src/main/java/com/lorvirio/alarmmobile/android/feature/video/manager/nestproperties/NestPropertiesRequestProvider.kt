/*
 * Builds a NestPropertiesRequestListener for each Nest properties request and passes the
 * application as the listener delegate. A manager must be set through setNestPropertiesManager
 * first; until then getNestRequestListener returns null.
 */
package com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties

import com.lorvirio.alarmmobile.android.feature.video.webservice.request.GetNestPropertiesRequest
import com.lorvirio.alarmmobile.api.AlarmApplication

class NestPropertiesRequestProvider(private val alarmApplication: AlarmApplication) {

    private var nestPropertiesManager: NestPropertiesManager? = null

    fun setNestPropertiesManager(manager: NestPropertiesManager) {
        nestPropertiesManager = manager
    }

    fun getNestRequestListener(request: GetNestPropertiesRequest): NestPropertiesRequestListener? {
        return if (nestPropertiesManager != null) NestPropertiesRequestListener(
            request = request,
            modelRequestListenerDelegate = alarmApplication,
            nestPropertiesManager = nestPropertiesManager!!
        ) else null
    }

}
