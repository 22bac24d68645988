/*
 * Builds the token-based "BuzzOpenReader" call for one access-control reader and turns its XML
 * reply into a BuzzOpenReaderResponse through BuzzOpenReaderRequestParser.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.parser.BuzzOpenReaderRequestParser;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.BuzzOpenReaderResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class BuzzOpenReaderRequest extends BaseTokenRequest<BuzzOpenReaderResponse> {

    public BuzzOpenReaderRequest(int token, int readerId) {
        super(token);
        // The reader id is sent as the "DeviceId" post field in decimal text, so readerId 42
        // becomes "42".
        setPostData("DeviceId", Integer.toString(readerId));
    }

    @Override
    @Nullable
    protected BuzzOpenReaderResponse doParseXml(@NonNull XmlPullParser parser) throws XmlPullParserException, IOException {
        // A new parser is made for each reply, so no parsing state carries over between calls.
        return new BuzzOpenReaderRequestParser().parse(parser);
    }

    @Override
    @NonNull
    protected String getAction() {
        return "BuzzOpenReader";
    }
}
