/*
 * Builds the "GetAccessControlReadersList" call and turns its XML reply into a
 * GetReadersListResponse through ReadersListResponseParser. It can be built from a token alone or
 * from a bank id with two cache flags, and both forms go straight to BaseTokenRequest.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.parser.ReadersListResponseParser;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.GetReadersListResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ReadersListRequest extends BaseTokenRequest<GetReadersListResponse>{

    public ReadersListRequest(int token) {
        super(token);
    }

    /**
     * All three values go unchanged to the matching BaseTokenRequest constructor; this class reads
     * none of them itself.
     */
    public ReadersListRequest(int bankId, boolean loadFreshData, boolean allowCached) {
        super(bankId, loadFreshData, allowCached);
    }

    @Override
    @Nullable
    protected GetReadersListResponse doParseXml(@NonNull XmlPullParser parser) throws XmlPullParserException, IOException {
        return new ReadersListResponseParser().parse(parser);
    }

    @Override
    @NonNull
    protected String getAction() {
        return "GetAccessControlReadersList";
    }
}
