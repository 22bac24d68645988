/*
 * Parses a repeated XML list whose entries are elements named aows. Each entry goes to a fresh
 * ArmingOptionWithStateItemParser, and the ArrayListParser base collects the results.
 */
package com.lorvirio.alarmmobile.android.feature.security.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionWithState;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ArmingOptionsWithStateListParser extends ArrayListParser<ArmingOptionWithState> {

    @Override
    protected String getListElementName() {
        return "aows";
    }

    @Override
    protected ArmingOptionWithState doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // A new item parser per element means no parser state carries over between entries.
        return new ArmingOptionWithStateItemParser().parse(parser);
    }
}
