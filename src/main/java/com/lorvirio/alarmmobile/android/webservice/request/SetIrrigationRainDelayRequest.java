/*
 * Asks the SetIrrigationRainDelay action to set a rain delay on one irrigation controller. The
 * constructor posts the controller id and the duration as decimal strings, getAction names the
 * action, and doParseXml builds the reply with a new SetIrrigationRainDelayResponseParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.SetIrrigationRainDelayResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.SetIrrigationRainDelayResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SetIrrigationRainDelayRequest extends BaseTokenRequest<SetIrrigationRainDelayResponse> {

    public SetIrrigationRainDelayRequest(int securityToken, int controllerId, int duration) {
        super(securityToken);
        setPostData("ControllerId", Integer.toString(controllerId));
        // The duration is posted as the raw integer, so 48 becomes "48". No range or unit check
        // happens here, and a negative value goes out with its minus sign.
        setPostData("Duration", Integer.toString(duration));
    }

    @Override
    protected SetIrrigationRainDelayResponse doParseXml(XmlPullParser xml) throws XmlPullParserException, IOException {
        SetIrrigationRainDelayResponseParser parser = new SetIrrigationRainDelayResponseParser();
        return parser.parse(xml);
    }

    @Override
    protected String getAction() {
        return "SetIrrigationRainDelay";
    }
}
