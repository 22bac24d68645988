/*
 * Plain holder for one alarm entry: a description, a date string, a partition number and an alarm
 * mode converted from an int. equals and hashCode compare all four values, and the two strings and
 * the mode may each be null.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.android.feature.alarmmode.AlarmModeTypeEnum;

import java.util.Objects;

public class AlarmItem {
    private String mAlarmDescription;
    private String mAlarmDate;
    private int mPartition;
    private AlarmModeTypeEnum mAlarmModeType;

    public String getAlarmDescription() {
        return mAlarmDescription;
    }

    public String getAlarmDate() { return mAlarmDate; }

    public void setAlarmDescription(String alarmDescription) {
        mAlarmDescription = alarmDescription;
    }

    public void setAlarmDate(String alarmDate) {
        mAlarmDate = alarmDate;
    }

    public int getPartition() {
        return mPartition;
    }

    public void setPartition(int partition) {
        mPartition = partition;
    }

    public AlarmModeTypeEnum getAlarmModeType() {
        return mAlarmModeType;
    }

    /**
     * The raw int is mapped through the Kotlin companion fromInt, and no setter takes the enum
     * itself.
     */
    public void setAlarmModeType(int alarmModeType) {
        this.mAlarmModeType = AlarmModeTypeEnum.Companion.fromInt(alarmModeType);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        AlarmItem alarmItem = (AlarmItem) o;

        if (mPartition != alarmItem.mPartition) {
            return false;
        }
        if (!Objects.equals(mAlarmDescription, alarmItem.mAlarmDescription)) {
            return false;
        }
        // Enum constants are compared by identity.
        if (mAlarmModeType != alarmItem.mAlarmModeType) {
            return false;
        }
        return Objects.equals(mAlarmDate, alarmItem.mAlarmDate);
    }

    @Override
    public int hashCode() {
        int result = mAlarmDescription != null ? mAlarmDescription.hashCode() : 0;
        result = 31 * result + (mAlarmDate != null ? mAlarmDate.hashCode() : 0);
        result = 31 * result + mPartition;
        // The mode adds its numeric value rather than the enum's own hashCode, so the hash depends
        // only on data values; a null mode adds 0.
        result = 31 * result + (mAlarmModeType != null ? mAlarmModeType.getValue() : 0);
        return result;
    }
}
