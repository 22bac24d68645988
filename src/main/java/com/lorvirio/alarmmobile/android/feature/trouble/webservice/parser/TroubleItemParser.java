/*
 * Builds one TroubleItem from the attributes of the current XML element. doParse creates the item
 * and parseAttributes fills each of its nine fields from a short attribute name, with a default
 * for each. No child elements are read.
 */
package com.lorvirio.alarmmobile.android.feature.trouble.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.trouble.businessobject.TroubleTypeEnum;
import com.lorvirio.alarmmobile.android.feature.trouble.webservice.response.TroubleItem;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TroubleItemParser extends BaseParser<TroubleItem>
{
    @Override
    protected TroubleItem doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        TroubleItem item = new TroubleItem();

        parseAttributes(item, parser);

        return item;
    }

    protected void parseAttributes(TroubleItem item, XmlPullParser parser)
    {
        item.setTroubleDescription(getString(parser, "td", ""));
        // The integer defaults to 0 before TroubleTypeEnum.fromInt maps it, so the mapping always
        // receives a number.
        item.setTroubleType(TroubleTypeEnum.fromInt(getInteger(parser, "tt", 0)));
        item.setIsBeeperTroubleCondition(getBoolean(parser, "ticpb", false));
        item.setDeviceId(getInteger(parser, "id", 0));
        item.setIsActionable(getBoolean(parser, "act", false));
        // The condition type and charge priority default to -1, while the device id defaults to 0.
        item.setTroubleConditionType(getInteger(parser, "tc", -1));
        item.setStateOfChargePriority(getInteger(parser,"socp", -1));
        item.setTroubleConditionSummary(getString(parser,"tcs", ""));
        item.setTroubleSubTypeDescription(getString(parser, "tstd", ""));
    }
}
