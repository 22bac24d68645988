/*
 * On each broadcast received, it clears the request queue and session, item resource singletons
 * and the app instance cache, in that order, without reading the intent.
 */
package com.lorvirio.alarmmobile.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorvirio.alarmmobile.android.util.ItemResourceUtils;
import com.lorvirio.alarmmobile.api.AppInstanceHolder;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;

public class LanguageChangeReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // A new processor is created for each broadcast; none is kept between calls.
        RequestProcessor requestProcessor = new RequestProcessor();
        requestProcessor.clearQueueAndSession();

        ItemResourceUtils.clearSingletonInstances();

        // The holder is only used to reach the app instance whose cache is cleared.
        AppInstanceHolder appInstanceHolder = new AppInstanceHolder();
        appInstanceHolder.getAppInstance().clearCache();
    }
}
