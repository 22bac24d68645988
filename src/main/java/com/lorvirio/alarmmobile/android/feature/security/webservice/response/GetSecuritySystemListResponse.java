/*
 * Holds the state behind the security dashboard card: panel type, partition arming states,
 * sensors, troubles, a cancelable alarm, panic items and which card UI variant to show. Three
 * constructors take panel type and arming states from a widget, scenes or doorbell response and
 * take troubles, cancelable alarm and UI variant from an optional earlier security response. A
 * fourth copies every one of those values from a dashboard response. Setting the arming states
 * also rebuilds a device-id index that lookups read, so items added to the list afterwards are not
 * indexed. The partition helpers walk the arming list in order to locate and gather alarm items.
 */
package com.lorvirio.alarmmobile.android.feature.security.webservice.response;

import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.CancelableAlarm;
import com.lorvirio.alarmmobile.android.feature.devicecontrols.webservice.GetWidgetItemsResponse;
import com.lorvirio.alarmmobile.android.feature.scenes.webservice.GetScenesItemsResponse;
import com.lorvirio.alarmmobile.android.feature.security.SecurityCardUiPermutationEnum;
import com.lorvirio.alarmmobile.android.feature.security.util.PanelEbsCommunicatorResponse;
import com.lorvirio.alarmmobile.android.feature.sensor.webservice.response.GetSensorStatusItemListResponse;
import com.lorvirio.alarmmobile.android.feature.trouble.webservice.response.TroubleItem;
import com.lorvirio.alarmmobile.android.feature.video.doorbell.webservice.response.GetDoorbellAssociatedItemsResponse;
import com.lorvirio.alarmmobile.android.webservice.response.AlarmItem;
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse;
import com.lorvirio.alarmmobile.android.webservice.response.PanicItem;
import com.lorvirio.alarmmobile.android.webservice.response.SensorStatusItem;
import com.lorvirio.alarmmobile.model.dashboardcard.webservice.response.DashboardCardResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.util.CollectionUtilsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class GetSecuritySystemListResponse extends BaseResponse implements DashboardCardResponse, PanelEbsCommunicatorResponse {

    private int mPanelType;

    private ArrayList<ArmingStateItem> mArmingStateItems;

    private List<SensorStatusItem> mSensorStatusItems;

    /**
     * Derived from mArmingStateItems by parseArmingStateItems. It is null whenever the list is
     * null or empty, so readers must check for null before using it.
     */
    private HashMap<Integer, ArmingStateItem> mArmingStateItemsMap;

    private ArrayList<PanicItem> mPanicItems;

    private boolean mUseStandalonePanic;

    private ArrayList<TroubleItem> mTroubleItems;

    /**
     * Stays null when a widget or scenes response is combined without an earlier security
     * response.
     */
    private CancelableAlarm mCancelableAlarm;

    private SecurityCardUiPermutationEnum mSecurityCardUiPermutation;

    /**
     * Only the UI variant gets a value here. The alarm helpers read mArmingStateItems without a
     * null check, so setArmingStateItems must run before they are called.
     */
    public GetSecuritySystemListResponse() {
        mSecurityCardUiPermutation = SecurityCardUiPermutationEnum.DEFAULT;
    }

    /**
     * widgetRes must be non-null. A null sensorRes or securityRes gives an empty sensor or trouble
     * list. Without securityRes the cancelable alarm stays null and the UI variant keeps DEFAULT.
     */
    public GetSecuritySystemListResponse(GetWidgetItemsResponse widgetRes,
                                         GetSecuritySystemListResponse securityRes,
                                         GetSensorStatusItemListResponse sensorRes) {
        // Assigned first so that the UI variant still has a value when securityRes is null and the
        // later setter is skipped.
        mSecurityCardUiPermutation = SecurityCardUiPermutationEnum.DEFAULT;
        setTokenStatus(widgetRes.getTokenStatus());
        setPanelType(widgetRes.getPanelType());
        setArmingStateItems(widgetRes.getArmingStateList());
        setSensorStatusItems(sensorRes == null ? new ArrayList<>() : sensorRes.getSensors());
        setTroubleItems(securityRes == null ? new ArrayList<>() : securityRes.getTroubleItems());
        if (securityRes != null) {
            setCancelableAlarm(securityRes.getCancelableAlarm());
            setSecurityCardUiPermutation(securityRes.getSecurityCardUiPermutation());
        }
    }

    /**
     * Sensors come from the scenes response itself rather than from a separate sensor response.
     */
    public GetSecuritySystemListResponse(GetScenesItemsResponse scenesRes,
                                         GetSecuritySystemListResponse securityRes) {
        mSecurityCardUiPermutation = SecurityCardUiPermutationEnum.DEFAULT;
        setTokenStatus(scenesRes.getTokenStatus());
        setPanelType(scenesRes.getPanelType());
        // The arming list is copied into a new ArrayList, so the index built by the setter covers
        // this copy and not the scenes response's own list.
        setArmingStateItems(new ArrayList<>(scenesRes.getArmingStateList()));
        setSensorStatusItems(scenesRes.getSensorStatusItems());
        setTroubleItems(securityRes == null ? new ArrayList<>() : securityRes.getTroubleItems());
        if (securityRes != null) {
            setCancelableAlarm(securityRes.getCancelableAlarm());
            setSecurityCardUiPermutation(securityRes.getSecurityCardUiPermutation());
        }
    }

    /**
     * Unlike the widget and scenes constructors, a null securityRes yields a new
     * CancelableAlarm(0L, 0) and an explicit DEFAULT rather than leaving the alarm null.
     */
    public GetSecuritySystemListResponse(GetDoorbellAssociatedItemsResponse response,
                                         GetSecuritySystemListResponse securityRes,
                                         GetSensorStatusItemListResponse sensorRes) {
        mSecurityCardUiPermutation = SecurityCardUiPermutationEnum.DEFAULT;
        setTokenStatus(response.getTokenStatus());
        setPanelType(response.getPanelType());
        setArmingStateItems(response.getArmingStateItemList());
        setSensorStatusItems(sensorRes == null ? new ArrayList<>() : sensorRes.getSensors());
        setTroubleItems(securityRes == null ? new ArrayList<>() : securityRes.getTroubleItems());
        setCancelableAlarm(securityRes == null ? new CancelableAlarm(0L, 0) : securityRes.getCancelableAlarm());
        setSecurityCardUiPermutation(securityRes == null ? SecurityCardUiPermutationEnum.DEFAULT : securityRes.getSecurityCardUiPermutation());
    }

    /**
     * Every value, including the UI variant from getSecurityCardUiToShow, comes from the one
     * dashboard response.
     */
    public GetSecuritySystemListResponse(GetDashboardResponse response) {
        mSecurityCardUiPermutation = SecurityCardUiPermutationEnum.DEFAULT;
        setTokenStatus(response.getTokenStatus());
        setPanelType(response.getPanelType());
        setArmingStateItems(response.getArmingStateItems());
        setSensorStatusItems(response.getSensorStatusItems());
        setTroubleItems(response.getTroubleItems());
        setCancelableAlarm(response.getCancelableAlarm());
        setSecurityCardUiPermutation(response.getSecurityCardUiToShow());
    }

    public int getPanelType() {
        return mPanelType;
    }

    public ArrayList<ArmingStateItem> getArmingStateItems() {
        return mArmingStateItems;
    }

    public SecurityCardUiPermutationEnum getSecurityCardUiPermutation() {
            return mSecurityCardUiPermutation;
    }

    @Deprecated
    public List<SensorStatusItem> getSensorStatusItems() {
        return mSensorStatusItems;
    }

    public void setPanelType(int panelType) {
        mPanelType = panelType;
    }

    /**
     * Also rebuilds the device-id index. If two items share a device id, the later one wins. A
     * null or empty list clears the index.
     */
    public void setArmingStateItems(ArrayList<ArmingStateItem> armingStateItems) {
        mArmingStateItems = armingStateItems;
        if (armingStateItems != null && armingStateItems.size() > 0) {
            parseArmingStateItems();
        } else {
            mArmingStateItemsMap = null;
        }
    }

    public void setSensorStatusItems(List<SensorStatusItem> sensors) {
        mSensorStatusItems = sensors;
    }

    public void setPanicItems(ArrayList<PanicItem> panicItems) {
        mPanicItems = panicItems;
    }

    public ArrayList<PanicItem> getPanicItems() {
        return mPanicItems;
    }

    public boolean useStandalonePanic() {
        return mUseStandalonePanic;
    }

    public void setUseStandalonePanic(boolean useStandalonePanic) {
        mUseStandalonePanic = useStandalonePanic;
    }

    public void setSecurityCardUiPermutation(final SecurityCardUiPermutationEnum securityCardUiPermutation) {
            mSecurityCardUiPermutation = securityCardUiPermutation;
    }

    /**
     * Returns null both when the index is absent (arming list null or empty) and when no item has
     * that id. For example, with items for device ids 5 and 7, an id of 7 returns the second item
     * and an id of 9 returns null.
     */
    public ArmingStateItem getArmingStateItemFromDeviceId(int deviceId) {
        if (mArmingStateItemsMap == null) {
            return null;
        } else {
            return mArmingStateItemsMap.get(deviceId);
        }
    }

    private void parseArmingStateItems() {
        // A fresh map is built on each call, so ids from an earlier list never linger. For ids 4,
        // 9, 4 the map holds two entries and id 4 maps to the third item.
        mArmingStateItemsMap = new HashMap<>();

        for (ArmingStateItem item : mArmingStateItems) {
            mArmingStateItemsMap.put(item.getDeviceId(), item);
        }
    }

    public ArrayList<TroubleItem> getTroubleItems() {
        return mTroubleItems;
    }

    public void setTroubleItems(ArrayList<TroubleItem> troubleItems) {
        mTroubleItems = troubleItems;
    }

    public CancelableAlarm getCancelableAlarm() {
        return mCancelableAlarm;
    }

    public void setCancelableAlarm(CancelableAlarm cancelableAlarm) {
        mCancelableAlarm = cancelableAlarm;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing classes rather than using instanceof makes a subclass instance never equal to
        // this class.
        if (o == null || getClass() != o.getClass()) return false;

        GetSecuritySystemListResponse that = (GetSecuritySystemListResponse) o;

        // Panic items, the standalone-panic flag and anything held by BaseResponse take no part in
        // equality.
        if (mPanelType != that.mPanelType) return false;
        if (!Objects.equals(mArmingStateItems, that.mArmingStateItems)) return false;
        if (!Objects.equals(mSensorStatusItems, that.mSensorStatusItems)) return false;
        if (!Objects.equals(mArmingStateItemsMap, that.mArmingStateItemsMap)) {
            return false;
        }
        if (!Objects.equals(mCancelableAlarm, that.mCancelableAlarm)) return false;
        if (!Objects.equals(mSecurityCardUiPermutation, that.mSecurityCardUiPermutation)) return false;
        return Objects.equals(mTroubleItems, that.mTroubleItems);
    }

    @Override
    public int hashCode() {
        // The hash covers exactly the fields equals compares, so equal objects get equal hashes.
        // The order of the fields differs from equals, which does not matter for correctness.
        int result = mPanelType;
        result = 31 * result + Objects.hashCode(mArmingStateItems);
        result = 31 * result + Objects.hashCode(mSensorStatusItems);
        result = 31 * result + Objects.hashCode(mArmingStateItemsMap);
        result = 31 * result + Objects.hashCode(mTroubleItems);
        result = 31 * result + Objects.hashCode(mCancelableAlarm);
        result = 31 * result + Objects.hashCode(mSecurityCardUiPermutation);
        return result;
    }

    /**
     * Returns the position of the first partition that has alarm items, or 0 if there is none.
     */
    public int getFirstPartitionPositionWithAlarm() {
        // Partitions are checked in list order. With partition 0 empty, partition 1 null and
        // partition 2 holding alarms, the result is 2. A result of 0 is also returned when no
        // partition has alarms, so callers cannot tell that case from partition 0 having them.
        for (int i = 0; i < mArmingStateItems.size(); i++) {
            if (!CollectionUtilsKt.isNullOrEmpty(mArmingStateItems.get(i).getAlarmItems())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Combines the alarm items of all partitions into one list.
     */
    public ArrayList<AlarmItem> getAllAlarmItemsForPartitions() {
        ArrayList<AlarmItem> allAlarms = new ArrayList<>();
        // Alarms keep partition order. Partitions whose alarm list is null or empty are skipped,
        // and the result is an empty list, not null, when there are none.
        for (ArmingStateItem item : mArmingStateItems) {
            if (!CollectionUtilsKt.isNullOrEmpty(item.getAlarmItems())) {
                allAlarms.addAll(item.getAlarmItems());
            }
        }
        return allAlarms;
    }

    @Override
    public boolean hasDashboardCardData() {
        // Card data counts as present once at least one partition arming state exists.
        return mArmingStateItems != null && !mArmingStateItems.isEmpty();
    }

    @Override
    public boolean isPanelEbsCommunicator() {
        // Only the first partition's flag is consulted; the others are ignored.
        return mArmingStateItems != null && !mArmingStateItems.isEmpty()
                && mArmingStateItems.get(0).isPanelEbsCommunicator();
    }
}
