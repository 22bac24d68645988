/*
 * Copies the attributes of one source element into a new AudioSourceItem. doParse builds the
 * object, and parseAttributes reads strings, integers and flags in turn. It also converts the play
 * state, connection type and last-updated text into their enum and date types. No child elements
 * are read, and the parser is not advanced off the source element.
 */
package com.lorvirio.alarmmobile.model.audio.webservice.parser;

import com.lorvirio.alarmmobile.core.util.BaseDateUtils;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioConnectionTypeEnum;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioSourceItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.SourcePlayStateEnum;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AudioSourceItemParser extends BaseParser<AudioSourceItem> {

    @Override
    protected AudioSourceItem doParse(XmlPullParser parser) throws XmlPullParserException, IOException {

        AudioSourceItem response = new AudioSourceItem();
        parseAttributes(response, parser);

        return response;
    }

    protected void parseAttributes(AudioSourceItem response, XmlPullParser parser) throws IOException, XmlPullParserException {

        response.setUniqueId(getString(parser, "usi", ""));
        // The controller link comes from the scid attribute here, while the favorite and action
        // zone parsers read cdid for a setter of the same name.
        response.setControllerDeviceId(getInteger(parser, "scid", -1));
        response.setRemoteSourceId(getString(parser, "rsi", ""));
        response.setName(getString(parser, "sn", ""));
        response.setType(getString(parser, "tp", ""));
        response.setUPnpId(getString(parser, "ui", ""));
        response.setIpAddress(getString(parser, "ia", ""));

        // Play state defaults to 0 before SourcePlayStateEnum.fromInt, while the connection type
        // below defaults to -1. A missing ps and a missing ct therefore reach their enums with
        // different numbers.
        int intPlayStateEnum = getInteger(parser, "ps", 0);
        response.setPlayState(SourcePlayStateEnum.fromInt(intPlayStateEnum));

        response.setIsConnecting(getBoolean(parser, "ic", false));
        response.setIsControllable(getBoolean(parser, "ice", false));
        response.setSupportsBackNextControls(getBoolean(parser, "sbn", false));
        // slud goes through BaseDateUtils.parseGmtXmlDate, with an empty string as its default
        // text.
        response.setLastUpdatedDate(BaseDateUtils.parseGmtXmlDate(getString(parser, "slud", "")));
        response.setStation(getString(parser, "stn", ""));
        response.setDescription(getString(parser, "desc", ""));
        response.setContentCreator(getString(parser, "ccs", ""));
        response.setContentCreatorIcon(getString(parser, "cci", ""));
        response.setAlbumArtIcon(getString(parser, "aai", ""));
        response.setNameOfSong(getString(parser, "nos", ""));
        response.setArtist(getString(parser, "art", ""));
        response.setArtistIcon(getString(parser, "ai", ""));

        // Uses the same ct attribute, -1 default and AudioConnectionTypeEnum.fromInt mapping as
        // AudioControllerItemParser.
        int intConnectionTypeEnum = getInteger(parser, "ct", -1);
        response.setConnectionType(AudioConnectionTypeEnum.fromInt(intConnectionTypeEnum));

        // These five flags share their attribute names with
        // AudioControllerItemParser.parseAttributes.
        response.setCanShowInFeatureScreen(getBoolean(parser, "csifctv", false));
        response.setSupportsPlayMultiple(getBoolean(parser, "spm", false));
        response.setCanShowInEditScenes(getBoolean(parser, "csies", false));
        response.setSupportsCastingScreen(getBoolean(parser, "scs", false));
        response.setSupportsRoomsScreen(getBoolean(parser, "srs", false));
        response.setDisplayTextLine1(getString(parser, "dtl1", ""));
        response.setDisplayTextLine2(getString(parser, "dtl2", ""));
        response.setDisplayTextLine3(getString(parser, "dtl3", ""));
        response.setDisplayTextLine4(getString(parser, "dtl4", ""));
        // Each playback capability flag from here down passes false as its default.
        response.setCanSkip(getBoolean(parser, "cskp", false));
        response.setCanSkipBack(getBoolean(parser, "csb", false));
        response.setCanSeek(getBoolean(parser, "csk", false));
        response.setCanPause(getBoolean(parser, "cpe", false));
        response.setCanStop(getBoolean(parser, "csp", false));
        response.setCanRepeat(getBoolean(parser, "crt", false));
        response.setCanRepeatOne(getBoolean(parser, "cro", false));
        response.setCanCrossFade(getBoolean(parser, "cce", false));
        response.setCanShuffle(getBoolean(parser, "cse", false));

    }
}
