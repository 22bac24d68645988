/*
 * Turns each asi element of an arming-state list into an ArmingStateItem. Its attributes fill the
 * scalar fields, and each recognized child element is handed to its own nested list parser. A
 * depth-tracked loop walks the item's children until the item's own end tag and ignores unknown
 * child tags.
 */
package com.lorvirio.alarmmobile.android.feature.security.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.commandtimeout.businessobject.CancelableCommandStatusEnum;
import com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.parser.SmartArmingStateModelParser;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem;
import com.lorvirio.alarmmobile.android.webservice.parser.AlarmItemListParser;
import com.lorvirio.alarmmobile.android.webservice.parser.AlarmItemListParserV2;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ArmingStateItemListParser extends ArrayListParser<ArmingStateItem>
{
    /**
     * Name of the repeated element that this list parser splits entries on.
     */
    private final String mListElementName;

    /**
     * Defaults the repeated element name to asi. The other constructor lets callers name a
     * different element.
     */
    public ArmingStateItemListParser()
    {
        this("asi");
    }

    public ArmingStateItemListParser(String arraySplitTag)
    {
        mListElementName = arraySplitTag;
    }

    @Override
    protected ArmingStateItem doParseListElement(XmlPullParser parser)
            throws XmlPullParserException, IOException
    {
        // The integer attributes p, cid, did, as and ccs are required. A missing one gives null
        // from getAttributeValue, and Integer.parseInt then throws NumberFormatException, which
        // aborts the item.
        int partitionNumber = Integer.parseInt(parser.getAttributeValue(null, "p"));
        int customerId = Integer.parseInt(parser.getAttributeValue(null, "cid"));
        ArmingStateItem item = new ArmingStateItem(partitionNumber, customerId);
        item.setDeviceId(Integer.parseInt(parser.getAttributeValue(null, "did")));
        // Missing boolean attributes read as false, because Boolean.parseBoolean(null) is false.
        // Missing string attributes such as pn and afbt stay null.
        item.setIsPanelEbsCommunicator(Boolean.parseBoolean(parser.getAttributeValue(null, "ipebsc")));
        item.setPartitionName(parser.getAttributeValue(null, "pn"));
        item.setArmingState(ArmingStateEnum.fromInt(Integer.parseInt(parser.getAttributeValue(null, "as"))));
        item.setCommandStatus(CancelableCommandStatusEnum.fromInt(Integer.parseInt(parser.getAttributeValue(null, "ccs"))));
        item.setHideForceBypass(Boolean.parseBoolean(parser.getAttributeValue(null, "hfb")));
        item.setAlternateForceBypassText(parser.getAttributeValue(null, "afbt"));
        item.setShouldHideDeviceStatus(Boolean.parseBoolean(parser.getAttributeValue(null, "ih")));

        // Depth of this item's start tag. The loop below reads children until the end tag at this
        // same depth, so each nested parser is expected to return positioned on its own end tag.
        int startDepth = parser.getDepth();
        int eventType;
        while (true)
        {
            // nextTag skips whitespace but throws XmlPullParserException on text content or end of
            // document. So an unrecognized child element containing text would fail here.
            eventType = parser.nextTag();
            if (eventType == XmlPullParser.START_TAG)
            {
                if (parser.getName().equals("aswvol"))
                {
                    item.setArmingStatesWithValidOptions(new ArmingStateWithValidOptionsListParser().parse(parser));
                }
                else if (parser.getName().equals("aswiol"))
                {
                    item.setArmingStatesWithInvalidOptions(new ArmingStateWithInvalidOptionsListParser().parse(parser));
                }
                else if (parser.getName().equals("ail"))
                {
                    // Both ail and arail fill the same alarm-items field through different
                    // parsers. If both appear, the later one overwrites the earlier.
                    item.setAlarmItems(new AlarmItemListParser().parse(parser));
                }
                else if (parser.getName().equals("asbl"))
                {
                    item.setArmingStateBypassList(new ArmingStateBypassListParser().parse(parser));
                }
                else if (parser.getName().equals("arail"))
                {
                    item.setAlarmItems(new AlarmItemListParserV2().parse(parser));
                }
                else if (parser.getName().equals("sasm"))
                {
                    item.setSmartArmingStateModel(new SmartArmingStateModelParser().parse(parser));
                }
            }
            else if (eventType == XmlPullParser.END_TAG)
            {
                // End tags of deeper children are passed over. Only the end tag at startDepth, the
                // item's own, ends the loop.
                if (startDepth == parser.getDepth())
                {
                    break;
                }
            }
        }

        return item;
    }

    @Override
    protected String getListElementName()
    {
        return mListElementName;
    }
}
