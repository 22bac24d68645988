/*
 * Builds a token-authenticated UpdateVerbalPasscode call that carries only the customer's new
 * passcode. The constructor sets that single post field, getAction supplies the action name, and
 * doParseXml turns the reply into a SetCSVerbalPasscodeCustomerResponse through a new parser.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.SetCSVerbalPasscodeCustomerParser;
import com.lorvirio.alarmmobile.android.webservice.response.SetCSVerbalPasscodeCustomerResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SetCSVerbalPasscodeCustomerRequest extends BaseTokenRequest<SetCSVerbalPasscodeCustomerResponse> {

    public SetCSVerbalPasscodeCustomerRequest(int securityToken, String passcode) {
        super(securityToken);
        setPostData("Passcode", passcode);
    }

    @Override
    protected SetCSVerbalPasscodeCustomerResponse doParseXml(XmlPullParser xml) throws XmlPullParserException, IOException {
        SetCSVerbalPasscodeCustomerParser parser = new SetCSVerbalPasscodeCustomerParser();
        return parser.parse(xml);
    }

    @Override
    protected String getAction() {
        // The action name differs from the class name, so search for UpdateVerbalPasscode when
        // tracing this call.
        return "UpdateVerbalPasscode";
    }
}
