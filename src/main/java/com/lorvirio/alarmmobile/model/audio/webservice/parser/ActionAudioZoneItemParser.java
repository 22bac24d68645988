/*
 * Builds one ActionAudioZone from the attributes of the element the parser is on. doParse creates
 * the object, and parseAttributes first lets SimpleActionParser fill the shared action fields,
 * then adds the volume, controller and source/favorite ids. ActionAudioZoneListParser calls
 * doParse directly for each list entry.
 */
package com.lorvirio.alarmmobile.model.audio.webservice.parser;

import com.lorvirio.alarmmobile.model.audio.webservice.response.ActionAudioZone;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.SimpleActionParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ActionAudioZoneItemParser extends SimpleActionParser {

    @Override
    protected ActionAudioZone doParse(XmlPullParser parser) throws XmlPullParserException, IOException {

        ActionAudioZone response = new ActionAudioZone();
        parseAttributes(response, parser);

        return response;
    }

    protected void parseAttributes(ActionAudioZone response, XmlPullParser parser) throws IOException, XmlPullParserException {

        // Runs the SimpleActionParser attribute reading on the same response before the four zone
        // fields are set.
        super.parseAttributes(response, parser);

        response.setZoneVolume(getInteger(parser, "v", 0));
        response.setControllerDeviceId(getInteger(parser, "cdid", -1));
        response.setUniqueSourceId(getString(parser, "usi", ""));
        response.setUniqueFavoriteId(getString(parser, "ufid", ""));
    }
}
