/*
 * Adds a single saved-clip-found flag to the common response attributes.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response.BaseSavedClipResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import org.xmlpull.v1.XmlPullParser;

public abstract class BaseSavedClipResponseParser<T extends BaseSavedClipResponse> extends BaseResponseParser<T> {

    @Override
    protected void parseAttributes(T response, XmlPullParser parser) {

        // Runs first so the common fields are set before the clip flag.
        super.parseAttributes(response, parser);

        // parseBoolean gives false for a missing scf.
        response.setSavedClipFound(Boolean.parseBoolean(parser.getAttributeValue(null, "scf")));
    }
}
