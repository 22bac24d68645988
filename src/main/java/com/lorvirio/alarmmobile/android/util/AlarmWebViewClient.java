/*
 * Routes navigation events from a WebView hosted by either an AlarmWebViewActivity or an
 * AlarmWebViewFragment, whichever host the constructor was given. shouldOverrideUrlLoading checks
 * each URL against an ordered chain of query parameters, schemes and substrings. It either handles
 * the URL in the app (refresh, login-as handoff, barcode scanning, intent launch) or hands it to
 * the OS as an ACTION_VIEW intent, and returns true so the WebView does not load it. onPageStarted
 * reads the AppAction and AppActionPage query parameters to close the screen, refresh caches or
 * expire the session, and page-finished and error callbacks are forwarded to the host. A
 * RELOAD_WEB_VIEW action on an activity host that has a seamless login token queues a seamless
 * login request, and its listener then loads the account setup page.
 */
package com.lorvirio.alarmmobile.android.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.activity.AlarmWebViewActivity;
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginUtils;
import com.lorvirio.alarmmobile.android.feature.auth.login.webservice.listener.SeamlessLoginRequestListener;
import com.lorvirio.alarmmobile.android.feature.webviews.BarcodeScanningLauncher;
import com.lorvirio.alarmmobile.android.fragment.AlarmWebViewFragment;
import com.lorvirio.alarmmobile.android.webservice.request.RequestFactory;
import com.lorvirio.alarmmobile.android.webservice.response.CustomerLoginInfo;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.commonui.util.DarkThemeUtils;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.model.shared.businessobject.WebViewAppCodeEnum;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.util.intent.IntentUtilsKt;

import java.net.URISyntaxException;
import java.util.List;

/**
 * Each constructor sets exactly one of mWebViewFragment and mWebViewActivity. The methods below
 * test which one is non-null to choose the host, usually trying the fragment or the activity
 * first, as each method decides.
 */
public class AlarmWebViewClient extends WebViewClient {
    protected AlarmWebViewFragment mWebViewFragment;
    private AlarmWebViewActivity mWebViewActivity;
    private ProgressBar mProgressBar;
    /**
     * Token sent in the seamless login request when RELOAD_WEB_VIEW arrives on an activity host.
     * If it is null or empty, that action expires the session instead. Only the activity
     * constructors set it.
     */
    private String mSeamlessLoginToken;
    /**
     * When true, a successful seamless login only logs a warning and does not load the account
     * setup URL.
     */
    private boolean mReloadCurrentUrl;
    /**
     * Used to close the webview when the user has a session token and logged in as that user
     */
    private boolean closeWhenLoginAsLoginToken = false;

    /**
     * Use this constructor if you want the webview to close after using a "login as" token while
     * having an already existing session
     */
    public AlarmWebViewClient(AlarmWebViewActivity webViewActivity, String seamlessLoginToken, boolean reloadCurrentUrl, boolean closeWhenSessionReplaced) {
        mWebViewActivity = webViewActivity;
        // The bar is looked up in the activity's own layout, so it is null when that view id is
        // absent; onPageStarted only shows the bar for fragment hosts in any case.
        mProgressBar = webViewActivity.findViewById(R.id.web_view_progress_bar);
        mSeamlessLoginToken = seamlessLoginToken;
        mReloadCurrentUrl = reloadCurrentUrl;
        closeWhenLoginAsLoginToken = closeWhenSessionReplaced;
    }

    /**
     * Fragment host: there is no seamless login token, and closeWhenLoginAsLoginToken stays false,
     * so the login-as close branch in shouldOverrideUrlLoading never runs here.
     */
    public AlarmWebViewClient(AlarmWebViewFragment webViewFragment, ProgressBar progressBar) {
        mWebViewFragment = webViewFragment;
        mProgressBar = progressBar;
    }

    public AlarmWebViewClient(AlarmWebViewActivity webViewActivity, ProgressBar progressBar, String seamlessLoginToken, boolean reloadCurrentUrl, boolean closeWhenSessionReplaced) {
        mWebViewActivity = webViewActivity;
        mProgressBar = progressBar;
        mSeamlessLoginToken = seamlessLoginToken;
        mReloadCurrentUrl = reloadCurrentUrl;
        closeWhenLoginAsLoginToken = closeWhenSessionReplaced;
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {

        // Every branch sets this to true except two http(s) fall-throughs, which let the WebView
        // load the URL itself: an AppAction other than RELOAD_WEB_VIEW, and an incomplete login-as
        // handoff.
        boolean shouldOverrideURLLoading = false;

        final Uri uri = Uri.parse(url);
        // getQueryParamIfShould returns null for opaque URIs such as mailto:, so the
        // OpenExternally and forceReload checks only apply to hierarchical URLs.
        final String openExternally = getQueryParamIfShould(uri, "OpenExternally");
        // This substring test runs before any parameter or scheme check, so a matching URL is
        // never loaded in the WebView, even over https.
        if (url.contains("madeby.google.com/home-app")) {
          attemptGoogleHomeLaunch(url);
          shouldOverrideURLLoading = true;
        }
        else if (openExternally != null && openExternally.equals("true")) {
            allowOSToHandleUrl(url);
            shouldOverrideURLLoading = true;
        }
        else {
            final String forceReload = getQueryParamIfShould(uri, "forceReload");
            if (forceReload != null && forceReload.equals("true")) {
                // Logs an analytics event and refreshes only a fragment host. The URL is consumed
                // either way, so on an activity host nothing loads.
                attemptRefreshCurrentWebView(uri);
                shouldOverrideURLLoading = true;
            }
            else if (url.startsWith("alarmsafetouch://loginaslogin?")) {
                if (mWebViewActivity != null) {
                    mWebViewActivity.setClearSessionToken(false);
                }
                CookieManager.getInstance().removeAllCookies((value) -> {
                    BaseLogger.i("ShouldOverrideUrlLoading. RemoveAllCookies() callback returned " + value);
                });
                allowOSToHandleUrl(url);
                shouldOverrideURLLoading = true;
            }
            else if ((url.startsWith("http:") || url.startsWith("https:")) && !url.endsWith("pdf")) {
                // These mobileaction markers match anywhere in the URL. On a fragment host the
                // action is skipped, but the navigation is still swallowed.
                if (url.contains("mobileaction=launchVideoWizard")) {
                    if (mWebViewActivity != null) {
                        mWebViewActivity.launchCameraInstallationsFeature();
                    }
                    shouldOverrideURLLoading = true;
                }
                else if (url.contains("mobileaction=enablePushNotifications")) {
                    if (mWebViewActivity != null) {
                        mWebViewActivity.enablePushNotifications();
                    }
                    shouldOverrideURLLoading = true;
                }
                else if (canAppHandleURL(url)) {
                    allowOSToHandleUrl(url);
                    shouldOverrideURLLoading = true;
                }
                else {
                    String appAction = Uri.parse(url).getQueryParameter("AppAction");
                    String appMsg = Uri.parse(url).getQueryParameter("AppMsg");
                    String loginAsLoginToken = Uri.parse(url).getQueryParameter("loginAsKey");
                    String loginAsLogin = Uri.parse(url).getQueryParameter("loginAs");
                    if (appAction != null) {
                        BaseLogger.i("ShouldOverrideUrlLoading. AppAction=" + appAction);
                        // The numeric AppAction maps to an enum, and only RELOAD_WEB_VIEW is
                        // consumed here. Other codes leave the URL to load, and onPageStarted acts
                        // on them.
                        final WebViewAppCodeEnum webViewAppCodeEnum = WebViewAppCodeEnum.fromInt(Integer.parseInt(appAction));
                        switch (webViewAppCodeEnum) {
                            case RELOAD_WEB_VIEW:
                                reloadWebView(appMsg);
                                shouldOverrideURLLoading = true;
                                break;
                        }
                    }
                    else if (loginAsLoginToken != null && loginAsLogin != null && closeWhenLoginAsLoginToken) {
                        // Process where user already has a session and logs in as another user
                        // We need to store information for when the webview closes.
                        if (mWebViewActivity != null && mWebViewActivity.startedWithPreviousIntent()) {
                            // Reached only when loginAs and loginAsKey are both present and
                            // closeWhenSessionReplaced was set. The session token is kept, and the
                            // activity finishes with result code 111 and a login intent that
                            // copies the current intent's extras plus the token. If the activity
                            // was not started with a previous intent, nothing happens, but the URL
                            // is still swallowed.
                            mWebViewActivity.setClearSessionToken(false);
                            final Intent intent = IntentUtilsKt.createLoginIntent(mWebViewActivity)
                                    .putExtras(mWebViewActivity.getIntent())
                                    .putExtra("LOGIN_AS_LOGIN_TOKEN", loginAsLoginToken);
                            mWebViewActivity.setResult(111, intent);
                            mWebViewActivity.finish();
                        }
                        shouldOverrideURLLoading = true;
                    }
                }
            }
            else if (url.startsWith("android-app") && BarcodeScanningHelper.isBarcodeAppAction(url)) {
                handleBarcodeScanAction(url);
                shouldOverrideURLLoading = true;
            }
            else if (url.contains("intent:")) {
                attemptActivityLaunchFromIntent(url);
                shouldOverrideURLLoading = true;
            }
            else {
                // Every remaining scheme, such as tel: or mailto:, and http(s) PDF links go to the
                // OS.
                allowOSToHandleUrl(url);
                shouldOverrideURLLoading = true;
            }
        }

        return shouldOverrideURLLoading;
    }

    /** Attempt to allow the OS to use an app installed on the phone to handle an intent with the specified URL */
    private void allowOSToHandleUrl(String url) {
        Activity activity = getWebViewActivity();

        try {
            // Only ActivityNotFoundException is caught. The user then sees a no-app message on
            // whichever host exists, and the URL is logged.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
        catch (ActivityNotFoundException e) {
            if (mWebViewActivity != null) {
                mWebViewActivity.showToastOrSnackBarFromBackground(R.string.no_app_can_open_intent);
            }
            else if (mWebViewFragment != null) {
                mWebViewFragment.showToastFromBackground(R.string.no_app_can_open_intent);
            }

            BaseLogger.pe("Could not resolve intent for url : " + url);
        }
    }

    private Activity getWebViewActivity() {
        // Prefers the activity host; otherwise it asks the fragment for its activity.
        return mWebViewActivity != null ? mWebViewActivity : mWebViewFragment.getAlarmActivity();
    }

    /**
     * Fragment hosts just refresh. Activity hosts without a seamless login token expire the
     * session, passing appMsg to the login screen. Otherwise a seamless login request is queued,
     * and WebViewSeamlessLoginRequestListener loads the account setup page when it succeeds.
     */
    private void reloadWebView(String appMsg) {
        if (mWebViewFragment != null) {
            mWebViewFragment.refreshWebView();
        } else if (StringUtils.isNullOrEmpty(mSeamlessLoginToken) || mWebViewActivity == null) {
            sessionExpired(appMsg);
        }
        else {
            final AlarmApplication application = mWebViewActivity.getAlarmApplication();
            final String culture = StringUtils.buildCultureString(application.getContext());
            // The culture string is stored in session info and also passed into the request, so
            // both use the same value.
            application.getSessionInfoAdapter().setCultureString(culture);
            final BaseRequest request = RequestFactory.createSeamlessLoginRequest(application, application.getApplicationBuildNumber(), culture, mSeamlessLoginToken, DarkThemeUtils.isDarkThemeActive(mWebViewActivity.getResources()));
            request.setListener(getSeamlessLoginRequestListener());
            final RequestProcessor requestProcessor = new RequestProcessor();
            requestProcessor.queueRequest(request);
        }
    }

    private void handleBarcodeScanAction(String url) {
        Context context;
        BarcodeScanningLauncher launchListener;

        // A fragment host supplies its own context and acts as the scanner launcher; otherwise the
        // activity's base context and the activity itself are used.
        if (mWebViewFragment != null) {
            context = mWebViewFragment.getContext();
            launchListener = mWebViewFragment;
        } else {
            context = mWebViewActivity.getBaseContext();
            launchListener = mWebViewActivity;
        }

        BarcodeScanningHelper.handleBarcodeScanAction(context, launchListener, url);
    }

    /**
     * Opens an external app by package name when createIntentForExternalApp returns an intent;
     * otherwise it falls back to the OS viewing the URL.
     */
    private void attemptGoogleHomeLaunch(@NonNull String url) {
      Activity activity = getWebViewActivity();
      Intent intent = IntentUtilsKt.createIntentForExternalApp("com.google.android.apps.chromecast.app", activity);
      if (intent != null) {
        activity.startActivity(intent);
      }
      else {
        allowOSToHandleUrl(url);
      }
    }

    private void attemptActivityLaunchFromIntent(String url) {
        Intent intent = null;
        try {
            // On a URISyntaxException the intent stays null, and the raw URL is handed to the OS
            // below.
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        if (intent != null) {
            // Adding CATEGORY_BROWSABLE and clearing the component and selector means the page
            // cannot name an explicit target. Resolution only reaches activities that accept
            // browsable links.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            try {
                getWebViewActivity().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // If no activity matches, the raw URL goes to the OS, which shows the no-app
                // message if that also fails.
                allowOSToHandleUrl(url);
            }
        } else {
            allowOSToHandleUrl(url);
        }
    }

    private String getQueryParamIfShould(Uri uri, String queryName) {
        // getQueryParameter throws UnsupportedOperationException on opaque URIs, so null and
        // opaque URIs return null instead.
        if (uri == null || uri.isOpaque()) {
            return null;
        }
        return uri.getQueryParameter(queryName);
    }

    private void attemptRefreshCurrentWebView(Uri uri) {
        // Send on analytics event for web view session expiration
        ADCAnalyticsUtils.feature(
                "Expiring Webviews",
                uri.getQueryParameter("ReturnUrl"),
                "Webview Session Expired");

        // Activity hosts only record the analytics event.
        if (mWebViewFragment != null) {
            mWebViewFragment.doRefreshWebView();
        }
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        BaseLogger.pd("onPageFinished() called with: view = [" + view + "], url = [" + url + "]");

        // Only one host gets the finished-loading callback, with the fragment checked first.
        if (mWebViewFragment != null) {
            mWebViewFragment.onWebViewFinishedLoading();
        } else if (mWebViewActivity != null) {
            mWebViewActivity.onWebViewFinishedLoading();
        }
    }

    @Override
    public void onPageStarted (WebView view, String url, Bitmap favicon) {
        BaseLogger.pd("onPageStarted() called with: view = [" + view + "], url = [" + url + "]");
        String appActionPage = Uri.parse(url).getQueryParameter("AppActionPage");
        String appAction = Uri.parse(url).getQueryParameter("AppAction");
        String appMsg = Uri.parse(url).getQueryParameter("AppMsg");
        // The bar is shown only for fragment hosts that are not already showing a pull-to-refresh
        // spinner. Activity hosts never show it here, even when a bar was given.
        if (mProgressBar != null && (mWebViewFragment != null && !mWebViewFragment.getRefreshableView().isRefreshing())) {
            mProgressBar.setVisibility(View.VISIBLE);
        }

        // Reset error boolean
        if (mWebViewFragment != null) {
            // The error flag is cleared at each page start, so a later onReceivedError reflects
            // only the current load.
            mWebViewFragment.resetErrorOccurred();
        } else if (mWebViewActivity != null) {
            mWebViewActivity.resetErrorOccurred();
        }

        if (appAction != null) {
            BaseLogger.i("OnPageStarted. AppAction=" + appAction);
            // Each case returns before the AppActionPage check except CLOSE_ON_ERROR, which breaks
            // out and lets that check run.
            final WebViewAppCodeEnum webViewAppCodeEnum = WebViewAppCodeEnum.fromInt(Integer.parseInt(appAction));
            switch (webViewAppCodeEnum) {
                case RELOAD_WEB_VIEW: {
                    return;
                }
                // Only activity hosts act on this. They finish with result 106 and their own
                // intent when started with a previous intent, and otherwise launch login with 106.
                case CLOSE_REFRESH_CACHES: {
                    if (mWebViewActivity != null) {
                        mWebViewActivity.setClearSessionToken(false);
                        if (mWebViewActivity.startedWithPreviousIntent()) {
                            mWebViewActivity.finishActivityWithResultAndIntent(mWebViewActivity,
                                    106, mWebViewActivity.getIntent());
                        }
                        else {
                            mWebViewActivity.launchLoginActivity(mWebViewActivity,
                                    106);
                        }
                    }
                    return;
                }
                case LOGOUT: {
                    sessionExpired(appMsg);
                    return;
                }
                // Activity hosts only keep their session token; only a fragment host is actually
                // closed, with an empty message.
                case CLOSE: {
                    if (mWebViewActivity != null) {
                        mWebViewActivity.setClearSessionToken(false);
                    }
                    if (mWebViewFragment != null) {
                        mWebViewFragment.finish(WebViewAppCodeEnum.CLOSE, "");
                    }
                    return;
                }
                case CLOSE_ON_ERROR: {
                    if (mWebViewActivity != null) {
                        mWebViewActivity.setClearSessionToken(false);
                    }
                    if (mWebViewFragment != null) {
                        mWebViewFragment.finish(WebViewAppCodeEnum.CLOSE_ON_ERROR, appMsg);
                    }
                    break;
                }
            }
        }
        if (appActionPage != null) {
            BaseLogger.i("AppActionPage=" + appActionPage);
            // A value of 0 clears the session and opens login with request code 105 on whichever
            // host exists. Other values are only logged.
            if (Integer.parseInt(appActionPage) == 0) {
                if (mWebViewActivity != null) {
                    mWebViewActivity.getAlarmApplication().clearSession(false);
                    mWebViewActivity.launchLoginActivity(mWebViewActivity, 105);
                } else {
                    mWebViewFragment.getAlarmApplication().clearSession(false);
                    mWebViewFragment.getAlarmActivity().launchLoginActivity(mWebViewFragment.getAlarmActivity(), 105);
                }
            }
        }
    }

    /**
     * Acts only on activity hosts; fragment hosts ignore it. A plus in appMsg is turned into a
     * space, so Session+expired is shown as Session expired.
     */
    private void sessionExpired(String appMsg) {
        if (mWebViewActivity != null) {
            mWebViewActivity.getAlarmApplication().clearSession(false);
            if (StringUtils.isNullOrEmpty(appMsg)) {
                mWebViewActivity.launchLoginActivity(mWebViewActivity, 105);
            } else {
                BaseLogger.i("AppMsg=" + appMsg);
                mWebViewActivity.launchLoginActivity(mWebViewActivity, 105, appMsg.replace('+', ' '));
            }
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        BaseLogger.e("SSL Error=" + error.toString());
        // Every SSL error cancels the load, so a page with a certificate error never finishes
        // loading.
        handler.cancel();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        BaseLogger.e("Error: " + description);

        // The activity host is notified first. A fragment host is notified only while
        // getAlarmActivity returns an activity.
        if (mWebViewActivity != null) {
            mWebViewActivity.onReceivedError();
        } else if (mWebViewFragment != null && mWebViewFragment.getAlarmActivity() != null) {
            mWebViewFragment.onReceivedError();
        }

        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        return super.shouldOverrideKeyEvent(view, event);
    }

    private SeamlessLoginRequestListener getSeamlessLoginRequestListener() {
        // A new listener is created for each queued seamless login request.
        return new WebViewSeamlessLoginRequestListener();
    }

    /**
     * Non-static, so it reads the outer client's mWebViewActivity and mReloadCurrentUrl.
     * notifyOutageReported uses the activity without a null check, and reloadWebView only queues
     * the request for activity hosts.
     */
    private class WebViewSeamlessLoginRequestListener extends SeamlessLoginRequestListener {
        @Override
        public void notifyOutageReported(String outageMsg) {
            mWebViewActivity.getAlarmApplication().notifyOutageReported(outageMsg);
        }

        @Override
        protected void finishSeamlessLogin(CustomerLoginInfo loginInfo, String seamlessLoginToken) {
            if (! mReloadCurrentUrl) {
                if (mWebViewActivity != null) {
                    // mLastResponse is not declared in this class; it provides the account setup
                    // URL that LoginUtils turns into the URI to load.
                    final Uri accountSetupUri = LoginUtils.getAccountSetupUri(mLastResponse.getAccountSetupUrl());
                    mWebViewActivity.refreshWebView(accountSetupUri.toString());
                }
            }
            else {
                BaseLogger.w("User is in the account setup webview, but AlarmWebViewClient#mReloadCurrentUrl() is true.");
            }
        }

        /**
         * The failure, old-version and HTTP-failure callbacks do nothing, so a failed reload
         * leaves the current page as it is.
         */
        @Override
        protected void doSeamlessLoginFailure() {

        }

        @Override
        protected void doCurrentClientVersionTooOld(String message) {

        }

        @Override
        public void notifyHttpRequestFailed(Throwable error) {

        }
    }

    private boolean canAppHandleURL(String url) {
        // Returns true when any default-category activity that resolves ACTION_VIEW for the URL
        // belongs to the one package compared below.
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        final PackageManager packageManager = getWebViewActivity().getApplication().getPackageManager();
        final List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo ri : activities) {
            final ActivityInfo intentActivityInfo = ri.activityInfo;

            if (intentActivityInfo != null) {
                String activityPackageName = intentActivityInfo.packageName;
                if ("com.lorvirio.alarmmobile.android.safetouch".equals(activityPackageName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
