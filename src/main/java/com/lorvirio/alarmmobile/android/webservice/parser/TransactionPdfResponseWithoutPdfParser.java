/*
 * Builds a GetTransactionPdfResponseWithoutPdf from the "gtpwp" element through the billing base
 * parser's parseResponse. It adds the transaction URL to whatever attributes the base class reads.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.GetTransactionPdfResponseWithoutPdf;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TransactionPdfResponseWithoutPdfParser extends BaseBillingResponseParser<GetTransactionPdfResponseWithoutPdf> {

    @Override
    protected GetTransactionPdfResponseWithoutPdf doParse(XmlPullParser xpp) throws XmlPullParserException, IOException {
        GetTransactionPdfResponseWithoutPdf getTransactionPdfResponse = new GetTransactionPdfResponseWithoutPdf();
        parseResponse("gtpwp", getTransactionPdfResponse, xpp);
        return getTransactionPdfResponse;
    }

    @Override
    protected void parseAttributes(GetTransactionPdfResponseWithoutPdf getTransactionPdfResponse, XmlPullParser xpp) {
        // Runs first, so the inherited attributes are read before turl; without this call the base
        // class's attributes would not be read here. A missing turl leaves the URL as the empty
        // string.
        super.parseAttributes(getTransactionPdfResponse, xpp);
        getTransactionPdfResponse.setTransactionUrl(getAttributeValue(xpp, null, "turl", ""));
    }
}
