/*
 * Security action for one partition that adds to BaseAction a current arming state, a set of
 * arming options, a desired arming state and a partition number. It renders them as an apdi XML
 * element and copies them through an Android Parcel. The int overloads of the state setters
 * convert raw numbers through ArmingStateEnum.fromInt. serialize, writeToParcel and hashCode call
 * methods on both states and on the option set, so all three need values before any of these runs;
 * the full constructor sets them but leaves the partition at 0.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum;
import com.lorvirio.alarmmobile.android.feature.security.util.ArmingOptionEnumUtilsKt;
import com.lorvirio.alarmmobile.android.feature.security.util.ArmingUtils;
import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum;
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum;
import com.lorvirio.alarmmobile.model.shared.DeviceTypeEnumForActions;
import com.lorvirio.alarmmobile.model.shared.businessobject.BaseAction;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class ActionPartition extends BaseAction implements Parcelable {
    private ArmingStateEnum mDeviceArmingState;
    /**
     * Compared with Set.equals, so two actions holding the same options in a different insertion
     * order are equal.
     */
    private Set<ArmingOptionEnum> mDeviceArmingOptions;
    private ArmingStateEnum mDesiredDeviceArmingState;
    private int mPartition;

    public ArmingStateEnum getDeviceArmingState() {
        return mDeviceArmingState;
    }

    public void setDeviceArmingState(ArmingStateEnum deviceArmingState) {
        mDeviceArmingState = deviceArmingState;
    }

    /**
     * Accepts the raw numeric state and maps it to the enum.
     */
    public void setDeviceArmingState(int deviceArmingState) {
        mDeviceArmingState = ArmingStateEnum.fromInt(deviceArmingState);
    }

    public Set<ArmingOptionEnum> getDeviceArmingOptions() {
        return mDeviceArmingOptions;
    }

    public void setDeviceArmingOptions(Set<ArmingOptionEnum> armingOptions) {
        mDeviceArmingOptions = armingOptions;
    }

    public ArmingStateEnum getDesiredArmingState() {
        return mDesiredDeviceArmingState;
    }

    public void setDesiredArmingState(ArmingStateEnum desiredArmingState) {
        mDesiredDeviceArmingState = desiredArmingState;
    }

    public void setDesiredArmingState(int desiredArmingState) {
        mDesiredDeviceArmingState = ArmingStateEnum.fromInt(desiredArmingState);
    }

    public int getPartition() {
        return mPartition;
    }

    public void setPartition(int partition) {
        mPartition = partition;
    }

    /**
     * The action counts as set once a current arming state is present, whatever the desired state
     * or options hold.
     */
    public boolean isValueSet() {
        return getDeviceArmingState() != null;
    }

    @Override
    public String serialize() {
        // Positional placeholders fix the attribute order: superclass attributes, as, ao (options
        // joined into one string by the Kotlin helper), dfas and p; Locale.US keeps the numbers in
        // ASCII digits.
        return String.format(Locale.US, "<apdi %1$s as=\"%2$d\" ao=\"%3$s\" dfas=\"%4$d\" p=\"%5$d\"/>",
                                    super.serialize(),
                                    mDeviceArmingState.getValue(),
                                    ArmingOptionEnumUtilsKt.serializeArmingOptionsToString(mDeviceArmingOptions),
                                    mDesiredDeviceArmingState.getValue(),
                                    mPartition);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        super.writeToParcel(parcel, flag);
        // Enums travel as their int values and the option set as an int array; the Parcel
        // constructor reads them back in this same order and maps them back with fromInt and
        // deserializeArmingOptionsFromIntArray.
        parcel.writeInt(getDeviceArmingState().getValue());
        parcel.writeIntArray(ArmingUtils.serializeArmingOptionsToIntArray(getDeviceArmingOptions()));
        parcel.writeInt(getDesiredArmingState().getValue());
        parcel.writeInt(getPartition());
    }

    public ActionPartition() {
    }

    public ActionPartition(int id, String name, ArmingStateEnum deviceArmingState, ArmingStateEnum desiredDeviceArmingState, HashSet<ArmingOptionEnum> deviceArmingOptions) {
        // Always tags the action as SECURITY with no backend image; the partition is not a
        // parameter and stays 0 until setPartition is called.
        super(id, name, DeviceTypeEnumForActions.SECURITY, BackendImagesEnum.NOT_SET);

        setDeviceArmingState(deviceArmingState);
        setDesiredArmingState(desiredDeviceArmingState);
        setDeviceArmingOptions(deviceArmingOptions);
    }

    public ActionPartition(Parcel parcel) {
        super(parcel);
        mDeviceArmingState = ArmingStateEnum.fromInt(parcel.readInt());
        // createIntArray reads the array length that writeIntArray wrote, so the two calls must
        // stay paired at the same position.
        mDeviceArmingOptions = ArmingOptionEnumUtilsKt.deserializeArmingOptionsFromIntArray(parcel.createIntArray());
        mDesiredDeviceArmingState = ArmingStateEnum.fromInt(parcel.readInt());
        mPartition = parcel.readInt();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        ActionPartition that = (ActionPartition) o;

        if (mDeviceArmingState != that.mDeviceArmingState) {
            return false;
        }
        if (!mDeviceArmingOptions.equals(that.mDeviceArmingOptions)) {
            return false;
        }
        if (mDesiredDeviceArmingState != that.mDesiredDeviceArmingState) {
            return false;
        }
        return mPartition == that.mPartition;
    }

    @Override
    public int hashCode() {
        // Combines the superclass hash with both states, the options and the partition, matching
        // the fields that equals checks.
        int result = super.hashCode();
        result = 31 * result + mDeviceArmingState.hashCode();
        result = 31 * result + mDeviceArmingOptions.hashCode();
        result = 31 * result + mDesiredDeviceArmingState.hashCode();
        result = 31 * result + mPartition;
        return result;
    }

    /**
     * Lets Android rebuild an ActionPartition from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<ActionPartition> CREATOR
            = new Parcelable.Creator<ActionPartition>() {
        public ActionPartition createFromParcel(Parcel in) {
            return new ActionPartition(in);
        }

        public ActionPartition[] newArray(int size) {
            return new ActionPartition[size];
        }
    };
}
