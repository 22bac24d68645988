/*
 * Holds the parsed result of the widget items call: the panel type plus one list per device
 * category. GetWidgetItemsResponseParser fills each list when the matching XML node appears. Every
 * list starts empty, so a category the server leaves out reads as an empty list rather than null.
 * shouldProcessResponse is fixed at construction from the request's flag, and shouldCacheResponse
 * always returns false.
 */
package com.lorvirio.alarmmobile.android.feature.devicecontrols.webservice

import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem
import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem
import com.lorvirio.alarmmobile.android.feature.gates.businessobject.GateItem
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightGroupItem
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem
import com.lorvirio.alarmmobile.android.feature.locks.businessobject.LockItem
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem
import com.lorvirio.alarmmobile.android.webservice.response.ActionSet
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

class GetWidgetItemsResponse(private val shouldProcessResponse: Boolean) : BaseResponse() {
    /**
     * Defaults to 0, the same fallback the parser uses when the "pt" attribute is missing.
     */
    var panelType: Int = 0
    override fun shouldProcessResponse() = shouldProcessResponse
    override fun shouldCacheResponse() = false
    var armingStateList: ArrayList<ArmingStateItem> = ArrayList()
    var locksList: ArrayList<LockItem> = ArrayList()
    var garageDoorsList: ArrayList<GarageDoorItem> = ArrayList()
    var gatesList: ArrayList<GateItem> = ArrayList()
    var actionSetsList: ArrayList<ActionSet> = ArrayList()
    var readersList: ArrayList<ReaderItem> = ArrayList()
    var lightList: ArrayList<LightItem> = ArrayList()
    var lightGroupList: ArrayList<LightGroupItem> = ArrayList()
    var thermostatList: ArrayList<ThermostatItem> = ArrayList()
}
