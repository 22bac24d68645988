/*
 * Adds the success flag and error message shared by billing replies to the common response
 * attributes that the base parser reads first.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.BaseBillingResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import org.xmlpull.v1.XmlPullParser;

public abstract class BaseBillingResponseParser<T extends BaseBillingResponse> extends BaseResponseParser<T> {

    @Override
    protected void parseAttributes(T response, XmlPullParser parser) {
        super.parseAttributes(response, parser);
        // A missing s reads as failure and a missing em as an empty string.
        response.setSuccess(getBoolean(parser, "s", false));
        response.setErrorMessage(getString(parser, "em", ""));
    }
}
