/*
 * Wraps one alarm item for list display. It exposes the item's description, partition, raw and
 * parsed date, mode type and a constant alpha, and it orders alarms by the importance of their
 * mode type.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable;

import com.lorvirio.alarmmobile.android.feature.alarmmode.AlarmModeTypeEnum;
import com.lorvirio.alarmmobile.android.webservice.response.AlarmItem;
import com.lorvirio.alarmmobile.core.util.BaseDateUtils;

import java.util.Date;

public class AlarmPresentable implements RecyclableListItemPresentable, Comparable<AlarmPresentable> {

    private final AlarmItem mAlarm;

    public AlarmPresentable(AlarmItem alarm) {
        mAlarm = alarm;
    }

    @Override
    public String getPrimaryText() {
        return mAlarm.getAlarmDescription();
    }

    public Date getDate(){
        // The raw GMT XML date string is parsed again on every call, while getDateString returns
        // it unparsed.
        return BaseDateUtils.parseGmtXmlDate(mAlarm.getAlarmDate());
    }

    public String getDateString(){
        return mAlarm.getAlarmDate();
    }

    public int getPartition(){
        return mAlarm.getPartition();
    }

    public float getAlpha() {
        return 0.8f;
    }

    public AlarmModeTypeEnum getAlarmModeType(){
        return mAlarm.getAlarmModeType();
    }

    @Override
    public int compareTo(AlarmPresentable presentable) {
        // Sorts in ascending order of importance: importance 2 against 5 gives -3, so the first
        // alarm sorts ahead of the second.
        return this.getAlarmModeType().getImportance() - presentable.getAlarmModeType().getImportance();
    }
}
