package com.lorvirio.alarmmobile.android.feature.locks.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.OnDemandCodeInfo;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses the "odci" node: the available ("ac") and total ("tc") code counts, and the user's
 * current code ("odc") with its UTC expiration ("odce").
 */
public class OnDemandCodeInfoParser extends BaseParser<OnDemandCodeInfo> {

    @Override
    protected OnDemandCodeInfo doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new OnDemandCodeInfo(getInteger(parser, "ac", 0),
                getInteger(parser, "tc", 0),
                getString(parser, "odc", ""),
                getString(parser, "odce", ""));
    }
}
