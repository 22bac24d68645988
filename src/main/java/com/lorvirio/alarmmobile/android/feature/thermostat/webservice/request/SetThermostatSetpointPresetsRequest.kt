/*
 * Builds the SetThermostatSetpointPresets call for one thermostat on a panel, sending heat and
 * cool setpoints, a setpoint type and a sensor ID string. All values go into post data when the
 * object is constructed. The reply is read as XML and handed to
 * SetThermostatSetpointPresetsResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request

import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.parser.SetThermostatSetpointPresetsResponseParser
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.SetThermostatSetpointPresetsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

class SetThermostatSetpointPresetsRequest(panelId: Int,
                                          deviceId: Int,
                                          setpointType: Int,
                                          heatSetpoint: Double,
                                          coolSetpoint: Double,
                                          tempSensorIds: String) : BaseTokenRequest<SetThermostatSetpointPresetsResponse>(panelId) {
    init {
        setPostData(POST_DEVICE_ID, deviceId.toString())
        setPostData(POST_SETPOINT_TYPE, setpointType.toString())
        // Double.toString keeps the decimal point, so 72.0 is sent as "72.0". Values of 1.0E7 or
        // more switch to exponent form.
        setPostData(POST_HEAT_SETPOINT, heatSetpoint.toString())
        setPostData(POST_COOL_SETPOINT, coolSetpoint.toString())
        // tempSensorIds is passed through unchanged as one string, so any joining of several IDs
        // has to happen in the caller.
        setPostData(POST_TEMP_SENSOR_ID, tempSensorIds)
    }


    override fun getAction(): String {
        return ACTION_SET_SETPOINTS
    }

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParseXml(parser: XmlPullParser): SetThermostatSetpointPresetsResponse {
        // A new parser is created on each call, so no parse state carries over from one response
        // to the next.
        return SetThermostatSetpointPresetsResponseParser().parse(parser)
    }


    companion object {

        private const val ACTION_SET_SETPOINTS = "SetThermostatSetpointPresets"

        private const val POST_HEAT_SETPOINT = "HeatSetpoint"
        private const val POST_COOL_SETPOINT = "CoolSetpoint"
        private const val POST_SETPOINT_TYPE = "SetpointType"
        private const val POST_TEMP_SENSOR_ID = "TempSensorIds"
        private const val POST_DEVICE_ID = "DeviceId"
    }


}
