package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request

import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.parser.SetThermostatModeResponseParser
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.SetThermostatModeResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

/**
 * The constructors chain, each adding one field to the previous one: mode only, then
 * DesiredTemperature, then DesiredLowTemperature. So a two-temperature request always carries both
 * DesiredTemperature and DesiredLowTemperature.
 */
class SetThermostatModeRequest : BaseTokenRequest<SetThermostatModeResponse> {

    /**
     * Constructs a request to set the thermostat mode.  Use this
     * constructor OR the constructor with the desired temperature, but not both.
     *
     * @param panelId                 ID of the panel
     * @param deviceId                The ID of the thermostat
     * @param temperatureMode         The mode the temperature is operating in, heating, cooling, etc.
     * @param programmingMode         Which programming mode to operate in.
     * @param addToPendingCommands    Queue command or try to execute immediately
     */
    constructor(
        panelId: Int,
        deviceId: Int,
        temperatureMode: Int,
        programmingMode: Int,
        addToPendingCommands: Boolean
    ) : super(panelId) {
        // Every constructor runs this block, so these four fields are present in every request.
        // Only the temperature fields vary.
        setPostData(POST_DEVICE_ID, deviceId.toString())
        setPostData(POST_DESIRED_TEMPERATURE_MODE, temperatureMode.toString())
        setPostData(POST_DESIRED_PROGRAMMING_MODE, programmingMode.toString())
        // Boolean.toString sends the lowercase text "true" or "false".
        setPostData(POST_ADD_TO_PENDING_COMMANDS, addToPendingCommands.toString())
    }

    /**
     * Constructs a request to set a single desired temperature.
     *
     * @param panelId                 ID of the panel
     * @param deviceId                The ID of the thermostat
     * @param temperatureMode         The mode the temperature is operating in, heating, cooling, etc.
     * @param programmingMode         Which programming mode to operate in.
     * @param desiredTemperature      What temperature to set.
     * @param addToPendingCommands    Queue command or try to execute immediately
     */
    constructor(
        panelId: Int,
        deviceId: Int,
        temperatureMode: Int,
        programmingMode: Int,
        desiredTemperature: Double,
        addToPendingCommands: Boolean
    ) : this(panelId, deviceId, temperatureMode, programmingMode, addToPendingCommands) {
        // Double.toString always keeps a decimal part, so 72 is sent as "72.0", not "72".
        setPostData(POST_DESIRED_TEMPERATURE, desiredTemperature.toString())
    }

    /**
     * Constructs a request to set two desired temperatures.
     *
     * @param panelId                 ID of the panel
     * @param deviceId                The ID of the thermostat
     * @param temperatureMode         The mode the temperature is operating in, heating, cooling, etc.
     * @param programmingMode         Which programming mode to operate in.
     * @param desiredTemperature      What temperature to set.
     * @param desiredLowTemperature   What low temperature to set.
     * @param addToPendingCommands    Queue command or try to execute immediately
     */
    constructor(
        panelId: Int,
        deviceId: Int,
        temperatureMode: Int,
        programmingMode: Int,
        desiredTemperature: Double,
        desiredLowTemperature: Double,
        addToPendingCommands: Boolean
    ) : this(
        panelId,
        deviceId,
        temperatureMode,
        programmingMode,
        desiredTemperature,
        addToPendingCommands
    ) {
        // This runs after the single-temperature constructor has already set DesiredTemperature,
        // so both values go out together.
        setPostData(POST_DESIRED_LOW_TEMPERATURE, desiredLowTemperature.toString())
    }

    override fun getAction(): String {
        return ACTION_SET_THERMOSTAT_MODE
    }

    /**
     * This reply is parsed from XML, unlike the JSON used by GetThermostatSchedulesRequest. A new
     * parser is created for each response.
     */
    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParseXml(parser: XmlPullParser): SetThermostatModeResponse {
        return SetThermostatModeResponseParser().parse(parser)
    }

    companion object {

        private const val ACTION_SET_THERMOSTAT_MODE = "SetThermostatMode"

        private const val POST_DEVICE_ID = "DeviceId"

        //Setting Single Desired Temperature
        private const val POST_DESIRED_TEMPERATURE = "DesiredTemperature"

        //Setting Desired Low Temperature
        private const val POST_DESIRED_LOW_TEMPERATURE = "DesiredLowTemperature"

        private const val POST_DESIRED_TEMPERATURE_MODE = "DesiredTemperatureMode"
        private const val POST_DESIRED_PROGRAMMING_MODE = "DesiredProgrammingMode"
        private const val POST_ADD_TO_PENDING_COMMANDS = "AddToPendingCommands"
    }

}
