/*
 * Parses the readers-list reply, rooted at "acrlr", into a GetReadersListResponse. doParse creates
 * the response and hands it to the inherited parseResponse. The overridden parseInnerNode takes
 * the "ril" element, passes its contents to ReaderItemListParser and stores the resulting list.
 * Every other element name goes back to the base handling.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.parser;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.GetReadersListResponse;
import com.lorvirio.alarmmobile.android.webservice.parser.ReaderItemListParser;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ReadersListResponseParser extends BaseResponseParser<GetReadersListResponse> {

    @Nullable
    @Override
    protected GetReadersListResponse doParse(@NonNull XmlPullParser parser) throws XmlPullParserException, IOException {
        GetReadersListResponse response = new GetReadersListResponse();
        parseResponse("acrlr", response, parser);
        return response;
    }

    @Override
    protected void parseInnerNode(@NonNull String name, @NonNull GetReadersListResponse response, @NonNull XmlPullParser parser) throws IOException, XmlPullParserException {
        // A new list parser is made for each "ril" element, and each one replaces the stored list,
        // so if several appear the last one wins.
        switch (name) {
            case "ril":
                ReaderItemListParser parserList = new ReaderItemListParser();
                ArrayList<ReaderItem> itemList = parserList.parse(parser);
                response.setReaderItems(itemList);
                break;
            default:
                super.parseInnerNode(name, response, parser);
        }
    }
}
