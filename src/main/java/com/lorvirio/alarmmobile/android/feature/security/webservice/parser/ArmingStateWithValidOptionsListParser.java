/*
 * Parses a list of elements named aswvo into ArmingStateWithValidArmingOptions objects. The
 * ArrayListParser base drives the iteration and hands each element to a new
 * ArmingStateWithValidOptionsParser.
 */
package com.lorvirio.alarmmobile.android.feature.security.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateWithValidArmingOptions;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ArmingStateWithValidOptionsListParser extends ArrayListParser<ArmingStateWithValidArmingOptions>
{
    public ArmingStateWithValidOptionsListParser()
    {
    }

    @Override
    protected String getListElementName()
    {
        return "aswvo";
    }

    @Override
    protected ArmingStateWithValidArmingOptions doParseListElement(XmlPullParser parser) throws
            XmlPullParserException, IOException
    {
        // Calls doParse directly rather than parse, so whatever BaseParser.parse adds around
        // doParse, if anything, is bypassed.
        return new ArmingStateWithValidOptionsParser().doParse(parser);
    }
}
