/*
 * Holds the actions sent for one executed action set, split by device category: partitions, locks,
 * water, gates, garage doors, lights, thermostats, audio zones, access control doors and shades.
 * Each category has its own list with a plain getter and setter that store and return the list
 * reference itself, so callers share that list. A list stays null until its setter is called.
 * Command status comes from BaseCommandResponse.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.ActionShade;
import com.lorvirio.alarmmobile.model.audio.webservice.response.ActionAudioZone;
import com.lorvirio.alarmmobile.model.shared.businessobject.SimpleAction;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse;

import java.util.ArrayList;

public class ExecuteActionSetResponse extends BaseCommandResponse {
    private ArrayList<ActionPartition> mPartitionActionsSent;
    /**
     * Locks, water, gates and garage doors share the SimpleAction type, so only the field a list
     * is stored in tells these categories apart, and a list passed to the wrong setter goes
     * undetected.
     */
    private ArrayList<SimpleAction> mLockActionsSent;
    private ArrayList<SimpleAction> mWaterActionsSent;
    private ArrayList<SimpleAction> mGateActionsSent;
    private ArrayList<SimpleAction> mGarageActionsSent;
    private ArrayList<ActionLight> mLightActionsSent;
    private ArrayList<ActionThermostat> mThermostatActionsSent;
    private ArrayList<ActionAudioZone> mAudioZoneActionsSent;
    private ArrayList<ActionAccessControlDoor> mAccessControlDoorsSent;
    private ArrayList<ActionShade> mActionShadesSent;

    public ArrayList<ActionPartition> getPartitionActionsSent() {
        return mPartitionActionsSent;
    }

    public ArrayList<SimpleAction> getLockActionsSent() {
        return mLockActionsSent;
    }

    public ArrayList<SimpleAction> getGarageActionsSent() {
        return mGarageActionsSent;
    }

    public ArrayList<SimpleAction> getGateActionsSent() {
        return mGateActionsSent;
    }

    public ArrayList<SimpleAction> getWaterActionsSent() {
        return mWaterActionsSent;
    }

    public ArrayList<ActionLight> getLightActionsSent() {
        return mLightActionsSent;
    }

    public ArrayList<ActionThermostat> getThermostatActionsSent() {
        return mThermostatActionsSent;
    }

    public ArrayList<ActionAudioZone> getAudioZoneActionsSent() {
        return mAudioZoneActionsSent;
    }

    /**
     * This getter and setAccessControlDoorsSent are the pair for mAccessControlDoorsSent, even
     * though their names differ.
     */
    public ArrayList<ActionAccessControlDoor> getAccessControlDoorActionsSent() {
        return mAccessControlDoorsSent;
    }

    /**
     * Pairs with setShadeActionsSent on the mActionShadesSent field.
     */
    public ArrayList<ActionShade> getShadeActionsSent() {
        return mActionShadesSent;
    }

    public void setPartitionActionsSent(ArrayList<ActionPartition> partitionActionsSent) {
        mPartitionActionsSent = partitionActionsSent;
    }

    public void setLockActionsSent(ArrayList<SimpleAction> lockActionsSent) {
        mLockActionsSent = lockActionsSent;
    }

    public void setGarageActionsSent(ArrayList<SimpleAction> garageActionsSent) {
        mGarageActionsSent = garageActionsSent;
    }

    public void setGateActionsSent(ArrayList<SimpleAction> gateActionsSent) {
        mGateActionsSent = gateActionsSent;
    }

    public void setWaterActionsSent(ArrayList<SimpleAction> waterActionsSent) {
        mWaterActionsSent = waterActionsSent;
    }

    public void setLightActionsSent(ArrayList<ActionLight> lightActionsSent) {
        mLightActionsSent = lightActionsSent;
    }

    public void setThermostatActionsSent(ArrayList<ActionThermostat> thermostatActionsSent) {
        mThermostatActionsSent = thermostatActionsSent;
    }

    public void setAudioZoneActionsSent(ArrayList<ActionAudioZone> audioZoneActionsSent) {
        mAudioZoneActionsSent = audioZoneActionsSent;
    }

    public void setAccessControlDoorsSent(ArrayList<ActionAccessControlDoor> accessControlDoorsSent) {
        mAccessControlDoorsSent = accessControlDoorsSent;
    }

    public void setShadeActionsSent(ArrayList<ActionShade> actionShadesSent) {
        mActionShadesSent = actionShadesSent;
    }
}
