/*
 * Builds a DigitalLockerItem from one element. parseAttributes reads the name, type-name and id
 * attributes, then walks forward tag by tag. It hands any "dlfl" child to
 * DigitalLockerFieldsListParser and stops on the end tag whose depth matches the element's start.
 * doParse only creates the item and delegates, so the parser is left on the item's own end tag.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.DigitalLockerItem;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DigitalLockerItemParser extends BaseParser<DigitalLockerItem>
{
    protected void parseAttributes(DigitalLockerItem objectToParseInto, XmlPullParser parser) throws IOException, XmlPullParserException
    {
        objectToParseInto.setItemName(getAttributeValue(parser, null, "in", ""));
        objectToParseInto.setItemTypeName(getAttributeValue(parser, null, "itn",""));
        // The default -1 goes through Integer.parseInt, so a missing "iid" gives an id of -1,
        // while a present non-numeric value throws NumberFormatException.
        objectToParseInto.setItemId(Integer.parseInt(getAttributeValue(parser, null, "iid", -1)));

        // Depth is taken while still on the item's start tag. XmlPullParser gives an end tag the
        // same depth as its start tag, so the equality check below matches this element's close
        // and not a nested child's.
        final int startDepth = parser.getDepth();

        while(true)
        {
            final int eventType=parser.getEventType();
            if (eventType == XmlPullParser.START_TAG)
            {
                // Only "dlfl" children are parsed here; any other start tag is stepped past by
                // nextTag.
                if (parser.getName().equals("dlfl")) {
                    objectToParseInto.setFieldsList(new DigitalLockerFieldsListParser().parse(parser));
                }
            }
            else if (eventType== XmlPullParser.END_TAG)
            {
                if (parser.getDepth() == startDepth)
                {
                    //should be </dli> end tag
                    break;
                }
            }
            // nextTag advances to the next start or end tag, skipping whitespace-only text between
            // them.
            parser.nextTag();
        }

    }

    @Override
    protected DigitalLockerItem doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        DigitalLockerItem item = new DigitalLockerItem();

        parseAttributes(item,parser);

        return item;
    }
}
