/*
 * Builds the token-authenticated "DeleteActionSet" web-service call. The constructor posts the
 * action set id, and a fresh DeleteActionSetParser turns the XML reply into a
 * DeleteActionSetResponse.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.DeleteActionSetParser;
import com.lorvirio.alarmmobile.android.webservice.response.DeleteActionSetResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A delete action set request
 */
public class DeleteActionSetRequest extends BaseTokenRequest<DeleteActionSetResponse> {

    public DeleteActionSetRequest(int mStoredToken, long actionSetId) {
        super(mStoredToken);

        // The long id is sent as its decimal text, so 1234567890123 becomes "1234567890123". No
        // range check is made here.
        setPostData("ActionSetId", Long.toString(actionSetId));
    }

    @Override
    protected DeleteActionSetResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new DeleteActionSetParser().parse(parser);
    }

    @Override
    protected String getAction() {
        return "DeleteActionSet";
    }

}
