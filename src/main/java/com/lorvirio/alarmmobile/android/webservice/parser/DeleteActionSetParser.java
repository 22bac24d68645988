/*
 * Parses the delete-action-set response rooted at "da" into a DeleteActionSetResponse. Only the
 * base class's attributes and child handling apply, since this parser adds no fields of its own.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.DeleteActionSetResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Data parser for the DeleteActionSet response. Not actual JSON serialization.
 *
 */
public class DeleteActionSetParser extends BaseResponseParser<DeleteActionSetResponse> {

    @Override
    protected DeleteActionSetResponse doParse(XmlPullParser xpp) throws XmlPullParserException, IOException {
        DeleteActionSetResponse resultObj = new DeleteActionSetResponse();

        // "da" is the expected root element name of this response.
        parseResponse("da", resultObj, xpp);

        return resultObj;
    }

    @Override
    protected void parseAttributes(DeleteActionSetResponse response, XmlPullParser xpp) {
        // Only the inherited attributes are read. The override adds no response-specific fields.
        super.parseAttributes(response, xpp);

    }
}
