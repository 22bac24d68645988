package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Tells the cancel/verify alarm card, through a local broadcast, that the system was disarmed.
 */
public class DisarmBroadcastDispatcher {

    public void dispatch(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("DISARM_CANCEL_VERIFY_ALARM"));
    }
}
