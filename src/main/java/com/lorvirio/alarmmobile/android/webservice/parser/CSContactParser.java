/*
 * Turns one contact element into a CSContact in two steps. First it copies the scalar attributes.
 * Then it walks the element's content event by event until the element's own end tag, handing any
 * "pnl" start tag to a nested phone number parser.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.businessobject.CSContact;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads one central station contact from the attributes of a "c" element, and its phone numbers
 * from the "pnl" child (one "p" element a number).
 */
public class CSContactParser extends BaseParser<CSContact> {

    @Override
    protected CSContact doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        CSContact contact = new CSContact();
        // The third argument is the fallback for an absent attribute, so a contact without "cid"
        // gets an empty id here.
        contact.setContactId(getString(parser, "cid", ""));
        contact.setFirstName(getString(parser, "fn", ""));
        contact.setLastName(getString(parser, "ln", ""));
        contact.setOrder(getInteger(parser, "o", 0));
        contact.setPasscodeHasBeenSet(getBoolean(parser, "phbs", false));
        contact.setContactRoleValue(getInteger(parser, "cr", 0));
        contact.setIsForEnhancedCallVerification(getBoolean(parser, "ecv", false));

        // isEmptyElementTag is only valid on a START_TAG, so the parser must still sit on the
        // contact's start tag here; a self-closed element returns at once without advancing.
        if (parser.isEmptyElementTag()) {
            return contact;
        }

        // XmlPullParser reports an END_TAG at the same depth as its START_TAG. For example, with
        // "c" at depth 3 its children are at 4, and the loop stops at the first END_TAG seen at
        // depth 3.
        int depth = parser.getDepth();
        while (true) {
            int eventType = parser.next();
            // END_DOCUMENT also ends the loop, so a truncated stream returns the contact read so
            // far instead of looping forever.
            if (eventType == XmlPullParser.END_DOCUMENT
                    || (eventType == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
                return contact;
            }
            // Only the tag name is checked, not the depth, so a "pnl" start tag anywhere inside
            // the contact is handed over; other children pass through unread.
            if (eventType == XmlPullParser.START_TAG && parser.getName().equals("pnl")) {
                contact.setPhoneNumbers(new CSContactPhoneNumberParser().parse(parser));
            }
        }
    }
}
