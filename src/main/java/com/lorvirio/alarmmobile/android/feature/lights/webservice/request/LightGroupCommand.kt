/*
 * Holds one group's dimming command and renders it as a single lgcwd XML element.
 */
package com.lorvirio.alarmmobile.android.feature.lights.webservice.request

import java.util.Locale

data class LightGroupCommand(val groupId: Int, val dimmingValue: Int) {
    /**
     * Light Group Command Xml
     */
    val commandXml = String.format(Locale.US, "<lgcwd gid=\"%d\" dv=\"%d\"/>", groupId, dimmingValue)
}
