/*
 * Builds a TurnOnOffIrrigationControllerResponse from the "tooicr" element with the inherited
 * parseResponse. No attribute or child element beyond those of the base response is read.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.TurnOnOffIrrigationControllerResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TurnOnOffIrrigationControllerResponseParser extends BaseResponseParser<TurnOnOffIrrigationControllerResponse> {

    @Override
    protected TurnOnOffIrrigationControllerResponse doParse(XmlPullParser xpp) throws XmlPullParserException, IOException {
        TurnOnOffIrrigationControllerResponse response = new TurnOnOffIrrigationControllerResponse();
        parseResponse("tooicr", response, xpp);
        return response;
    }

    @Override
    protected void parseAttributes(TurnOnOffIrrigationControllerResponse response, XmlPullParser xpp) {
        // This is pure delegation, the same as leaving the method out. Extra reads for this
        // response would go after the super call, so the base fields are kept.
        super.parseAttributes(response, xpp);
    }
}
