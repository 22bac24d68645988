/*
 * Parses a list of elements named aswio into ArmingStateWithInvalidArmingOptions objects. The
 * ArrayListParser base drives the iteration and hands each element to a new
 * ArmingStateWithInvalidOptionsParser.
 */
package com.lorvirio.alarmmobile.android.feature.security.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateWithInvalidArmingOptions;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ArmingStateWithInvalidOptionsListParser extends ArrayListParser<ArmingStateWithInvalidArmingOptions>
{
    public ArmingStateWithInvalidOptionsListParser()
    {
    }

    @Override
    protected String getListElementName()
    {
        return "aswio";
    }

    @Override
    protected ArmingStateWithInvalidArmingOptions doParseListElement(XmlPullParser parser) throws
            XmlPullParserException, IOException
    {
        // Goes through the item parser's parse entry point, unlike the valid-options list parser,
        // which calls doParse directly.
        return new ArmingStateWithInvalidOptionsParser().parse(parser);
    }
}
