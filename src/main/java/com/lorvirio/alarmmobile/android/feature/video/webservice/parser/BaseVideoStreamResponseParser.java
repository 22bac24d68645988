/*
 * Fills the fields shared by video stream replies as BaseResponseParser walks the XML. A "vsel"
 * child node goes to VideoStreamEndpointListParser and the parsed list is stored on the response.
 * Every other child node goes back to the base class. Root attributes add an error flag and
 * message after the base attributes are read.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.BaseVideoStreamResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parse the common properties from the video stream response.
 */
public abstract class BaseVideoStreamResponseParser<T extends BaseVideoStreamResponse> extends BaseResponseParser<T> {

    @Override
    protected void parseInnerNode(final String nodName, final T response, final XmlPullParser parser) throws IOException, XmlPullParserException {
        switch (nodName) {
            case "vsel":
                // Parse the list of available endpoints.
                response.setStreamEndpoints(new VideoStreamEndpointListParser().parse(parser));
                break;
            default:
                super.parseInnerNode(nodName, response, parser);
                break;
        }
    }

    @Override
    protected void parseAttributes(final T response, final XmlPullParser parser) {
        super.parseAttributes(response, parser);

        // A missing "he" reads as false and a missing "e" as an empty string, so a reply without
        // these attributes counts as error-free.
        response.setHasError(getBoolean(parser, "he", false));
        response.setError(getString(parser, "e", ""));
    }
}
