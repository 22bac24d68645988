/*
 * Starts background polling for every device action that an execute-action-set response reports as
 * sent, and writes sent light and audio actions into the app's cached light and audio lists.
 * notifyTokenValid walks the response lists in a fixed order: partitions, locks, garage doors,
 * gates, water, access control doors, lights, thermostats, audio zones, then shades. Partitions,
 * access control doors, thermostats and the four common device kinds get one polling call per
 * action whose requiresPolling() is true. Lights and audio start one poll only when a sent action
 * matches a cached item, and shades are batched into a single call. The mComingFrom value given at
 * construction is passed to most of these polling calls.
 */
package com.lorvirio.alarmmobile.android.webservice.listener;

import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.GetLightsListResponse;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem;
import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.ActionShade;
import com.lorvirio.alarmmobile.android.webservice.request.ExecuteActionSetRequest;
import com.lorvirio.alarmmobile.android.webservice.response.ActionAccessControlDoor;
import com.lorvirio.alarmmobile.android.webservice.response.ActionLight;
import com.lorvirio.alarmmobile.android.webservice.response.ActionPartition;
import com.lorvirio.alarmmobile.android.webservice.response.ActionThermostat;
import com.lorvirio.alarmmobile.android.webservice.response.ExecuteActionSetResponse;
import com.lorvirio.alarmmobile.android.webservice.response.ThermostatActionValueItem;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.api.AppInstanceHolder;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioControllerItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioSourceItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioZoneItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.SourcePlayStateEnum;
import com.lorvirio.alarmmobile.model.audio.webservice.response.ActionAudioZone;
import com.lorvirio.alarmmobile.model.audio.webservice.response.GetAudioControllersResponse;
import com.lorvirio.alarmmobile.model.shared.DeviceTypeEnumForActions;
import com.lorvirio.alarmmobile.model.shared.businessobject.SimpleAction;
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager;
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager;
import com.lorvirio.alarmmobile.uberpolling.model.SingleShadeCommand;
import com.lorvirio.alarmmobile.uberpolling.model.ThermostatStateItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @see ExecuteActionSetRequest
 */
public class ExecuteActionSetRequestListener extends BaseModelRequestListener<ExecuteActionSetResponse> {
    /**
     * These five constants are keys into an ActionThermostat's value item map, and each key
     * selects which ThermostatStateItem setter receives that entry's first value. They are boxed
     * Integers because they are passed to HashMap.get with Integer keys.
     */
    private final Integer TEMP_MODE = 1;
    private final Integer HEAT_SETPOINT = 2;
    private final Integer COOL_SETPOINT = 3;
    private final Integer FAN_MODE = 4;
    private final Integer PROGRAM_MODE = 5;

    /**
     * Caller tag passed through to the polling manager calls that accept it; it is set once in the
     * constructor.
     */
    private final String mComingFrom;

    /**
     * Only stores the caller tag; all polling work happens later in notifyTokenValid.
     */
    public ExecuteActionSetRequestListener(ExecuteActionSetRequest request, ModelRequestListenerDelegate delegate,
                                           String ComingFrom) {
        super(request, delegate);
        mComingFrom = ComingFrom;
    }

    @Override
    protected void notifyTokenValid(ExecuteActionSetResponse response) {
        // The superclass handling runs before any polling is started or any cached item is
        // changed.
        super.notifyTokenValid(response);

        // This one manager instance is shared by the partition, light, thermostat, audio and shade
        // polls; access control doors and common devices create their own managers per action.
        UberPollingManager uberPollingManager = new AlarmUberPollingManager();

        for (ActionPartition actionPartition : response.getPartitionActionsSent()) {
            if (actionPartition.requiresPolling()) {

                // startPollingSecurity takes a list, so each partition is wrapped in its own
                // one-element list and polled separately.
                ArrayList<Integer> partition = new ArrayList<>();
                partition.add(actionPartition.getPartition());
                // The request class name goes into the inherited mExtraData bundle before each
                // call. The same key is rewritten with the same value on every loop pass, so the
                // bundle passed along always carries it.
                mExtraData.putString("PROPERTY_REQUEST_CLASS", ExecuteActionSetRequest.class.getCanonicalName());
                uberPollingManager.startPollingSecurity(partition, actionPartition.getDesiredArmingState().getValue(),
                        getCustomerId(), mComingFrom, mExtraData);
            }
        }

        // Locks, garage doors, gates and water share one polling path; only the device type value
        // passed to the manager differs.
        pollCommonDevice(response.getLockActionsSent(), DeviceTypeEnumForActions.LOCKS);

        pollCommonDevice(response.getGarageActionsSent(), DeviceTypeEnumForActions.GARAGE_DOOR);

        pollCommonDevice(response.getGateActionsSent(), DeviceTypeEnumForActions.GATE);

        pollCommonDevice(response.getWaterActionsSent(), DeviceTypeEnumForActions.WATER);

        for (ActionAccessControlDoor action : response.getAccessControlDoorActionsSent()) {
            if (action.requiresPolling()) {

                ArrayList<Integer> accessControlDoorId = new ArrayList<>();
                accessControlDoorId.add(action.getDeviceId());

                // card reader state 3: buzz open
                if (action.getCardReaderState() == 3) {
                    // Buzz-open polling is started without any desired open/close status, unlike
                    // the else branch.
                    UberPollingManager accessControlUberPollingManager = new AlarmUberPollingManager();
                    accessControlUberPollingManager.startPollingBuzzOpenMultipleReaders(accessControlDoorId,
                            getCustomerId(), mComingFrom);

                } else {
                    // For any card reader state other than 3, the desired open/close status from
                    // the action is handed to reader polling.
                    UberPollingManager accessControlUberPollingManager = new AlarmUberPollingManager();
                    accessControlUberPollingManager.startPollingReaders(accessControlDoorId,
                            action.getDesiredOpenCloseStatus(), getCustomerId(), mComingFrom);
                }
            }
        }

        // Set only when at least one sent light action matches a cached light, so an unmatched or
        // empty action list starts no light polling.
        boolean startLightPolling = false;

        // If no light list response is cached, light actions are neither merged nor polled.
        GetLightsListResponse lightsListResponse = getAlarmApplication()
                .getCachedResponse(GetLightsListResponse.class);

        if (lightsListResponse != null) {
            List<LightItem> cachedLights = lightsListResponse.getLightsList();

            if (cachedLights != null) {
                // Every cached light is checked against every sent action. If two actions target
                // the same light, both are merged in list order, and the later one wins for any
                // field they both set.
                for (LightItem light : cachedLights) {
                    for (ActionLight lightAction : response.getLightActionsSent()) {
                        if (light.getLightId() == lightAction.getDeviceId()) {
                            mergeLightActionWithItem(lightAction, light);
                            startLightPolling = true;
                        }
                    }
                }
            }

            // Light polling is started once, however many lights matched.
            if (startLightPolling) {
                uberPollingManager.startPollingLights();
            }
        }

        for (ActionThermostat action : response.getThermostatActionsSent()) {
            if (action.requiresPolling()) {
                // Each of the five keys is looked up separately; a setting is copied into the
                // state item only when its entry passes updateThermostatRequired.
                HashMap<Integer, ThermostatActionValueItem> values = action.getValueItemMap();

                // Fields whose entry is skipped keep whatever default ThermostatStateItem gives
                // them.
                ThermostatStateItem thermostatStateItem = new ThermostatStateItem();

                // Example: if the COOL_SETPOINT entry is enabled and its values are [72.0],
                // setAcSetBack(72.0) is called; if that entry is disabled or empty, the ac setback
                // is left unset.
                if (updateThermostatRequired(values.get(COOL_SETPOINT))) {
                    thermostatStateItem.setAcSetBack(getThermostatSettingDoubleValue(
                            values.get(COOL_SETPOINT)));
                }

                if (updateThermostatRequired(values.get(HEAT_SETPOINT))) {
                    thermostatStateItem.setHeaterSetBack(
                            getThermostatSettingDoubleValue(values.get(HEAT_SETPOINT)));
                }

                if (updateThermostatRequired(values.get(PROGRAM_MODE))) {
                    thermostatStateItem.setProgrammingMode(
                            getThermostatSettingIntValue(values.get(PROGRAM_MODE)));
                }

                if (updateThermostatRequired(values.get(TEMP_MODE))) {
                    thermostatStateItem.setTemperatureMode(getThermostatSettingIntValue(values.get(TEMP_MODE)));
                }

                if (updateThermostatRequired(values.get(FAN_MODE))) {
                    thermostatStateItem.setFanMode(getThermostatSettingIntValue(values.get(FAN_MODE)));
                }

                // Thermostat polling starts for every action that requires polling, even when none
                // of the five settings was copied.
                uberPollingManager.startPollingThermostat(action.getDeviceId(), thermostatStateItem,
                        getCustomerId(), mComingFrom);
            }
        }

        // As with lights, audio actions are merged and polled only when an audio controllers
        // response is cached.
        GetAudioControllersResponse audioControllersResponse = getAlarmApplication()
                .getCachedResponse(GetAudioControllersResponse.class);

        if (audioControllersResponse != null) {
            List<AudioZoneItem> audioZoneItems = new ArrayList<>();
            List<AudioSourceItem> audioSourceItems = new ArrayList<>();

            List<AudioControllerItem> audioControllerItemList = audioControllersResponse.getAudioControllersList();

            // Zones and sources from all controllers are flattened into two lists, so a zone
            // action can select a source that belongs to any cached controller.
            for (AudioControllerItem audioControllerItem : audioControllerItemList) {
                audioZoneItems.addAll(audioControllerItem.getZones());
                audioSourceItems.addAll(audioControllerItem.getSources());
            }

            boolean startPollingAudioDevices = false;

            //merge sent actions into the cached zones and sources
            for (AudioZoneItem audioZoneItem : audioZoneItems) {
                for (ActionAudioZone actionAudioZone : response.getAudioZoneActionsSent()) {

                    // A zone matches an action by device id; each match mutates the cached zone in
                    // place and arms the single audio poll.
                    if (audioZoneItem.getDeviceId() == actionAudioZone.getDeviceId()) {
                        mergeAudioActionWithItems(actionAudioZone, audioZoneItem, audioSourceItems);
                        startPollingAudioDevices = true;
                    }
                }
            }

            //polling
            if (startPollingAudioDevices) {
                uberPollingManager.startPollingAudioDevices();
            }
        }

        // Shade commands are collected so that all shades needing polling go to the manager in one
        // call.
        ArrayList<SingleShadeCommand> shadeCommands = new ArrayList<>();

        for (ActionShade shadeAction : response.getShadeActionsSent()) {
            if (shadeAction.requiresPolling()) {
                shadeCommands.add(new SingleShadeCommand(shadeAction.getDeviceId(),
                        shadeAction.getShadeLevel(), shadeAction.getDesiredOpenCloseStatus()));
            }
        }

        // An empty batch starts no shade polling.
        if (shadeCommands.size() > 0) {
            uberPollingManager.startPollingShades(shadeCommands, mComingFrom);
        }
    }

    /**
     * Starts one polling call per action that requires polling, each with a new manager and a
     * one-element device id list. The deviceType value tells the manager which kind of device the
     * id belongs to.
     */
    private void pollCommonDevice(ArrayList<SimpleAction> simpleActions, DeviceTypeEnumForActions deviceType) {
        for (SimpleAction commonAction : simpleActions) {
            if (commonAction.requiresPolling()) {

                ArrayList<Integer> deviceIds = new ArrayList<>();
                deviceIds.add(commonAction.getDeviceId());

                UberPollingManager commonDevicePollingManager = new AlarmUberPollingManager();
                commonDevicePollingManager.startPollingCommonDevice(deviceType.getValue(), deviceIds,
                        commonAction.getDesiredOpenCloseStatus(), getCustomerId(), mComingFrom);
            }
        }
    }

    /**
     * Applies a zone action to the cached zone according to its desired status. Status 3
     * optionally selects a source, sets the volume, unmutes and powers on. Status 30 only mutes,
     * and leaves power and volume as they were. Status 2 only powers off. Any other status leaves
     * the zone unchanged.
     */
    private void mergeAudioActionWithItems(ActionAudioZone actionAudioZone, AudioZoneItem audioZoneItem,
                                           List<AudioSourceItem> audioSourceItems) {

        //on
        if (actionAudioZone.getDesiredOpenCloseStatus() == 3) {

            //a source was set, mark the matching cached source as playing
            if (!StringUtils.isNullOrEmpty(actionAudioZone.getUniqueSourceId())) {

                // Sources are matched by unique id and the search stops at the first match. If no
                // source matches, no play state or remote source id changes, but the volume, mute
                // and power updates below still apply.
                for (AudioSourceItem sourceItem : audioSourceItems) {

                    if (actionAudioZone.getUniqueSourceId().equals(sourceItem.getUniqueId())) {
                        sourceItem.setPlayState(SourcePlayStateEnum.PLAY);
                        audioZoneItem.setRemoteSourceId(sourceItem.getRemoteSourceId());
                        break;
                    }
                }
            }

            audioZoneItem.setVolume(actionAudioZone.getZoneVolume());
            audioZoneItem.setMute(false);
            audioZoneItem.setPower(true);

            //mute
        } else if (actionAudioZone.getDesiredOpenCloseStatus() == 30) {
            audioZoneItem.setMute(true);

            //off
        } else if (actionAudioZone.getDesiredOpenCloseStatus() == 2) {
            audioZoneItem.setPower(false);
        }
    }

    /**
     * Writes the action's on/off state, level and color into the cached light. The color format
     * and the state-set flag are written whatever the desired status is.
     */
    private void mergeLightActionWithItem(ActionLight actionLight, LightItem lightItem) {
        // 3: on, 2: off
        if (actionLight.getDesiredOpenCloseStatus() == 3) {
            // Only an "on" action carries a light level into the item; an "off" action leaves the
            // stored level as it was.
            lightItem.setLightLevel(actionLight.getLightLevel());
            lightItem.setLightOnState(true);
        } else if (actionLight.getDesiredOpenCloseStatus() == 2) {
            lightItem.setLightOnState(false);
        }

        // Color is copied only for lights that report color control support and only when the
        // action carries a non-empty color value.
        if (lightItem.getSupportsColorControl()) {
            if (!StringUtils.isNullOrEmpty(actionLight.getColorValue())) {
                // color format 1: hex string, 3: kelvin percentage
                switch (actionLight.getLightColorFormat()) {
                    case 1:
                        // A white hex value, written with or without the leading '#', leaves the
                        // stored hex color code as it was.
                        if (!actionLight.getColorValue().equals("#FFFFFF") &&
                                !actionLight.getColorValue().equals("FFFFFF")) {
                            lightItem.setHexStringColorCode(actionLight.getColorValue());
                        }
                        break;
                    case 3:
                        // The color value must be a plain integer string here; any other text
                        // makes Integer.parseInt throw NumberFormatException.
                        lightItem.setKelvinPercentage(Integer.parseInt(actionLight.getColorValue()));
                        break;
                    // Formats other than 1 and 3 change no color field.
                    default:
                }
            }
        }

        // The format is recorded even for lights without color support or when no color value was
        // sent.
        lightItem.setLightColorFormat(actionLight.getLightColorFormat());

        lightItem.setLightStateSet(true);
    }

    /**
     * True only when the entry is enabled and holds at least one value, so
     * getThermostatSettingIntValue and getThermostatSettingDoubleValue can safely read element 0.
     */
    private boolean updateThermostatRequired(ThermostatActionValueItem values) {
        //skip values that are disabled or empty
        return values.isEnabled() && values.getValues().size() > 0;
    }

    /**
     * Returns the first entry of the integer view of the values; any further entries are ignored.
     */
    private int getThermostatSettingIntValue(ThermostatActionValueItem values) {
        return values.getValuesAsIntegers().get(0);
    }

    /**
     * Returns the first raw value as a double, which is the form the setback setters take.
     */
    private double getThermostatSettingDoubleValue(ThermostatActionValueItem values) {
        return values.getValues().get(0);
    }

    /**
     * A new AppInstanceHolder is created on each call to obtain the application instance used for
     * the cached responses.
     */
    private AlarmApplication getAlarmApplication() {
        return new AppInstanceHolder().getAppInstance();
    }
}
