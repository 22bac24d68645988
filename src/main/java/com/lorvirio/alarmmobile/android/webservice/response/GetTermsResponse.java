/*
 * Adds one text field, the terms and conditions, to the inherited billing success flag and error
 * message. The text stays null until it is set.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

/**
 * The billing terms and conditions text.
 */
public class GetTermsResponse extends BaseBillingResponse {

    private String mTermsAndConditions;

    public String getTermsAndConditions() {
        return mTermsAndConditions;
    }

    public void setTermsAndConditions(String termsAndConditions) {
        mTermsAndConditions = termsAndConditions;
    }
}
