/*
 * Builds the token-authenticated "DeleteCSContact" call. It posts one contact id and hands the XML
 * reply to a new DeleteCSContactParser, which yields a DeleteCSContactResponse.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.DeleteCSContactParser;
import com.lorvirio.alarmmobile.android.webservice.response.DeleteCSContactResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A delete CS contact request.
 */
public class DeleteCSContactRequest extends BaseTokenRequest<DeleteCSContactResponse> {

    public DeleteCSContactRequest(int storedToken, String contactId) {
        super(storedToken);
        // The id is already a String, so it is posted without conversion. This constructor does
        // not check for a null or empty id.
        setPostData("ContactId", contactId);
    }

    @Override
    protected DeleteCSContactResponse doParseXml(XmlPullParser parser) throws XmlPullParserException,
            IOException {
        return new DeleteCSContactParser().parse(parser);
    }

    @Override
    protected String getAction() {
        return "DeleteCSContact";
    }
}
