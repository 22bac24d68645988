/*
 * Builds the token-authenticated "GetBillingSummary" call. It posts no fields of its own and reads
 * the reply into a GetBillingSummaryResponse through a new GetBillingSummaryResponseParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.GetBillingSummaryResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.GetBillingSummaryResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A BillingSummary request.
 */
public class GetBillingSummaryRequest extends BaseTokenRequest<GetBillingSummaryResponse> {

    public GetBillingSummaryRequest(int storedToken) {
        // Only the token reaches the base class. Unlike some sibling requests, this class has no
        // constructor for extra parameters or for the two base-class flags.
        super(storedToken);
    }

    @Override
    protected GetBillingSummaryResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new GetBillingSummaryResponseParser().parse(parser);
    }

    @Override
    protected String getAction() {
        return "GetBillingSummary";
    }
}
