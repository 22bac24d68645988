/*
 * Builds the response to a one-time payment combined with saving a payment method and changing
 * auto pay. The billing base parser reads the shared fields. parseAttributes then adds one success
 * flag for each of the three steps, plus the payment amount and transaction id.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.OneTimePayWithAddEditPayMethAndSetAutoPayResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses the "otpwaepmasapr" response of a one-time payment with a payment method save and an
 * auto pay change.
 */
public class OneTimePayWithAddEditPayMethAndSetAutoPayResponseParser extends BaseBillingResponseParser<OneTimePayWithAddEditPayMethAndSetAutoPayResponse> {

    @Override
    protected OneTimePayWithAddEditPayMethAndSetAutoPayResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        OneTimePayWithAddEditPayMethAndSetAutoPayResponse response = new OneTimePayWithAddEditPayMethAndSetAutoPayResponse();
        parseResponse("otpwaepmasapr", response, parser);
        return response;
    }

    @Override
    protected void parseAttributes(OneTimePayWithAddEditPayMethAndSetAutoPayResponse response, XmlPullParser parser) {
        // Without the super call the shared billing attributes would be lost.
        super.parseAttributes(response, parser);
        // The three flags are read separately, so the reply can show the payment succeeding while
        // the method save or the auto pay change did not; each one is false when absent.
        response.setOneTimePaymentSuccess(getBoolean(parser, "otps", false));
        response.setAddEditPaymentMethodSuccess(getBoolean(parser, "aepms", false));
        response.setSetAutoPaySuccess(getBoolean(parser, "saps", false));
        // The amount stays as the string sent and is not parsed into a number here; an absent
        // amount or transaction id becomes an empty string.
        response.setAmountPaid(getString(parser, "ap", ""));
        response.setTransactionId(getString(parser, "tid", ""));
    }
}
