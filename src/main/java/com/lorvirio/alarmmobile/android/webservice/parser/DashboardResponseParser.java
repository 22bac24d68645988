/*
 * Reads the dashboard web-service XML into one GetDashboardResponse, covering root attributes and
 * device, camera, event, solar, weather and other child sections. doParse creates the result
 * object and hands it, with the root tag "gdr", to the inherited parseResponse. The two protected
 * overrides are this class's hooks into the BaseResponseParser flow: parseAttributes reads the
 * root element's attributes, and parseInnerNode handles child elements by name. Each recognised
 * child is delegated to a feature-specific parser that reads from the same XmlPullParser. Any
 * element not matched here is passed back to the base class.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.AlarmAssessmentInfoParser;
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.parser.AmbientCareReceiverListParser;
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.parser.AmbientDevicesListParser;
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.webservices.parser.BaaDashboardCardDataCollectionResponseParser;
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.parser.CancelableAlarmParser;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.parser.CarItemListParser;
import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.response.DailySummaryActivityLevelEnum;
import com.lorvirio.alarmmobile.android.feature.editdashboard.webservice.parsers.DashboardTileListParser;
import com.lorvirio.alarmmobile.android.feature.fogshield.webservice.parser.FogShieldDeviceGroupListParser;
import com.lorvirio.alarmmobile.android.feature.garage.webservice.parser.GarageDoorItemListParser;
import com.lorvirio.alarmmobile.android.feature.gates.webservice.parser.GateItemListParser;
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.parser.ImageSensorCameraItemListParser;
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.parser.ImageSensorEventHistoryItemListParser;
import com.lorvirio.alarmmobile.android.feature.irrigation.parser.IrrigationControllerItemListParser;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.parser.LightGroupItemListParser;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.parser.LightItemListParser;
import com.lorvirio.alarmmobile.android.feature.noisemonitor.webservices.parser.NoiseMonitorListParser;
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.webservices.parser.NoonlightAccountsStatusListParser;
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.webservices.parser.SafetyButtonConfigurationParser;
import com.lorvirio.alarmmobile.android.feature.security.SecurityCardUiPermutationEnum;
import com.lorvirio.alarmmobile.android.feature.security.webservice.parser.ArmingStateItemListParser;
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.parser.GetSWADataResponseParser;
import com.lorvirio.alarmmobile.android.feature.shades.webservice.parser.ShadesListParser;
import com.lorvirio.alarmmobile.android.feature.standalonepanic.webservices.PanicMessagesListParser;
import com.lorvirio.alarmmobile.android.feature.switches.webservices.parser.SwitchItemListParser;
import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.parser.SystemReminderItemListParser;
import com.lorvirio.alarmmobile.android.feature.tasks.webservice.parser.TaskItemListParser;
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.webservice.parser.RemoteTemperatureSensorItemListParser;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.parser.ThermostatItemListParser;
import com.lorvirio.alarmmobile.android.feature.trouble.webservice.parser.TroubleItemListParser;
import com.lorvirio.alarmmobile.android.feature.water.webservice.parser.SumpPumpItemListParser;
import com.lorvirio.alarmmobile.android.feature.water.webservice.parser.WaterMeterValveItemListParser;
import com.lorvirio.alarmmobile.android.feature.water.webservice.parser.WaterSensorItemListParser;
import com.lorvirio.alarmmobile.android.feature.wellness.webservice.parser.WellnessBehaviorItemListParser;
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.parser.IQRouterDeviceListParser;
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.parser.IQRouterWifiNetworkListParser;
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse;
import com.lorvirio.alarmmobile.model.audio.webservice.parser.AudioControllerItemListParser;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;
import com.lorvirio.alarmmobile.model.solar.businessobject.SolarCardUiPermutationEnum;
import com.lorvirio.alarmmobile.model.solar.businessobject.SolarEfficiencyRatingEnum;
import com.lorvirio.alarmmobile.model.solar.webservices.parser.SolarSessionSummaryParser;
import com.lorvirio.alarmmobile.model.solar.webservices.parser.TodaySolarProductionDataParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parsing class for the dashboard response.
 */
public class DashboardResponseParser extends BaseResponseParser<GetDashboardResponse> {

    /**
     * Builds an empty response and fills it through the base parseResponse, then returns that same
     * instance. Nothing is cached between calls, so each parse starts from a fresh object.
     */
    @Override
    protected GetDashboardResponse doParse(XmlPullParser xpp) throws XmlPullParserException, IOException {

        GetDashboardResponse resultObj = new GetDashboardResponse();

        // "gdr" is the root element name given to the base parser for this response. It must match
        // the server's tag exactly.
        parseResponse("gdr", resultObj, xpp);

        return resultObj;
    }

    @Override
    protected void parseAttributes(GetDashboardResponse response, XmlPullParser xpp) {
        // The base attributes are read first, so the shared fields are set before the
        // dashboard-specific ones below.
        super.parseAttributes(response, xpp);

        // Boolean.parseBoolean gives false for a missing attribute (null) and for any text other
        // than "true" in any letter case. For example, "1" yields false.
        response.setHasSearchRadius(Boolean.parseBoolean(xpp.getAttributeValue(null, "hsr")));
        // pt, rtan, du, uoi, emi and rvmtac are read with Integer.parseInt and no fallback. If one
        // of them is missing, the null from getAttributeValue makes parseInt throw
        // NumberFormatException. Non-numeric text does the same. The helper calls below instead
        // receive a fallback as their third argument.
        response.setPanelType(Integer.parseInt(xpp.getAttributeValue(null, "pt")));
        // rtan is parsed as an int and passed as an int to setShouldPromptToRateApp.
        response.setShouldPromptToRateApp(Integer.parseInt(xpp.getAttributeValue(null, "rtan")));
        response.setContactUsPhoneNumber(getString(xpp, "cuspn", ""));
        response.setContactUsPhoneNumberPresentation(getString(xpp, "cuspnp", ""));
        response.setDistanceUnits(Integer.parseInt(xpp.getAttributeValue(null, "du")));
        response.setUpsellOfferId(Integer.parseInt(xpp.getAttributeValue(null, "uoi")));
        response.setEventMessageId(Integer.parseInt(xpp.getAttributeValue(null, "emi")));
        response.setShouldShowTroubleBeepsRow(getBoolean(xpp, "sstbr", false));
        response.setHasIrrigationAccessToken(getBoolean(xpp, "hiat", false));
        // mrbd is stored as the raw attribute string with no parsing. It is null when the
        // attribute is absent.
        response.setMostRecentBehaviorDate(xpp.getAttributeValue(null, "mrbd"));
        response.setGreeting(getString(xpp, "gr", ""));
        response.setShowRemoteTempSensorMobileAppCard(getBoolean(xpp, "srtsmac", false));
        // The fallbacks differ between related attributes. A missing eft gives -1, while a missing
        // bheftfa gives 0.
        response.setBusinessHourEventFilterType(getInteger(xpp, "eft", -1));
        response.setBusinessHourEventFilterTypeForActivity(getInteger(xpp, "bheftfa", 0));
        // dsal is read as an int, with 0 as the fallback, and converted through
        // DailySummaryActivityLevelEnum.valueOf before storing.
        response.setDSActivityLevel(DailySummaryActivityLevelEnum.valueOf(getInteger(xpp, "dsal", 0)));
        response.setUseStandalonePanic(getBoolean(xpp, "usp", false));
        // The fallback is the numeric value of TODAY_SOLAR_PRODUCTION_DATA. A missing scui is
        // therefore passed to fromInt as that constant's own value.
        response.setSolarCardUiToShow(SolarCardUiPermutationEnum.fromInt(getInteger(xpp, "scui", SolarCardUiPermutationEnum.TODAY_SOLAR_PRODUCTION_DATA.getValue())));
        response.setConnectSolarAccountExplainerText(getString(xpp, "csaet", ""));
        // The same pattern applies here. A missing ser is passed to fromInt as the value of
        // SolarEfficiencyRatingEnum.UNKNOWN.
        response.setSolarEfficiencyRating(SolarEfficiencyRatingEnum.fromInt(getInteger(xpp, "ser", SolarEfficiencyRatingEnum.UNKNOWN.getValue())));
        response.setTotalArmingCameras(Integer.parseInt(xpp.getAttributeValue(null, "rvmtac")));
        // Unlike the other abbreviated keys, this attribute name is spelled out in full. It must
        // match the server's name exactly, letter case included.
        response.setHasReachedIntercomRecipientLimit(getBoolean(xpp, "ShouldShowIntercomCallRuleMaxQuotaReachedUi", false));
        response.setBusinessHourCategoryForActivity(getInteger(xpp, "bhcfa", -1));
        // bhceffa is kept as one string and is not split or parsed here.
        response.setBusinessHourCategoryEventFiltersForActivity(getString(xpp, "bhceffa", ""));
        // sscui falls back to the value of SecurityCardUiPermutationEnum.DEFAULT before conversion
        // with fromInt.
        response.setSecurityCardUiToShow(SecurityCardUiPermutationEnum.fromInt(getInteger(xpp, "sscui", SecurityCardUiPermutationEnum.DEFAULT.getValue())));
    }

    /**
     * Receives the name of a child element and reads it from the shared XmlPullParser. Each case
     * builds a new sub-parser, lets it read that child element, and passes the result to one
     * setter. If the same child name appears twice, that setter is called twice.
     */
    @Override
    protected void parseInnerNode(String name, GetDashboardResponse response, XmlPullParser xpp) throws IOException, XmlPullParserException {
        // A switch on a String compares with equals, so matching is case-sensitive. "CameraGroups"
        // matches only in that exact form.
        switch (name) {
            case "lil": {
                response.setLightItems(new LightItemListParser().parse(xpp));
                break;
            }
            case "aai": {
                response.setAlarmAssessmentInfo(new AlarmAssessmentInfoParser().parse(xpp));
                break;
            }
            case "gil": {
                response.setLightGroupItems(new LightGroupItemListParser().parse(xpp));
                break;
            }
            case "tl": {
                response.setThermostatItems(new ThermostatItemListParser().parse(xpp));
                break;
            }
            case "gdil": {
                response.setGarageDoorItems(new GarageDoorItemListParser().parse(xpp));
                break;
            }
            case "loil": {
                // The lock list parser is told that its item elements are named "loi".
                response.setLockItems(new LockItemListParser("loi").parse(xpp));
                break;
            }
            case "gail": {
                response.setGateItems(new GateItemListParser().parse(xpp));
                break;
            }
            case "sil": {
                response.setShadeItems(new ShadesListParser().parse(xpp));
                break;
            }
            case "ocbsl": {
                response.setSensorStatusItems(new SensorStatusItemListParser().parse(xpp));
                break;
            }
            case "dri": {
                response.setDoorbellRecoveryInfo(new DoorbellRecoveryInfoParser().parse(xpp));
                break;
            }
            case "cl": {
                // The same camera list parser class serves three lists. It is built with no
                // argument here, with "docli" for doorbell cameras, and with
                // "IntercomCameraListItem" for intercom cameras.
                response.setCameraItems(new CameraListItemListParser().parse(xpp));
                break;
            }
            case "iscil": {
                response.setImageSensorCameraItems(new ImageSensorCameraItemListParser().parse(xpp));
                break;
            }
            case "ril": {
                // ReaderItemListParser, with no argument, is used both for "ril" and for "bmxril".
                // The two results go to different setters.
                response.setReaderItems(new ReaderItemListParser().parse(xpp));
                break;
            }
            case "ail": {
                response.setAlarmItems(new AlarmItemListParser().parse(xpp));
                break;
            }
            case "lius": {
                response.setLastImageUploads(new ImageSensorEventHistoryItemListParser().parse(xpp));
                break;
            }
            case "til": {
                response.setTroubleItems(new TroubleItemListParser().parse(xpp));
                break;
            }
            case "panicl": {
                response.setPanicItems(new PanicItemListParser().parse(xpp));
                break;
            }
            case "asil": {
                response.setArmingStateItems(new ArmingStateItemListParser().parse(xpp));
                break;
            }
            case "mrehil": {
                // This list uses the generic ListParser, with item name "mrehi" and an
                // EventHistoryItemParser for each item. "cehil" below uses the dedicated
                // EventHistoryItemListParser instead.
                response.setMostRecentEventHistoryItems(new ListParser<>("mrehi", new EventHistoryItemParser()).parse(xpp));
                break;
            }
            case "cehil": {
                response.setBusinessHourEventHistoryItems(new EventHistoryItemListParser().parse(xpp));
                break;
            }
            case "sr": {
                response.setSystemReminderItems(new SystemReminderItemListParser().parse(xpp));
                break;
            }
            case "swil": {
                response.setSwitchItems(new SwitchItemListParser().parse(xpp));
                break;
            }
            case "wbl": {
                response.setBehaviorList(new WellnessBehaviorItemListParser().parse(xpp));
                break;
            }
            case "acl": {
                response.setAudioControllerItems(new AudioControllerItemListParser().parse(xpp));
                break;
            }
            case "docl": {
                response.setDoorbellCameraItems(new CameraListItemListParser("docli").parse(xpp));
                break;
            }
            case "cal": {
                response.setCarItems(new CarItemListParser().parse(xpp));
                break;
            }
            // "CameraGroups", "IntercomReadersList", "IntercomCameraList" and "DroneList" are
            // full-word element names, unlike the short codes in the other cases.
            case "CameraGroups": {
                response.setCameraGroupItems(new CameraGroupListParser().parse(xpp));
                break;
            }
            case "IntercomReadersList": {
                response.setIntercomReaderItems(new IntercomReaderItemListParser().parse(xpp));
                break;
            }
            case "IntercomCameraList": {
                response.setIntercomCameraList(new CameraListItemListParser("IntercomCameraListItem").parse(xpp));
                break;
            }
            case "bmxril": {
                response.setButterflyMXReaderItems(new ReaderItemListParser().parse(xpp));
                break;
            }
            case "nls": {
                response.setNoonlightAccountStatusItems(new NoonlightAccountsStatusListParser().parse(xpp));
                break;
            }
            case "sbc": {
                response.setSafetyButtonConfiguration(new SafetyButtonConfigurationParser().parse(xpp));
                break;
            }
            case "nsl": {
                response.setNoiseMonitors(new NoiseMonitorListParser().parse(xpp));
                break;
            }
            case "dtlio": {
                response.setDashboardTileSettingsList(new DashboardTileListParser().parse(xpp));
                break;
            }
            case "dclio": {
                response.setDashboardCardSettingsList(new DashboardCardListParser().parse(xpp));
                break;
            }
            case "tsd": {
                response.setTodaySolarData(new TodaySolarProductionDataParser().parse(xpp));
                break;
            }
            case "spgd": {
                response.setSolarProductionGraphData(new SolarSessionSummaryParser().parse(xpp));
                break;
            }
            case "gswar": {
                response.setSevereWeatherAlertResponse(new GetSWADataResponseParser().parse(xpp));
                break;
            }
            case "gwfsr": {
                response.setGetWeatherForecastSummariesResponse(new GetWeatherForecastSummariesResponseParser().parse(xpp));
                break;
            }
            case "actns": {
                response.setActionSets(new ActionSetListParser().parse(xpp));
                break;
            }
            case "bdcds": {
                response.setBaaCardInfo(new BaaDashboardCardDataCollectionResponseParser().parse(xpp));
                break;
            }
            case "tskl": {
                response.setTaskItemsList(new TaskItemListParser().parse(xpp));
                break;
            }
            case "icl": {
                response.setIrrigationControllerItems(new IrrigationControllerItemListParser().parse(xpp));
                break;
            }

            case "iqrs": {
                response.setIqRouterItems(new IQRouterDeviceListParser().parse(xpp));
                break;
            }
            case "iqwns": {
                response.setWifiNetworkItems(new IQRouterWifiNetworkListParser().parse(xpp));
                break;
            }
            case "advcs": {
                response.setUnassociatedAmbientDevices(new AmbientDevicesListParser().parse(xpp));
                break;
            }
            case "acrs": {
                response.setAmbientCareReceiverItems(new AmbientCareReceiverListParser().parse(xpp));
                break;
            }
            case "fsdgl": {
                response.setFogShieldDeviceGroups(new FogShieldDeviceGroupListParser().parse(xpp));
                break;
            }
            case "spml": {
                response.setStandalonePanicMessages(new PanicMessagesListParser().parse(xpp));
                break;
            }
            case "rtsl": {
                response.setRemoteTemperatureSensorItems(new RemoteTemperatureSensorItemListParser().parse(xpp));
                break;
            }
            case "sbtml": {
                // This reuses the remote temperature sensor list parser from "rtsl", but with
                // "sbtms" as its item element name.
                response.setSBTemperatureMonitorItems(new RemoteTemperatureSensorItemListParser("sbtms").parse(xpp));
                break;
            }
            case "cai": {
                response.setCancelableAlarm(new CancelableAlarmParser().parse(xpp));
                break;
            }
            case "DroneList": {
                response.setDroneListItems(new DroneListItemListParser().parse(xpp));
                break;
            }
            case "spl": {
                response.setSumpPumpsItems(new SumpPumpItemListParser().parse(xpp));
                break;
            }
            case "wsl": {
                response.setWaterSensorsItems(new WaterSensorItemListParser().parse(xpp));
                break;
            }
            case "wvl": {
                response.setWaterMeterValveItems(new WaterMeterValveItemListParser().parse(xpp));
                break;
            }
            default:
                // Child names not listed above go to the base class, which decides what to do with
                // them.
                super.parseInnerNode(name, response, xpp);
                break;
        }
    }
}
