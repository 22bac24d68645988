/*
 * Builds one CameraListItem from a camera element and its children. doParse walks the stream from
 * its starting element to that element's end tag. It sends the attributes of any tag named
 * elementName to parseAttributes and hands known child elements to dedicated parsers, whose
 * results are stored on the item. parseAttributes reads the flat camera settings straight from the
 * current start tag, mostly through helper readers that take fallback values. Tags with unknown
 * names get no special handling, and the loop keeps stepping through them and their children.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.webservice.parser.AssociatedDeviceItemListParser;
import com.lorvirio.alarmmobile.android.feature.video.webservice.parser.BatteryInformationParser;
import com.lorvirio.alarmmobile.android.feature.video.webservice.parser.CameraCalibrationInfoParser;
import com.lorvirio.alarmmobile.android.feature.video.webservice.parser.CellConnectorInformationParser;
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem;
import com.lorvirio.alarmmobile.android.webservice.response.CameraVolumeInformation;
import com.lorvirio.alarmmobile.android.webservice.response.VideoDeviceInfo;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CameraListItemParser extends BaseParser<CameraListItem> {

    private final String elementName;

    public CameraListItemParser(String elementName) {
        this.elementName = elementName;
    }

    @Override
    protected CameraListItem doParse(XmlPullParser parser) throws XmlPullParserException, IOException {

        CameraListItem item = new CameraListItem();

        // Reaching an END_TAG at this depth means the whole starting element has been read,
        // because its end tag has the same depth as its start tag. Deeper end tags belong to
        // children and are passed over.
        int depth = parser.getDepth();

        while (true) {
            int eventType = parser.getEventType();

            if (eventType == XmlPullParser.START_TAG) {
                String nodeName = parser.getName();

                // This test comes first, so any tag named elementName, even a nested one, sends
                // its attributes here.
                if (nodeName.equals(elementName)) {
                    parseAttributes(item, parser);
                } else if (nodeName.equals("ptp")) {
                    PanTiltPresetListParser presetListParser = new PanTiltPresetListParser();
                    presetListParser.parse(parser);
                } else if (nodeName.equals("ptpi")) {
                    item.setPanTiltPresetItems(new PanTiltPresetListParser().parse(parser));
                } else if (nodeName.equals("duav")) {
                    CameraVolumeInformation cameraVolumeInformation = new CameraVolumeInformationParser().parse(parser);
                    item.setDefaultUpstreamAudioVolume(cameraVolumeInformation);
                } else if (nodeName.equals("cci")) {
                    item.setCameraCalibrationInfo(new CameraCalibrationInfoParser().parse(parser));
                } else if (nodeName.equals("BatteryInformation")) {
                    item.setBatteryInfo(new BatteryInformationParser().parse(parser));
                } else if (nodeName.equals("AssociatedDeviceItems")) {
                    item.setAssociatedDeviceItems(new AssociatedDeviceItemListParser().parse(parser));
                } else if (nodeName.equals("CellConnectorInformation")) {
                    item.setCellConnectorInformation(new CellConnectorInformationParser().parse(parser));
                }

            } else if (eventType == XmlPullParser.END_TAG && parser.getDepth() == depth) {
                break;
            }

            // nextTag skips whitespace and throws XmlPullParserException on any other text, so
            // this loop only handles element-only content.
            parser.nextTag();
        }

        return item;
    }

    protected void parseAttributes(CameraListItem item, XmlPullParser parser) {

        // The device id is fetched as text and parsed. A non-numeric did throws
        // NumberFormatException and aborts the whole item.
        int id = Integer.parseInt(getAttributeValue(parser, null, "did", -1));
        // Raw getAttributeValue returns null for a missing attribute, so mac and code may be null.
        String mac = parser.getAttributeValue(null, "ma");
        String code = parser.getAttributeValue(null, "cd");
        Integer videoFrameDelayMax = getInteger(parser, "vfdm", 3000);
        Boolean dcmwEnabled = getBoolean(parser, "dcmw", false);
        Integer bufferFrameMaxVideo = getInteger(parser, "bfmrvs", 200);
        Integer bufferFrameMaxData = getInteger(parser, "bfmrds", 200);

        // The seven values above go into one VideoDeviceInfo, so they must all be read before this
        // call.
        item.setVideoDeviceInfo(new VideoDeviceInfo(id, mac, code, videoFrameDelayMax, dcmwEnabled, bufferFrameMaxVideo, bufferFrameMaxData));

        // Boolean.parseBoolean yields true only for a case-insensitive "true". A missing spt gives
        // false.
        item.setSupportsPanTilt(Boolean.parseBoolean(parser.getAttributeValue(null, "spt")));

        // These three bypass the fallback helpers and are null when absent.
        item.setVpnEndpoint(parser.getAttributeValue(null, "ve"));
        item.setLogin(parser.getAttributeValue(null, "l"));
        item.setPassword(parser.getAttributeValue(null, "p"));

        item.setSupportsRecordNow(Boolean.parseBoolean(parser.getAttributeValue(null, "srn")));

        item.setSupportsCenterCamera(Boolean.parseBoolean(parser.getAttributeValue(null, "scc")));


        // Keys are matched exactly as written, including mixed-case ones such as UnitId.
        item.setUnitId(getInteger(parser, "UnitId", -1));

        item.setCameraSessionToken(getString(parser, "sid", ""));

        item.setVpnRtspEndpoint(getString(parser, "re", ""));

        item.setVpnUpstreamAudioEndpoint(getString(parser, "uae", ""));

        // The RTSP, MJPEG and mobile-resolution flags take true as their fallback. Most other
        // flags here take false.
        item.setSupportsRtspStreaming(getBoolean(parser, "srt", true));

        item.setSupportsMJpegStreaming(getBoolean(parser, "smj", true));

        item.setDoorbellCamera(getBoolean(parser, "idc", false));

        item.setCameraSessionTokenExpirationTimeUtc(getString(parser, "cstet", ""));

        item.setSupportsDownStreamAudio(getBoolean(parser, "sdsa", false));
        item.setSupportsUpstreamAudio(getBoolean(parser, "susa", false));

        item.setStreamConnectionType(getInteger(parser, "sct", 0));

        item.setSupportsMobileResolutionCommands(getBoolean(parser, "sclvrfm", true));

        item.setDirectEndpoint(getString(parser, "de", ""));
        item.setRtspDirectEndpoint(getString(parser, "dre", ""));
        item.setDirectUpstreamAudioEndpoint(getString(parser, "duae", ""));

        item.setSupportsEnhancedMode(getBoolean(parser, "sem", false));
        // Read as a double with -1 passed as the fallback.
        item.setEnhancedModeZoomThreshold(getDouble(parser, "emzt", -1));
        item.setInEnhancedMode(getBoolean(parser, "iiem", false));

        item.setSupportsSeasonalOverlay(getBoolean(parser, "ssob", false));

        item.setHasLiveVideoFrameThumbnailUrl(getBoolean(parser, "hlft", false));
        item.setLiveVideoFrameThumbnailUrl(getString(parser, "lftu", ""));

        item.setSupportsFullDuplex(getBoolean(parser, "sfd", false));

        // From here on the keys are full words instead of abbreviations, but they are read the
        // same way.
        item.setNestCamera(getBoolean(parser, "IsNestCamera", false));

        item.setThirdPartyDeviceID(getString(parser, "ThirdPartyDeviceID", ""));

        item.setSupportsWebRTC(getBoolean(parser, "SupportsWebRTC", false));

        item.setSupportsSavedClips(getBoolean(parser, "SupportsSavedClips", false));

        item.setStreamProtocol(getInteger(parser, "StreamProtocol", 0));

        item.setShouldDisplayTimestamp(getBoolean(parser, "ShouldDisplayTimestamp", false));

        item.setSupportsCameraLight(getBoolean(parser, "IsLightGuardDevice", false));

        item.setSupportsSignalStrength(getBoolean(parser, "HasSignalStrength", false));

        item.setSupportsPrivacyZones(getBoolean(parser, "SupportsPrivacyZones", false));

        item.setSupportsSdCardInfo(getBoolean(parser, "SupportsOnboardRecording", false));

        item.setHasRecordingDevice(getBoolean(parser, "HasRecordingDevice", false));

        item.setModel(getString(parser, "model", ""));

        item.setModelForDisplay(getString(parser, "modelForDisplay", ""));

        item.setDrone(getBoolean(parser, "IsDroneCamera", false));

        // Last attribute read. New keys can be added anywhere in this method because each one sets
        // its own field.
        item.setFirmware(getString(parser, "Firmware", ""));
    }
}
