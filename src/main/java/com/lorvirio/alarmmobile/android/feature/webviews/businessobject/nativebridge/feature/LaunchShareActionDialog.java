/*
 * Builds a text-share intent from the request's message and subject. It then asks the client
 * feature to launch that intent together with a string resource.
 */
package com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature;

import android.content.Intent;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.EmberClientFeature;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureEnum;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureResponse;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.WebViewPromiseCompletion;
import com.lorvirio.alarmmobile.util.intent.IntentUtilsKt;

import org.json.JSONObject;

/**
 * A NativeBridgeFeature class
 */
public class LaunchShareActionDialog extends BaseNativeBridgeFeature {
    LaunchShareActionDialog() {
        super(NativeBridgeFeatureEnum.LAUNCH_SHARE_ACTION_DIALOG);
    }

    @Override
    public NativeBridgeFeatureResponse performAction(EmberClientFeature mainEmberClientFeature,
                                                     JSONObject requestJsonObject, WebViewPromiseCompletion promiseCompletion) {
        // Pull subject and message from JSON object
        String subject = requestJsonObject.optString("subject");
        // optString returns an empty string for a missing key, so a request without message or
        // subject still produces an intent, with empty text.
        Intent launchNativeAction = IntentUtilsKt.createTextShareIntent(requestJsonObject.optString("message"));
        // The subject is added as an extra after the intent is created by the helper.
        launchNativeAction.putExtra(Intent.EXTRA_SUBJECT, subject);

        // The second argument is the localized share_usercode_via string, read from the client
        // feature's context.
        mainEmberClientFeature.launchNativeAction(launchNativeAction,
                mainEmberClientFeature.getContext().getString(R.string.share_usercode_via));

        // A null response carries neither data nor an error message.
        return null;
    }
}
