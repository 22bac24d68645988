/*
 * Builds the token-authenticated "ExecuteActionSet" call. It posts one action set id and parses
 * the reply into an ExecuteActionSetResponse with a new ExecuteActionSetResponseParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.ExecuteActionSetResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.ExecuteActionSetResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A run action set.
 */
public class ExecuteActionSetRequest extends BaseTokenRequest<ExecuteActionSetResponse> {

    public ExecuteActionSetRequest(int mStoredToken, long actionSetId) {
        super(mStoredToken);

        // The id uses the same "ActionSetId" field name and decimal format as
        // DeleteActionSetRequest, so 55 becomes "55".
        setPostData("ActionSetId", Long.toString(actionSetId));
    }

    @Override
    protected ExecuteActionSetResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new ExecuteActionSetResponseParser().parse(parser);
    }

    @Override
    protected String getAction() {
        return "ExecuteActionSet";
    }

}
