/*
 * Holds one named set of device actions and keeps three views of it in step: a list per device
 * family, one combined list of every action in the order it was added, and maps that sort each
 * action by its requested state, keyed by device id. Actions enter through the list setters, the
 * single-item add methods or the Parcel constructor. Each of these goes through the same
 * bucket-placing helpers, so the maps always match what was added. The set leaves as an XML
 * fragment from serialize or through writeToParcel. The set is rebuilt from a Parcel read in the
 * same field order.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.ActionShade;
import com.lorvirio.alarmmobile.android.webservice.parser.ActionSetColorEnum;
import com.lorvirio.alarmmobile.model.audio.webservice.response.ActionAudioZone;
import com.lorvirio.alarmmobile.model.shared.DeviceTypeEnumForActions;
import com.lorvirio.alarmmobile.model.shared.businessobject.BaseAction;
import com.lorvirio.alarmmobile.model.shared.businessobject.SimpleAction;
import com.lorvirio.alarmmobile.util.CollectionUtilsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

import org.apache.commons.lang3.StringEscapeUtils;

public class ActionSet implements Parcelable {

    private long mActionSetId;
    private String mActionSetName;
    private String mActionSetImage;
    /**
     * Starts at DEFAULT and setActionSetColorEnum swaps any null for DEFAULT. hashCode calls
     * hashCode on this field without a null check, so the color is expected to be non-null.
     */
    private ActionSetColorEnum mActionSetColorEnum = ActionSetColorEnum.DEFAULT;
    /**
     * Stored as a raw int. It is written both to the Parcel and to the XML atype attribute.
     */
    private int mActionSetType;
    /**
     * Carried through the Parcel and compared in equals, but serialize does not write it.
     */
    private int mThermostatPresetType;
    private boolean mIsEditable;
    /**
     * Has a setter here but no getter. It is only carried through the Parcel and compared in
     * equals and hashCode.
     */
    private boolean mIsUserCodePromptRequired;
    private boolean mSupportsAndroidAuto;
    /**
     * Set from outside through setContainsSecureAction. Nothing in this class derives it from the
     * actions it holds.
     */
    private boolean mContainsSecureAction;

    /**
     * The per-family lists are created empty by init and then replaced by whatever list a setter
     * receives. The setter keeps the caller's list object itself, not a copy.
     */
    private ArrayList<ActionPartition> mActionPartitions;
    private ArrayList<SimpleAction> mActionGarages;
    private ArrayList<SimpleAction> mActionGates;
    private ArrayList<ActionLight> mActionLights;
    private ArrayList<SimpleAction> mActionLocks;
    private ArrayList<SimpleAction> mActionWaters;
    private ArrayList<ActionThermostat> mActionThermostats;
    private ArrayList<ActionAudioZone> mActionAudioZones;
    /**
     * Reached through getActionAccessControlDoors and setActionAccessControlDoors, whose names
     * differ from the field's.
     */
    private ArrayList<ActionAccessControlDoor> mActionAccessControlDoorDoors;
    private ArrayList<ActionShade> mActionShades;

    /**
     * Every action added by any setter or add method, in insertion order. Setters only append, so
     * this list grows across calls until clearAllActions empties it.
     */
    private ArrayList<BaseAction> mBaseActions;

    // Action buckets, used to enforce filtering of different device action types and prevent duplicate actions.
    private HashMap<Integer, ActionPartition> mDisarmActions;
    private HashMap<Integer, ActionPartition> mArmStayActions;
    private HashMap<Integer, ActionPartition> mArmAwayActions;
    private HashMap<Integer, SimpleAction> mLockActions;
    private HashMap<Integer, SimpleAction> mUnlockActions;
    private HashMap<Integer, SimpleAction> mGarageCloseActions;
    private HashMap<Integer, SimpleAction> mGarageOpenActions;
    private HashMap<Integer, SimpleAction> mGateCloseActions;
    private HashMap<Integer, SimpleAction> mGateOpenActions;
    private HashMap<Integer, SimpleAction> mWaterCloseActions;
    private HashMap<Integer, SimpleAction> mWaterOpenActions;
    private HashMap<Integer, ActionLight> mTurnOffActions;
    private HashMap<Integer, ActionLight> mTurnOnActions;
    /**
     * Thermostat actions have one map only. Every thermostat action is put here by device id
     * whatever its requested state.
     */
    private HashMap<Integer, ActionThermostat> mThermostatActions;
    /**
     * Audio zones split three ways: mute, turn off and play. Each of these maps is filled by
     * placeActionAudioZoneInBucket.
     */
    private HashMap<Integer, ActionAudioZone> mAudioZoneMuteActions;
    private HashMap<Integer, ActionAudioZone> mAudioZoneTurnOffActions;
    private HashMap<Integer, ActionAudioZone> mAudioZonePlayActions;
    private HashMap<Integer, ActionAccessControlDoor> mAccessControlDoorLockActions;
    private HashMap<Integer, ActionAccessControlDoor> mAccessControlDoorUnlockActions;
    private HashMap<Integer, ActionAccessControlDoor> mAccessControlDoorBuzzOpenActions;
    private HashMap<Integer, ActionShade> mShadeOpenActions;
    private HashMap<Integer, ActionShade> mShadeCloseActions;

    /**
     * Leaves id, type and flags at zero or false, the color at DEFAULT, and every collection empty
     * but non-null.
     */
    public ActionSet() {
        this.init();
    }

    /**
     * init must run first so the collections exist before any setter or add method touches them.
     * setActionSetColorEnum turns a null color into DEFAULT here too.
     */
    public ActionSet(long actionSetId, String actionSetName, String actionSetImage, int actionSetType, ActionSetColorEnum actionSetColorEnum) {
        this.init();

        setActionSetId(actionSetId);
        setActionSetName(actionSetName);
        setActionSetImage(actionSetImage);
        setActionSetType(actionSetType);
        setActionSetColorEnum(actionSetColorEnum);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing the order or count on
     * one side without the other shifts every later read and corrupts the object.
     */
    public ActionSet(Parcel in) {
        this.init();

        mActionSetId = in.readLong();
        mActionSetName = in.readString();
        mActionSetImage = in.readString();
        mActionSetType = in.readInt();
        mThermostatPresetType = in.readInt();
        // Booleans travel as ints. Any non-zero value reads back as true, matching the 1 or 0 that
        // writeToParcel writes.
        mIsEditable = in.readInt() != 0;
        mIsUserCodePromptRequired = in.readInt() != 0;
        // The color travels as the int from getColor and is turned back into the enum by
        // fromColorEnum.
        mActionSetColorEnum = ActionSetColorEnum.fromColorEnum(in.readInt());
        mSupportsAndroidAuto = in.readInt() != 0;
        mContainsSecureAction = in.readInt() != 0;

        // Each list is read into a fresh list and handed to its setter rather than assigned
        // directly. This way mBaseActions and the state maps are filled exactly as they would be
        // for a caller-built set.
        ArrayList<ActionPartition> actionPartitions = new ArrayList<>();
        in.readTypedList(actionPartitions, ActionPartition.CREATOR);
        setActionPartitions(actionPartitions);

        // Locks are read before garages, matching writeToParcel rather than the order the fields
        // are declared in.
        ArrayList<SimpleAction> actionLocks = new ArrayList<>();
        in.readTypedList(actionLocks, SimpleAction.CREATOR);
        setActionLocks(actionLocks);

        ArrayList<SimpleAction> actionGarages = new ArrayList<>();
        in.readTypedList(actionGarages, SimpleAction.CREATOR);
        setActionGarages(actionGarages);

        ArrayList<SimpleAction> actionGates = new ArrayList<>();
        in.readTypedList(actionGates, SimpleAction.CREATOR);
        setActionGates(actionGates);

        ArrayList<SimpleAction> actionWaters = new ArrayList<>();
        in.readTypedList(actionWaters, SimpleAction.CREATOR);
        setActionWaters(actionWaters);

        ArrayList<ActionLight> actionLights = new ArrayList<>();
        in.readTypedList(actionLights, ActionLight.CREATOR);
        setActionLights(actionLights);

        ArrayList<ActionThermostat> actionThermostats = new ArrayList<>();
        in.readTypedList(actionThermostats, ActionThermostat.CREATOR);
        setActionThermostats(actionThermostats);

        ArrayList<ActionAudioZone> actionAudioZones = new ArrayList<>();
        in.readTypedList(actionAudioZones, ActionAudioZone.CREATOR);
        setActionAudioZones(actionAudioZones);

        ArrayList<ActionAccessControlDoor> actionAccessControlDoors = new ArrayList<>();
        in.readTypedList(actionAccessControlDoors, ActionAccessControlDoor.CREATOR);
        setActionAccessControlDoors(actionAccessControlDoors);

        ArrayList<ActionShade> actionShades = new ArrayList<>();
        in.readTypedList(actionShades, ActionShade.CREATOR);
        setActionShades(actionShades);
    }

    public long getActionSetId() {
        return this.mActionSetId;
    }

    public String getActionSetName() {
        return this.mActionSetName;
    }

    public String getActionSetImage() {
        return this.mActionSetImage;
    }

    public ActionSetColorEnum getActionSetColorEnum() {
        return this.mActionSetColorEnum;
    }

    public int getActionSetType() {
        return this.mActionSetType;
    }

    public boolean getSupportsAndroidAuto() {
        return mSupportsAndroidAuto;
    }

    /**
     * Returns the live combined list. Changes made through it are not reflected in the per-family
     * lists or the maps.
     */
    public ArrayList<BaseAction> getBaseActions() {
        return mBaseActions;
    }

    public ArrayList<ActionPartition> getActionPartitions() {
        return this.mActionPartitions;
    }

    public ArrayList<SimpleAction> getActionLocks() {
        return this.mActionLocks;
    }

    public ArrayList<SimpleAction> getActionGarages() {
        return this.mActionGarages;
    }

    public ArrayList<SimpleAction> getActionGates() {
        return this.mActionGates;
    }

    public ArrayList<SimpleAction> getActionWaters() {
        return this.mActionWaters;
    }

    public ArrayList<ActionLight> getActionLights() {
        return this.mActionLights;
    }

    public ArrayList<ActionThermostat> getActionThermostats() {
        return this.mActionThermostats;
    }

    public ArrayList<ActionAudioZone> getActionAudioZones() {
        return this.mActionAudioZones;
    }

    public ArrayList<ActionAccessControlDoor> getActionAccessControlDoors() {
        return this.mActionAccessControlDoorDoors;
    }

    public ArrayList<ActionShade> getActionShades() {
        return this.mActionShades;
    }

    /**
     * Like every map getter below, this returns the live map. Edits made through it bypass the
     * lists and mBaseActions.
     */
    public HashMap<Integer, ActionPartition> getDisarmActions() {
        return mDisarmActions;
    }

    public HashMap<Integer, ActionPartition> getArmStayActions() {
        return mArmStayActions;
    }

    public HashMap<Integer, ActionPartition> getArmAwayActions() {
        return mArmAwayActions;
    }

    public HashMap<Integer, SimpleAction> getLockActions() {
        return mLockActions;
    }

    public HashMap<Integer, SimpleAction> getUnlockActions() {
        return mUnlockActions;
    }

    public HashMap<Integer, SimpleAction> getGarageCloseActions() {
        return mGarageCloseActions;
    }

    public HashMap<Integer, SimpleAction> getGarageOpenActions() {
        return mGarageOpenActions;
    }

    public HashMap<Integer, SimpleAction> getGateCloseActions() {
        return mGateCloseActions;
    }

    public HashMap<Integer, SimpleAction> getGateOpenActions() {
        return mGateOpenActions;
    }

    public HashMap<Integer, SimpleAction> getWaterCloseActions() {
        return mWaterCloseActions;
    }

    public HashMap<Integer, SimpleAction> getWaterOpenActions() {
        return mWaterOpenActions;
    }

    public HashMap<Integer, ActionLight> getTurnOffActions() {
        return mTurnOffActions;
    }

    public HashMap<Integer, ActionLight> getTurnOnActions() {
        return mTurnOnActions;
    }

    public HashMap<Integer, ActionThermostat> getThermostatActions() {
        return mThermostatActions;
    }

    public HashMap<Integer, ActionAudioZone> getAudioZoneMuteActions() {
        return mAudioZoneMuteActions;
    }

    public HashMap<Integer, ActionAudioZone> getAudioZoneTurnOffActions() {
        return mAudioZoneTurnOffActions;
    }

    public HashMap<Integer, ActionAudioZone> getAudioZonePlayActions() {
        return mAudioZonePlayActions;
    }

    public HashMap<Integer, ActionAccessControlDoor> getAccessControlDoorLockActions() {
        return mAccessControlDoorLockActions;
    }

    public HashMap<Integer, ActionAccessControlDoor> getAccessControlDoorUnlockActions() {
        return mAccessControlDoorUnlockActions;
    }

    public HashMap<Integer, ActionAccessControlDoor> getAccessControlDoorBuzzOpenActions() {
        return mAccessControlDoorBuzzOpenActions;
    }

    public HashMap<Integer, ActionShade> getShadeOpenActions() {
        return mShadeOpenActions;
    }

    public HashMap<Integer, ActionShade> getShadeCloseActions() {
        return mShadeCloseActions;
    }

    public boolean isEditable() {
        return this.mIsEditable;
    }

    public void setActionSetId(long actionSetId) {
        this.mActionSetId = actionSetId;
    }

    public void setActionSetName(String actionSetName) {
        this.mActionSetName = actionSetName;
    }

    public void setActionSetImage(String actionSetImage) {
        this.mActionSetImage = actionSetImage;
    }

    /**
     * A null argument leaves DEFAULT in place, so getActionSetColorEnum never returns null after
     * this call.
     */
    public void setActionSetColorEnum(ActionSetColorEnum actionSetColorEnum) {
        mActionSetColorEnum = actionSetColorEnum;
        if (mActionSetColorEnum == null) {
            mActionSetColorEnum = ActionSetColorEnum.DEFAULT;
        }
    }

    public void setActionSetType(int actionSetType) {
        this.mActionSetType = actionSetType;
    }

    /**
     * Stores the given list by reference and appends all of it to mBaseActions. It then files each
     * partition by arming state. Nothing is cleared first, so calling this twice without
     * clearAllActions leaves the first batch in mBaseActions and in the maps.
     */
    public void setActionPartitions(ArrayList<ActionPartition> actionPartitions) {
        this.mActionPartitions = actionPartitions;
        this.mBaseActions.addAll(this.mActionPartitions);

        for (ActionPartition action : actionPartitions) {
            placeActionPartitionInBucket(action);
        }
    }

    /**
     * Lock actions use the shared helper with the lock map as the close side and the unlock map as
     * the open side. A lock action with requested state 3 therefore lands in mUnlockActions.
     */
    public void setActionLocks(ArrayList<SimpleAction> actionLocks) {
        this.mActionLocks = actionLocks;
        this.mBaseActions.addAll(this.mActionLocks);

        for (SimpleAction action : actionLocks) {
            placeActionCommonInBucket(action, mLockActions, mUnlockActions);
        }
    }

    /**
     * Garage doors file into mGarageCloseActions or mGarageOpenActions. An action with any other
     * requested state stays in the list and mBaseActions but in no map.
     */
    public void setActionGarages(ArrayList<SimpleAction> actionGarages) {
        this.mActionGarages = actionGarages;
        this.mBaseActions.addAll(this.mActionGarages);

        for (SimpleAction action : actionGarages) {
            placeActionCommonInBucket(action, mGarageCloseActions, mGarageOpenActions);
        }
    }

    /**
     * Gates follow the same close/open split through placeActionCommonInBucket.
     */
    public void setActionGates(ArrayList<SimpleAction> actionGates) {
        this.mActionGates = actionGates;
        this.mBaseActions.addAll(this.mActionGates);

        for (SimpleAction action : actionGates) {
            placeActionCommonInBucket(action, mGateCloseActions, mGateOpenActions);
        }
    }

    /**
     * Water actions follow the same close/open split through placeActionCommonInBucket.
     */
    public void setActionWaters(ArrayList<SimpleAction> actionWaters) {
        this.mActionWaters = actionWaters;
        this.mBaseActions.addAll(this.mActionWaters);

        for (SimpleAction action : actionWaters) {
            placeActionCommonInBucket(action, mWaterCloseActions, mWaterOpenActions);
        }
    }

    /**
     * Lights have their own helper with the same numbers: 2 files as turn off and 3 as turn on.
     */
    public void setActionLights(ArrayList<ActionLight> actionLights) {
        this.mActionLights = actionLights;
        this.mBaseActions.addAll(this.mActionLights);

        for (ActionLight action : actionLights) {
            placeActionLightInBucket(action);
        }
    }

    /**
     * Every thermostat is filed, since placeActionThermostatInBucket does not look at a requested
     * state.
     */
    public void setActionThermostats(ArrayList<ActionThermostat> actionThermostats) {
        this.mActionThermostats = actionThermostats;
        this.mBaseActions.addAll(this.mActionThermostats);

        for (ActionThermostat action : actionThermostats) {
            placeActionThermostatInBucket(action);
        }
    }

    /**
     * Audio zones add a third state, 30, on top of 2 and 3. This is handled in
     * placeActionAudioZoneInBucket.
     */
    public void setActionAudioZones(ArrayList<ActionAudioZone> actionAudioZones) {
        this.mActionAudioZones = actionAudioZones;
        this.mBaseActions.addAll(this.mActionAudioZones);

        for (ActionAudioZone action : actionAudioZones) {
            placeActionAudioZoneInBucket(action);
        }
    }

    /**
     * Doors can file under state 0 as well as 2 and 3. See placeActionAccessControlInBucket.
     */
    public void setActionAccessControlDoors(ArrayList<ActionAccessControlDoor> actionAccessControlDoors) {
        this.mActionAccessControlDoorDoors = actionAccessControlDoors;
        this.mBaseActions.addAll(this.mActionAccessControlDoorDoors);

        for (ActionAccessControlDoor action : actionAccessControlDoors) {
            placeActionAccessControlInBucket(action);
        }
    }

    /**
     * Shades use 2 for close and 3 for open, the same numbers as the common helper.
     */
    public void setActionShades(ArrayList<ActionShade> actionShades) {
        this.mActionShades = actionShades;
        this.mBaseActions.addAll(this.mActionShades);

        for (ActionShade action : actionShades) {
            placeActionShadeInBucket(action);
        }
    }

    /**
     * Copies only image, name and color. Id, type, preset type and the flags keep this object's
     * values. The actions are replaced by clearing everything first and then running each setter,
     * so mBaseActions starts empty. The setters keep the other set's list objects, so afterwards
     * both sets share those lists.
     */
    public void updateActionSet(ActionSet actionSet) {
        setActionSetImage(actionSet.getActionSetImage());
        setActionSetName(actionSet.getActionSetName());
        setActionSetColorEnum(actionSet.getActionSetColorEnum());

        clearAllActions();
        setActionPartitions(actionSet.getActionPartitions());
        setActionLocks(actionSet.getActionLocks());
        setActionGarages(actionSet.getActionGarages());
        setActionGates(actionSet.getActionGates());
        setActionWaters(actionSet.getActionWaters());
        setActionLights(actionSet.getActionLights());
        setActionThermostats(actionSet.getActionThermostats());
        setActionAudioZones(actionSet.getActionAudioZones());
        setActionAccessControlDoors(actionSet.getActionAccessControlDoors());
        setActionShades(actionSet.getActionShades());
    }

    public void setIsEditable(boolean isEditable) {
        this.mIsEditable = isEditable;
    }

    public void setIsUserCodePromptRequired(boolean isUserCodePromptRequired) {
        this.mIsUserCodePromptRequired = isUserCodePromptRequired;
    }

    public void setSupportsAndroidAuto(boolean supportsAndroidAuto) {
        this.mSupportsAndroidAuto = supportsAndroidAuto;
    }

    public boolean doesContainSecureAction() {
        return mContainsSecureAction;
    }

    public void setContainsSecureAction(boolean containsSecureAction) {
        this.mContainsSecureAction = containsSecureAction;
    }

    /**
     * Builds the whole XML document as one string. The root element carries the set's attributes
     * and contains one child element per device family, always in this order: partitions, locks,
     * garages, gates, waters, lights, thermostats, audio zones, doors and shades.
     */
    public String serialize() {
        StringBuilder x = new StringBuilder();

        x.append("<?xml version=\"1.0\" encoding=\"utf-16\"?> ");
        // Locale.US keeps the numbers in ASCII digits on any device. The name goes through
        // escapeXml11, so a name like A&B is written as A&amp;B. The ric attribute gets the
        // color's int from getColor.
        x.append(String.format(Locale.US,
                "<actnset xmlns:xsd=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" aid=\"%1$d\" aname=\"%2$s\" atype=\"%3$d\" in=\"%4$s\" ric=\"%5$d\"> ",
                this.getActionSetId(),
                StringEscapeUtils.escapeXml11(getActionSetName()),
                this.getActionSetType(),
                this.getActionSetImage(),
                this.getActionSetColorEnum().getColor()
        ));

        // A null or empty list produces a self-closing tag such as <apd />, so every family
        // element is present even in a set with no actions.
        if (!CollectionUtilsKt.isNullOrEmpty(this.mActionPartitions)) {
            x.append("<apd>");
            for (ActionPartition action : this.mActionPartitions) {
                // Each action supplies its own XML fragment, which is appended inside the family
                // element in list order.
                x.append(action.serialize());
            }
            x.append("</apd>");
        } else {
            x.append("<apd />");
        }

        // This block and each one below repeat the same pattern for the next family, each with its
        // own element name.
        if (!CollectionUtilsKt.isNullOrEmpty(this.mActionLocks)) {
            x.append("<ald>");
            for (SimpleAction action : this.mActionLocks) {
                x.append(action.serialize());
            }
            x.append("</ald>");
        } else {
            x.append("<ald />");
        }

        if (!CollectionUtilsKt.isNullOrEmpty(this.mActionGarages)) {
            x.append("<agd>");
            for (SimpleAction action : this.mActionGarages) {
                x.append(action.serialize());
            }
            x.append("</agd>");
        } else {
            x.append("<agd />");
        }

        if (!CollectionUtilsKt.isNullOrEmpty(this.mActionGates)) {
            x.append("<agad>");
            for (SimpleAction action : this.mActionGates) {
                x.append(action.serialize());
            }
            x.append("</agad>");
        } else {
            x.append("<agad />");
        }

        if (!CollectionUtilsKt.isNullOrEmpty(this.mActionWaters)) {
            x.append("<awd>");
            for (SimpleAction action : this.mActionWaters) {
                x.append(action.serialize());
            }
            x.append("</awd>");
        } else {
            x.append("<awd />");
        }

        if (!CollectionUtilsKt.isNullOrEmpty(this.mActionLights)) {
            x.append("<alid>");
            for (ActionLight action : this.mActionLights) {
                x.append(action.serialize());
            }
            x.append("</alid>");
        } else {
            x.append("<alid />");
        }

        if (!CollectionUtilsKt.isNullOrEmpty(this.mActionThermostats)) {
            x.append("<atd>");
            for (ActionThermostat action : this.mActionThermostats) {
                x.append(action.serialize());
            }
            x.append("</atd>");
        } else {
            x.append("<atd />");
        }

        if (!CollectionUtilsKt.isNullOrEmpty(this.mActionAudioZones)) {
            x.append("<aazd>");
            for (ActionAudioZone action : this.mActionAudioZones) {
                x.append(action.serialize());
            }
            x.append("</aazd>");
        } else {
            x.append("<aazd />");
        }

        if (!CollectionUtilsKt.isNullOrEmpty(this.mActionAccessControlDoorDoors)) {
            x.append("<acd>");
            for (ActionAccessControlDoor action : this.mActionAccessControlDoorDoors) {
                x.append(action.serialize());
            }
            x.append("</acd>");
        } else {
            x.append("<acd />");
        }

        if (!CollectionUtilsKt.isNullOrEmpty(this.mActionShades)) {
            x.append("<ashd>");
            for (ActionShade action : this.mActionShades) {
                x.append(action.serialize());
            }
            x.append("</ashd>");
        } else {
            x.append("<ashd />");
        }

        // The root element is closed only after all ten family sections have been written.
        x.append("</actnset>");

        return x.toString();
    }

    /**
     * Files a partition by its arming state under its device id. A second action for the same
     * device and state replaces the first in the map, though both stay in the lists. Any arming
     * state other than the three listed is filed nowhere.
     */
    private void placeActionPartitionInBucket(ActionPartition action) {
        switch (action.getDeviceArmingState()) {
            case DISARM:
                mDisarmActions.put(action.getDeviceId(), action);
                break;
            case ARM_STAY:
                mArmStayActions.put(action.getDeviceId(), action);
                break;
            case ARM_AWAY:
                mArmAwayActions.put(action.getDeviceId(), action);
                break;
            default:
                break;
        }
    }

    // Desired status 2 goes to the close bucket, 3 to the open bucket.
    private void placeActionCommonInBucket(SimpleAction action, HashMap<Integer, SimpleAction> closeActions, HashMap<Integer, SimpleAction> openActions) {
        // Compares the requested state against the two numbers only. Any other value, such as 0,
        // leaves the action out of both maps.
        if (action.getDesiredOpenCloseStatus() == 2) {
            closeActions.put(action.getDeviceId(), action);
        } else if (action.getDesiredOpenCloseStatus() == 3) {
            openActions.put(action.getDeviceId(), action);
        }
    }

    /**
     * Door actions can land in three maps: state 2 goes to lock, 3 to unlock and 0 to buzz open.
     */
    private void placeActionAccessControlInBucket(ActionAccessControlDoor action) {
        // Example: an action with requested state 0 and card reader state 1 falls through without
        // being filed. It stays in mActionAccessControlDoorDoors and mBaseActions only.
        switch (action.getDesiredOpenCloseStatus()) {
            case 0:
                // Buzz open only applies when the card reader state is 3.
                if (action.getCardReaderState() == 3) {
                    mAccessControlDoorBuzzOpenActions.put(action.getDeviceId(), action);
                }
                break;
            case 2:
                mAccessControlDoorLockActions.put(action.getDeviceId(), action);
                break;
            case 3:
                mAccessControlDoorUnlockActions.put(action.getDeviceId(), action);
                break;
            default:
                break;
        }
    }

    /**
     * State 2 goes to mTurnOffActions, 3 to mTurnOnActions, and every other value is filed
     * nowhere.
     */
    private void placeActionLightInBucket(ActionLight action) {
        switch (action.getDesiredOpenCloseStatus()) {
            case 2:
                mTurnOffActions.put(action.getDeviceId(), action);
                break;
            case 3:
                mTurnOnActions.put(action.getDeviceId(), action);
                break;
            default:
                break;
        }
    }

    /**
     * A later thermostat action for the same device id overwrites the earlier one in the map.
     */
    private void placeActionThermostatInBucket(ActionThermostat action) {
        mThermostatActions.put(action.getDeviceId(), action);
    }

    /**
     * State 30 goes to mute, 2 to turn off and 3 to play. Other values are filed nowhere.
     */
    private void placeActionAudioZoneInBucket(ActionAudioZone action) {
        switch (action.getDesiredOpenCloseStatus()) {
            case 30:
                mAudioZoneMuteActions.put(action.getDeviceId(), action);
                break;
            case 2:
                mAudioZoneTurnOffActions.put(action.getDeviceId(), action);
                break;
            case 3:
                mAudioZonePlayActions.put(action.getDeviceId(), action);
                break;
            default:
                break;
        }
    }

    /**
     * State 2 goes to close, 3 to open. A repeated device id in the same state keeps only the last
     * action in the map.
     */
    private void placeActionShadeInBucket(ActionShade action) {
        switch (action.getDesiredOpenCloseStatus()) {
            case 2:
                mShadeCloseActions.put(action.getDeviceId(), action);
                break;
            case 3:
                mShadeOpenActions.put(action.getDeviceId(), action);
                break;
            default:
                break;
        }
    }

    /**
     * Of all the methods here, only this one empties mBaseActions. After that it empties every
     * family list and every map through the per-family clear methods.
     */
    public void clearAllActions() {
        this.mBaseActions.clear();

        clearPartitions();

        clearLocks();

        clearGarages();

        clearGates();

        clearWaters();

        clearLights();

        clearThermostats();
        clearAudioZones();

        clearAccessControlDoors();

        clearShades();
    }

    /**
     * Clears one family's list and maps. A family not named in the switch is left untouched, and a
     * null argument throws when the switch reads it. mBaseActions is not changed here.
     */
    public void clearDeviceType(DeviceTypeEnumForActions deviceTypeEnumForActions) {
        switch (deviceTypeEnumForActions) {
            case SECURITY:
                clearPartitions();
                break;
            case LOCKS:
                clearLocks();
                break;
            case GARAGE_DOOR:
                clearGarages();
                break;
            case GATE:
                clearGates();
                break;
            case WATER:
                clearWaters();
                break;
            case LIGHTS:
                clearLights();
                break;
            case THERMOSTATS:
                clearThermostats();
                break;
            case ACCESS_CONTROL_DOOR:
                clearAccessControlDoors();
                break;
            case SHADES:
                clearShades();
                break;
            default:
                break;
        }
    }

    /**
     * Clears the list object in place. If that list came from a caller through a setter or from
     * updateActionSet, the caller's list is emptied too.
     */
    public void clearPartitions() {
        this.mActionPartitions.clear();

        mDisarmActions.clear();
        mArmStayActions.clear();
        mArmAwayActions.clear();
    }

    /**
     * The same pattern applies to each clear method below: empty the family list in place, then
     * its maps.
     */
    public void clearLocks() {
        this.mActionLocks.clear();

        mLockActions.clear();
        mUnlockActions.clear();
    }

    public void clearGarages() {
        this.mActionGarages.clear();

        mGarageCloseActions.clear();
        mGarageOpenActions.clear();
    }

    public void clearGates() {
        this.mActionGates.clear();

        mGateCloseActions.clear();
        mGateOpenActions.clear();
    }

    public void clearWaters() {
        this.mActionWaters.clear();

        mWaterCloseActions.clear();
        mWaterOpenActions.clear();
    }

    public void clearLights() {
        this.mActionLights.clear();

        mTurnOffActions.clear();
        mTurnOnActions.clear();
    }

    public void clearThermostats() {
        this.mActionThermostats.clear();

        mThermostatActions.clear();
    }

    /**
     * Clears all three audio maps along with the list.
     */
    public void clearAudioZones() {
        this.mActionAudioZones.clear();

        mAudioZonePlayActions.clear();
        mAudioZoneTurnOffActions.clear();
        mAudioZoneMuteActions.clear();
    }

    /**
     * Clears the lock, unlock and buzz-open maps along with the list.
     */
    public void clearAccessControlDoors() {
        this.mActionAccessControlDoorDoors.clear();

        mAccessControlDoorLockActions.clear();
        mAccessControlDoorUnlockActions.clear();
        mAccessControlDoorBuzzOpenActions.clear();
    }

    public void clearShades() {
        this.mActionShades.clear();

        mShadeOpenActions.clear();
        mShadeCloseActions.clear();
    }

    /**
     * Adds one action to the family list, to mBaseActions and to its map. This is the single-item
     * counterpart of the setters.
     */
    public void addActionPartition(ActionPartition action) {
        this.mActionPartitions.add(action);
        this.mBaseActions.add(action);

        placeActionPartitionInBucket(action);
    }

    /**
     * Routes by the action's device type. mBaseActions gets the action first, so an action whose
     * type is not one of the four handled cases ends up only in mBaseActions.
     */
    public void addSimpleAction(SimpleAction action) {
        this.mBaseActions.add(action);

        switch (action.getDeviceType()) {
            // Each case pairs a family list with its close-side and open-side maps, in the same
            // order the setters use.
            case LOCKS:
                this.mActionLocks.add(action);
                placeActionCommonInBucket(action, mLockActions, mUnlockActions);
                break;
            case GARAGE_DOOR:
                this.mActionGarages.add(action);
                placeActionCommonInBucket(action, mGarageCloseActions, mGarageOpenActions);
                break;
            case GATE:
                this.mActionGates.add(action);
                placeActionCommonInBucket(action, mGateCloseActions, mGateOpenActions);
                break;
            case WATER:
                this.mActionWaters.add(action);
                placeActionCommonInBucket(action, mWaterCloseActions, mWaterOpenActions);
                break;
            default:
                break;
        }
    }

    /**
     * Files through the door helper, so the state 0 buzz-open rule applies here too.
     */
    public void addActionAccessControl(ActionAccessControlDoor action) {
        this.mActionAccessControlDoorDoors.add(action);
        this.mBaseActions.add(action);

        placeActionAccessControlInBucket(action);
    }

    public void addActionLight(ActionLight action) {
        this.mActionLights.add(action);
        this.mBaseActions.add(action);

        placeActionLightInBucket(action);
    }

    /**
     * Always filed in mThermostatActions, replacing any earlier action for the same device id.
     */
    public void addActionThermostat(ActionThermostat action) {
        this.mActionThermostats.add(action);
        this.mBaseActions.add(action);

        placeActionThermostatInBucket(action);
    }

    /**
     * Follows the same three-way audio split as setActionAudioZones.
     */
    public void addActionAudioZone(ActionAudioZone action) {
        this.mActionAudioZones.add(action);
        this.mBaseActions.add(action);

        placeActionAudioZoneInBucket(action);
    }

    public void addActionShade(ActionShade action) {
        this.mActionShades.add(action);
        this.mBaseActions.add(action);

        placeActionShadeInBucket(action);
    }

    /**
     * Lets Android rebuild the set from a Parcel through the Parcel constructor, which applies the
     * same bucket filing as the setters.
     */
    public static final Creator<ActionSet> CREATOR = new Creator<ActionSet>() {
        @Override
        public ActionSet createFromParcel(Parcel in) {
            return new ActionSet(in);
        }

        @Override
        public ActionSet[] newArray(int size) {
            return new ActionSet[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the Parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract the Parcel constructor reads back: id, name, image,
        // type, preset type, four flags and color, then the ten lists.
        dest.writeLong(getActionSetId());
        dest.writeString(getActionSetName());
        dest.writeString(getActionSetImage());
        dest.writeInt(getActionSetType());
        dest.writeInt(getThermostatPresetType());
        dest.writeInt(this.mIsEditable ? 1 : 0);
        dest.writeInt(this.mIsUserCodePromptRequired ? 1 : 0);
        // Writes the color's int rather than the enum, so the reading side has to map it back with
        // fromColorEnum.
        dest.writeInt(getActionSetColorEnum().getColor());
        dest.writeInt(this.mSupportsAndroidAuto ? 1 : 0);
        dest.writeInt(this.mContainsSecureAction ? 1 : 0);

        // Only the ten family lists are written. mBaseActions and the maps are rebuilt on the
        // reading side by the setters, in this list order.
        dest.writeTypedList(getActionPartitions());
        dest.writeTypedList(getActionLocks());
        dest.writeTypedList(getActionGarages());
        dest.writeTypedList(getActionGates());
        dest.writeTypedList(getActionWaters());
        dest.writeTypedList(getActionLights());
        dest.writeTypedList(getActionThermostats());
        dest.writeTypedList(getActionAudioZones());
        dest.writeTypedList(getActionAccessControlDoors());
        dest.writeTypedList(getActionShades());
    }

    /**
     * Creates every collection fresh and empty. Each constructor calls it first so that setters
     * and add methods can append without null checks.
     */
    private void init() {
        mActionPartitions = new ArrayList<>();
        mActionGarages = new ArrayList<>();
        mActionGates = new ArrayList<>();
        mActionLights = new ArrayList<>();
        mActionLocks = new ArrayList<>();
        mActionWaters = new ArrayList<>();
        mActionThermostats = new ArrayList<>();
        mActionAudioZones = new ArrayList<>();
        mActionAccessControlDoorDoors = new ArrayList<>();
        mActionShades = new ArrayList<>();

        mBaseActions = new ArrayList<>();

        mDisarmActions = new HashMap<>();
        mArmStayActions = new HashMap<>();
        mArmAwayActions = new HashMap<>();
        mLockActions = new HashMap<>();
        mUnlockActions = new HashMap<>();
        mGarageCloseActions = new HashMap<>();
        mGarageOpenActions = new HashMap<>();
        mGateCloseActions = new HashMap<>();
        mGateOpenActions = new HashMap<>();
        mWaterCloseActions = new HashMap<>();
        mWaterOpenActions = new HashMap<>();
        mTurnOffActions = new HashMap<>();
        mTurnOnActions = new HashMap<>();
        mThermostatActions = new HashMap<>();
        mAudioZoneMuteActions = new HashMap<>();
        mAudioZonePlayActions = new HashMap<>();
        mAudioZoneTurnOffActions = new HashMap<>();
        mAccessControlDoorLockActions = new HashMap<>();
        mAccessControlDoorUnlockActions = new HashMap<>();
        mAccessControlDoorBuzzOpenActions = new HashMap<>();
        mShadeOpenActions = new HashMap<>();
        mShadeCloseActions = new HashMap<>();
    }

    public int getThermostatPresetType() {
        return mThermostatPresetType;
    }

    public void setThermostatPresetType(int thermostatPresetType) {
        mThermostatPresetType = thermostatPresetType;
    }

    /**
     * Compares every field, including mBaseActions and all the maps. List comparison is
     * order-sensitive, so two sets with the same actions added in different orders are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ActionSet actionSet = (ActionSet) o;
        return mActionSetId == actionSet.mActionSetId && mActionSetType == actionSet.mActionSetType && mThermostatPresetType == actionSet.mThermostatPresetType && mIsEditable == actionSet.mIsEditable && mIsUserCodePromptRequired == actionSet.mIsUserCodePromptRequired && mSupportsAndroidAuto == actionSet.mSupportsAndroidAuto && mContainsSecureAction == actionSet.mContainsSecureAction && Objects.equals(mActionSetName, actionSet.mActionSetName) && Objects.equals(mActionSetImage, actionSet.mActionSetImage) && Objects.equals(mActionSetColorEnum, actionSet.mActionSetColorEnum) && Objects.equals(mBaseActions, actionSet.mBaseActions) && Objects.equals(mActionPartitions, actionSet.mActionPartitions) && Objects.equals(mActionLocks, actionSet.mActionLocks) && Objects.equals(mActionGarages, actionSet.mActionGarages) && Objects.equals(mActionGates, actionSet.mActionGates) && Objects.equals(mActionWaters, actionSet.mActionWaters) && Objects.equals(mActionLights, actionSet.mActionLights) && Objects.equals(mActionThermostats, actionSet.mActionThermostats) && Objects.equals(mActionAudioZones, actionSet.mActionAudioZones) && Objects.equals(mActionAccessControlDoorDoors, actionSet.mActionAccessControlDoorDoors) && Objects.equals(mActionShades, actionSet.mActionShades) && Objects.equals(mDisarmActions, actionSet.mDisarmActions) && Objects.equals(mArmStayActions, actionSet.mArmStayActions) && Objects.equals(mArmAwayActions, actionSet.mArmAwayActions) && Objects.equals(mLockActions, actionSet.mLockActions) && Objects.equals(mUnlockActions, actionSet.mUnlockActions) && Objects.equals(mGarageCloseActions, actionSet.mGarageCloseActions) && Objects.equals(mGarageOpenActions, actionSet.mGarageOpenActions) && Objects.equals(mGateCloseActions, actionSet.mGateCloseActions) && Objects.equals(mGateOpenActions, actionSet.mGateOpenActions) && Objects.equals(mWaterCloseActions, actionSet.mWaterCloseActions) && Objects.equals(mWaterOpenActions, actionSet.mWaterOpenActions) && Objects.equals(mTurnOffActions, actionSet.mTurnOffActions) && Objects.equals(mTurnOnActions, actionSet.mTurnOnActions) && Objects.equals(mThermostatActions, actionSet.mThermostatActions) && Objects.equals(mAudioZoneMuteActions, actionSet.mAudioZoneMuteActions) && Objects.equals(mAudioZoneTurnOffActions, actionSet.mAudioZoneTurnOffActions) && Objects.equals(mAudioZonePlayActions, actionSet.mAudioZonePlayActions) && Objects.equals(mAccessControlDoorLockActions, actionSet.mAccessControlDoorLockActions) && Objects.equals(mAccessControlDoorUnlockActions, actionSet.mAccessControlDoorUnlockActions) && Objects.equals(mAccessControlDoorBuzzOpenActions, actionSet.mAccessControlDoorBuzzOpenActions) && Objects.equals(mShadeOpenActions, actionSet.mShadeOpenActions) && Objects.equals(mShadeCloseActions, actionSet.mShadeCloseActions);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its halves. For example, an id of 5 gives 5,
        // while 4294967297 (high half 1, low half 1) gives 0.
        int result = (int) (mActionSetId ^ (mActionSetId >>> 32));
        result = 31 * result + (mActionSetName != null ? mActionSetName.hashCode() : 0);
        result = 31 * result + (mActionSetImage != null ? mActionSetImage.hashCode() : 0);
        // Relies on the color being non-null, which the field initializer and
        // setActionSetColorEnum keep.
        result = 31 * result + mActionSetColorEnum.hashCode();
        // Each further field is mixed in with the usual multiply-by-31 step. Booleans count as 1
        // or 0, matching the fields that equals compares.
        result = 31 * result + mActionSetType;
        result = 31 * result + mThermostatPresetType;
        result = 31 * result + (mIsEditable ? 1 : 0);
        result = 31 * result + (mIsUserCodePromptRequired ? 1 : 0);
        result = 31 * result + (mSupportsAndroidAuto ? 1 : 0);
        result = 31 * result + (mContainsSecureAction ? 1 : 0);
        // Lists and maps hash by their contents, so adding or clearing actions changes the hash. A
        // set stored in a hash-based collection should not be changed while it is there.
        result = 31 * result + (mBaseActions != null ? mBaseActions.hashCode() : 0);
        result = 31 * result + (mActionPartitions != null ? mActionPartitions.hashCode() : 0);
        result = 31 * result + (mActionLocks != null ? mActionLocks.hashCode() : 0);
        result = 31 * result + (mActionGarages != null ? mActionGarages.hashCode() : 0);
        result = 31 * result + (mActionGates != null ? mActionGates.hashCode() : 0);
        result = 31 * result + (mActionWaters != null ? mActionWaters.hashCode() : 0);
        result = 31 * result + (mActionLights != null ? mActionLights.hashCode() : 0);
        result = 31 * result + (mActionThermostats != null ? mActionThermostats.hashCode() : 0);
        result = 31 * result + (mActionAudioZones != null ? mActionAudioZones.hashCode() : 0);
        result = 31 * result + (mActionAccessControlDoorDoors != null ? mActionAccessControlDoorDoors.hashCode() : 0);
        result = 31 * result + (mActionShades != null ? mActionShades.hashCode() : 0);
        result = 31 * result + (mDisarmActions != null ? mDisarmActions.hashCode() : 0);
        result = 31 * result + (mArmStayActions != null ? mArmStayActions.hashCode() : 0);
        result = 31 * result + (mArmAwayActions != null ? mArmAwayActions.hashCode() : 0);
        result = 31 * result + (mLockActions != null ? mLockActions.hashCode() : 0);
        result = 31 * result + (mUnlockActions != null ? mUnlockActions.hashCode() : 0);
        result = 31 * result + (mGarageCloseActions != null ? mGarageCloseActions.hashCode() : 0);
        result = 31 * result + (mGarageOpenActions != null ? mGarageOpenActions.hashCode() : 0);
        result = 31 * result + (mGateCloseActions != null ? mGateCloseActions.hashCode() : 0);
        result = 31 * result + (mGateOpenActions != null ? mGateOpenActions.hashCode() : 0);
        result = 31 * result + (mWaterCloseActions != null ? mWaterCloseActions.hashCode() : 0);
        result = 31 * result + (mWaterOpenActions != null ? mWaterOpenActions.hashCode() : 0);
        result = 31 * result + (mTurnOffActions != null ? mTurnOffActions.hashCode() : 0);
        result = 31 * result + (mTurnOnActions != null ? mTurnOnActions.hashCode() : 0);
        result = 31 * result + (mThermostatActions != null ? mThermostatActions.hashCode() : 0);
        result = 31 * result + (mAudioZoneMuteActions != null ? mAudioZoneMuteActions.hashCode() : 0);
        result = 31 * result + (mAudioZoneTurnOffActions != null ? mAudioZoneTurnOffActions.hashCode() : 0);
        result = 31 * result + (mAudioZonePlayActions != null ? mAudioZonePlayActions.hashCode() : 0);
        result = 31 * result + (mAccessControlDoorLockActions != null ? mAccessControlDoorLockActions.hashCode() : 0);
        result = 31 * result + (mAccessControlDoorUnlockActions != null ? mAccessControlDoorUnlockActions.hashCode() : 0);
        result = 31 * result + (mAccessControlDoorBuzzOpenActions != null ? mAccessControlDoorBuzzOpenActions.hashCode() : 0);
        result = 31 * result + (mShadeOpenActions != null ? mShadeOpenActions.hashCode() : 0);
        result = 31 * result + (mShadeCloseActions != null ? mShadeCloseActions.hashCode() : 0);
        return result;
    }
}
