/*
 * Reads the doorbell settings reply rooted at gcdsr into a GetCurrentDoorbellSettingsResponse.
 * doParse creates an empty response and passes it with the root tag to parseResponse from
 * BaseResponseParser. The overridden parseAttributes copies the root's attributes into flat
 * fields, each with a default for when it is missing. parseInnerNode turns the recognised child
 * elements into option lists, integer lists or a chime type, and hands any other tag back to the
 * base class.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.businessobject.MobileContentDisplayModeEnum;
import com.lorvirio.alarmmobile.android.feature.video.webservice.parser.DoorbellSettingsOptionsListParser;
import com.lorvirio.alarmmobile.android.feature.video.webservice.parser.SupportedChimeTypeOptionParser;
import com.lorvirio.alarmmobile.android.feature.video.webservice.parser.SupportedChimeTypeOptionsInfoParser;
import com.lorvirio.alarmmobile.android.webservice.response.GetCurrentDoorbellSettingsResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetCurrentDoorbellSettingsResponseParser extends BaseResponseParser<GetCurrentDoorbellSettingsResponse> {
    @Override
    protected GetCurrentDoorbellSettingsResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        GetCurrentDoorbellSettingsResponse response = new GetCurrentDoorbellSettingsResponse();
        parseResponse("gcdsr", response, parser);
        return response;
    }

    @Override
    protected void parseAttributes(GetCurrentDoorbellSettingsResponse response, XmlPullParser parser) {
        // The base attributes are read first. Each later read looks up its attribute by name, so
        // their order among themselves does not change the result.
        super.parseAttributes(response, parser);
        response.setDeviceName(getAttributeValue(parser, null, "dn", ""));
        response.setCanControlLEDIntensity(getBoolean(parser, "ccli", false));
        response.setCanTurnOffDeviceLED(getBoolean(parser, "canturnonoffdeviceled", false));
        response.setCanControlIRLED(getBoolean(parser, "cancontrolirleds", false));
        response.setIrLEDEnabled(getBoolean(parser, "irledenabled", false));
        // Integer.parseInt parses the text returned for ledi, ledmn and ledmx. Their defaults of
        // 100, 0 and 100 set a full 0 to 100 range at full intensity. Text that is not a decimal
        // integer throws NumberFormatException instead of falling back to the default.
        response.setLedIntensity(Integer.parseInt(getAttributeValue(parser, null, "ledi", 100)));
        response.setLedMin(Integer.parseInt(getAttributeValue(parser, null, "ledmn", 0)));
        response.setLedMax(Integer.parseInt(getAttributeValue(parser, null, "ledmx", 100)));
        response.setDeviceLEDOn(getBoolean(parser, "ledo", false));
        response.setCanControlLEDColor(getBoolean(parser, "cclc", false));
        response.setLedColor(getAttributeValue(parser, null, "ledc", "#FFFFFF"));
        response.setCanSetIndoorChime(getBoolean(parser, "csic", false));
        // Boolean.parseBoolean gives true only for the text "true" in any letter case. Any other
        // value, such as "1", turns the indoor chime off.
        response.setIndoorChime(Boolean.parseBoolean(getAttributeValue(parser, null, "ic", false)));
        response.setCanSetOutdoorDoorChimeLevel(getBoolean(parser, "csocl", false));
        response.setCurrentOutdoorChimeLevel(Integer.parseInt(getAttributeValue(parser, null, "ocl", 2)));
        response.setSupportsOutdoorChime(getBoolean(parser, "supportsoutdoorchime", false));
        response.setOutdoorChimeEnabled(getBoolean(parser, "outdoorchimeenabled", false));
        response.setCanSetMotionParameters(getBoolean(parser, "csmp", false));
        response.setCurrentMotionThresholdLevel(Integer.parseInt(getAttributeValue(parser, null, "mtl", 2)));
        response.setSupportsMultipleMotionDetectionVersions(getBoolean(parser, "SupportsMultipleMotionDetectionVersions", false));
        // The version defaults to 0. The versions that may be selected come from the
        // MotionDetectionVersionOptionList child.
        response.setMotionDetectionVersion(getInteger(parser, "MotionDetectionVersion", 0));
        response.setCanSetWedgeType(getBoolean(parser, "cswt", false));
        // Wedge setting name is the one string here that defaults to null, so callers must allow a
        // missing name. The wedge type value on the next line defaults to 0.
        response.setWedgeSettingName(getString(parser, "wsn", null));
        response.setCurrentWedgeTypeValue(Integer.parseInt(getAttributeValue(parser, null, "wt", 0)));
        response.setCanControlSpeakerVolume(getBoolean(parser,"cancontrolspeakervolume",false));
        response.setSpeakerVolume(getInteger(parser,"speakervolume",0));
        response.setSpeakerVolumeMin(getInteger(parser,"speakervolumemin",0));
        // With all four missing, the defaults describe a 0 to 10 scale in steps of 1, with the
        // current volume at 0.
        response.setSpeakerVolumeMax(getInteger(parser,"speakervolumemax",10));
        response.setSpeakerVolumeStep(getInteger(parser,"speakervolumestep",1));
        // The title comes from the ResolutionAndQualitySubtext attribute and is empty when absent.
        // The current choice defaults to 1, and its options come from
        // ResolutionAndQualityOptionList.
        response.setResolutionAndQualityTitle(getString(parser, "ResolutionAndQualitySubtext", ""));
        response.setCurrentResolutionAndQuality(getInteger(parser, "ResolutionAndQuality", 1));
        response.setCanSetResolutionAndQuality(getBoolean(parser, "CanSetResolutionAndQuality", false));
        response.setIsBatteryPowered(getBoolean(parser, "IsBatteryPowered", false));
        response.setCanGetBatteryLevel(getBoolean(parser, "CanGetBatteryLevel", false));
        response.setBatteryLevel(getInteger(parser, "BatteryLevel", -1));
        response.setCanSetPIRSensitivity(getBoolean(parser, "CanSetPIRSensitivity", false));
        // PIR sensitivity defaults to -1, outside the default 0 to 10 bounds set next. A missing
        // value can therefore be told apart from any in-range one, and battery level uses the same
        // -1 default.
        response.setPIRSensitivity(getInteger(parser, "PIRSensitivity", -1));
        response.setMaxPIRSensitivity(getInteger(parser, "MaxPIRSensitivity", 10));
        response.setMinPIRSensitivity(getInteger(parser, "MinPIRSensitivity", 0));
        response.setSmartChimeSettingsWebviewID(getInteger(parser, "SmartChimeSettingsWebviewID", -1));
        response.setHasSmartChimeOnAccount(getBoolean(parser, "HasSmartChimeOnAccount", false));
        response.setSmartChimeDeviceID(getString(parser, "SmartChimeDeviceID", ""));
        response.setSupportsPIRTriggeredLed(getBoolean(parser, "supportspirtriggeredled", false));
        response.setPIRTriggeredLedEnabled(getBoolean(parser, "pirtriggeredledenabled", false));
        // The integer comes from MobileRecordingRulesDisplayMode. When that attribute is absent,
        // NATIVE's own value is passed to fromInt.
        response.setMobileContentDisplayMode(MobileContentDisplayModeEnum.fromInt(getInteger(parser, "MobileRecordingRulesDisplayMode", MobileContentDisplayModeEnum.NATIVE.getValue())));
    }

    @Override
    protected void parseInnerNode(String tag, GetCurrentDoorbellSettingsResponse response, XmlPullParser parser) throws IOException, XmlPullParserException {
        // Tags are matched with String.equals, so each case must match the element name exactly,
        // letter case included. Each case builds a new child parser, names its item element, and
        // lets it consume that subtree.
        switch (tag) {
            case "wtol": {
                DoorbellSettingsOptionsListParser parser_wtool = new DoorbellSettingsOptionsListParser("wtoli");
                response.setWedgeTypeOptionsList(parser_wtool.parse(parser));
                break;
            }
            case "mtll": {
                // IntegerListParser reads each mtli item's text with Integer.valueOf, so item text
                // that is not a number throws NumberFormatException.
                IntegerListParser parser_mtlistl = new IntegerListParser("mtli");
                response.setMotionThresholdLevelsList(parser_mtlistl.parse(parser));
                break;
            }
            case "ocll": {
                IntegerListParser parser_ocli = new IntegerListParser("ocli");
                response.setOutdoorChimeLevelsList(parser_ocli.parse(parser));
                break;
            }
            case "scto": {
                // The chime type options are read from sctoi items. The ct case below instead
                // parses one current chime type with a parser that takes no item name.
                SupportedChimeTypeOptionParser supportedChimeTypeOptionParser = new SupportedChimeTypeOptionParser("sctoi");
                response.setSupportedChimeTypeOptionsList(supportedChimeTypeOptionParser.parse(parser));
                break;
            }
            case "ct": {
                SupportedChimeTypeOptionsInfoParser supportedChimeTypeOptionsInfoParser = new SupportedChimeTypeOptionsInfoParser();
                response.setCurrentChimeType(supportedChimeTypeOptionsInfoParser.parse(parser));
                break;
            }
            case "MotionDetectionVersionOptionList": {
                DoorbellSettingsOptionsListParser parser_MotionDetectionVersionList = new DoorbellSettingsOptionsListParser("MotionDetectionVersionOptionListItem");
                response.setMotionDetectionVersionOptionsList(parser_MotionDetectionVersionList.parse(parser));
                break;
            }
            case "ResolutionAndQualityOptionList": {
                DoorbellSettingsOptionsListParser parser_ResolutionAndQualityOptionsList = new DoorbellSettingsOptionsListParser("ResolutionAndQualityOptionListItem");
                response.setResolutionAndQualityOptionsList(parser_ResolutionAndQualityOptionsList.parse(parser));
                break;
            }
            default:
                super.parseInnerNode(tag, response, parser);
                break;
        }
    }

}
