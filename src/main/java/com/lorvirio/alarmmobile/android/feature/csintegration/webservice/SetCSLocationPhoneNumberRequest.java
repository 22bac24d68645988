/*
 * Token-based request for the server action "UpdateCSLocationPhoneNumber", which sends one phone
 * number. The reply is parsed into a SetCSLocationPhoneNumberResponse by a new
 * SetCSLocationPhoneNumberParser.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.webservice;

import com.lorvirio.alarmmobile.android.webservice.parser.SetCSLocationPhoneNumberParser;
import com.lorvirio.alarmmobile.android.webservice.response.SetCSLocationPhoneNumberResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SetCSLocationPhoneNumberRequest extends BaseTokenRequest<SetCSLocationPhoneNumberResponse> {
    public SetCSLocationPhoneNumberRequest(int id, final String phoneNumber) {
        super(id);

        // The number is posted under the key "PhoneNumber" exactly as given. This class does no
        // splitting, trimming or validation, so a caller that holds a list of numbers must pick
        // one or join them first.
        setPostData("PhoneNumber", phoneNumber);
    }

    @Override
    protected SetCSLocationPhoneNumberResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new SetCSLocationPhoneNumberParser().parse(parser);
    }

    @Override
    protected String getAction() {
        return "UpdateCSLocationPhoneNumber";
    }
}
