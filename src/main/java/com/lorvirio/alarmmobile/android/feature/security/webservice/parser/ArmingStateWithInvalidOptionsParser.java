package com.lorvirio.alarmmobile.android.feature.security.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateWithInvalidArmingOptions;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.InvalidArmingOption;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads one "aswio" element: its arming state ("as", as ArmingStateWithValidOptionsParser reads it)
 * plus the invalid option combinations nested in it, each element carrying a "v" attribute read by
 * InvalidArmingOptionParser. Nested elements without "v" (a list wrapper) are only stepped into.
 */
public class ArmingStateWithInvalidOptionsParser extends BaseParser<ArmingStateWithInvalidArmingOptions>
{
    @Override
    protected ArmingStateWithInvalidArmingOptions doParse(XmlPullParser parser)
            throws XmlPullParserException, IOException
    {
        ArmingStateWithInvalidArmingOptions item = new ArmingStateWithInvalidArmingOptions();
        Set<InvalidArmingOption> invalidOptions = new HashSet<>();

        int startDepth = parser.getDepth();
        while (true)
        {
            int eventType = parser.getEventType();

            if (eventType == XmlPullParser.START_TAG)
            {
                if (parser.getName().equals("aswio"))
                {
                    item.setArmingState(Integer.parseInt(parser.getAttributeValue(null, "as")));
                }
                else if (parser.getAttributeValue(null, "v") != null)
                {
                    invalidOptions.add(new InvalidArmingOptionParser().parse(parser));
                }
            }
            else if (eventType == XmlPullParser.END_TAG && startDepth == parser.getDepth())
            {
                break;
            }
            parser.nextTag();
        }

        item.setInvalidOptions(invalidOptions);
        return item;
    }
}
