/*
 * Builds one WirelessCameraInstallPayloadVariable by walking tag events until the end tag at the
 * starting depth. Only an "fteml" child is read, through FlagToEnumMappingListParser, and every
 * other tag is ignored. The mapping list is held in a field initialised to empty, so an element
 * without "fteml" produces a variable with an empty list.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessCameraInstallPayloadVariable;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessInstallEnumToFlagMapping;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class WirelessCameraInstallPayloadVariableParser extends BaseParser<WirelessCameraInstallPayloadVariable> {
    /**
     * Replaced by each "fteml" encountered, so if several appear the last one wins.
     */
    private ArrayList<WirelessInstallEnumToFlagMapping> enumToFlagMappingList = new ArrayList<>();

    @Override
    protected WirelessCameraInstallPayloadVariable doParse(XmlPullParser pullParser) throws XmlPullParserException, IOException {
        WirelessCameraInstallPayloadVariable wirelessCameraInstallPayloadVariable = null;

        final int initialDepth = pullParser.getDepth();

        while (true) {
            final int eventType = pullParser.getEventType();

            if (eventType == XmlPullParser.START_TAG) {
                final String name = pullParser.getName();

                if (name.equals("fteml")) {
                    enumToFlagMappingList = new FlagToEnumMappingListParser("ftem").parse(pullParser);
                }
            } else if (eventType == XmlPullParser.END_TAG) {
                // Only the end tag at the starting depth closes this element; deeper end tags,
                // such as those inside "fteml", are skipped.
                if (pullParser.getDepth() == initialDepth) {
                    wirelessCameraInstallPayloadVariable = new WirelessCameraInstallPayloadVariable(this.enumToFlagMappingList);
                    return wirelessCameraInstallPayloadVariable;
                }
            }

            pullParser.nextTag();
        }
    }
}
