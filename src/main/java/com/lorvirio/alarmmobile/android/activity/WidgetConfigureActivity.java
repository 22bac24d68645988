/*
 * Configures a home-screen widget. It reads the widget id from the launching intent and finishes
 * when the id is missing or no user is logged in. Otherwise it shows a customer picker when the
 * account has several customers, or the scene list for the single system. While started, it
 * registers as an alarm delegate so that request errors, outages and lost connections surface here
 * as snackbars or dialogs. Each resume may launch the passcode screen with the username button
 * hidden. Public helpers expose fragment swapping, the progress bar and the widget id.
 */
package com.lorvirio.alarmmobile.android.activity;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.activity.launcher.WidgetPasscodeActivityLauncherDelegate;
import com.lorvirio.alarmmobile.android.databinding.WidgetScenesActivityBinding;
import com.lorvirio.alarmmobile.android.fragment.WidgetCustomerFragment;
import com.lorvirio.alarmmobile.android.fragment.WidgetSceneFragment;
import com.lorvirio.alarmmobile.commonui.util.snackbar.AlarmSnackbarDisplayerExtensionsKt;
import com.lorvirio.alarmmobile.core.businessobject.HttpException;
import com.lorvirio.alarmmobile.core.util.network.Connectivity;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemInfo;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.AlarmDelegate;
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.AlarmDelegatesManager;
import com.lorvirio.alarmmobile.presentation.activity.BaseActivity;
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetConfig;
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetConfigCollection;
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetMask;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.DialogCreationUtilsKt;
import com.lorvirio.alarmmobile.presentation.util.HttpRequestFailMessageProvider;
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler;

import java.util.EnumSet;
import java.util.List;

/**
 * Shows a scene widget configuration screen for this widget
 */
public class WidgetConfigureActivity extends BaseActivity implements AlarmDelegate {

    /**
     * Stays INVALID_APPWIDGET_ID when the intent carries no extras, which makes onCreate finish at
     * once.
     */
    private int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    private WidgetScenesActivityBinding mWidgetScenesActivityBinding;
    /**
     * Passed this activity at construction; onResume hands it the passcode intent to launch.
     */
    private final WidgetPasscodeActivityLauncherDelegate passcodeActivityLauncher =
            new WidgetPasscodeActivityLauncherDelegate(this);
    private ProgressBar mProgressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mWidgetScenesActivityBinding = WidgetScenesActivityBinding.inflate(getLayoutInflater());
        setContentView(mWidgetScenesActivityBinding.getRoot());

        mProgressBar = mWidgetScenesActivityBinding.widgetLoadingProgressBar;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // Without a valid widget id there is nothing to configure, so the activity quits before
        // choosing a fragment.
        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
            return;
        }

        // A logged-out user gets a long toast and the activity closes.
        if (!getAlarmApplication().isUserLoggedIn()) {
            showToastFromBackground(getString(R.string.widget_required_login), true, Toast.LENGTH_LONG);
            finish();
            return;
        }

        inflateAppropriateFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop, so the delegate callbacks below only reach
        // this activity while it is started.
        addAlarmDelegate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (shouldLaunchPasscodeActivity()) {
            // Passing false hides the Login with Username button on the passcode screen.
            Intent passcodeIntent = PasscodeLockActivity.getPasscodeActivityIntent(this, false);
            passcodeActivityLauncher.launch(passcodeIntent);
        }
    }

    public void addAlarmDelegate(AlarmDelegate delegate) {
        AlarmDelegatesManager.INSTANCE.addAlarmDelegate(delegate);
    }

    public void removeAlarmDelegate(AlarmDelegate delegate) {
        AlarmDelegatesManager.INSTANCE.removeAlarmDelegate(delegate);
    }

    private void inflateAppropriateFragment() {
        // Several customers lead to a picker first; a single customer goes straight to its scenes.
        if (new MultiSystemAccessManager().hasMultipleCustomers()) {
            inflateWidgetCustomerFragment();
        } else {
            inflateWidgetSceneFragment();
        }
    }

    public void replaceFragment(Fragment fragment, int enter, int exit, int popEnter, int popExit) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // All four values must be set to use pop animations. For example, (a, b, -1, -1) takes the
        // two-argument branch, and any -1 in enter or exit means no custom animation at all.
        if (enter != -1 && exit != -1 && popEnter != -1 && popExit != -1) {
            transaction.setCustomAnimations(enter, exit, popEnter, popExit);
        } else if (enter != -1 && exit != -1) {
            transaction.setCustomAnimations(enter, exit);
        }

        transaction.replace(R.id.widget_fragment_container, fragment);
        // Recording the back stack entry means Back returns to the fragment being replaced.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private void inflateWidgetCustomerFragment() {
        WidgetCustomerFragment fragment = new WidgetCustomerFragment();
        addFragment(fragment);
    }

    private void inflateWidgetSceneFragment() {
        SystemInfo systemInfo = new MultiSystemAccessManager().getSystemInfo();
        Fragment fragment = WidgetSceneFragment
                .newInstance(systemInfo.getCustomerId(), systemInfo.getUnitDescription(), mAppWidgetId);
        addFragment(fragment);
    }

    private void addFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // No back stack entry here, so the first fragment is the root and Back leaves the
        // activity.
        transaction.replace(R.id.widget_fragment_container, fragment);
        transaction.commit();
    }

    @Override
    public void notifySessionExpired() {
        //Don't need to do anything
    }

    @Override
    public void doRequestFinished() {
        //Don't need to do anything
    }

    public int getAppWidgetId() {
        return mAppWidgetId;
    }

    @Override
    public void showFragmentDialog(DialogFragment dialogFragment) {
        if (dialogFragment != null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            // Any earlier dialog under the same tag is removed in the same transaction, so at most
            // one such dialog is shown.
            Fragment oldDialog = manager.findFragmentByTag("FRAGMENT_DIALOG");
            if (oldDialog != null) {
                fragmentTransaction.remove(oldDialog);
            }

            dialogFragment.show(fragmentTransaction, "FRAGMENT_DIALOG");
        }
    }

    @Override
    public void notifyVersionTooOld(String url) {
        // Do nothing.
    }

    @Override
    public void notifyAccountSetupRequired(SeamlessLoginData response) {
        // do nothing

    }

    @Override
    public void notifyOutageReported(String outageMessage) {

        // Posted to the UI thread because this delegate callback may arrive off it; the spinner is
        // cleared before the outage dialog appears.
        runOnUiThread(() -> {
            clearRefreshing();
            showFragmentDialog(DialogCreationUtilsKt.buildOutageMessageDialog(this, outageMessage));
        });
    }

    @Override
    public <T extends BaseRequest<?>> void notifyServerError(T request) {
        // Do nothing
    }

    @Override
    public <T extends BaseRequest<?>> void notifyUnexpectedError(T request, HttpException e) {
        // When offline or the request reports no connection, the queue is cleared and the app
        // handles it. Otherwise the user gets a snackbar and the failure is reported.
        if (!Connectivity.isConnected(this) || request.hasNoConnection()) {
            new RequestProcessor().clearQueue();
            getAlarmApplication().notifyNoConnection(request);
        } else {
            AlarmSnackbarDisplayerExtensionsKt.showSnackbar(this, HttpRequestFailMessageProvider.INSTANCE.getRequestFailedErrorMessage(e, this));
            getAlarmApplication().notifyOnRequestFailed(request, null);
        }
    }

    @Override
    public void notifyInsufficientPermissions() {
    }

    public void clearRefreshing() {
        hideLoadingProgressBar();
    }

    public <T extends BaseRequest> void handleNoConnection(final T request) {
        // Retries only once: the first call flags the request and requeues it at the front after
        // the processor's delay, and the second shows the no-connection dialog.
        if (!request.hasRetried()) {
            request.setHasRetried(true);
            final RequestProcessor processor = new RequestProcessor();
            new UiThreadHandler().postDelayed(() -> processor.queueRequestAsFirst(request), processor.getRetryDelay());
        } else {
            clearRefreshing();
            getAlarmApplication().notifyOnRequestFailed(request, null);
            showFragmentDialog(createNoConnectionDialog(R.string.alert_dialog_no_connection));
        }
    }

    @Override
    public void onStop() {
        // Unregistered before super.onStop so no callbacks reach a stopping activity.
        removeAlarmDelegate(this);
        super.onStop();
    }


    @Override
    public void onDialogFinished(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request code -2 is the no-connection dialog; dismissing it ends the configuration.
            case -2: {
                finish();
            }
            break;

            // Request code -1 is ignored on purpose rather than passed to the base class.
            case -1:
                break;

            default:
                super.onDialogFinished(requestCode, resultCode, data);
        }
    }

    @Override
    public String getListenerTag() {
        return getClass().getCanonicalName();
    }

    public AlarmDialogFragmentNew createNoConnectionDialog(int messageResourceID) {
        // Built with request code -2, so onDialogFinished closes the activity when this dialog
        // ends.
        return new AlarmDialogFragmentNew.Builder(this, -2)
                .message(messageResourceID)
                .positiveButton(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_dismiss)
                .build();
    }

    public void showLoadingProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    public void hideLoadingProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    protected InsetConfigCollection getInsetConfigCollection() {
        // The insets pad the top and the start/end edges and add a bottom margin on the root view.
        return new InsetConfigCollection(List.of(
                new InsetConfig(
                        EnumSet.of(
                                InsetMask.TOP_PADDING,
                                InsetMask.BOTTOM_MARGIN,
                                InsetMask.START_END_PADDING),
                        mWidgetScenesActivityBinding.getRoot())
        ));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the binding after the view hierarchy is destroyed.
        mWidgetScenesActivityBinding = null;
    }
}
