/*
 * Holds one partition's arming data from a polling reply: its current state, the states it may
 * move to with valid and with invalid option lists, bypass entries, current alarms, command
 * status, smart arming data and display flags. It also serves lists through MultiStateItem and
 * HideableStatusItem, reporting the partition name, the item ID and the state's numeric value.
 * writeToParcel writes fields in one fixed order and the Parcel constructor reads them back in
 * that same order, so the two must change together. equals and hashCode cover the same fields; the
 * partition name is left out of both.
 */
package com.lorvirio.alarmmobile.android.feature.security.webservice.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.android.feature.commandtimeout.businessobject.CancelableCommandStatusEnum;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionWithState;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateBypass;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateWithInvalidArmingOptions;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateWithValidArmingOptions;
import com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response.SmartArmingStateModel;
import com.lorvirio.alarmmobile.android.webservice.response.AlarmItem;
import com.lorvirio.alarmmobile.commonui.presentable.item.HideableStatusItem;
import com.lorvirio.alarmmobile.commonui.presentable.item.MultiStateItem;
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum;
import com.lorvirio.alarmmobile.uberpolling.model.UberPollItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ArmingStateItem extends UberPollItem implements Parcelable, MultiStateItem, HideableStatusItem {

    /**
     * Set only through setDeviceId and kept apart from the item ID given to the constructor; it
     * takes part in equals, hashCode and parceling.
     */
    private int mDeviceId;
    private boolean mIsPanelEbsCommunicator;
    private String mPartitionName;
    /**
     * getItemStatus and writeToParcel both call getValue on this, so it must be set before either
     * is used.
     */
    private ArmingStateEnum mArmingState;
    /**
     * These lists stay null until their setters run, and the lookup methods loop over them, so
     * calling a lookup first throws NullPointerException.
     */
    private List<ArmingStateWithValidArmingOptions> mArmingStatesWithValidOptions;
    private List<ArmingStateWithInvalidArmingOptions> mArmingStatesWithInvalidOptions;
    private List<ArmingStateBypass> mArmingStateBypassList;
    private List<AlarmItem> mAlarmItems;
    /**
     * writeToParcel calls getValue on this, so it must be non-null before the item is parceled.
     */
    private CancelableCommandStatusEnum mCommandStatus;
    private SmartArmingStateModel mSmartArmingStateModel;
    private boolean mHideForceBypass;
    private String mAlternateForceBypassText;
    private boolean mShouldHideDeviceStatus;

    /**
     * Only the ID and customer ID are set here; every list, enum and model field stays null until
     * its setter runs.
     */
    public ArmingStateItem(int id, int customerId) {
        super(id, customerId);
    }

    public String getPartitionName() {
        return mPartitionName;
    }

    public ArmingStateEnum getArmingState() {
        return mArmingState;
    }

    public boolean isPanelEbsCommunicator() {
        return mIsPanelEbsCommunicator;
    }

    public void setPartitionName(String partitionName) {
        mPartitionName = partitionName;
    }

    public void setArmingState(ArmingStateEnum armingState) {
        mArmingState = armingState;
    }

    public void setIsPanelEbsCommunicator(boolean value) {
        mIsPanelEbsCommunicator = value;
    }

    public void setCommandStatus(CancelableCommandStatusEnum status) {
        mCommandStatus = status;
    }

    public void setSmartArmingStateModel(SmartArmingStateModel smartArmingStateModel) {
        mSmartArmingStateModel = smartArmingStateModel;
    }

    public void setHideForceBypass(boolean hideForceBypass) {
        mHideForceBypass = hideForceBypass;
    }

    public void setAlternateForceBypassText(String alternateForceBypassText) {
        mAlternateForceBypassText = alternateForceBypassText;
    }

    /**
     * get the arming state with valid arming options
     */
    public ArmingStateWithValidArmingOptions getArmingStateWithValidOptions(ArmingStateEnum armingState) {
        // Returns the first entry whose state is == to armingState. With no match, or an empty
        // list, it returns null, so callers must check the result.
        for (ArmingStateWithValidArmingOptions armingStateWithOptions : mArmingStatesWithValidOptions) {
            if (armingState == armingStateWithOptions.getArmingState()) {
                return armingStateWithOptions;
            }
        }

        return null;
    }

    /**
     * container for all possible arming options
     */
    public List<ArmingStateWithValidArmingOptions> getArmingStatesWithValidOptions() {
        return mArmingStatesWithValidOptions;
    }

    /**
     * Builds a filtered copy in which armingOption is removed from every state's option list. Each
     * state gets a new ArmingStateWithValidArmingOptions with the same state and the remaining
     * options. For example, state A with options [X, Y], state B with [X] and armingOption X give
     * A with [Y] and B with []. States stay in the result even when no options remain, and the
     * stored list is not changed.
     */
    public List<ArmingStateWithValidArmingOptions> getArmingStatesWithValidOptions(ArmingOptionEnum armingOption) {
        List<ArmingStateWithValidArmingOptions> armingStateWithValidOptionsList = new ArrayList<>();

        for (ArmingStateWithValidArmingOptions armingOptions : mArmingStatesWithValidOptions) {
            ArmingStateWithValidArmingOptions result = new ArmingStateWithValidArmingOptions();
            result.setArmingState(armingOptions.getArmingState());

            ArrayList<ArmingOptionWithState> optionsWithStateList = new ArrayList<>();

            for (ArmingOptionWithState armingOptionWithState : armingOptions.getArmingOptionsWithState()) {
                if (armingOption != armingOptionWithState.getArmingOptionEnum()) {
                    optionsWithStateList.add(armingOptionWithState);
                }
            }

            result.setArmingOptionsWithState(optionsWithStateList);
            armingStateWithValidOptionsList.add(result);
        }

        return armingStateWithValidOptionsList;
    }

    public void setArmingStatesWithValidOptions(List<ArmingStateWithValidArmingOptions> armingStatesWithOptions) {
        mArmingStatesWithValidOptions = armingStatesWithOptions;
    }

    /**
     * get the arming state with invalid arming options
     */
    public ArmingStateWithInvalidArmingOptions getArmingStateWithInvalidOptions(ArmingStateEnum armingState) {
        // This is the same first-match lookup as for valid options, run over the invalid-option
        // list, and it returns null when nothing matches.
        for (ArmingStateWithInvalidArmingOptions armingStateWithOptions : mArmingStatesWithInvalidOptions) {
            if (armingState == armingStateWithOptions.getArmingState()) {
                return armingStateWithOptions;
            }
        }

        return null;
    }

    /**
     * container for all arming states with invalid arming options
     */
    public List<ArmingStateWithInvalidArmingOptions> getArmingStatesWithInvalidOptions() {
        return mArmingStatesWithInvalidOptions;
    }

    public void setArmingStatesWithInvalidOptions(List<ArmingStateWithInvalidArmingOptions> armingStatesWithOptions) {
        mArmingStatesWithInvalidOptions = armingStatesWithOptions;
    }

    /**
     * @return list containing all existing alarms for the partition
     */
    public List<AlarmItem> getAlarmItems() {
        return mAlarmItems;
    }

    public void setAlarmItems(List<AlarmItem> alarmItems) {
        mAlarmItems = alarmItems;
    }

    public SmartArmingStateModel getSmartArmingStateModel() {
        return mSmartArmingStateModel;
    }

    @Override
    public boolean equals(Object o) {
        // getClass is used rather than instanceof, so an instance of a subclass never equals a
        // plain ArmingStateItem.
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ArmingStateItem armingStateItem = (ArmingStateItem) o;

        if (mDeviceId != armingStateItem.mDeviceId) {
            return false;
        }
        if (mIsPanelEbsCommunicator != armingStateItem.mIsPanelEbsCommunicator) {
            return false;
        }
        if (mArmingState != armingStateItem.mArmingState) {
            return false;
        }
        if (!Objects.equals(mArmingStatesWithValidOptions, armingStateItem.mArmingStatesWithValidOptions)) {
            return false;
        }
        if (!Objects.equals(mArmingStatesWithInvalidOptions, armingStateItem.mArmingStatesWithInvalidOptions)) {
            return false;
        }
        if (!Objects.equals(mAlarmItems, armingStateItem.mAlarmItems)) {
            return false;
        }
        if (mCommandStatus != armingStateItem.mCommandStatus) {
            return false;
        }
        if (!Objects.equals(mSmartArmingStateModel, armingStateItem.mSmartArmingStateModel)) {
            return false;
        }
        if (mHideForceBypass != armingStateItem.mHideForceBypass) {
            return false;
        }
        if (mShouldHideDeviceStatus != armingStateItem.mShouldHideDeviceStatus) {
            return false;
        }
        if (!Objects.equals(mAlternateForceBypassText, armingStateItem.mAlternateForceBypassText)) {
            return false;
        }
        if (!Objects.equals(mArmingStateBypassList, armingStateItem.mArmingStateBypassList)) {
            return false;
        }


        // Only after every field here matches does the check defer to the superclass's equals.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Starts from the superclass hash and folds in each field with the multiplier 31, with
        // null fields counting as 0. This keeps items that are equal under equals on equal hashes,
        // provided the superclass holds the same rule.
        int result = super.hashCode();
        result = 31 * result + mDeviceId;
        result = 31 * result + (mIsPanelEbsCommunicator ? 1 : 0);
        result = 31 * result + (mArmingState != null ? mArmingState.hashCode() : 0);
        result = 31 * result + (mArmingStatesWithValidOptions != null ? mArmingStatesWithValidOptions.hashCode() : 0);
        result = 31 * result + (mArmingStatesWithInvalidOptions != null ? mArmingStatesWithInvalidOptions.hashCode() : 0);
        result = 31 * result + (mAlarmItems != null ? mAlarmItems.hashCode() : 0);
        result = 31 * result + (mArmingStateBypassList != null ? mArmingStateBypassList.hashCode() : 0);
        result = 31 * result + (mCommandStatus != null ? mCommandStatus.hashCode() : 0);
        result = 31 * result + (mSmartArmingStateModel != null ? mSmartArmingStateModel.hashCode() : 0);
        result = 31 * result + (mHideForceBypass ? 1 : 0);
        result = 31 * result + (mAlternateForceBypassText != null ? mAlternateForceBypassText.hashCode() : 0);
        result = 31 * result + (mShouldHideDeviceStatus ? 1 : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The ID and customer ID are written first because the Parcel constructor must read them
        // before anything else in order to call super.
        dest.writeInt(getId());
        dest.writeInt(getCustomerId());
        dest.writeInt(mDeviceId);
        dest.writeInt(mIsPanelEbsCommunicator ? 1 : 0);
        dest.writeString(mPartitionName);
        // Stored as getValue and rebuilt with ArmingStateEnum.fromInt, so a null state throws
        // here.
        dest.writeInt(mArmingState.getValue());
        // writeTypedList records the list length, or a null marker, so createTypedArrayList on the
        // read side rebuilds each list, including a null one.
        dest.writeTypedList(mArmingStatesWithValidOptions);
        dest.writeTypedList(mArmingStatesWithInvalidOptions);
        dest.writeTypedList(mArmingStateBypassList);
        // AlarmItem is not Parcelable, so each alarm is written field by field. -1 marks a null list.
        dest.writeInt(mAlarmItems == null ? -1 : mAlarmItems.size());
        // Example: two alarms give a count of 2 followed by two groups of description, date,
        // partition and mode value. A null list writes only -1.
        if (mAlarmItems != null) {
            for (AlarmItem alarmItem : mAlarmItems) {
                dest.writeString(alarmItem.getAlarmDescription());
                dest.writeString(alarmItem.getAlarmDate());
                dest.writeInt(alarmItem.getPartition());
                // The mode is stored as its numeric value and restored through the int overload of
                // setAlarmModeType.
                dest.writeInt(alarmItem.getAlarmModeType().getValue());
            }
        }
        // Like the arming state, this must be non-null when parceling, because getValue is called
        // on it.
        dest.writeInt(mCommandStatus.getValue());
        // writeParcelable records the class of the nested model so that readParcelable can rebuild
        // it; a null model is handled too.
        dest.writeParcelable(mSmartArmingStateModel, flags);
        dest.writeInt(mHideForceBypass ? 1 : 0);
        dest.writeString(mAlternateForceBypassText);
        dest.writeInt(mShouldHideDeviceStatus ? 1 : 0);
    }

    /**
     * Android uses this to rebuild single items and arrays of items from a Parcel, and it simply
     * calls the Parcel constructor.
     */
    public static final Parcelable.Creator<ArmingStateItem> CREATOR = new Parcelable.Creator<ArmingStateItem>() {
        @Override
        public ArmingStateItem createFromParcel(Parcel source) {
            return new ArmingStateItem(source);
        }

        @Override
        public ArmingStateItem[] newArray(int size) {
            return new ArmingStateItem[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes. Any change on one side must be mirrored on
     * the other, or every later field is read from the wrong place.
     */
    protected ArmingStateItem(Parcel in) {
        // Java evaluates arguments left to right, so the first int read is the ID and the second
        // is the customer ID, matching the write order.
        super(in.readInt(), in.readInt());
        mDeviceId = in.readInt();
        mIsPanelEbsCommunicator = in.readInt() == 1;
        mPartitionName = in.readString();
        mArmingState = ArmingStateEnum.fromInt(in.readInt());
        mArmingStatesWithValidOptions = in.createTypedArrayList(ArmingStateWithValidArmingOptions.CREATOR);
        mArmingStatesWithInvalidOptions = in.createTypedArrayList(ArmingStateWithInvalidArmingOptions.CREATOR);
        mArmingStateBypassList = in.createTypedArrayList(ArmingStateBypass.CREATOR);
        int alarmItemCount = in.readInt();
        // A count of -1 leaves mAlarmItems null, while 0 gives an empty list, which keeps the
        // difference recorded by writeToParcel.
        if (alarmItemCount >= 0) {
            mAlarmItems = new ArrayList<>();
            for (int i = 0; i < alarmItemCount; i++) {
                AlarmItem alarmItem = new AlarmItem();
                alarmItem.setAlarmDescription(in.readString());
                alarmItem.setAlarmDate(in.readString());
                alarmItem.setPartition(in.readInt());
                alarmItem.setAlarmModeType(in.readInt());
                mAlarmItems.add(alarmItem);
            }
        }
        mCommandStatus = CancelableCommandStatusEnum.fromInt(in.readInt());
        // The model's own class loader is passed so that its class can be found while unparceling.
        mSmartArmingStateModel = in.readParcelable(SmartArmingStateModel.class.getClassLoader());
        mHideForceBypass = in.readInt() == 1;
        mAlternateForceBypassText = in.readString();
        mShouldHideDeviceStatus = in.readInt() == 1;
    }

    @Override
    public String getItemName() {
        return getPartitionName();
    }

    @Override
    public int getItemId() {
        return getId();
    }

    @Override
    public int getItemStatus() {
        // Reports the arming state's numeric value as the item status, and throws if no state has
        // been set.
        return getArmingState().getValue();
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(int deviceId) {
        mDeviceId = deviceId;
    }

    public List<ArmingStateBypass> getArmingStateBypassList() {
        return mArmingStateBypassList;
    }

    public void setArmingStateBypassList(List<ArmingStateBypass> bypassList) {
        mArmingStateBypassList = bypassList;
    }

    public boolean isHideForceBypass() {
        return mHideForceBypass;
    }

    public String getAlternateForceBypassText() {
        return mAlternateForceBypassText;
    }

    public void setShouldHideDeviceStatus(boolean shouldHide) {
        mShouldHideDeviceStatus = shouldHide;
    }

    @Override
    public String getName() {
        // Unlike getItemName, which can return null, this returns an empty string when no
        // partition name is set.
        return getPartitionName() == null ? "" : getPartitionName();
    }

    @Override
    public boolean isStatusHidden() {
        // Returns the same flag as getShouldHideDeviceStatus, here for the HideableStatusItem
        // contract.
        return mShouldHideDeviceStatus;
    }

    public boolean getShouldHideDeviceStatus() {
        return mShouldHideDeviceStatus;
    }
}
