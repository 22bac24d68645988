/*
 * Builds the token-based request that saves a thermostat's schedule for one temperature mode. The
 * constructor posts the device id and mode, then serializes every schedule transition into one XML
 * string posted as "ThermostatScheduleTransitionsList". The reply is parsed by
 * SetThermostatSchedulesResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request;

import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatScheduleTransitionItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.parser.SetThermostatSchedulesResponseParser;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.SetThermostatSchedulesResponse;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Request class to set the thermostat schedules.
 */
public class SetThermostatSchedulesRequest extends BaseTokenRequest<SetThermostatSchedulesResponse> {

    public SetThermostatSchedulesRequest(int customerId, int deviceId, int temperatureMode,
                                         List<ThermostatScheduleTransitionItem> transitionList) {
        super(customerId);
        setPostData("DeviceId", Integer.toString(deviceId));
        setPostData("TemperatureMode", Integer.toString(temperatureMode));

        // The list is wrapped in "<stst><tstl>" and the matching closing tags; an empty transition
        // list still sends "<stst><tstl></tstl></stst>", and a null list throws
        // NullPointerException in the loop.
        StringBuilder scheduleItemStringBuffer = new StringBuilder();
        scheduleItemStringBuffer.append("<stst>");
        scheduleItemStringBuffer.append("<tstl>");

        for (ThermostatScheduleTransitionItem transitionItem : transitionList) {
            // Locale.US keeps a dot as the decimal mark in the %f setpoint, which shows six
            // decimals, for example 72.5 becomes spcd="72.500000". Each transition becomes one
            // self-closing "tsti" element in list order, with its sensor ids joined by
            // StringUtils.buildIntegerList.
            scheduleItemStringBuffer.append(String.format(
                    Locale.US,
                    "<tsti dow=\"%d\" et=\"%d\" spt=\"%d\" spcd=\"%f\" rtsids=\"%s\" cl=\"%d\"/>",
                    transitionItem.getDayOfWeek(),
                    transitionItem.getEndTime(),
                    transitionItem.getSetpointType(),
                    transitionItem.getSetpointConvertedDecimal(),
                    StringUtils.buildIntegerList(transitionItem.getRtsDeviceIdsArray()),
                    transitionItem.getComboLogic()));
        }

        scheduleItemStringBuffer.append("</tstl>");
        scheduleItemStringBuffer.append("</stst>");

        // The whole XML fragment is sent as the text value of a single post field.
        setPostData("ThermostatScheduleTransitionsList", scheduleItemStringBuffer.toString());
    }

    @Override
    protected String getAction() {
        return "SetThermostatSchedules";
    }

    @Override
    protected SetThermostatSchedulesResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        SetThermostatSchedulesResponseParser responseParser = new SetThermostatSchedulesResponseParser();
        return responseParser.parse(parser);
    }
}
