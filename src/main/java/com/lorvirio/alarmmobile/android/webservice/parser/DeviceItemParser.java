/*
 * Builds one DeviceItem from a device element's attributes. The scalar fields are read directly.
 * The comma-separated type list is then split into integers and stored.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.DeviceItem;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads one device from the attributes of a "dev" element. The device types come as ids separated
 * by ",".
 */
public class DeviceItemParser extends BaseParser<DeviceItem> {

    @Override
    protected DeviceItem doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        DeviceItem item = new DeviceItem();
        item.setDeviceId(getInteger(parser, "id", 0));
        item.setDeviceDescription(getString(parser, "d", ""));
        item.setDevicePartition(getInteger(parser, "p", 0));
        item.setDeviceType(getInteger(parser, "t", 0));

        // Worked example: "ts" = "3, 7,,12" splits into "3", " 7", "" and "12". Trimming and
        // skipping the blank entry gives [3, 7, 12]. An absent "ts" splits into one empty string,
        // giving an empty list.
        ArrayList<Integer> deviceTypes = new ArrayList<>();
        for (String type : getString(parser, "ts", "").split(",")) {
            if (!type.trim().isEmpty()) {
                // A non-numeric entry makes Integer.parseInt throw NumberFormatException, which
                // this method does not catch.
                deviceTypes.add(Integer.parseInt(type.trim()));
            }
        }
        item.setDeviceTypes(deviceTypes);
        return item;
    }
}
