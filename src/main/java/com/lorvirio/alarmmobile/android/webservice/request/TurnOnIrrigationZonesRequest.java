/*
 * Turns on a set of irrigation zones on one controller through the TurnOnIrrigationZones action.
 * The constructor posts the controller id plus two integer lists, each flattened by
 * StringUtils.buildIntegerList. doParseXml reads the reply with a new
 * TurnOnIrrigationZonesResponseParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.TurnOnIrrigationZonesResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.TurnOnIrrigationZonesResponse;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TurnOnIrrigationZonesRequest extends BaseTokenRequest<TurnOnIrrigationZonesResponse> {

    public TurnOnIrrigationZonesRequest(int securityToken, int controllerId, ArrayList<Integer> zoneIds, ArrayList<Integer> durations) {
        super(securityToken);
        setPostData("ControllerId", Integer.toString(controllerId));
        // Zone ids go out under the name DeviceIds. Each list is encoded on its own and their
        // lengths are not compared here, so pairing a zone with its duration relies on the caller
        // keeping both lists in matching order.
        setPostData("DeviceIds", StringUtils.buildIntegerList(zoneIds));
        setPostData("Durations", StringUtils.buildIntegerList(durations));
    }

    @Override
    protected TurnOnIrrigationZonesResponse doParseXml(XmlPullParser xml) throws XmlPullParserException, IOException {
        TurnOnIrrigationZonesResponseParser parser = new TurnOnIrrigationZonesResponseParser();
        return parser.parse(xml);
    }

    @Override
    protected String getAction() {
        return "TurnOnIrrigationZones";
    }
}
