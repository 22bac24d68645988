/*
 * Builds a status line for active alarms: a single alarm shows its own description, and any other
 * count shows a counted message.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable;

import android.content.Context;

import com.lorvirio.alarmmobile.android.R;

import java.util.ArrayList;

public class AlarmStatusPresentable extends BaseStatusPresentable{

    public AlarmStatusPresentable(ArrayList<AlarmPresentable> alarmPresentables, Context context){
        super();

        mStatus = getActiveSensorString(context, alarmPresentables);
    }

    private String getActiveSensorString(Context context, ArrayList<AlarmPresentable> alarmPresentables){
        // Any size other than one, including zero, takes the count message, so three alarms format
        // that message with 3.
        if (alarmPresentables.size() == 1){
            return alarmPresentables.get(0).getPrimaryText();
        }
        else{
            return String.format(context.getString(R.string.multiple_alarms), alarmPresentables.size());
        }
    }
}
