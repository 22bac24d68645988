/*
 * Turns the reply to an add-or-edit fence call into an AddEditFenceResponse. doParse creates the
 * response and passes it, with the "aefr" tag name, to the base parser's parseResponse. The
 * parseAttributes override then adds the "s" and "em" attributes after the base attributes have
 * been read.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.AddEditFenceResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AddEditFenceResponseParser extends BaseResponseParser<AddEditFenceResponse> {
    @Override
    protected AddEditFenceResponse doParse(XmlPullParser parser)
            throws XmlPullParserException, IOException {
        AddEditFenceResponse response = new AddEditFenceResponse();
        parseResponse("aefr", response, parser);
        return response;
    }

    @Override
    protected void parseAttributes(AddEditFenceResponse response, XmlPullParser parser) {
        super.parseAttributes(response, parser);
        // Boolean.parseBoolean yields true only for the text "true" in any letter case, so a
        // missing "s" attribute (null from getAttributeValue) or any other text leaves the
        // response marked as failed.
        response.setSuccess(Boolean.parseBoolean(parser.getAttributeValue(null, "s")));
        response.setErrorMessage(parser.getAttributeValue(null, "em"));
    }
}
