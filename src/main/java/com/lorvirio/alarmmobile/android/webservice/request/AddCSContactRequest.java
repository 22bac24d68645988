/*
 * Adds a contact by posting its serialized form under "Contact" on a token request, and parses the
 * reply with AddCSContactParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.businessobject.CSContact;
import com.lorvirio.alarmmobile.android.webservice.parser.AddCSContactParser;
import com.lorvirio.alarmmobile.android.webservice.response.AddCSContactResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AddCSContactRequest extends BaseTokenRequest<AddCSContactResponse> {
    public AddCSContactRequest(int tokenId, CSContact contact) {
        super(tokenId);

        // serialize is called here, so the contact must be non-null or the constructor itself
        // throws.
        setPostData("Contact", contact.serialize());
    }

    @Override
    protected AddCSContactResponse doParseXml(XmlPullParser pullParser) throws XmlPullParserException, IOException {
        return new AddCSContactParser().parse(pullParser);
    }

    @Override
    protected String getAction() {
        return "AddCSContact";
    }
}
