package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.PaymentMethodInfo;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads a payment method ("spmi" or "pm") from the attributes of the current element. The
 * attribute names are the initials of the fields the request posts.
 */
public class PaymentMethodInfoParser extends BaseParser<PaymentMethodInfo> {

    @Override
    protected PaymentMethodInfo doParse(XmlPullParser xpp) throws XmlPullParserException, IOException {
        PaymentMethodInfo info = new PaymentMethodInfo();
        info.setPaymentMethodType(getInteger(xpp, "pmt", 0));
        info.setAchAccountType(getInteger(xpp, "aat", 0));
        info.setNickname(getString(xpp, "n", ""));
        info.setNameOnPaymentMethod(getString(xpp, "nopm", ""));
        info.setAchRoutingNumber(getString(xpp, "arn", ""));
        info.setAchAccountNumber(getString(xpp, "aan", ""));
        info.setCreditCardNumber(getString(xpp, "ccn", ""));
        info.setCreditCardExpMonth(getString(xpp, "ccem", ""));
        info.setCreditCardExpYear(getString(xpp, "ccey", ""));
        info.setCreditCardPostalCode(getString(xpp, "ccpc", ""));
        return info;
    }
}
