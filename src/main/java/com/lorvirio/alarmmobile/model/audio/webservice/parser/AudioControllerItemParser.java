/*
 * Reads one audio controller element, with its nested zone, source and favorite lists, into an
 * AudioControllerItem. doParse walks tags until the element closes. The entry tag named in the
 * constructor creates the item and fills its attributes through parseAttributes. Child list tags
 * seen after that are handed to the zone, source and favorite list parsers.
 */
package com.lorvirio.alarmmobile.model.audio.webservice.parser;

import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioConnectionTypeEnum;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioControllerItem;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AudioControllerItemParser extends BaseParser<AudioControllerItem> {

    /**
     * Tag that marks the controller element itself; AudioControllerItemListParser passes its own
     * entry name here.
     */
    private String mListItemName;

    public AudioControllerItemParser(String listName){ this.mListItemName = listName; }

    @Override
    protected AudioControllerItem doParse(XmlPullParser parser) throws XmlPullParserException, IOException {

        // Depth at entry. An END_TAG reports the same depth as its START_TAG, so the loop stops
        // only at this element's own close. For example, a controller at depth 3 holding a zone
        // list at depth 4 ends on the depth-3 end tag, not the depth-4 one.
        int depth = parser.getDepth();
        // Stays null until the entry tag is seen, so the method returns null if that tag never
        // appears.
        AudioControllerItem audioController = null;

        while (true) {
            int eventType = parser.getEventType();
            if (eventType == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if (name.equals(mListItemName))
                { // 'aci'
                    // Both ids go to the constructor, and each passes -1 as its default to
                    // getInteger.
                    int intDeviceId = getInteger(parser, "cdid", -1);
                    int intControllerId = getInteger(parser, "ccid", -1);
                    audioController = new AudioControllerItem(intDeviceId, intControllerId);
                    parseAttributes(audioController, parser);
                } else if (audioController != null) {
                    switch (name) {
                        case "czl": { // zone list node, inner nodes are: "czi" (zone object)
                            audioController.setZones(new AudioZoneItemListParser().parse(parser));
                            break;
                        }
                        case "csl": { //source list node, inner nodes are: "csi" (source object)
                            audioController.setSources(new AudioSourceItemListParser().parse(parser));
                            break;
                        }
                        case "cfl": { //favorite list node, inner nodes are: "cfi" (favorite object)
                            audioController.setFavorites(new AudioFavoriteItemListParser().parse(parser));
                            break;
                        }
                        default:
                            break;
                    }
                }
            } else if (eventType == XmlPullParser.END_TAG && parser.getDepth() == depth) {
                return audioController;
            }
            // nextTag moves to the next start or end tag and skips whitespace; it throws
            // XmlPullParserException if it meets other text.
            parser.nextTag();
        }
    }

    protected void parseAttributes(AudioControllerItem response, XmlPullParser parser) throws IOException, XmlPullParserException {

        response.setName(getString(parser, "cn", ""));
        response.setModel(getString(parser, "ml", ""));
        response.setFirmwareVersion(getString(parser, "fv", ""));
        response.setMacAddress(getString(parser, "ma", ""));
        response.setIsSetupComplete(getBoolean(parser, "cisc", false));
        response.setIsInMalfunction(getBoolean(parser, "iim", false));

        int intConnectionTypeEnum = getInteger(parser, "ct", -1);
        response.setConnectionType(AudioConnectionTypeEnum.fromInt(intConnectionTypeEnum));

        response.setCanShowInFeatureScreen(getBoolean(parser, "csifctv", false));
        response.setSupportsPlayMultiple(getBoolean(parser, "spm", false));
        response.setCanShowInEditScenes(getBoolean(parser, "csies", false));
        response.setSupportsCastingScreen(getBoolean(parser, "scs", false));
        response.setSupportsRoomsScreen(getBoolean(parser, "srs", false));
        response.setShowMetadataInScenes(getBoolean(parser, "smdis", false));
    }
}
