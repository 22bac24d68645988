/*
 * A base fragment that shows server-provided pages in an AlarmWebView inside a SwipeRefreshLayout.
 * inflateWebView builds the views, applies the web settings that subclass hooks choose and
 * restores saved state. A refresh queues a web-view URL request through RequestProcessor, and
 * handleGetWebViewUrlResponse and doHandleUrl then load the returned URL with a cookie and any
 * auth headers. The chrome client hides the spinner when a load completes and queues a session
 * check whenever the page URL changes. The flags mUrlLoadedOnce, mRestoredWebViewState and
 * mUrlCurrentlyLoaded carry state across lifecycle callbacks, and barcode scan results are passed
 * back into the page.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewFeature;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.webviews.BarcodeScanningLauncher;
import com.lorvirio.alarmmobile.android.fragment.dialog.GenericDialogInfo;
import com.lorvirio.alarmmobile.android.util.AlarmWebViewClient;
import com.lorvirio.alarmmobile.android.util.BarcodeScanningHelper;
import com.lorvirio.alarmmobile.android.util.BundleUtils;
import com.lorvirio.alarmmobile.android.util.DialogFactory;
import com.lorvirio.alarmmobile.android.util.VersionUtils;
import com.lorvirio.alarmmobile.android.util.WebViewRecoveryHelper;
import com.lorvirio.alarmmobile.android.view.AlarmWebView;
import com.lorvirio.alarmmobile.android.webservice.request.GetWebViewUrlRequest;
import com.lorvirio.alarmmobile.android.webservice.request.ValidateSessionRequest;
import com.lorvirio.alarmmobile.android.webservice.request.WebViewUrlRequest;
import com.lorvirio.alarmmobile.android.webservice.response.GetWebViewUrlResponse;
import com.lorvirio.alarmmobile.android.webservice.response.WebViewAuthenticationHeader;
import com.lorvirio.alarmmobile.barcode.BarcodeScanActivity;
import com.lorvirio.alarmmobile.barcode.businessobjects.BarcodeScanCodeType;
import com.lorvirio.alarmmobile.barcode.businessobjects.ParseBarcodeScanType;
import com.lorvirio.alarmmobile.common.webview.util.WebViewUtilsKt;
import com.lorvirio.alarmmobile.commonui.util.BottomNavUtils;
import com.lorvirio.alarmmobile.commonui.util.DarkThemeUtils;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.model.shared.businessobject.WebViewAppCodeEnum;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.model.shared.webservice.provider.SelectedCustomerIdProvider;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Subclasses must supply getWebViewClient and allowsJavascript, and may override the request,
 * error-state, cache, zoom and storage hooks. As a BarcodeScanningLauncher, it starts the scanner
 * and feeds the scan result into mWebView.
 */
public abstract class AlarmWebViewFragment extends AlarmFragment implements BarcodeScanningLauncher
{
    /**
     * Set from getErrorState() in inflateWebView. getErrorText and shouldShowErrorText read it.
     */
    protected ErrorState mErrorState;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected ProgressBar mProgressBar;
    protected AlarmTextView mErrorText;
    protected AlarmWebView mWebView;
    /**
     * Read from the settings when the view is inflated.
     */
    protected String mUserAgent;
    /**
     * Last URL the chrome client saw finish loading, saved under RESTORED_URL. doRefreshWebView
     * sets it to "" rather than null, so the next completed load counts as a URL change and
     * validates the session.
     */
    protected String mCurrentUrl;
    /**
     * Only consulted when onlyLoadUrlOnce() is true, in doHandleUrl and shouldUpdateForProperties.
     * It is cleared by onDestroyView when the system is not the cause, by doRefreshWebView and
     * when a system restore is detected.
     */
    protected boolean mUrlLoadedOnce;
    /**
     * True after onPageLoaded. False after onPause or a state restore, until the next load
     * completes.
     */
    protected boolean mUrlCurrentlyLoaded;

    /**
     * Set by onReceivedError and cleared by resetErrorOccurred. onWebViewFinishedLoading reads it
     * to show or hide the error text.
     */
    protected boolean mErrorOccurred;
    /**
     * Holds the page-load error string from inflateWebView onward. It stays empty before the first
     * inflate.
     */
    private String mErrorStateString = "";

    /**
     * Null before inflation and after a failed inflate, which makes doRefresh return early.
     */
    protected View mRootView;

    // Set when the web view state was restored after the system destroyed the view
    protected boolean mRestoredWebViewState;

    /**
     * Bound to the main looper, so doRefreshWebView's work runs on the UI thread whichever thread
     * calls it.
     */
    private final Handler mUiThreadHandler = new Handler(Looper.getMainLooper());

    public AlarmWebViewFragment()
    {
        super();
        // Gives getErrorText and shouldShowErrorText a value before inflateWebView replaces it.
        mErrorState = ErrorState.NONE;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        BaseLogger.d("onCreateView()");

        try
        {
            return inflateWebView(inflater, container, savedInstanceState);
        }
        catch (Exception e)
        {
            WebViewUtilsKt.logWebViewError(e);
            // Request code 1129 sends the dialog's result to the branch in onDialogFinished that
            // calls handleEnableWebViewDialogResult.
            showFragmentDialog(DialogFactory.buildEnableWebViewDialog(this, 1129, false, true));
            finishFragment();
            // With no root view, later doRefresh calls do nothing.
            mRootView = null;
        }

        return null;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // onPageLoaded sets this back to true after the next completed load.
        mUrlCurrentlyLoaded = false;
    }

    @Override
    public SwipeRefreshLayout getRefreshableView()
    {
        return mSwipeRefreshLayout;
    }

    private WebChromeClient getWebChromeClient()
    {
        return new WebChromeClient()
        {
            // Once loading completes, validate the session if the page URL changed
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                if (newProgress == 100)
                {
                    // The fields and views below are only touched on the UI thread.
                    runOnUiThread(() ->
                    {
                        // The first completed load only records the URL. For example, from null a
                        // load of page a sets mCurrentUrl to a and skips validation. A later load
                        // of page b differs, so it stores b and calls validateSession.
                        mCurrentUrl = mCurrentUrl == null ? mWebView.getUrl() : mCurrentUrl;

                        if (!StringUtils.isNullOrEmpty(mWebView.getUrl()) && !mWebView.getUrl().equals(mCurrentUrl))
                        {
                            mCurrentUrl = mWebView.getUrl();
                            validateSession();
                        }

                        onPageLoaded();
                    });
                }
            }

            // Delegate file chooser requests to subclasses
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams)
            {
                return onShowFileChooserHook(webView, filePathCallback, fileChooserParams);
            }
        };
    }

    protected void onPageLoaded()
    {
        mProgressBar.setVisibility(View.INVISIBLE);
        // loadUrl disabled the pull gesture while loading. It is re-enabled here only if
        // canRefresh() allows it.
        mSwipeRefreshLayout.setEnabled(canRefresh());
        mSwipeRefreshLayout.setRefreshing(false);
        mUrlCurrentlyLoaded = true;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        if (mWebView != null)
        {
            // The current web view is released here, when the fragment itself is destroyed. An
            // earlier one is released in inflateWebView when a new view replaces it.
            mWebView.destroy();
        }
    }

    @Override
    public void onDestroyView()
    {
        BaseLogger.d("onDestroyView()");
        // When the system is not destroying the view, the load-once and restore flags are cleared,
        // so the next view loads the URL fresh instead of reloading restored state.
        if (!mIsDestroyedBySystem)
        {
            mUrlLoadedOnce = false;
            mRestoredWebViewState = false;
            BaseLogger.d("Not being destroyed by the system (this is not a rotation)");
        }

        // Kept in the arguments so the next inflateWebView can read it, and remove it, when
        // deciding whether to reload restored state.
        BundleUtils.putBoolean(getArguments(), "WAS_DESTROYED_BY_SYSTEM", mIsDestroyedBySystem);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if (mWebView != null)
        {
            // The web view's history goes into the same bundle that inflateWebView later passes to
            // restoreState.
            mWebView.saveState(outState);
        }

        outState.putString("RESTORED_URL", mCurrentUrl);
    }

    /**
     * Called once per inflate, and the result is set as the client of the new web view.
     */
    protected abstract AlarmWebViewClient getWebViewClient();

    /**
     * Returning LOW_API or NO_URL makes inflateWebView show error text and skip the web settings,
     * restore and loading.
     */
    protected ErrorState getErrorState()
    {
        return ErrorState.NONE;
    }

    protected abstract boolean allowsJavascript();

    /**
     * Passed as-is to setCacheMode in inflateWebView.
     */
    protected int getCacheMode()
    {
        return -1;
    }

    /**
     * Runs at the start of every loadUrl, before either the reload or the navigation. The default
     * does nothing.
     */
    protected void setupJavascriptInterface()
    {
    }

    public void showErrorText()
    {
        String message = getErrorText();
        showErrorText(message);
    }

    protected void showErrorText(String message)
    {
        // For a null or empty message, the visible views stay as they are.
        if (StringUtils.isNullOrEmpty(message))
        {
            return;
        }

        mErrorText.setText(message);
        mErrorText.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void doRefresh()
    {
        // Skips the request before the view exists or after inflation failed.
        if (mRootView == null)
        {
            return;
        }

        // The default getWebViewUrlRequest returns null, so a refresh queues nothing unless a
        // subclass supplies a request.
        WebViewUrlRequest<? extends BaseResponse> request = getWebViewUrlRequest();
        if (request != null)
        {
            makeRequest(request);
        }
    }

    public void doRefreshWebView()
    {
        // Request a fresh web view url instead of reloading the current page
        mUiThreadHandler.post(() ->
        {
            // Clearing both flags makes doHandleUrl load again even in load-once mode, and makes
            // loadUrl navigate rather than reload restored state.
            mUrlLoadedOnce = false;
            mRestoredWebViewState = false;
            mCurrentUrl = "";
            doRefresh();
        });
    }

    protected WebViewUrlRequest<? extends BaseResponse> getWebViewUrlRequest()
    {
        return null;
    }

    /**
     * Only the wrapped token request is queued. Its listener gets a bundle that holds WEB_VIEW_ID
     * only for a GetWebViewUrlRequest, and is otherwise empty.
     */
    private <T extends BaseResponse> void makeRequest(WebViewUrlRequest<T> request)
    {
        BaseTokenRequest<T> tokenRequest = request.getTokenRequest();

        Bundle requestBundle = new Bundle();
        if (request instanceof GetWebViewUrlRequest)
        {
            requestBundle.putInt("WEB_VIEW_ID", ((GetWebViewUrlRequest) request).getRequestId());
        }

        BaseModelRequestListener<T> baseModelRequestListener = new BaseModelRequestListener<>(tokenRequest, getAlarmApplication(), requestBundle);
        // The listener has to be attached before the request is queued.
        tokenRequest.setListener(baseModelRequestListener);
        new RequestProcessor().queueRequest(tokenRequest);
    }

    public void refreshWebView()
    {
        doRefresh();
    }

    /**
     * Called from the chrome client when a completed load lands on a new URL. It queues a session
     * check for the selected customer, with an empty bundle.
     */
    protected void validateSession()
    {
        // The application object serves as the SelectedCustomerIdProvider.
        SelectedCustomerIdProvider selectedCustomerIdProvider = getAlarmApplication();

        ValidateSessionRequest request = new ValidateSessionRequest(selectedCustomerIdProvider.getSelectedCustomerId());
        request.setListener(new BaseModelRequestListener<>(request, getAlarmApplication(), new Bundle()));
        new RequestProcessor().queueRequest(request);
    }

    public void finish()
    {
        finishFragment();
    }

    public void finish(WebViewAppCodeEnum appCode, String message)
    {
        finish();
    }

    protected void setCookies(String url)
    {
        // loadUrl calls this before navigating, so the cookie is in the CookieManager before the
        // page request is made.
        String cookieValue = "twoFactorAuthenticationId=" + VersionUtils.getTfaUid(getAlarmApplication());
        CookieManager.getInstance().setCookie(url, cookieValue);
    }

    protected String getErrorText()
    {
        // Every error state currently maps to the same no-URL message.
        switch (mErrorState)
        {
            case LOW_API:
            case NO_URL:
            default:
                return getString(R.string.webview_no_url_error);
        }
    }

    /**
     * True only for LOW_API and NO_URL. NONE falls to the default.
     */
    protected boolean shouldShowErrorText()
    {
        switch (mErrorState)
        {
            case LOW_API:
            case NO_URL:
                return true;

            default:
                return false;
        }
    }

    /**
     * Loads the URL from the response unless the page is configured to load only once
     * and has already loaded.
     */
    protected void handleGetWebViewUrlResponse(GetWebViewUrlResponse response)
    {
        doHandleUrl(response.getWebViewUrl(), response.getAuthHeaders());
    }

    protected void doHandleUrl(String webViewUrl, ArrayList<WebViewAuthenticationHeader> authHeaders)
    {
        // A missing URL shows the error text instead of loading anything.
        if (StringUtils.isNullOrEmpty(webViewUrl))
        {
            showErrorText();
            return;
        }

        // There are three outcomes. Without load-once, every response loads. With load-once, the
        // first response marks the flag and loads. Later responses are ignored until the flag is
        // cleared.
        if (!onlyLoadUrlOnce())
        {
            loadUrl(webViewUrl, authHeaders);
        }
        else
        {
            if (onlyLoadUrlOnce() && !mUrlLoadedOnce)
            {
                mUrlLoadedOnce = true;
                loadUrl(webViewUrl, authHeaders);
            }
        }
    }

    public boolean onlyLoadUrlOnce()
    {
        return false;
    }

    @Override
    protected boolean shouldUpdateForProperties()
    {
        // In load-once mode, property updates are wanted only until the first load.
        if (onlyLoadUrlOnce())
        {
            return !mUrlLoadedOnce;
        }
        return super.shouldUpdateForProperties();
    }

    private void loadUrl(String url, ArrayList<WebViewAuthenticationHeader> authHeaders)
    {
        setupJavascriptInterface();

        // After a system restore, the restored page is reloaded, and the given URL and headers are
        // not used. Clearing the flag here means the next call navigates normally.
        if (mRestoredWebViewState)
        {
            BaseLogger.d("Restored web view state");
            mRestoredWebViewState = false;
            mWebView.reload();
        }
        else
        {
            BaseLogger.pd("Browsing to URL=" + url);

            setCookies(url);

            // Pull-to-refresh stays off during the load, and onPageLoaded turns it back on.
            mSwipeRefreshLayout.setEnabled(false);

            if (authHeaders != null && !authHeaders.isEmpty())
            {
                Map<String, String> map = provideHeaders(authHeaders);
                // Every header may have been dropped for a null key or value. An empty map then
                // falls back to a plain load.
                if (!map.isEmpty())
                {
                    mWebView.loadUrl(url, map);
                }
                else
                {
                    mWebView.loadUrl(url);
                }
            }
            else
            {
                mWebView.loadUrl(url);
            }
        }
    }

    /**
     * Entries with a null key or value are skipped. A repeated key keeps the last value, because
     * HashMap.put replaces it. For example, (A,1), (A,2) and (null,x) give {A=2}.
     */
    private Map<String, String> provideHeaders(ArrayList<WebViewAuthenticationHeader> authHeaders)
    {
        Map<String, String> additionalHttpHeaders = new HashMap<>();
        for (int i = 0; i < authHeaders.size(); i++)
        {
            WebViewAuthenticationHeader authHeader = authHeaders.get(i);
            String key = authHeader.getHeaderKey();
            String value = authHeader.getHeaderValue();

            if (key != null && value != null)
            {
                additionalHttpHeaders.put(key, value);
            }
        }
        return additionalHttpHeaders;
    }

    protected boolean allowJavaScriptCanOpenWindowsAutomatically()
    {
        return false;
    }

    protected boolean allowDomStorage()
    {
        return false;
    }

    protected boolean allowZoom()
    {
        return false;
    }

    public void setScrolledToTop(boolean scrolledToTop)
    {
        // Refresh is enabled only when the subclass allows it and the page is at the top, so a
        // pull at any other scroll position does not trigger it.
        mSwipeRefreshLayout.setEnabled(canRefresh() && scrolledToTop);
    }

    @Override
    public void onDialogFinished(int requestCode, int resultCode, Intent data)
    {
        // Code 1130 comes from showWebViewUpdateDialog. On a positive result, the market URI
        // stored in extra_args under EXTRA_WEB_VIEW_PACKAGE is opened.
        if (requestCode == 1130)
        {
            if (resultCode != BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE)
            {
                return;
            }
            Bundle bundle = data.getBundleExtra("extra_args");
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bundle.getString("EXTRA_WEB_VIEW_PACKAGE"))));
        }
        else if (requestCode == 1129)
        {
            WebViewUtilsKt.handleEnableWebViewDialogResult(getAlarmActivity(), resultCode, data);
        }
    }

    // Subclasses override this to handle file chooser requests
    protected boolean onShowFileChooserHook(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams)
    {
        return false;
    }

    public void onWebViewFinishedLoading()
    {
        // Reflects any error reported through onReceivedError since the last resetErrorOccurred.
        if (mErrorOccurred)
        {
            new WebViewRecoveryHelper().showErrorText(mErrorText, mWebView, mProgressBar, mErrorStateString);
        }
        else
        {
            new WebViewRecoveryHelper().hideErrorText(mErrorText, mWebView, mProgressBar);
        }
    }

    public void onReceivedError()
    {
        mErrorOccurred = true;
    }

    public void resetErrorOccurred()
    {
        mErrorOccurred = false;
    }

    /**
     * Registered as a field initializer, which runs while the fragment is constructed, as
     * registerForActivityResult requires. Invalid scan results are ignored without notice. A valid
     * scan that cannot be injected into the page shows a snackbar.
     */
    private final ActivityResultLauncher<Intent> barcodeActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>()
    {
        @Override
        public void onActivityResult(ActivityResult result)
        {
            if (!BarcodeScanningHelper.isValidBarcodeScanResult(result.getResultCode(), result.getData()))
            {
                return;
            }

            if (!BarcodeScanningHelper.injectJavascriptForBarcode(mWebView, result.getData()))
            {
                showSnackbar(getString(R.string.invalid_barcode));
            }
        }
    });

    @Override
    public void showNoCameraDialog()
    {
        showFragmentDialog(DialogFactory.buildNoCameraDialogFragment(this, 103));
    }

    @Override
    public void launchBarcodeScanner(String fieldName, String eventName, ParseBarcodeScanType parseBarcodeScanType, BarcodeScanCodeType barcodeScanCodeType, String callbackFunctionName)
    {
        // At least one target is needed. A null that remains is replaced with "" before the
        // scanner intent is built.
        if (StringUtils.isNullOrEmpty(fieldName) && StringUtils.isNullOrEmpty(eventName))
        {
            BaseLogger.w("URL has barcode action, but invalid target barcode fieldName and eventName.");
            return;
        }

        fieldName = fieldName == null ? "" : fieldName;
        eventName = eventName == null ? "" : eventName;

        Intent intent = BarcodeScanActivity.Companion.newInstanceIntent(getContext(), parseBarcodeScanType, barcodeScanCodeType, fieldName, eventName, callbackFunctionName);
        barcodeActivityResultLauncher.launch(intent);
    }

    private void setupDarkMode()
    {
        // Only relevant while the app's dark theme is active
        if (!DarkThemeUtils.isDarkThemeActive(getResources()))
        {
            return;
        }

        // Nothing more to do if the web view could activate dark mode
        if (mWebView.activateDarkMode(getContext()))
        {
            return;
        }

        // Reached only when the dark theme is active and the web view could not activate dark mode
        // itself.
        final PackageInfo webViewPackage = WebViewCompat.getCurrentWebViewPackage(mRootView.getContext());
        final String webViewVersion = webViewPackage != null ? webViewPackage.versionName : "";
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getAlarmActivity());
        // The preference defaults to true and is set false before the dialog is shown, so the
        // dialog appears at most once. With no web view package, nothing is shown and the
        // preference stays unset.
        if (webViewPackage != null && prefs != null && prefs.getBoolean("UPDATE_WEBVIEW_DIALOG_FIRST_TIME_PREF_KEY", true))
        {
            // Set preference so we do not show this dialog again
            prefs.edit().putBoolean("UPDATE_WEBVIEW_DIALOG_FIRST_TIME_PREF_KEY", false).apply();

            String message;
            // With no version name, the version-less message is chosen.
            if (StringUtils.isNullOrEmpty(webViewVersion))
            {
                message = getString(R.string.webview_dark_mode_not_supported, webViewVersion);
            }
            else
            {
                message = getString(R.string.webview_version_dark_mode_not_supported, webViewVersion);
            }

            Bundle extraArgs = new Bundle();
            // onDialogFinished opens this market URI if the user accepts.
            String uri = "market://details?id=" + webViewPackage.packageName;
            extraArgs.putString("EXTRA_WEB_VIEW_PACKAGE", uri);

            showWebViewUpdateDialog(message, extraArgs);
        }
    }

    protected void turnOffAlgorithmicDarkMode()
    {
        // Only applied when isVersionAtLeast13 holds and the installed web view supports
        // ALGORITHMIC_DARKENING.
        if (BaseVersionUtils.isVersionAtLeast13() && WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING))
        {
            WebSettingsCompat.setAlgorithmicDarkeningAllowed(mWebView.getSettings(), false);
        }
    }

    public void showWebViewUpdateDialog(String message, Bundle extraArgs)
    {
        // Request code 1130 routes the result to the market-link branch of onDialogFinished.
        GenericDialogInfo info = new GenericDialogInfo(this, 1130);
        showFragmentDialog(DialogFactory.buildGenericDialogWithBundle(info, message, com.lorvirio.alarmmobile.commonui.R.string.okay, com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel, extraArgs));
    }

    /**
     * Any earlier web view is destroyed before the new one replaces the field. In an error state,
     * the method returns right after showing the error text. That skips the settings, chrome
     * client, state restore, dark mode and the read of the system-destroyed flag.
     */
    public View inflateWebView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mRootView = inflater.inflate(R.layout.alarm_webview, container, false);
        mSwipeRefreshLayout = mRootView.findViewById(R.id.swipe_refresh_layout);
        if (mWebView != null)
        {
            mWebView.destroy();
        }
        mWebView = mSwipeRefreshLayout.findViewById(R.id.web_view);
        mErrorText = mSwipeRefreshLayout.findViewById(R.id.web_view_error_text);
        mProgressBar = mSwipeRefreshLayout.findViewById(R.id.web_view_progress_bar);

        // A one-shot listener announces the in-progress state on the first layout, then removes
        // itself.
        mProgressBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                mProgressBar.announceForAccessibility(getString(R.string.accessibility_in_progress));
                mProgressBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        mWebView.setBackgroundColor(ContextCompat.getColor(mRootView.getContext(), com.lorvirio.alarmmobile.commonui.R.color.background_base));

        mWebView.setWebViewClient(getWebViewClient());

        mWebView.setAlarmWebViewFragment(this);

        mUserAgent = mWebView.getSettings().getUserAgentString();

        // Must run before shouldShowErrorText below, which reads mErrorState.
        mErrorState = getErrorState();
        // Must be set before any load can finish, since onWebViewFinishedLoading shows this text
        // on error.
        mErrorStateString = getString(R.string.page_load_error);

        if (shouldShowErrorText())
        {
            showErrorText();
            return mRootView;
        }

        mWebView.getSettings().setCacheMode(getCacheMode());
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(allowJavaScriptCanOpenWindowsAutomatically());
        mWebView.getSettings().setDomStorageEnabled(allowDomStorage());
        mWebView.getSettings().setJavaScriptEnabled(allowsJavascript());
        mWebView.getSettings().setSaveFormData(false);

        if (allowZoom())
        {
            mWebView.getSettings().setSupportZoom(true);
            mWebView.getSettings().setBuiltInZoomControls(true);
            mWebView.getSettings().setDisplayZoomControls(false);
            mWebView.getSettings().setLoadWithOverviewMode(true);
            mWebView.getSettings().setUseWideViewPort(true);
        }

        mWebView.setWebChromeClient(getWebChromeClient());
        // Third-party cookies are accepted for this web view.
        CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);

        if (savedInstanceState != null)
        {
            // After restoring history, the page counts as not loaded until onPageLoaded runs, and
            // the last URL comes from the saved bundle.
            mWebView.restoreState(savedInstanceState);
            mUrlCurrentlyLoaded = false;
            mCurrentUrl = savedInstanceState.getString("RESTORED_URL");
        }

        setupDarkMode();

        BaseLogger.d("inflateWebView()");
        // The flag is removed as it is read, so it applies only to the first inflate after
        // onDestroyView stored it.
        boolean wasDestroyedBySystem = BundleUtils.getAndRemoveBoolean(getArguments(), "WAS_DESTROYED_BY_SYSTEM");
        boolean urlIsEmpty = StringUtils.isNullOrEmpty(mWebView.getUrl());
        BaseLogger.d("wasDestroyedBySystem: " + wasDestroyedBySystem);
        // Marks a restore only if the view was destroyed by the system and the restore produced a
        // URL. The next loadUrl then reloads instead of navigating, and load-once mode lets that
        // load through.
        if (wasDestroyedBySystem && !urlIsEmpty)
        {
            BaseLogger.d("Attempting to restore web view state");
            mRestoredWebViewState = true;
            mUrlLoadedOnce = false;
        }

        return mRootView;
    }

    @Override
    public boolean handleBackArrow()
    {
        // With bottom navigation active, the back arrow behaves like the back button.
        if (BottomNavUtils.isBottomNavActive())
        {
            return handleBackButton();
        }
        else
        {
            return super.handleBackArrow();
        }
    }

    /**
     * NONE shows the web view. LOW_API and NO_URL make inflateWebView show the error text instead.
     */
    public enum ErrorState
    {
        NONE,
        LOW_API,
        NO_URL,
    }
}
