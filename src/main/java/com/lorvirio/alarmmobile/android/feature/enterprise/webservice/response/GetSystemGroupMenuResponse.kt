/*
 * Holds the SystemGroup menu items parsed from XML; the list starts empty, never null.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.webservice.response

import com.lorvirio.alarmmobile.model.feature.enterprise.SystemGroupMenuItem

class GetSystemGroupMenuResponse : SystemGroupResponse() {

    var systemGroupMenuItems: List<SystemGroupMenuItem> = emptyList()
}
