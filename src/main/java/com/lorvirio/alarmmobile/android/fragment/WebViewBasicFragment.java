/*
 * Configures a general-purpose web view screen from its argument bundle, requests the page URL
 * from the server, and loads the URL that comes back; it also handles files that the page
 * downloads. newInstance packs the settings into arguments and onCreate reads them back into
 * fields and registers a download-complete receiver. onStart calls doRefresh unless a subclass
 * hook or the error state prevents it, and doHandleUpdate only loads a URL response whose id
 * matches this screen. A download started in the page keeps its request and target file in fields.
 * The request is enqueued right away or after storage permission is granted, and the file is
 * opened once it exists.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.analytics.provider.AnalyticsFeatureScreen;
import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.request.GetSystemGroupWebViewUrlRequest;
import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.response.GetSystemGroupWebViewUrlResponse;
import com.lorvirio.alarmmobile.android.util.AlarmWebViewClient;
import com.lorvirio.alarmmobile.android.util.BundleUtils;
import com.lorvirio.alarmmobile.android.webservice.request.GetWebViewUrlRequest;
import com.lorvirio.alarmmobile.android.webservice.request.WebViewUrlRequest;
import com.lorvirio.alarmmobile.android.webservice.response.GetWebViewUrlResponse;
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout;
import com.lorvirio.alarmmobile.common.webview.util.WebViewUtilsKt;
import com.lorvirio.alarmmobile.commonui.R;
import com.lorvirio.alarmmobile.commonui.util.BottomNavUtils;
import com.lorvirio.alarmmobile.commonui.util.DarkThemeUtils;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.model.shared.businessobject.WebViewAppCodeEnum;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum;
import com.lorvirio.alarmmobile.util.PlayStoreLaunchUtils;
import com.lorvirio.alarmmobile.util.files.FileUtilsKt;

import java.io.File;

/**
 * Basic fragment that loads a web view.
 * <p/>
 */
public class WebViewBasicFragment extends AlarmWebViewFragment implements AnalyticsFeatureScreen {

    /**
     * Numeric value of a WebViewItemEnum read from WEB_VIEW_URL_ENUM, or -1 when that key is
     * missing; it is sent with the URL request and compared against the WEB_VIEW_ID parameter of
     * incoming responses.
     */
    protected int mWebViewUrlId;
    /**
     * Boxed; it can only still be null when there are no arguments, and onCreate then fills it
     * from the selected customer.
     */
    protected Integer mCustomerId;
    /**
     * When non-empty, it chooses the request constructor that carries it; otherwise mRelativeUrl
     * is sent.
     */
    protected String mSpecificId;
    /**
     * -1 marks "no title", which is the value hasTitle tests for.
     */
    protected int mTitleResId;
    protected String mTitleString;
    /**
     * -1 defers to the superclass menu title.
     */
    protected int mMenuTitleResId;
    protected boolean mShowBackArrow;
    protected boolean mShowCloseButton;
    protected boolean mLocksToPortrait;
    /**
     * When true, finish publishes the app code as fragment results before closing.
     */
    protected boolean mSendBackResultsOnFinish;
    protected boolean mShowBottomNav;
    protected String mTargetCardForResults;
    protected String mRelativeUrl;
    /**
     * The pending download request and its destination file are kept between onDownloadStart and
     * the permission callback. The request is cleared once prepareDownloadRequest handles it, and
     * the file once it is opened.
     */
    private DownloadManager.Request mDownloadManagerRequest;
    private File mDownloadedFile;
    /**
     * Id returned by DownloadManager.enqueue and matched against completion broadcasts; it stays 0
     * until something is enqueued.
     */
    private long mFileDownloadID;

    /**
     * Passes an empty specific id, so the URL request carries the relative URL instead; the back
     * arrow follows whether bottom navigation is active.
     */
    public static WebViewBasicFragment newInstance(WebViewItemEnum webViewItemEnum, int titleResId) {
        return newInstance(webViewItemEnum, "", titleResId);
    }

    /**
     * Uses an empty specific id and an empty title string, so the title comes from titleResId.
     */
    public static WebViewBasicFragment newInstance(WebViewItemEnum webViewItemEnum, int titleResId, boolean sendBackResultsOnFinish, String targetCard, boolean showBackArrow) {
        return newInstance(webViewItemEnum, "", titleResId, "", showBackArrow, sendBackResultsOnFinish, targetCard);
    }

    public static WebViewBasicFragment newInstance(WebViewItemEnum webViewItemEnum, String specificId, int titleResId) {
        return newInstance(webViewItemEnum, specificId, titleResId, "", BottomNavUtils.isBottomNavActive(), false, null);
    }

    /**
     * Writes only the keys listed here, so onCreate falls back to its defaults for the rest:
     * customer id becomes the selected customer, relative URL becomes empty, menu title becomes
     * -1, and the close button, portrait lock and bottom-nav flags become false. A null target
     * card is left out and reads back as null.
     */
    public static <T extends AlarmCardLayout> WebViewBasicFragment newInstance(final WebViewItemEnum webViewItemEnum, final String specificId, final int titleResId, final String titleString, final boolean showBackArrow, final boolean sendBackResultsOnFinish, final String targetCardForResults) {

        WebViewBasicFragment frag = new WebViewBasicFragment();

        final Bundle args = new Bundle();
        args.putInt("WEB_VIEW_URL_ENUM", webViewItemEnum.getValue());
        args.putString("SPECIFIC_ID", specificId);
        args.putInt("TITLE_RES_ID", titleResId);
        args.putString("TITLE_STRING", titleString);
        args.putBoolean("SHOW_BACK_ARROW", showBackArrow);
        args.putBoolean("SEND_RESULTS_ON_FINISH", sendBackResultsOnFinish);
        if (targetCardForResults != null) {
            args.putString("TARGET_CARD", targetCardForResults);
        }
        frag.setArguments(args);

        return frag;
    }

    /**
     * Maps the URL id to an analytics screen name; for example, the EMBER_HELP value gives
     * "support", and any id other than the two tested gives "dashboard".
     */
    @Override
    public String getAnalyticsFeatureScreenName() {
        if (getWebViewUrlId() == WebViewItemEnum.UPSELL_OFFERS_DASHBOARD.getValue()) {
            return "feature suggestions";
        } else if (getWebViewUrlId() == WebViewItemEnum.EMBER_HELP.getValue()) {
            return "support";
        } else {
            return "dashboard";
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments every field keeps its Java default (0, null or false), apart from the
        // customer id fixed below.
        Bundle args = getArguments();
        if (args != null) {
            mWebViewUrlId = args.getInt("WEB_VIEW_URL_ENUM", -1);
            mRelativeUrl = args.getString("WEB_VIEW_RELATIVE_URL", "");
            mSpecificId = args.getString("SPECIFIC_ID", "");
            // Uses the explicit CUSTOMER_ID when present, otherwise the selected customer; calling
            // super skips any subclass override of getSelectedCustomerId.
            mCustomerId = args.getInt("CUSTOMER_ID", super.getSelectedCustomerId());
            mTitleResId = args.getInt("TITLE_RES_ID", -1);
            mTitleString = args.getString("TITLE_STRING", "");
            mMenuTitleResId = args.getInt("MENU_TITLE_RES_ID", -1);
            mShowBackArrow = args.getBoolean("SHOW_BACK_ARROW");
            mShowCloseButton = args.getBoolean("SHOW_CLOSE_BUTTON");
            mSendBackResultsOnFinish = args.getBoolean("SEND_RESULTS_ON_FINISH");
            mTargetCardForResults = args.getString("TARGET_CARD");
            mLocksToPortrait = args.getBoolean("LOCKS_TO_PORTRAIT");
            mShowBottomNav = args.getBoolean("SHOW_BOTTOM_NAV");
        }

        if (mCustomerId == null) {
            mCustomerId = super.getSelectedCustomerId();
        }

        // Registered only when a context exists and removed in onDestroy; the receiver sees every
        // download-complete broadcast and filters them by mFileDownloadID.
        if (getContext() != null) {
            ContextCompat.registerReceiver(getContext(), onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), ContextCompat.RECEIVER_EXPORTED);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A subclass can skip both the refresh and the download listener through this hook; while
        // error text is shown, only the refresh is skipped.
        if (!shouldSkipRefreshHook()) {
            if (!shouldShowErrorText()) {
                doRefresh();
            }

            // Routes every download the page starts into onDownloadStart.
            if(mWebView != null) {
                mWebView.setDownloadListener(this::onDownloadStart);
            }
        }
    }

    @SuppressWarnings("WeakerAccess")
    protected boolean shouldSkipRefreshHook() {
        // Hook for subclasses to skip the refresh in onStart
        return false;
    }

    @Override
    public boolean locksToPortrait() {
        return mLocksToPortrait;
    }

    @Override
    protected AlarmWebViewClient getWebViewClient() {
        return new AlarmWebViewClient(this, mProgressBar);
    }

    @Override
    public boolean hasTitle() {
        return mTitleResId != -1;
    }

    @Override
    public boolean showBackArrow() {
        return mShowBackArrow;
    }

    @Override
    public boolean showBottomNavigationView() {
        return mShowBottomNav;
    }

    /**
     * Steps back through the web view history first; returning false reports that the press was
     * not consumed here.
     */
    @Override
    public boolean handleBackButton() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }

        return false;
    }

    @Override
    protected boolean allowsJavascript() {
        return true;
    }

    @Override
    public int getTitleResource() {
        return mTitleResId;
    }

    @Override
    public String getTitleString() {
        // A non-empty explicit title string takes priority; a null or empty one falls back to the
        // superclass title.
        if (StringUtils.isNullOrEmpty(mTitleString)) {
            return super.getTitleString();
        } else {
            return mTitleString;
        }
    }

    public int getWebViewUrlId() {
        return mWebViewUrlId;
    }

    @Override
    public int getMenuTitleResource() {
        if (mMenuTitleResId != -1) {
            return mMenuTitleResId;
        }
        return super.getMenuTitleResource();
    }

    /**
     * Returns null when there is no context, because the dark-theme flag needs resources. With a
     * specific id such as "42" that id is sent; otherwise the relative URL, possibly empty, is
     * sent. The dark-theme flag is included either way.
     */
    @Override
    protected WebViewUrlRequest getWebViewUrlRequest() {
        Context context = getContext();
        if(context == null){
            return null;
        }
        if (!StringUtils.isNullOrEmpty(mSpecificId)) {
            return new GetWebViewUrlRequest(mCustomerId, mWebViewUrlId, mSpecificId, DarkThemeUtils.isDarkThemeActive(context.getResources()));
        } else {
            return new GetWebViewUrlRequest(mCustomerId, mWebViewUrlId, DarkThemeUtils.isDarkThemeActive(context.getResources()), mRelativeUrl);
        }
    }

    /**
     * @deprecated subclasses that override this method should directly read the
     * CUSTOMER_ID argument instead.
     */
    @Deprecated
    @Override
    public int getSelectedCustomerId() {
        return super.getSelectedCustomerId();
    }

    /**
     * Accepts only the canonical class name of this screen's request type: the system-group
     * request when EXTRA_SYSTEM_GROUP is set, otherwise GetWebViewUrlRequest.
     */
    @Override
    public boolean isUpdateRelevant(String requestName) {
        return requestName.equals((isSystemGroupWebView() ? GetSystemGroupWebViewUrlRequest.class : GetWebViewUrlRequest.class).getCanonicalName());
    }

    protected boolean isSystemGroupWebView() {
        Bundle args = getArguments();
        // Defaults to false when the flag is absent.
        return BundleUtils.getBoolean(args, "EXTRA_SYSTEM_GROUP", false);
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle params) {
        if (response instanceof GetWebViewUrlResponse) {
            // Several screens can share GetWebViewUrlRequest, so a response is used only when its
            // WEB_VIEW_ID equals this screen's id. A missing parameter gives -1, which matches
            // only a screen whose own id is also -1.
            int requestWebViewId = params.getInt("WEB_VIEW_ID", -1);
            if (requestWebViewId == mWebViewUrlId) {
                handleGetWebViewUrlResponse((GetWebViewUrlResponse) response);
            }
        } else if (response instanceof GetSystemGroupWebViewUrlResponse) {
            // System-group responses are loaded without any id check.
            doHandleUrl(((GetSystemGroupWebViewUrlResponse) response).getWebViewUrl(), null);
        }
    }

    @Override
    public void finish(WebViewAppCodeEnum webViewAppCodeEnum, String webViewAppMessage) {
        if (mSendBackResultsOnFinish) {
            Bundle resultsBundle = new Bundle();
            // The target card and message are added only when the target card is non-empty. The
            // app code is added every time, so a target card "X" yields all three extras and an
            // empty one yields only the code.
            if (mTargetCardForResults != null && !mTargetCardForResults.isEmpty()) {
                resultsBundle.putString("EXTRA_WEBVIEW_TARGET_CARDTYPE", mTargetCardForResults);
                resultsBundle.putString("EXTRA_WEBVIEW_APPMESG", webViewAppMessage);
            }
            resultsBundle.putInt("EXTRA_WEBVIEW_APPCODE", webViewAppCodeEnum.getValue());
            setFragmentResults(resultsBundle);
        }
        super.finish(webViewAppCodeEnum, webViewAppMessage);
    }

    @Override
    public void onDestroy() {
        // Removes the receiver registered in onCreate; this is skipped when no context is
        // attached.
        super.onDestroy();
        if(getContext() != null) {
            getContext().unregisterReceiver(onDownloadComplete);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 19991 is the code onDownloadStart uses for its permission request. Only a grant resumes
        // the saved download; a denial or an empty result leaves the saved state untouched.
        if (requestCode == 19991 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Enqueues the saved request, then opens the file at once if it already exists;
            // otherwise opening waits for the completion broadcast.
            prepareDownloadRequest(mDownloadedFile, mDownloadManagerRequest);
            openDownloadedFileAndResetVariable();
        }
    }

    @Override
    protected boolean allowZoom() {
        return true;
    }

    @Override
    protected boolean allowDomStorage() {
        return true;
    }

    @Override
    protected boolean allowJavaScriptCanOpenWindowsAutomatically() {
        return true;
    }

    /**
     * Builds the destination in the public Downloads folder from a name taken from the URL,
     * content disposition and MIME type. Below Android 10 without write permission, the request is
     * stored and permission is asked for, and the callback finishes the work; otherwise it is
     * enqueued immediately. An IllegalArgumentException is logged and shown as a generic error
     * toast.
     */
    private void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        final String filename = WebViewUtilsKt.extractFileName(url, contentDisposition, mimeType);
        mDownloadedFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + filename);
        try {
            mDownloadManagerRequest = WebViewUtilsKt.createDownloadRequest(filename, url, userAgent, mimeType, getDownloadDescription(mDownloadedFile));
            if (!BaseVersionUtils.isVersionAtLeast10() && !hasSystemPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                //Android 10+ and up doesn't need write permission
                requestPermission(19991, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                prepareDownloadRequest(mDownloadedFile, mDownloadManagerRequest);
                openDownloadedFileAndResetVariable();
            }
        } catch (IllegalArgumentException ex) {
            BaseLogger.e("Error while downloading file: " + ex.getMessage());
            showToastFromBackground(R.string.generic_unexpected_error);
        }
    }

    /**
     * Chooses the PDF billing message when the file has a PDF extension, and the generic
     * downloading message otherwise.
     */
    @NonNull
    private String getDownloadDescription(File mDownloadedFile) {
        return getResources()
                .getString(
                        FileUtilsKt.isPdfExtension(FileUtilsKt.getFileExtension(mDownloadedFile))
                                ? com.lorvirio.alarmmobile.android.R.string.billing_pdf_download_dialog_message
                                : com.lorvirio.alarmmobile.android.R.string.downloading_file);
    }

    private void prepareDownloadRequest(final File downloadedFile, final DownloadManager.Request downloadManagerRequest) {
        // Enqueues only when the file is not already on disk, so an existing copy is reused and
        // opened straight away by the caller. Without a context, nothing is enqueued.
        if (!downloadedFile.exists() && getContext() != null) {
            DownloadManager downloadManager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
            mFileDownloadID = downloadManager.enqueue(downloadManagerRequest);

            showToastFromBackground(
                    FileUtilsKt.isPdfExtension(FileUtilsKt.getFileExtension(downloadedFile))
                            ? com.lorvirio.alarmmobile.android.R.string.billing_pdf_download_dialog_message
                            : com.lorvirio.alarmmobile.android.R.string.downloading_file);
        }
        // Cleared whether or not it was enqueued, so the same request is never handed over twice.
        mDownloadManagerRequest = null;
    }

    private final BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the id extra gives -1, which never matches an enqueued download
            // id.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (mFileDownloadID == id) {
                openDownloadedFileAndResetVariable();
            }
        }
    };

    private void openDownloadedFileAndResetVariable() {
        final Context context = getContext();
        // Requires the file to exist, so a call made right after enqueueing does nothing and the
        // later broadcast performs the open.
        if (context != null && mDownloadedFile != null && mDownloadedFile.exists()) {
            final File downloadedFileBuffer = mDownloadedFile;
            mDownloadedFile = null; //Cleared before opening so the file is opened only once
            PlayStoreLaunchUtils.openFileOrPromptToInstallApp(downloadedFileBuffer, context);
        }
    }
}
