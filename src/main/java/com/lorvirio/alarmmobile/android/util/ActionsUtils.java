/*
 * Builds the glyphs, colours and text resources that describe scene actions, creates new action
 * objects from device items, and inflates the row views that list a scene's actions. Rendering
 * starts at getCustomActionSetDialogBodyView or initActions, which walk each device category of an
 * ActionSet in a fixed order. Each category's actions are grouped by desired status, and each
 * group becomes one row through createActionRow, whose glyph, colour and text come from the
 * getGlyph, getGlyphColor and string-resource helpers. Security, thermostat and audio rows read
 * cached server responses for the selected customer through getCachedResponseOrRequestNew, and a
 * null response leaves out the rows or panels that depend on it. Thermostat settings travel as
 * value items keyed by integers, which createActionThermostat writes and the initTemperature,
 * initMode, initSchedule, initFanMode and initRts helpers read back.
 */
package com.lorvirio.alarmmobile.android.util;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem;
import com.lorvirio.alarmmobile.android.feature.scenes.util.ActionSetColorEnumPresentable;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum;
import com.lorvirio.alarmmobile.android.feature.security.util.SensorImageRetriever;
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SecuritySystemListRequest;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse;
import com.lorvirio.alarmmobile.android.feature.sensor.webservice.request.GetSensorStatusItemListRequest;
import com.lorvirio.alarmmobile.android.feature.sensor.webservice.response.GetSensorStatusItemListResponse;
import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.ActionShade;
import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.ShadeItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatProgrammingModeEnum;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatTemperatureModeEnum;
import com.lorvirio.alarmmobile.android.feature.thermostat.util.ThermostatUtils;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.ThermostatsListRequest;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse;
import com.lorvirio.alarmmobile.android.webservice.parser.ActionSetColorEnum;
import com.lorvirio.alarmmobile.android.webservice.response.ActionAccessControlDoor;
import com.lorvirio.alarmmobile.android.webservice.response.ActionLight;
import com.lorvirio.alarmmobile.android.webservice.response.ActionPartition;
import com.lorvirio.alarmmobile.android.webservice.response.ActionSet;
import com.lorvirio.alarmmobile.android.webservice.response.ActionThermostat;
import com.lorvirio.alarmmobile.android.webservice.response.SensorStatusItem;
import com.lorvirio.alarmmobile.android.webservice.response.ThermostatActionValueItem;
import com.lorvirio.alarmmobile.commonui.presentable.item.MultiStateItem;
import com.lorvirio.alarmmobile.commonui.util.ViewUtils;
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;
import com.lorvirio.alarmmobile.feature.audio.util.AudioUtils;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioFavoriteItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioSourceItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioZoneItem;
import com.lorvirio.alarmmobile.model.audio.webservice.request.GetAudioControllersRequest;
import com.lorvirio.alarmmobile.model.audio.webservice.response.ActionAudioZone;
import com.lorvirio.alarmmobile.model.audio.webservice.response.GetAudioControllersResponse;
import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum;
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum;
import com.lorvirio.alarmmobile.model.shared.DeviceTypeEnumForActions;
import com.lorvirio.alarmmobile.model.shared.businessobject.BaseAction;
import com.lorvirio.alarmmobile.model.shared.businessobject.SimpleAction;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.presentation.util.ModelManagerUtilKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Has only static methods and no fields, so every call works from its arguments plus whatever
 * cached responses it fetches.
 */
public class ActionsUtils {
    /**
     * The partition's desired arming state must be non-null, because a Java switch on a null enum
     * throws. States other than disarm, stay and away give NONE_GLYPH.
     */
    public static int getGlyphFromActionPartition(ActionPartition action) {
        ArmingStateEnum arming = action.getDeviceArmingState();

        switch (arming) {
            case DISARM:
                return GlyphConstants.SYSTEM_DISARMED;
            case ARM_STAY:
                return GlyphConstants.SYSTEM_ARMED_STAY;
            case ARM_AWAY:
                return GlyphConstants.SYSTEM_ARMED_AWAY;
            default:
                return GlyphConstants.NONE_GLYPH;
        }
    }

    /**
     * Picks the glyph for a group of actions of one device type. For locks, garage doors, gates,
     * water valves and shades, status 2 returns the closed, locked or down glyph and status 3 the
     * open, unlocked or up glyph. Any other status breaks out to the QUESTION_MARK fallback. The
     * actions list is read only for lights and access-control doors, whose helpers inspect every
     * element; callers pass the same group they are drawing.
     */
    public static int getGlyphFromAction(DeviceTypeEnumForActions deviceType, int desiredOpenClose, ArrayList<? extends SimpleAction> actions) {
        switch (deviceType) {
            case LOCKS:
                switch (desiredOpenClose) {
                    case 2:
                        return GlyphConstants.LOCK_LOCKED;
                    case 3:
                        return GlyphConstants.LOCK_UNLOCKED;
                }
                break;
            case GARAGE_DOOR:
                switch (desiredOpenClose) {
                    case 2:
                        return GlyphConstants.GARAGE_CLOSED;
                    case 3:
                        return GlyphConstants.GARAGE_OPEN;
                }
                break;
            case GATE:
                switch (desiredOpenClose) {
                    case 2:
                        return GlyphConstants.GATE_CLOSED;
                    case 3:
                        return GlyphConstants.GATE_OPEN;
                }
                break;
            case WATER:
                switch (desiredOpenClose) {
                    case 2:
                        return GlyphConstants.WATER_VALVE_CLOSED;
                    case 3:
                        return GlyphConstants.WATER_VALVE_OPEN;
                }
                break;
            case LIGHTS:
                // Every element is cast to ActionLight, so for LIGHTS the list must hold only
                // light actions or a ClassCastException is thrown.
                ArrayList<ActionLight> actionLightArrayList = new ArrayList<>();

                for (SimpleAction action : actions) {
                    actionLightArrayList.add((ActionLight) action);
                }

                // The light helper chooses between single-light and switch glyphs from the custom
                // icons of the whole group, not only the first action.
                int lightGlyphResult = getGlyphForLightActionsHelper(actionLightArrayList, desiredOpenClose);

                if (lightGlyphResult != GlyphConstants.NONE_GLYPH) {
                    return lightGlyphResult;
                }
                break;

            case AUDIO_ZONE:
                // Audio zones never reach the QUESTION_MARK fallback: 3 gives PLAY, 30 gives
                // SOUND_MUTE, and 2 or any other status gives SOUND_OFF.
                switch (desiredOpenClose) {
                    case 3:
                        return GlyphConstants.PLAY;
                    case 2:
                        return GlyphConstants.SOUND_OFF;
                    case 30:
                        return GlyphConstants.SOUND_MUTE;
                    default:
                        return GlyphConstants.SOUND_OFF;
                }
            case ACCESS_CONTROL_DOOR:
                // As with lights, every element is cast, so for this type the list must contain
                // only ActionAccessControlDoor objects.
                ArrayList<ActionAccessControlDoor> accessControlDoors = new ArrayList<>();

                for (SimpleAction action : actions) {
                    accessControlDoors.add((ActionAccessControlDoor) action);
                }

                // Returns the glyph of the first door in the list that has a recognised status.
                // The groups built by getActionAccessControlRows share one status, so the first
                // door decides for all of them.
                int result = getGlyphForAccessControlActionsHelper(accessControlDoors);

                if (result != GlyphConstants.NONE_GLYPH) {
                    return result;
                }

                break;
            case SHADES:
                switch (desiredOpenClose) {
                    case 2:
                        return GlyphConstants.SHADES_DOWN;
                    case 3:
                        return GlyphConstants.SHADES_UP;
                }
                break;
        }
        // Reached when the type has no case here, or when the status has no glyph for that type,
        // for example a lock with status 0.
        return GlyphConstants.QUESTION_MARK;
    }

    /**
     * Treats the group as plain lights only when every action's custom icon is NOT_SET or LIGHT.
     * The first action with any other icon makes it a switch group and stops the scan, and an
     * empty list counts as lights. Example: icons [LIGHT, NOT_SET] with status 3 give
     * LIGHT_SINGLE_ON, while [LIGHT, another icon] with status 3 give SWITCH_ON. Statuses other
     * than 2 and 3 give QUESTION_MARK in both branches.
     */
    private static int getGlyphForLightActionsHelper(ArrayList<ActionLight> actions, int desiredOpenClose) {
        boolean singleLight = true;

        for (ActionLight actionLight : actions) {
            if (actionLight.getCustomIcon() == BackendImagesEnum.NOT_SET
                    || actionLight.getCustomIcon() == BackendImagesEnum.LIGHT) {
                continue;
            } else {
                singleLight = false;
                break;
            }
        }

        if (singleLight) {
            if (desiredOpenClose == 2) {
                return GlyphConstants.LIGHT_SINGLE_OFF;
            } else if (desiredOpenClose == 3) {
                return GlyphConstants.LIGHT_SINGLE_ON;
            } else {
                return GlyphConstants.QUESTION_MARK;
            }
        } else {
            if (desiredOpenClose == 2) {
                return GlyphConstants.SWITCH_OFF;
            } else if (desiredOpenClose == 3) {
                return GlyphConstants.SWITCH_ON;
            } else {
                return GlyphConstants.QUESTION_MARK;
            }
        }
    }

    /**
     * Scans in order and returns at the first door whose status is 2 or 3, or whose status is 0
     * with card reader state 3. Doors matching none of these are skipped. NONE_GLYPH comes back
     * only when no door matches, which sends getGlyphFromAction to its QUESTION_MARK fallback.
     */
    private static int getGlyphForAccessControlActionsHelper(ArrayList<ActionAccessControlDoor> accessControlDoors) {
        for (ActionAccessControlDoor action : accessControlDoors) {
            if (action.getDesiredOpenCloseStatus() == 2) {
                return GlyphConstants.READER_CLOSED;
            } else if (action.getDesiredOpenCloseStatus() == 3) {
                return GlyphConstants.READER_OPEN;
            } else if (action.getDesiredOpenCloseStatus() == 0 &&
                    action.getCardReaderState() == 3) {
                return GlyphConstants.READER_BUZZ_OPEN;
            }
        }

        return GlyphConstants.NONE_GLYPH;
    }

    /**
     * Counts lights (NOT_SET or LIGHT icon) and switches (any other icon) and returns as soon as
     * both kinds have been seen. Example: icons [LIGHT, LIGHT, other] return the
     * lights-and-switches string at the third element, [other, other] give the switches string,
     * and an empty or all-light list gives the lights string.
     */
    private static int getTextForLightSwitchActions(ArrayList<ActionLight> actions) {
        int numSwitches = 0;
        int numLights = 0;

        for (ActionLight actionLight : actions) {
            if (actionLight.getCustomIcon() == BackendImagesEnum.NOT_SET
                    || actionLight.getCustomIcon() == BackendImagesEnum.LIGHT) {
                numLights++;
            } else {
                numSwitches++;
            }

            if (numLights > 0 && numSwitches > 0) {
                return R.string.scenes_number_lights_and_switches;
            }
        }

        if (numSwitches > 0) {
            return R.string.scenes_number_switches;
        } else {
            return R.string.scenes_number_lights;
        }
    }

    /**
     * Colour counterpart of getGlyphFromActionPartition. It uses the same three arming states and
     * falls back to the common card text colour, so an icon with no glyph still gets a neutral
     * tint.
     */
    public static int getGlyphColorFromActionPartition(ActionPartition action) {
        ArmingStateEnum arming = action.getDeviceArmingState();

        switch (arming) {
            case DISARM:
                return R.color.system_disarmed;
            case ARM_STAY:
                return R.color.system_armed_stay;
            case ARM_AWAY:
                return R.color.system_armed_away;
            default:
                return com.lorvirio.alarmmobile.commonui.R.color.card_text_color;
        }
    }

    /**
     * Chooses the tint by status first and device type second. With status 2, lights, water, audio
     * and shades get their own colours and every other type gets lock_locked. Status 3 mirrors
     * this with the open colours and lock_unlocked. Any other status, such as an audio 30 or a
     * door 0, gives the card text colour.
     */
    public static int getGlyphColorFromAction(SimpleAction action) {
        int desiredOpenClose = action.getDesiredOpenCloseStatus();

        switch (desiredOpenClose) {
            case 2:
                if (action.getDeviceType() == DeviceTypeEnumForActions.LIGHTS) {
                    return R.color.lights_off;
                } else if (action.getDeviceType() == DeviceTypeEnumForActions.WATER) {
                    return R.color.water_valve_closed;
                } else if (action.getDeviceType() == DeviceTypeEnumForActions.AUDIO_ZONE) {
                    return R.color.action_icon_black;
                } else if (action.getDeviceType() == DeviceTypeEnumForActions.SHADES) {
                    return R.color.shade_closed;
                }
                return R.color.lock_locked;
            case 3:
                if (action.getDeviceType() == DeviceTypeEnumForActions.LIGHTS) {
                    return R.color.lights_on;
                } else if (action.getDeviceType() == DeviceTypeEnumForActions.WATER) {
                    return R.color.water_valve_open;
                } else if (action.getDeviceType() == DeviceTypeEnumForActions.AUDIO_ZONE) {
                    return R.color.action_icon_black;
                } else if (action.getDeviceType() == DeviceTypeEnumForActions.SHADES) {
                    return R.color.shade_open;
                } else {
                    return R.color.lock_unlocked;
                }
        }

        return com.lorvirio.alarmmobile.commonui.R.color.card_text_color;
    }

    /**
     * shortArmText changes only the away-arm text, which becomes the shorter scenes_panel_arm
     * string. Unlisted states give R.string.unknown.
     */
    private static int getActionPartitionString(ActionPartition action, boolean shortArmText) {
        ArmingStateEnum arming = action.getDeviceArmingState();

        switch (arming) {
            case DISARM:
                return R.string.scenes_panel_disarm;
            case ARM_STAY:
                return R.string.scenes_panel_arm_stay;
            case ARM_AWAY:
                return (shortArmText) ? R.string.scenes_panel_arm : R.string.scenes_panel_arm_away;
            default:
                return R.string.unknown;
        }
    }

    /**
     * Returns the verb string for an action from its device type and status. Garage doors, gates,
     * water valves and shades share the open and close strings. For access-control doors, status 0
     * gives the buzz-open text. For audio zones, 0 and 2 both give the turn-off text. Types with
     * no case here, such as SECURITY, and unmatched statuses give R.string.unknown.
     */
    public static int getActionStringResourceFromAction(SimpleAction action) {
        int desiredOpenClose = action.getDesiredOpenCloseStatus();
        DeviceTypeEnumForActions deviceType = action.getDeviceType();

        switch (deviceType) {
            case LOCKS:
                switch (desiredOpenClose) {
                    case 2:
                        return R.string.scenes_locks_lock;
                    case 3:
                        return R.string.scenes_locks_unlock;
                }
                break;
            case ACCESS_CONTROL_DOOR:
                switch (desiredOpenClose) {
                    case 2:
                        return R.string.scenes_readers_lock;
                    case 3:
                        return R.string.scenes_readers_unlock;
                    case 0:
                        return R.string.scenes_locks_buzz_open;
                }
                break;
            case GARAGE_DOOR:
            case GATE:
            case WATER:
            case SHADES:
                switch (desiredOpenClose) {
                    case 2:
                        return R.string.scenes_device_close;
                    case 3:
                        return R.string.scenes_device_open;
                }
                break;
            case LIGHTS:
                switch (desiredOpenClose) {
                    case 2:
                        return R.string.scenes_lights_turn_off;
                    case 3:
                        return R.string.scenes_lights_turn_on;
                }
                break;
            case AUDIO_ZONE:
                switch (desiredOpenClose) {
                    case 2:
                        return R.string.scenes_audio_zone_turn_off;
                    case 3:
                        return R.string.scenes_audio_zone_source_play;
                    case 30:
                        return R.string.scenes_audio_zone_mute;
                    case 0:
                        return R.string.scenes_audio_zone_turn_off;
                }
                break;
        }

        return R.string.unknown;
    }

    /**
     * Returns a count string resource for a group of several devices. Only the lights case reads
     * baseActions: it casts each element to ActionLight so it can tell lights from switches.
     * AUDIO_ZONE and any other unlisted type give R.string.unknown.
     */
    private static int getMultiItemStringResourceFromAction(BaseAction action, ArrayList<? extends BaseAction> baseActions) {
        DeviceTypeEnumForActions deviceType = action.getDeviceType();
        switch (deviceType) {
            case ACCESS_CONTROL_DOOR:
                return R.string.scenes_number_access_control_doors;
            case GARAGE_DOOR:
                return R.string.scenes_number_garage;
            case GATE:
                return R.string.scenes_number_gate;
            case LIGHTS:
                ArrayList<ActionLight> lights = new ArrayList<>();

                for (BaseAction baseAction : baseActions) {
                    lights.add((ActionLight) baseAction);
                }

                return getTextForLightSwitchActions(lights);
            case LOCKS:
                return R.string.scenes_number_locks;
            case WATER:
                return R.string.scenes_number_water;
            case SHADES:
                return R.string.scenes_number_shades;
            case SECURITY:
                return R.string.scenes_number_partitions;
        }
        return R.string.unknown;
    }

    /**
     * Each call returns a new ActionSet with the DEFAULT colour, so callers can fill it in without
     * affecting other scenes.
     */
    public static ActionSet createNewActionSet() {
        return new ActionSet(-1L, "", "", 0, ActionSetColorEnum.DEFAULT);
    }

    /**
     * Only the id and name come from the item. Both arming-state arguments start at DISARM and the
     * options set starts empty, whatever state the partition is in now.
     */
    public static ActionPartition createActionPartition(ArmingStateItem sda) {
        return new ActionPartition(sda.getDeviceId(), sda.getPartitionName(), ArmingStateEnum.DISARM, ArmingStateEnum.DISARM,
                new HashSet<ArmingOptionEnum>());
    }

    public static SimpleAction createActionCommon(MultiStateItem item, DeviceTypeEnumForActions deviceTypeEnumForActions) {
        // The custom icon is fixed at NOT_SET for actions built this way.
        return new SimpleAction(item.getItemId(), item.getItemName(), deviceTypeEnumForActions, BackendImagesEnum.NOT_SET);
    }

    /**
     * Stores the light's colour as a string whose form depends on the colour format. Format 1
     * keeps the hex colour code, and format 3 keeps the Kelvin percentage as text through
     * String.valueOf. Every other format keeps the default string assigned above. The 0 passed
     * after the format is fixed for every new light action.
     */
    public static ActionLight createActionLight(LightItem light) {
        int lightColorFormat = light.getLightColorFormat();
        String lightColorCode = "50";
        switch (lightColorFormat) {
            case 1:
                lightColorCode = light.getHexStringColorCode();
                break;
            case 3:
                lightColorCode = String.valueOf(light.getKelvinPercentage());
                break;
        }

        return new ActionLight(light.getLightId(), light.getLightName(),
                lightColorCode, lightColorFormat, 0, light.getCustomIcon());
    }

    /**
     * Builds the thermostat settings a scene stores, as value items keyed 1 to 7. Key 1 is the
     * temperature mode, 2 and 3 the heat and cool setpoints, 4 the fan mode with two values, 5 the
     * programming mode, and 6 and 7 the heat and cool sensor lists. These match the keys that
     * initTemperature, initMode, initSchedule, initFanMode and initRts read. Mode and fan start as
     * -1 values, and the programming mode copies the thermostat's current one.
     */
    public static ActionThermostat createActionThermostat(ThermostatItem thermostat, int defaultPreset) {
        ArrayList<ThermostatActionValueItem> thermostatValueItems = new ArrayList<>();

        //Temperature Mode
        double[] tmValues = {-1.0};
        thermostatValueItems.add(new ThermostatActionValueItem(1, tmValues, false));

        double[] pmValues = {thermostat.getProgrammingMode()};
        thermostatValueItems.add(new ThermostatActionValueItem(5, pmValues, false));

        double[] fmValues = new double[]{-1.0, -1.0};
        thermostatValueItems.add(new ThermostatActionValueItem(4, fmValues, false));

        // Preset 0 uses the thermostat's own heat and cool setbacks with empty sensor lists. Any
        // other preset must be a key in the heat and cool setpoint maps, because a missing entry
        // would unbox null into the double array and throw a NullPointerException.
        if (defaultPreset == 0) {
            double[] customHeatSetback = {thermostat.getHeaterSetBack()};
            thermostatValueItems.add(new ThermostatActionValueItem(2, customHeatSetback, false));
            // Only the cool setback is rounded, so a value such as 75.6 is stored as 76.0 while
            // the heat setback keeps its fraction.
            double[] customCoolSetback = {Math.round(thermostat.getAcSetBack())};
            thermostatValueItems.add(new ThermostatActionValueItem(3, customCoolSetback, false));
            double[] customHeatSensor = new double[]{};
            thermostatValueItems.add(new ThermostatActionValueItem(6, customHeatSensor, false));
            double[] customCoolSensor = new double[]{};
            thermostatValueItems.add(new ThermostatActionValueItem(7, customCoolSensor, false));
        } else {
            double[] heatPresetTemperature = {thermostat.getHeatPresetSetpointMap().get(defaultPreset)};
            thermostatValueItems.add(new ThermostatActionValueItem(2, heatPresetTemperature, false));
            double[] coolPresetTemperature = {thermostat.getCoolPresetSetpointMap().get(defaultPreset)};
            thermostatValueItems.add(new ThermostatActionValueItem(3, coolPresetTemperature, false));
            // The preset sensor lists hold integers and are converted to a list of doubles to
            // match the form of the other value items.
            ArrayList<Double> heatSensorList = Utils.integerArrayListToDoubleArrayList(thermostat.getHeatPresetRtsMap().get(defaultPreset));
            thermostatValueItems.add(new ThermostatActionValueItem(6, heatSensorList, false));
            ArrayList<Double> coolSensorList = Utils.integerArrayListToDoubleArrayList(thermostat.getCoolPresetRtsMap().get(defaultPreset));
            thermostatValueItems.add(new ThermostatActionValueItem(7, coolSensorList, false));
        }

        return new ActionThermostat(thermostat.getId(), thermostat.getThermostatName(), thermostatValueItems);
    }

    public static ActionAudioZone createActionAudioZone(AudioZoneItem audioZoneItem, int desiredState) {
        // desiredState is stored as given. getAudioZoneRows later groups by it: 3 and 30 get their
        // own rows, and every other value is treated as off.
        return new ActionAudioZone(audioZoneItem.getDeviceId(), audioZoneItem.getName(), desiredState);
    }

    public static ActionShade createActionShade(ShadeItem shadeItem) {
        // Seeds the shade action with the shade's current status and level.
        return new ActionShade(shadeItem.getId(), shadeItem.getShadeName(), shadeItem.getItemStatus(),
                shadeItem.getShadeLevel());
    }

    public static ActionAccessControlDoor createActionAccessControl(ReaderItem item) {
        // The door action starts from the reader's current status.
        return new ActionAccessControlDoor(item.getId(), item.getReaderName(), item.getReaderStatus());
    }

    private static View createDivider(Context context) {
        // Every row added by initSecurityDevices and addActionRow is followed by one of these
        // dividers, including the last row of a section.
        return ViewUtils.createDivider(context);
    }

    /**
     * Appends sections to the layout in a fixed order: security, locks, garages, gates, lights,
     * water, thermostats, audio, access-control doors, shades. All sections are grouped in execute
     * mode, with malfunctions split out and sensor panels attached. isExecute here only decides
     * whether row padding is cleared. Empty categories add nothing.
     */
    public static void initActions(ActionSet actionSet, LinearLayout layout, View warningIcon, boolean isExecute, Context context, boolean shortArmText) {
        initSecurityDevices(actionSet, layout, warningIcon, isExecute, context, shortArmText);
        initDevices(actionSet.getActionLocks(), layout, isExecute, context);
        initDevices(actionSet.getActionGarages(), layout, isExecute, context);
        initDevices(actionSet.getActionGates(), layout, isExecute, context);
        initDevices(actionSet.getActionLights(), layout, isExecute, context);
        initDevices(actionSet.getActionWaters(), layout, isExecute, context);
        initThermostatDevices(actionSet, layout, isExecute, context);
        initAudioDevices(actionSet, layout, isExecute, context);
        initAccessControlDevices(actionSet.getActionAccessControlDoors(), layout, isExecute, context);
        initDevices(actionSet.getActionShades(), layout, isExecute, context);
    }

    /**
     * Inflates the placeholder container and fills it with every action of the scene. Two warning
     * views are used. The malfunction view is made visible after the rows are added if any action
     * reports isInMalfunction. The invalid-state view is passed to the security rows, which show
     * it when a partition's desired and current states are both armed.
     */
    public static View getCustomActionSetDialogBodyView(ActionSet actionSet, Context context, boolean shortArmText, boolean shouldSingleCondenseRowDevice) {
        LinearLayout scenesRow = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.action_set_item_placeholder, null);
        //set warning icon padding
        View securityModeWarningIcon = scenesRow.findViewById(R.id.device_malfunction_row);
        View warningIcon = scenesRow.findViewById(R.id.device_invalid_state_row);
        // Both warning views have their padding cleared before either of them can be made visible.
        securityModeWarningIcon.setPaddingRelative(0, 0, 0, 0);
        warningIcon.setPaddingRelative(0, 0, 0, 0);

        //conditionally add warning icon
        boolean hasMalfunction = false;
        // The scan stops at the first malfunctioning action. The icon itself is set visible only
        // after initActions has added the rows.
        for (BaseAction action : actionSet.getBaseActions()) {
            if (action.isInMalfunction()) {
                hasMalfunction = true;
                break;
            }
        }

        //show the empty text when there are no devices
        if (actionSet.getBaseActions().size() == 0) {
            View noDevicesText = scenesRow.findViewById(R.id.no_device_text);
            // In condensed single-row mode the empty-state text is left as the layout defines it;
            // otherwise it is shown with its padding removed.
            if (!shouldSingleCondenseRowDevice) {
                noDevicesText.setPaddingRelative(0,0,0,0);
                noDevicesText.setVisibility(View.VISIBLE);
            }
        }

        // isExecute is true, so every row inside the dialog loses its padding.
        initActions(actionSet, scenesRow, warningIcon, true, context, shortArmText);

        if (hasMalfunction) {
            securityModeWarningIcon.setVisibility(View.VISIBLE);
        }

        return scenesRow;
    }

    /**
     * Passes the dialog's warning view through to getSecurityRows, so the shared partition logic
     * can reveal it. Rows are always built in execute mode here, and each row is followed by a
     * divider.
     */
    private static void initSecurityDevices(ActionSet actionSet, LinearLayout layout, View securityModeWarningIcon, boolean isExecute, Context context, boolean shortArmText) {

        if (actionSet.getActionPartitions().size() > 0) {
            ArrayList<View> partitionRows = getSecurityRows(actionSet, true, securityModeWarningIcon, context, shortArmText);
            for (View row : partitionRows) {

                //execute rows get no padding
                if(isExecute){
                    row.setPaddingRelative(0,0,0,0);
                }

                layout.addView(row);
                layout.addView(createDivider(context));
            }
        }
    }

    /**
     * Works for any list of SimpleAction subtypes. getDeviceRows orders the result as the status-2
     * row, then the status-3 row, then one row per malfunctioning device.
     */
    private static void initDevices(ArrayList<? extends SimpleAction> actions, LinearLayout layout, boolean isExecute, Context context) {
        if (actions.size() > 0) {
            ArrayList<View> deviceRows = getDeviceRows(actions, true, context);
            for (View row : deviceRows) {
                addActionRow(layout, row, isExecute);
            }
        }
    }

    /**
     * getThermostatRows returns nothing when the thermostat list response is null, so the section
     * then adds no rows.
     */
    private static void initThermostatDevices(ActionSet actionSet, LinearLayout layout, boolean isExecute, Context context) {
        if (actionSet.getActionThermostats().size() > 0) {
            ArrayList<View> thermostatRows = getThermostatRows(actionSet, true, context);
            for (View row : thermostatRows) {
                addActionRow(layout, row, isExecute);
            }
        }
    }

    /**
     * Without the audio controllers response getAudioZoneRows returns no rows, and the audio
     * section stays empty.
     */
    private static void initAudioDevices(ActionSet actionSet, LinearLayout layout, boolean isExecute, Context context) {
        if (actionSet.getActionAudioZones().size() > 0) {
            ArrayList<View> audioRows = getAudioZoneRows(actionSet, true, context);
            for (View row : audioRows) {
                addActionRow(layout, row, isExecute);
            }
        }
    }

    private static void initAccessControlDevices(ArrayList<ActionAccessControlDoor> actionAccessControlDoors, LinearLayout layout,
                                                 boolean isExecute, Context context) {
        // The access-control path does not take an isExecute flag for grouping;
        // getActionAccessControlRows always uses the execute row layout.
        if (!actionAccessControlDoors.isEmpty()) {
            ArrayList<View> accessControlRows = getActionAccessControlRows(actionAccessControlDoors, context);
            for (View row : accessControlRows) {
                addActionRow(layout, row, isExecute);
            }
        }
    }

    /**
     * Shared by every non-security section. Each row is freshly inflated without a parent, which
     * addView requires.
     */
    private static void addActionRow(LinearLayout layout, View row, boolean isExecute) {
        //execute rows get no padding
        if(isExecute){
            row.setPaddingRelative(0,0,0,0);
        }

        layout.addView(row);
        layout.addView(createDivider(layout.getContext()));
    }

    /**
     * Turns one group of partitions that share a desired state into a single row. The first
     * partition supplies the glyph, colour and action text. The device text is the partition's
     * name when there is one partition, or the partitions count string when there are several. In
     * execute mode the row also gets an active-sensors panel through addActiveSensors; otherwise
     * it is added bare. An empty group adds nothing.
     */
    private static void addSecurityRow(ArrayList<ActionPartition> actionPartitions, boolean shouldShow, ArrayList<View> deviceRows, Context context, boolean shortArmText) {
        int partitionRow;
        if (shouldShow) {
            partitionRow = R.layout.scenes_execute_action_row;
        } else {
            partitionRow = R.layout.scenes_edit_scene_action_row;
        }
        if (actionPartitions.size() > 0) {
            ActionPartition action = actionPartitions.get(0);
            View partitionActionRow = createActionRow(partitionRow, getGlyphFromActionPartition(action), getGlyphColorFromActionPartition(action),
                    context.getString(getActionPartitionString(action, shortArmText)),
                    actionPartitions.size() == 1 ? action.getDeviceName() :
                            getMultiItemText(getMultiItemStringResourceFromAction(action, actionPartitions), actionPartitions.size(), context), context);
            if (shouldShow) {
                addActiveSensors(deviceRows, actionPartitions, partitionActionRow, context);
            } else {
                deviceRows.add(partitionActionRow);
            }
        }
    }

    /**
     * Fetches the cached sensor status list for the selected customer. When it is present, the
     * panel built by createActiveSensors is appended to the row's active_sensors_layout. The row
     * is added to deviceRows whether or not the response was available.
     */
    private static void addActiveSensors(ArrayList<View> deviceRows, ArrayList<ActionPartition> actionPartitions, View partitionActionRow, Context context) {
        GetSensorStatusItemListResponse results = ModelManagerUtilKt.getCachedResponseOrRequestNew(
                GetSensorStatusItemListResponse.class,
                new GetSensorStatusItemListRequest(new MultiSystemAccessManager().getSelectedCustomerId(), true, false, false));
        if (results != null) {
            LinearLayout containerLayout = partitionActionRow.findViewById(R.id.active_sensors_layout);
            containerLayout.addView(ActionsUtils.createActiveSensors(actionPartitions, results, context));
        }
        deviceRows.add(partitionActionRow);
    }

    public static ArrayList<View> getSecurityRows(ActionSet actionSet, boolean isExecute, Context context, boolean shortArmText) {
        // Public entry point that passes a throwaway View as the warning icon, so any warning
        // visibility set while building rows has no visible effect for these callers.
        return getSecurityRows(actionSet, isExecute, new View(context), context, shortArmText);
    }

    /**
     * Sorts partitions into away, stay, disarm and invalid groups. It then emits one row per
     * non-empty arming group in that order, followed by one row for each invalid partition.
     * Partitions whose arming state is none of the three and that are not invalid are dropped.
     */
    private static ArrayList<View> getSecurityRows(ActionSet actionSet, boolean isExecute, View securityModeWarningIcon, Context context, boolean shortArmText) {
        ArrayList<View> deviceRow = new ArrayList<>();
        ArrayList<ActionPartition> awayPartitions = new ArrayList<>();
        ArrayList<ActionPartition> stayPartitions = new ArrayList<>();
        ArrayList<ActionPartition> disarmPartitions = new ArrayList<>();
        ArrayList<ActionPartition> invalidPartitions = new ArrayList<>();

        //Generate Partition Rows
        for (ActionPartition partition : actionSet.getActionPartitions()) {
            // In edit mode the malfunction and warning checks are skipped, so no partition is
            // treated as invalid.
            if (isExecute && (partition.isInMalfunction() || shouldShowPartitionWarning(partition))) {
                invalidPartitions.add(partition);
            } else if (partition.getDeviceArmingState() == ArmingStateEnum.ARM_AWAY) {
                awayPartitions.add(partition);
            } else if (partition.getDeviceArmingState() == ArmingStateEnum.ARM_STAY) {
                stayPartitions.add(partition);
            } else if (partition.getDeviceArmingState() == ArmingStateEnum.DISARM) {
                disarmPartitions.add(partition);
            }
        }

        addSecurityRow(awayPartitions, isExecute, deviceRow, context, shortArmText);
        addSecurityRow(stayPartitions, isExecute, deviceRow, context, shortArmText);
        addSecurityRow(disarmPartitions, isExecute, deviceRow, context, shortArmText);

        //Generate rows for partitions that are in malfunction
        if (!invalidPartitions.isEmpty()) {

            // Fetched once before the loop and used here only as a null check. Each partition's
            // sensors are then loaded separately by addActiveSensors.
            GetSecuritySystemListResponse response = ModelManagerUtilKt.getCachedResponseOrRequestNew(
                    GetSecuritySystemListResponse.class,
                    new SecuritySystemListRequest(new MultiSystemAccessManager().getSelectedCustomerId(), true));

            for (ActionPartition action : invalidPartitions) {
                // Invalid partitions get one row each instead of a grouped row. A partition whose
                // desired and current states are both armed also reveals the shared warning icon.
                boolean shouldBeWarningIcon = shouldShowPartitionWarning(action);
                int imageLayout;
                if (shouldBeWarningIcon) {
                    securityModeWarningIcon.setVisibility(View.VISIBLE);
                }

                // Invalid partitions only arise in execute mode, so the execute row layout is used
                // unconditionally.
                imageLayout = R.layout.scenes_execute_action_row;

                View partitionActionRow = createArmingMalfunctionActionRow(imageLayout, getGlyphFromActionPartition(action),
                        getGlyphColorFromActionPartition(action),
                        context.getString(getActionPartitionString(action, shortArmText)),
                        action.getDeviceName(), action.isInMalfunction(), shouldBeWarningIcon, context);

                //get sensor info for the partition that is in malfunction
                if (response != null) {
                    // A one-element list limits the sensor panel to this partition;
                    // addActiveSensors also appends the row to deviceRow.
                    ArrayList<ActionPartition> singlePartition = new ArrayList<>();
                    singlePartition.add(action);
                    ActionsUtils.addActiveSensors(deviceRow, singlePartition, partitionActionRow, context);
                }

            }
        }
        return deviceRow;
    }

    /**
     * Returns true only when the desired state is not DISARM and the security system list reports
     * the same device as currently not disarmed. A disarm action, a null response or an unknown
     * device id returns false. The response is looked up through the cache helper on every call,
     * so getSecurityRows goes through it once per partition.
     */
    private static boolean shouldShowPartitionWarning(ActionPartition partition) {
        if (partition.getDeviceArmingState() == ArmingStateEnum.DISARM) {
            return false;
        }

        GetSecuritySystemListResponse response = ModelManagerUtilKt.getCachedResponseOrRequestNew(
                GetSecuritySystemListResponse.class, new SecuritySystemListRequest(new MultiSystemAccessManager().getSelectedCustomerId(), true));

        if (response != null) {
            ArmingStateItem item = response.getArmingStateItemFromDeviceId(partition.getDeviceId());

            return item != null && item.getArmingState() != ArmingStateEnum.DISARM;
        }
        return false;
    }

    /**
     * Splits actions into a status-3 list and a status-2 list, plus a malfunction list in execute
     * mode. Actions with any other status are left out. getRows receives the status-2 list first,
     * so the status-2 row comes first, then the status-3 row, then one row per malfunctioning
     * device.
     */
    public static ArrayList<View> getDeviceRows(ArrayList<? extends SimpleAction> actions, boolean isExecute, Context context) {
        ArrayList<SimpleAction> openList = new ArrayList<>();
        ArrayList<SimpleAction> closedList = new ArrayList<>();
        ArrayList<SimpleAction> invalidList = new ArrayList<>();

        for (SimpleAction action : actions) {
            if (isExecute && action.isInMalfunction()) {
                invalidList.add(action);
            } else if (action.getDesiredOpenCloseStatus() == 3) {
                openList.add(action);
            } else if (action.getDesiredOpenCloseStatus() == 2) {
                closedList.add(action);
            }
        }

        int deviceRow;
        if (isExecute) {
            deviceRow = R.layout.scenes_execute_action_row;
        } else {
            deviceRow = R.layout.scenes_edit_scene_action_row;
        }

        return getRows(closedList, openList, invalidList, deviceRow, context);
    }

    /**
     * Groups doors into three lists: status 3, status 2, and status 0 with card reader state 3.
     * Doors matching none of these are left out. Rows are emitted as the status-2 group, then the
     * status-3 group, then the reader-state group. Each group becomes one row through
     * doAddActionRow, always with the execute row layout.
     */
    public static ArrayList<View> getActionAccessControlRows(ArrayList<ActionAccessControlDoor> actionAccessControlDoors, Context context) {
        ArrayList<ActionAccessControlDoor> lockList = new ArrayList<>();
        ArrayList<ActionAccessControlDoor> unlockList = new ArrayList<>();
        ArrayList<ActionAccessControlDoor> buzzList = new ArrayList<>();

        for (ActionAccessControlDoor actionAccessControlDoor : actionAccessControlDoors) {
            if (actionAccessControlDoor.getDesiredOpenCloseStatus() == 3) {
                unlockList.add(actionAccessControlDoor);
            } else if (actionAccessControlDoor.getDesiredOpenCloseStatus() == 2) {
                lockList.add(actionAccessControlDoor);
            } else if (actionAccessControlDoor.getDesiredOpenCloseStatus() == 0 &&
                    actionAccessControlDoor.getCardReaderState() == 3) {
                buzzList.add(actionAccessControlDoor);
            }
        }

        int rowLayout = R.layout.scenes_execute_action_row;

        ArrayList<View> rows = new ArrayList<>();

        if (!lockList.isEmpty()) {
            doAddActionRow(lockList, rows, rowLayout, context);
        }

        if (!unlockList.isEmpty()) {
            doAddActionRow(unlockList, rows, rowLayout, context);
        }

        if (!buzzList.isEmpty()) {
            doAddActionRow(buzzList, rows, rowLayout, context);
        }

        return rows;
    }

    /**
     * Builds one row per thermostat action and fills it with the five init helpers. Those helpers
     * read the action's value items by key and hide sections whose items are disabled. A null
     * thermostats response returns an empty list.
     */
    public static ArrayList<View> getThermostatRows(ActionSet actionSet, boolean isExecute, Context context) {
        int rowLayout;
        GetThermostatsListResponse thermostatList = ModelManagerUtilKt.getCachedResponseOrRequestNew(
                GetThermostatsListResponse.class,
                new ThermostatsListRequest(new MultiSystemAccessManager().getSelectedCustomerId(), false, false));

        ArrayList<View> deviceRows = new ArrayList<>();

        if (thermostatList != null) {
            Map<Integer, ThermostatItem> thermostatMap = thermostatList.getThermostatsMap();
            for (ActionThermostat actionThermostat : actionSet.getActionThermostats()) {
                // The live thermostat is looked up only for its setpoint step value; it may be
                // absent from the map.
                ThermostatItem item = thermostatMap.get(actionThermostat.getDeviceId());
                if (isExecute) {
                    rowLayout = R.layout.actions_thermostat_execute_view;
                } else {
                    rowLayout = R.layout.actions_thermostat_edit_view;
                }

                View thermostatRowsView = LayoutInflater.from(context).inflate(rowLayout, null, false);
                ((TextView) thermostatRowsView.findViewById(R.id.thermostat_name)).setText(actionThermostat.getDeviceName());

                // The preset type comes from the scene, not from the thermostat, so every
                // thermostat row in the scene shows the same schedule glyph.
                int scheduleType = actionSet.getThermostatPresetType();
                // A thermostat missing from the response falls back to a step value of 1.
                double stepValue = (item == null) ? 1 : item.getSetpointStepValue();

                initTemperature(thermostatRowsView, actionThermostat, context, scheduleType, stepValue);
                initMode(thermostatRowsView, actionThermostat, context);
                initSchedule(thermostatRowsView, actionThermostat, context);
                initFanMode(thermostatRowsView, actionThermostat, context);
                initRts(thermostatRowsView, actionThermostat, context);

                deviceRows.add(thermostatRowsView);
            }
        }

        return deviceRows;
    }

    /**
     * @return An ArrayList of Views of Audio Zones which split the given ActionSets ActionAudioZones
     * based on the action that they take.
     */
    public static ArrayList<View> getAudioZoneRows(ActionSet actionSet, boolean isExecute, Context context) {
        ArrayList<View> deviceRows = new ArrayList<>();
        ArrayList<AudioSourceItem> sources = new ArrayList<>();
        ArrayList<AudioFavoriteItem> favorites = new ArrayList<>();

        GetAudioControllersResponse response = ModelManagerUtilKt.getCachedResponseOrRequestNew(
                GetAudioControllersResponse.class, new GetAudioControllersRequest(new MultiSystemAccessManager().getSelectedCustomerId()));
        if (response != null) {
            // Fills the sources and favorites lists from the response; the third argument is
            // passed as null.
            AudioUtils.initResponse(response, sources, null, favorites);

            ArrayList<ActionAudioZone> muteList = new ArrayList<>();
            ArrayList<ActionAudioZone> onOffList = new ArrayList<>();

            // Play actions are keyed by the unique id of what they play, so zones playing the same
            // source or favorite end up in one row.
            Map<String, ArrayList<ActionAudioZone>> playMap = new HashMap<>();

            // Process ActionAudioZones and place them in the correct list based on their DesiredOpenCloseStatus
            for (ActionAudioZone actionAudioZone : actionSet.getActionAudioZones()) {
                // Status 2 and any unrecognised status both go to the off list.
                switch (actionAudioZone.getDesiredOpenCloseStatus()) {
                    case 3:
                        final String uniqueId = actionAudioZone.getUniqueId();
                        ArrayList<ActionAudioZone> list = playMap.get(uniqueId);
                        if (list == null) {
                            list = new ArrayList<>();
                            list.add(actionAudioZone);
                            playMap.put(uniqueId, list);
                        } else {
                            list.add(actionAudioZone);
                        }
                        break;

                    case 30:
                        muteList.add(actionAudioZone);
                        break;

                    case 2:
                    default:
                        onOffList.add(actionAudioZone);
                        break;
                }
            }

            // HashMap iteration order is unspecified, so the order of the play rows can vary
            // between calls. A group with a unique id that matches neither a favorite nor a source
            // produces no row.
            for (Map.Entry<String, ArrayList<ActionAudioZone>> ent : playMap.entrySet()) {

                // Check favorites Until we find one that matches
                boolean handled = false;
                for (AudioFavoriteItem item : favorites) {
                    // Favorites are checked before sources, so when both share a unique id the
                    // favorite's name is shown.
                    if (item.getUniqueId().equals(ent.getKey())) {
                        deviceRows.add(initZoneActionRow(isExecute, 3, ent.getValue(), item.getName(), item.getUniqueId(), context));
                        handled = true;
                        break;
                    }
                }

                if (handled) {
                    continue;
                }

                //No favorite?  Check the sources then
                for (AudioSourceItem source : sources) {
                    if (source.getUniqueId().equals(ent.getKey())) {
                        deviceRows.add(initZoneActionRow(isExecute, 3, ent.getValue(), source.getName(), source.getUniqueId(), context));
                        break;
                    }
                }
            }

            // The mute and off groups each become one row, without a source name or tag, after all
            // play rows.
            if (!muteList.isEmpty()) {
                deviceRows.add(initZoneActionRow(isExecute, 30, muteList, null, null, context));
            }
            if (!onOffList.isEmpty()) {
                deviceRows.add(initZoneActionRow(isExecute, 2, onOffList, null, null, context));
            }
        }
        return deviceRows;
    }

    /**
     * Fills the temperature section from items 2 (heat) and 3 (cool). When item 1 (temperature
     * mode) is enabled, heat and aux heat show only the heat setpoint, cool shows only the cool
     * setpoint, and auto shows both with the dash. Other modes leave the views as inflated. When
     * item 1 is disabled, both setpoints are shown. Values are formatted with the given step
     * value.
     */
    public static void initTemperature(View thermostatRowsView, ActionThermostat actionThermostat, Context context, int scheduleType, double stepValue) {
        LinearLayout temperatureLayout = thermostatRowsView.findViewById(R.id.temperature_layout);
        TextView rowText = temperatureLayout.findViewById(R.id.row_text);
        ImageView rowImage = temperatureLayout.findViewById(R.id.row_image);

        rowText.setText(context.getString(R.string.temperature));

        // scheduleType values 0 to 3 select the custom, away, home or sleep glyph; any other value
        // leaves the layout's own image.
        switch (scheduleType) {
            case 0:
                rowImage.setImageResource(GlyphConstants.SCHEDULE_CUSTOM);
                break;
            case 1:
                rowImage.setImageResource(GlyphConstants.SCHEDULE_AWAY);
                break;
            case 2:
                rowImage.setImageResource(GlyphConstants.SCHEDULE_HOME);
                break;
            case 3:
                rowImage.setImageResource(GlyphConstants.SCHEDULE_SLEEP);
                break;
        }

        BaseBrandingUtils.setImageViewTint(rowImage, ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.card_text_color));

        ImageView heatTemperatureTypeGlyph = temperatureLayout.findViewById(R.id.heat_temp_glyph);
        TextView heatTemperatureValueText = temperatureLayout.findViewById(R.id.heat_temp_text);
        ImageView coolTemperatureTypeGlyph = temperatureLayout.findViewById(R.id.cool_temp_glyph);
        TextView coolTemperatureValueText = temperatureLayout.findViewById(R.id.cool_temp_text);
        TextView temperatureDash = temperatureLayout.findViewById(R.id.temperature_dash);

        ThermostatActionValueItem heatValues = actionThermostat.getValueItemMap().get(2);
        ThermostatActionValueItem coolValues = actionThermostat.getValueItemMap().get(3);

        // Both items must exist in the map. The section is hidden only when neither is enabled, so
        // one enabled side is enough to show it.
        if (!coolValues.isEnabled() && !heatValues.isEnabled()) {
            temperatureLayout.setVisibility(View.GONE);
            return;
        }

        if (actionThermostat.getValueItemMap().get(1).isEnabled()) {
            // The first value of item 1 is read as an integer and converted. fromInt must return a
            // non-null constant for the switch below.
            int tm = actionThermostat.getValueItemMap().get(1).getValuesAsIntegers().get(0);
            ThermostatTemperatureModeEnum tempMode = ThermostatTemperatureModeEnum.fromInt(tm);

            switch (tempMode) {
                case HEAT_MODE:
                case AUX_HEAT_MODE:
                    coolTemperatureTypeGlyph.setVisibility(View.GONE);
                    coolTemperatureValueText.setVisibility(View.GONE);
                    heatTemperatureTypeGlyph.setVisibility(View.GONE);
                    heatTemperatureValueText.setText(
                            ThermostatUtils.formatSetpointWithStepValue(heatValues.getValues().get(0), stepValue, true, context.getResources()));
                    break;
                case COOL_MODE:
                    heatTemperatureTypeGlyph.setVisibility(View.GONE);
                    heatTemperatureValueText.setVisibility(View.GONE);
                    coolTemperatureTypeGlyph.setVisibility(View.GONE);
                    coolTemperatureValueText.setText(
                            ThermostatUtils.formatSetpointWithStepValue(coolValues.getValues().get(0), stepValue, true, context.getResources()));

                    break;
                case AUTO_MODE:
                    temperatureDash.setVisibility(View.VISIBLE);
                    heatTemperatureTypeGlyph.setVisibility(View.GONE);
                    coolTemperatureTypeGlyph.setVisibility(View.GONE);
                    heatTemperatureValueText.setText(
                            ThermostatUtils.formatSetpointWithStepValue(heatValues.getValues().get(0), stepValue, true, context.getResources()));
                    coolTemperatureValueText.setText(
                            ThermostatUtils.formatSetpointWithStepValue(coolValues.getValues().get(0), stepValue, true, context.getResources()));
                    break;
            }
        } else {
            heatTemperatureValueText.setText(
                    ThermostatUtils.formatSetpointWithStepValue(heatValues.getValues().get(0), stepValue, true, context.getResources()));
            coolTemperatureValueText.setText(
                    ThermostatUtils.formatSetpointWithStepValue(coolValues.getValues().get(0), stepValue, true, context.getResources()));
        }
    }

    /**
     * Sets the mode text, glyph and tints from item 1. Heat, aux heat and cool tint both the mode
     * glyph and the thermostat image; auto tints only the thermostat image. Any other mode is
     * shown as off, with both images at half opacity. A disabled item hides the section and gives
     * the thermostat image the neutral card colour.
     */
    public static void initMode(View thermostatView, ActionThermostat actionThermostat, Context context) {
        LinearLayout modeLayout = thermostatView.findViewById(R.id.mode_layout);
        TextView rowText = modeLayout.findViewById(R.id.row_text);
        rowText.setText(context.getString(R.string.mode));
        TextView modeText = modeLayout.findViewById(R.id.mode_text);
        ImageView modeImage = modeLayout.findViewById(R.id.row_image);
        ImageView thermostatImage = thermostatView.findViewById(R.id.thermostat_image);

        if (actionThermostat.getValueItemMap().get(1).isEnabled()) {
            int tm = actionThermostat.getValueItemMap().get(1).getValuesAsIntegers().get(0);
            ThermostatTemperatureModeEnum tempMode = ThermostatTemperatureModeEnum.fromInt(tm);

            switch (tempMode) {
                case HEAT_MODE:
                    modeText.setText(context.getString(R.string.heat));
                    modeImage.setImageResource(GlyphConstants.HEAT);
                    BaseBrandingUtils.setImageViewTint(modeImage, ContextCompat.getColor(context, R.color.thermostat_heat));
                    BaseBrandingUtils.setImageViewTint(thermostatImage, ContextCompat.getColor(context, R.color.thermostat_heat));
                    break;
                case AUX_HEAT_MODE:
                    modeText.setText(context.getString(R.string.emer));
                    modeImage.setImageResource(GlyphConstants.HEAT_EMERGENCY);
                    BaseBrandingUtils.setImageViewTint(modeImage, ContextCompat.getColor(context, R.color.thermostat_heat));
                    BaseBrandingUtils.setImageViewTint(thermostatImage, ContextCompat.getColor(context, R.color.thermostat_heat));
                    break;
                case COOL_MODE:
                    modeText.setText(context.getString(R.string.cool));
                    modeImage.setImageResource(GlyphConstants.COOL);
                    BaseBrandingUtils.setImageViewTint(modeImage, ContextCompat.getColor(context, R.color.thermostat_cool));
                    BaseBrandingUtils.setImageViewTint(thermostatImage, ContextCompat.getColor(context, R.color.thermostat_cool));
                    break;
                case AUTO_MODE:
                    modeText.setText(context.getString(R.string.auto));
                    modeImage.setImageResource(GlyphConstants.AUTO);
                    BaseBrandingUtils.setImageViewTint(thermostatImage, ContextCompat.getColor(context, R.color.thermostat_auto));
                    break;
                default:
                    modeText.setText(context.getString(R.string.off));
                    modeImage.setImageResource(GlyphConstants.POWER);
                    modeImage.setAlpha(0.5f);
                    BaseBrandingUtils.setImageViewTint(thermostatImage, ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.card_text_color));
                    BaseBrandingUtils.setImageViewTint(modeImage, ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.card_text_color));
                    thermostatImage.setAlpha(0.5f);
                    break;
            }
        } else {
            modeLayout.setVisibility(View.GONE);
            BaseBrandingUtils.setImageViewTint(thermostatImage, ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.card_text_color));
        }
    }

    /**
     * Reads item 5 as a programming mode. Manual shows off with a dimmed glyph, schedule shows
     * basic, and smart schedule shows smart with its own tint. Other modes have no case, so the
     * text and glyph keep their inflated values. A disabled item hides the section.
     */
    public static void initSchedule(View scenesThermostatItem, ActionThermostat actionThermostat, Context context) {
        LinearLayout scheduleLayout = scenesThermostatItem.findViewById(R.id.schedules_layout);

        TextView rowText = scheduleLayout.findViewById(R.id.row_text);
        rowText.setText(context.getString(R.string.schedule));

        ImageView scheduleImage = scheduleLayout.findViewById(R.id.row_image);
        TextView scheduleTypeText = scheduleLayout.findViewById(R.id.schedule_text);

        if (actionThermostat.getValueItemMap().get(5).isEnabled()) {
            int pt = actionThermostat.getValueItemMap().get(5).getValuesAsIntegers().get(0);
            ThermostatProgrammingModeEnum programmingMode = ThermostatProgrammingModeEnum.fromInt(pt);
            switch (programmingMode) {
                case MANUAL_MODE:
                    scheduleTypeText.setText(context.getString(R.string.off));
                    scheduleImage.setImageResource(GlyphConstants.SCHEDULES);
                    BaseBrandingUtils.setImageViewTint(scheduleImage, ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.card_text_color));
                    scheduleImage.setAlpha(0.5f);
                    break;
                case SCHEDULE_MODE:
                    scheduleTypeText.setText(context.getString(R.string.basic));
                    scheduleImage.setImageResource(GlyphConstants.SCHEDULES);
                    BaseBrandingUtils.setImageViewTint(scheduleImage, ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.card_text_color));
                    break;
                case SMART_SCHEDULE_MODE:
                    scheduleTypeText.setText(context.getString(R.string.smart));
                    scheduleImage.setImageResource(GlyphConstants.SMART_SCHEDULE);
                    BaseBrandingUtils.setImageViewTint(scheduleImage, ContextCompat.getColor(context, R.color.smart_schedule));
                    break;

            }
        } else {
            scheduleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reads two integers from item 4, the fan operation mode and its on setting, so the item must
     * hold at least two values, as createActionThermostat provides. ThermostatUtils turns them
     * into the glyph and text. A disabled item hides the section.
     */
    public static void initFanMode(View scenesThermostatItem, ActionThermostat actionThermostat, Context context) {
        LinearLayout fanLayout = scenesThermostatItem.findViewById(R.id.fan_layout);
        TextView rowText = fanLayout.findViewById(R.id.row_text);
        ImageView fanImage = fanLayout.findViewById(R.id.row_image);
        TextView fanText = fanLayout.findViewById(R.id.fan_text);

        if (actionThermostat.getValueItemMap().get(4).isEnabled()) {
            int fanOperationMode = actionThermostat.getValueItemMap().get(4).getValuesAsIntegers().get(0);
            int fanOperationOnSetting = actionThermostat.getValueItemMap().get(4).getValuesAsIntegers().get(1);

            fanImage.setImageResource(ThermostatUtils.getFanModeGlyph(fanOperationMode));
            rowText.setText(context.getString(R.string.fan));
            fanText.setText(ThermostatUtils.getFanModeText(fanOperationMode, fanOperationOnSetting, context.getResources()));
            BaseBrandingUtils.setImageViewTint(fanImage, ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.card_text_color));
        } else {
            fanLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows how many remote sensors are selected for heat (item 6) and cool (item 7) from the size
     * of each list. For example, two heat sensors and none for cool show 2 and 0. Both items must
     * be present in the map.
     */
    public static void initRts(View thermostatRowsView, ActionThermostat actionThermostat, Context context) {
        LinearLayout rtsLayout = thermostatRowsView.findViewById(R.id.rts_layout);
        TextView rowText = rtsLayout.findViewById(R.id.row_text);
        rowText.setText(context.getString(R.string.sensors));
        ImageView rowImage = rtsLayout.findViewById(R.id.row_image);
        rowImage.setImageResource(GlyphConstants.TEMPERATURE_SENSOR);

        ImageView heatTypeGlyph = rtsLayout.findViewById(R.id.heat_rts_glyph);
        ImageView coolTypeGlyph = rtsLayout.findViewById(R.id.cool_rts_glyph);
        TextView heatSensorText = rtsLayout.findViewById(R.id.heat_rts_text);
        TextView coolSensorText = rtsLayout.findViewById(R.id.cool_rts_text);

        BaseBrandingUtils.setImageViewTint(rowImage, ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.card_text_color));

        ThermostatActionValueItem hsp = actionThermostat.getValueItemMap().get(6);
        ThermostatActionValueItem csp = actionThermostat.getValueItemMap().get(7);

        // Hidden when both sensor items are disabled.
        if (!hsp.isEnabled() && !csp.isEnabled()) {
            rtsLayout.setVisibility(View.GONE);
            return;
        }

        if (actionThermostat.getValueItemMap().get(1).isEnabled()) {
            int tm = actionThermostat.getValueItemMap().get(1).getValuesAsIntegers().get(0);
            ThermostatTemperatureModeEnum tempMode = ThermostatTemperatureModeEnum.fromInt(tm);

            // Heat, aux heat and cool show one count and hide both type glyphs; auto shows both
            // counts; any other enabled mode hides the whole section.
            switch (tempMode) {
                case HEAT_MODE:
                case AUX_HEAT_MODE:
                    //Heat
                    heatSensorText.setText(String.valueOf(hsp.getValuesAsIntegers().size()));
                    //Cool
                    coolSensorText.setVisibility(View.GONE);
                    heatTypeGlyph.setVisibility(View.GONE);
                    coolTypeGlyph.setVisibility(View.GONE);
                    break;
                case COOL_MODE:
                    //Cool
                    coolSensorText.setText(String.valueOf(csp.getValuesAsIntegers().size()));
                    //Heat
                    heatSensorText.setVisibility(View.GONE);
                    heatTypeGlyph.setVisibility(View.GONE);
                    coolTypeGlyph.setVisibility(View.GONE);
                    break;
                case AUTO_MODE:
                    heatSensorText.setText(String.valueOf(hsp.getValuesAsIntegers().size()));
                    coolSensorText.setText(String.valueOf(csp.getValuesAsIntegers().size()));
                    break;
                default:
                    rtsLayout.setVisibility(View.GONE);
                    break;
            }
        } else {
            heatSensorText.setText(String.valueOf(hsp.getValuesAsIntegers().size()));
            coolSensorText.setText(String.valueOf(csp.getValuesAsIntegers().size()));
        }
    }

    // ROW TYPE has specific meanings here to simplify code.
    // 3 - Means we are playing a source or favorite. Name will be source or favorite name.
    // 2 - Means we are turning off the zones.
    // 30 - Means we are muting the zones.
    public static View initZoneActionRow(boolean isExecute, int rowType, ArrayList<ActionAudioZone> zones, String sourceName, String favoriteId, Context context) {
        int item;
        if (isExecute) {
            item = R.layout.actions_audio_execute_view;
        } else {
            item = R.layout.actions_audio_edit_view;
        }
        View item_view = LayoutInflater.from(context).inflate(item, null, false);
        TextView audioActionText = item_view.findViewById(R.id.audio_action_zone_state);
        TextView selectedZoneText = item_view.findViewById(R.id.audio_zone_selected_zones);
        TextView sourceText = item_view.findViewById(R.id.audio_source_or_favorite_name);
        ImageView audioActionImage = item_view.findViewById(R.id.audio_action_image);
        // setText with an int treats it as a string resource id.
        audioActionText.setText(ActionsUtils.getActionStringResourceFromAction(zones.get(0)));
        audioActionImage.setImageResource(ActionsUtils.getGlyphFromAction(zones.get(0).getDeviceType(), zones.get(0).getDesiredOpenCloseStatus(), zones));
        BaseBrandingUtils.setImageViewTint(audioActionImage, ContextCompat.getColor(context, ActionsUtils.getGlyphColorFromAction(zones.get(0))));
        // Only play rows show the source or favorite name.
        if (rowType != 3) {
            sourceText.setVisibility(View.GONE);
        } else {
            sourceText.setText(sourceName);
            sourceText.setVisibility(View.VISIBLE);
        }

        StringBuilder zoneListText = new StringBuilder();

        for (int i = 0; i < zones.size(); i++) {
            ActionAudioZone currentActionZone = zones.get(i);

            // Play rows format each zone with its volume using scenes_audio_action_volume; other
            // rows list plain zone names. The names are joined by a comma and a space, with none
            // after the last, for example "Kitchen, Patio".
            if (rowType == 3) {
                zoneListText.append(String.format(context.getResources().getString(R.string.scenes_audio_action_volume),
                        currentActionZone.getDeviceName(), currentActionZone.getZoneVolume()));
            } else {
                zoneListText.append(currentActionZone.getDeviceName());
            }

            if (i < zones.size() - 1) {
                zoneListText.append(", ");
            }
        }

        selectedZoneText.setText(zoneListText.toString());
        item_view.setId(rowType);
        item_view.setTag(favoriteId);
        return item_view;
    }

    /**
     * Emits one row for the first list, then one for the second, then one row per malfunctioning
     * action. Empty lists add nothing. getDeviceRows passes its status-2 list in the first
     * position.
     */
    private static ArrayList<View> getRows(ArrayList<? extends SimpleAction> openList, ArrayList<? extends SimpleAction> closedList,
                                           ArrayList<? extends SimpleAction> invalidList, int deviceRow, Context context) {
        ArrayList<View> deviceRows = new ArrayList<>();
        if (openList.size() > 0) {
            doAddActionRow(openList, deviceRows, deviceRow, context);
        }

        if (closedList.size() > 0) {
            doAddActionRow(closedList, deviceRows, deviceRow, context);
        }

        if (invalidList.size() > 0) {
            for (SimpleAction action : invalidList) {
                doAddMalfunctionRow(deviceRow, context, deviceRows, action, invalidList);
            }
        }

        return deviceRows;
    }

    /**
     * Builds the row for one malfunctioning action but passes the whole malfunction list to
     * getGlyphFromAction. For lights, the light-or-switch glyph therefore depends on the icons of
     * all malfunctioning lights in the list.
     */
    private static void doAddMalfunctionRow(int deviceRow, Context context, ArrayList<View> deviceRows, SimpleAction action, ArrayList<? extends SimpleAction> invalidList) {
        String actionText = context.getString(ActionsUtils.getActionStringResourceFromAction(action));

        deviceRows.add(createMalfunctionActionRow(deviceRow, getGlyphFromAction(action.getDeviceType(), action.getDesiredOpenCloseStatus(), invalidList),
                getGlyphColorFromAction(action), actionText, action.getDeviceName(), context));
    }

    /**
     * Collapses a group into one row. The first action supplies the glyph, colour and action text.
     * The device text is that action's name for a one-element group, or a count string otherwise;
     * three lock actions, for example, show scenes_number_locks formatted with 3. The list must
     * not be empty.
     */
    private static void doAddActionRow(ArrayList<? extends SimpleAction> openList, ArrayList<View> deviceRows, int deviceRow, Context context) {
        SimpleAction action = openList.get(0);
        View deviceRowView = createActionRow(deviceRow, getGlyphFromAction(action.getDeviceType(), action.getDesiredOpenCloseStatus(), openList),
                getGlyphColorFromAction(action),
                context.getString(getActionStringResourceFromAction(action)),
                openList.size() == 1 ? action.getDeviceName() : getMultiItemText(getMultiItemStringResourceFromAction(action, openList), openList.size(), context), context);

        deviceRows.add(deviceRowView);
    }

    private static String getMultiItemText(int stringResource, int size, Context context) {
        // getString(resource, size) places the count into the resource's format pattern.
        return String.format(context.getResources().getString(stringResource, size));
    }

    /**
     * Inflates the layout without a parent and fills action_device_icon, action_device_action and
     * action_device_name, so any layout passed here must contain those three ids.
     */
    private static View createActionRow(int item, int imageResource, int iconColorResource, String actionText, String deviceText, Context context) {
        View itemScenesExecute = LayoutInflater.from(context).inflate(item, null, false);
        ImageView actionIcon = itemScenesExecute.findViewById(R.id.action_device_icon);
        TextView actionText2 = itemScenesExecute.findViewById(R.id.action_device_action);
        TextView deviceText2 = itemScenesExecute.findViewById(R.id.action_device_name);
        actionIcon.setImageResource(imageResource);
        BaseBrandingUtils.setImageViewTint(actionIcon, ContextCompat.getColor(context, iconColorResource));
        actionText2.setText(actionText);
        deviceText2.setText(deviceText);

        return itemScenesExecute;
    }

    /**
     * Builds a panel listing every sensor whose partition device id equals one of the actions'
     * partitions and whose device status is 3. Each entry shows the sensor's name, its status text
     * and a glyph from SensorImageRetriever, all tinted with the card text colour. The panel is
     * hidden when the sensor list is empty or when nothing matches.
     */
    public static View createActiveSensors(ArrayList<ActionPartition> actionPartitions, GetSensorStatusItemListResponse sensorList, Context context) {
        LinearLayout activeLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.scenes_active_sensors, null, false);
        LinearLayout activeSensorsLayout = activeLayout.findViewById(R.id.active_sensors_layout);
        boolean noActiveSensors = true;

        if (sensorList.getSensors().size() > 0) {
            for (SensorStatusItem sensorStatusItem : sensorList.getSensors()) {
                for (ActionPartition action : actionPartitions) {
                    if (sensorStatusItem.getPartitionDeviceId() == action.getPartition() &&
                            sensorStatusItem.getDeviceStatus() == 3) {
                        noActiveSensors = false;
                        // Inflated against activeSensorsLayout with attachToRoot false, so its
                        // layout params come from that parent; it is added explicitly further
                        // down.
                        LinearLayout activeSensor =
                                (LinearLayout) LayoutInflater.from(context).inflate(R.layout.active_sensors, activeSensorsLayout, false);

                        //name
                        TextView sensorName = activeSensor.findViewById(R.id.active_sensor_name);
                        sensorName.setText(sensorStatusItem.getDeviceName());

                        //status
                        TextView sensorState = activeSensor.findViewById(R.id.sensor_state_text);
                        sensorState.setText(sensorStatusItem.getPrimaryDeviceStatusText());
                        sensorState.setTextColor(ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.card_text_color));

                        //glyph
                        ImageView sensorIcon = activeSensor.findViewById(R.id.active_sensor_icon);
                        SensorImageRetriever imageRetriever = new SensorImageRetriever();
                        int sensorGlyph = imageRetriever.getSensorGlyphFromDevice(sensorStatusItem.getDeviceType(), sensorStatusItem.getDeviceStatus(),
                                sensorStatusItem.getDeviceRoles());
                        sensorIcon.setImageResource(sensorGlyph);
                        BaseBrandingUtils.setImageViewTint(sensorIcon, ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.card_text_color));

                        activeSensorsLayout.addView(activeSensor);
                    }
                }
            }
            if (noActiveSensors) {
                activeLayout.setVisibility(View.GONE);
            }
        } else {
            activeLayout.setVisibility(View.GONE);
        }

        return activeLayout;
    }

    /**
     * Same as createActionRow, but the alert glyph is made visible to mark a device in
     * malfunction.
     */
    private static View createMalfunctionActionRow(int item, int imageResource, int iconColorResource, String actionText, String deviceText, Context context) {
        View itemScenesExecute = createActionRow(item, imageResource, iconColorResource, actionText, deviceText, context);
        View warningIcon = itemScenesExecute.findViewById(R.id.action_device_alert_glyph);
        warningIcon.setVisibility(View.VISIBLE);

        return itemScenesExecute;
    }

    /**
     * The alert glyph is set visible after the row is built, so every row returned from here shows
     * it.
     */
    private static View createArmingMalfunctionActionRow(int item, int imageResource, int iconColorResource, String actionText,
                                                         String deviceText, boolean isInMalfunction, boolean shouldBeWarningIcon, Context context) {
        View itemScenesExecute;
        if (isInMalfunction) {
            if (shouldBeWarningIcon) {
                itemScenesExecute = createMalfunctionActionRow(item, imageResource, iconColorResource, actionText, deviceText, context);
            } else {
                itemScenesExecute = createMalfunctionActionRow(item, imageResource, iconColorResource, actionText, deviceText, context);
            }
        } else {
            itemScenesExecute = createActionRow(item, imageResource, iconColorResource, actionText, deviceText, context);
        }
        View warningIcon = itemScenesExecute.findViewById(R.id.action_device_alert_glyph);
        warningIcon.setVisibility(View.VISIBLE);

        return itemScenesExecute;
    }

    /**
     * Clamps the first heat value into the thermostat's valid heat range and the first cool value
     * into its valid cool range. In auto mode it then widens the gap to the auto setpoint buffer
     * and shifts both values down by 1 until cool fits. Example: heat 70, cool 71, buffer 3 and
     * max cool 72 first make cool 73, then one shift gives heat 69 and cool 72. Results are
     * written back into both value lists, which must be non-empty and mutable.
     */
    public static void ensureValidTempValues(ThermostatActionValueItem heat, ThermostatActionValueItem cool, ThermostatItem thermostat, int tempModeValue) {
        double newHeatValue = heat.getValues().get(0);
        double newCoolValue = cool.getValues().get(0);


        // Want to make sure we aren't trying to set the setpoint to a value that is already out of range.
        // If it is, we need to adjust it to a valid value.
        if (newHeatValue < thermostat.getMinValidHeatTemp()) {
            newHeatValue = thermostat.getMinValidHeatTemp();
        }

        if (newHeatValue > thermostat.getMaxValidHeatTemp()) {
            newHeatValue = thermostat.getMaxValidHeatTemp();
        }

        if (newCoolValue > thermostat.getMaxValidCoolTemp()) {
            newCoolValue = thermostat.getMaxValidCoolTemp();
        }

        if (newCoolValue < thermostat.getMinValidCoolTemp()) {
            newCoolValue = thermostat.getMinValidCoolTemp();
        }

        //Checks if the temp mode is auto mode
        if (tempModeValue == ThermostatTemperatureModeEnum.AUTO_MODE.getValue()) {
            // Check if the current Setpoints are large enough for the current difference required between them in auto mode.
            if (newCoolValue - newHeatValue < thermostat.getAutoSetpointBuffer()) {
                // Only cool is raised here; heat keeps its clamped value until the shift below.
                newCoolValue = newHeatValue + thermostat.getAutoSetpointBuffer();
            }

            // Shift both setpoints down until the cool setpoint is back within range.
            while (newCoolValue > thermostat.getMaxValidCoolTemp()) {
                newCoolValue -= 1;
                newHeatValue -= 1;
            }
        }

        heat.getValues().set(0, newHeatValue);
        cool.getValues().set(0, newCoolValue);
    }

    /**
     * Linear search that returns the first index holding currentColor, or -1 when no entry
     * matches.
     */
    static int getPositionByActionSetColor(int[] actionSetColors, int currentColor) {
        for (int position = 0; position < actionSetColors.length; position++) {
            if (actionSetColors[position] == currentColor) {
                return position;
            }
        }
        return -1;
    }

    /**
     * Resolves a picker position to a colour int in three steps: position to enum, enum to colour
     * resource, resource to colour through ContextCompat.
     */
    public static int getActionSetColorFromPosition(Context context, int position) {
        return ContextCompat.getColor(context, ActionSetColorEnumPresentable.colorResId(getActionSetColorEnumByPosition(position)));
    }

    public static ActionSetColorEnum getActionSetColorEnumByPosition(int position) {
        ActionSetColorEnum colorEnum = ActionSetColorEnumPresentable.fromIndex(position).getColor();
        // A null colour from the entry falls back to DEFAULT.
        return (colorEnum != null) ? colorEnum : ActionSetColorEnum.DEFAULT;
    }

    /**
     * Delivers the chosen scene through the fragment result API. The listener must register under
     * ACTION_SET_REQUEST_KEY and read the parcelable stored under EXTRA_ACTION_SET.
     */
    public static void setActionSetResult(FragmentManager fragmentManager, ActionSet chosenActionSet) {
        Bundle result = new Bundle();
        result.putParcelable("EXTRA_ACTION_SET", chosenActionSet);
        fragmentManager.setFragmentResult("ACTION_SET_REQUEST_KEY", result);
    }

    public static boolean isPositiveScenesActionSheetResult(int requestCode, int resultCode, Bundle result) {
        // True only when both codes match and the bundle flag is set. getBoolean returns false for
        // a missing key, and result must be non-null.
        return requestCode == 10007 &&
                resultCode == 1 &&
                result.getBoolean("ACTION_SET_RESULT_SENT");
    }

    public static boolean isPositiveScenesDialogResult(int requestCode, int resultCode) {
        // Accepts only the positive dialog result, and only for this request code.
        return requestCode == 11001 && resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE;
    }
}
