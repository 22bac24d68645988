/*
 * Hosts server-provided web pages in a WebView and answers the calls those pages make through a
 * JavaScript interface registered as "NativeBridge": toolbar and menu updates, dialogs, closing or
 * nesting views, contact import, Bluetooth and push-notification setup. Configuration travels in
 * the arguments bundle built by the newInstance factories and is read back in onCreate and by
 * small getters; the same bundle also stores the native-view transition flag. Web promises waiting
 * on native work sit in mWebPromiseCompletion (shared by contact import and Bluetooth) or
 * enableNotificationsPromiseCompletion, and each is answered on the UI thread and then cleared.
 * Contact import runs in order: permission check, picker activity, onActivityResult, onResume
 * shows the import dialog, and onDialogFinished resolves the promise.
 */
package com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.feature.bluetooth.BluetoothFunctionsHelper;
import com.lorvirio.alarmmobile.android.feature.bluetooth.BluetoothPermissionEnum;
import com.lorvirio.alarmmobile.android.feature.bluetooth.lowenergy.advertising.BluetoothAdvertisingHelper;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.delegate.OnDialogFinishedDelegate;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting.BackendImagesEnumPresentable;
import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.request.GetSystemGroupWebViewUrlRequest;
import com.lorvirio.alarmmobile.android.feature.importcontact.businesslogic.ImportContactInfoModel;
import com.lorvirio.alarmmobile.android.feature.importcontact.ui.ImportContactInfoDialog;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemManagerWrapper;
import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews.NativeViewInterface;
import com.lorvirio.alarmmobile.android.feature.notifications.util.NotificationPermissionHelper;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.EmberFragment;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.EmberJavaScriptInterface;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.EmberToolbarIconEnum;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureResponse;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.ToolbarButton;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.ToolbarCollection;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.WebViewPromiseCompletion;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature.NativeBridgeFeatureFactory;
import com.lorvirio.alarmmobile.android.feature.webviews.util.LastEmberWebViewSeenCache;
import com.lorvirio.alarmmobile.android.fragment.AlarmWebViewFragment;
import com.lorvirio.alarmmobile.android.fragment.WebViewBasicFragment;
import com.lorvirio.alarmmobile.android.menu.view.DynamicSystemMenuBottomSheet;
import com.lorvirio.alarmmobile.android.util.AlarmWebViewClient;
import com.lorvirio.alarmmobile.android.util.BundleUtils;
import com.lorvirio.alarmmobile.android.util.ColorResourceUtils;
import com.lorvirio.alarmmobile.android.util.CustomTabsIntentExtensionsKt;
import com.lorvirio.alarmmobile.android.util.PushNotificationManagerImpl;
import com.lorvirio.alarmmobile.android.webservice.request.PersistAppSessionRequest;
import com.lorvirio.alarmmobile.android.webservice.request.WebViewUrlRequest;
import com.lorvirio.alarmmobile.android.webservice.response.GetWebViewUrlResponse;
import com.lorvirio.alarmmobile.android.webservice.response.WebViewAuthenticationHeader;
import com.lorvirio.alarmmobile.commonui.util.BottomNavUtils;
import com.lorvirio.alarmmobile.commonui.util.DarkThemeUtils;
import com.lorvirio.alarmmobile.commonui.util.ScreenUtils;
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.core.util.androidpermission.AndroidMultiplePermissionsDelegate;
import com.lorvirio.alarmmobile.core.util.androidpermission.AndroidMultiplePermissionsResultListener;
import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Web view fragment that hosts Ember pages and exposes the native bridge to them.
 */
public class EmberWebViewFragment extends WebViewBasicFragment implements EmberFragment, AndroidMultiplePermissionsResultListener {
    /**
     * Request code sent with the contact picker intent; onActivityResult matches it to keep the
     * picked contact for onResume.
     */
    private static final int EXTRA_PICKED_CONTACT_INTENT = 121;
    /**
     * Request code checked in onDialogFinished for the notifications dialog. A positive answer
     * opens the system notification settings, and any other answer fails the pending notifications
     * promise.
     */
    private static final int NOTIFICATIONS_ENABLED_DIALOG_RC_ID = 2;
    /**
     * Request code passed to requestPermissions when enablePushNotifications asks for the
     * notification permission directly.
     */
    private static final int NOTIFICATIONS_PERMISSION_REQUEST_ID = 1200;
    /**
     * Request code given to the system menu bottom sheet opened from onTap; onDialogFinished
     * passes its result to OnDialogFinishedDelegate.
     */
    private static final int WEB_VIEW_DIALOG_RC_ID = 17;
    /**
     * Permission request code for READ_CONTACTS; onRequestPermissionsResult starts the contact
     * picker when it comes back granted.
     */
    private static final int READ_CONTACTS_REQUEST_CODE = 1111;
    /**
     * Request code handed to ImportContactInfoDialog; its result carries the imported contact that
     * resolves the pending web promise.
     */
    private static final int IMPORT_CONTACT_INFORMATION_REQUEST_CODE = 321;

    /**
     * Bridge object exposed to page script. setupJavascriptInterface recreates it and
     * disposeNativeBridgeInterface destroys it. A child fragment reaches its parent's instance in
     * doCloseWebView to force a UI update.
     */
    private EmberJavaScriptInterface mJavaScriptInterface;
    /**
     * Built lazily by getWebViewClient and nulled in onDestroy, so the next call creates a new
     * client bound to the current progress bar.
     */
    private AlarmWebViewClient mWebViewClient = null;
    /**
     * Floating add button found in inflateWebView; setButtonProperties shows it only when the
     * toolbar collection has an add-item listener.
     */
    private FloatingActionButton mFab;

    /**
     * Toolbar state sent by the page through refreshActionBarItems. It drives the back arrow,
     * cancel button, add button and context menu items, and it is replaced by an empty collection
     * on destroyView, on refresh and on an error.
     */
    private ToolbarCollection mToolbarCollection = new ToolbarCollection();
    // Handler tied to the main UI thread.  This is used to safely push work from the JavaScript Thread to the main
    // UI thread to avoid ANRs.
    private final Handler mUiThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * Picker result held from onActivityResult until onResume, which shows the import dialog and
     * then clears this field so the dialog appears once.
     */
    private Intent mPickedContactData;
    /**
     * Fragment that opened this one through launchNewContext. Its id is saved in
     * onSaveInstanceState and looked up again in onCreate.
     */
    private EmberWebViewFragment mParentWebViewFragment = null;
    /**
     * Pending promise shared by contact import and the Bluetooth calls. Each new request replaces
     * the stored completion, and resolving it sets the field to null, so a resolved promise is not
     * answered again.
     */
    private WebViewPromiseCompletion mWebPromiseCompletion;
    /**
     * Pending promise for enablePushNotifications. onResume checks it so the answer can be sent
     * after the user returns from the settings screen.
     */
    private WebViewPromiseCompletion enableNotificationsPromiseCompletion;
    /**
     * System group id from the arguments, or -1 when the fragment was not built by
     * newSystemGroupInstance.
     */
    private int mSystemGroupId;
    /**
     * Copied from the CAN_RELOAD_URL argument in onCreate (default true). onlyLoadUrlOnce uses it,
     * and launchNewContext passes it on to child fragments.
     */
    private boolean mCanReloadUrl = true;

    /**
     * Builds a regular instance and then adds the system group extras. The back arrow is requested
     * only when bottom navigation is active and hideBackArrow is false; for example active=true
     * and hideBackArrow=true gives no back arrow.
     */
    public static EmberWebViewFragment newSystemGroupInstance(WebViewItemEnum webViewItem,
                                                              int titleResId,
                                                              int systemGroupId,
                                                              String spinnerViewTitle,
                                                              boolean showSpinnerView,
                                                              boolean hideBackArrow) {
        EmberWebViewFragment fragment = newInstance(webViewItem, titleResId, BottomNavUtils.isBottomNavActive() && !hideBackArrow);
        fragment.getArguments().putBoolean("EXTRA_SYSTEM_GROUP", true);
        // onCreate reads this back into mSystemGroupId.
        fragment.getArguments().putInt("EXTRA_SYSTEM_GROUP_ID", systemGroupId);
        // The spinner title and flag are read later by getSpinnerViewTitle and showSpinnerView.
        fragment.getArguments().putString("EXTRA_SPINNER_VIEW_TITLE", spinnerViewTitle);
        fragment.getArguments().putBoolean("EXTRA_SHOW_SPINNER_VIEW", showSpinnerView);
        return fragment;
    }

    /**
     * The convenience overloads that follow all end in the twelve-argument factory below. Options
     * not passed take defaults, such as an empty specificId and titleString, menu title -1, and
     * the back arrow following whether bottom navigation is active.
     */
    public static EmberWebViewFragment newInstance(WebViewItemEnum webViewItem, int titleResId) {
        return newInstance(webViewItem, titleResId, BottomNavUtils.isBottomNavActive());
    }

    public static EmberWebViewFragment newInstance(WebViewItemEnum webViewItem, int titleResId, int menuTitleResId) {
        return newInstance(webViewItem, "", titleResId, "", menuTitleResId, BottomNavUtils.isBottomNavActive(), false);
    }

    public static EmberWebViewFragment newInstance(WebViewItemEnum webViewItem, int titleResId, boolean showBackArrow) {
        return newInstance(webViewItem, "", titleResId, "", showBackArrow, false);
    }

    /**
     * The only overload that takes a target card. It always allows the URL to reload and keeps the
     * bottom navigation shown.
     */
    public static EmberWebViewFragment newInstance(WebViewItemEnum webViewItem, int titleResId, boolean sendResultsOnFinish, String targetCard, boolean showBackArrow, boolean locksToPortrait, String webViewRequestExtras) {
        return newInstance(webViewItem.getValue(), "", titleResId, "", -1, showBackArrow, sendResultsOnFinish, locksToPortrait, false, webViewRequestExtras, true, targetCard);
    }

    /**
     * Takes a raw item id instead of the enum. It always sends results on finish, does not lock to
     * portrait, and allows reloading.
     */
    public static EmberWebViewFragment newInstance(int mWebViewUrlId, int titleResId, String specificId, boolean showBackArrow, String webViewRequestExtras) {
        return newInstance(mWebViewUrlId, specificId, titleResId, "", -1, showBackArrow, true, false, true, webViewRequestExtras);
    }

    public static EmberWebViewFragment newInstance(WebViewItemEnum webViewItem, int titleResId, boolean showBackArrow, boolean sendResultsOnFinish, boolean locksToPortrait) {
        return newInstance(webViewItem.getValue(), "", titleResId, "", -1, showBackArrow, sendResultsOnFinish, locksToPortrait);
    }

    public static EmberWebViewFragment newInstance(WebViewItemEnum webViewItem, int titleResId, boolean showBackArrow, boolean sendResultsOnFinish, boolean locksToPortrait, boolean canReloadUrl) {
        return newInstance(webViewItem.getValue(), "", titleResId, "", -1, showBackArrow, sendResultsOnFinish, locksToPortrait, canReloadUrl, "");
    }

    public static EmberWebViewFragment newInstance(WebViewItemEnum webViewItem, int titleResId, int menuTitleResId, boolean showBackArrow, boolean sendResultsOnFinish, boolean locksToPortrait) {
        return newInstance(webViewItem.getValue(), "", titleResId, "", menuTitleResId, showBackArrow, sendResultsOnFinish, locksToPortrait);
    }

    /**
     * The title resource is the empty string resource, so only the menu title carries text.
     */
    public static EmberWebViewFragment newInstance(WebViewItemEnum webViewItem, int menuTitleResId, boolean sendResultsOnFinish, boolean locksToPortrait, boolean canReloadUrl, String webViewRequestExtras) {
        return newInstance(webViewItem.getValue(), "", com.lorvirio.alarmmobile.commonui.R.string.empty_string, "", menuTitleResId, BottomNavUtils.isBottomNavActive(), sendResultsOnFinish, locksToPortrait, canReloadUrl, webViewRequestExtras);
    }

    public static EmberWebViewFragment newInstance(WebViewItemEnum webViewItem, int titleResId, boolean showBackArrow, boolean sendResultsOnFinish) {
        return newInstance(webViewItem, "", titleResId, "", showBackArrow, sendResultsOnFinish);
    }

    /**
     * Title resource -1 means the title comes from titleString alone.
     */
    public static EmberWebViewFragment newInstance(int mWebViewUrlId, String titleString, boolean showBackArrow) {
        return newInstance(mWebViewUrlId, "", -1, titleString, -1, showBackArrow, false, false);
    }

    public static EmberWebViewFragment newInstance(WebViewItemEnum webViewItem, String specificId, int titleResId) {
        return newInstance(webViewItem.getValue(), specificId, titleResId, "", -1, BottomNavUtils.isBottomNavActive(), false, false);
    }

    public static EmberWebViewFragment newInstance(WebViewItemEnum webViewItem, String specificId, int titleResId, boolean showBackArrow) {
        return newInstance(webViewItem.getValue(), specificId, titleResId, "", -1, showBackArrow, false, false);
    }

    public static EmberWebViewFragment newInstance(WebViewItemEnum webViewItem, String specificId, int titleResId, int menuTitleResId) {
        return newInstance(webViewItem.getValue(), specificId, titleResId, "", menuTitleResId, BottomNavUtils.isBottomNavActive(), false, false);
    }

    public static EmberWebViewFragment newInstance(WebViewItemEnum webViewItem, String specificId, int titleResId, String titleString, boolean showBackArrow, boolean sendResultsOnFinish) {
        return newInstance(webViewItem.getValue(), specificId, titleResId, titleString, -1, showBackArrow, sendResultsOnFinish, false);
    }

    /**
     * The only overload here that lets the caller set showBottomNav. It always passes an empty
     * target card, so no TARGET_CARD argument is stored.
     */
    public static EmberWebViewFragment newInstance(WebViewItemEnum webViewItem, String specificId, int titleResId, String titleString, boolean showBackArrow, boolean sendResultsOnFinish, boolean showBottomNav) {
        return newInstance(webViewItem.getValue(), specificId, titleResId, titleString, -1, showBackArrow, sendResultsOnFinish, false, true, "", showBottomNav, "");
    }

    public static EmberWebViewFragment newInstance(WebViewItemEnum webViewItem, String specificId, int titleResId, String titleString, int menuTitleResId, boolean showBackArrow, boolean sendResultsOnFinish) {
        return newInstance(webViewItem.getValue(), specificId, titleResId, titleString, menuTitleResId, showBackArrow, sendResultsOnFinish, false);
    }

    public static EmberWebViewFragment newInstance(WebViewItemEnum webViewItem, String specificId, int titleResId, String titleString, int menuTitleResId, boolean showBackArrow, boolean sendResultsOnFinish, boolean locksToPortrait) {
        return newInstance(webViewItem.getValue(), specificId, titleResId, titleString, menuTitleResId, showBackArrow, sendResultsOnFinish, locksToPortrait);
    }

    /**
     * Defaults canReloadUrl to true and the request extras to an empty string.
     */
    protected static EmberWebViewFragment newInstance(int mWebViewUrlId, String specificId, int titleResId, String titleString, int menuTitleResId, boolean showBackArrow, boolean sendResultsOnFinish, boolean locksToPortrait) {
        return newInstance(mWebViewUrlId, specificId, titleResId, titleString, menuTitleResId, showBackArrow, sendResultsOnFinish, locksToPortrait, true, "");
    }

    protected static EmberWebViewFragment newInstance(int mWebViewUrlId, String specificId, int titleResId, String titleString, int menuTitleResId, boolean showBackArrow, boolean sendResultsOnFinish, boolean locksToPortrait, boolean canReloadUrl, String webViewRequestExtras) {
        return newInstance(mWebViewUrlId, specificId, titleResId, titleString, menuTitleResId, showBackArrow, sendResultsOnFinish, locksToPortrait, canReloadUrl, webViewRequestExtras, true, "");
    }

    /**
     * The only factory that constructs the fragment. Every option goes into the arguments bundle,
     * which keeps it available after the fragment is recreated. launchNewContext later adds
     * SHOW_CLOSE_BUTTON and WEB_VIEW_RELATIVE_URL to the same bundle.
     */
    protected static EmberWebViewFragment newInstance(int mWebViewUrlId, String specificId, int titleResId, String titleString, int menuTitleResId, boolean showBackArrow, boolean sendResultsOnFinish, boolean locksToPortrait, boolean canReloadUrl, String webViewRequestExtras, boolean showBottomNav, String targetCard) {
        EmberWebViewFragment fragment = new EmberWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("WEB_VIEW_URL_ENUM", mWebViewUrlId);
        bundle.putString("SPECIFIC_ID", specificId);
        bundle.putInt("TITLE_RES_ID", titleResId);
        bundle.putString("TITLE_STRING", titleString);
        bundle.putInt("MENU_TITLE_RES_ID", menuTitleResId);
        bundle.putBoolean("SHOW_BACK_ARROW", showBackArrow);
        bundle.putBoolean("SEND_RESULTS_ON_FINISH", sendResultsOnFinish);
        bundle.putBoolean("LOCKS_TO_PORTRAIT", locksToPortrait);
        bundle.putBoolean("CAN_RELOAD_URL", canReloadUrl);
        bundle.putString("WEB_VIEW_REQUEST_EXTRAS", webViewRequestExtras);
        bundle.putBoolean("SHOW_BOTTOM_NAV", showBottomNav);
        // The TARGET_CARD argument is only added when a target card was given.
        if (!targetCard.isEmpty()) {
            bundle.putString("TARGET_CARD", targetCard);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Restores the parent fragment link and copies the system group id and reload flag from the
     * arguments. Both defaults (-1 and true) apply when no arguments exist.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // -1 means no parent was saved.
            int parentFragmentId = savedInstanceState.getInt("PARENT_FRAGMENT_ID", -1);
            if (parentFragmentId != -1) {
                // The id came from mParentWebViewFragment in onSaveInstanceState, so the fragment
                // found here is cast back to this class.
                mParentWebViewFragment = (EmberWebViewFragment) getAlarmActivity().getFragmentById(parentFragmentId);
            }
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            mSystemGroupId = bundle.getInt("EXTRA_SYSTEM_GROUP_ID", -1);
            mCanReloadUrl = bundle.getBoolean("CAN_RELOAD_URL", true);
        }
    }

    /**
     * Marks only the LOGIN_INFORMATION item as secure. Missing arguments give -1, which does not
     * match, so the result is false.
     */
    @Override
    public boolean isSecure() {
        int webViewUrlId = BundleUtils.getInt(getArguments(), "WEB_VIEW_URL_ENUM", -1);
        return webViewUrlId == WebViewItemEnum.LOGIN_INFORMATION.getValue();
    }


    /**
     * The method used for inflating the core web view element.  This is overridden to only keep a restored
     * web view state when this was the last Ember web view seen.
     *
     * @param inflater Used for inflating the view.
     * @param container The parent container for the web view fragment.
     * @param savedInstanceState A saved instance of a bundle to keep track of a fragments life cycle.
     * @return The root view of the fragment.
     */
    @Override
    public View inflateWebView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass inflates the root view and sets mRestoredWebViewState before it is
        // adjusted below.
        View webViewPeformanceCheck = super.inflateWebView(inflater, container, savedInstanceState);

        // The &= keeps a restored state only when the cache reports this item as the last one
        // seen. For example, restored true with a different item seen last gives false.
        mRestoredWebViewState &= LastEmberWebViewSeenCache.INSTANCE.wasLastEmberWebViewSeen(mWebViewUrlId);
        // Records this item as last seen, so the next inflation of the same item may keep its
        // restored state.
        LastEmberWebViewSeenCache.INSTANCE.setLastEmberWebViewItemSeen(mWebViewUrlId);

        // mRootView is set by the superclass inflation above, so the add button lookup must come
        // after it.
        mFab = mRootView.findViewById(R.id.fabButton);

        return webViewPeformanceCheck;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A contact picked while the fragment was paused is shown now. The field is cleared
        // afterwards so the dialog does not open again on a later resume.
        if(mPickedContactData != null) {
            showContactInfoDialog(mPickedContactData);
            mPickedContactData = null;
        }
        // A pending notifications promise means the user was sent to settings or shown a dialog.
        // On return, enabled notifications start the subscription toggle; otherwise the promise is
        // answered false.
        if(enableNotificationsPromiseCompletion != null){
            Context context = getAlarmApplication().getContext();
            if(NotificationPermissionHelper.INSTANCE.areNotificationsEnabled(context)){
                PushNotificationManagerImpl.INSTANCE.togglePushNotifications(true,
                        true, notificationSuccessAction, notificationFailureAction,
                        notificationSuccessAction);
            }else{
                // All failure and rejection paths
                sendEnableNotificationsCompletionStatus(false);
            }
        }
    }

    /**
     * Finishing a load that followed a native-view transition clears the transition flag. It also
     * marks the URL as loaded, so onlyLoadUrlOnce goes back to its normal rule.
     */
    @Override
    public void onWebViewFinishedLoading() {
        super.onWebViewFinishedLoading();
        if (getTransitioningToNativeView()) {
            setTransitioningToNativeView(false);
            mUrlLoadedOnce = true;
        }
    }

    /**
     * Worked case: locks to portrait, in portrait, reload allowed, not transitioning gives (false
     * || false || false) && true = false, so reloading is allowed. The same view in landscape
     * gives true.
     */
    @Override
    public boolean onlyLoadUrlOnce() {
        // The URL may be reloaded when the view locks to portrait, is in portrait and is allowed to reload,
        // or while transitioning to a native view
        return (!locksToPortrait() || getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT || !mCanReloadUrl) && !getTransitioningToNativeView();
    }

    /**
     * Checks in the enum values of the current WEB_VIEW_URL_ENUM to
     * see if the orientation lock is set to true or false for the given view.
     * @return True to lock the view to the current orientation.
     */
    @Override
    public boolean locksToCurrentOrientation() {
        // Orientation locking is decided by the item enum for the current URL id.
        return WebViewItemEnum.fromInt(mWebViewUrlId).shouldLockToCurrentOrientation();
    }

    @Override
    protected WebViewUrlRequest<?> getWebViewUrlRequest() {
        Context context = getContext();

        // if context is null then we cannot make a request for the URL so just return null
        if (context == null) {
            return null;
        }

        WebViewUrlRequest<?> request;

        // A system group view uses its own request carrying the group id, the dark-theme state and
        // the branding color in hex.
        if (isSystemGroupWebView()) {
            request = new GetSystemGroupWebViewUrlRequest(mWebViewUrlId, mSystemGroupId, DarkThemeUtils.isDarkThemeActive(getResources()), getPrimaryColor());
        } else {
            request = super.getWebViewUrlRequest();
        }

        // The superclass may return null. The bridge feature lists and the WEB_VIEW_REQUEST_EXTRAS
        // argument (default empty) are added only to a real request.
        if (request != null) {
            request.setNativeBridgeFeatures(NativeBridgeFeatureFactory.getSupportedFeaturesJsonString(), NativeBridgeFeatureFactory.getSupportedViewTransitionsJsonString());
            request.setWebViewExtras(BundleUtils.getString(this.getArguments(), "WEB_VIEW_REQUEST_EXTRAS", ""));
        }

        return request;
    }

    /**
     * Returns the branding color as a hex string without transparency.
     */
    protected String getPrimaryColor() {
        // The ARGB int goes through Integer.toHexString; for example 0xFF2196F3 becomes "ff2196f3"
        // before removeTransparency is applied.
        final int brandingColor = getAlarmApplication().getBrandingManager().getBrandingColor(getContext());
        final String hexColor = Integer.toHexString(brandingColor);
        return ColorResourceUtils.removeTransparency(hexColor);
    }

    @Override
    protected void handleGetWebViewUrlResponse(GetWebViewUrlResponse response) {
        // An empty URL in the response sets the NO_URL error state and shows the error text. Any
        // other URL is loaded together with its auth headers.
        String url = response.getWebViewUrl();
        ArrayList<WebViewAuthenticationHeader> authHeaders = response.getAuthHeaders();
        if (url.isEmpty()) {
            mErrorState = AlarmWebViewFragment.ErrorState.NO_URL;
            showErrorText();
        } else {
            doHandleUrl(url, authHeaders);
        }
    }

    /**
     * Updates are ignored while any error state is set, so an error screen is not replaced by a
     * normal update.
     */
    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle extraArgs) {
        // only do an update if we didn't receive an error
        if (mErrorState == AlarmWebViewFragment.ErrorState.NONE) {
            super.doHandleUpdate(response, extraArgs);
        }
    }

    @Override
    public void onDestroyView() {
        // Reset the toolbar collection on destroy
        mToolbarCollection = new ToolbarCollection();

        // If the fragment is destroyed while a Bluetooth promise is still active,
        // send a failure response to the web side so it doesn't hang.
        if(mWebPromiseCompletion != null && (mBluetoothFunctionsHelper != null || mBluetoothAdvertisingHelper != null)){
            sendBluetoothFunctionCompletionStatus(false);
            mBluetoothFunctionsHelper = null;
            mBluetoothAdvertisingHelper = null;
        }

        // The bridge is removed before super.onDestroyView, while mWebView can still be reached to
        // unregister it.
        disposeNativeBridgeInterface();

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Drops the client so a later getWebViewClient builds a new one.
        mWebViewClient = null;

        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the parent's id is saved; onCreate looks the fragment up again from it.
        if (mParentWebViewFragment != null) {
            outState.putInt("PARENT_FRAGMENT_ID", mParentWebViewFragment.getId());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected AlarmWebViewClient getWebViewClient() {
        // One client is created lazily and reused until onDestroy clears it.
        if (mWebViewClient == null) {
            mWebViewClient = new AlarmWebViewClient(this, mProgressBar);
        }
        return mWebViewClient;
    }

    @Override
    protected void setupJavascriptInterface() {
        // Disposing first means the old interface is destroyed and unregistered before a new one
        // is added under "NativeBridge", so only one is registered at a time.
        disposeNativeBridgeInterface();

        mJavaScriptInterface = new EmberJavaScriptInterface(this, getContext());
        if (mWebView != null) {
            mWebView.addJavascriptInterface(mJavaScriptInterface, "NativeBridge");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the contacts request is handled here. Its first result is checked because a single
        // permission was asked for, and a grant opens the picker.
        switch (requestCode) {
            case READ_CONTACTS_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startContactsActivity();
                }
        }
    }

    /**
     * Opens the system contact picker; the chosen contact comes back through onActivityResult
     * under EXTRA_PICKED_CONTACT_INTENT.
     */
    private void startContactsActivity() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, EXTRA_PICKED_CONTACT_INTENT, null);
    }

    /**
     * Unregisters the bridge name from the WebView, then destroys and drops the interface. Both
     * steps skip a null view or interface, so repeated calls are harmless.
     */
    private void disposeNativeBridgeInterface() {
        if (mWebView != null) {
            mWebView.removeJavascriptInterface("NativeBridge");
        }

        if (mJavaScriptInterface != null) {
            mJavaScriptInterface.destroy();
            mJavaScriptInterface = null;
        }

    }

    private String getGenericErrorText() {
        return getString(R.string.login_dialog_error);
    }

    /* Begin EmberFragment implementation */

    @Override
    public boolean showHistory() {
        return showSpinnerView();
    }

    @Override
    public boolean showBackArrow() {
        // A back call registered by the page shows the back arrow even when the SHOW_BACK_ARROW
        // argument is false.
        return mToolbarCollection.hasBackButtonCall() || mShowBackArrow;
    }

    /**
     * A cancel button with a page listener takes priority over a page back call. Returning false
     * leaves the back press to the caller's default handling.
     */
    @Override
    public boolean handleBackButton() {
        View cancelButton = getToolBarCancelButton();
        if (mToolbarCollection.hasCancelButtonOnClickListener() && cancelButton != null) {
            cancelButton.callOnClick();
            return true;
        } else if (mToolbarCollection.hasBackButtonCall()) {
            mToolbarCollection.getBackButtonCall().run();
            return true;
        }
        return false;
    }

    @Override
    public boolean handleBackArrow() {
        return handleBackButton();
    }

    /**
     * Determine whether the action bar shows a back arrow, cancel button, or
     * both.  Whichever button is visible will be set to the mToolbarCollection's
     * cancel button listener.
     */
    private void setButtonProperties() {

        // function that uses the action bar's horizontal content insets to help center the text for the header when using the navigational tabs
        if (BottomNavUtils.isBottomNavActive()) {
            // 16dp horizontal insets help center the header text while bottom navigation is
            // active; they are set to zero below when a cancel button shows.
            getAlarmActivity().updateToolbarContentInsets(ScreenUtils.dpToPixels(16.0F));
        }

        final ActionBar actionBar = getAlarmActivity().getSupportActionBar();

        // Without bottom navigation, the up arrow shows when the page registered a back call or
        // has no cancel listener. For example, an empty collection gives false || true = true.
        if (actionBar != null && !BottomNavUtils.isBottomNavActive()) {
            actionBar.setDisplayHomeAsUpEnabled(mToolbarCollection.hasBackButtonCall() || !mToolbarCollection.hasCancelButtonOnClickListener());
        } else {
            BaseLogger.e("getAlarmActivity().getSupportActionBar() returned null.");
        }

        if (!BottomNavUtils.isBottomNavActive()) {
            // in order for the back button to appear, we must first set that home should be enabled
            getAlarmActivity().getSupportActionBar().setHomeButtonEnabled(mToolbarCollection.hasBackButtonCall() || mShowBackArrow);
        } else if (actionBar != null) {
           // With bottom navigation, the up arrow follows the page back call or the
           // SHOW_BACK_ARROW argument.
           actionBar.setDisplayHomeAsUpEnabled(mToolbarCollection.hasBackButtonCall() || mShowBackArrow);
        }

        // If show close button then the view was
        // started by another dash view and we should show an X
        View cancelButton = getToolBarCancelButton();
        if (mShowCloseButton) {
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
                actionBar.setHomeButtonEnabled(false);
            }
            // The close button closes with a null result, so the result bundle gets only the
            // close-clicked flag and no time value.
            cancelButton.setOnClickListener(v -> doCloseWebView(null));
        } else {
            cancelButton.setOnClickListener(mToolbarCollection.getCancelButtonOnClickListener());
        }

        // The cancel button is shown only when a listener was actually attached by the branches
        // above.
        if (cancelButton.hasOnClickListeners()) {
            cancelButton.setVisibility(View.VISIBLE);
            getAlarmActivity().hideToolBarLogoIcon();

            if (actionBar != null && BottomNavUtils.isBottomNavActive()) {
                // Hide the back arrow icon when the bottom navigation is active
                actionBar.setDisplayHomeAsUpEnabled(false);

                // Set the content insets to be zero in order to accurately center the text to the logo
                getAlarmActivity().updateToolbarContentInsets(0);
            }

        } else {
            cancelButton.setVisibility(View.GONE);
        }

        // The add button uses the page listener and is visible only when that listener exists. Its
        // accessibility description is set only for the users management item.
        mFab.setOnClickListener(mToolbarCollection.getAddItemOnClickListener());
        mFab.setVisibility(mToolbarCollection.hasAddItemOnClickListener() ? View.VISIBLE : View.GONE);
        mFab.setContentDescription(
                mWebViewUrlId == WebViewItemEnum.USERS_MANAGEMENT.getValue()
                        ? getString(R.string.accessibility_add_user)
                        : "");

        // Runs last so the activity resyncs against the final up-arrow state set above.
        this.updateBackButtonVisibility();

    }

    /**
     * Only MainActivity is told to resync its action bar toggle; other activities are left
     * unchanged.
     */
    private  void updateBackButtonVisibility() {
        if (getAlarmActivity() instanceof MainActivity) {
            // If MainActivity, we need to tell the navigation container to resync the backArrow state.
            MainActivity mainActivity = ((MainActivity)getAlarmActivity());

            if (mainActivity != null) {
                mainActivity.handleActionBarToggleChanged(this);
            }
        }
    }

    /**
     * Button properties are set before menu items are added, so the insets and up arrow are in
     * place first.
     */
    @Override
    protected void initOptionsMenu(Menu menu, MenuInflater inflater) {

        // set button properties before adding any new menu items
        setButtonProperties();

        // This method deals with what to use for the context menu.
        // The horizontal content insets previously set by the method setButtonProperties(), pads whatever is used in this method
        if (mToolbarCollection.hasContextButtons()) {
            // Each context button becomes a menu item. No icon gives a text item, a known icon
            // name gives a glyph item, and an unknown name falls back to text.
            final ArrayList<ToolbarButton> contextButtons = mToolbarCollection.getContextButtons();
            for (final ToolbarButton button : contextButtons) {
                MenuItem menuItem;
                if (button.getIcon() == null || button.getIcon().isEmpty()) {
                    menuItem = addStringMenuItem(menu, button.getText());
                } else {
                    BackendImagesEnum backendImage = EmberToolbarIconEnum.Companion.glyphByName(button.getIcon());
                    if (backendImage != null) {
                        menuItem = addGlyphMenuItem(menu, backendImage.getValue(), button.getText(), BackendImagesEnumPresentable.image(backendImage));
                    } else {
                        menuItem = addStringMenuItem(menu, button.getText());
                    }
                }
                // A button whose promise is still pending shows a progress spinner as its action
                // view.
                if (button.isPromisePending()) {
                    menuItem.setActionView(R.layout.progressbar_spinner);
                }
                // The listener goes on the action view, so for a pending button it is attached to
                // the spinner layout set just above.
                menuItem.getActionView().setOnClickListener(button.getOnClickListener());
            }
        }
    }

    /******************************************************************
     * UI related methods (ActionBar, dialogs, etc.)
     ******************************************************************/
    @Override
    public void onDialogFinished(int requestCode, int returnCode, Intent extras) {
        super.onDialogFinished(requestCode, returnCode, extras);
        // Results from the system menu bottom sheet go to the delegate with the system, group and
        // spinner handlers.
        if (requestCode == WEB_VIEW_DIALOG_RC_ID) {
            OnDialogFinishedDelegate delegate = new OnDialogFinishedDelegate(returnCode, extras, this, this, getResources());
            delegate.handleResultCode(systemSwitcher, systemGroupSwitcher, spinnerViewCollapser, null);
        }
        else if(requestCode == NOTIFICATIONS_ENABLED_DIALOG_RC_ID){
            // A positive answer opens system notification settings, and the promise stays pending
            // until onResume checks the setting. Any other answer fails the promise now.
            if(returnCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE){
                startActivity(NotificationPermissionHelper.getSystemNotificationSettingsIntent(this.getContext()));
            }else{
                sendEnableNotificationsCompletionStatus(false);
            }

        }else {
            // Every other dialog is expected to return its decisions in an "extra_args" bundle.
            Bundle extraArgs = extras.getBundleExtra("extra_args");
            // Contact import resolves the pending web promise with the parcelable contact data.
            if (requestCode == IMPORT_CONTACT_INFORMATION_REQUEST_CODE && extraArgs != null) {
                ImportContactInfoModel contactInfoModel = extraArgs.getParcelable("IMPORTED_CONTACT_DATA_TO_WEBVIEW");
                resolveImportContactPromise(contactInfoModel);
            }

            // The ONVIF installation view closes after any such dialog without running script.
            if(mWebViewUrlId == WebViewItemEnum.ONVIF_INSTALLATION.getValue()) {
                doCloseWebView(null);
                return;
            }

            // Without extra args, no script can be chosen, so a generic error is shown.
            if(extraArgs == null) {
                showErrorText(getGenericErrorText());
                BaseLogger.e("Dialog finished without any extraArgs bundle. Unable to make a decision on what to do next, crashing.");
                return;
            }

            // The return code is turned into a string key into the extra args. For example, code
            // -1 looks up "-1" and runs the script stored there.
            executeJavaScriptCode(extraArgs.getString(String.valueOf(returnCode)));
        }
    }

    @Override
    public void updateActionBarText(String title) {
        // While the spinner view is shown, it takes the place of the title, so title updates are
        // ignored.
        if (showSpinnerView()) {
            return;
        }
        setActionBarText(title);
    }

    @Override
    public void refreshActionBarItems(final ToolbarCollection toolbarCollection) {
        // The page's collection replaces the current one, and invalidating the menu makes the
        // activity rebuild it with the new buttons.
        mToolbarCollection = toolbarCollection;

        getAlarmActivity().invalidateOptionsMenu();
    }

    @Override
    public void executeJavaScriptCode(final String javaScriptCode) {
        // Post the javascript to run asynchronously on the UI thread at the FRONT of the event queue.  Both of
        // these are done to keep the UI performant.
        mUiThreadHandler.postAtFrontOfQueue(() -> {
            // The view may be gone by the time the posted task runs, so a null WebView skips the
            // script. No result callback is requested.
            if (mWebView != null) {
                mWebView.evaluateJavascript(javaScriptCode, null);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
        // Only a successful pick is stored. A canceled pick leaves mPickedContactData null, so
        // onResume shows no dialog.
        switch(requestCode) {
            case EXTRA_PICKED_CONTACT_INTENT:
                if(resultCode == Activity.RESULT_OK) {
                    mPickedContactData = returnedIntent;
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, returnedIntent);
        }
    }

    @Override
    public void showDialog(AlarmDialogFragmentNew.Builder builder) {
        showFragmentDialog(builder.build());
    }

    @Override
    public void doGoBack() {
        // Going back closes with no result data.
        doCloseWebView(null);
    }

    @Override
    public void doHandleEmberError() {
        // Posted to the UI thread, where the toolbar is emptied and the generic error text is
        // shown.
        mUiThreadHandler.post(() -> {
            refreshActionBarItems(new ToolbarCollection());
            showErrorText(getGenericErrorText());
        });
    }

    @Override
    public void doRefreshWebView() {
        // The toolbar is cleared at once. The load flags and current URL are reset on the UI
        // thread so doRefresh loads the page again and does not skip it as already loaded.
        mToolbarCollection = new ToolbarCollection();
        mUiThreadHandler.post(() -> {
            // allow the url to be loaded again
            mUrlLoadedOnce = false;
            mRestoredWebViewState = false;
            mCurrentUrl = "";
            doRefresh();
        });
    }

    @Override
    public void launchActivityIntent(final Intent intent, final String dialogTitle) {
        // A null intent is logged and ignored instead of building a chooser.
        if (intent == null) {
            BaseLogger.w("The 'intent' was null when trying to launch the Activity Intent.");
            // Early Exit
            return;
        }

        // Wraps the intent in a chooser that shows dialogTitle.
        startActivity(Intent.createChooser(intent, dialogTitle));
    }

    @Override
    public void transitionToNativeView(final NativeViewInterface nativeView) {
        // The flag is set before the transition, so onlyLoadUrlOnce allows a reload and
        // onWebViewFinishedLoading later clears it.
        setTransitioningToNativeView(true);
        nativeView.transition(getAlarmActivity());
    }

    private void setTransitioningToNativeView(final boolean transitioning) {
        // The flag is kept in the arguments bundle, not a field, so it stays with the fragment's
        // arguments; without arguments nothing is stored.
        final Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.putBoolean("TRANSITIONING_TO_NATIVE_VIEW", transitioning);
        }
    }

    private boolean getTransitioningToNativeView() {
        final Bundle bundle = getArguments();
        // Without arguments, no transition is in progress.
        if (bundle == null) {
            return false;
        }

        return bundle.getBoolean("TRANSITIONING_TO_NATIVE_VIEW", false);
    }

    @Override
    public void doCloseWebView(final JSONObject jsonObjectResult) {

        /*
           When a user taps on the cancel button, Javascript calls doCloseWebView.
           The cancel button may be visible even when the back stack is empty,
           so make sure the back stack is not empty before closing.
         */
        if (getAlarmActivity().getSupportFragmentManager().getBackStackEntryCount() < 1) {
            BaseLogger.e("Attempting to close WebView with empty back stack or detached fragment");
            return;
        }

        // When results are requested, a bundle is built from the JSON, marked as close-clicked,
        // and posted under a key ending in the item id (id 5 gives
        // "WEB_VIEW_FRAGMENT_RESULT_KEY5"). It is also passed to setFragmentResults.
        if (mSendBackResultsOnFinish) {
            Bundle closeResultBundle = getBundleFromJson(jsonObjectResult);

            closeResultBundle.putBoolean("EXTRA_EMBER_WEB_VIEW_RESULT_CLOSE_CLICKED", true);

            requireActivity().getSupportFragmentManager().setFragmentResult("WEB_VIEW_FRAGMENT_RESULT_KEY" + mWebViewUrlId, closeResultBundle);

            setFragmentResults(closeResultBundle);
        }

        // The parent's bridge is told to update its UI before this fragment finishes.
        if (mParentWebViewFragment != null
                && mParentWebViewFragment.mJavaScriptInterface != null) {
            mParentWebViewFragment.mJavaScriptInterface.forceUiUpdate();
        }
        finishFragment();
    }

    /**
     * The time result is added only when the JSON has a "time" key; otherwise the bundle is empty.
     */
    public Bundle getBundleFromJson(JSONObject jsonObject){

        Bundle closeResultBundle = new Bundle();

        if (jsonObject != null && jsonObject.has("time")) {
            long result = this.getTimeFromJsonData(jsonObject);
            closeResultBundle.putLong("EXTRA_EMBER_WEB_VIEW_TIME_RESULT", result);
        }
        return closeResultBundle;
    }

    /**
     * Parses "time" as a UTC timestamp with milliseconds and a literal Z into epoch milliseconds.
     * A null object, a missing key or text that does not match gives -1. For example, a value
     * without the ".SSS" part fails the pattern and returns -1.
     */
    public long getTimeFromJsonData(JSONObject jsonObject) {
        if (jsonObject == null) {
            return -1;
        } else  {
            try {
                String jsonData = jsonObject.getString("time");

                final DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
                // The Z is a quoted literal in the pattern, so UTC comes from this setting and not
                // from the text.
                format.setTimeZone(TimeZone.getTimeZone("UTC"));

                Date parsedDate = format.parse(jsonData);
                if (parsedDate != null) {
                    return parsedDate.getTime();
                }
            } catch (JSONException | ParseException e) {
                // Both a missing key and a bad format are logged and then fall through to return
                // -1.
                BaseLogger.e("Time was unable to be parsed: " + jsonObject);
            }
        }

        return -1;
    }


    /**
     * Launch an external web browser using Custom Tabs.
     * @param url The url for the external web view being launched.
     */
    @Override
    public void launchBrowser(final String url) {
        // Custom Tabs uses the branding toolbar color, not the primary color used for web
        // requests.
        final CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

        final int brandingPrimaryColor = getAlarmApplication().getBrandingManager().getToolbarColor(getContext());

        CustomTabsIntentExtensionsKt.launchUrl(builder, getActivity(), url, brandingPrimaryColor);
    }

    @Override
    public void launchContactsPickerActivity(final WebViewPromiseCompletion webPromiseCompletion) {
        FragmentActivity activity = getActivity();
        // The promise is stored before the permission check so every later step of the import can
        // resolve it.
        setImportContactInfoCompletion(webPromiseCompletion);

        if (hasReadContactsPermission(activity)) {
            startContactsActivity();
        } else {
            // The request is answered in onRequestPermissionsResult, which opens the picker when
            // granted.
            requestPermission(READ_CONTACTS_REQUEST_CODE, Manifest.permission.READ_CONTACTS);
        }
    }

    @Override
    public void launchNewContext(Integer webViewItemId, String relativeUrl) {
        // Posted to the UI thread. The child inherits this fragment's back-arrow, results,
        // portrait and reload settings and has an empty title.
        mUiThreadHandler.post(() -> {
            EmberWebViewFragment fragment = EmberWebViewFragment.newInstance(WebViewItemEnum.fromInt(webViewItemId),
                    com.lorvirio.alarmmobile.commonui.R.string.empty_string, mShowBackArrow, mSendBackResultsOnFinish, mLocksToPortrait, mCanReloadUrl);
            // Linking the parent lets the child force a UI update here when it closes and save the
            // link on recreation.
            fragment.mParentWebViewFragment = this;
            Bundle bundle = fragment.getArguments();
            if (bundle != null) {
                // Set SHOW_CLOSE_BUTTON to true
                bundle.putBoolean("SHOW_CLOSE_BUTTON", true);
                bundle.putString("WEB_VIEW_RELATIVE_URL", relativeUrl);
                startNewFragment(fragment, true, false);
            } else {
                // Without arguments, the child is not started and this fragment shows the NO_URL
                // error.
                mErrorState = AlarmWebViewFragment.ErrorState.NO_URL;
                showErrorText();
            }
        });
    }

    // Return true if the user has granted permission for READ_CONTACTS
    private boolean hasReadContactsPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Answers the import promise on the UI thread with the contact model, then clears it. Nothing
     * happens when no promise is pending.
     */
    private void resolveImportContactPromise(final ImportContactInfoModel importContactInfoModel) {
        runOnUiThread(() -> {
            if (mWebPromiseCompletion != null) {
                mWebPromiseCompletion.onCompletion(NativeBridgeFeatureResponse.createDataResponse(importContactInfoModel));
                setImportContactInfoCompletion(null);
            }
        });
    }

    /**
     * The picked contact's URI is passed as a string. The listener tag sends the dialog result
     * back to onDialogFinished under IMPORT_CONTACT_INFORMATION_REQUEST_CODE.
     */
    public void showContactInfoDialog(Intent data){
        String uri =  data.getData().toString();
        showFragmentDialog(ImportContactInfoDialog.newInstance(uri, IMPORT_CONTACT_INFORMATION_REQUEST_CODE, getListenerTag()));
    }

    public void setImportContactInfoCompletion(WebViewPromiseCompletion webPromiseCompletion) {
        mWebPromiseCompletion = webPromiseCompletion;
    }

    private boolean showSpinnerView() {
        final Bundle bundle = getArguments();
        // Defaults to false when the argument or bundle is missing.
        return BundleUtils.getBoolean(bundle, "EXTRA_SHOW_SPINNER_VIEW", false);
    }

    private String getSpinnerViewTitle() {
        final Bundle bundle = getArguments();
        // Defaults to an empty title when not given.
        return BundleUtils.getString(bundle, "EXTRA_SPINNER_VIEW_TITLE", "");
    }

    @Override
    public EmberWebViewFragment getParentWebViewFragment() {
        return mParentWebViewFragment;
    }

    /**
     * This method will send the passed in String json message to this fragment's JavaScriptInterface.
     *
     * @param message The json string that has been formatted correctly for the web.
     */
    public void postMessageToJSInterface(String message, EmberJavaScriptInterface emberJavaScriptInterface) {
        // Forwards the message to this fragment's own interface and passes along the interface
        // that sent it.
        mJavaScriptInterface.processMessage(message, emberJavaScriptInterface);
    }

    /**
     * Returns a list of Strings to be used by the SpinnerView.
     *
     * @return A list of strings required for the SpinnerView.
     */
    @Override
    public List<String> getListForSwipeSpinner() {

        // The spinner gets one entry, the system group title from the arguments.
        final List<String> divisions = new ArrayList<>();

        final String spinnerTitle = getSpinnerViewTitle();
        divisions.add(spinnerTitle);

        return divisions;

    }

    /**
     * Checks whether the spinner view should be shown and an action bar spinner is available.
     *
     * @return True if the fragment has an action bar spinner.
     */
    @Override
    public boolean hasFragmentActionBarSpinner() {
        // The spinner is available only when the spinner view is requested and the multi-system
        // wrapper reports an action bar spinner; a new manager is built on each call.
        final MultiSystemAccessManager manager = new MultiSystemAccessManager();
        final MultiSystemManagerWrapper wrapper = new MultiSystemManagerWrapper(manager);

        // Do we show the spinner view
        final boolean showSpinnerView = showSpinnerView();
        // Does the wrapper provide an action bar spinner
        final boolean hasMoreLocations = wrapper.hasActionBarSpinner();

        return  showSpinnerView && hasMoreLocations;
    }

    @Override
    public boolean hasTitle() {
        // The spinner view replaces the title, so a title exists only without it.
        return !showSpinnerView();
    }

    @Override
    public boolean supportsSwipe() {
        // Swiping is supported exactly when the spinner view is shown.
        return showSpinnerView();
    }

    @Override
    public void terminateAppSession(String alertMessage) {
        // A toast is shown only for a non-empty message; logout happens in every case.
        if(!StringUtils.isNullOrEmpty(alertMessage)) {
            showToastFromBackground(alertMessage, true, Toast.LENGTH_LONG);
        }
        getAlarmActivity().logout();
    }

    @Override
    public void persistAppSession() {
        // Queues a request for the current customer id with a default model listener.
        PersistAppSessionRequest request = new PersistAppSessionRequest(mCustomerId);
        request.setListener(new BaseModelRequestListener<>(request, getAlarmApplication()));

        RequestProcessor requestProcessor = new RequestProcessor();
        requestProcessor.queueRequest(request);
    }

    @Override
    protected int getCacheMode() {
        // Use LOAD_NO_CACHE to force a refresh of these pages.
        return WebSettings.LOAD_NO_CACHE;
    }

    /**
     * Shows the system menu bottom sheet when the spinner view is shown.
     */
    @Override
    public void onTap() {
        // Taps open the system menu only when the spinner view is shown; its result comes back
        // under WEB_VIEW_DIALOG_RC_ID.
        if(this.showSpinnerView()){
            showFragmentDialog(DynamicSystemMenuBottomSheet.Companion.newInstance(this, WEB_VIEW_DIALOG_RC_ID));
        }
    }

    /*
    *
    * Bluetooth Functions
    *
    * */

    private BluetoothFunctionsHelper mBluetoothFunctionsHelper;
    /**
     * Created once and reused. Its callback forwards the Bluetooth result into the pending
     * promise.
     */
    public BluetoothFunctionsHelper getBluetoothFunctionsHelper() {
        if(mBluetoothFunctionsHelper == null){
            mBluetoothFunctionsHelper = new BluetoothFunctionsHelper(this, isEnabled -> {
                sendBluetoothFunctionCompletionStatus(isEnabled);
                return Unit.INSTANCE;
            });
        }
        return mBluetoothFunctionsHelper;
    }

    private BluetoothAdvertisingHelper mBluetoothAdvertisingHelper;
    /**
     * Created once with the activity's base context; its status callback answers the pending
     * promise.
     */
    public BluetoothAdvertisingHelper getBluetoothAdvertisingHelper() {
        if(mBluetoothAdvertisingHelper == null){
            mBluetoothAdvertisingHelper = new BluetoothAdvertisingHelper(status -> {
                sendBluetoothFunctionCompletionStatus(status);
                return Unit.INSTANCE;
            }, requireActivity().getBaseContext());
        }
        return mBluetoothAdvertisingHelper;
    }

    /**
     * Answers the pending promise on the UI thread and then clears it. It does nothing when none
     * is pending.
     */
    public void sendBluetoothFunctionCompletionStatus(boolean isEnabled){
        this.runOnUiThread(()-> {
            if (mWebPromiseCompletion != null) {
                mWebPromiseCompletion.onCompletion(NativeBridgeFeatureResponse.createDataResponse(isEnabled));
                mWebPromiseCompletion = null;
            }
        });
    }


    @Override
    public void enableBluetooth(WebViewPromiseCompletion webPromiseCompletion) {
        // Already enabled Bluetooth answers true at once; otherwise the enable request goes
        // through enableBluetoothLauncher.
        mWebPromiseCompletion = webPromiseCompletion;
        mBluetoothFunctionsHelper = getBluetoothFunctionsHelper();

        if(mBluetoothFunctionsHelper.isBluetoothEnabled()){
            sendBluetoothFunctionCompletionStatus(true);
        }

        else{
            mBluetoothFunctionsHelper.requestEnableBluetooth(enableBluetoothLauncher);
        }
    }

    /**
     * Registered in a field initializer, during construction, because the Activity Result API
     * requires registration before the fragment is started. RESULT_OK answers true and any other
     * code answers false.
     */
    private final ActivityResultLauncher<Intent> enableBluetoothLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == Activity.RESULT_OK) {
          BaseLogger.i("Bluetooth has been enabled.");
            sendBluetoothFunctionCompletionStatus(true);
        }
        // The user decided not to enable bluetooth, or it was not available.
        else {
            BaseLogger.i("Bluetooth enable request denied.");
            sendBluetoothFunctionCompletionStatus(false);
        }
    });

    /**
     * Permission results from this delegate arrive in onPermissionsResult.
     */
    private final AndroidMultiplePermissionsDelegate blePermissionsRequestDelegate = new AndroidMultiplePermissionsDelegate(this, this);

    @Override
    public void checkBluetoothPermissions(BluetoothPermissionEnum permissionType, WebViewPromiseCompletion webPromiseCompletion) {
        // Only the ADVERTISING type is acted on in this method. Granted permission answers true at
        // once; otherwise the delegate requests it.
        mWebPromiseCompletion = webPromiseCompletion;
        mBluetoothFunctionsHelper = getBluetoothFunctionsHelper();

        if(permissionType == BluetoothPermissionEnum.ADVERTISING){
            if(mBluetoothFunctionsHelper.checkAdvertisingPermission()){
                sendBluetoothFunctionCompletionStatus(true);
            }else{
                mBluetoothFunctionsHelper.requestBluetoothAdvertisingPermissions(blePermissionsRequestDelegate);
            }
        }
    }

    @Override
    public void startBleAdvertising(WebViewPromiseCompletion webPromiseCompletion) {
        // The promise is answered by the advertising helper's status callback.
        mWebPromiseCompletion = webPromiseCompletion;
        getBluetoothAdvertisingHelper().startAdvertising(true, true);
    }

    @Override
    public void stopBleAdvertising(WebViewPromiseCompletion webPromiseCompletion) {
        mWebPromiseCompletion = webPromiseCompletion;
        getBluetoothAdvertisingHelper().stopAdvertising();
    }

    @Override
    public boolean isSpinnerDisabled(){
        return true;
    }

    /**
     * Any false value means failure. For example, {A:true, B:false} answers false, while an empty
     * map contains no false and answers true.
     */
    @Override
    public void onPermissionsResult(Map<String, Boolean> permissionsResults) {
        // When the request is cancelled - all permissions return false.
        final boolean didGrantAllPermissions = !permissionsResults.containsValue(false);
        if (!didGrantAllPermissions) {
            BaseLogger.i("Bluetooth advertising permissions were not granted");
            sendBluetoothFunctionCompletionStatus(false);
        } else {
            BaseLogger.i("Bluetooth advertising permissions were granted");
            sendBluetoothFunctionCompletionStatus(true);
        }
    }
    /*
    *
    * Push Notifications Functions
    *
    * */
    PushNotificationManagerImpl.PushSubscriptionAction notificationSuccessAction = () -> sendEnableNotificationsCompletionStatus(true);
    /**
     * These actions turn the push subscription result into an answer for the pending notifications
     * promise.
     */
    PushNotificationManagerImpl.PushSubscriptionAction notificationFailureAction = () -> sendEnableNotificationsCompletionStatus(false);


    /**
     * Answers the notifications promise on the UI thread and then clears it.
     */
    public void sendEnableNotificationsCompletionStatus(boolean isEnabled) {
        this.runOnUiThread(() -> {
            enableNotificationsPromiseCompletion.onCompletion(NativeBridgeFeatureResponse.createDataResponse(isEnabled));
            enableNotificationsPromiseCompletion = null;
        });
    }

    @Override
    public void enablePushNotifications(WebViewPromiseCompletion webPromiseCompletion) {
        // Enabled notifications start the subscription toggle at once. Otherwise, on Android 13+
        // when the rationale check is true, the permission is requested; in every other case a
        // dialog offers the settings screen, and onResume re-checks when the user returns.
        enableNotificationsPromiseCompletion = webPromiseCompletion;
        Context context = this.getAlarmApplication().getContext();

        if(NotificationPermissionHelper.INSTANCE.areNotificationsEnabled(context)){
            PushNotificationManagerImpl.INSTANCE.togglePushNotifications(true, true,
                    notificationSuccessAction, notificationFailureAction, notificationSuccessAction);
        } else{
            // Request notification permission if the rationale should be shown, otherwise show a
            // dialog that takes users to settings
            boolean shouldRequestNotificationPermissions = BaseVersionUtils.isVersionAtLeast13()
                    && NotificationPermissionHelper.shouldShowRequestNotificationPermissionRationale(this.getAlarmActivity());

            if(shouldRequestNotificationPermissions) {
                this.requestPermissions(NOTIFICATIONS_PERMISSION_REQUEST_ID, NotificationPermissionHelper.getRequiredPermissions());
            } else {
                showFragmentDialog(NotificationPermissionHelper.getSystemNotificationsDisabledDialog(this));
            }
        }
    }
}
