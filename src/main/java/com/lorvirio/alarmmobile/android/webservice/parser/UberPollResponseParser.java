/*
 * Turns the "up" poll reply into an UberPollResponse. doParse hands a new response to the
 * inherited parseResponse, parseAttributes reads flags and ids from the element's attributes, and
 * parseInnerNode maps each child list element to its setter. It does this by running a list parser
 * built for that list's item element name. Tags it does not match go to the base class. Each list
 * gets a fresh parser instance, so nothing is shared between lists or between calls.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.parser.CancelableAlarmListParser;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.parser.CarItemListParser;
import com.lorvirio.alarmmobile.android.feature.garage.webservice.parser.GarageDoorItemListParser;
import com.lorvirio.alarmmobile.android.feature.gates.webservice.parser.GateItemListParser;
import com.lorvirio.alarmmobile.android.feature.irrigation.parser.IrrigationControllerItemListParser;
import com.lorvirio.alarmmobile.android.feature.security.webservice.parser.ArmingStateItemListParser;
import com.lorvirio.alarmmobile.android.feature.shades.webservice.parser.ShadesListParser;
import com.lorvirio.alarmmobile.android.feature.switches.webservices.parser.SwitchItemListParser;
import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.parser.SystemReminderItemListParser;
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.webservice.parser.RemoteTemperatureSensorItemListParser;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.parser.ThermostatItemListParser;
import com.lorvirio.alarmmobile.android.feature.water.webservice.parser.WaterMeterValveItemListParser;
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.parser.IQRouterPollingDeviceListParser;
import com.lorvirio.alarmmobile.android.webservice.response.UberPollResponse;
import com.lorvirio.alarmmobile.model.audio.webservice.parser.AudioControllerItemListParser;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UberPollResponseParser extends BaseResponseParser<UberPollResponse> {

    @Override
    protected UberPollResponse doParse(XmlPullParser xpp) throws XmlPullParserException, IOException {
        UberPollResponse uberPollResponse = new UberPollResponse();
        // The tag name "up" goes to parseResponse. parseAttributes and parseInnerNode are not
        // called anywhere in this file; they are reached only as overrides from the inherited
        // code.
        parseResponse("up", uberPollResponse, xpp);
        return uberPollResponse;
    }

    @Override
    protected void parseAttributes(UberPollResponse uberPollResponse, XmlPullParser xpp) {
        // Runs first so the base response fields are read before the poll-specific ones.
        super.parseAttributes(uberPollResponse, xpp);
        // Unlike the helper calls below, this reads the raw attribute. getAttributeValue returns
        // null when hpc is absent, and Boolean.parseBoolean(null) is false, so only the text
        // "true" (in any case) sets the flag; "1" or "yes" give false. ssrp on the next line
        // follows the same rule.
        uberPollResponse.setHasPendingCommands(Boolean.parseBoolean(xpp.getAttributeValue(null, "hpc")));
        uberPollResponse.setShouldShowReviewPrompt(Boolean.parseBoolean(xpp.getAttributeValue(null, "ssrp")));

        // tocs falls back to the empty string and cid falls back to 0, through the default
        // arguments of the base helpers.
        uberPollResponse.setTimedOutCommandString(getString(xpp, "tocs", ""));
        uberPollResponse.setCustomerId(getInteger(xpp, "cid", 0));
    }

    @Override
    protected void parseInnerNode(String tag, UberPollResponse uberPollResponse, XmlPullParser xpp) throws IOException, XmlPullParserException {
        // Each case parses one child list and stores it on the response. Most outer tags are the
        // item element name plus a trailing "l", so "cacl" holds "cac" items and "toacl" holds
        // "toac" items. Adding a list means adding a case, a setter and the exact item name the
        // list parser must match. Case order has no effect, since the switch matches the whole tag
        // string, case included. A tag that appears twice runs its setter again with a newly
        // parsed list.
        switch (tag) {
            case "cacl":
                // The three arming lists share ArmingStateItemListParser and differ only in item
                // name, so one parser type covers the completed, wrong-PIN and timed-out results.
                uberPollResponse.setCompletedArmingCommands(new ArmingStateItemListParser("cac").parse(xpp));
                break;
            case "wpacl":
                uberPollResponse.setWrongPinArmingCommands(new ArmingStateItemListParser("wpac").parse(xpp));
                break;
            case "toacl":
                uberPollResponse.setTimedOutArmingCommands(new ArmingStateItemListParser("toac").parse(xpp));
                break;
            case "clcl":
                // LockItemListParser is not imported, so it comes from this package, like
                // ReaderItemListParser, SensorStatusItemListParser and
                // IntercomReaderItemListParser below.
                uberPollResponse.setCompletedLockCommands(new LockItemListParser("clc").parse(xpp));
                break;
            case "cgcl":
                // The garage lists "cgcl" and "togcl" use GarageDoorItemListParser. Gates are
                // parsed separately further down with GateItemListParser.
                uberPollResponse.setCompletedGarageCommands(new GarageDoorItemListParser("cgc").parse(xpp));
                break;
            case "cwcl":
                // Water valve lists, for both valve commands and usage updates, share
                // WaterMeterValveItemListParser. The timed-out usage-update list comes much later,
                // at "towuucl".
                uberPollResponse.setCompletedWaterCommands(new WaterMeterValveItemListParser("cwc").parse(xpp));
                break;
            case "cwuucl":
                uberPollResponse.setCompletedWaterUsageUpdateCommands(new WaterMeterValveItemListParser("cwuuc").parse(xpp));
                break;
            case "ctcl":
                uberPollResponse.setCompletedThermostatCommands(new ThermostatItemListParser("ctc").parse(xpp));
                break;
            case "cscl":
                uberPollResponse.setCompletedShadeCommands(new ShadesListParser("csc").parse(xpp));
                break;
            case "crcl":
                // Six reader lists share ReaderItemListParser: five in this run and "tobobmxrcl"
                // near the end. Each is told its own item name, so "crc" and "cborc" items end up
                // in different lists.
                uberPollResponse.setCompletedReaderCommands(new ReaderItemListParser("crc").parse(xpp));
                break;
            case "cborcl":
                uberPollResponse.setCompletedBuzzOpenReaderCommands(new ReaderItemListParser("cborc").parse(xpp));
                break;
            case "toborcl":
                uberPollResponse.setTimedOutBuzzOpenReaderCommands(new ReaderItemListParser("toborc").parse(xpp));
                break;
            case "cbobmxrcl":
                uberPollResponse.setCompletedButterflyMXBuzzOpenReaderCommands(
                        new ReaderItemListParser("cbobmxrc").parse(xpp));
                break;
            case "torcl":
                uberPollResponse.setTimedOutReaderCommands(new ReaderItemListParser("torc").parse(xpp));
                break;
            case "togcl":
                uberPollResponse.setTimedOutGarageCommands(new GarageDoorItemListParser("togc").parse(xpp));
                break;
            case "ciqr":
                // The IQ router tags break the trailing "l" pattern: "ciqr" holds "ciqrc" items
                // and "toiqr" holds "toiqrc" items, so here the item name is the outer tag plus
                // "c".
                uberPollResponse.setCompletedIqRouterCommands(new IQRouterPollingDeviceListParser("ciqrc").parse(xpp));
                break;
            case "toiqr":
                uberPollResponse.setTimedOutIqRouterCommands(new IQRouterPollingDeviceListParser("toiqrc").parse(xpp));
                break;
            case "tolcl":
                uberPollResponse.setTimedOutLockCommands(new LockItemListParser("tolc").parse(xpp));
                break;
            case "towcl":
                uberPollResponse.setTimedOutWaterCommands(new WaterMeterValveItemListParser("towc").parse(xpp));
                break;
            case "toscl":
                uberPollResponse.setTimedOutShadeCommands(new ShadesListParser("tosc").parse(xpp));
                break;
            case "totcl":
                uberPollResponse.setTimedOutThermostatCommands(new ThermostatItemListParser("totc").parse(xpp));
                break;
            case "tocvacl":
                uberPollResponse.setTimedOutCancelVerifyAlarmCommands(new CancelableAlarmListParser("tocvac").parse(xpp));
                break;
            case "ccvacl":
                uberPollResponse.setCompletedCancelVerifyAlarmCommands(new CancelableAlarmListParser("ccvac").parse(xpp));
                break;
            case "cspaccl":
                // AudioControllerItemListParser parses every audio list from here on, each with
                // its own item name: short polling, source change, mute, favorite, volume,
                // refresh, play/pause and the completed initialize list. The timed-out initialize
                // list is handled differently.
                uberPollResponse.setCompletedShortPollingAudioControllerCommands(new AudioControllerItemListParser("cspacc").parse(xpp));
                break;
            case "tospaccl":
                uberPollResponse.setTimedOutShortPollingAudioControllerCommands(new AudioControllerItemListParser("tospacc").parse(xpp));
                break;
            case "cicucl":
                // The irrigation controller lists all use IrrigationControllerItemListParser. The
                // one exception is the timed-out initialize-all list, which uses
                // TimedOutExistenceCheckPollingResponseListParser.
                uberPollResponse.setCompletedIrrigationControllerUpdateCommands(new IrrigationControllerItemListParser("cicuc").parse(xpp));
                break;
            case "toicucl":
                uberPollResponse.setTimedOutIrrigationControllerUpdateCommands(new IrrigationControllerItemListParser("toicuc").parse(xpp));
                break;
            case "cgacl":
                uberPollResponse.setCompletedGateCommands(new GateItemListParser("cgac").parse(xpp));
                break;
            case "togacl":
                uberPollResponse.setTimedOutGateCommands(new GateItemListParser("togac").parse(xpp));
                break;
            case "ccascl":
                uberPollResponse.setCompletedChangeAudioSourceCommands(new AudioControllerItemListParser("ccasc").parse(xpp));
                break;
            case "tocascl":
                uberPollResponse.setTimedOutChangeAudioSourceCommands(new AudioControllerItemListParser("tocasc").parse(xpp));
                break;
            case "cmuzcl":
                uberPollResponse.setCompletedMuteUnmuteZoneCommands(new AudioControllerItemListParser("cmuzc").parse(xpp));
                break;
            case "tomuzcl":
                uberPollResponse.setTimedOutMuteUnmuteZoneCommands(new AudioControllerItemListParser("tomuzc").parse(xpp));
                break;
            case "cafcl":
                uberPollResponse.setCompletedActivateFavoriteCommands(new AudioControllerItemListParser("cafc").parse(xpp));
                break;
            case "toafcl":
                uberPollResponse.setTimedOutActivateFavoriteCommands(new AudioControllerItemListParser("toafc").parse(xpp));
                break;
            case "cvzcl":
                uberPollResponse.setCompletedVolumeZoneCommands(new AudioControllerItemListParser("cvzc").parse(xpp));
                break;
            case "tovzcl":
                uberPollResponse.setTimedOutVolumeZoneCommands(new AudioControllerItemListParser("tovzc").parse(xpp));
                break;
            case "crauccl":
                uberPollResponse.setCompletedRefreshAudioControllerCommands(new AudioControllerItemListParser("craucc").parse(xpp));
                break;
            case "torauccl":
                uberPollResponse.setTimedOutRefreshAudioControllerCommands(new AudioControllerItemListParser("toraucc").parse(xpp));
                break;
            case "cppascl":
                uberPollResponse.setCompletedPlayPauseAudioSourceCommands(new AudioControllerItemListParser("cppasc").parse(xpp));
                break;
            case "toppascl":
                uberPollResponse.setTimedOutPlayPauseAudioSourceCommands(new AudioControllerItemListParser("toppasc").parse(xpp));
                break;
            case "ctatucl":
                // ThermostatItemListParser also parses the ambient temperature and latest status
                // update lists, so all six thermostat lists share one parser type and are told
                // apart by item name.
                uberPollResponse.setCompletedThermostatAmbientTempUpdateCommands(
                        new ThermostatItemListParser("ctatuc").parse(xpp));
                break;
            case "totatucl":
                uberPollResponse.setTimedOutThermostatAmbientTempUpdateCommands(
                        new ThermostatItemListParser("totatuc").parse(xpp));
                break;
            case "ctlsucl":
                uberPollResponse.setCompletedThermostatLatestStatusUpdateCommands(
                        new ThermostatItemListParser("ctlsuc").parse(xpp));
                break;
            case "totlsucl":
                uberPollResponse.setTimedOutThermostatLatestStatusUpdateCommands(
                        new ThermostatItemListParser("totlsuc").parse(xpp));
                break;
            case "ciauccl":
                uberPollResponse.setCompletedInitializeAudioControllerCommands(new AudioControllerItemListParser("ciaucc").parse(xpp));
                break;
            case "toiauccl":
                // Its completed counterpart "ciauccl" yields audio controller items, but this
                // timed-out list yields TimedOutExistenceCheckPollingResponse objects, so the two
                // lists hold different item types.
                uberPollResponse.setTimedOutInitializeAudioControllerCommands(new TimedOutExistenceCheckPollingResponseListParser("toiaucc").parse(xpp));
                break;
            case "ccafpcl":
                // Clearing alarms for a partition reuses ArmingStateItemListParser, the same
                // parser as the arming lists above.
                uberPollResponse.setCompletedClearAlarmsForPartitionCommands(new ArmingStateItemListParser("ccafpc").parse(xpp));
                break;
            case "tocafpcl":
                uberPollResponse.setTimedOutClearAlarmsForPartitionCommands(new ArmingStateItemListParser("tocafpc").parse(xpp));
                break;
            case "towuucl":
                uberPollResponse.setTimedOutWaterUsageUpdateCommands(new WaterMeterValveItemListParser("towuuc").parse(xpp));
                break;
            case "cswcl":
                // The switch, system reminder, bypass sensor and locate-car groups each pair a
                // completed tag and a timed-out tag over one list parser type.
                uberPollResponse.setCompletedSwitchesCommands(new SwitchItemListParser("cswc").parse(xpp));
                break;
            case "toswcl":
                uberPollResponse.setTimedOutSwitchesCommands(new SwitchItemListParser("toswc").parse(xpp));
                break;
            case "csrcl":
                uberPollResponse.setCompletedSystemReminderCommands(new SystemReminderItemListParser("csrc").parse(xpp));
                break;
            case "tosrcl":
                uberPollResponse.setTimedOutSystemReminderCommands(new SystemReminderItemListParser("tosrc").parse(xpp));
                break;
            case "cbscl":
                uberPollResponse.setCompletedBypassSensorCommands(new SensorStatusItemListParser("cbsc").parse(xpp));
                break;
            case "tobscl":
                uberPollResponse.setTimedOutBypassSensorCommands(new SensorStatusItemListParser("tobsc").parse(xpp));
                break;
            case "clccl":
                uberPollResponse.setCompletedLocateCarCommands(new CarItemListParser("clcc").parse(xpp));
                break;
            case "tolccl":
                uberPollResponse.setTimedOutLocateCarCommands(new CarItemListParser("tolcc").parse(xpp));
                break;
            case "crtsl":
                // Another break in the naming pattern: here the item name swaps the outer tag's
                // final "l" for "c", so "crtsl" holds "crtsc" items and "trtsl" holds "trtsc"
                // items.
                uberPollResponse.setCompletedRemoteTemperatureSensorItemCommands(
                        new RemoteTemperatureSensorItemListParser("crtsc").parse(xpp));
                break;
            case "trtsl":
                uberPollResponse.setTimedOutRemoteTemperatureSensorItemCommands(
                        new RemoteTemperatureSensorItemListParser("trtsc").parse(xpp));
                break;
            case "ciaiccl":
                uberPollResponse.setCompletedInitializeAllIrrigationControllersCommands(new IrrigationControllerItemListParser("ciaicc").parse(xpp));
                break;
            case "toiaiccl":
                // Like "toiauccl", this timed-out list uses
                // TimedOutExistenceCheckPollingResponseListParser instead of the irrigation item
                // parser. Its setter stores existence-check responses rather than commands.
                uberPollResponse.setTimedOutIrrigationExistenceCheckPollingResponses(new TimedOutExistenceCheckPollingResponseListParser("toiaicc").parse(xpp));
                break;
            case "csiscl":
                uberPollResponse.setCompletedStartIrrigationScheduleCommands(new IrrigationControllerItemListParser("csisc").parse(xpp));
                break;
            case "tosiscl":
                uberPollResponse.setTimedOutStartIrrigationScheduleCommands(new IrrigationControllerItemListParser("tosisc").parse(xpp));
                break;
            case "csiwcl":
                uberPollResponse.setCompletedStopIrrigationWateringCommands(new IrrigationControllerItemListParser("csiwc").parse(xpp));
                break;
            case "tosiwcl":
                uberPollResponse.setTimedOutStopIrrigationWateringCommands(new IrrigationControllerItemListParser("tosiwc").parse(xpp));
                break;
            case "csirdcl":
                uberPollResponse.setCompletedSetIrrigationRainDelayCommands(new IrrigationControllerItemListParser("csirdc").parse(xpp));
                break;
            case "tosirdcl":
                uberPollResponse.setTimedOutSetIrrigationRainDelayCommands(new IrrigationControllerItemListParser("tosirdc").parse(xpp));
                break;
            case "ctoizcl":
                // The completed and timed-out lists for turning zones on and for switching
                // controllers on or off are all read as irrigation controller items.
                uberPollResponse.setCompletedTurnOnIrrigationZonesCommands(new IrrigationControllerItemListParser("ctoizc").parse(xpp));
                break;
            case "ctooiccl":
                uberPollResponse.setCompletedTurnOnOffIrrigationControllerCommands(new IrrigationControllerItemListParser("ctooicc").parse(xpp));
                break;
            case "totoizcl":
                uberPollResponse.setTimedOutTurnOnIrrigationZonesCommands(new IrrigationControllerItemListParser("totoizc").parse(xpp));
                break;
            case "totooiccl":
                uberPollResponse.setTimedOutTurnOnOffIrrigationControllerCommands(new IrrigationControllerItemListParser("totooicc").parse(xpp));
                break;

            // Buzz Open Intercom Device Cmds
            case "CompletedBuzzOpenIntercomDeviceCommandsList":
                // Unlike the short tags above, these use full names: the outer tag ends in
                // "CommandsList", and each item drops the trailing "sList", giving "...Command".
                uberPollResponse.setCompletedBuzzOpenIntercomDeviceCommands(new IntercomReaderItemListParser("CompletedBuzzOpenIntercomDeviceCommand").parse(xpp));
                break;
            case "TimedOutBuzzOpenIntercomDeviceCommandsList":
                uberPollResponse.setTimedOutBuzzOpenIntercomDeviceCommands(new IntercomReaderItemListParser("TimedOutBuzzOpenIntercomDeviceCommand").parse(xpp));
                break;
            case "tobobmxrcl":
                // This is the timed-out counterpart of "cbobmxrcl". It sits after the intercom
                // lists but is parsed the same way, with ReaderItemListParser.
                uberPollResponse.setTimedOutButterflyMXBuzzOpenReaderCommands(
                        new ReaderItemListParser("tobobmxrc").parse(xpp));
                break;

            default:
                // Any tag not matched above goes to the base implementation, so this switch only
                // has to list poll-specific children. An unmatched tag is handled however the base
                // class handles it.
                super.parseInnerNode(tag, uberPollResponse, xpp);
        }
    }
}
