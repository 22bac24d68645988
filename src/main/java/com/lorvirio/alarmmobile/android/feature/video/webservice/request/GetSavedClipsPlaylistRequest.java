/*
 * Requests the "GetSavedClipsPlaylist" action for a device, posting the given event ids as one
 * "EventIds" value. The reply is parsed with GetSavedClipsPlaylistResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.request;

import com.lorvirio.alarmmobile.android.feature.video.webservice.parser.GetSavedClipsPlaylistResponseParser;
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetSavedClipsPlaylistResponse;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Used to retrieve a playlist for saved clips with the associated event ids.
 */
public class GetSavedClipsPlaylistRequest extends BaseTokenRequest<GetSavedClipsPlaylistResponse> {

    public GetSavedClipsPlaylistRequest(int deviceId, final long[] eventIds) {
        super(deviceId);

        // All event ids travel in one post value built by StringUtils.buildLongList, so its format
        // defines what is sent. The array is read only here, so later changes to it are not sent.
        setPostData("EventIds", String.valueOf(StringUtils.buildLongList(eventIds)));
    }

    @Override
    protected GetSavedClipsPlaylistResponse doParseXml(final XmlPullParser parser)
            throws XmlPullParserException, IOException {
        return new GetSavedClipsPlaylistResponseParser().parse(parser);
    }

    @Override
    protected String getAction() {
        return "GetSavedClipsPlaylist";
    }
}
