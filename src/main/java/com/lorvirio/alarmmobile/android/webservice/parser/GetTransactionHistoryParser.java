/*
 * Parses the transaction history reply rooted at gthr on top of BaseBillingResponseParser. doParse
 * creates the response and hands it to parseResponse. parseInnerNode turns the tl child into the
 * transaction item list through TransactionItemListParser. Every other tag, and all attribute
 * handling, stays with the billing base class.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.GetTransactionHistoryResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetTransactionHistoryParser extends BaseBillingResponseParser<GetTransactionHistoryResponse> {

    @Override
    protected GetTransactionHistoryResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        GetTransactionHistoryResponse response = new GetTransactionHistoryResponse();
        parseResponse("gthr", response, parser);
        return response;
    }

    @Override
    protected void parseInnerNode(String tag, GetTransactionHistoryResponse response, XmlPullParser parser) throws IOException, XmlPullParserException {
        switch (tag) {
            case "tl":
                TransactionItemListParser transactionItemListParser = new TransactionItemListParser();
                response.setTransactionItemList(transactionItemListParser.parse(parser));
                break;
            default:
                super.parseInnerNode(tag, response, parser);
                break;
        }
    }
}
