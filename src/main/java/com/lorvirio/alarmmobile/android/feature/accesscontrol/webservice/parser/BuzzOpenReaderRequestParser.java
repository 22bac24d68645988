/*
 * Parses the reply to the buzz-open-reader request: doParse creates an empty
 * BuzzOpenReaderResponse and passes it, with the root tag "borr", to the inherited parseResponse.
 * No child handler is added, so only the base response fields get filled.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.parser;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.BuzzOpenReaderResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class BuzzOpenReaderRequestParser extends BaseResponseParser<BuzzOpenReaderResponse> {

    @Override
    @Nullable
    protected BuzzOpenReaderResponse doParse(@NonNull XmlPullParser parser) throws XmlPullParserException, IOException {
        BuzzOpenReaderResponse response = new BuzzOpenReaderResponse();
        parseResponse("borr", response, parser);
        return response;
    }
}
