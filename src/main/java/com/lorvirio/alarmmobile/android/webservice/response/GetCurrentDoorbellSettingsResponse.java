/*
 * Holds a doorbell camera's current settings as returned by the web service, with plain fields
 * filled through setters and read through getters or can/supports flags. Most fields are
 * independent values. Each options list setter also rebuilds a parallel array of display strings
 * from the items' display text, so a list and its strings array stay index-aligned only when the
 * list is replaced through that setter. The current wedge type and resolution are stored as int
 * values and resolved on read by scanning the matching options list for an item with that value;
 * if none matches, a new item from the no-argument constructor is returned. A PIR sensitivity of
 * -1 marks that reading as not valid.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.android.businessobject.MobileContentDisplayModeEnum;
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.DoorbellSettingsOptionsListItem;
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.SupportedChimeTypeOptionsInfo;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

import java.util.ArrayList;

/**
 * Fields that are never set keep Java defaults: booleans false, ints 0, and lists, arrays and
 * strings null, so an unset int such as batteryLevel reads as 0 rather than as missing.
 */
public class GetCurrentDoorbellSettingsResponse extends BaseResponse {

    private boolean indoorChime;
    private boolean outdoorChimeEnabled;
    private String deviceName;
    private int ledIntensity;
    private boolean ledOn;
    private String ledColor;
    private boolean hasSmartChimeOnAccount;
    /**
     * Paired with currentOutdoorChimeLevel; the list reference is stored as given, and nothing
     * here checks that the current level appears in it.
     */
    private ArrayList<Integer> outdoorChimeLevelsList;
    private int currentOutdoorChimeLevel;
    /**
     * Paired with currentMotionThresholdLevel in the same way, with no check that the current
     * level is one of the listed levels.
     */
    private ArrayList<Integer> motionThresholdLevelsList;
    private int currentMotionThresholdLevel;

    private boolean supportsMultipleMotionDetectionVersions;
    private boolean canSetMotionParameters;
    private int motionDetectionVersion;
    private ArrayList<DoorbellSettingsOptionsListItem> motionDetectionVersionOptionsList;
    /**
     * Filled only by setMotionDetectionVersionOptionsList from each item's display text, so it
     * stays null until that setter runs; entry i labels item i of
     * motionDetectionVersionOptionsList.
     */
    private String[] motionDetectionOptionsListStrings;
    private ArrayList<SupportedChimeTypeOptionsInfo> supportedChimeTypeOptionsList;
    /**
     * Display strings for supportedChimeTypeOptionsList, built by its setter; the shared helper
     * accepts this list because it takes any list of DoorbellSettingsOptionsListItem subtypes,
     * which SupportedChimeTypeOptionsInfo therefore is.
     */
    private String[] supportedChimeTypeOptionsListStrings;
    /**
     * Held as its own object rather than looked up in supportedChimeTypeOptionsList, so nothing
     * here ties it to an entry of that list.
     */
    private SupportedChimeTypeOptionsInfo currentChimeType;

    private int ledMin;
    private int ledMax;
    private boolean canControlLEDIntensity;
    private boolean canTurnOffDeviceLED;
    private boolean canControlIRLED;
    private boolean canControlLEDColor;
    private boolean irLEDEnabled;
    private boolean supportsOutdoorChime;
    private boolean canSetIndoorChime;
    private boolean canSetOutdoorDoorChimeLevel;
    private boolean canSetWedgeType;

    /**
     * A raw option value, not a list index: getCurrentWedgeType matches it against each wedge
     * option's getValue().
     */
    private int currentWedgeTypeValue;
    private String wedgeSettingName;
    /**
     * Rebuilt by setWedgeTypeOptionsList whenever the list is replaced; changing the stored list
     * in place afterwards does not update these strings.
     */
    private String[] wedgeTypeOptionsListStrings;
    private ArrayList<DoorbellSettingsOptionsListItem> wedgeTypeOptionsList;

    private boolean canControlSpeakerVolume;
    private int speakerVolume;
    private int speakerVolumeMin;
    private int speakerVolumeMax;
    private int speakerVolumeStep;

    private boolean canSetResolutionAndQuality;
    /**
     * Built from resolutionAndQualityOptionsList by its setter and returned by
     * getResolutionAndQualityOptionsStrings.
     */
    private String[] resolutionAndQualityOptionsListStrings;
    private ArrayList<DoorbellSettingsOptionsListItem> resolutionAndQualityOptionsList;
    /**
     * Stored as an option value; getCurrentResolutionAndQuality resolves it to an item, while
     * getCurrentResolutionAndQualityValue returns the raw int.
     */
    private int currentResolutionAndQuality;
    private String resolutionAndQualityTitle;

    private boolean isBatteryPowered;
    private boolean canGetBatteryLevel;
    private int batteryLevel;


    private boolean canSetPIRSensitivity;
    /**
     * -1 is the only value isPIRSensitivityValid rejects; the default 0 counts as valid.
     */
    private int pirSensitivity;
    private int minPIRSensitivity;
    private int maxPIRSensitivity;
    private boolean pirTriggeredLedEnabled;
    private boolean supportsPIRTriggeredLed;

    private int smartChimeSettingsWebviewID;
    private String smartChimeDeviceID;
    private MobileContentDisplayModeEnum mobileContentDisplayMode;

    public void setSupportsOutdoorChime(boolean supportsOutdoorChime) {
        this.supportsOutdoorChime = supportsOutdoorChime;
    }

    public boolean supportsOutDoorChime() {
        return supportsOutdoorChime;
    }

    public void setOutdoorChimeEnabled(boolean outdoorChimeEnabled) {
        this.outdoorChimeEnabled = outdoorChimeEnabled;
    }

    public boolean outdoorChimeEnabled() {
        return outdoorChimeEnabled;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getLedIntensity() {
        return ledIntensity;
    }

    public void setLedIntensity(int ledIntensity) {
        this.ledIntensity = ledIntensity;
    }

    public boolean isLedOn(){
        return ledOn;
    }

    public void setDeviceLEDOn(boolean ledOn) {
        this.ledOn = ledOn;
    }

    public String getLedColor() {
        return ledColor;
    }

    public void setLedColor(String ledColor) {
        this.ledColor = ledColor;
    }

    public boolean isIndoorChime() {
        return indoorChime;
    }

    public void setIndoorChime(boolean indoorChime) {
        this.indoorChime = indoorChime;
    }

    public ArrayList<Integer> getOutdoorChimeLevelsList() {
        return outdoorChimeLevelsList;
    }

    public void setOutdoorChimeLevelsList(ArrayList<Integer> outdoorChimeLevelsList) {
        this.outdoorChimeLevelsList = outdoorChimeLevelsList;
    }

    public int getCurrentOutdoorChimeLevel(){
        return currentOutdoorChimeLevel;
    }

    public void setCurrentOutdoorChimeLevel(int currentOutdoorChimeLevel){
        this.currentOutdoorChimeLevel = currentOutdoorChimeLevel;
    }

    public ArrayList<Integer> getMotionThresholdLevelsList() {
        return motionThresholdLevelsList;
    }

    public void setMotionThresholdLevelsList(ArrayList<Integer> motionThresholdLevelsList) {
        this.motionThresholdLevelsList = motionThresholdLevelsList;
    }

    public void setSupportsMultipleMotionDetectionVersions(boolean supportsMultipleMotionDetectionVersions) {
        this.supportsMultipleMotionDetectionVersions = supportsMultipleMotionDetectionVersions;
    }

    public boolean supportsMultipleMotionDetectionVersions() {
        return supportsMultipleMotionDetectionVersions;
    }

    public void setMotionDetectionVersion(int motionDetectionVersion) {
        this.motionDetectionVersion = motionDetectionVersion;
    }

    public int getMotionDetectionVersion() {
        return motionDetectionVersion;
    }

    public void setMotionDetectionVersionOptionsList(ArrayList<DoorbellSettingsOptionsListItem> motionDetectionVersionOptionsList) {
        this.motionDetectionVersionOptionsList = motionDetectionVersionOptionsList;
        // Recomputes the strings array in the same call so the two stay in step; a null list
        // throws NullPointerException here, after the list field has already been assigned.
        this.motionDetectionOptionsListStrings = getStringListHelper(motionDetectionVersionOptionsList);
    }

    public ArrayList<DoorbellSettingsOptionsListItem> getMotionDetectionVersionsOptionsList(){
        return motionDetectionVersionOptionsList;
    }

    public void setSupportedChimeTypeOptionsList(ArrayList<SupportedChimeTypeOptionsInfo> supportedChimeTypeOptionsList){
        this.supportedChimeTypeOptionsList = supportedChimeTypeOptionsList;
        // Same pairing as the other options setters, with each SupportedChimeTypeOptionsInfo
        // contributing its display text.
        this.supportedChimeTypeOptionsListStrings = getStringListHelper(supportedChimeTypeOptionsList);
    }

    public ArrayList<SupportedChimeTypeOptionsInfo> getSupportedChimeTypeOptionsList(){
        return supportedChimeTypeOptionsList;
    }

    /**
     * Returns the array built when the list was set, or null if setSupportedChimeTypeOptionsList
     * was never called.
     */
    public String[]  getSupportedChimeTypeOptionsListStrings() {
        return this.supportedChimeTypeOptionsListStrings;
    }

    public void setCurrentChimeType(SupportedChimeTypeOptionsInfo currentChimeType) {
        this.currentChimeType = currentChimeType;
    }

    public SupportedChimeTypeOptionsInfo getCurrentChimeType(){
        return currentChimeType;
    }

    public void setCanSetWedgeType(boolean canSetWedgeType) {
        this.canSetWedgeType = canSetWedgeType;
    }

    public boolean canSetWedgeType() {
        return canSetWedgeType;
    }

    public void setWedgeSettingName(String wedgeSettingName){
        this.wedgeSettingName = wedgeSettingName;
    }

    public String getWedgeSettingName(){
        return wedgeSettingName;
    }

    public void setCurrentWedgeTypeValue(int currentWedgeTypeValue){
        this.currentWedgeTypeValue = currentWedgeTypeValue;
    }

    public int getCurrentWedgeTypeValue(){
        return currentWedgeTypeValue;
    }

    public void setWedgeTypeOptionsList(ArrayList<DoorbellSettingsOptionsListItem> wedgeTypeOptionsList){
        this.wedgeTypeOptionsList = wedgeTypeOptionsList;
        // Example: items with display texts A and B give the array {A, B}, so a chosen index of 1
        // maps back to wedgeTypeOptionsList.get(1).
        this.wedgeTypeOptionsListStrings = getStringListHelper(wedgeTypeOptionsList);
    }

    public ArrayList<DoorbellSettingsOptionsListItem> getWedgeTypeOptionsList(){
        return wedgeTypeOptionsList;
    }

    public String[]  getWedgeTypeOptionsListStrings() {
        return this.wedgeTypeOptionsListStrings;
    }

    public String[] getMotionDetectionOptionsListStrings() {
        return motionDetectionOptionsListStrings;
    }

    public int getCurrentMotionThresholdLevel() {
        return currentMotionThresholdLevel;
    }

    public void setCurrentMotionThresholdLevel(int currentMotionThresholdLevel) {
        this.currentMotionThresholdLevel = currentMotionThresholdLevel;
    }

    public void setLedMin(int ledMin) {
        this.ledMin = ledMin;
    }

    public int getLedMax() {
        return ledMax;
    }

    public void setLedMax(int ledMax) {
        this.ledMax = ledMax;
    }

    public boolean canControlLEDIntensity() {
        return canControlLEDIntensity;
    }

    public void setCanControlLEDIntensity(boolean canControlLEDIntensity) {
        this.canControlLEDIntensity = canControlLEDIntensity;
    }

    public void setCanTurnOffDeviceLED(boolean canTurnOffDeviceLED) {
        this.canTurnOffDeviceLED = canTurnOffDeviceLED;
    }

    public boolean canTurnOffDeviceLED() {
        return canTurnOffDeviceLED;
    }


    public void setCanControlIRLED(boolean canControlIRLED) {
        this.canControlIRLED = canControlIRLED;
    }

    public boolean canControlIRLED() {
        return canControlIRLED;
    }

    public void setIrLEDEnabled(boolean irLEDEnabled) {
        this.irLEDEnabled = irLEDEnabled;
    }

    public boolean irLEDEnabled() {
        return irLEDEnabled;
    }

    public boolean canControlLEDColor() {
        return canControlLEDColor;
    }

    public void setCanControlLEDColor(boolean canControlLEDColor) {
        this.canControlLEDColor = canControlLEDColor;
    }

    public boolean canSetIndoorChime() {
        return canSetIndoorChime;
    }

    public void setCanSetIndoorChime(boolean canSetIndoorChime) {
        this.canSetIndoorChime = canSetIndoorChime;
    }

    public boolean canSetOutdoorDoorChimeLevel() {
        return canSetOutdoorDoorChimeLevel;
    }

    public void setCanSetOutdoorDoorChimeLevel(boolean canSetOutdoorDoorChimeLevel) {
        this.canSetOutdoorDoorChimeLevel = canSetOutdoorDoorChimeLevel;
    }

    public boolean canSetMotionParameters() {
        return canSetMotionParameters;
    }

    public void setCanSetMotionParameters(boolean canSetMotionParameters) {
        this.canSetMotionParameters = canSetMotionParameters;
    }

    /**
     * Resolves currentWedgeTypeValue through getOptionsListItemFromInt. If the wedge list was
     * never set this throws NullPointerException; if no item matches it returns a fresh item
     * rather than null.
     */
    public DoorbellSettingsOptionsListItem getCurrentWedgeType() {
        return getOptionsListItemFromInt(currentWedgeTypeValue, getWedgeTypeOptionsList());
    }

    public void setCanControlSpeakerVolume(boolean canControlSpeakerVolume){
        this.canControlSpeakerVolume = canControlSpeakerVolume;
    }

    public boolean canControlSpeakerVolume(){
        return canControlSpeakerVolume;
    }

    public void setSpeakerVolume(int speakerVolume){
        this.speakerVolume = speakerVolume;
    }

    public int getSpeakerVolume(){
        return speakerVolume;
    }

    public void setSpeakerVolumeMin(int speakerVolumeMin){
        this.speakerVolumeMin = speakerVolumeMin;
    }

    public void setSpeakerVolumeMax(int speakerVolumeMax){
        this.speakerVolumeMax = speakerVolumeMax;
    }

    public int getSpeakerVolumeMax() {
        return this.speakerVolumeMax;
    }

    public void setSpeakerVolumeStep(int speakerVolumeStep){
        this.speakerVolumeStep = speakerVolumeStep;
    }

    public int getSpeakerVolumeStep() {
        return this.speakerVolumeStep;
    }


    public boolean canSetResolutionAndQuality() {
        return canSetResolutionAndQuality;
    }

    public void setCanSetResolutionAndQuality(boolean canSetResolutionAndQuality) {
        this.canSetResolutionAndQuality = canSetResolutionAndQuality;
    }


    public String getResolutionAndQualityTitle() {
        return resolutionAndQualityTitle;
    }

    public void setResolutionAndQualityTitle(String resolutionAndQualityTitle) {
        this.resolutionAndQualityTitle = resolutionAndQualityTitle;
    }

    public ArrayList<DoorbellSettingsOptionsListItem> getResolutionAndQualityOptionsList() {
        return resolutionAndQualityOptionsList;
    }

    public void setResolutionAndQualityOptionsList(ArrayList<DoorbellSettingsOptionsListItem> resolutionAndQualityOptionsList) {
        this.resolutionAndQualityOptionsList = resolutionAndQualityOptionsList;
        // Keeps the resolution strings index-aligned with the list, as the other options setters
        // do.
        this.resolutionAndQualityOptionsListStrings = getStringListHelper(resolutionAndQualityOptionsList);
    }

    public String[] getResolutionAndQualityOptionsStrings() {
        return resolutionAndQualityOptionsListStrings;
    }

    public void setCurrentResolutionAndQuality(int currentResolutionAndQuality) {
        this.currentResolutionAndQuality = currentResolutionAndQuality;
    }

    /**
     * Same lookup as getCurrentWedgeType but reads the field directly; for example, value 2 with
     * options valued 1, 2 and 3 returns the second item.
     */
    public DoorbellSettingsOptionsListItem getCurrentResolutionAndQuality() {
        return getOptionsListItemFromInt(currentResolutionAndQuality, resolutionAndQualityOptionsList);
    }

    /**
     * Use this when the raw value is needed, for example to compare or send back, without going
     * through the options list lookup.
     */
    public int getCurrentResolutionAndQualityValue() {
        return currentResolutionAndQuality;
    }

    public boolean isBatteryPowered(){
        return isBatteryPowered;
    }

    public void setIsBatteryPowered(boolean isBatteryPowered){
        this.isBatteryPowered = isBatteryPowered;
    }


    public boolean canGetBatteryLevel(){
        return canGetBatteryLevel;
    }

    public void setCanGetBatteryLevel(boolean canGetBatteryLevel){
        this.canGetBatteryLevel = canGetBatteryLevel;
    }

    public int getBatteryLevel(){
        return batteryLevel;
    }

    public void setBatteryLevel(int batteryLevel){
        this.batteryLevel = batteryLevel;
    }

    public boolean canSetPIRSensitivity() {
        return canSetPIRSensitivity;
    }

    public void setCanSetPIRSensitivity(boolean canSetPIRSensitivity) {
        this.canSetPIRSensitivity = canSetPIRSensitivity;
    }

    public int getPIRSensitivity() {
        return pirSensitivity;
    }

    public void setPIRSensitivity(int pirSensitivity) {
        this.pirSensitivity = pirSensitivity;
    }

    public boolean isPIRSensitivityValid() {
        // Compares only against the -1 marker, so any other number counts as valid, even one
        // outside minPIRSensitivity to maxPIRSensitivity.
        return pirSensitivity != -1;
    }

    public int getMaxPIRSensitivity() {
        return maxPIRSensitivity;
    }

    public void setMaxPIRSensitivity(int maxPIRSensitivity) {
        this.maxPIRSensitivity = maxPIRSensitivity;
    }

    public void setMinPIRSensitivity(int minPIRSensitivity) {
        this.minPIRSensitivity = minPIRSensitivity;
    }

    public boolean isPIRTriggeredLedEnabled() {
        return pirTriggeredLedEnabled;
    }

    public void setPIRTriggeredLedEnabled(boolean pirTriggeredLedEnabled) {
        this.pirTriggeredLedEnabled = pirTriggeredLedEnabled;
    }

    public boolean supportsPIRTriggeredLed() {
        return supportsPIRTriggeredLed;
    }

    public void setSupportsPIRTriggeredLed(boolean supportsPIRTriggeredLed) {
        this.supportsPIRTriggeredLed = supportsPIRTriggeredLed;
    }



    public int getSmartChimeSettingsWebviewID() {
        return smartChimeSettingsWebviewID;
    }

    public void setSmartChimeSettingsWebviewID(int smartChimeSettingsWebviewID) {
        this.smartChimeSettingsWebviewID = smartChimeSettingsWebviewID;
    }

    public boolean hasSmartChimeOnAccount() {
        return hasSmartChimeOnAccount;
    }

    public void setHasSmartChimeOnAccount(boolean hasSmartChimeOnAccount) {
        this.hasSmartChimeOnAccount = hasSmartChimeOnAccount;
    }


    public String getSmartChimeDeviceID() {
        return smartChimeDeviceID;
    }

    public void setSmartChimeDeviceID(String smartChimeDeviceID) {
        this.smartChimeDeviceID = smartChimeDeviceID;
    }

    public MobileContentDisplayModeEnum getMobileContentDisplayMode() {
        return mobileContentDisplayMode;
    }

    public void setMobileContentDisplayMode(MobileContentDisplayModeEnum mobileContentDisplayMode) {
        this.mobileContentDisplayMode = mobileContentDisplayMode;
    }

    /**
     * Linear scan that returns the first item whose getValue() equals optionsValue, so with
     * duplicate values the earlier item wins; the list must be non-null.
     */
    private DoorbellSettingsOptionsListItem getOptionsListItemFromInt(int optionsValue, ArrayList<DoorbellSettingsOptionsListItem> optionsList){
        for (DoorbellSettingsOptionsListItem item : optionsList) {
            if (optionsValue == item.getValue()) {
                return item;
            }
        }
        // No match, including an empty list, yields a new item from the no-argument constructor,
        // so callers never receive null from this method.
        return new DoorbellSettingsOptionsListItem();
    }

    // This is essentially a generic helper method for handling Options Lists
    private String[] getStringListHelper(ArrayList<? extends DoorbellSettingsOptionsListItem> optionsList){
        // The array length equals the list size, so an empty list gives an empty array rather than
        // null.
        String[] stringList = new String[optionsList.size()];
        for(int i = 0; i < optionsList.size(); i++){
            // Order is preserved: entry i is the display text of item i, which lets an index
            // chosen from the strings be mapped back to the list.
            stringList[i] = optionsList.get(i).getDisplayText();
        }
        return stringList;
    }
}
