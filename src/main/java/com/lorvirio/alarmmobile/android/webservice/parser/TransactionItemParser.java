/*
 * Reads one transaction element into a TransactionItem. doParse walks tags until it reaches the
 * end tag at its starting depth. Fields come from the "ti" start tag through parseAttributes, and
 * the payment method comes from a "pm" child through PaymentMethodInfoParser.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.TransactionItem;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TransactionItemParser extends BaseParser<TransactionItem> {

    @Override
    protected TransactionItem doParse(XmlPullParser xpp) throws XmlPullParserException, IOException {
        String key = "";
        TransactionItem transactionItem = new TransactionItem();
        // When the parser is entered on a start tag, that tag's matching end tag reports the same
        // depth. For example, if <ti> is at depth 3, an inner </pm> at depth 4 is passed over and
        // </ti> at depth 3 returns the item.
        int depth = xpp.getDepth();
        while (true) {
            switch (xpp.getEventType()) {
                case XmlPullParser.START_TAG:
                    key = xpp.getName();
                    if (key.equals("ti")) {
                        parseAttributes(transactionItem, xpp);
                    } else if (key.equals("pm")) {
                        transactionItem.setPaymentMethod(new PaymentMethodInfoParser().parse(xpp));
                    }
                    // Start tags other than ti and pm are stepped over, but their children are
                    // still visited. A nested start tag named ti would be read into the same item
                    // again.
                    break;
                case XmlPullParser.END_TAG:
                    if (xpp.getDepth() == depth) {
                        return transactionItem;
                    }
            }

            // nextTag skips whitespace to reach the next start or end tag, and throws
            // XmlPullParserException on any other text, so an element with non-whitespace text
            // content makes the parse fail.
            xpp.nextTag();
        }
    }

    protected void parseAttributes(TransactionItem transactionItem, XmlPullParser xpp) throws IOException, XmlPullParserException {
        // Each helper gets a default as its last argument: 4 for tt, "USD" for cc, the string "0"
        // for ta and false for both flags. The amount is stored as text, not as a number.
        transactionItem.setTransactionType(getInteger(xpp, "tt", 4));
        transactionItem.setTransactionId(getAttributeValue(xpp, null, "tid", ""));
        transactionItem.setTransactionDateUtc(getAttributeValue(xpp, null, "td", ""));
        transactionItem.setTransactionDescription(getAttributeValue(xpp, null, "tdn", ""));
        transactionItem.setCurrencyCode(getAttributeValue(xpp, null, "cc", "USD"));
        transactionItem.setTransactionAmount(getAttributeValue(xpp, null, "ta", "0"));
        transactionItem.setHasPaymentMethod(getBoolean(xpp, "hpm", false));
        transactionItem.setPdfAvailable(getBoolean(xpp, "pa", false));
    }
}
