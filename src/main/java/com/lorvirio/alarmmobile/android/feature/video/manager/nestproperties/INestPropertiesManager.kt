/*
 * Contract for obtaining Nest properties (client id, project id or the whole response) from
 * methods that return values directly, with listener registration and a way to discard stored
 * properties.
 */
package com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetNestPropertiesResponse

interface INestPropertiesManager {

    fun registerAsNestPropertiesListener(listener: NestPropertiesManagerListener)
    fun unregisterFromNestPropertiesListener(listener: NestPropertiesManagerListener)
    fun getClientIdAsync(): String
    fun getProjectIdAsync(): String
    fun getNestPropertiesAsync(): GetNestPropertiesResponse?
    fun clearNestProperties()
}
