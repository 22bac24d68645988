/*
 * Adds or edits a payment method and can change auto-pay in the same call. The SetAutoPayRequest
 * constructor runs first with the token and auto-pay flag. This constructor then adds the payment
 * method fields taken from PaymentMethodInfo. The action name and response parser here replace the
 * ones that SetAutoPayRequest would use.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.AddEditPaymentMethodWithSetAutoPayResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.AddEditPaymentMethodWithSetAutoPayResponse;
import com.lorvirio.alarmmobile.android.webservice.response.PaymentMethodInfo;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AddEditPaymentMethodWithSetAutoPayRequest extends SetAutoPayRequest {
    public AddEditPaymentMethodWithSetAutoPayRequest(int tokenId, PaymentMethodInfo paymentMethodInfo, boolean changeAutoPay, boolean autoPayOn) {
        // autoPayOn is handed to the SetAutoPayRequest constructor, while changeAutoPay is posted
        // below, so both values go with every request.
        super(tokenId, autoPayOn);

        setPostData("ChangeAutoPay", String.valueOf(changeAutoPay));
        setPostData("PaymentMethodType", String.valueOf(paymentMethodInfo.getPaymentMethodType()));
        setPostData("AchAccountType", String.valueOf(paymentMethodInfo.getAchAccountType()));
        // Both the bank-account and the card fields are posted every time, whatever
        // PaymentMethodType says, with the getter values passed through unchanged.
        setPostData("Nickname", paymentMethodInfo.getNickname());
        setPostData("NameOnPaymentMethod", paymentMethodInfo.getNameOnPaymentMethod());
        setPostData("AchRoutingNumber", paymentMethodInfo.getAchRoutingNumber());
        setPostData("AchAccountNumber", paymentMethodInfo.getAchAccountNumber());
        setPostData("CreditCardNumber", paymentMethodInfo.getCreditCardNumber());
        setPostData("CreditCardExpMonth", paymentMethodInfo.getCreditCardExpMonth());
        setPostData("CreditCardExpYear", paymentMethodInfo.getCreditCardExpYear());
        setPostData("Cvv", paymentMethodInfo.getCvv());
        setPostData("CreditCardPostalCode", paymentMethodInfo.getCreditCardPostalCode());
    }

    @Override
    protected AddEditPaymentMethodWithSetAutoPayResponse doParseXml(XmlPullParser pullParser) throws XmlPullParserException, IOException {
        return new AddEditPaymentMethodWithSetAutoPayResponseParser().parse(pullParser);
    }

    @Override
    protected String getAction() {
        return "AddEditPaymentMethodWithSetAutoPay";
    }
}
