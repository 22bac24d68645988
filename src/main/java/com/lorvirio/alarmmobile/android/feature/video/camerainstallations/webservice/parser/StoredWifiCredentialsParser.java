/*
 * Builds one StoredWifiCredentials from an entry element. The attributes of the entry's start tag
 * and any donl child list are collected into instance fields while the parser walks forward tag by
 * tag. The object is constructed only when the entry's own closing tag is reached.
 * StoredWifiCredentialsListParser creates a fresh instance for each entry.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.DeviceOnNetwork;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.StoredWifiCredentials;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parser for StoredWifiCredentials.
 */
public class StoredWifiCredentialsParser extends BaseParser<StoredWifiCredentials> {
    private final String mListItemName;
    /**
     * These fields hold values between the start tag and the closing tag; any field never set
     * keeps Java's default of null or 0.
     */
    private String ssid;
    private int encryptionType;
    private int algorithmType;
    private int signalStrength;
    private String encryptedPassword;
    private int networkDeviceTypeValue;
    private int frequencyBand;
    /**
     * Starts as an empty list, so an entry without a donl child yields an empty device list rather
     * than null.
     */
    private ArrayList<DeviceOnNetwork> devicesOnNetworkList = new ArrayList<>();

    public StoredWifiCredentialsParser(String listItemName) {
        mListItemName = listItemName;
    }

    @Override
    protected StoredWifiCredentials doParse(XmlPullParser toParse) throws XmlPullParserException, IOException {
        // A start tag and its matching end tag share a depth, so this value marks where the entry
        // ends.
        int topDepth = toParse.getDepth();

        while (true) {
            switch (toParse.getEventType()) {
                case XmlPullParser.START_TAG:
                    String elementName = toParse.getName();
                    // Attributes are read only from the entry's own start tag; other children
                    // besides donl are stepped over.
                    if (elementName.equals(mListItemName)) {
                        ssid = getString(toParse, "ssid", "");
                        encryptionType = getInteger(toParse, "et", 0);
                        algorithmType = getInteger(toParse, "at", 0);
                        signalStrength = getInteger(toParse, "ss", 0);
                        // The password is read through getAttributeValue with a null namespace and
                        // an empty-string default, unlike the other fields, which go through the
                        // getString and getInteger helpers.
                        encryptedPassword = getAttributeValue(toParse, null, "ep", "");
                        networkDeviceTypeValue = getInteger(toParse, "ndt", 0);
                        frequencyBand = getInteger(toParse, "fb", 0);
                    } else if (elementName.equals("donl")) {
                        DeviceOnNetworkListParser parser = new DeviceOnNetworkListParser();
                        // The device list parser consumes the donl subtree and replaces the
                        // initial empty list with its result.
                        devicesOnNetworkList = parser.parse(toParse);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // Only the entry's own closing tag ends the walk; the end tags of nested
                    // elements fall to the break below.
                    if (toParse.getDepth() == topDepth) {
                        return new StoredWifiCredentials(ssid, encryptionType, algorithmType, signalStrength,
                                encryptedPassword, networkDeviceTypeValue, devicesOnNetworkList, frequencyBand);
                    }
                    break;
                default:
                    break;
            }

            // nextTag throws XmlPullParserException on non-whitespace text, so the entry must
            // contain only elements.
            toParse.nextTag();
        }
    }
}
