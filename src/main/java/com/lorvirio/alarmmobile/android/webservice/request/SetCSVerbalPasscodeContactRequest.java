/*
 * Builds a token-authenticated call to the SetVerbalPasscodeForContact action, carrying a contact
 * id and the new passcode as post fields. The constructor fills the fields, getAction names the
 * action, and doParseXml hands the reply to a new SetCSVerbalPasscodeContactParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.SetCSVerbalPasscodeContactParser;
import com.lorvirio.alarmmobile.android.webservice.response.SetCSVerbalPasscodeContactResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SetCSVerbalPasscodeContactRequest extends BaseTokenRequest<SetCSVerbalPasscodeContactResponse> {

    /**
     * Both strings are posted exactly as given, with no null or empty check in this constructor.
     */
    public SetCSVerbalPasscodeContactRequest(int securityToken, String contactId, String passcode) {
        super(securityToken);
        setPostData("ContactId", contactId);
        setPostData("Passcode", passcode);
    }

    @Override
    protected SetCSVerbalPasscodeContactResponse doParseXml(XmlPullParser xml) throws XmlPullParserException, IOException {
        SetCSVerbalPasscodeContactParser parser = new SetCSVerbalPasscodeContactParser();
        return parser.parse(xml);
    }

    @Override
    protected String getAction() {
        return "SetVerbalPasscodeForContact";
    }
}
