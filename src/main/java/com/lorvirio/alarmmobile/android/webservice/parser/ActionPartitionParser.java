/*
 * Reads one partition action from an element's attributes on top of the common action fields:
 * current arming state, arming options, desired arming state and partition number. Arming options
 * are deserialized from a string, and if that fails they become an empty set instead of failing
 * the whole parse.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.security.util.ArmingUtils;
import com.lorvirio.alarmmobile.android.webservice.response.ActionPartition;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseActionParser;

import java.io.IOException;
import java.util.HashSet;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ActionPartitionParser extends BaseActionParser<ActionPartition> {

    @Override
    protected ActionPartition doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        ActionPartition actionPartition = new ActionPartition();
        parseAttributes(actionPartition, parser);
        return actionPartition;
    }

    protected void parseAttributes(ActionPartition actionPartition, XmlPullParser parser) throws IOException, XmlPullParserException {
        super.parseAttributes(actionPartition, parser);
        // Missing as and dfas default to 0 and a missing partition to -1; a non-numeric value
        // throws NumberFormatException, which is not caught here.
        actionPartition.setDeviceArmingState(Integer.parseInt(getAttributeValue(parser, null, "as", "0")));
        try {
            actionPartition.setDeviceArmingOptions(ArmingUtils.deserializeArmingOptionsFromString(getAttributeValue(parser, null, "ao", "")));
        } catch (Exception e) {
            // Any exception from deserializing ao is logged and swallowed, leaving the partition
            // with no arming options.
            BaseLogger.w(e, "Failed parsing arming options");
            actionPartition.setDeviceArmingOptions(new HashSet<>());
        }
        actionPartition.setDesiredArmingState(Integer.parseInt(getAttributeValue(parser, null, "dfas", "0")));
        actionPartition.setPartition(Integer.parseInt(getAttributeValue(parser, null, "p", "-1")));
    }

}
