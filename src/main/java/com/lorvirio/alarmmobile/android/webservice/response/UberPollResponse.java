/*
 * Holds the outcome of one poll as a plain mutable bean: a pending-commands flag, a customer
 * number, one timed-out command string, a review-prompt flag, and lists of device items grouped in
 * completed and timed-out pairs for each command kind, with arming adding a wrong-PIN list. No
 * method computes, checks or cross-links anything. Each getter returns the field as stored, and
 * each setter overwrites it with the caller's reference. Every field starts at its Java default,
 * so a list reads as null until its setter runs and callers must guard for that. The order of
 * setter calls never matters, because no field depends on another.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.android.feature.accesscontrol.IntercomReaderItem;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem;
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.CancelableAlarm;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem;
import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem;
import com.lorvirio.alarmmobile.android.feature.gates.businessobject.GateItem;
import com.lorvirio.alarmmobile.android.feature.irrigation.businessobject.IrrigationControllerItem;
import com.lorvirio.alarmmobile.android.feature.locks.businessobject.LockItem;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem;
import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.ShadeItem;
import com.lorvirio.alarmmobile.android.feature.switches.model.SwitchItem;
import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.response.SystemReminderItem;
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.businessobject.RemoteTemperatureSensorItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem;
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.WaterMeterValveItem;
import com.lorvirio.alarmmobile.android.feature.wifi.model.RouterItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioControllerItem;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

import java.util.ArrayList;

public class UberPollResponse extends BaseResponse {
    /**
     * Read through hasPendingCommands() rather than a get-prefixed accessor; it stays false until
     * setHasPendingCommands is called, so an unset response reports no pending commands.
     */
    private boolean                                         mHasPendingCommands;
    /**
     * Defaults to 0 when never set, and nothing in this class tells that apart from a real value
     * of 0.
     */
    private int                                             mCustomerId;
    /**
     * A single string kept apart from the per-device timed-out lists; nothing here derives it from
     * those lists or keeps it in step with them, and it is null until set.
     */
    private String                                          mTimedOutCommandString;

    //region Device command responses
    private ArrayList<LockItem>                             mCompletedLockCommands;
    /**
     * Lock results come as two lists of the same item type; nothing here stops one lock from
     * appearing in both lists, or twice in one list.
     */
    private ArrayList<LockItem>                             mTimedOutLockCommands;
    /**
     * Irrigation keeps seven completed/timed-out pairs of IrrigationControllerItem lists, except
     * that this first completed list pairs with a timed-out list of a different element type.
     */
    private ArrayList<IrrigationControllerItem>             mCompletedInitializeAllIrrigationControllersCommands;
    /**
     * Holds TimedOutExistenceCheckPollingResponse entries, not IrrigationControllerItem, so code
     * handling the completed initialize list above can't treat these entries the same way without
     * a type change.
     */
    private ArrayList<TimedOutExistenceCheckPollingResponse> mTimedOutIrrigationExistenceCheckPollingResponses;
    /**
     * From this pair through the controller-update pair, each irrigation command kind uses the
     * same element type for completed and timed-out entries.
     */
    private ArrayList<IrrigationControllerItem>             mCompletedTurnOnOffIrrigationControllerCommands;
    private ArrayList<IrrigationControllerItem>             mTimedOutTurnOnOffIrrigationControllerCommands;
    private ArrayList<IrrigationControllerItem>             mCompletedSetIrrigationRainDelayCommands;
    private ArrayList<IrrigationControllerItem>             mTimedOutSetIrrigationRainDelayCommands;
    private ArrayList<IrrigationControllerItem>             mCompletedStopIrrigationWateringCommands;
    private ArrayList<IrrigationControllerItem>             mTimedOutStopIrrigationWateringCommands;
    private ArrayList<IrrigationControllerItem>             mCompletedTurnOnIrrigationZonesCommands;
    private ArrayList<IrrigationControllerItem>             mTimedOutTurnOnIrrigationZonesCommands;
    private ArrayList<IrrigationControllerItem>             mCompletedStartIrrigationScheduleCommands;
    private ArrayList<IrrigationControllerItem>             mTimedOutStartIrrigationScheduleCommands;
    /**
     * The update pair is separate from the command pairs above it, so a controller item may show
     * up here and in a command list in the same response.
     */
    private ArrayList<IrrigationControllerItem>             mCompletedIrrigationControllerUpdateCommands;
    private ArrayList<IrrigationControllerItem>             mTimedOutIrrigationControllerUpdateCommands;
    /**
     * Thermostat results split into three pairs of ThermostatItem lists: general commands,
     * ambient-temperature updates and latest-status updates. Adding a fourth kind means a new
     * field pair plus four accessors, since nothing here is generic.
     */
    private ArrayList<ThermostatItem>                       mCompletedThermostatCommands;
    private ArrayList<ThermostatItem>                       mTimedOutThermostatCommands;
    private ArrayList<ThermostatItem>                       mCompletedThermostatAmbientTempUpdateCommands;
    private ArrayList<ThermostatItem>                       mTimedOutThermostatAmbientTempUpdateCommands;
    /**
     * For this pair the setters are declared ahead of the getters, unlike the two thermostat pairs
     * above; behaviour is the same.
     */
    private ArrayList<ThermostatItem>                       mCompletedThermostatLatestStatusUpdateCommands;
    private ArrayList<ThermostatItem>                       mTimedOutThermostatLatestStatusUpdateCommands;
    /**
     * Arming is the only group with three outcome lists, completed, wrong PIN and timed out, all
     * of ArmingStateItem.
     */
    private ArrayList<ArmingStateItem>                      mCompletedArmingCommands;
    /**
     * Falls outside the completed/timed-out pattern, so a consumer that reads only those two
     * arming lists would miss attempts reported here.
     */
    private ArrayList<ArmingStateItem>                      mWrongPinArmingCommands;
    private ArrayList<ArmingStateItem>                      mTimedOutArmingCommands;
    /**
     * Clearing alarms for a partition reuses ArmingStateItem but keeps its own pair, so its
     * entries are never mixed with the arming lists.
     */
    private ArrayList<ArmingStateItem>                      mCompletedClearAlarmsForPartitionCommands;
    private ArrayList<ArmingStateItem>                      mTimedOutClearAlarmsForPartitionCommands;
    /**
     * Garage door results keep the usual pair of same-typed lists; either may be null, empty or
     * filled independently of the other.
     */
    private ArrayList<GarageDoorItem>                       mCompletedGarageCommands;
    private ArrayList<GarageDoorItem>                       mTimedOutGarageCommands;
    /**
     * WaterMeterValveItem backs both this pair and the water-usage-update pair; they are separate
     * fields, so one valve item may sit in either, both or neither.
     */
    private ArrayList<WaterMeterValveItem>                  mCompletedWaterCommands;
    private ArrayList<WaterMeterValveItem>                  mTimedOutWaterCommands;
    /**
     * Locate-car results use CarItem on both sides of the pair.
     */
    private ArrayList<CarItem>                              mCompletedLocateCarCommands;
    private ArrayList<CarItem>                              mTimedOutLocateCarCommands;
    /**
     * ReaderItem backs three distinct pairs: plain reader commands, buzz-open commands and the
     * ButterflyMX buzz-open commands. The item itself doesn't decide its list; whoever calls the
     * setters does.
     */
    private ArrayList<ReaderItem>                           mCompletedReaderCommands;
    private ArrayList<ReaderItem>                           mTimedOutReaderCommands;
    /**
     * Buzz-open reader results are kept apart from the plain reader pair above, though both hold
     * ReaderItem.
     */
    private ArrayList<ReaderItem>                           mCompletedBuzzOpenReaderCommands;
    private ArrayList<ReaderItem>                           mTimedOutBuzzOpenReaderCommands;
    /**
     * Like irrigation's existence check, audio initialize pairs a completed list of controller
     * items with a timed-out list of TimedOutExistenceCheckPollingResponse.
     */
    private ArrayList<AudioControllerItem>                  mCompletedInitializeAudioControllerCommands;
    private ArrayList<TimedOutExistenceCheckPollingResponse> mTimedOutInitializeAudioControllerCommands;
    /**
     * Every remaining audio pair uses AudioControllerItem on both sides: refresh, short polling,
     * play/pause, volume, mute/unmute, source change and favorite activation.
     */
    private ArrayList<AudioControllerItem>                  mCompletedRefreshAudioControllerCommands;
    private ArrayList<AudioControllerItem>                  mTimedOutRefreshAudioControllerCommands;
    /**
     * Short-polling results have their own pair, distinct from the refresh pair just above.
     */
    private ArrayList<AudioControllerItem>                  mCompletedShortPollingAudioControllerCommands;
    private ArrayList<AudioControllerItem>                  mTimedOutShortPollingAudioControllerCommands;
    private ArrayList<AudioControllerItem>                  mCompletedPlayPauseAudioSourceCommands;
    private ArrayList<AudioControllerItem>                  mTimedOutPlayPauseAudioSourceCommands;
    private ArrayList<AudioControllerItem>                  mCompletedVolumeZoneCommands;
    private ArrayList<AudioControllerItem>                  mTimedOutVolumeZoneCommands;
    private ArrayList<AudioControllerItem>                  mCompletedMuteUnmuteZoneCommands;
    private ArrayList<AudioControllerItem>                  mTimedOutMuteUnmuteZoneCommands;
    private ArrayList<AudioControllerItem>                  mCompletedChangeAudioSourceCommands;
    private ArrayList<AudioControllerItem>                  mTimedOutChangeAudioSourceCommands;
    /**
     * Favorite activation closes the audio group; a new audio command kind would need its own
     * field pair here and accessors below.
     */
    private ArrayList<AudioControllerItem>                  mCompletedActivateFavoriteCommands;
    private ArrayList<AudioControllerItem>                  mTimedOutActivateFavoriteCommands;
    /**
     * Reached through accessors named CancelVerifyAlarm rather than CancelableVerifyAlarm, so
     * searching by the field name won't find its getter and setter.
     */
    private ArrayList<CancelableAlarm>                      mCompletedCancelableVerifyAlarmCommands;
    private ArrayList<CancelableAlarm>                      mTimedOutCancelableVerifyAlarmCommands;
    /**
     * Remote temperature sensor results keep a same-typed pair; the accessors repeat the word Item
     * from the field names.
     */
    private ArrayList<RemoteTemperatureSensorItem>          mCompletedRemoteTemperatureSensorItemCommands;
    private ArrayList<RemoteTemperatureSensorItem>          mTimedOutRemoteTemperatureSensorItemCommands;
    /**
     * Gate results use GateItem on both sides; their setters are declared before their getters.
     */
    private ArrayList<GateItem>                             mCompletedGateCommands;
    private ArrayList<GateItem>                             mTimedOutGateCommands;
    /**
     * System reminder results keep a pair of SystemReminderItem lists.
     */
    private ArrayList<SystemReminderItem>                   mCompletedSystemReminderCommands;
    private ArrayList<SystemReminderItem>                   mTimedOutSystemReminderCommands;
    /**
     * Shade results keep a pair of ShadeItem lists.
     */
    private ArrayList<ShadeItem>                            mCompletedShadeCommands;
    private ArrayList<ShadeItem>                            mTimedOutShadeCommands;
    /**
     * Water-usage updates reuse WaterMeterValveItem but stay apart from the water command pair
     * declared earlier.
     */
    private ArrayList<WaterMeterValveItem>                  mCompletedWaterUsageUpdateCommands;
    private ArrayList<WaterMeterValveItem>                  mTimedOutWaterUsageUpdateCommands;
    /**
     * A plain boolean placed among the device lists; it defaults to false, so the prompt flag
     * stays off unless its setter turns it on.
     */
    private boolean                                         mShouldShowReviewPrompt;
    /**
     * A third ReaderItem pair, held apart from the generic buzz-open reader pair.
     */
    private ArrayList<ReaderItem>                           mCompletedButterflyMXBuzzOpenReaderCommands;
    private ArrayList<ReaderItem>                           mTimedOutButterflyMXBuzzOpenReaderCommands;
    /**
     * Intercom buzz-open results use IntercomReaderItem, a separate type from the ReaderItem
     * buzz-open pairs.
     */
    private ArrayList<IntercomReaderItem>                   mCompletedBuzzOpenIntercomDeviceCommands;
    private ArrayList<IntercomReaderItem>                   mTimedOutBuzzOpenIntercomDeviceCommands;
    /**
     * Declared near the end of the fields, but its accessors come first in the accessor region.
     */
    private ArrayList<SensorStatusItem>                     mCompletedBypassSensorCommands;
    private ArrayList<SensorStatusItem>                     mTimedOutBypassSensorCommands;
    /**
     * Switch results keep a pair of SwitchItem lists.
     */
    private ArrayList<SwitchItem>                           mCompletedSwitchesCommands;
    private ArrayList<SwitchItem>                           mTimedOutSwitchesCommands;
    /**
     * The accessors for this pair say IqRouter, without the s of the field names.
     */
    private ArrayList<RouterItem>                           mCompletedIqRoutersCommands;
    private ArrayList<RouterItem>                           mTimedOutIqRoutersCommands;
    //endregion Device command responses

    //region Getters and setters
    public ArrayList<SensorStatusItem> getCompletedBypassSensorCommands() {
        // Returns the stored list itself, not a copy, so a caller that adds or removes entries
        // changes what later callers of this getter see. Null until the setter runs.
        return mCompletedBypassSensorCommands;
    }

    public void setCompletedBypassSensorCommands(ArrayList<SensorStatusItem> pCompletedBypassSensorCommands) {
        // Keeps the caller's reference, so later changes the caller makes to that list show
        // through this response. Passing null puts the field back in its unset state.
        mCompletedBypassSensorCommands = pCompletedBypassSensorCommands;
    }

    public ArrayList<SensorStatusItem> getTimedOutBypassSensorCommands() {
        // Like every list getter here, this may return null; callers must check before iterating.
        return mTimedOutBypassSensorCommands;
    }

    public void setTimedOutBypassSensorCommands(ArrayList<SensorStatusItem> pTimedOutBypassSensorCommands) {
        mTimedOutBypassSensorCommands = pTimedOutBypassSensorCommands;
    }

    public boolean hasPendingCommands() {
        // Returns false both when the flag was set false and when it was never set.
        return mHasPendingCommands;
    }

    public void setHasPendingCommands(boolean pHasPendingCommands) {
        // Overwrites the flag with no link to any list, so it can say true even when every list is
        // empty or null.
        mHasPendingCommands = pHasPendingCommands;
    }

    public int getCustomerId() {
        // Returns 0 for a response whose customer number was never set.
        return mCustomerId;
    }

    public void setCustomerId(int pCustomerId) {
        mCustomerId = pCustomerId;
    }

    public String getTimedOutCommandString() {
        // May return null; no method here builds this string from the timed-out lists.
        return mTimedOutCommandString;
    }

    public void setTimedOutCommandString(String pTimedOutCommandString) {
        // Replaces the string outright; it is never appended to.
        mTimedOutCommandString = pTimedOutCommandString;
    }

    /* Locks. */

    public ArrayList<LockItem> getCompletedLockCommands() {
        return mCompletedLockCommands;
    }

    public void setCompletedLockCommands(ArrayList<LockItem> pLockItems) {
        // Stores the reference as given; a null or empty list is accepted without complaint.
        mCompletedLockCommands = pLockItems;
    }

    public ArrayList<LockItem> getTimedOutLockCommands() {
        return mTimedOutLockCommands;
    }

    public void setTimedOutLockCommands(ArrayList<LockItem> pTimedOutLockItems) {
        // Independent of the completed lock list; setting one leaves the other unchanged.
        mTimedOutLockCommands = pTimedOutLockItems;
    }

    /* Irrigation. */

    public ArrayList<IrrigationControllerItem> getCompletedInitializeAllIrrigationControllersCommands() {
        return mCompletedInitializeAllIrrigationControllersCommands;
    }

    public void setCompletedInitializeAllIrrigationControllersCommands(ArrayList<IrrigationControllerItem> pIrrigationControllerItems) {
        // The argument replaces the whole completed initialize list; nothing is merged with
        // earlier entries.
        mCompletedInitializeAllIrrigationControllersCommands = pIrrigationControllerItems;
    }

    public ArrayList<TimedOutExistenceCheckPollingResponse> getTimedOutIrrigationExistenceCheckPollingResponses() {
        // Element type differs from the completed initialize getter above, so callers must handle
        // the two lists separately.
        return mTimedOutIrrigationExistenceCheckPollingResponses;
    }

    public void setTimedOutIrrigationExistenceCheckPollingResponses(ArrayList<TimedOutExistenceCheckPollingResponse> pTimedOutIrrigationExistenceCheckPollingResponses) {
        // Accepts only TimedOutExistenceCheckPollingResponse lists; the compiler rejects an
        // IrrigationControllerItem list here.
        mTimedOutIrrigationExistenceCheckPollingResponses = pTimedOutIrrigationExistenceCheckPollingResponses;
    }

    public ArrayList<IrrigationControllerItem> getCompletedTurnOnOffIrrigationControllerCommands() {
        return mCompletedTurnOnOffIrrigationControllerCommands;
    }

    public void setCompletedTurnOnOffIrrigationControllerCommands(ArrayList<IrrigationControllerItem> pIrrigationControllerItems) {
        // Same behaviour as every irrigation setter: one assignment, no copy, no check.
        mCompletedTurnOnOffIrrigationControllerCommands = pIrrigationControllerItems;
    }

    public ArrayList<IrrigationControllerItem> getTimedOutTurnOnOffIrrigationControllerCommands() {
        return mTimedOutTurnOnOffIrrigationControllerCommands;
    }

    public void setTimedOutTurnOnOffIrrigationControllerCommands(ArrayList<IrrigationControllerItem> pIrrigationControllerItems) {
        mTimedOutTurnOnOffIrrigationControllerCommands = pIrrigationControllerItems;
    }

    public ArrayList<IrrigationControllerItem> getCompletedSetIrrigationRainDelayCommands() {
        return mCompletedSetIrrigationRainDelayCommands;
    }

    public void setCompletedSetIrrigationRainDelayCommands(ArrayList<IrrigationControllerItem> pIrrigationControllerItems) {
        mCompletedSetIrrigationRainDelayCommands = pIrrigationControllerItems;
    }

    public ArrayList<IrrigationControllerItem> getTimedOutSetIrrigationRainDelayCommands() {
        return mTimedOutSetIrrigationRainDelayCommands;
    }

    public void setTimedOutSetIrrigationRainDelayCommands(ArrayList<IrrigationControllerItem> pIrrigationControllerItems) {
        mTimedOutSetIrrigationRainDelayCommands = pIrrigationControllerItems;
    }

    public ArrayList<IrrigationControllerItem> getCompletedStopIrrigationWateringCommands() {
        return mCompletedStopIrrigationWateringCommands;
    }

    public void setCompletedStopIrrigationWateringCommands(ArrayList<IrrigationControllerItem> pIrrigationControllerItems) {
        mCompletedStopIrrigationWateringCommands = pIrrigationControllerItems;
    }

    public ArrayList<IrrigationControllerItem> getTimedOutStopIrrigationWateringCommands() {
        return mTimedOutStopIrrigationWateringCommands;
    }

    public void setTimedOutStopIrrigationWateringCommands(ArrayList<IrrigationControllerItem> pIrrigationControllerItems) {
        mTimedOutStopIrrigationWateringCommands = pIrrigationControllerItems;
    }

    public ArrayList<IrrigationControllerItem> getCompletedTurnOnIrrigationZonesCommands() {
        return mCompletedTurnOnIrrigationZonesCommands;
    }

    public void setCompletedTurnOnIrrigationZonesCommands(ArrayList<IrrigationControllerItem> pIrrigationControllerItems) {
        mCompletedTurnOnIrrigationZonesCommands = pIrrigationControllerItems;
    }

    public ArrayList<IrrigationControllerItem> getTimedOutTurnOnIrrigationZonesCommands() {
        return mTimedOutTurnOnIrrigationZonesCommands;
    }

    public void setTimedOutTurnOnIrrigationZonesCommands(ArrayList<IrrigationControllerItem> pIrrigationControllerItems) {
        mTimedOutTurnOnIrrigationZonesCommands = pIrrigationControllerItems;
    }

    public ArrayList<IrrigationControllerItem> getCompletedStartIrrigationScheduleCommands() {
        return mCompletedStartIrrigationScheduleCommands;
    }

    public void setCompletedStartIrrigationScheduleCommands(ArrayList<IrrigationControllerItem> pIrrigationControllerItems) {
        mCompletedStartIrrigationScheduleCommands = pIrrigationControllerItems;
    }

    public ArrayList<IrrigationControllerItem> getTimedOutStartIrrigationScheduleCommands() {
        return mTimedOutStartIrrigationScheduleCommands;
    }

    public void setTimedOutStartIrrigationScheduleCommands(ArrayList<IrrigationControllerItem> pIrrigationControllerItems) {
        mTimedOutStartIrrigationScheduleCommands = pIrrigationControllerItems;
    }

    public ArrayList<IrrigationControllerItem> getCompletedIrrigationControllerUpdateCommands() {
        return mCompletedIrrigationControllerUpdateCommands;
    }

    public void setCompletedIrrigationControllerUpdateCommands(ArrayList<IrrigationControllerItem> pIrrigationControllerItems) {
        // The update pair is set independently of the command pairs, so one response may carry
        // results for both.
        mCompletedIrrigationControllerUpdateCommands = pIrrigationControllerItems;
    }

    public ArrayList<IrrigationControllerItem> getTimedOutIrrigationControllerUpdateCommands() {
        return mTimedOutIrrigationControllerUpdateCommands;
    }

    public void setTimedOutIrrigationControllerUpdateCommands(ArrayList<IrrigationControllerItem> pIrrigationControllerItems) {
        mTimedOutIrrigationControllerUpdateCommands = pIrrigationControllerItems;
    }

    /* Thermostat. */

    public ArrayList<ThermostatItem> getCompletedThermostatCommands() {
        return mCompletedThermostatCommands;
    }

    public void setCompletedThermostatCommands(ArrayList<ThermostatItem> pCompletedThermostatCommands) {
        // Each thermostat setter touches only its own field; the three pairs never affect one
        // another.
        mCompletedThermostatCommands = pCompletedThermostatCommands;
    }

    public ArrayList<ThermostatItem> getTimedOutThermostatCommands() {
        return mTimedOutThermostatCommands;
    }

    public void setTimedOutThermostatCommands(ArrayList<ThermostatItem> pTimedOutThermostatCommands) {
        mTimedOutThermostatCommands = pTimedOutThermostatCommands;
    }

    public ArrayList<ThermostatItem> getCompletedThermostatAmbientTempUpdateCommands() {
        return mCompletedThermostatAmbientTempUpdateCommands;
    }

    public void setCompletedThermostatAmbientTempUpdateCommands(ArrayList<ThermostatItem> pCompletedThermostatAmbientTempUpdateCommands) {
        mCompletedThermostatAmbientTempUpdateCommands = pCompletedThermostatAmbientTempUpdateCommands;
    }

    public ArrayList<ThermostatItem> getTimedOutThermostatAmbientTempUpdateCommands() {
        return mTimedOutThermostatAmbientTempUpdateCommands;
    }

    public void setTimedOutThermostatAmbientTempUpdateCommands(ArrayList<ThermostatItem> pTimedOutThermostatAmbientTempUpdateCommands) {
        mTimedOutThermostatAmbientTempUpdateCommands = pTimedOutThermostatAmbientTempUpdateCommands;
    }

    /**
     * Setter declared ahead of its getter for this pair; the order has no effect.
     */
    public void setCompletedThermostatLatestStatusUpdateCommands(ArrayList<ThermostatItem> pCompletedThermostatLatestStatusUpdateCommands) {
        mCompletedThermostatLatestStatusUpdateCommands = pCompletedThermostatLatestStatusUpdateCommands;
    }

    /**
     * May return null until the latest-status setter is called.
     */
    public ArrayList<ThermostatItem> getCompletedThermostatLatestStatusUpdateCommands() {
        return mCompletedThermostatLatestStatusUpdateCommands;
    }

    public void setTimedOutThermostatLatestStatusUpdateCommands(ArrayList<ThermostatItem> pTimedOutThermostatLatestStatusUpdateCommands) {
        mTimedOutThermostatLatestStatusUpdateCommands = pTimedOutThermostatLatestStatusUpdateCommands;
    }

    public ArrayList<ThermostatItem> getTimedOutThermostatLatestStatusUpdateCommands() {
        return mTimedOutThermostatLatestStatusUpdateCommands;
    }

    /* Security. */

    public ArrayList<ArmingStateItem> getCompletedArmingCommands() {
        return mCompletedArmingCommands;
    }

    public void setCompletedArmingCommands(ArrayList<ArmingStateItem> pCompletedtArmingCommands) {
        mCompletedArmingCommands = pCompletedtArmingCommands;
    }

    public ArrayList<ArmingStateItem> getWrongPinArmingCommands() {
        // Returns wrong-PIN arming results, which the completed and timed-out getters never
        // include.
        return mWrongPinArmingCommands;
    }

    public void setWrongPinArmingCommands(ArrayList<ArmingStateItem> pWrongPinArmingCommands) {
        // Storing wrong-PIN results doesn't remove any entry from the completed or timed-out
        // arming lists.
        mWrongPinArmingCommands = pWrongPinArmingCommands;
    }

    public ArrayList<ArmingStateItem> getTimedOutArmingCommands() {
        return mTimedOutArmingCommands;
    }

    public void setTimedOutArmingCommands(ArrayList<ArmingStateItem> pTimedOutArmingCommands) {
        mTimedOutArmingCommands = pTimedOutArmingCommands;
    }


    public ArrayList<ArmingStateItem> getCompletedClearAlarmsForPartitionCommands() {
        return mCompletedClearAlarmsForPartitionCommands;
    }

    public void setCompletedClearAlarmsForPartitionCommands(ArrayList<ArmingStateItem> pCompletedClearAlarmsForPartitionCommands) {
        // Partition alarm-clear results stay separate from the arming lists even though they share
        // an item type.
        mCompletedClearAlarmsForPartitionCommands = pCompletedClearAlarmsForPartitionCommands;
    }

    public ArrayList<ArmingStateItem> getTimedOutClearAlarmsForPartitionCommands() {
        return mTimedOutClearAlarmsForPartitionCommands;
    }

    public void setTimedOutClearAlarmsForPartitionCommands(ArrayList<ArmingStateItem> pTimedOutClearAlarmsForPartitionCommands) {
        mTimedOutClearAlarmsForPartitionCommands = pTimedOutClearAlarmsForPartitionCommands;
    }

    /* Garage Doors. */

    public ArrayList<GarageDoorItem> getCompletedGarageCommands() {
        return mCompletedGarageCommands;
    }

    public void setCompletedGarageCommands(ArrayList<GarageDoorItem> pGarageDoorItems) {
        // Replaces the completed garage list; the timed-out list is left as it was.
        mCompletedGarageCommands = pGarageDoorItems;
    }

    public ArrayList<GarageDoorItem> getTimedOutGarageCommands() {
        return mTimedOutGarageCommands;
    }

    public void setTimedOutGarageCommands(ArrayList<GarageDoorItem> pTimedOutGarageDoorItems) {
        mTimedOutGarageCommands = pTimedOutGarageDoorItems;
    }

    /* Gates */

    public void setTimedOutGateCommands(ArrayList<GateItem> pGateItems) {
        // Gate setters are declared before the getters; order has no effect.
        mTimedOutGateCommands = pGateItems;
    }

    public void setCompletedGateCommands(ArrayList<GateItem> pGateItems) {
        mCompletedGateCommands = pGateItems;
    }

    public ArrayList<GateItem> getCompletedGateCommands() {
        // Returns the gate list as stored, or null if it was never set.
        return mCompletedGateCommands;
    }

    public ArrayList<GateItem> getTimedOutGateCommands() {
        return mTimedOutGateCommands;
    }

    /* Water. */

    public ArrayList<WaterMeterValveItem> getCompletedWaterCommands() {
        return mCompletedWaterCommands;
    }

    public void setCompletedWaterCommands(ArrayList<WaterMeterValveItem> pWaterMeterValveItems) {
        // Only the water command pair is set here; the water-usage fields stay untouched.
        mCompletedWaterCommands = pWaterMeterValveItems;
    }

    public ArrayList<WaterMeterValveItem> getTimedOutWaterCommands() {
        return mTimedOutWaterCommands;
    }

    public void setTimedOutWaterCommands(ArrayList<WaterMeterValveItem> pTimedOutWaterMeterValveItems) {
        mTimedOutWaterCommands = pTimedOutWaterMeterValveItems;
    }

    /* Car */

    public ArrayList<CarItem> getCompletedLocateCarCommands() {
        return mCompletedLocateCarCommands;
    }

    public void setCompletedLocateCarCommands(ArrayList<CarItem> pCarItems) {
        // Stores car results without copying; later changes to the argument show through the
        // getter.
        mCompletedLocateCarCommands = pCarItems;
    }

    public ArrayList<CarItem> getTimedOutLocateCarCommands() {
        return mTimedOutLocateCarCommands;
    }

    public void setTimedOutLocateCarCommands(ArrayList<CarItem> pCarItems) {
        mTimedOutLocateCarCommands = pCarItems;
    }

    /* Reader */

    public ArrayList<ReaderItem> getCompletedReaderCommands() {
        return mCompletedReaderCommands;
    }

    public void setCompletedReaderCommands(ArrayList<ReaderItem> pCompletedReaderCommands) {
        // The plain reader list; the buzz-open and ButterflyMX lists have their own setters.
        mCompletedReaderCommands = pCompletedReaderCommands;
    }

    public ArrayList<ReaderItem> getTimedOutReaderCommands() {
        return mTimedOutReaderCommands;
    }

    public void setTimedOutReaderCommands(ArrayList<ReaderItem> pTimedOutReaderCommands) {
        mTimedOutReaderCommands = pTimedOutReaderCommands;
    }

    /* Buzz-Open Readers */

    public ArrayList<ReaderItem> getCompletedBuzzOpenReaderCommands() {
        return mCompletedBuzzOpenReaderCommands;
    }

    public void setCompletedBuzzOpenReaderCommands(ArrayList<ReaderItem> pCompletedBuzzOpenReaderCommands) {
        // Sets only the generic buzz-open list; ButterflyMX buzz-open results go through their own
        // setter.
        mCompletedBuzzOpenReaderCommands = pCompletedBuzzOpenReaderCommands;
    }

    public ArrayList<ReaderItem> getTimedOutBuzzOpenReaderCommands() {
        return mTimedOutBuzzOpenReaderCommands;
    }

    public void setTimedOutBuzzOpenReaderCommands(ArrayList<ReaderItem> pTimedOutBuzzOpenReaderCommands) {
        mTimedOutBuzzOpenReaderCommands = pTimedOutBuzzOpenReaderCommands;
    }

    /* Audio Controller. */

    public ArrayList<AudioControllerItem> getCompletedInitializeAudioControllerCommands() {
        return mCompletedInitializeAudioControllerCommands;
    }

    public void setCompletedInitializeAudioControllerCommands(ArrayList<AudioControllerItem> pCompletedInitializeAudioControllerCommands) {
        // Completed audio initialize results are AudioControllerItem, unlike their timed-out
        // counterpart.
        mCompletedInitializeAudioControllerCommands = pCompletedInitializeAudioControllerCommands;
    }

    public ArrayList<TimedOutExistenceCheckPollingResponse> getTimedOutInitializeAudioControllerCommands() {
        // Returns TimedOutExistenceCheckPollingResponse entries, matching the irrigation
        // existence-check list rather than the other audio lists.
        return mTimedOutInitializeAudioControllerCommands;
    }

    public void setTimedOutInitializeAudioControllerCommands(ArrayList<TimedOutExistenceCheckPollingResponse> pTimedOutInitializeAudioControllerCommands) {
        // Accepts only TimedOutExistenceCheckPollingResponse lists.
        mTimedOutInitializeAudioControllerCommands = pTimedOutInitializeAudioControllerCommands;
    }

    public ArrayList<AudioControllerItem> getCompletedRefreshAudioControllerCommands() {
        return mCompletedRefreshAudioControllerCommands;
    }

    public void setCompletedRefreshAudioControllerCommands(ArrayList<AudioControllerItem> pCompletedRefreshAudioControllerCommands) {
        mCompletedRefreshAudioControllerCommands = pCompletedRefreshAudioControllerCommands;
    }

    public ArrayList<AudioControllerItem> getTimedOutRefreshAudioControllerCommands() {
        return mTimedOutRefreshAudioControllerCommands;
    }

    public void setTimedOutRefreshAudioControllerCommands(ArrayList<AudioControllerItem> pTimedOutRefreshAudioControllerCommands) {
        mTimedOutRefreshAudioControllerCommands = pTimedOutRefreshAudioControllerCommands;
    }

    public ArrayList<AudioControllerItem> getCompletedShortPollingAudioControllerCommands() {
        // Short-polling results are read separately from refresh results.
        return mCompletedShortPollingAudioControllerCommands;
    }

    public void setCompletedShortPollingAudioControllerCommands(ArrayList<AudioControllerItem> pCompletedShortPollingAudioControllerCommands) {
        mCompletedShortPollingAudioControllerCommands = pCompletedShortPollingAudioControllerCommands;
    }

    public ArrayList<AudioControllerItem> getTimedOutShortPollingAudioControllerCommands() {
        return mTimedOutShortPollingAudioControllerCommands;
    }

    public void setTimedOutShortPollingAudioControllerCommands(ArrayList<AudioControllerItem> pCompletedShortPollingAudioControllerCommands) {
        // Whatever its parameter name, the argument becomes the timed-out short-polling list; the
        // completed list is untouched.
        mTimedOutShortPollingAudioControllerCommands = pCompletedShortPollingAudioControllerCommands;
    }

    public ArrayList<AudioControllerItem> getCompletedPlayPauseAudioSourceCommands() {
        return mCompletedPlayPauseAudioSourceCommands;
    }

    public void setCompletedPlayPauseAudioSourceCommands(ArrayList<AudioControllerItem> pCompletedPlayPauseAudioSourceCommands) {
        mCompletedPlayPauseAudioSourceCommands = pCompletedPlayPauseAudioSourceCommands;
    }

    public ArrayList<AudioControllerItem> getTimedOutPlayPauseAudioSourceCommands() {
        return mTimedOutPlayPauseAudioSourceCommands;
    }

    public void setTimedOutPlayPauseAudioSourceCommands(ArrayList<AudioControllerItem> pTimedOutPlayPauseAudioSourceCommands) {
        mTimedOutPlayPauseAudioSourceCommands = pTimedOutPlayPauseAudioSourceCommands;
    }

    public ArrayList<AudioControllerItem> getCompletedVolumeZoneCommands() {
        return mCompletedVolumeZoneCommands;
    }

    public void setCompletedVolumeZoneCommands(ArrayList<AudioControllerItem> pCompletedVolumeZoneCommands) {
        // Volume results are stored per pair like the other audio commands, with no merging across
        // kinds.
        mCompletedVolumeZoneCommands = pCompletedVolumeZoneCommands;
    }

    public ArrayList<AudioControllerItem> getTimedOutVolumeZoneCommands() {
        return mTimedOutVolumeZoneCommands;
    }

    public void setTimedOutVolumeZoneCommands(ArrayList<AudioControllerItem> pTimedOutVolumeZoneCommands) {
        mTimedOutVolumeZoneCommands = pTimedOutVolumeZoneCommands;
    }

    public ArrayList<AudioControllerItem> getCompletedMuteUnmuteZoneCommands() {
        return mCompletedMuteUnmuteZoneCommands;
    }

    public void setCompletedMuteUnmuteZoneCommands(ArrayList<AudioControllerItem> pCompletedMuteUnmuteZoneCommands) {
        mCompletedMuteUnmuteZoneCommands = pCompletedMuteUnmuteZoneCommands;
    }

    public ArrayList<AudioControllerItem> getTimedOutMuteUnmuteZoneCommands() {
        return mTimedOutMuteUnmuteZoneCommands;
    }

    public void setTimedOutMuteUnmuteZoneCommands(ArrayList<AudioControllerItem> pTimedOutMuteUnmuteZoneCommands) {
        mTimedOutMuteUnmuteZoneCommands = pTimedOutMuteUnmuteZoneCommands;
    }

    public ArrayList<AudioControllerItem> getCompletedChangeAudioSourceCommands() {
        return mCompletedChangeAudioSourceCommands;
    }

    public void setCompletedChangeAudioSourceCommands(ArrayList<AudioControllerItem> pCompletedChangeAudioSourceCommands) {
        mCompletedChangeAudioSourceCommands = pCompletedChangeAudioSourceCommands;
    }

    public ArrayList<AudioControllerItem> getTimedOutChangeAudioSourceCommands() {
        return mTimedOutChangeAudioSourceCommands;
    }

    public void setTimedOutChangeAudioSourceCommands(ArrayList<AudioControllerItem> pTimedOutChangeAudioSourceCommands) {
        mTimedOutChangeAudioSourceCommands = pTimedOutChangeAudioSourceCommands;
    }

    public ArrayList<AudioControllerItem> getCompletedActivateFavoriteCommands() {
        return mCompletedActivateFavoriteCommands;
    }

    public void setCompletedActivateFavoriteCommands(ArrayList<AudioControllerItem> pCompletedActivateFavoriteCommands) {
        // Last audio setter; like the rest it assigns the reference and returns.
        mCompletedActivateFavoriteCommands = pCompletedActivateFavoriteCommands;
    }

    public ArrayList<AudioControllerItem> getTimedOutActivateFavoriteCommands() {
        return mTimedOutActivateFavoriteCommands;
    }

    public void setTimedOutActivateFavoriteCommands(ArrayList<AudioControllerItem> pTimedOutActivateFavoriteCommands) {
        mTimedOutActivateFavoriteCommands = pTimedOutActivateFavoriteCommands;
    }


    /* Cancel Verify Alarm. */
    public ArrayList<CancelableAlarm> getCompletedCancelVerifyAlarmCommands() {
        // Reads mCompletedCancelableVerifyAlarmCommands, although the getter's name drops "able".
        return mCompletedCancelableVerifyAlarmCommands;
    }

    public void setCompletedCancelVerifyAlarmCommands(ArrayList<CancelableAlarm> pCancelableVerifyAlarmCommands) {
        // Writes the CancelableVerifyAlarm field despite the shorter accessor name.
        mCompletedCancelableVerifyAlarmCommands = pCancelableVerifyAlarmCommands;
    }

    public ArrayList<CancelableAlarm> getTimedOutCancelVerifyAlarmCommands() {
        // Returns the timed-out cancelable verify list, or null if never set.
        return mTimedOutCancelableVerifyAlarmCommands;
    }

    public void setTimedOutCancelVerifyAlarmCommands(ArrayList<CancelableAlarm> pTimedOutCancelableVerifyAlarmCommands) {
        mTimedOutCancelableVerifyAlarmCommands = pTimedOutCancelableVerifyAlarmCommands;
    }

    /* Remote Temperature Sensors. */
    public ArrayList<RemoteTemperatureSensorItem> getCompletedRemoteTemperatureSensorItemCommands() {
        return mCompletedRemoteTemperatureSensorItemCommands;
    }

    public void setCompletedRemoteTemperatureSensorItemCommands(ArrayList<RemoteTemperatureSensorItem> pCompletedRemoteTemperatureSensorItemCommands) {
        // Stores the remote temperature sensor list as given, with no null check.
        mCompletedRemoteTemperatureSensorItemCommands = pCompletedRemoteTemperatureSensorItemCommands;
    }

    public ArrayList<RemoteTemperatureSensorItem> getTimedOutRemoteTemperatureSensorItemCommands() {
        return mTimedOutRemoteTemperatureSensorItemCommands;
    }

    public void setTimedOutRemoteTemperatureSensorItemCommands(ArrayList<RemoteTemperatureSensorItem> pTimedOutRemoteTemperatureSensorItemCommands) {
        mTimedOutRemoteTemperatureSensorItemCommands = pTimedOutRemoteTemperatureSensorItemCommands;
    }

    /* System Reminder. */
    public ArrayList<SystemReminderItem> getCompletedSystemReminderCommands() {
        return mCompletedSystemReminderCommands;
    }

    public void setCompletedSystemReminderCommands(ArrayList<SystemReminderItem> pSystemReminderItems) {
        // System reminder results replace any list set before.
        mCompletedSystemReminderCommands = pSystemReminderItems;
    }

    public ArrayList<SystemReminderItem> getTimedOutSystemReminderCommands() {
        return mTimedOutSystemReminderCommands;
    }

    public void setTimedOutSystemReminderCommands(ArrayList<SystemReminderItem> pSystemReminderItems) {
        mTimedOutSystemReminderCommands = pSystemReminderItems;
    }

    /* Shade. */
    public ArrayList<ShadeItem> getCompletedShadeCommands() {
        return mCompletedShadeCommands;
    }

    public void setCompletedShadeCommands(ArrayList<ShadeItem> pShadeItems) {
        // Shade results are stored by reference.
        mCompletedShadeCommands = pShadeItems;
    }

    public ArrayList<ShadeItem> getTimedOutShadeCommands() {
        return mTimedOutShadeCommands;
    }

    public void setTimedOutShadeCommands(ArrayList<ShadeItem> pShadeItems) {
        mTimedOutShadeCommands = pShadeItems;
    }

    /* Water Usage. */

    public ArrayList<WaterMeterValveItem> getCompletedWaterUsageUpdateCommands() {
        return mCompletedWaterUsageUpdateCommands;
    }

    public void setCompletedWaterUsageUpdateCommands(ArrayList<WaterMeterValveItem> pWaterUseUpdateCommands) {
        // Writes only the water-usage completed list; the water command pair is unaffected.
        mCompletedWaterUsageUpdateCommands = pWaterUseUpdateCommands;
    }

    public ArrayList<WaterMeterValveItem> getTimedOutWaterUsageUpdateCommands() {
        return mTimedOutWaterUsageUpdateCommands;
    }

    public void setTimedOutWaterUsageUpdateCommands(ArrayList<WaterMeterValveItem> pWaterUseUpdateCommands) {
        // Stores the timed-out water-usage list without copying.
        mTimedOutWaterUsageUpdateCommands = pWaterUseUpdateCommands;
    }

    /* Review. */

    public boolean shouldShowReviewPrompt() {
        // Returns false when the flag was never set.
        return mShouldShowReviewPrompt;
    }

    public void setShouldShowReviewPrompt(boolean pShouldShowReviewPrompt) {
        // Sets the review flag on its own; no device list changes it.
        mShouldShowReviewPrompt = pShouldShowReviewPrompt;
    }

    /* ButterflyMX Buzz-Open Reader */

    public ArrayList<ReaderItem> getCompletedButterflyMXBuzzOpenReaderCommands() {
        return mCompletedButterflyMXBuzzOpenReaderCommands;
    }

    public void setCompletedButterflyMXBuzzOpenReaderCommands(ArrayList<ReaderItem> pCompletedButterflyMXBuzzOpenReaderCommands) {
        // Stores ButterflyMX buzz-open results apart from the generic buzz-open lists.
        mCompletedButterflyMXBuzzOpenReaderCommands = pCompletedButterflyMXBuzzOpenReaderCommands;
    }

    public ArrayList<ReaderItem> getTimedOutButterflyMXBuzzOpenReaderCommands() {
        return mTimedOutButterflyMXBuzzOpenReaderCommands;
    }

    public void setTimedOutButterflyMXBuzzOpenReaderCommands(ArrayList<ReaderItem> pTimedOutButterflyMXBuzzOpenReaderCommands) {
        mTimedOutButterflyMXBuzzOpenReaderCommands = pTimedOutButterflyMXBuzzOpenReaderCommands;
    }

    /* Intercom Device Buzz-Open Reader */

    public ArrayList<IntercomReaderItem> getCompletedBuzzOpenIntercomDeviceCommands() {
        return mCompletedBuzzOpenIntercomDeviceCommands;
    }

    public void setCompletedBuzzOpenIntercomDeviceCommands(ArrayList<IntercomReaderItem> pCompletedBuzzOpenIntercomDeviceCommands) {
        // Accepts IntercomReaderItem lists only, not ReaderItem.
        mCompletedBuzzOpenIntercomDeviceCommands = pCompletedBuzzOpenIntercomDeviceCommands;
    }

    public ArrayList<IntercomReaderItem> getTimedOutBuzzOpenIntercomDeviceCommands() {
        return mTimedOutBuzzOpenIntercomDeviceCommands;
    }

    public void setTimedOutBuzzOpenIntercomDeviceCommands(ArrayList<IntercomReaderItem> pTimedOutBuzzOpenIntercomDeviceCommands) {
        mTimedOutBuzzOpenIntercomDeviceCommands = pTimedOutBuzzOpenIntercomDeviceCommands;
    }

    /* Switch */

    public ArrayList<SwitchItem> getCompletedSwitchesCommands() {
        return mCompletedSwitchesCommands;
    }

    public void setCompletedSwitchesCommands(ArrayList<SwitchItem> pCompletedSwitchesCommands) {
        // Switch results are stored by reference; null is accepted.
        mCompletedSwitchesCommands = pCompletedSwitchesCommands;
    }

    public ArrayList<SwitchItem> getTimedOutSwitchesCommands() {
        return mTimedOutSwitchesCommands;
    }

    public void setTimedOutSwitchesCommands(ArrayList<SwitchItem> pTimedOutSwitchesCommands) {
        mTimedOutSwitchesCommands = pTimedOutSwitchesCommands;
    }

    /* IQ Router */

    public ArrayList<RouterItem> getCompletedIqRouterCommands() {
        // Reads mCompletedIqRoutersCommands despite the singular Router in the getter name.
        return mCompletedIqRoutersCommands;
    }

    public void setCompletedIqRouterCommands(ArrayList<RouterItem> pCompletedIqRouterCommands) {
        // Writes the plural-named completed router field.
        mCompletedIqRoutersCommands = pCompletedIqRouterCommands;
    }

    public ArrayList<RouterItem> getTimedOutIqRouterCommands() {
        // Returns the timed-out router list, or null if never set.
        return mTimedOutIqRoutersCommands;
    }

    public void setTimedOutIqRouterCommands(ArrayList<RouterItem> pTimedOutIqRouterCommands) {
        // Last setter in the class; like all the others it overwrites the field with the caller's
        // reference.
        mTimedOutIqRoutersCommands = pTimedOutIqRouterCommands;
    }
    //endregion Getters and setters
}
