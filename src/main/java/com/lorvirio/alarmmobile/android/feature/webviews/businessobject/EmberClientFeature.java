/*
 * Lists the operations that native bridge features may call back into. EmberJavaScriptInterface
 * implements them and passes itself to each feature's performAction. They cover title and toolbar
 * changes, dialogs, running script in the page, navigation, launching intents, contacts and
 * browser, session handling, Bluetooth and push notifications. Calls that take a
 * WebViewPromiseCompletion report their result later through it, not through a return value.
 */
package com.lorvirio.alarmmobile.android.feature.webviews.businessobject;

import android.content.Context;
import android.content.Intent;

import com.lorvirio.alarmmobile.android.feature.bluetooth.BluetoothPermissionEnum;
import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews.NativeViewInterface;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.ToolbarCollection;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.WebViewPromiseCompletion;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew;

import org.json.JSONObject;

public interface EmberClientFeature {
    public void setTitle(final String title);

    public void setToolbarButtons(final ToolbarCollection toolbarCollection);

    /**
     * The path is a script whose template token is replaced with a JSON object of promiseId, data
     * and error each time a promise is resolved.
     */
    public void initializeBridgeProperties(final String promiseResolvePath, final String promiseResolveDataReplaceTemplate);

    public void showConfirmationDialog(final AlarmDialogFragmentNew.Builder builder);

    Context getContext();

    String getDialogListenerTag();

    public void executeJavaScriptCode(final String code);

    void doGoBack();

    void doHandleApplicationError();

    void doRefresh();

    /**
     * The token is handed on unchanged with the intent, so the fragment can match the activity's
     * result to the request.
     */
    void launchNativeAction(Intent newIntent, String actionListenerToken);

    void transitionToNativeView(NativeViewInterface nativeView);

    void doCloseWebView(JSONObject button);

    void launchNewContext(Integer contextType, String data);

    void launchContactsPicker(WebViewPromiseCompletion contextId);

    void launchBrowser(String targetUrl);

    void terminateAppSession(String messageData);

    void persistAppSession();

    void enableBluetooth(WebViewPromiseCompletion contextId);

    void checkBluetoothPermissions(BluetoothPermissionEnum permission, WebViewPromiseCompletion contextId);

    void startBleAdvertising(WebViewPromiseCompletion contextId);

    void stopBleAdvertising(WebViewPromiseCompletion contextId);

    void enablePushNotifications(WebViewPromiseCompletion contextId);
}
