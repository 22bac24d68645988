/*
 * Carries one dashboard response as a mutable bean that extends BaseResponse, with one field per
 * kind of device list, card state or account flag. A caller fills it through the setters and
 * screens read it back through the getters. Every accessor except one reads or writes a single
 * field directly and hands out the stored reference itself, so the list a getter returns is the
 * same object the matching setter received. The exception is setMostRecentBehaviorDate, which also
 * derives a Date from its string and stores both. No call order is required, and any field never
 * set keeps the Java default of null, false or 0.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.android.feature.accesscontrol.IntercomReaderItem;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem;
import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.AlarmAssessmentInfo;
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AmbientDeviceItem;
import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response.AmbientCareReceiverItem;
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaCardInfo;
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.CancelableAlarm;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem;
import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.response.DailySummaryActivityLevelEnum;
import com.lorvirio.alarmmobile.android.feature.editdashboard.webservice.responses.DashboardTileItem;
import com.lorvirio.alarmmobile.android.feature.fogshield.model.FogShieldDeviceGroup;
import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem;
import com.lorvirio.alarmmobile.android.feature.gates.businessobject.GateItem;
import com.lorvirio.alarmmobile.android.feature.imagesensor.businessobject.ImageSensorCameraItem;
import com.lorvirio.alarmmobile.android.feature.irrigation.businessobject.IrrigationControllerItem;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightGroupItem;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem;
import com.lorvirio.alarmmobile.android.feature.locks.businessobject.LockItem;
import com.lorvirio.alarmmobile.android.feature.noisemonitor.model.NoiseSensorItem;
import com.lorvirio.alarmmobile.android.feature.security.SecurityCardUiPermutationEnum;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem;
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.response.GetSevereWeatherAlertResponse;
import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.ShadeItem;
import com.lorvirio.alarmmobile.android.feature.standalonepanic.webservices.StandalonePanicMessageItem;
import com.lorvirio.alarmmobile.android.feature.switches.model.SwitchItem;
import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.response.SystemReminderItem;
import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.TaskItem;
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.businessobject.RemoteTemperatureSensorItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem;
import com.lorvirio.alarmmobile.android.feature.trouble.webservice.response.TroubleItem;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupItem;
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.SumpPumpItem;
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.WaterMeterValveItem;
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.WaterSensorItem;
import com.lorvirio.alarmmobile.android.feature.wellness.businessobject.WellnessBehaviorItem;
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.IQRouterItem;
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.IQRouterWifiNetworkItem;
import com.lorvirio.alarmmobile.core.util.BaseDateUtils;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioControllerItem;
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonAccountStatus;
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonConfiguration;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.model.solar.businessobject.SolarCardUiPermutationEnum;
import com.lorvirio.alarmmobile.model.solar.businessobject.SolarEfficiencyRatingEnum;
import com.lorvirio.alarmmobile.model.solar.webservices.response.SolarSessionSummary;
import com.lorvirio.alarmmobile.model.solar.webservices.response.TodaySolarProductionData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * This Class will be used to store all of the Dashboard item data obtained from the GetDashboard
 * web service call.
 */
public class GetDashboardResponse extends BaseResponse {

    /**
     * Nothing in this class initializes the collection fields, so each list below starts as null
     * rather than empty. A reader must check for null before iterating unless it knows the
     * matching setter has run with a non-null list.
     */
    private ArrayList<AlarmItem> mAlarmItems;
    /**
     * The security card state is stored exactly as given and is never derived here from the alarm,
     * trouble or arming lists. An unset response returns null from getSecurityCardUiToShow.
     */
    private SecurityCardUiPermutationEnum mSecurityCardUiToShow;
    private ArrayList<TroubleItem> mTroubleItems;
    /**
     * Plain int code with no mapping in this class. An unset response reads 0, which cannot be
     * told apart from a real value of 0.
     */
    private int mPanelType;
    private ArrayList<ArmingStateItem> mArmingStateItems;
    /**
     * Only setAlarmAssessmentInfo writes this field and only getAlarmAssessmentInfo reads it; both
     * sit apart from the other alarm accessors.
     */
    private AlarmAssessmentInfo mAlarmAssessmentInfo;
    private ArrayList<SensorStatusItem> mSensorStatusItems;
    private ArrayList<LockItem> mLockItems;
    private ArrayList<GarageDoorItem> mGarageDoorItems;
    private ArrayList<GateItem> mGateItems;
    private ArrayList<LightItem> mLightItems;
    private ArrayList<LightGroupItem> mLightGroupItems;
    private ArrayList<SwitchItem> mSwitchItems;
    /**
     * Three separate fields share the EventHistoryItem element type: this one, the business-hour
     * list below and mLastImageUploads. Each has its own getter and setter, so filling one never
     * fills another.
     */
    private ArrayList<EventHistoryItem> mMostRecentEventHistoryItems;
    private ArrayList<EventHistoryItem> mBusinessHourEventHistoryItems;
    private ArrayList<ActionSet> mActionSets;
    private ArrayList<ThermostatItem> mThermostatItems;
    private ArrayList<RemoteTemperatureSensorItem> mRemoteTemperatureSensorItems;
    /**
     * Uses the same element type as mRemoteTemperatureSensorItems but is a distinct list with its
     * own accessor pair, so an item stored in one never appears in the other.
     */
    private ArrayList<RemoteTemperatureSensorItem> mSBTemperatureMonitorItems;
    private ArrayList<NoiseSensorItem> mNoiseMonitors;
    /**
     * Three fields hold CameraListItem lists: this one, mDoorbellCameraItems and
     * mIntercomCameraList. They are written and read independently.
     */
    private ArrayList<CameraListItem> mCameraItems;
    /**
     * Declared as List rather than ArrayList, so setCameraGroupItems and setDroneListItems accept
     * any List implementation while most other collection setters demand an ArrayList.
     */
    private List<CameraGroupItem> mCameraGroupItems;
    private List<DroneListItem> mDroneListItems;
    private ArrayList<ImageSensorCameraItem> mImageSensorCameraItems;
    private ArrayList<EventHistoryItem> mLastImageUploads;
    private ArrayList<CarItem> mCarItems;
    private ArrayList<WaterMeterValveItem> mWaterMeterValveItems;
    private ArrayList<WaterSensorItem> mWaterSensorItems;
    private ArrayList<SumpPumpItem> mSumpPumpItems;
    private ArrayList<ShadeItem> mShadeItems;
    /**
     * Card settings and the tile settings in mDashboardTileSettingsList are two unrelated lists;
     * neither is built from the other here.
     */
    private ArrayList<DashboardCardListItem> mDashboardCardList;
    private ArrayList<WellnessBehaviorItem> mBehaviorList;
    /**
     * Stored exactly as the caller passes it; any empty or null value stays as given.
     */
    private String mGreeting;
    /**
     * This raw string and mMostRecentBehaviorDateParsed below are written only together, by
     * setMostRecentBehaviorDate, so they always come from the same input.
     */
    private String mMostRecentBehaviorDate;
    private Date mMostRecentBehaviorDateParsed;
    /**
     * Int code passed through unchanged; an unset response reads 0.
     */
    private int mDistanceUnits;

    private boolean mHasSearchRadius;
    private ArrayList<CameraListItem> mDoorbellCameraItems;
    private ArrayList<PanicItem> mPanicItems;
    private ArrayList<SystemReminderItem> mSystemReminderItems;

    private ArrayList<CameraListItem> mIntercomCameraList;
    private ArrayList<ReaderItem> mButterflyMXReaderItems;
    private ArrayList<ReaderItem> mReaderItems;
    private ArrayList<IntercomReaderItem> mIntercomReaderItems;
    /**
     * Defaults to false until setHasReachedIntercomRecipientLimit is called.
     */
    private boolean mHasReachedIntercomRecipientLimit;
    private String mContactUsPhoneNumber;
    private String mContactUsPhoneNumberPresentation;
    /**
     * Kept as an int rather than a boolean, and its getter shouldPromptToRateApp returns the raw
     * number, so callers decide how to interpret it.
     */
    private int mShouldPromptToRateApp;
    /**
     * Both identifiers default to 0 when the response never sets them, and nothing here checks
     * their range.
     */
    private int mEventMessageId;
    private int mUpsellOfferId;

    /**
     * The business-hour category is an int, while its matching event filters are held as one
     * String whose format this class never parses.
     */
    private int mBusinessHourCategoryForActivity;
    private String mBusinessHourCategoryEventFiltersForActivity;

    private boolean mHasIrrigationAccessToken;
    private ArrayList<IrrigationControllerItem> mIrrigationControllerItems;

    /**
     * Primitive int, so an unset value reads as 0.
     */
    private int mBusinessHourEventFilterType;
    /**
     * Boxed Integer, unlike the int field above, so it can be null when never set. For example, a
     * fresh response returns 0 from getBusinessHourEventFilterType but null from
     * getBusinessHourEventFilterTypesForActivity. Unboxing that null into an int would throw
     * NullPointerException.
     */
    private Integer mBusinessHourEventFilterTypeForActivity;

    private boolean mShouldShowTroubleBeepsRow;
    private boolean mUseStandalonePanic;
    private ArrayList<AudioControllerItem> mAudioControllerItems;
    private String mConnectSolarAccountExplainerText;
    /**
     * A single object rather than a list; null means no value was set.
     */
    private CancelableAlarm mCancelableAlarm;
    private ArrayList<StandalonePanicMessageItem> mStandalonePanicMessages;
    /**
     * Holds a whole nested response object, kept by reference and returned by its getter
     * unchanged.
     */
    private GetWeatherForecastSummariesResponse mGetWeatherForecastSummariesResponse;
    private boolean mShowRemoteTempSensorMobileAppCard;
    private DoorbellRecoveryInfo mDoorbellRecoveryInfo;
    /**
     * The activity level is stored as given and is not computed from the behavior list or any
     * other field here.
     */
    private DailySummaryActivityLevelEnum mDSActivityLevel;
    private ArrayList<DashboardTileItem> mDashboardTileSettingsList;
    /**
     * Four independent solar fields: the card state, today's production, the graph session summary
     * and the efficiency rating. Each is set separately, so they can describe different moments if
     * callers set them at different times.
     */
    private SolarCardUiPermutationEnum mSolarCardUiToShow;
    private TodaySolarProductionData mTodaySolarProductionData;
    private SolarSessionSummary mSolarProductionGraphData;
    private SolarEfficiencyRatingEnum mSolarEfficiencyRating;

    private List<AmbientCareReceiverItem> mAmbientCareReceiverItems;
    private List<AmbientDeviceItem> mUnassociatedAmbientDevices;

    private ArrayList<TaskItem> mTaskItems;

    private GetSevereWeatherAlertResponse mSevereWeatherAlertResponse;

    /**
     * These three fields lack the m prefix used elsewhere. Because each shares its name with its
     * setter's parameter, those setters must write through this.
     */
    private List<IQRouterItem> iqRouterItems;
    private List<IQRouterWifiNetworkItem> wifiNetworkItems;
    private BaaCardInfo baaCardInfo;

    private List<FogShieldDeviceGroup> mFogShieldDeviceGroups;

    private SafetyButtonConfiguration mSafetyButtonConfiguration;

    /**
     * Declared as a List, but its setter accepts only an ArrayList, and its accessor names do not
     * follow the field name.
     */
    private List<SafetyButtonAccountStatus> safetyButtonAccountStatusesItems;

    /**
     * A plain stored count. It is not computed from mCameraItems or any other list here, so it can
     * disagree with their sizes.
     */
    private int mTotalArmingCameras;

    /**
     * Getters and Setters below
     */

    public ArrayList<ReaderItem> getReaderItems() {
        // Returns the stored reference, not a copy, so adding to or removing from the returned
        // list changes what every later reader of this response sees.
        return mReaderItems;
    }

    public void setReaderItems(ArrayList<ReaderItem> readerItems) {
        mReaderItems = readerItems;
    }

    public ArrayList<CameraListItem> getIntercomCameraList() {
        return mIntercomCameraList;
    }

    public ArrayList<ReaderItem> getButterflyMXReaderItems() {
        return mButterflyMXReaderItems;
    }

    public ArrayList<IntercomReaderItem> getIntercomReaderItems() {
        return mIntercomReaderItems;
    }

    /**
     * Named with a get prefix although the value is a boolean; it pairs with
     * setHasReachedIntercomRecipientLimit.
     */
    public boolean getHasReachedIntercomRecipientLimit() {
        return mHasReachedIntercomRecipientLimit;
    }

    public void setIntercomCameraList(ArrayList<CameraListItem> cameraItems) {
        // Stores the caller's list by reference. Later changes the caller makes to that list show
        // through getIntercomCameraList.
        mIntercomCameraList = cameraItems;
    }

    public void setButterflyMXReaderItems(ArrayList<ReaderItem> readerItems) {
        mButterflyMXReaderItems = readerItems;
    }

    public void setIntercomReaderItems(ArrayList<IntercomReaderItem> readerItems) {
        mIntercomReaderItems = readerItems;
    }

    public void setHasReachedIntercomRecipientLimit(boolean value) {
        mHasReachedIntercomRecipientLimit = value;
    }

    public void setContactUsPhoneNumber(String phoneNumber) {
        mContactUsPhoneNumber = phoneNumber;
    }

    public String getContactUsPhoneNumber() {
        return mContactUsPhoneNumber;
    }

    public void setContactUsPhoneNumberPresentation(String phoneNumberPresentation) {
        mContactUsPhoneNumberPresentation = phoneNumberPresentation;
    }

    public String getContactUsPhoneNumberPresentation() {
        return mContactUsPhoneNumberPresentation;
    }

    /**
     * User Rating Getters and Setters
     */


    public int shouldPromptToRateApp() {
        // Returns the raw int, not a boolean, so a caller must compare it against whatever codes
        // it expects.
        return mShouldPromptToRateApp;
    }

    public void setShouldPromptToRateApp(int shouldPromptToRateApp) {
        // Here this is optional because the parameter name differs from the field, unlike the
        // setters for the unprefixed fields further down.
        this.mShouldPromptToRateApp = shouldPromptToRateApp;
    }

    /**
     * AlarmItem Getters and Setters
     */
    public ArrayList<AlarmItem> getAlarmItems() {
        return mAlarmItems;
    }

    /**
     * SECURITY CARD: State for UI Card for Dashboard
     */
    public SecurityCardUiPermutationEnum getSecurityCardUiToShow() {
        return mSecurityCardUiToShow;
    }

    /**
     * Troubles Getters and Setters
     */
    public ArrayList<TroubleItem> getTroubleItems() {
        return mTroubleItems;
    }

    /**
     * Panel Type Enum
     */
    public int getPanelType() {
        // Returns 0 when setPanelType was never called.
        return mPanelType;
    }

    /**
     * Arming States Getters and Setters
     */
    public ArrayList<ArmingStateItem> getArmingStateItems() {
        return mArmingStateItems;
    }

    public ArrayList<SensorStatusItem> getSensorStatusItems() {
        return mSensorStatusItems;
    }

    public ArrayList<LockItem> getLockItems() {
        return mLockItems;
    }

    public ArrayList<GarageDoorItem> getGarageDoorItems() {
        return mGarageDoorItems;
    }

    public ArrayList<GateItem> getGateItems() {
        return mGateItems;
    }

    public ArrayList<LightItem> getLightItems() {
        return mLightItems;
    }

    public ArrayList<LightGroupItem> getLightGroupItems() {
        return mLightGroupItems;
    }

    public ArrayList<SwitchItem> getSwitchItems() {
        return mSwitchItems;
    }

    public ArrayList<ThermostatItem> getThermostatItems() {
        return mThermostatItems;
    }

    public ArrayList<RemoteTemperatureSensorItem> getRemoteTemperatureSensorItems() {
        return mRemoteTemperatureSensorItems;
    }

    public ArrayList<RemoteTemperatureSensorItem> getSBTemperatureMonitorItems() {
        return mSBTemperatureMonitorItems;
    }

    public void setNoiseMonitors(ArrayList<NoiseSensorItem> noiseMonitors) {
        mNoiseMonitors = noiseMonitors;
    }

    public ArrayList<NoiseSensorItem> getNoiseMonitors() {
        return mNoiseMonitors;
    }

    public ArrayList<CameraListItem> getCameraItems() {
        return mCameraItems;
    }

    public List<CameraGroupItem> getCameraGroupItems() {
        return mCameraGroupItems;
    }

    public ArrayList<ImageSensorCameraItem> getImageSensorCameraItems() {
        return mImageSensorCameraItems;
    }

    public ArrayList<EventHistoryItem> getLastImageUploads() {
        return mLastImageUploads;
    }

    /**
     * Reads mDashboardCardList; its setter is named setDashboardCardSettingsList, so the accessor
     * pair does not share one name.
     */
    public ArrayList<DashboardCardListItem> getDashboardCardSettings() {
        return mDashboardCardList;
    }

    public ArrayList<CarItem> getCarItems() {
        return mCarItems;
    }

    public ArrayList<WaterMeterValveItem> getWaterMeterValveItems() {
        return mWaterMeterValveItems;
    }

    public ArrayList<WaterSensorItem> getWaterSensorItems() {
        return mWaterSensorItems;
    }

    public ArrayList<SumpPumpItem> getSumpPumpItems() {
        return mSumpPumpItems;
    }

    public ArrayList<ShadeItem> getShadeItems() {
        return mShadeItems;
    }

    public String getGreeting() {
        return mGreeting;
    }

    public ArrayList<WellnessBehaviorItem> getBehaviorList() {
        return mBehaviorList;
    }

    public ArrayList<EventHistoryItem> getMostRecentEventHistoryItems() {
        return mMostRecentEventHistoryItems;
    }

    public String getMostRecentBehaviorDate() {
        return mMostRecentBehaviorDate;
    }

    /**
     * Action Sets Getters and Setters
     */
    public ArrayList<ActionSet> getActionSets() {
        return mActionSets;
    }

    public int getDistanceUnits() {
        return mDistanceUnits;
    }

    /**
     * The is prefix combined with Has yields isHasIrrigationAccessToken, which pairs with
     * setHasIrrigationAccessToken.
     */
    public boolean isHasIrrigationAccessToken() {
        return mHasIrrigationAccessToken;
    }

    public ArrayList<IrrigationControllerItem> getIrrigationControllerItems() {
        return mIrrigationControllerItems;
    }

    public ArrayList<EventHistoryItem> getBusinessHourEventHistoryItems() {
        return mBusinessHourEventHistoryItems;
    }

    public ArrayList<SystemReminderItem> getSystemReminderItems() {
        return mSystemReminderItems;
    }

    /**
     * Setters
     */


    public void setAlarmItems(ArrayList<AlarmItem> alarmItems) {
        // Accepts null and stores it, replacing any earlier list, so a later getAlarmItems returns
        // null.
        mAlarmItems = alarmItems;
    }

    public void setSecurityCardUiToShow(SecurityCardUiPermutationEnum securityCardUiToShow) {
        mSecurityCardUiToShow = securityCardUiToShow;
    }

    public void setTroubleItems(ArrayList<TroubleItem> troubleItems) {
        mTroubleItems = troubleItems;
    }

    /**
     * Only writes the flag; it stays false on any response where this setter is not called.
     */
    public void setHasSearchRadius(boolean bool) {
        mHasSearchRadius = bool;
    }

    public void setPanelType(int panelType) {
        mPanelType = panelType;
    }

    public void setArmingStateItems(ArrayList<ArmingStateItem> armingStates) {
        mArmingStateItems = armingStates;
    }

    public void setAlarmAssessmentInfo(AlarmAssessmentInfo alarmAssessmentInfo) {
        mAlarmAssessmentInfo = alarmAssessmentInfo;
    }

    public void setSensorStatusItems(ArrayList<SensorStatusItem> sensorItems) {
        mSensorStatusItems = sensorItems;
    }

    public void setLockItems(ArrayList<LockItem> lockItems) {
        mLockItems = lockItems;
    }

    public void setGarageDoorItems(ArrayList<GarageDoorItem> garageDoorItems) {
        mGarageDoorItems = garageDoorItems;
    }

    public void setGateItems(ArrayList<GateItem> gateItems) {
        mGateItems = gateItems;
    }

    public void setLightItems(ArrayList<LightItem> lightItems) {
        mLightItems = lightItems;
    }

    public void setLightGroupItems(ArrayList<LightGroupItem> lightGroupItems) {
        mLightGroupItems = lightGroupItems;
    }

    public void setSwitchItems(ArrayList<SwitchItem> switchItems) {
        mSwitchItems = switchItems;
    }

    public void setActionSets(ArrayList<ActionSet> actionSets) {
        mActionSets = actionSets;
    }

    public void setThermostatItems(ArrayList<ThermostatItem> thermostatItems) {
        mThermostatItems = thermostatItems;
    }

    public void setRemoteTemperatureSensorItems(ArrayList<RemoteTemperatureSensorItem> remoteTemperatureSensorItems) {
        mRemoteTemperatureSensorItems = remoteTemperatureSensorItems;
    }

    public void setSBTemperatureMonitorItems(ArrayList<RemoteTemperatureSensorItem> SBRemoteTemperatureSensorItems) {
        mSBTemperatureMonitorItems = SBRemoteTemperatureSensorItems;
    }

    public void setCameraItems(ArrayList<CameraListItem> cameraItems) {
        mCameraItems = cameraItems;
    }

    public void setCameraGroupItems(List<CameraGroupItem> cameraGroupItems) {
        mCameraGroupItems = cameraGroupItems;
    }

    public void setImageSensorCameraItems(ArrayList<ImageSensorCameraItem> imageSensorCameraItems) {
        mImageSensorCameraItems = imageSensorCameraItems;
    }

    public void setLastImageUploads(ArrayList<EventHistoryItem> lastImageUploads) {
        mLastImageUploads = lastImageUploads;
    }

    public void setCarItems(ArrayList<CarItem> carItems) {
        mCarItems = carItems;
    }

    public void setWaterMeterValveItems(ArrayList<WaterMeterValveItem> waterMeterItems) {
        mWaterMeterValveItems = waterMeterItems;
    }

    /**
     * The setter name uses the plural Sensors while the getter is getWaterSensorItems; both touch
     * mWaterSensorItems.
     */
    public void setWaterSensorsItems(ArrayList<WaterSensorItem> waterSensorItems) {
        mWaterSensorItems = waterSensorItems;
    }

    /**
     * As with the water sensors, the plural setter setSumpPumpsItems pairs with getSumpPumpItems
     * over the same field.
     */
    public void setSumpPumpsItems(ArrayList<SumpPumpItem> sumpPumpItems) {
        mSumpPumpItems = sumpPumpItems;
    }

    public void setShadeItems(ArrayList<ShadeItem> shadeItems) {
        mShadeItems = shadeItems;
    }

    public void setDashboardCardSettingsList(ArrayList<DashboardCardListItem> dashboardCardList) {
        mDashboardCardList = dashboardCardList;
    }

    public void setBehaviorList(ArrayList<WellnessBehaviorItem> behaviorList) {
        mBehaviorList = behaviorList;
    }

    public void setMostRecentEventHistoryItems(ArrayList<EventHistoryItem> mostRecentEventHistoryItems) {
        mMostRecentEventHistoryItems = mostRecentEventHistoryItems;
    }

    public void setMostRecentBehaviorDate(String mostRecentBehaviorDate) {
        // The raw string is stored first so it stays available exactly as received, whatever the
        // parse below produces.
        mMostRecentBehaviorDate = mostRecentBehaviorDate;
        // The parsed Date is always recomputed from the same argument, so a second call replaces
        // both fields together. For example, calling this with one timestamp and then another
        // leaves no trace of the first. What parseGmtXmlDate returns for null or badly formed
        // input is decided in BaseDateUtils, and that result overwrites any earlier parsed date.
        mMostRecentBehaviorDateParsed = BaseDateUtils.parseGmtXmlDate(mostRecentBehaviorDate);
    }

    public void setDistanceUnits(int distanceUnits) {
        mDistanceUnits = distanceUnits;
    }

    public ArrayList<CameraListItem> getDoorbellCameraItems() {
        return mDoorbellCameraItems;
    }

    public void setDoorbellCameraItems(ArrayList<CameraListItem> doorbellCameraItems) {
        mDoorbellCameraItems = doorbellCameraItems;
    }

    public int getUpsellOfferId() {
        return mUpsellOfferId;
    }

    public void setUpsellOfferId(int offerId) {
        mUpsellOfferId = offerId;
    }

    public int getEventMessageId() {
        return mEventMessageId;
    }

    public void setEventMessageId(int messageId) {
        mEventMessageId = messageId;
    }

    public void setHasIrrigationAccessToken(boolean hasIrrigationAccessToken) {
        // As in setShouldPromptToRateApp, this is optional here because the parameter name differs
        // from the field.
        this.mHasIrrigationAccessToken = hasIrrigationAccessToken;
    }

    public void setIrrigationControllerItems(ArrayList<IrrigationControllerItem> irrigationControllerItems) {
        mIrrigationControllerItems = irrigationControllerItems;
    }

    /**
     * Boolean getter with a get prefix; it returns false until setShouldShowTroubleBeepsRow(true)
     * is called.
     */
    public boolean getShouldShowTroubleBeepsRow() {
        return mShouldShowTroubleBeepsRow;
    }

    public void setShouldShowTroubleBeepsRow(boolean shouldShowTroubleBeepsRow) {
        mShouldShowTroubleBeepsRow = shouldShowTroubleBeepsRow;
    }

    public void setBusinessHourEventHistoryItems(ArrayList<EventHistoryItem> businessHourEventHistoryItems) {
        mBusinessHourEventHistoryItems = businessHourEventHistoryItems;
    }

    public ArrayList<PanicItem> getPanicItems() {
        return mPanicItems;
    }

    public void setPanicItems(ArrayList<PanicItem> panicItems) {
        mPanicItems = panicItems;
    }

    /**
     * Returns false unless setUseStandalonePanic(true) was called. The standalone panic messages
     * list is stored separately and does not depend on this flag.
     */
    public boolean getUseStandalonePanic() {
        return mUseStandalonePanic;
    }

    public void setUseStandalonePanic(boolean useStandalonePanic) {
        mUseStandalonePanic = useStandalonePanic;
    }

    public ArrayList<AudioControllerItem> getAudioControllerItems() {
        return mAudioControllerItems;
    }

    public void setAudioControllerItems(ArrayList<AudioControllerItem> audioControllerItems) {
        mAudioControllerItems = audioControllerItems;
    }

    public void setGreeting(String greeting) {
        mGreeting = greeting;
    }

    public CancelableAlarm getCancelableAlarm() {
        return mCancelableAlarm;
    }

    public void setCancelableAlarm(CancelableAlarm cancelableAlarm) {
        mCancelableAlarm = cancelableAlarm;
    }

    public ArrayList<StandalonePanicMessageItem> getStandalonePanicMessages() {
        return mStandalonePanicMessages;
    }

    public void setStandalonePanicMessages(ArrayList<StandalonePanicMessageItem> standalonePanicMessages) {
        mStandalonePanicMessages = standalonePanicMessages;
    }

    /**
     * The doubled Get comes from combining the getter prefix with the nested response's type name;
     * it returns that stored object unchanged.
     */
    public GetWeatherForecastSummariesResponse getGetWeatherForecastSummariesResponse() {
        return mGetWeatherForecastSummariesResponse;
    }

    public void setGetWeatherForecastSummariesResponse(GetWeatherForecastSummariesResponse getWeatherForecastSummariesResponse) {
        mGetWeatherForecastSummariesResponse = getWeatherForecastSummariesResponse;
    }

    /**
     * Uses no get or is prefix; it returns the flag set by setShowRemoteTempSensorMobileAppCard.
     */
    public boolean showRemoteTempSensorMobileAppCard() {
        return mShowRemoteTempSensorMobileAppCard;
    }

    public void setShowRemoteTempSensorMobileAppCard(boolean showCard) {
        mShowRemoteTempSensorMobileAppCard = showCard;
    }

    public void setSystemReminderItems(ArrayList<SystemReminderItem> systemReminderItems) {
        mSystemReminderItems = systemReminderItems;
    }

    public DoorbellRecoveryInfo getDoorbellRecoveryInfo() {
        return mDoorbellRecoveryInfo;
    }

    public void setDoorbellRecoveryInfo(DoorbellRecoveryInfo doorbellRecoveryInfo) {
        mDoorbellRecoveryInfo = doorbellRecoveryInfo;
    }

    public int getBusinessHourEventFilterType() {
        return mBusinessHourEventFilterType;
    }

    public void setBusinessHourEventFilterType(int businessHourEventFilterType) {
        mBusinessHourEventFilterType = businessHourEventFilterType;
    }

    /**
     * The getter name is plural while the setter setBusinessHourEventFilterTypeForActivity is
     * singular; both use mBusinessHourEventFilterTypeForActivity. It may return null, so callers
     * unboxing to int must check first.
     */
    public Integer getBusinessHourEventFilterTypesForActivity() {
        return mBusinessHourEventFilterTypeForActivity;
    }

    /**
     * Accepts null, which restores the unset state that the int-typed field above cannot
     * represent.
     */
    public void setBusinessHourEventFilterTypeForActivity(Integer businessHourEventFilterType) {
        mBusinessHourEventFilterTypeForActivity = businessHourEventFilterType;
    }

    public void setDSActivityLevel(DailySummaryActivityLevelEnum DSActivityLevel) {
        mDSActivityLevel = DSActivityLevel;
    }

    public DailySummaryActivityLevelEnum getDSActivityLevel() {
        return mDSActivityLevel;
    }

    public void setDashboardTileSettingsList(ArrayList<DashboardTileItem> dashboardTileSettingsList) {
        mDashboardTileSettingsList = dashboardTileSettingsList;
    }

    public ArrayList<DashboardTileItem> getDashboardTileSettingsList() {
        return mDashboardTileSettingsList;
    }

    public SolarCardUiPermutationEnum getSolarCardUiToShow() {
        return mSolarCardUiToShow;
    }

    public void setSolarCardUiToShow(SolarCardUiPermutationEnum solarCardUiToShow) {
        mSolarCardUiToShow = solarCardUiToShow;
    }

    /**
     * The accessor names say TodaySolarData while the field is mTodaySolarProductionData; this
     * pair is the only way to read or write it.
     */
    public TodaySolarProductionData getTodaySolarData() {
        return mTodaySolarProductionData;
    }

    public void setTodaySolarData(TodaySolarProductionData todaySolarData) {
        this.mTodaySolarProductionData = todaySolarData;
    }

    public String getConnectSolarAccountExplainerText() {
        return mConnectSolarAccountExplainerText;
    }

    public void setConnectSolarAccountExplainerText(String connectSolarAccountExplainerText) {
        mConnectSolarAccountExplainerText = connectSolarAccountExplainerText;
    }

    public SolarSessionSummary getSolarProductionGraphData() {
        return mSolarProductionGraphData;
    }

    public void setSolarProductionGraphData(SolarSessionSummary solarProductionGraphData) {
        this.mSolarProductionGraphData = solarProductionGraphData;
    }

    public void setSolarEfficiencyRating(SolarEfficiencyRatingEnum solarEfficiencyRating) {
        mSolarEfficiencyRating = solarEfficiencyRating;
    }

    public SolarEfficiencyRatingEnum getSolarEfficiencyRating() {
        return mSolarEfficiencyRating;
    }

    /**
     * Written on one line, unlike the other accessors. Like them, it keeps the caller's list by
     * reference.
     */
    public void setTaskItemsList(ArrayList<TaskItem> taskItemsList) { mTaskItems = taskItemsList; }

    public ArrayList<TaskItem> getTaskItemsList() { return mTaskItems; }

    public List<AmbientCareReceiverItem> getAmbientCareReceiverItems() {
        return mAmbientCareReceiverItems;
    }

    /**
     * Stores any List implementation, including an immutable one; callers that later add items
     * through getAmbientCareReceiverItems depend on what list was passed in.
     */
    public void setAmbientCareReceiverItems(List<AmbientCareReceiverItem> value) {
        mAmbientCareReceiverItems = value;
    }

    public List<AmbientDeviceItem> getUnassociatedAmbientDevices() {
        return mUnassociatedAmbientDevices;
    }

    public void setUnassociatedAmbientDevices(List<AmbientDeviceItem> value) {
        mUnassociatedAmbientDevices = value;
    }

    public GetSevereWeatherAlertResponse getSevereWeatherAlertResponse() {
        return mSevereWeatherAlertResponse;
    }

    public void setSevereWeatherAlertResponse(GetSevereWeatherAlertResponse severeWeatherAlertResponse) {
        mSevereWeatherAlertResponse = severeWeatherAlertResponse;
    }

    /**
     * Reads the value stored by setAlarmAssessmentInfo and returns null if that setter never ran.
     */
    public AlarmAssessmentInfo getAlarmAssessmentInfo() {
        return mAlarmAssessmentInfo;
    }

    public List<IQRouterItem> getIqRouterItems() {
        return iqRouterItems;
    }

    public void setIqRouterItems(List<IQRouterItem> iqRouterItems) {
        // Without this, the assignment would copy the parameter onto itself and the field would
        // stay null.
        this.iqRouterItems = iqRouterItems;
    }

    public List<IQRouterWifiNetworkItem> getWifiNetworkItems() {
        return wifiNetworkItems;
    }

    public void setWifiNetworkItems(List<IQRouterWifiNetworkItem> wifiNetworkItems) {
        // This is required for the same reason: the parameter shares the field's name.
        this.wifiNetworkItems = wifiNetworkItems;
    }

    public BaaCardInfo getBaaCardInfo() {
        return baaCardInfo;
    }

    public void setBaaCardInfo(BaaCardInfo baaCardInfo) {
        // This is required here too, because parameter and field share the name baaCardInfo.
        this.baaCardInfo = baaCardInfo;
    }

    /**
     * Returns the list stored through the ArrayList-typed setter below, typed as a plain List.
     */
    public List<SafetyButtonAccountStatus> getNoonlightAccountStatusItems() {
        return safetyButtonAccountStatusesItems;
    }

    public void setNoonlightAccountStatusItems(ArrayList<SafetyButtonAccountStatus> safetyButtonAccountStatusesItems) {
        // This is required because the parameter shares the field name, and the parameter type
        // narrows what callers may pass to an ArrayList.
        this.safetyButtonAccountStatusesItems = safetyButtonAccountStatusesItems;
    }

    public List<DroneListItem> getDroneListItems() {
        return mDroneListItems;
    }

    public void setDroneListItems(List<DroneListItem> droneListItems) {
        // Accepts any List, matching the field's declared type.
        mDroneListItems = droneListItems;
    }

    public void setFogShieldDeviceGroups(List<FogShieldDeviceGroup> fogShieldDeviceGroups){
        mFogShieldDeviceGroups = fogShieldDeviceGroups;
    }

    public List<FogShieldDeviceGroup> getFogShieldDeviceGroups() {
        return mFogShieldDeviceGroups;
    }

    public SafetyButtonConfiguration getSafetyButtonConfiguration() {
        return mSafetyButtonConfiguration;
    }

    public void setSafetyButtonConfiguration(SafetyButtonConfiguration safetyButtonConfiguration) {
        mSafetyButtonConfiguration = safetyButtonConfiguration;
    }

    public int getTotalArmingCameras() {
        // Returns the stored count as set; no camera list is counted here.
        return mTotalArmingCameras;
    }

    public void setTotalArmingCameras(int totalArmingCameras) {
        // Nothing stops a negative count; the value is stored as given.
        mTotalArmingCameras = totalArmingCameras;
    }

    public int getBusinessHourCategoryForActivity() {
        return mBusinessHourCategoryForActivity;
    }

    public void setBusinessHourCategoryForActivity(int businessHourCategoryForActivity) {
        // Stored alongside the filter String below; neither setter updates the other field.
        mBusinessHourCategoryForActivity = businessHourCategoryForActivity;
    }

    public String getBusinessHourCategoryEventFiltersForActivity() {
        return mBusinessHourCategoryEventFiltersForActivity;
    }

    public void setBusinessHourCategoryEventFiltersForActivity(String businessHourCategoryEventFiltersForActivity) {
        // The filter String is kept verbatim; this class never splits or validates it.
        mBusinessHourCategoryEventFiltersForActivity = businessHourCategoryEventFiltersForActivity;
    }
}
