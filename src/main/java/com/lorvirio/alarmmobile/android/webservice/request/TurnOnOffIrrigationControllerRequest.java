/*
 * Switches an irrigation controller on or off through the TurnOnOffIrrigationController action.
 * The constructor posts the controller id and the wanted status as decimal strings. getAction
 * names the action, and doParseXml reads the reply with a new
 * TurnOnOffIrrigationControllerResponseParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.TurnOnOffIrrigationControllerResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.TurnOnOffIrrigationControllerResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TurnOnOffIrrigationControllerRequest extends BaseTokenRequest<TurnOnOffIrrigationControllerResponse> {

    /**
     * deviceStatus is posted under the name DesiredStatus and passed through unchecked, so the
     * caller must supply a status code the server accepts.
     */
    public TurnOnOffIrrigationControllerRequest(int securityToken, int controllerId, int deviceStatus) {
        super(securityToken);
        setPostData("ControllerId", Integer.toString(controllerId));
        setPostData("DesiredStatus", Integer.toString(deviceStatus));
    }

    @Override
    protected TurnOnOffIrrigationControllerResponse doParseXml(XmlPullParser xml) throws XmlPullParserException, IOException {
        TurnOnOffIrrigationControllerResponseParser parser = new TurnOnOffIrrigationControllerResponseParser();
        return parser.parse(xml);
    }

    @Override
    protected String getAction() {
        return "TurnOnOffIrrigationController";
    }
}
