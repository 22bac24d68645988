/*
 * Builds one CustomerPermissionItem from an element whose tag name the caller supplies:
 * BaseResponseParser passes "scp" and CustomerPermissionItemListParser passes "cp". doParse walks
 * events from the root start tag to its matching end tag. It reads the root's attributes and hands
 * pl, cdl and scaae children to their own parsers. Any other tag is skipped.
 */
package com.lorvirio.alarmmobile.model.shared.webservice.parser;

import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiAvailability;
import com.lorvirio.alarmmobile.model.feature.microapi.webservice.parser.MicroApiAvailableEndpointObjectParser;
import com.lorvirio.alarmmobile.model.feature.optional.apptentive.webservice.parser.CustomDataListParser;
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CustomerPermissionItemParser extends BaseParser<CustomerPermissionItem> {

    /**
     * Compared against each start tag's name; only a match triggers parseAttributes.
     */
    private final String rootName;

    public CustomerPermissionItemParser(String rootName){
        this.rootName = rootName;
    }

    @Override
    protected CustomerPermissionItem doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        final CustomerPermissionItem item = CustomerPermissionItem.Companion.getEmptyObject();
        // Depth of the root start tag; the end tag reported at this same depth ends the walk and
        // returns the item.
        int startingDepth = parser.getDepth();

        while (true) {
            int eventType = parser.getEventType();

            if (eventType == XmlPullParser.START_TAG) {
                String tagName = parser.getName();

                if (tagName.equals(rootName)) {
                    parseAttributes(item, parser);
                }
                else if (tagName.equals("pl")) {
                    item.setPermissions(new PermissionItemListParser().parse(parser));
                }
                else if (tagName.equals("cdl")) {
                    item.setCustomData(new CustomDataListParser().parse(parser));
                }
                else if (tagName.equals("scaae")) {
                    item.setAvailableEndpoints(new MicroApiAvailableEndpointObjectParser().parse(parser));
                }
            } else if (eventType == XmlPullParser.END_TAG && parser.getDepth() == startingDepth) {
                return item;
            }

            parser.nextTag();
        }
    }

    protected void parseAttributes(CustomerPermissionItem item, XmlPullParser parser){
        // getAttributeValue returns null when cid is missing, and Integer.parseInt then throws
        // NumberFormatException, so cid is required, unlike the attributes read through getInteger
        // below.
        item.setCustomerId(Integer.parseInt(parser.getAttributeValue(null, "cid")));
        // ud and zitz are also read raw, so a missing attribute stores null.
        item.setUnitDescription(parser.getAttributeValue(null, "ud"));
        item.setZoneInfoTimeZone(parser.getAttributeValue(null, "zitz"));
        // ct is the only getString call here with null rather than an empty string as its
        // fallback.
        item.setCustomerToken(getString(parser, "ct", null));
        item.setDistanceUnit(getInteger(parser, "du", 0));
        item.setPermissionsLoaded(getBoolean(parser, "plb", false));
        item.setCommercial(getBoolean(parser, "ic", false));
        item.setAccountSuspended(getBoolean(parser, "ias", false));
        item.setApiAvailabilityRaw(getInteger(parser, "aae", MicroApiAvailability.NOT_SUPPORTED.getValue()));
        item.setAllowAnalyticsTracking(getBoolean(parser, "aat", false));
        item.setPendoVisitorId(getString(parser, "pvi", ""));
        item.setPendoAccountId(getString(parser, "pai", ""));
        item.setPendoCustomerId(getString(parser, "pci",""));
        item.setUnitAddressState(getString(parser, "uas",""));
        item.setUnitAddressCountry(getString(parser, "uac",""));
    }
}
