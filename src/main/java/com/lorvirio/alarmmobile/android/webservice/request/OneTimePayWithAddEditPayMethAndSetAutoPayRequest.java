/*
 * Extends AddEditPaymentMethodWithSetAutoPayRequest with a one-time payment: the parent
 * constructor takes the payment method and the two autopay flags, and this class adds currency,
 * amount and two saved-method flags, then replaces the action name and response parser.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.OneTimePayWithAddEditPayMethAndSetAutoPayResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.OneTimePayWithAddEditPayMethAndSetAutoPayResponse;
import com.lorvirio.alarmmobile.android.webservice.response.PaymentMethodInfo;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class OneTimePayWithAddEditPayMethAndSetAutoPayRequest extends AddEditPaymentMethodWithSetAutoPayRequest {

    public OneTimePayWithAddEditPayMethAndSetAutoPayRequest(int requestId,
                                                            PaymentMethodInfo paymentMethodInfo,
                                                            boolean autoPayEnabled,
                                                            boolean paymentRequired,
                                                            String currencyCode,
                                                            String amountToPay,
                                                            boolean useSavedPaymentMethod,
                                                            boolean savePaymentMethodForFutureUse) {

        // The parent constructor runs first with four of the eight arguments; the other four are
        // added only by the lines below.
        super(requestId, paymentMethodInfo, autoPayEnabled, paymentRequired);

        setPostData("CurrencyCode", currencyCode);
        // The amount is posted as the String the caller passed; no parsing or currency check is
        // done here.
        setPostData("AmountToPay", amountToPay);
        // Both flags go out as "true" or "false".
        setPostData("UseSavedPaymentMethod", String.valueOf(useSavedPaymentMethod));
        setPostData("SavePaymentMethodForFutureUse", String.valueOf(savePaymentMethodForFutureUse));
    }

    @Override
    protected OneTimePayWithAddEditPayMethAndSetAutoPayResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Overriding this makes replies parse into the one-time pay response type instead of the
        // parent's.
        return new OneTimePayWithAddEditPayMethAndSetAutoPayResponseParser().parse(parser);
    }

    @Override
    protected String getAction() {
        return "OneTimePayWithAddEditPayMethAndSetAutoPay";
    }
}
