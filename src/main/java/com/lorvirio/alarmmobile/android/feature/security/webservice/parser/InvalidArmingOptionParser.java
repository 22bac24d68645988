/*
 * Reads one invalid arming-option combination from the v attribute of the current element, without
 * advancing the parser. ArmingUtils deserializes the string into a set. Any failure is logged and
 * turns into an empty set, so the surrounding parse goes on.
 */
package com.lorvirio.alarmmobile.android.feature.security.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.security.businessobject.InvalidArmingOption;
import com.lorvirio.alarmmobile.android.feature.security.util.ArmingUtils;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;
import java.util.HashSet;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class InvalidArmingOptionParser extends BaseParser<InvalidArmingOption>
{

    protected void parseAttributes(InvalidArmingOption option, XmlPullParser parser) throws IOException, XmlPullParserException {
        try
        {
            // An empty string is passed as the fallback for a missing v attribute before
            // deserialization.
            option.setInvalidOption(ArmingUtils.deserializeArmingOptionsFromString(getAttributeValue(parser, null, "v", "")));
        }
        catch (Exception e)
        {
            // Any exception from deserialization is logged as a warning and replaced by an empty
            // set. A malformed value thus yields an option with no combinations instead of failing
            // the parse.
            BaseLogger.w(e, "Failed parsing invalid arming option combinations");
            option.setInvalidOption(new HashSet<>());
        }
    }

    @Override
    protected InvalidArmingOption doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        InvalidArmingOption item = new InvalidArmingOption();
        parseAttributes(item, parser);
        return item;
    }
}
