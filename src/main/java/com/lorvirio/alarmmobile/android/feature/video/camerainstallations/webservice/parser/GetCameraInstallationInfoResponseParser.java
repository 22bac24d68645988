/*
 * Parses the camera installation info response with root element "scir". Root attributes are read
 * first by the base class and then by this class's own override. Each known child element is sent
 * to a dedicated list or object parser, and the result is stored on the response. Child names not
 * handled here go to the base response parser.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetCameraInstallationInfoResponse;
import com.lorvirio.alarmmobile.android.webservice.parser.FlagToEnumMappingListParser;
import com.lorvirio.alarmmobile.android.webservice.parser.VideoDeviceNetworkParser;
import com.lorvirio.alarmmobile.android.webservice.parser.WirelessCameraInstallCommandListParser;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;
import java.util.HashSet;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetCameraInstallationInfoResponseParser extends BaseResponseParser<GetCameraInstallationInfoResponse> {

    @Override
    protected GetCameraInstallationInfoResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {

    	GetCameraInstallationInfoResponse response = new GetCameraInstallationInfoResponse();
        // The same response instance is filled by both parseAttributes and parseInnerNode during
        // this call.
        parseResponse("scir", response, parser);

        return response;
    }
    
    @Override
    protected void parseAttributes(GetCameraInstallationInfoResponse response, XmlPullParser parser) {
    	// Base attributes are read first, and the fields set below are added to them.
    	super.parseAttributes(response, parser);

        // Absent attributes get defaults: empty strings, 0 for the default manual encryption type,
        // and false for the booleans. The exception is site-survey support on "sss", which
        // defaults to true.
        response.setInviteToken(getString(parser, "it", ""));
        response.setSupportsSpecialCharactersInWiFiWithDoubleEncoding(getBoolean(parser, "sscde", false));
        response.setDefaultManualEncryptionType(getInteger(parser, "dmet", 0));
        response.setDeviceWifiNameFormat(getString(parser, "dwf", ""));
        response.setDeviceSpecificNetworkInformation(getString(parser, "dsni", ""));
        // Defaults to true, unlike the other flags here, so a response that omits "sss" is treated
        // as supporting a site survey.
        response.setSupportsSiteSurvey(getBoolean(parser, "sss", true));
        response.setUseAlternateSecurityProvider(getBoolean(parser, "uasp", false));
    }

    @Override
    protected void parseInnerNode(String nodeName, GetCameraInstallationInfoResponse response, XmlPullParser parser) throws IOException, XmlPullParserException {
        // Each case names the wrapper element and passes the entry element name to the list
        // parsers that take one, for example "dcl" with entries "dc" and "ecpl" with entries
        // "ecp".
        switch (nodeName) {
            case "ccl":
                response.setWirelessInstallCommands(new WirelessCameraInstallCommandListParser().parse(parser));
                break;
            case "dcl":
                // Copying the list into a HashSet collapses duplicate characters and gives
                // constant-time membership checks; the order of entries is lost.
                response.setDisallowedSsidOrPasswordCharacters(new HashSet<>(new DisallowedCharacterListParser("dc").parse(parser)));
                break;
            case "fel":
                response.setFirmwareExceptionList(new VideoFirmwareExceptionListParser("fei").parse(parser));
                break;
            case "snc":
                response.setVideoDeviceNetwork(new VideoDeviceNetworkParser().parse(parser));
                break;
            case "apdl":
                response.setAccessPointDetailsList(new AccessPointDetailsListParser("apdi").parse(parser));
                break;
            case "ecpl":
                response.setEncryptionPropertiesList(new WirelessEncryptionPropertiesListParser("ecp").parse(parser));
                break;
            case "pcil":
                response.setPotentialConnectionInfo(new PotentialConnectionInfoListParser().parse(parser));
                break;
            case "swcl":
                response.setStoredWifiCredentials(new StoredWifiCredentialsListParser().parse(parser));
                break;
            case "usfl":
                response.setUnsupportedSsidFormats(new UnwantedSsidFormatListParser().parse(parser));
                break;
            // The algorithm properties list sits under "ecapl" with entries "ecap". It is stored
            // separately from the encryption properties read under "ecpl".
            case "ecapl":
                response.setEncryptionAlgorithmPropertiesList(
                        new WirelessEncryptionAlgorithmPropertiesListParser("ecap").parse(parser));
                break;
            case "etfml":
                response.setEnumToPayloadFlagMapping(
                        new FlagToEnumMappingListParser("etfm").parse(parser));
                break;
            default:
                // Unknown children reach the base parser, so one not handled there is not stored
                // by this class.
                super.parseInnerNode(nodeName, response, parser);
        }
    }
}
