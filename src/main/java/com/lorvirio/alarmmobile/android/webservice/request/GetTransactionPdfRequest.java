/*
 * Fetches a transaction PDF: the request extends BaseRawBytesRequest, and doParseXml joins two
 * sources into one GetTransactionPdfResponse. Status fields come from an XML reply read by
 * TransactionPdfResponseWithoutPdfParser, while the PDF comes from getRawBytes on this request.
 * Because doParseXml reads getRawBytes, the raw bytes have to be on the request before parsing
 * runs.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.TransactionPdfResponseWithoutPdfParser;
import com.lorvirio.alarmmobile.android.webservice.response.GetTransactionPdfResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetTransactionPdfResponseWithoutPdf;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetTransactionPdfRequest extends BaseRawBytesRequest<GetTransactionPdfResponse> {

    public GetTransactionPdfRequest(int requestId,
                                    int transactionType,
                                    String transactionId) {

        super(requestId);

        setPostData("TransactionType", String.valueOf(transactionType));
        setPostData("TransactionId", transactionId);
    }

    @Override
    protected GetTransactionPdfResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {

        TransactionPdfResponseWithoutPdfParser withoutPdfParser = new TransactionPdfResponseWithoutPdfParser();

        // Only the status, login and transaction URL values of this parsed object are used below.
        GetTransactionPdfResponseWithoutPdf pdfResponseWithoutPdf = withoutPdfParser.parse(parser);

        // The returned object is built here rather than taken from the parser, and it receives the
        // raw bytes and the copied fields below.
        GetTransactionPdfResponse response = new GetTransactionPdfResponse();

        // Set the pdf bytes read by this request
        response.setRawBytes(getRawBytes());

        // Copy the status fields from the parsed response
        response.setSuccess(pdfResponseWithoutPdf.isSuccess());
        response.setErrorMessage(pdfResponseWithoutPdf.getErrorMessage());
        response.setTokenStatus(pdfResponseWithoutPdf.getTokenStatus());
        response.setDidSeamlesslyLogin(pdfResponseWithoutPdf.didSeamlesslyLogin());
        response.setSeamlessLoginData(pdfResponseWithoutPdf.getSeamlessLoginData());
        response.setTransactionUrl(pdfResponseWithoutPdf.getTransactionUrl());

        return response;
    }

    @Override
    protected String getAction() {
        return "GetTransactionPdf";
    }

    /**
     * This class stores nothing from rawBytes here; the PDF bytes are attached to the response in
     * doParseXml.
     */
    @Override
    protected void cacheRequest(byte[] rawBytes) {
        // no op - the PDF is not cached by this request
    }
}
