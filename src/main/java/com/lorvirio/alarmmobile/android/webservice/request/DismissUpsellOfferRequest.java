/*
 * Builds the token-authenticated "DismissUpsellOffer" call. It posts an offer id and a flag, then
 * parses the reply with a new DismissUpsellOfferResponseParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.DismissUpsellOfferResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.DismissUpsellOfferResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * An upsell offer dismissal request.
 */
public class DismissUpsellOfferRequest extends BaseTokenRequest<DismissUpsellOfferResponse> {

    public DismissUpsellOfferRequest(int storedToken, int upsellOfferId, boolean preventOfferTypeInFuture) {
        super(storedToken);

        // The offer id is sent as decimal text, so offer 7 becomes "7".
        setPostData("UpsellOfferId", Integer.toString(upsellOfferId));
        // Boolean.toString turns the flag into "true" or "false", which is the only text this
        // field can carry.
        setPostData("PreventOfferTypeInFuture", Boolean.toString(preventOfferTypeInFuture));
    }

    @Override
    protected DismissUpsellOfferResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new DismissUpsellOfferResponseParser().parse(parser);
    }

    @Override
    protected String getAction() {
        return "DismissUpsellOffer";
    }

}
