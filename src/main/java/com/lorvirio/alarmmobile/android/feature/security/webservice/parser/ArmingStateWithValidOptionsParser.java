/*
 * Builds one ArmingStateWithValidArmingOptions from an aswvo element, starting with the parser
 * positioned on that element's start tag. A loop reads the current event before advancing: the
 * aswvo tag supplies the arming state attribute, and a nested aowsl list supplies the options with
 * their states. The loop stops at the end tag at the starting depth.
 */
package com.lorvirio.alarmmobile.android.feature.security.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateWithValidArmingOptions;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ArmingStateWithValidOptionsParser extends BaseParser<ArmingStateWithValidArmingOptions>
{

    protected void parseAttributes(ArmingStateWithValidArmingOptions object, XmlPullParser parser)
            throws IOException, XmlPullParserException
    {
        // The as attribute is required. If it is absent, Integer.parseInt receives null and throws
        // NumberFormatException.
        object.setArmingState(Integer.parseInt(parser.getAttributeValue(null, "as")));
    }

    @Override
    protected ArmingStateWithValidArmingOptions doParse(XmlPullParser parser)
            throws XmlPullParserException, IOException
    {
        ArmingStateWithValidArmingOptions item = new ArmingStateWithValidArmingOptions();

        int startDepth = parser.getDepth();
        int eventType;
        while (true)
        {
            // The current event is read before advancing, so the first pass sees the aswvo start
            // tag itself and loads its attributes.
            eventType = parser.getEventType();

            if (eventType == XmlPullParser.START_TAG)
            {
                String nodeName = parser.getName();
                if (nodeName.equals("aswvo"))
                {
                    parseAttributes(item, parser);
                }
                else if (nodeName.equals("aowsl"))
                {
                    item.setArmingOptionsWithState(new ArmingOptionsWithStateListParser().parse(parser));
                }
            }
            else if (eventType == XmlPullParser.END_TAG)
            {
                // Only the end tag at the starting depth, aswvo's own, stops the loop. Nested end
                // tags are passed over.
                if (startDepth == parser.getDepth())
                {
                    break;
                }
            }
            // Advancing happens last, so the element's own end tag is still the current event when
            // doParse returns.
            parser.nextTag();
        }

        return item;
    }
}
