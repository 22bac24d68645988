/*
 * Describes the GetTransactionHistory call: the constructor posts a date range and a transaction
 * group number, and the reply is parsed by a new GetTransactionHistoryParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.GetTransactionHistoryParser;
import com.lorvirio.alarmmobile.android.webservice.response.GetTransactionHistoryResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetTransactionHistoryRequest extends BaseTokenRequest<GetTransactionHistoryResponse> {

    /**
     * The end date comes before the start date in this parameter list; since both are Strings,
     * swapped arguments still compile and send a reversed range.
     */
    public GetTransactionHistoryRequest(int requestId,
                                        String endDate,
                                        String startDate,
                                        int requestedTransactionGroup) {
        super(requestId);

        // Dates are posted exactly as the caller formatted them; no format check is done here.
        setPostData("EndDate", endDate);
        setPostData("StartDate", startDate);
        // The group number is sent as decimal text, so 3 becomes "3".
        setPostData("RequestedTransactionGroup", String.valueOf(requestedTransactionGroup));
    }

    @Override
    protected GetTransactionHistoryResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new GetTransactionHistoryParser().parse(parser);
    }

    @Override
    protected String getAction() {
        return "GetTransactionHistory";
    }
}
