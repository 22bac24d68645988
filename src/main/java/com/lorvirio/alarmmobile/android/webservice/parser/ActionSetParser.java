/*
 * Reads one action set: the actn element's attributes give its id, name, type and flags, and its
 * child list elements give the partitions, locks, garages, gates, water devices, lights,
 * thermostats, audio zones, access-control doors and shades it acts on. doParse walks the tags
 * below the starting element, hands each recognized list element to its own list parser, and stops
 * at the starting element's closing tag.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.shades.webservice.parser.ActionShadeListParser;
import com.lorvirio.alarmmobile.android.webservice.response.ActionSet;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;
import com.lorvirio.alarmmobile.model.audio.webservice.parser.ActionAudioZoneListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ActionSetParser extends BaseParser<ActionSet> {

    @Override
    protected ActionSet doParse(XmlPullParser parser) throws XmlPullParserException, IOException {

        ActionSet actionSet = new ActionSet();

        // An end tag at this same depth is the starting element's own closing tag. For example,
        // entering at <actn> at depth 2, a nested </apd> sits at depth 3 and is passed over, while
        // </actn> at depth 2 ends the loop.
        int outerDepth = parser.getDepth();

        while (true) {

            int type = parser.getEventType();

            // Start tags not matched below are ignored, and the loop moves on into their children.
            if (type == XmlPullParser.START_TAG) {

                String name = parser.getName();

                // Attributes are read when the current start tag is actn, which is where the
                // parser normally sits on entry.
                if (name.equals("actn")) {
                    parseAttributes(actionSet, parser);

                } else if (name.equals("apd")) {
                    actionSet.setActionPartitions(new ActionPartitionListParser().parse(parser));

                } else if (name.equals("ald")) {
                    // Locks, garages, gates and water devices share SimpleActionListParser and
                    // differ only in the item tag passed in.
                    actionSet.setActionLocks(new SimpleActionListParser("aldi").parse(parser));

                } else if (name.equals("agd")) {
                    actionSet.setActionGarages(new SimpleActionListParser("agdi").parse(parser));

                } else if (name.equals("agad")) {
                    actionSet.setActionGates(new SimpleActionListParser("agadi").parse(parser));

                } else if (name.equals("awd")) {
                    actionSet.setActionWaters(new SimpleActionListParser("awdi").parse(parser));

                } else if (name.equals("alid")) {
                    actionSet.setActionLights(new ActionLightListParser().parse(parser));

                } else if (name.equals("atd")) {
                    actionSet.setActionThermostats(new ActionThermostatListParser().parse(parser));

                } else if (name.equals("aazd")) {
                    actionSet.setActionAudioZones(new ActionAudioZoneListParser().parse(parser));

                } else if (name.equals("acd")) {
                    actionSet.setActionAccessControlDoors(new ActionAccessControlListParser().parse(parser));

                } else if (name.equals("ashd")) {
                    actionSet.setActionShades(new ActionShadeListParser().parse(parser));
                }

            } else if (type == XmlPullParser.END_TAG) {

                if (parser.getDepth() == outerDepth) {
                    break;
                }
            }

            // nextTag skips whitespace-only text and lands on the next start or end tag; other
            // text content makes it throw XmlPullParserException.
            parser.nextTag();
        }

        return actionSet;
    }

    protected void parseAttributes(ActionSet actionSet, XmlPullParser parser) {
        actionSet.setActionSetId(getLong(parser, "aid", -1L));
        actionSet.setActionSetName(getString(parser, "aname", ""));
        actionSet.setActionSetType(getInteger(parser, "atype", 0));
        actionSet.setActionSetImage(getString(parser, "in", ""));
        actionSet.setThermostatPresetType(getInteger(parser, "tpt", 0));
        // Missing ie and saa default to true; the other boolean flags default to false.
        actionSet.setIsEditable(getBoolean(parser, "ie", true));
        actionSet.setIsUserCodePromptRequired(getBoolean(parser, "iucpr", false));
        // A missing ric passes DEFAULT's color code into fromColorEnum.
        actionSet.setActionSetColorEnum(ActionSetColorEnum.fromColorEnum(getInteger(parser, "ric", ActionSetColorEnum.DEFAULT.getColor())));
        actionSet.setSupportsAndroidAuto(getBoolean(parser, "saa", true));
        actionSet.setContainsSecureAction(getBoolean(parser, "csa", false));
    }
}
