/*
 * Builds one WirelessCameraInstallCommand from a "cc" element by walking pull-parser tag events
 * until the end tag at the depth where it started. The scalar fields come from attributes on "cc".
 * The nested "restl", "exl", "pvl" and "spol" wrappers are each handed to a child list parser.
 * Anything absent keeps its default: zero ids, GET, empty strings or an empty list.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.businessobject.RequestTypeEnum;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessCameraInstallCommand;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessCameraInstallPayloadVariable;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class WirelessCameraInstallCommandListItemParser extends BaseParser<WirelessCameraInstallCommand> {

    @Override
    protected WirelessCameraInstallCommand doParse(XmlPullParser pullParser) throws XmlPullParserException, IOException {
        int commandType = 0;
        int cameraId = 0;
        int commandId = 0;
        int jobType = 0;
        RequestTypeEnum requestType = RequestTypeEnum.GET;
        String service = "";
        String uri = "";
        String prt = "";
        String pay = "";
        ArrayList<Integer> restList = new ArrayList<>();
        ArrayList<Integer> exList = new ArrayList<>();
        ArrayList<WirelessCameraInstallPayloadVariable> payloadVariableList = new ArrayList<>();
        ArrayList<String> spoList = new ArrayList<>();

        // The starting depth identifies the closing tag of this element, so end tags of nested
        // children do not end the parse.
        final int initialDepth = pullParser.getDepth();

        while (true) {
            final int eventType = pullParser.getEventType();

            if (eventType == XmlPullParser.START_TAG) {
                final String name = pullParser.getName();

                if (name.equals("cc")) {
                    // Numeric attributes are parsed from the text getAttributeValue returns, with
                    // -1 passed as the fallback when the attribute is missing; non-numeric text
                    // makes parseInt throw.
                    commandType = Integer.parseInt(getAttributeValue(pullParser, null, "ct", -1));
                    // The request type id is turned into a RequestTypeEnum here and back into its
                    // value with getValue when the command is built.
                    requestType = RequestTypeEnum.fromTypeId(Integer.parseInt(getAttributeValue(pullParser, null, "reqt", -1)));
                    service = getAttributeValue(pullParser, null, "serv", "");
                    uri = getAttributeValue(pullParser, null, "uri", "");
                    pay = getAttributeValue(pullParser, null, "pay", "");
                    commandId = Integer.parseInt(getAttributeValue(pullParser, null, "cmid", -1));
                    jobType = Integer.parseInt(getAttributeValue(pullParser, null, "jt", -1));
                    cameraId = Integer.parseInt(getAttributeValue(pullParser, null, "ca", -1));
                    prt = getAttributeValue(pullParser, null, "prt", "");
                } else {
                    // Each list parser receives the parser positioned on its wrapper tag, named
                    // with the item element it should collect; any other tag name is simply passed
                    // over by nextTag.
                    switch (name) {
                        case "restl":
                            restList = new IntegerListParser("rest").parse(pullParser);
                            break;
                        case "exl":
                            exList = new IntegerListParser("ex").parse(pullParser);
                            break;
                        case "pvl":
                            payloadVariableList = new WirelessCameraInstallPayloadVariableListParser("pv").parse(pullParser);
                            break;
                        case "spol":
                            spoList = new StringListParser("spo").parse(pullParser);
                            break;
                    }
                }
            } else if (eventType == XmlPullParser.END_TAG) {
                // Example: if "cc" opened at depth 3, an end tag at depth 4 is ignored and only
                // the end tag at depth 3 returns the command.
                if (pullParser.getDepth() == initialDepth) {
                    return new WirelessCameraInstallCommand(commandId, jobType, commandType, cameraId, requestType.getValue(), restList, exList, service, uri, prt, pay, payloadVariableList, spoList);
                }
            }

            // nextTag skips whitespace text, but it throws XmlPullParserException if it meets
            // other content that is not a start or end tag.
            pullParser.nextTag();
        }
    }
}
