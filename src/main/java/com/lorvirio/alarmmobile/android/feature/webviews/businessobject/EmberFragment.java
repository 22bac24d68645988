/*
 * Lists what the hosting web view fragment must do when EmberJavaScriptInterface forwards a bridge
 * request. Most methods match one in EmberClientFeature, but some names differ: setTitle ends in
 * updateActionBarText, setToolbarButtons in refreshActionBarItems, doHandleApplicationError in
 * doHandleEmberError, doRefresh in doRefreshWebView, showConfirmationDialog in showDialog, and
 * launchNativeAction in launchActivityIntent. Title and toolbar changes arrive after a debounce on
 * the main thread; the other forwarded calls run on the caller's thread.
 */
package com.lorvirio.alarmmobile.android.feature.webviews.businessobject;

import android.content.Intent;

import com.lorvirio.alarmmobile.android.feature.bluetooth.BluetoothPermissionEnum;
import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews.NativeViewInterface;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.ToolbarCollection;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.WebViewPromiseCompletion;
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew;

import org.json.JSONObject;

public interface EmberFragment {

    /**
     * Returned as the dialog listener tag that bridge features read through getDialogListenerTag.
     */
    String getListenerTag();

    void updateActionBarText(String title);

    void refreshActionBarItems(ToolbarCollection items);

    void executeJavaScriptCode(String script);

    void doGoBack();

    void doHandleEmberError();

    public void doRefreshWebView();

    public void showDialog(AlarmDialogFragmentNew.Builder confirmationBuilder);

    public void launchActivityIntent(Intent newIntent, String actionListenerToken);

    public void transitionToNativeView(NativeViewInterface nativeView);

    public void doCloseWebView(JSONObject button);

    void launchNewContext(Integer contextType, String data);

    void launchContactsPickerActivity(WebViewPromiseCompletion completion);

    void launchBrowser(String url);

    void terminateAppSession(String messageData);

    void persistAppSession();

    void enableBluetooth(WebViewPromiseCompletion contextId);

    void checkBluetoothPermissions(BluetoothPermissionEnum permission, WebViewPromiseCompletion contextId);

    void startBleAdvertising(WebViewPromiseCompletion contextId);

    void stopBleAdvertising(WebViewPromiseCompletion contextId);

    void enablePushNotifications(WebViewPromiseCompletion contextId);

    /**
     * Read once, in the EmberJavaScriptInterface constructor, to give it a place to send messages
     * after it is disposed.
     */
    EmberWebViewFragment getParentWebViewFragment();
}
