/*
 * Copies the attributes of a single favorite element onto a new AudioFavoriteItem. doParse creates
 * the object and parseAttributes sets each field, passing empty strings, -1 for the ids and false
 * for the flag as defaults. Child elements are not read.
 */
package com.lorvirio.alarmmobile.model.audio.webservice.parser;

import com.lorvirio.alarmmobile.core.util.BaseDateUtils;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioFavoriteItem;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AudioFavoriteItemParser extends BaseParser<AudioFavoriteItem> {

    @Override
    protected AudioFavoriteItem doParse(XmlPullParser parser) throws XmlPullParserException, IOException {

        AudioFavoriteItem response = new AudioFavoriteItem();
        parseAttributes(response, parser);

        return response;
    }

    protected void parseAttributes(AudioFavoriteItem response, XmlPullParser parser) throws IOException, XmlPullParserException {

        response.setUniqueId(getString(parser, "ufi", ""));
        // Both ids default to -1, the same default the controller and zone parsers use for device
        // ids.
        response.setControllerDeviceId(getInteger(parser, "cdid", -1));
        response.setZoneDeviceId(getInteger(parser, "zdid", -1));
        response.setIsControllerLevelFavorite(getBoolean(parser, "iclf", false));
        response.setRemoteFavoriteId(getString(parser, "rfi", ""));
        response.setName(getString(parser, "nm", ""));
        response.setDescription(getString(parser, "desc", ""));
        response.setImageUrl(getString(parser, "iu", ""));
        response.setContentCreator(getString(parser, "ccs", ""));
        response.setContentCreatorImageUrl(getString(parser, "cciu", ""));
        // The flud text, with an empty string as its default, is turned into a date by
        // BaseDateUtils.parseGmtXmlDate before it is stored.
        response.setLastUpdatedDate(BaseDateUtils.parseGmtXmlDate(getString(parser, "flud", "")));
    }
}
