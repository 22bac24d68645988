/*
 * Hosts a WebView that loads the intent's data URL, along with a toolbar, a progress bar, error
 * text and a fragment container that can take the page's place. Callers build the launch intent
 * with createIntent. onCreate reads its extras through setUpWebView and inflateWebView to choose
 * the web client, SSO toolbar styling, dark mode, back-key behavior and an optional periodic
 * session refresh. Each completed page load at a new URL queues a session validation. onDestroy
 * clears the session token unless setClearSessionToken(false) ran first, which the
 * push-notification enabling flow does before relaunching login. Barcode scans started from the
 * page return through an activity result launcher that injects the result back into the page.
 */
package com.lorvirio.alarmmobile.android.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.UserAccountChangeReceiver;
import com.lorvirio.alarmmobile.android.database.AccountSetupPreferencesAdapter;
import com.lorvirio.alarmmobile.android.feature.notifications.util.NotificationPermissionHelper;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager;
import com.lorvirio.alarmmobile.android.feature.webviews.BarcodeScanningLauncher;
import com.lorvirio.alarmmobile.android.util.AlarmWebViewClient;
import com.lorvirio.alarmmobile.android.util.BarcodeScanningHelper;
import com.lorvirio.alarmmobile.android.util.BrandedDrawables;
import com.lorvirio.alarmmobile.android.util.DialogFactory;
import com.lorvirio.alarmmobile.android.util.PushNotificationManagerImpl;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.android.util.VersionUtils;
import com.lorvirio.alarmmobile.android.util.WebViewRecoveryHelper;
import com.lorvirio.alarmmobile.android.view.AlarmWebView;
import com.lorvirio.alarmmobile.android.webservice.request.ValidateSessionRequest;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.barcode.BarcodeScanActivity;
import com.lorvirio.alarmmobile.barcode.businessobjects.BarcodeScanCodeType;
import com.lorvirio.alarmmobile.barcode.businessobjects.ParseBarcodeScanType;
import com.lorvirio.alarmmobile.branding.manager.BrandingManager;
import com.lorvirio.alarmmobile.common.webview.util.WebViewUtilsKt;
import com.lorvirio.alarmmobile.commonui.util.BottomNavUtils;
import com.lorvirio.alarmmobile.commonui.util.DarkThemeUtils;
import com.lorvirio.alarmmobile.commonui.util.snackbar.AlarmSnackbarDisplayerExtensionsKt;
import com.lorvirio.alarmmobile.commonui.view.ActionBarItem;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.ToolbarTextView;
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.optional.SalesforceMessagingApiUseCase;
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity;
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetConfig;
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetConfigCollection;
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetMask;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/********************************************************************************************
 * This Activity shows a WebView that loads the URL given as intent data, and can host fragments.
 */
public class AlarmWebViewActivity extends BaseAlarmFragmentActivity implements BarcodeScanningLauncher {
    private AlarmWebView mWebView;
    private String mCurrentUrl;
    /**
     * When true, onDestroy nulls the session token. handleNotificationPostAction sets it to false
     * so the session survives the relaunch into login.
     */
    private boolean mClearSessionToken = true;
    /**
     * Set by onReceivedError and cleared by resetErrorOccurred. onWebViewFinishedLoading reads it
     * to decide whether to show or hide the error text.
     */
    protected boolean mErrorOccurred;
    private ProgressBar mProgressBar;
    /**
     * Filled from a string resource in inflateWebView and passed to the recovery helper as the
     * message shown on a failed load.
     */
    private String mErrorStateString = "";
    private CoordinatorLayout mCoordinatorLayout;
    private boolean mStartedWithPreviousIntent;
    private ImageView mBrandingImageView;
    private ToolbarTextView mBrandingTextView;
    private ToolbarTextView mBrandingSubtitleTextView;
    private Toolbar mToolBar;
    private ActionBarItem mToolBarCancelButton;
    private AlarmTextView mErrorText;
    private LinearLayout mToolbarAndFragmentContainer;
    private View mActionBarShadow;
    /**
     * True while a fragment fills the container in place of the page. It stops the back key from
     * walking WebView history, and the toolbar cancel button clears it.
     */
    private boolean mIsFragmentContainerActive;
    /**
     * Marks a push-notification enable attempt that is waiting on the user, so onStart rechecks
     * the system setting when the user comes back from the settings screen.
     */
    private boolean mIsEnablingPushNotifications = false;
    /**
     * True when inflating the WebView threw. onStart retries the setup for account setup flows,
     * and getInsetConfigCollection then applies no insets.
     */
    private boolean mWebViewIsDisabled;
    private boolean mIsAccountSetup;
    private AccountSetupPreferencesAdapter mAccountSetupPreferencesAdapter;
    private boolean mFinishOnBackPressed;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Counts refreshSessionRunnable runs. Without a login token the refresh stops rescheduling
     * once this reaches 3.
     */
    private int timeout = 0;
    private final Handler refreshSessionHandler = new Handler();

    /**
     * Registered in a field initializer so the launcher exists before the activity starts, which
     * the Activity Result API requires. The callback acts only on a result the helper accepts, and
     * shows a snackbar when the barcode cannot be injected into the page.
     */
    private final ActivityResultLauncher<Intent> barcodeActivityResultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (BarcodeScanningHelper.isValidBarcodeScanResult(result.getResultCode(), result.getData())) {
                        if (!BarcodeScanningHelper.injectJavascriptForBarcode(mWebView, result.getData())) {
                            AlarmSnackbarDisplayerExtensionsKt.showSnackbar(AlarmWebViewActivity.this,
                                    getString(R.string.invalid_barcode));
                        }
                    }
                }
            });

    /**
     * Builds a plain intent with no login token, current-URL reload turned on and every other
     * option off.
     */
    public static Intent createIntent(
            Context context, Uri webViewUrl, boolean disableProgressBar, boolean disableBackButton) {
        return createIntent(context, webViewUrl, disableProgressBar, disableBackButton, null, true, false, false, false, false);
    }

    /**
     * The caller chooses only the last flag. It is stored as the SSO login extra, which
     * inflateWebView uses to style the toolbar.
     */
    public static Intent createIntent(Context context, Uri webViewUrl, boolean usesShadowBar) {
        return createIntent(context, webViewUrl, false, false, null, true, false, false, false, usesShadowBar);
    }

    /**
     * Same as the full overload with dark mode left enabled. Here false fills the disableDarkMode
     * slot, so agreementAcceptanceRequired and usesShadowBar move one position right in the
     * forwarded call.
     */
    public static Intent createIntent(
            Context context, Uri webViewUrl, boolean disableProgressBar, boolean disableBackButton,
            String token, boolean reloadCurrentUrl, boolean finishOnBackPressed, boolean isAccountSetup, boolean agreementAcceptanceRequired, boolean usesShadowBar) {
        return createIntent(context, webViewUrl, disableProgressBar, disableBackButton, token, reloadCurrentUrl, finishOnBackPressed, isAccountSetup, false, agreementAcceptanceRequired, usesShadowBar);
    }

    /**
     * Packs every option into extras keyed by literal strings. The readers in setUpWebView,
     * inflateWebView, onKeyDown and onOptionsItemSelected use the same literals, so renaming a key
     * here has to be mirrored there. usesShadowBar is stored under the SSO login key.
     */
    public static Intent createIntent(
            Context context, Uri webViewUrl, boolean disableProgressBar, boolean disableBackButton,
            String token, boolean reloadCurrentUrl, boolean finishOnBackPressed, boolean isAccountSetup, boolean disableDarkMode, boolean agreementAcceptanceRequired, boolean usesShadowBar) {
        Intent webViewIntent = new Intent(context, AlarmWebViewActivity.class);
        webViewIntent.setData(webViewUrl);
        webViewIntent.putExtra("CLS_WEBVIEW_PROGRESS_BAR_DISABLED", disableProgressBar);
        webViewIntent.putExtra("WEBVIEW_BACK_BUTTON_DIABLED", disableBackButton);
        webViewIntent.putExtra("EXTRA_SEAMLESS_LOGIN_TOKEN", token);
        webViewIntent.putExtra("EXTRA_RELOAD_CURRENT_URL", reloadCurrentUrl);
        webViewIntent.putExtra("EXTRA_FINISH_ON_BACK_PRESSED", finishOnBackPressed);
        webViewIntent.putExtra("EXTRA_IS_ACCOUNT_SETUP", isAccountSetup);
        webViewIntent.putExtra("EXTRA_DISABLE_DARK_MODE", disableDarkMode);
        webViewIntent.putExtra("EXTRA_AGREEMENT_ACCEPTANCE_REQUIRED", agreementAcceptanceRequired);
        webViewIntent.putExtra("EXTRA_SSO_LOGIN", usesShadowBar);
        return webViewIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before any content is set, so this runs ahead of
        // super.onCreate and the setContentView call inside setUpWebView.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        mWebViewIsDisabled = false;
        // Created before setUpWebView because account setup marks itself in progress through this
        // adapter.
        mAccountSetupPreferencesAdapter = new AccountSetupPreferencesAdapter(this);
        super.onCreate(savedInstanceState);
        setUpWebView();
    }

    /**
     * Inflate the specific live chat button for this activity.
     */
    @Override
    public void inflateLiveChatFloatingActionButton() {
        // The floating chat button is inflated from its stub only while a chat is active;
        // otherwise the stub stays uninflated.
        if (SalesforceMessagingApiUseCase.INSTANCE.isChatActive()) {
            ViewStub liveChatStub = findViewById(R.id.livechat_button_layout);
            inflateLiveChatViewStub(liveChatStub, R.layout.livechat_floating_action_button);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A WebView that failed to inflate is retried on every start, but only during account
        // setup.
        if (mWebViewIsDisabled && mIsAccountSetup) {
            setUpWebView();
        }
        // The user may have gone to the system settings from the notifications dialog. On return,
        // enabled notifications turn push on, and any other state ends the flow through
        // notificationPostAction.
        if (mIsEnablingPushNotifications) {
            if (NotificationPermissionHelper.INSTANCE.areNotificationsEnabled(getAlarmApplication().getContext())) {
                PushNotificationManagerImpl.INSTANCE.togglePushNotifications(true, true, notificationPostAction, notificationPostAction, notificationPostAction);
            } else {
                notificationPostAction.doAction();
            }
        }
    }

    @Override
    public void onDialogFinished(int requestCode, int resultCode, Intent data) {
        // 1129 is the request code of the enable-WebView dialog that setUpWebView shows on
        // failure.
        if (requestCode == 1129) {
            WebViewUtilsKt.handleEnableWebViewDialogResult(this, resultCode, data);
        } else if (requestCode == 2) {
            if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
                startActivity(NotificationPermissionHelper.getSystemNotificationSettingsIntent(getApplicationContext()));
            } else {
                notificationPostAction.doAction();
            }
        } else {
            // Request codes this activity does not handle go to the base class.
            super.onDialogFinished(requestCode, resultCode, data);
        }
    }

    /**
     * Reads the account setup extra before inflating so the failure dialog can use it. Any
     * exception while inflating marks the WebView disabled and shows the enable-WebView dialog,
     * whose last argument is false during account setup.
     */
    protected void setUpWebView() {
        try {
            mIsAccountSetup = getIntent().getBooleanExtra("EXTRA_IS_ACCOUNT_SETUP", false);
            inflateWebView();
            mWebViewIsDisabled = false;

            if (mIsAccountSetup) {
                // Cleared again in onDestroy.
                mAccountSetupPreferencesAdapter.setAccountSetupInProgress(true);
            }
        } catch (Exception e) {
            WebViewUtilsKt.logWebViewError(e);
            mWebViewIsDisabled = true;
            showFragmentDialog(DialogFactory.buildEnableWebViewDialog(this, 1129, true, !mIsAccountSetup));
        }
    }

    private void inflateWebView() {
        // The intent data string is URL-decoded once, and that decoded form is logged, given the
        // cookie and loaded.
        String requestUrl = Uri.decode(getIntent().getDataString());
        setContentView(R.layout.alarm_webview);
        BaseLogger.pv("Browsing to URL=" + requestUrl);

        // progress bar at the top of the page
        mProgressBar = findViewById(R.id.web_view_progress_bar);
        // error text and handling
        mErrorText = findViewById(R.id.web_view_error_text);

        mCoordinatorLayout = findViewById(R.id.coordinatorLayout);
        mSwipeRefreshLayout = mCoordinatorLayout.findViewById(R.id.swipe_refresh_layout);
        // Pull-to-refresh is turned off. The layout is still used for its visibility and top
        // margin.
        mSwipeRefreshLayout.setEnabled(false);
        mToolBar = findViewById(R.id.toolbar);
        mToolBarCancelButton = mToolBar.findViewById(R.id.cancel_button);
        mBrandingTextView = mToolBar.findViewById(R.id.branding_text_view);
        mBrandingImageView = mToolBar.findViewById(R.id.branding_image_view);
        mBrandingSubtitleTextView = mToolBar.findViewById(R.id.branding_subtitle_text_view);
        mToolbarAndFragmentContainer = findViewById(R.id.toolbar_and_fragment_container);
        mActionBarShadow = findViewById(R.id.action_bar_shadow);
        setSupportActionBar(mToolBar);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        mErrorText = findViewById(R.id.web_view_error_text);
        mWebView = findViewById(R.id.web_view);
        mErrorStateString = this.getString(R.string.page_load_error);
        // DOM storage and JavaScript are enabled before any page loads. The barcode result path
        // later injects JavaScript into this WebView.
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mFinishOnBackPressed = getIntent().getBooleanExtra("EXTRA_FINISH_ON_BACK_PRESSED", false);

        String token = getIntent().getStringExtra("EXTRA_SEAMLESS_LOGIN_TOKEN");
        // None of the createIntent overloads set this extra or the started-with-previous-intent
        // extra, so both are false unless the caller adds them itself.
        boolean closeWhenLalToken = getIntent().getBooleanExtra("EXTRA_CLOSE_WHEN_LAL_TOKEN", false);
        boolean reloadCurrentUrl = getIntent().getBooleanExtra("EXTRA_RELOAD_CURRENT_URL", false);

        // SSO styling needs both the app-wide SSO option and the SSO extra. The toolbar container
        // is shown and the swipe layout is pushed down by the theme's action bar height so the
        // page starts below the toolbar. For example, a 56dp action bar on a 3x density screen
        // gives a 168 px top margin.
        if (Utils.shouldShowLoginWithSsoOption() && getIntent().getBooleanExtra("EXTRA_SSO_LOGIN", false)) {
            mToolbarAndFragmentContainer.setVisibility(View.VISIBLE);
            TypedValue typedValue = new TypedValue();
            if (getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
                int actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());

                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mSwipeRefreshLayout.getLayoutParams();
                params.topMargin = actionBarHeight;

                mSwipeRefreshLayout.setLayoutParams(params);
            }

            if (getSupportActionBar() != null) {
                getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getApplicationContext().getColor(R.color.login_background_color)));

                // The back arrow is tinted white on a dark theme and black otherwise, to show
                // against the login background color.
                int colorId = R.color.white;
                if (!DarkThemeUtils.isDarkThemeActive(getApplicationContext())) {
                    colorId = R.color.black;
                }
                int color = getApplicationContext().getColor(colorId);
                // Change the back arrow color based on theme.
                getSupportActionBar().setHomeAsUpIndicator(BrandedDrawables.tintDrawable(this, com.lorvirio.alarmmobile.commonui.R.drawable.icn_toolbar_arrow_back, color));
            }
        }

        // With the progress bar hidden, the client is built through the constructor that takes an
        // extra null argument. Both paths pass the same token, reload and close flags.
        if (getIntent().getBooleanExtra("CLS_WEBVIEW_PROGRESS_BAR_DISABLED", false)) {
            mProgressBar.setVisibility(View.INVISIBLE);
            mWebView.setWebViewClient(new AlarmWebViewClient(this, null, token, reloadCurrentUrl, closeWhenLalToken));
        } else {
            mWebView.setWebViewClient(new AlarmWebViewClient(this, token, reloadCurrentUrl, closeWhenLalToken));
        }

        mWebView.setWebChromeClient(new WebChromeClient() {

            // Window progress runs from 0 to 10000, so the WebView's 0 to 100 is multiplied by
            // 100. A progress of 100 becomes 10000, the full bar.
            @Override
            public void onProgressChanged(WebView view, int progress) {
                AlarmWebViewActivity.this.setTitle("Loading...");
                AlarmWebViewActivity.this.setProgress(progress * 100);
                if (progress == 100) {

                    // The first completed load only records the URL, so the starting page triggers
                    // no validation. Each later completed load at a different URL validates the
                    // session once. For example, loading A then B triggers one validation, and
                    // reloading B triggers none.
                    if (mCurrentUrl == null) {
                        // first time a page has loaded
                        mCurrentUrl = mWebView.getUrl();
                    }
                    if (!mWebView.getUrl().equals(mCurrentUrl)) {
                        mCurrentUrl = mWebView.getUrl();
                        validateSession();
                    }


                    mProgressBar.setVisibility(View.INVISIBLE);

                }
            }
        });

        // The page gets dark mode only when the system theme is dark and the caller did not opt
        // out.
        if (DarkThemeUtils.isDarkThemeActive(getResources()) && !getIntent().getBooleanExtra("EXTRA_DISABLE_DARK_MODE", false)) {
            mWebView.activateDarkMode(this);
        }

        // The cookie is set for the request URL before loadUrl so the very first request already
        // carries it.
        String twoFactorCookie = "twoFactorAuthenticationId=" + VersionUtils.getTfaUid(getAlarmApplication());
        CookieManager.getInstance().setCookie(requestUrl, twoFactorCookie);

        mWebView.loadUrl(requestUrl);
        mStartedWithPreviousIntent = getIntent().getBooleanExtra("EXTRA_STARTED_WITH_PREVIOUS_INTENT", false);
        // Only flows that require agreement acceptance keep the session alive. The first refresh
        // runs after 5 minutes, and refreshSessionRunnable schedules any later ones.
        if (getIntent().getBooleanExtra("EXTRA_AGREEMENT_ACCEPTANCE_REQUIRED", false)) {
            // Refresh the session every 5 minutes to keep it alive
            refreshSessionHandler.postDelayed(refreshSessionRunnable, 5 * 60 * 1000);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Any permission result hides the progress bar.
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.INVISIBLE);
        }

        // 1200 is the code enablePushNotifications uses for the notification permission. A denial,
        // or an empty result as when the request is interrupted, ends the flow through
        // notificationPostAction.
        if (requestCode == 1200) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                PushNotificationManagerImpl.INSTANCE.togglePushNotifications(true, true, notificationPostAction, notificationPostAction, notificationPostAction);
            } else {
                notificationPostAction.doAction();
            }
        }
    }

    /**
     * Does nothing without a session token. Otherwise it queues a validate request for the current
     * customer, with an empty bundle for the listener. The outcome is handled by that listener,
     * not here.
     */
    private void validateSession() {
        AlarmApplication app = getAlarmApplication();

        if (!StringUtils.isNullOrEmpty(new RequestProcessor().getSessionToken())) {
            ValidateSessionRequest validateSessionRequest = new ValidateSessionRequest(app.getSessionInfoAdapter().getCustomerId());
            final Bundle data = new Bundle();
            validateSessionRequest.setListener(new BaseModelRequestListener<>(validateSessionRequest, getAlarmApplication(), data));
            RequestProcessor rp = new RequestProcessor();
            rp.queueRequest(validateSessionRequest);
        }
    }

    @Override
    public boolean isUpdateRelevant(String updateObservableId) {
        // The activity treats every update observable as irrelevant.
        return false;
    }

    public void refreshWebView(String url) {
        // Posted to the UI thread because WebView methods must run there and callers may be on
        // another thread.
        runOnUiThread(() -> mWebView.loadUrl(url));
    }

    @Override
    public int getFragmentContainerId() {
        return R.id.web_view_fragment_container;
    }

    @Override
    public <T extends BaseRequest<?>> void handleNoConnection(T request) {
        // Do nothing
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // When the back button is disabled, the key is consumed and nothing else happens.
            if (getIntent().getBooleanExtra("WEBVIEW_BACK_BUTTON_DIABLED", false)) {
                // Do nothing
                return true;
            } else if (!mIsFragmentContainerActive) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                    // Return true for consumed events, false to call the default handler.
                    return true;
                } else {
                    // With no WebView history left, the key still falls through to super.onKeyDown
                    // after either branch.
                    if (mFinishOnBackPressed) {
                        exitApp();
                    } else {
                        // Kill the sessionToken when back is pressed and pop the activity, forcing re-login
                        RequestProcessor rp = new RequestProcessor();
                        rp.setSessionToken(null);
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setClearSessionToken(boolean clearSessionToken) {
        mClearSessionToken = clearSessionToken;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The default clears the session token on every destroy; only an earlier
        // setClearSessionToken(false) keeps it.
        if (this.mClearSessionToken) {
            RequestProcessor rp = new RequestProcessor();
            rp.setSessionToken(null);
        }

        // Stops the periodic refresh so the runnable cannot fire after the activity is destroyed.
        refreshSessionHandler.removeCallbacks(refreshSessionRunnable);

        // Ends the account setup flag set in setUpWebView. The widget update is broadcast only
        // when the session was kept, for instance after the push-notification flow relaunched
        // login.
        if (mIsAccountSetup) {
            mAccountSetupPreferencesAdapter.setAccountSetupInProgress(false);
            if (!mClearSessionToken) {
                broadcastWidgetUpdate();
            }
        }
    }

    @Override
    public void onBackStackChanged() {
        // Do nothing
    }

    @Override
    public String getListenerTag() {
        // Uses the runtime class, so a subclass gets its own tag.
        return this.getClass().getCanonicalName();
    }

    @Override
    public void setFooterVisibility(int visibility) {
        // Sub-activity has no footer to show/hide
    }

    @Override
    public void updateForFragmentProperties(AlarmFragment alarmFragment) {
        // Hides the cancel button, then shows the up arrow unless the bottom nav is active and the
        // fragment has no back arrow. With bottom nav off, the arrow always shows.
        showActionBarShadow(alarmFragment.hasActionBarShadow());
        mToolBarCancelButton.setVisibility(View.GONE);
        if (getSupportActionBar() != null) {
            // Show the "back up" icon unless the bottom nav is active and the fragment has no back arrow.
            getSupportActionBar().setDisplayHomeAsUpEnabled(!BottomNavUtils.isBottomNavActive() || alarmFragment.showBackArrow());
        }
        initActionBarTextView(alarmFragment, getAlarmApplication().getBrandingManager(), mBrandingTextView, mBrandingSubtitleTextView, mBrandingImageView);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // When the base class declines a fragment transaction, the home press is left
            // unhandled.
            if (!shouldAttemptFragmentTransaction()) {
                return false;
            }
            AlarmFragment alarmFragment = getActiveContentFragment();

            // A fragment with a back arrow handles it first, and if it declines the back stack is
            // popped. Otherwise the fragment may consume the item. Any home press still left
            // closes the activity in SSO login mode, and the method still returns false in that
            // case.
            if (alarmFragment != null && alarmFragment.showBackArrow()) {
                boolean didHandle = alarmFragment.handleBackArrow();
                if (!didHandle) {
                    getSupportFragmentManager().popBackStack();
                }
                return true;
            } else if (alarmFragment != null && alarmFragment.onOptionsItemSelected(item)) {
                return true;
            } else {
                if (getIntent().getBooleanExtra("EXTRA_SSO_LOGIN", false)) {
                    finish();
                }
            }

        }
        return false;
    }

    /**
     * With a title, the fragment's title, subtitle and click listeners are applied; passing null
     * listeners clears any left by a previous fragment. Without a title, either the branding image
     * or the title view is made visible depending on the header logo, and the subtitle is hidden.
     */
    public void initActionBarTextView(AlarmFragment alarmFragment, BrandingManager brandingManager,
                                      ToolbarTextView titleTextView,
                                      ToolbarTextView toolbarTextView,
                                      ImageView toolbarBrandingImage) {
        ToolbarTextView tvTitle = titleTextView;
        ToolbarTextView tvSubtitle = toolbarTextView;
        ImageView ivImage = toolbarBrandingImage;

        if (alarmFragment.hasTitle()) {
            tvTitle.setText(alarmFragment.getTitleString());
            tvTitle.setVisibility(View.VISIBLE);
            // Allow pressing of fragment title
            tvTitle.setOnClickListener(alarmFragment.canClickTitle() ? alarmFragment.getTitleOnClickListener() : null);
            tvTitle.setOnLongClickListener(alarmFragment.canLongClickTitle() ? alarmFragment.getTitleOnLongClickListener() : null);
            if (alarmFragment.hasSubtitle()) {
                tvSubtitle.setText(alarmFragment.getSubtitleString());
                tvSubtitle.setVisibility(View.VISIBLE);
            } else {
                tvSubtitle.setVisibility(View.GONE);
            }
        } else {
            if (shouldUseToolbarBrandingImage(brandingManager.hasHeaderLogo())) {
                ivImage.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setVisibility(View.VISIBLE);
            }
            tvSubtitle.setVisibility(View.GONE);
        }
    }


    /**
     * Allows a layout in which the shadow view was not found.
     */
    private void showActionBarShadow(boolean show) {
        if (mActionBarShadow != null) {
            mActionBarShadow.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Displays the new AlarmFragment
     *
     * @param alarmFragment  the AlarmFragment to display
     * @param addToBackStack whether the alarmFragment should be added to the back stack
     */
    private void startNewFragment(AlarmFragment alarmFragment, boolean addToBackStack) {
        // Setting the flag makes the back key skip WebView history, and the swipe layout is hidden
        // while the container shows. The same addToBackStack value is passed for both base-class
        // flags. toolBarCancelButtonClicked undoes these visibility changes.
        mIsFragmentContainerActive = true;
        mToolbarAndFragmentContainer.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout.setVisibility(View.GONE);
        super.attachFragment(alarmFragment, addToBackStack, addToBackStack);
    }

    public void launchCameraInstallationsFeature() {
        // Opens the camera installation flow for the selected customer with an empty list, added
        // to the back stack.
        AlarmFragment fragment = CameraInstallationFlowManager.launchCameraInstallationFragment(getAlarmApplication().getSelectedCustomerId(), new ArrayList<Integer>());
        startNewFragment(fragment, true);
    }

    /**
     * If notifications are already enabled, push is turned on directly. Otherwise the pending flag
     * is set. On Android 13 or later with a rationale due, the disabled-notifications dialog is
     * shown; in every other case the permission is requested under code 1200 and answered in
     * onRequestPermissionsResult.
     */
    public void enablePushNotifications() {
        if (NotificationPermissionHelper.INSTANCE.areNotificationsEnabled(getAlarmApplication().getContext())) {
            PushNotificationManagerImpl.INSTANCE.togglePushNotifications(true, true, notificationPostAction, notificationPostAction, notificationPostAction);
        } else {
            mIsEnablingPushNotifications = true;
            if (BaseVersionUtils.isVersionAtLeast13() && NotificationPermissionHelper.shouldShowRequestNotificationPermissionRationale(this)) {
                showFragmentDialog(NotificationPermissionHelper.getSystemNotificationsDisabledDialog(this));
            } else {
                requestPermissions(NotificationPermissionHelper.getRequiredPermissions(), 1200);
            }
        }
    }

    /**
     * The same action is passed for all three callbacks of togglePushNotifications, so every
     * outcome of the toggle ends the flow the same way.
     */
    PushNotificationManagerImpl.PushSubscriptionAction notificationPostAction = this::handleNotificationPostAction;

    /**
     * Clears the pending flag, keeps the session token past onDestroy, and relaunches login with
     * request code 106.
     */
    private void handleNotificationPostAction() {
        mIsEnablingPushNotifications = false;
        setClearSessionToken(false);
        launchLoginActivity(this, 106);
    }

    public void onWebViewFinishedLoading() {
        // Uses the error flag gathered during the load to show or hide the error text.
        if (mErrorOccurred) {
            new WebViewRecoveryHelper().showErrorText(mErrorText, mWebView, mProgressBar, mErrorStateString);
        } else {
            new WebViewRecoveryHelper().hideErrorText(mErrorText, mWebView, mProgressBar);
        }
    }

    @Override
    public void showToolBarCancelButton(boolean update, boolean backArrowPresent) {
        // True swaps the up arrow for the cancel button. False hides the cancel button and shows
        // the up arrow unless the bottom nav is active and no back arrow is present.
        if (update) {
            mToolBarCancelButton.setVisibility(View.VISIBLE);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }
        } else {
            mToolBarCancelButton.setVisibility(View.GONE);
            if (getSupportActionBar() != null) {
                boolean showBackWhenInactive = BottomNavUtils.isBottomNavActive() && !backArrowPresent;
                getSupportActionBar().setDisplayHomeAsUpEnabled(!showBackWhenInactive);
            }
        }
    }

    @Override
    public ActionBarItem getToolBarCancelButton() {
        return mToolBarCancelButton;
    }

    @Override
    public void setActionBarText(String text) {
        // Text replaces the branding image in the toolbar.
        mBrandingTextView.setText(text);
        mBrandingTextView.setVisibility(View.VISIBLE);
        mBrandingImageView.setVisibility(View.GONE);
    }

    @Override
    public void showNoCameraDialog() {
        // Uses request code 103, which onDialogFinished passes on to the base class.
        showFragmentDialog(DialogFactory.buildNoCameraDialogFragment(this, 103));
    }

    @Override
    public void launchBarcodeScanner(String fieldName, String eventName, ParseBarcodeScanType scanType, BarcodeScanCodeType codeType, String description) {
        // Null names become empty so the check below treats them alike. A scan needs at least one
        // target; for example, a null field name with event name "scan" still launches.
        fieldName = fieldName != null ? fieldName : "";
        eventName = eventName != null ? eventName : "";
        if (StringUtils.isNullOrEmpty(fieldName) && StringUtils.isNullOrEmpty(eventName)) {
            BaseLogger.w("URL has barcode action, but invalid target barcode fieldName and eventName.");
            return;
        }
        Intent barcodeIntent = BarcodeScanActivity.Companion.newInstanceIntent(this, scanType, codeType, fieldName, eventName, description);
        barcodeActivityResultLauncher.launch(barcodeIntent);
    }

    @Override
    public void toolBarCancelButtonClicked() {
        // Returns from the fragment view to the page and lets the back key use WebView history
        // again. The fragment itself is not detached here.
        mIsFragmentContainerActive = false;
        mToolbarAndFragmentContainer.setVisibility(View.GONE);
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
    }

    public void onReceivedError() {
        mErrorOccurred = true;
    }

    public void resetErrorOccurred() {
        mErrorOccurred = false;
    }

    public boolean startedWithPreviousIntent() {
        return mStartedWithPreviousIntent;
    }

    private void broadcastWidgetUpdate() {
        // An explicit broadcast to the account change receiver carrying the setup-finished action.
        Intent intent = new Intent("com.lorvirio.alarmmobile.android.USER_SETUP_FINISHED", null, this, UserAccountChangeReceiver.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sendBroadcast(intent);
    }

    @Override
    protected InsetConfigCollection getInsetConfigCollection() {
        // When the WebView is disabled the layout setup did not complete, so no insets are
        // applied. Otherwise the coordinator layout gets top, start/end and bottom padding.
        if (mWebViewIsDisabled) {
            return null;
        }
        return new InsetConfigCollection(List.of(new InsetConfig(EnumSet.of(InsetMask.TOP_PADDING, InsetMask.START_END_PADDING, InsetMask.BOTTOM_PADDING), mCoordinatorLayout)));
    }

    /**
     * Each run validates the session and reposts itself 5 minutes later while fewer than 3 runs
     * have been counted or a login token exists. Without a token, the runs at 5, 10 and 15 minutes
     * repost and raise timeout to 3, and the run at 20 minutes stops, for four validations in all.
     * With a token it repeats until onDestroy removes it.
     */
    private final Runnable refreshSessionRunnable = new Runnable() {
        @Override
        public void run() {
            validateSession();
            final String token = getIntent().getStringExtra("EXTRA_SEAMLESS_LOGIN_TOKEN");
            if (timeout < 3 || !StringUtils.isNullOrEmpty(token)) {
                refreshSessionHandler.postDelayed(refreshSessionRunnable, 5 * 60 * 1000);
                timeout++;
            }
        }
    };
}
