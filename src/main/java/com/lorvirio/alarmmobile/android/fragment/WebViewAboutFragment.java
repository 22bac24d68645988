/*
 * Shows the About page in a web view, POSTing the session token, customer and device details so
 * the server page can identify the user. inflateWebView builds this post data only when a session
 * token exists, copies cookies across, then posts to the about URL. AboutWebViewClient records
 * each page that starts loading, and refresh and back use that URL to choose between reposting the
 * base page and plain reloading. Refresh first validates the session, and it reposts only after
 * ValidateSessionResponse reports the session valid. Each resume hides the log upload button and
 * asks for a pending log transfer. A positive id shows the button again.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lorvirio.alarmmobile.analytics.provider.AnalyticsFeatureScreen;
import com.lorvirio.alarmmobile.android.AlarmMobileSettings;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.appdiagnostics.ui.fragment.UploadLogFragment;
import com.lorvirio.alarmmobile.android.feature.appdiagnostics.webservice.request.GetPendingLogTransferIdRequest;
import com.lorvirio.alarmmobile.android.feature.appdiagnostics.webservice.response.GetPendingLogTransferIdResponse;
import com.lorvirio.alarmmobile.android.permission.LogToFilePermissionChecker;
import com.lorvirio.alarmmobile.android.util.AlarmWebViewClient;
import com.lorvirio.alarmmobile.android.util.QueryParamBuilder;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.android.util.VersionUtils;
import com.lorvirio.alarmmobile.android.webservice.request.ValidateSessionRequest;
import com.lorvirio.alarmmobile.android.webservice.response.ValidateSessionResponse;
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.CoreCookieJar;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew;

import java.io.UnsupportedEncodingException;

public class WebViewAboutFragment extends AlarmWebViewFragment implements AnalyticsFeatureScreen {

    /**
     * POST body for the about URL; it stays an empty string when there is no session token, so the
     * first post then sends no parameters.
     */
    private String mBasePagePostData;
    /**
     * URL of the last page that started loading; it is compared with the about URL to choose
     * between reposting and reloading.
     */
    private String mCurrentUrl;
    /**
     * Created in initOptionsMenu and null until then, which is why the show and hide helpers check
     * for null.
     */
    protected MenuItem mUploadButton;

    @Override
    public String getAnalyticsFeatureScreenName() {
        return "about";
    }

    @Override
    public View inflateWebView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = super.inflateWebView(inflater, parent, savedInstanceState);

        mCurrentUrl = AlarmMobileSettings.getAboutUrl();
        mBasePagePostData = "";

        RequestProcessor requestProcessor = new RequestProcessor();

        // A new RequestProcessor is created here only to read the current session token.
        if (!StringUtils.isNullOrEmpty(requestProcessor.getSessionToken())) {
            createPagePostData();
        }

        BaseLogger.pi("Browsing to URL=" + mCurrentUrl);

        // Cookies are set before postUrl so the very first request already carries the server's
        // cookies.
        if (!shouldShowErrorText()) {
            setCookies(mCurrentUrl);
            // String.getBytes encodes the query string with the platform default charset for the
            // POST body.
            mWebView.postUrl(mCurrentUrl, mBasePagePostData.getBytes());
        }

        // The five-tap title counter starts again at zero each time the view is inflated.
        mAboutClickCounter = 0;

        return view;
    }

    @Override
    protected void initOptionsMenu(Menu menu, MenuInflater inflater) {
        super.initOptionsMenu(menu, inflater);
        // Added hidden; only a positive pending transfer id in doHandleUpdate makes it visible.
        mUploadButton = addGlyphMenuItem(
                menu,
                101,
                R.string.accessibility_log_upload_button,
                R.drawable.icn_upload);
        hideUploadButton();
        // The listener goes on the action view, because clicks on a custom action view do not
        // reach onOptionsItemSelected.
        mUploadButton.getActionView().setOnClickListener(x -> {
            // The upload opens only when logging to internal storage is on and the permission
            // checker passes; otherwise a warning is logged. Either way the button is hidden
            // afterwards, until a later resume finds another pending id.
            if (Utils.isLoggingToInternalStorageEnabled() &&
                    hasSufficientPermissions(new LogToFilePermissionChecker())) {

                startNewFragment(new UploadLogFragment(), true);
            } else {
                BaseLogger.w("No permissions to upload the log even thought log upload button is shown");
            }

            hideUploadButton();
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        hideUploadButton();
        // Hiding the button first means a button from an earlier check is not left showing while
        // this request is pending.
        queueBaseModelRequest(new GetPendingLogTransferIdRequest(getSelectedCustomerId()));
    }

    private void hideUploadButton() {
        if (mUploadButton != null) {
            mUploadButton.setVisible(false);
        }
    }

    private void showUploadButton() {
        if (mUploadButton != null) {
            mUploadButton.setVisible(true);
        }
    }

    @Override
    public void refreshWebView() {
        // Does not reload directly; doHandleUpdate reloads only after the server confirms the
        // session, so an invalid session leaves the current page as it is.
        validateSession();
    }

    @Override
    public boolean isUpdateRelevant(String className) {
        // These are the two request types whose responses doHandleUpdate handles.
        return className.equals(ValidateSessionRequest.class.getCanonicalName()) ||
                className.equals(GetPendingLogTransferIdRequest.class.getCanonicalName());
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle data) {
        if (response instanceof ValidateSessionResponse) {
            ValidateSessionResponse validateSessionResponse = (ValidateSessionResponse) response;

            if (validateSessionResponse.getSessionIsValid()) {
                refreshWebViewWithNewSessionToken();
            }
        } else if (response instanceof GetPendingLogTransferIdResponse) {
            int logTransferId = ((GetPendingLogTransferIdResponse) response).getTransferId();

            // Zero or a negative id means no upload is pending, so the button stays hidden.
            if (logTransferId > 0) {
                BaseLogger.i("Log upload request encountered with LogTransferId: " + logTransferId);

                // A pending LogTransferId from the server means a log upload is expected;
                // show the upload button so the user can upload the log.
                showUploadButton();
            }
        }
    }

    /**
     * On the base about URL the page must be posted again to carry the new token. Any other page
     * is reloaded as it is, and AboutWebViewClient resends its form data without prompting.
     */
    private void refreshWebViewWithNewSessionToken() {
        //Update the session token in the POST params
        createPagePostData();
        
        //Reload the page with the new POST data
        if (mCurrentUrl.equals(AlarmMobileSettings.getAboutUrl())) {
            mWebView.postUrl(mCurrentUrl, mBasePagePostData.getBytes());
        } else {
            mWebView.reload();
        }       
    }

    @Override
    protected void setCookies(String url) {
        // Copies every cookie the app's HTTP cookie jar holds for the server URL into the WebView
        // CookieManager under the given url.
        super.setCookies(url);
        CookieManager cookieManager = CookieManager.getInstance();
        CoreCookieJar.INSTANCE
            .getCookies(AlarmMobileSettings.getServerUrl())
            .forEach(cookie -> {
                cookieManager.setCookie(url, cookie.toString());
            });
    }

    @Override
    protected AlarmWebViewClient getWebViewClient() {
        return new AboutWebViewClient();
    }

    private class AboutWebViewClient extends AlarmWebViewClient {

        public AboutWebViewClient() {
            super(WebViewAboutFragment.this, mProgressBar);
        }

        /**
         * Does not call super, so this replaces the base client's page-start handling with showing
         * the progress bar and recording the URL.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mProgressBar.setVisibility(View.VISIBLE);
            mCurrentUrl = url;
        }

        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            // Resends the POST without asking; WebViewClient's default behaviour would send
            // dontResend, so the page would not be reposted.
            resend.sendToTarget();   //Resend the form data
        }
    }

    /**
     * Counts taps on the title; it is reset on inflate and after every fifth tap.
     */
    private int mAboutClickCounter;

    @Override
    public String getTitleString() {
        // The title is the app name followed by a fixed version label; the build dialog reuses
        // this string as its title.
        return getString(R.string.app_name) + " " + "5.9.3";
    }
    
    @Override
    public int getTitleResource() {
        return R.string.menu_about;
    }
    
    @Override
    public View.OnClickListener getTitleOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAboutClickCounter++;

                // Taps 1 to 4 only count; tap 5 resets the counter to 0 and shows the dialog, so
                // tap 10 shows it again.
                if (mAboutClickCounter == 5) {
                    mAboutClickCounter = 0;

                    // The dialog has only a negative button and shows a fixed build label.
                    BaseAlarmDialogFragment.Builder builder = new AlarmDialogFragmentNew.Builder(WebViewAboutFragment.class.getCanonicalName(), 100)
                            .title(getTitleString())
                            .message(String.format("%s%s", "Build #", "12"))
                            .negativeButton(R.string.generic_dialog_cancel_button_negative);

                    showFragmentDialog(builder.build());
                }
            }
        };
    }    
    
    @Override
    public boolean handleBackButton() {
        // Handles back only on a sub-page, meaning a URL that differs from the about URL but
        // contains "/About/". It then reposts the base page with the saved post data and consumes
        // the press. On the base page or an unrelated URL it returns false.
        if (!mCurrentUrl.equals(AlarmMobileSettings.getAboutUrl())
                && mCurrentUrl.contains("/About/")) {
            mWebView.postUrl(AlarmMobileSettings.getAboutUrl(), mBasePagePostData.getBytes());
            return true;
        }

        return false;
    }
    
    private void createPagePostData() {
        try {
            mBasePagePostData = getQueryParams();
        } catch (UnsupportedEncodingException e) {
            // If encoding fails the fragment closes, and mBasePagePostData keeps whatever value it
            // held before.
            finishFragment();
        }
    }
    
    private String getQueryParams() throws UnsupportedEncodingException {

        // The session token is read again here, so a refresh after validation posts the renewed
        // token; the customer id comes from the current selection.
        QueryParamBuilder queryParamBuilder = new QueryParamBuilder()
            .append("SessionToken", new RequestProcessor().getSessionToken())
            .append("CustomerId", getSelectedCustomerId())
            .append("UseNewSessionManager", Boolean.TRUE)
            .append("MobileDeviceUid", VersionUtils.getDeviceUid(getAlarmApplication()))
            .append("ApplicationBuildNumber", Integer.toString(1905))
            .append("Haiku", VersionUtils.getHaiku());
        return queryParamBuilder.build();
    }
    
    @Override
    protected boolean allowsJavascript() {
        return true;
    }

    @Override
    public boolean canClickTitle() {
        return true;
    }
    
    @Override
    protected int getCacheMode() {
        // With LOAD_NO_CACHE every load goes to the network, so the page always reflects the
        // current session.
        return WebSettings.LOAD_NO_CACHE;
    }
    
    @Override
    public boolean hasTitle() {
        return true;
    }
}
