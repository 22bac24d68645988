/*
 * Reads a "gbsr" response into GetBillingSummaryResponse on top of BaseBillingResponseParser.
 * Amounts and dates are stored as the raw attribute strings, with "" when absent, and are not
 * converted here. Flags go through getBoolean. A "spmi" child becomes the saved payment-method
 * info through PaymentMethodInfoParser.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.GetBillingSummaryResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetBillingSummaryResponseParser extends BaseBillingResponseParser<GetBillingSummaryResponse> {

    @Override
    protected GetBillingSummaryResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        GetBillingSummaryResponse response = new GetBillingSummaryResponse();

        parseResponse("gbsr", response, parser);

        return response;
    }

    @Override
    protected void parseAttributes(GetBillingSummaryResponse objectToParseInto, XmlPullParser parser) {
        super.parseAttributes(objectToParseInto, parser);

        // The currency falls back to "USD" when "cc" is missing.
        objectToParseInto.setCurrencyCode(getAttributeValue(parser, null, "cc", "USD"));
        objectToParseInto.setTotalAccountBalance(getAttributeValue(parser, null, "tab", ""));
        objectToParseInto.setDueDateUtc(getAttributeValue(parser, null, "dd", ""));
        objectToParseInto.setNextPaymentAmount(getAttributeValue(parser, null, "npa", ""));
        objectToParseInto.setNextPaymentDueDateUtc(getAttributeValue(parser, null, "npdd", ""));
        objectToParseInto.setAmountPastDue(getAttributeValue(parser, null, "apd", ""));
        objectToParseInto.setPastDueDateUtc(getAttributeValue(parser, null, "pdd", ""));
        objectToParseInto.setHasLastPaymentReceived(getBoolean(parser, "hlpr", false));
        objectToParseInto.setLastPaymentReceived(getAttributeValue(parser, null, "lpr", ""));
        objectToParseInto.setLastPaymentReceivedDateUtc(getAttributeValue(parser, null, "lprd", ""));
        objectToParseInto.setAutoPayEnabled(getBoolean(parser, "ape", false));
        // Unlike the other flags, this one defaults to true, so a response without "mat" is read
        // as requiring acceptance of terms.
        objectToParseInto.setMustAcceptTerms(getBoolean(parser, "mat", true));
        // Only the "hspmi" flag is read from attributes; the payment-method details themselves
        // come from the "spmi" child below.
        objectToParseInto.setHasSavedPaymentMethod(getBoolean(parser, "hspmi", false));
        objectToParseInto.setMustUpdateBillingInfo(getBoolean(parser, "mubi", false));
        objectToParseInto.setMustUpdateBillingInfoMsg(getAttributeValue(parser, null, "mubim", ""));

    }
    @Override
    protected void parseInnerNode(String name, GetBillingSummaryResponse response, XmlPullParser parser) throws IOException, XmlPullParserException
    {
        switch (name)
        {
            case "spmi":
                response.setPaymentMethodInfo(new PaymentMethodInfoParser().parse(parser));
                break;
            default:
                // Children other than "spmi" go to the billing base class.
                super.parseInnerNode(name, response, parser);
                break;
        }
    }
}
