package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.GetUpsellOfferDetailsResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.GetUpsellOfferDetailsResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The raw bytes here are the offer image. They go onto the parsed offer item, and cacheRequest
 * ignores them.
 */
public class GetUpsellOfferDetailsRequest extends BaseRawBytesRequest<GetUpsellOfferDetailsResponse> {

    public GetUpsellOfferDetailsRequest(final int requestId, final int upsellItemId) {
        super(requestId);

        // The item id is posted as decimal text under the key UpsellOfferId.
        setPostData("UpsellOfferId", Integer.toString(upsellItemId));
    }

    @Override
    protected GetUpsellOfferDetailsResponse doParseXml(final XmlPullParser parser) throws XmlPullParserException, IOException {

        // The parsed response must contain an upsell offer item, because calling setImageBytes on
        // a null item throws.
        final GetUpsellOfferDetailsResponse response = new GetUpsellOfferDetailsResponseParser().parse(parser);

        // Add the bytes into the response object so that we can access them down stream
        response.getUpsellOfferItem().setImageBytes(getRawBytes());

        return response;
    }

    @Override
    protected String getAction() {
        return "GetUpsellOfferDetails";
    }

    @Override
    protected void cacheRequest(final byte[] rawData) {
        // We don't use rawData here because we set it to the UpsellOfferItem in the doParseXml method
    }
}
