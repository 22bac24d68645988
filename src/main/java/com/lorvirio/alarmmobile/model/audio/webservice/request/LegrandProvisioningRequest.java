/*
 * Builds the "ProvisionLegrandController" request. It relays a message from a controller as its
 * only post value, and doParseXml reads the reply through LegrandProvisioningResponseParser.
 */
package com.lorvirio.alarmmobile.model.audio.webservice.request;

import com.lorvirio.alarmmobile.model.audio.webservice.parser.LegrandProvisioningResponseParser;
import com.lorvirio.alarmmobile.model.audio.webservice.response.LegrandProvisioningResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LegrandProvisioningRequest extends BaseTokenRequest<LegrandProvisioningResponse> {    
    public LegrandProvisioningRequest(int tokenRequestCode, String messageFromController) {
        super(tokenRequestCode);

        // The message is forwarded unchanged.
        setPostData("MessageFromController", messageFromController);
    }
    
    @Override
    protected LegrandProvisioningResponse doParseXml(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
        LegrandProvisioningResponseParser parser = new LegrandProvisioningResponseParser();
        return parser.parse(xmlPullParser);
    }

    @Override
    protected String getAction() {
        // Unlike the sibling requests, this action name is not the class name without "Request".
        return "ProvisionLegrandController";
    }
}
