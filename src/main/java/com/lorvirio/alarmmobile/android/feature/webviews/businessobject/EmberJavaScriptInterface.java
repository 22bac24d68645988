/*
 * Receives JSON messages from page script through postMessage and parses each into a feature
 * value, a data object and a promise id. It runs the matching native bridge feature, giving the
 * feature itself as the callback target. It answers the page by putting a JSON result into a
 * configured script and executing it. Title and toolbar changes are stored under a lock and
 * applied on the main thread by one debounced runnable, so a burst of changes makes one UI update.
 * Once disposed, by destroy, doGoBack or doCloseWebView, guarded calls stop reaching the fragment
 * and incoming messages go to the parent web view fragment.
 */
package com.lorvirio.alarmmobile.android.feature.webviews.businessobject;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.lorvirio.alarmmobile.android.feature.bluetooth.BluetoothPermissionEnum;
import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews.NativeViewInterface;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureEnum;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureResponse;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.ToolbarCollection;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.WebViewPromiseCompletion;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature.BaseNativeBridgeFeature;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature.NativeBridgeFeatureFactory;
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS interface that passes WebView messages on to native bridge features.
 */
public class EmberJavaScriptInterface implements EmberClientFeature {

    /**
     * Delay in milliseconds. Each new schedule pushes the run back, so setTitle at 0 ms and
     * setToolbarButtons at 20 ms give one update at about 70 ms.
     */
    private static final int UI_UPDATE_DEBOUNCE_DELAY = 50;

    // CONSTANTS
    private static final Gson gson = new Gson();
    private EmberFragment mWebViewFragment;
    /**
     * Bound to the main looper, so the UI runnable runs on the main thread, even though
     * postMessage is called by the WebView on its own bridge thread.
     */
    private Handler mHandler;

    private String mTitle;
    private ToolbarCollection mToolbarCollection;
    private Boolean mShouldUpdateTitle;
    /**
     * Sets both Boolean flags to false. Without it the title flag would start as null and unboxing
     * it in the runnable would throw.
     */
    private Boolean mShouldUpdateButtons = mShouldUpdateTitle = false;

    private Context mContext;

    /**
     * Set by initializeBridgeProperties; resolvePromise replaces the template inside the path to
     * build the script it runs.
     */
    private String mPromiseResolvePath = "";
    private String mPromiseResolveDataReplaceTemplate = "";

    /**
     * Guards the title, the toolbar collection and both flags, which are written from bridge calls
     * and read by the main-thread runnable.
     */
    private final Object mToolbarUiUpdateLock = new Object();

    private final EmberWebViewFragment mParentWebViewFragment;
    /**
     * Volatile so a disposal on one thread is seen by postMessage and processMessage on another.
     */
    private volatile boolean mIsDisposed = false;
    /**
     * Created once so removeCallbacks can find and cancel the same pending instance.
     */
    private final Runnable mUpdateUiRunnable;

    public EmberJavaScriptInterface(EmberFragment webViewFragment, Context context) {
        mWebViewFragment = webViewFragment;
        mContext = context;
        mHandler = new Handler(Looper.getMainLooper());
        mParentWebViewFragment = webViewFragment.getParentWebViewFragment();
        // Applies only the parts flagged as changed, then clears both flags. It does nothing once
        // disposed, even if it was posted before disposal.
        mUpdateUiRunnable = new Runnable() {
            @Override
            public void run() {
                synchronized (mToolbarUiUpdateLock) {
                    if (mIsDisposed) {
                        return;
                    }
                    if (mShouldUpdateTitle) {
                        mWebViewFragment.updateActionBarText(mTitle);
                    }
                    if (mShouldUpdateButtons) {
                        mWebViewFragment.refreshActionBarItems(mToolbarCollection);
                    }
                    mShouldUpdateTitle = mShouldUpdateButtons = false;
                }
            }
        };
    }

    private void clearPendingTimers() {
        mHandler.removeCallbacks(mUpdateUiRunnable);
    }

    /**
     * Marks both title and buttons for update, so the stored values are pushed again even if they
     * have not changed.
     */
    public void forceUiUpdate() {
        synchronized (mToolbarUiUpdateLock) {
            mShouldUpdateTitle = mShouldUpdateButtons = true;
            scheduleUiUpdate();
        }
    }

    /**
     * Returns early when disposed, which keeps the nulled handler from being used after destroy.
     */
    private void scheduleUiUpdate() {
        if (mIsDisposed) {
            return;
        }

        // Removing the pending run before posting again is what turns several quick changes into
        // one update.
        clearPendingTimers();
        mHandler.postDelayed(mUpdateUiRunnable, UI_UPDATE_DEBOUNCE_DELAY);
    }

    /**
     * Marks the instance disposed and cancels the pending UI update under the lock, so the
     * runnable cannot run halfway through teardown. Then it drops the fragment, context and
     * handler references.
     */
    public void destroy() {
        synchronized (mToolbarUiUpdateLock) {
            mIsDisposed = true;
            clearPendingTimers();
            mWebViewFragment = null;
            mContext = null;
            mHandler = null;
        }
        try {
            finalize();
        } catch (Throwable throwable) {
            BaseLogger.e(throwable, "Finalize failed while trying to destroy class.");
        }
    }

    /**
     * Without a promise id nothing is sent to the page.
     */
    private void resolvePromise(String returnPromiseId, NativeBridgeFeatureResponse response, String messageData) {
        if (StringUtils.isNullOrEmpty(returnPromiseId)) {
            BaseLogger.e("No promiseId defined for resolving promise to WebView.");
            return;
        }

        Object dataToReturnToWebView = null;
        String errorMsg = null;

        if (response != null) {
            dataToReturnToWebView = response.getData();
            errorMsg = response.getErrorMessage();
        }

        // The raw error is logged on its own. The page gets it prefixed and with the original
        // message appended, so the failing request can be seen.
        if (!StringUtils.isNullOrEmpty(errorMsg)) {
            BaseLogger.e(errorMsg);
            errorMsg = "Native App: " + errorMsg + "; messageData=" + messageData;
        }

        JSONObject json = new JSONObject();
        try {
            json.put("promiseId", returnPromiseId);
            // Data is serialized by Gson to a JSON string and stored as a string value. With
            // org.json, putting null removes the key, so a missing data or error field means none.
            json.put("data", dataToReturnToWebView != null ? gson.toJson(dataToReturnToWebView) : null);
            json.put("error", errorMsg);
            // For example, a path of resolve(TOKEN) with template TOKEN becomes resolve followed
            // by the JSON text in parentheses. The result then runs only while not disposed.
            final String replacedString = mPromiseResolvePath.replace(mPromiseResolveDataReplaceTemplate, json.toString());
            executeJavaScriptCode(replacedString);
        } catch (JSONException e) {
            BaseLogger.pe(e.getMessage());
        }
    }

    /**
     * Called by the WebView from page script. Before disposal the message is handled here and
     * resolved through this instance; after disposal it is handed to the parent fragment together
     * with this instance.
     */
    @JavascriptInterface
    @SuppressLint("unused")
    public void postMessage(String messageData) {
        if (!mIsDisposed) {
            processMessage(messageData, null);
            return;
        }
        if (mParentWebViewFragment != null) {
            mParentWebViewFragment.postMessageToJSInterface(messageData, this);
        }
    }

    /**
     * When nextJsInterface is given, the automatic promise resolution goes through that instance
     * instead of this one. The callback given to a manually resolving feature still uses this
     * instance.
     */
    public void processMessage(String messageData, EmberJavaScriptInterface nextJsInterface) {
        if (mIsDisposed) {
            return;
        }

        NativeBridgeFeatureResponse responseData = null;
        String returnPromiseId = null;
        NativeBridgeFeatureEnum featureEnum = null;
        boolean failed = false;

        try {

            if (StringUtils.isNullOrEmpty(messageData)) {
                throw new Exception("Null or empty Json passed to NativeBridge.");
            }

            JSONObject jsonData = new JSONObject(messageData);

            // A missing feature key reads as 0. optString gives an empty string for a missing data
            // or promise id key.
            featureEnum = NativeBridgeFeatureEnum.fromInt(jsonData.optInt("feature", 0));
            String data = jsonData.optString("data");
            returnPromiseId = jsonData.optString("returnPromiseId");

            // From here on featureEnum is set, so this and any later failure is answered to the
            // page with an error.
            if (featureEnum == NativeBridgeFeatureEnum.NO_ACTION) {
                throw new Exception("No feature defined in message.");
            }

            JSONObject jsonDataObj = null;

            // The data field is a JSON object encoded as a string, so it is parsed a second time.
            // A parse failure becomes a general error message sent to the page.
            if (!StringUtils.isNullOrEmpty(data)) {
                try {
                    jsonDataObj = new JSONObject(data);
                } catch (Exception e) {
                    BaseLogger.e(e, e.getMessage());
                    throw new Exception("Error while parsing data passed to App.");
                }
            }

            BaseLogger.d("Attempting to execute feature=" + featureEnum);

            BaseNativeBridgeFeature selectedFeature = NativeBridgeFeatureFactory.getFeatureForEnum(featureEnum);

            if (selectedFeature == null) {
                throw new Exception("No feature defined for featureEnum=" + featureEnum);
            }

            // Some features accept no data; only those that declare the need reject a missing
            // object.
            if (selectedFeature.requiresNonNullData() && jsonDataObj == null) {
                throw new Exception("No data defined for feature that requires it, featureEnum=" + featureEnum);
            }

            final String promiseId = returnPromiseId;
            // Features that resolve manually call this callback when they finish; the others
            // return their response here for the finally block to send.
            responseData = selectedFeature.performAction(this, jsonDataObj, response -> resolvePromise(promiseId, response, messageData));

        } catch (Exception e) {
            // Any failure becomes an error response and sets failed, so the promise is resolved
            // even for features that normally resolve manually.
            responseData = NativeBridgeFeatureResponse.CreateErrorResponse(e.getMessage());
            failed = true;

            // With a promise id, resolvePromise already logs the error message, so only messages
            // without one are logged here.
            if (StringUtils.isNullOrEmpty(returnPromiseId)) {
                BaseLogger.e(e, "Error while processing NativeBridge data.");
            }

        } finally {
            // Empty or unparseable messages leave featureEnum null and get no reply. A successful
            // manual feature is skipped here, because it answers through its callback.
            if (featureEnum != null && (failed || !featureEnum.doesResolvePromiseManually())) {
                if (nextJsInterface == null) {
                    resolvePromise(returnPromiseId, responseData, messageData);
                } else {
                    nextJsInterface.resolvePromise(returnPromiseId, responseData, messageData);
                }
            }
        }
    }

    public void initializeBridgeProperties(final String promiseResolvePath, final String promiseResolveDataReplaceTemplate) {
        mPromiseResolvePath = promiseResolvePath;
        mPromiseResolveDataReplaceTemplate = promiseResolveDataReplaceTemplate;
    }

    public void setTitle(final String title) {
        // Ignores empty titles and titles equal to the current one, so an unchanged title does not
        // schedule an update.
        if (!StringUtils.isNullOrEmpty(title) && (StringUtils.isNullOrEmpty(mTitle) || !mTitle.equals(title))) {
            synchronized (mToolbarUiUpdateLock) {
                mTitle = title;
                mShouldUpdateTitle = true;
                scheduleUiUpdate();
            }
        }
    }

    /**
     * Always schedules an update, even when the same collection is passed again.
     */
    public void setToolbarButtons(final ToolbarCollection toolbarCollection) {
        synchronized (mToolbarUiUpdateLock) {
            mToolbarCollection = toolbarCollection;
            mShouldUpdateButtons = true;
            scheduleUiUpdate();
        }
    }

    public void showConfirmationDialog(final AlarmDialogFragmentNew.Builder builder) {
        if (mIsDisposed) {
            return;
        }

        mWebViewFragment.showDialog(builder);
    }

    public Context getContext() {
        return mContext;
    }

    public String getDialogListenerTag() {
        return mWebViewFragment.getListenerTag();
    }

    public void executeJavaScriptCode(final String code) {
        if (mIsDisposed) {
            return;
        }

        mWebViewFragment.executeJavaScriptCode(code);
    }

    @Override
    public void doGoBack() {
        if (mIsDisposed) {
            return;
        }

        // Disposal is set before navigating back, so messages arriving during the transition go to
        // the parent fragment, not this instance.
        mIsDisposed = true;
        mWebViewFragment.doGoBack();
    }

    @Override
    public void doHandleApplicationError() {
        if (mIsDisposed) {
            return;
        }

        mWebViewFragment.doHandleEmberError();
    }

    @Override
    public void doRefresh() {
        if (mIsDisposed) {
            return;
        }

        mWebViewFragment.doRefreshWebView();
    }

    @Override
    public void launchNativeAction(Intent newIntent, String actionListenerToken) {
        if (mIsDisposed) {
            return;
        }

        mWebViewFragment.launchActivityIntent(newIntent, actionListenerToken);
    }

    @Override
    public void transitionToNativeView(NativeViewInterface nativeView) {
        if (mIsDisposed) {
            return;
        }

        mWebViewFragment.transitionToNativeView(nativeView);
    }

    @Override
    public void doCloseWebView(JSONObject button) {
        if (mIsDisposed) {
            return;
        }
        // As in doGoBack, disposal comes first, so no further bridge calls reach the fragment that
        // is closing.
        mIsDisposed = true;
        mWebViewFragment.doCloseWebView(button);
    }

    /**
     * This method and the ones below forward straight to the fragment without checking disposal;
     * the Bluetooth, session and notification ones log the call first.
     */
    @Override
    public void launchNewContext(Integer contextType, String data) {
        mWebViewFragment.launchNewContext(contextType, data);
    }

    public void launchContactsPicker(WebViewPromiseCompletion completion) {
        mWebViewFragment.launchContactsPickerActivity(completion);
    }

    @Override
    public void launchBrowser(String targetUrl) {
        mWebViewFragment.launchBrowser(targetUrl);
    }

    @Override
    public void terminateAppSession(String messageData) {
        BaseLogger.d("NativeBridge.TerminateAppSession called");
        mWebViewFragment.terminateAppSession(messageData);
    }

    @Override
    public void persistAppSession() {
        BaseLogger.d("NativeBridge.PersistSession called");
        mWebViewFragment.persistAppSession();
    }

    @Override
    public void enableBluetooth(WebViewPromiseCompletion contextId) {
        BaseLogger.d("NativeBridge.EnableBluetooth called");
        mWebViewFragment.enableBluetooth(contextId);
    }

    @Override
    public void checkBluetoothPermissions(BluetoothPermissionEnum permission, WebViewPromiseCompletion contextId) {
        BaseLogger.d("NativeBridge.CheckBluetoothPermissions called");
        mWebViewFragment.checkBluetoothPermissions(permission, contextId);
    }

    @Override
    public void startBleAdvertising(WebViewPromiseCompletion contextId) {
        BaseLogger.d("NativeBridge.StartBleAdvertising called");
        mWebViewFragment.startBleAdvertising(contextId);
    }

    @Override
    public void stopBleAdvertising(WebViewPromiseCompletion contextId) {
        BaseLogger.d("NativeBridge.StopBleAdvertising called");
        mWebViewFragment.stopBleAdvertising(contextId);
    }

    @Override
    public void enablePushNotifications(WebViewPromiseCompletion contextId) {
        BaseLogger.d("NativeBridge.EnablePushNotifications called");
        mWebViewFragment.enablePushNotifications(contextId);
    }
}
