/*
 * Reads the XML reply to a controller provisioning call into a LegrandProvisioningResponse.
 * doParse creates an empty response and passes it to the inherited parseResponse under the element
 * name "lpr". The parseAttributes override adds three extra values on top of what the base parser
 * reads.
 */
package com.lorvirio.alarmmobile.model.audio.webservice.parser;

import com.lorvirio.alarmmobile.model.audio.businessobject.ProvisioningOutcomeEnum;
import com.lorvirio.alarmmobile.model.audio.webservice.response.LegrandProvisioningResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LegrandProvisioningResponseParser extends BaseResponseParser<LegrandProvisioningResponse> {    
    @Override
    protected LegrandProvisioningResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException{
        LegrandProvisioningResponse response = new LegrandProvisioningResponse();
        parseResponse("lpr", response, parser);
        return response;
    }
    
    @Override
    protected void parseAttributes(LegrandProvisioningResponse response, XmlPullParser parser) {
        // Base attributes are read first. The three below then default to an empty string or to 0
        // when absent.
        super.parseAttributes(response, parser);
        response.setEncodedJsonCommand(getString(parser, "ejc", ""));
        // A missing outcome attribute becomes 0 before fromInt maps it, so the enum decides what 0
        // means.
        response.setProvisioningOutcome(ProvisioningOutcomeEnum.fromInt(getInteger(parser, "pno", 0)));
        response.setZoneIdsList(getString(parser, "zis", ""));
    }
}
