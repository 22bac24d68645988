/*
 * Builds the response to saving a payment method together with an auto pay change. doParse creates
 * an empty response and passes it to the base billing parser with the root element name.
 * parseAttributes then adds this response's two success flags to whatever the base class reads.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.AddEditPaymentMethodWithSetAutoPayResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses the "aepmwsapr" response of saving a payment method with an auto pay change.
 */
public class AddEditPaymentMethodWithSetAutoPayResponseParser extends BaseBillingResponseParser<AddEditPaymentMethodWithSetAutoPayResponse> {

    @Override
    protected AddEditPaymentMethodWithSetAutoPayResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        AddEditPaymentMethodWithSetAutoPayResponse response = new AddEditPaymentMethodWithSetAutoPayResponse();
        // The name must match the root element of the reply; a different name would mean the
        // response is not filled from it.
        parseResponse("aepmwsapr", response, parser);
        return response;
    }

    @Override
    protected void parseAttributes(AddEditPaymentMethodWithSetAutoPayResponse response, XmlPullParser parser) {
        // Calling super first keeps the shared billing attributes; dropping it would leave them
        // unset on this response.
        super.parseAttributes(response, parser);
        // The two flags are read independently, so one step can report success while the other
        // does not; a missing attribute reads as false.
        response.setAddEditPaymentMethodSuccess(getBoolean(parser, "aepms", false));
        response.setSetAutoPaySuccess(getBoolean(parser, "saps", false));
    }
}
