/*
 * Shows the customer's locks, sends lock and unlock commands, and manages the on-demand access
 * code panel under the lock list. The inherited open/close screen loads the cached locks response,
 * turns it into presentables and routes command button taps here. The on-demand code data arrives
 * with the locks list and is held in one shared field. A panel that shows it is inflated once, and
 * a separate request fetches a new code. Responses return through doHandleUpdate. Failures return
 * through onRequestFailed, which restores the panel from its "requesting" state. A debug
 * pull-to-refresh flag can swap the normal refresh for a latest-device-status request on every
 * cached lock.
 */
package com.lorvirio.alarmmobile.android.feature.locks.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.ViewStub;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.lorvirio.alarmmobile.analytics.provider.AnalyticsFeatureScreen;
import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.CommandButton;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.LockPresentable;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.LockShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.locks.actionsheet.LockActionSheetFactory;
import com.lorvirio.alarmmobile.android.feature.locks.actionsheet.LockActionSheetPresenter;
import com.lorvirio.alarmmobile.android.feature.locks.adapters.LockButtonsAdapter;
import com.lorvirio.alarmmobile.android.feature.locks.businessobject.CurrentOnDemandCodeInfo;
import com.lorvirio.alarmmobile.android.feature.locks.businessobject.LockItem;
import com.lorvirio.alarmmobile.android.feature.locks.client.LockClient;
import com.lorvirio.alarmmobile.android.feature.locks.debug.LocksPullToRefresh;
import com.lorvirio.alarmmobile.android.feature.locks.permission.LocksInAppWritePermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.locks.ui.OnDemandCodeCountdownTimer;
import com.lorvirio.alarmmobile.android.feature.locks.ui.dialog.OnDemandCodeDialog;
import com.lorvirio.alarmmobile.android.feature.locks.util.OnDemandCodeDateUtils;
import com.lorvirio.alarmmobile.android.feature.locks.webservice.listener.LockUnlockLocksRequestListener;
import com.lorvirio.alarmmobile.android.feature.locks.webservice.request.LockUnlockLocksRequest;
import com.lorvirio.alarmmobile.android.feature.locks.webservice.request.LocksListRequest;
import com.lorvirio.alarmmobile.android.feature.locks.webservice.request.RequestOnDemandCodeRequest;
import com.lorvirio.alarmmobile.android.feature.locks.webservice.response.RequestOnDemandCodeResponse;
import com.lorvirio.alarmmobile.android.feature.openclose.ui.fragment.OpenCloseDeviceFragmentV2;
import com.lorvirio.alarmmobile.android.fragment.dialog.GenericDialogInfo;
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils;
import com.lorvirio.alarmmobile.android.util.DialogFactory;
import com.lorvirio.alarmmobile.android.util.factory.PresentableFactoryUtils;
import com.lorvirio.alarmmobile.android.webservice.response.GetLocksListResponse;
import com.lorvirio.alarmmobile.android.webservice.response.OnDemandCodeInfo;
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory;
import com.lorvirio.alarmmobile.commonui.presentable.item.MultiStateItem;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment;
import com.lorvirio.alarmmobile.core.businessobject.HttpException;
import com.lorvirio.alarmmobile.core.util.BaseDateUtils;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.model.devicestatus.webservice.listener.GetLatestDeviceStatusV2WithoutAnimationRequestListener;
import com.lorvirio.alarmmobile.model.devicestatus.webservice.request.GetLatestDeviceStatusRequest;
import com.lorvirio.alarmmobile.model.devicestatus.webservice.request.GetLatestDeviceStatusV2Request;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Fragment for showing lock devices.
 */

public class LocksFragmentV2 extends OpenCloseDeviceFragmentV2<LockPresentable, LockButtonsAdapter, LockShortcutDetails>
        implements AnalyticsFeatureScreen {

    /**
     * Tag handed to the action sheet factories so their results can be matched back to this
     * screen.
     */
    private static final String LISTENER_TAG = LocksFragmentV2.class.getName();
    /**
     * Bundle key under which mCurrentOnDemandCodeInfo is parcelled in onSaveInstanceState and read
     * back in onCreate.
     */
    private static final String ON_DEMAND_CODE_INFO_KEY = "ON_DEMAND_CODE_INFO";
    /**
     * These two views are looked up inside the inflated on-demand code panel. They stay null until
     * showOnDemandCodeRequestView runs.
     */
    private AlarmTextView mRequestCodeTitle;
    private AlarmTextView mAvailableCodesDescription;
    /**
     * Root of the on-demand code panel. It is null until the first locks response that carries
     * on-demand code info, and it doubles as the "panel already inflated" marker.
     */
    private ConstraintLayout mOnDemandCodeView;
    /**
     * The on demand code data associated to the current user
     */
    private CurrentOnDemandCodeInfo mCurrentOnDemandCodeInfo;

    /**
     * Factory that creates the fragment with the caller's arguments attached through setArguments,
     * so they are restored along with the fragment.
     */
    public static LocksFragmentV2 newInstance(Bundle args) {
        final LocksFragmentV2 locksFragment = new LocksFragmentV2();
        locksFragment.setArguments(args);
        return locksFragment;
    }

    /**
     * Request code for the lock/unlock confirmation dialogs. Dialog results with this code fall
     * through to the base class in onDialogFinished, and results with 85678 are handled here.
     */
    @Override
    protected int getDialogRequestCode() {
        return 8347;
    }

    /**
     * Shows the banner when any cached lock reports a malfunction, whatever its enrollment.
     * Returns false when no locks response is cached yet.
     */
    @Override
    protected boolean shouldShowMalfunctionIssueBanner() {
        final Collection<LockPresentable> lockPresentables = getCachedDevicePresentables();
        if (lockPresentables != null) {
            return lockPresentables.stream().anyMatch(lockPresentable -> lockPresentable.getItem().isInMalfunction());
        }
        return false;
    }

    /**
     * Opens the malfunction action sheet starting at the first entry (index 0). The sheet lists
     * only malfunctioning locks that are also securely enrolled, so it may not open even when the
     * banner shows.
     */
    @Override
    protected void showMalfunctionDeviceActionSheets() {
        final ArrayList<LockItem> malfunctionLocksList = getLocksInMalfunction();
        if (malfunctionLocksList != null && !malfunctionLocksList.isEmpty()) {
            // The same factory arguments are used in onMalfunctionDeviceSelected, so both entry
            // points build identical sheets.
            final LockActionSheetFactory factory = new LockActionSheetFactory(getAlarmApplication(), LISTENER_TAG, 10005, "Feature Screen");
            this.showFragmentDialog(factory.getActionSheetDialog(
                    new LockActionSheetPresenter(getAlarmApplication(), new MultiSystemAccessManager(), new RequestProcessor(),
                            malfunctionLocksList, 0, true)));
        }
    }

    /**
     * Opens the same malfunction sheet, but positioned on the lock the user tapped rather than on
     * the first one.
     */
    @Override
    public void onMalfunctionDeviceSelected(final MultiStateItem multiStateItem) {
        final ArrayList<LockItem> malfunctionLocksList = getLocksInMalfunction();
        if (malfunctionLocksList != null && !malfunctionLocksList.isEmpty()) {
            final ActionSheetFactory<LockClient> factory = new LockActionSheetFactory(getAlarmApplication(), LISTENER_TAG, 10005, "Feature Screen");
            final LockItem selectedLockItem = (LockItem)multiStateItem;
            // Position of the tapped lock within the filtered malfunction list, found through
            // LockItem equality and passed to the presenter as its start page.
            final int index = malfunctionLocksList.indexOf(selectedLockItem);
            this.showFragmentDialog(factory.getActionSheetDialog(
                    new LockActionSheetPresenter(getAlarmApplication(), new MultiSystemAccessManager(), new RequestProcessor(),
                            malfunctionLocksList, index, true)));
        }
    }

    /**
     * Builds a fresh list from the cached response each call: locks that are both malfunctioning
     * and securely enrolled. With no cached response it returns an empty list rather than null.
     */
    private ArrayList<LockItem> getLocksInMalfunction() {
        final GetLocksListResponse response = getCachedResponse(GetLocksListResponse.class);

        if (response != null) {
            return (ArrayList<LockItem>) response.getLocksList().stream()
                    .filter(lockItem -> lockItem.isInMalfunction() && lockItem.isSecurelyEnrolled())
                    .collect(Collectors.toList());
        }
        return new ArrayList<>();
    }

    /**
     * The adapter is bound to the command buttons in the connected layout and starts in the
     * enabled state chosen by shouldEnableButtons.
     */
    @Override
    protected LockButtonsAdapter getButtonAdapter() {
        return new LockButtonsAdapter(getContext(), mOpenCloseDeviceFragmentV2Binding.openCloseDeviceConnectedLayout.commandButtons, this, shouldEnableButtons());
    }


    /**
     * Write access is decided by the locks-specific permission checker, and the result also feeds
     * presentable creation in getCachedDevicePresentables.
     */
    @Override
    protected boolean hasWritePermission() {
        return hasSufficientPermissions(new LocksInAppWritePermissionsChecker());
    }

    @Override
    public String getAnalyticsFeatureScreenName() {
        return "locks";
    }

    @Override
    protected int getNoDeviceString() {
        return R.string.no_locks_found_message;
    }

    /**
     * List request that the base class uses to load the customer's locks.
     */
    @Override
    protected BaseTokenRequest getOpenCloseDeviceListRequest(int customerId) {
        return new LocksListRequest(customerId);
    }

    /**
     * The command id is not put in the request; only the selected customer, device ids and desired
     * lock status are sent. The command reaches the listener instead.
     */
    @Override
    protected BaseTokenRequest getSendOpenCloseDevicesRequest(int command, ArrayList<Integer> deviceIds, int lockStatus) {
        return new LockUnlockLocksRequest(getSelectedCustomerId(), deviceIds, lockStatus, true);
    }

    /**
     * The listener receives the command id and device ids so it can react per lock when the
     * response arrives.
     */
    @Override
    protected BaseModelRequestListener getSendOpenCloseDevicesRequestListener(BaseTokenRequest request, ArrayList<Integer> deviceIds, int command) {
        return new LockUnlockLocksRequestListener(request, getAlarmApplication(), deviceIds, command, "Feature Screen");
    }

    /**
     * Lets the base class tell a locks list response apart from other responses it receives.
     */
    @Override
    protected <T extends BaseResponse> boolean instanceOfResponseType(T mResponse) {
        return mResponse instanceof GetLocksListResponse;
    }

    /**
     * Rebuilds presentables from the cached locks response on every call, passing the current
     * write permission to the creator. Returns null when nothing is cached, which callers such as
     * shouldShowMalfunctionIssueBanner check for.
     */
    @Override
    protected ArrayList<LockPresentable> getCachedDevicePresentables() {
        final GetLocksListResponse response = getCachedResponse(GetLocksListResponse.class);

        if (response != null) {
            final ArrayList<LockPresentable> presentables = PresentableFactoryUtils
                    .getLockPresentableListCreator(getAlarmApplication(), hasWritePermission()).createPresentableList(response.getLocksList());

            // Runs on every rebuild so the no-remote-devices state reflects the latest list before
            // shouldHideDisabledButtons reads mHasNoRemoteDevices.
            checkForNoRemoteDevices(presentables);

            return presentables;
        }

        return null;
    }

    /**
     * Disabled buttons are hidden when there are no remote locks, in addition to whatever the base
     * class already hides.
     */
    @Override
    protected boolean shouldHideDisabledButtons() {
        return mHasNoRemoteDevices || super.shouldHideDisabledButtons();
    }

    /**
     * The base class processes the response first, and then the two locks-specific response types
     * update the on-demand code state.
     */
    @Override
    public <T extends BaseResponse> void doHandleUpdate(final T mResponse, final Bundle resultData) {
        super.doHandleUpdate(mResponse, resultData);
        if (mResponse instanceof GetLocksListResponse) {
            handleOnDemandCodeInfoUpdate((GetLocksListResponse) mResponse);
        } else if (mResponse instanceof RequestOnDemandCodeResponse) {
            handleOnDemandCodeResponse((RequestOnDemandCodeResponse) mResponse);
        }
    }

    /**
     * Handle the response of the {@link RequestOnDemandCodeRequest}
     */
    private void handleOnDemandCodeResponse(RequestOnDemandCodeResponse onDemandCodeResponse) {
        // Stores the newly issued code and its expiry in the existing info object. This makes
        // hasActiveOnDemandCode true until the expiry passes, so the title switches to "show
        // code".
        mCurrentOnDemandCodeInfo.setOnDemandCode(onDemandCodeResponse.getOnDemandCode());
        mCurrentOnDemandCodeInfo.setExpirationUtc(onDemandCodeResponse.getOnDemandCodeExpirationUtc());
        updateOnDemandCodeRequestViewDescription();
        showTemporaryAccessCodeDialogAndSetDismissCountdown();
        // Reloads the locks list so the available and total code counts come back from the server.
        doRefresh();
    }

    /**
     * Runs on every locks list response. A response without on-demand code info leaves the current
     * panel and data untouched.
     */
    private void handleOnDemandCodeInfoUpdate(GetLocksListResponse response) {
        if (response.getOnDemandCodeInfo() != null) {
            OnDemandCodeInfo onDemandCodeInfo = response.getOnDemandCodeInfo();
            // Replaces the held info wholesale with the server's counts, the code to show at login
            // and its expiry, discarding any values set by handleOnDemandCodeResponse.
            mCurrentOnDemandCodeInfo = new CurrentOnDemandCodeInfo(onDemandCodeInfo.getAvailableOnDemandCodes(),
                    onDemandCodeInfo.getTotalOnDemandCodes(),
                    onDemandCodeInfo.getOnDemandCodeForLogin(),
                    onDemandCodeInfo.getOnDemandCodeExpirationUtc());

            // A ViewStub is replaced by its layout on its first inflate, so the panel is inflated
            // only while the view field is still null.
            if (mOnDemandCodeView == null) {
                showOnDemandCodeRequestView();
            }
            updateOnDemandCodeRequestViewEnabledState();
            updateOnDemandCodeRequestViewDescription();
        }
    }

    /**
     * Restores on-demand code info parcelled before recreation so the panel keeps its data before
     * the next list response arrives.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mCurrentOnDemandCodeInfo = savedInstanceState.getParcelable(ON_DEMAND_CODE_INFO_KEY);
        }
    }

    /**
     * Saves the current info, which may be null if no list response has carried on-demand code
     * data yet.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(ON_DEMAND_CODE_INFO_KEY, mCurrentOnDemandCodeInfo);
    }

    /**
     * Maps the tapped command button to a desired lock state and asks for confirmation first. The
     * state travels in the dialog arguments under DESIRED_STATE until the confirmation result
     * comes back.
     */
    @Override
    public void onCommandControlInteraction(CommandButton cmdBtn) {
        int doorLockState;
        final Bundle args = new Bundle();

        // Commands need at least one selected lock. Otherwise a message asks the user to select
        // one and no dialog is built.
        if (mOpenCloseDeviceFragmentV2Binding.openCloseDeviceConnectedLayout.basicSingleMultiView.getSelectedDevicesIds().size() > 0) {
            switch (cmdBtn.getControlPosition()) {
                // Positions 0 and 1 both request state 3 and differ only in the confirmation
                // message. sendOpenCloseCommand records any state other than 2 as "Lock" is not
                // chosen, that is, as "Unlock".
                case 0:
                    doorLockState = 3;
                    args.putInt("DESIRED_STATE", doorLockState);
                    showFragmentDialog(DialogFactory.buildCommandConfirmationDialog(new GenericDialogInfo(this,
                                    getDialogRequestCode()),getString(R.string.locks_dialog_confirmation_message_unlock),
                            args, R.string.locks_dialog_confirmation_button_positive,
                            R.string.locks_dialog_confirmation_button_negative));
                    break;

                case 1:
                    doorLockState = 3;
                    args.putInt("DESIRED_STATE", doorLockState);
                    showFragmentDialog(DialogFactory.buildCommandConfirmationDialog(new GenericDialogInfo(this,
                                    getDialogRequestCode()),getString(R.string.locks_dialog_confirmation_message_unlatch),
                            args, R.string.locks_dialog_confirmation_button_positive,
                            R.string.locks_dialog_confirmation_button_negative));
                    break;

                // State 2 is the value sendOpenCloseCommand reports to analytics as "Lock".
                case 2:
                    doorLockState = 2;
                    args.putInt("DESIRED_STATE", doorLockState);
                    showFragmentDialog(DialogFactory.buildCommandConfirmationDialog(new GenericDialogInfo(this,
                                    getDialogRequestCode()), getString(R.string.locks_dialog_confirmation_message_lock),
                            args, R.string.locks_dialog_confirmation_button_positive,
                            R.string.locks_dialog_confirmation_button_negative));
                    break;

                default:
                    break;
            }
        } else {
            // Shown when no lock is selected; no request is sent.
            showGenericFragmentDialog(R.string.locks_you_must_select_one_lock);
        }
    }

    /**
     * Records a "Lock" event when state is 2 and an "Unlock" event otherwise, then lets the base
     * class send the command.
     */
    @Override
    protected void sendOpenCloseCommand(int state, ArrayList<Integer> selectedDeviceIds) {
        //fire analytics interaction
        ADCAnalyticsUtils.feature("Locks", "Feature Screen",
                (state == 2 ? "Lock" : "Unlock"));
        super.sendOpenCloseCommand(state, selectedDeviceIds);
        // Gives spoken feedback using the unlock and lock messages, with the choice between them
        // made by the base method from state.
        speakOpenClose(state, getString(R.string.locks_unlock_command_sent), getString(R.string.locks_lock_command_sent));
    }

    /**
     * Accepts updates only for requests this screen issues or depends on, matched by each request
     * class's canonical name: the list, lock/unlock, on-demand code and both device status
     * requests.
     */
    @Override
    public boolean isUpdateRelevant(String tag) {
        return (LocksListRequest.class.getCanonicalName().equals(tag))
                || (LockUnlockLocksRequest.class.getCanonicalName().equals(tag))
                || (RequestOnDemandCodeRequest.class.getCanonicalName().equals(tag))
                || (GetLatestDeviceStatusRequest.class.getCanonicalName().equals(tag))
                || (GetLatestDeviceStatusV2Request.class.getCanonicalName().equals(tag));
    }

    /**
     * Polling is limited to the lock ids tracked by the application's polling manager.
     */
    @Override
    public Set<Integer> getPollingIds() {
        return getAlarmApplication().getUberPollingManager().getPollingLockIds();
    }

    /**
     * Polling success and timeout both stop the pull-to-refresh spinner; neither changes any data
     * here.
     */
    @Override
    public <T extends BaseResponse> void doUberPollingSucceeded(final T mResponse, final Bundle resultData) {
        mOpenCloseDeviceFragmentV2Binding.openCloseDeviceConnectedLayout.mainRefreshView.setRefreshing(false);
    }

    @Override
    public <T extends BaseResponse> void doUberPollingTimedOut(final T mResponse, final Bundle requestData) {
        mOpenCloseDeviceFragmentV2Binding.openCloseDeviceConnectedLayout.mainRefreshView.setRefreshing(false);
    }

    @Override
    public int getTitleResource() {
        return R.string.menu_locks;
    }

    /**
     * Button states follow the selection, and the on-demand code panel is refreshed too because
     * its enabled state depends on whether any lock is selected.
     */
    @Override
    protected void updateCommandButtons() {
        mCommandButtonsWidgetAdapter.enableDisableButtons(mOpenCloseDeviceFragmentV2Binding.openCloseDeviceConnectedLayout.basicSingleMultiView.getSelectedDeviceState(),
                shouldHideDisabledButtons(), mOpenCloseDeviceFragmentV2Binding.openCloseDeviceConnectedLayout.basicSingleMultiView.getSelectedDevicesIds());
        updateOnDemandCodeRequestViewEnabledState();
    }

    /**
     * Handles the on-demand code confirmation from handleOnDemandCodeRequest. All other dialog
     * results, including lock command confirmations, go to the base class.
     */
    @Override
    public void onDialogFinished(int requestCode, int resultCode, Intent data) {
        if (requestCode == 85678 && resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
            // Checked again at confirmation time: if a code is still active, it is shown instead
            // of spending another code.
            if (hasActiveOnDemandCode()) {
                showTemporaryAccessCodeDialogAndSetDismissCountdown();
            } else {
                doGetOnDemandCode();
            }
        } else {
            super.onDialogFinished(requestCode, resultCode, data);
        }
    }

    /**
     * With the pull-to-refresh flag unset or null, or with no cached locks, or with an empty lock
     * list, the normal base refresh runs.
     */
    @Override
    public void doRefresh() {
        /*
         * When the pull-to-refresh setting is on, refresh the cached locks through the
         * latest device status request instead of the regular feature refresh.
         */
        if (Boolean.TRUE.equals(LocksPullToRefresh.INSTANCE.getValue())) {
            // The device ids come from the cached list, so this path can refresh only locks that
            // were already loaded.
            final GetLocksListResponse response = getCachedResponse(GetLocksListResponse.class);

            if (response != null) {
                final ArrayList<Integer> deviceIds = response.getLocksList().stream()
                        .map(LockItem::getItemId)
                        .collect(Collectors.toCollection(ArrayList::new));

                if (!deviceIds.isEmpty()) {
                    doGetLatestDeviceStatusV2Request(deviceIds);
                } else {
                    super.doRefresh();
                }
            } else {
                super.doRefresh();
            }
        } else {
            super.doRefresh();
        }
    }

    /**
     * Show The OnDemandCode dialog
     */
    private void showTemporaryAccessCodeDialogAndSetDismissCountdown() {
        // Context is null once the fragment is detached, and then neither the dialog nor the timer
        // is created.
        final Context context = getContext();
        if (context != null) {
            OnDemandCodeDialog dialog = OnDemandCodeDialog.newInstance(getString(R.string.temporary_employee_access_code),
                    getOnDemandCodeExpirationDescription(context),
                    mCurrentOnDemandCodeInfo.getOnDemandCode());

            // The timer receives the dialog so it can act on it while counting down.
            CountDownTimer countdownTimer = new OnDemandCodeCountdownTimer(dialog, context);
            // Cancels the countdown when the dialog's listener fires, so the timer does not
            // outlive the dialog.
            dialog.setOnDemandCodeDialogListener(dialogInterface -> countdownTimer.cancel());
            showFragmentDialog(dialog);
            // Started after the dialog is shown so the countdown covers the visible dialog.
            countdownTimer.start();
        }
    }

    /**
     * Builds the expiry text for the dialog from the stored expiration string, at minute
     * granularity.
     */
    private String getOnDemandCodeExpirationDescription(Context context) {
        String onDemandCodeExpirationUtc = mCurrentOnDemandCodeInfo.getExpirationUtc();
        // An empty expiration gives an empty description instead of a parse attempt.
        if (onDemandCodeExpirationUtc.isEmpty()) {
            return "";
        }
        // The expiration string is parsed in the app's time zone to milliseconds.
        long expirationTimeUtc = BaseDateUtils.parseXmlDateWithTimeZone(onDemandCodeExpirationUtc, AlarmDateUtils.getTimeZone()).getTime();
        long currentTimeUtc = System.currentTimeMillis();
        // Shifts "now" back by the zone's current offset. For example, with an offset of +2 hours,
        // a current time of 12:00 becomes 10:00 before it is compared with the expiry.
        long currentTimePast = currentTimeUtc - AlarmDateUtils.getTimeZone().getOffset(currentTimeUtc);
        return OnDemandCodeDateUtils.getOnDemandCodeExpirationString(context, currentTimePast, expirationTimeUtc, DateUtils.MINUTE_IN_MILLIS);
    }

    /**
     * Updates the visual components of the on demand code request view
     */
    private void updateOnDemandCodeRequestViewEnabledState() {
        // Skipped until the panel is inflated, info has arrived and the fragment has a context.
        Context context = getContext();
        // Text is highlighted only when at least one lock is selected and there is either a code
        // left to request or an active code to show.
        if (mOnDemandCodeView != null && mCurrentOnDemandCodeInfo != null && context != null) {
            boolean hasEnabledLocks = !mOpenCloseDeviceFragmentV2Binding.openCloseDeviceConnectedLayout.basicSingleMultiView
                .getSelectedDevicesIds().isEmpty();
            int availableOnDemandCodesSize = mCurrentOnDemandCodeInfo.getAvailableCodes();
            boolean hasOnDemandCodeData = hasActiveOnDemandCode();
            int textColorId = R.color.locks_odc_disabled;
            if (hasEnabledLocks && (availableOnDemandCodesSize > 0 || hasOnDemandCodeData)) {
                //if it has an active code or available codes, change text color to text_primary
                textColorId = com.lorvirio.alarmmobile.commonui.R.color.text_primary;
            }
            mRequestCodeTitle.setTextColor(ContextCompat.getColor(context, textColorId));
            mAvailableCodesDescription.setTextColor(ContextCompat.getColor(context, textColorId));
            // The panel is clickable when locks are selected, and also when no codes remain and
            // none is active. For example, with nothing selected, 0 available and no active code,
            // it stays enabled so a tap can show the "no available codes" dialog; with nothing
            // selected and 2 available, it is disabled.
            mOnDemandCodeView.setEnabled(hasEnabledLocks || (availableOnDemandCodesSize == 0 && !hasOnDemandCodeData));
        }
    }

    /**
     * Updates the displayed description of the on demand code view based on the current on demand code data
     */
    private void updateOnDemandCodeRequestViewDescription() {
        // The title switches between "show code" and "request a code" by whether a code is
        // currently active.
        if (mCurrentOnDemandCodeInfo != null) {
            if (hasActiveOnDemandCode()) {
                mRequestCodeTitle.setText(Html.fromHtml(getString(R.string.show_code)));
            } else {
                mRequestCodeTitle.setText(Html.fromHtml(getString(R.string.request_a_code)));
            }
            // The available count picks the plural form and is also the first format argument; the
            // total count is the second.
            mAvailableCodesDescription.setText(
                    getResources().getQuantityString(R.plurals.odc_available_codes,
                            mCurrentOnDemandCodeInfo.getAvailableCodes(),
                            mCurrentOnDemandCodeInfo.getAvailableCodes(),
                            mCurrentOnDemandCodeInfo.getTotalCodes()));
        }
    }

    /**
     * Checks that a generated on demand code exists and has not expired
     *
     * @return {@code true} if the on demand code expirationUtc time has not passed
     */
    private boolean hasActiveOnDemandCode() {
        return hasOnDemandCodeData() && isOnDemandCodeUtcValid();
    }

    /**
     * Valid only while the current time is before the parsed expiration. It is called only after
     * hasOnDemandCodeData has confirmed that both strings are present.
     */
    private boolean isOnDemandCodeUtcValid() {
        return System.currentTimeMillis() < BaseDateUtils.parseXmlDateWithTimeZone(mCurrentOnDemandCodeInfo.getExpirationUtc(),
                AlarmDateUtils.getTimeZone()).getTime();
    }

    /**
     * Requires the info object, a non-empty code and a non-empty expiration; any one missing means
     * no code can be shown.
     */
    private boolean hasOnDemandCodeData() {
        return mCurrentOnDemandCodeInfo != null &&
                !StringUtils.isNullOrEmpty(mCurrentOnDemandCodeInfo.getOnDemandCode()) &&
                !StringUtils.isNullOrEmpty(mCurrentOnDemandCodeInfo.getExpirationUtc());
    }

    /**
     * Inflates and initializes the on demand code request view
     */
    private void showOnDemandCodeRequestView() {
        // Inflates the panel into the activity's stub for additional information. It must run only
        // once per view hierarchy, which handleOnDemandCodeInfoUpdate ensures with its null check.
        FragmentActivity activity = getActivity();
        ViewStub stub = activity.findViewById(R.id.additional_info_layout_stub);
        stub.setLayoutResource(R.layout.on_demand_code_request_layout);
        // The view references are bound before the description is filled in, because
        // updateOnDemandCodeRequestViewDescription writes to them.
        mOnDemandCodeView = (ConstraintLayout) stub.inflate();

        mRequestCodeTitle = mOnDemandCodeView.findViewById(R.id.request_a_code_title);
        mAvailableCodesDescription = mOnDemandCodeView.findViewById(R.id.odc_available_codes_info);
        updateOnDemandCodeRequestViewDescription();

        // Every tap on the panel goes through handleOnDemandCodeRequest, which decides between the
        // three dialogs.
        mOnDemandCodeView.setOnClickListener(view -> handleOnDemandCodeRequest());
    }

    /**
     * Picks one of three outcomes: no codes left and none active shows an information dialog; an
     * active code is shown directly; otherwise the user is asked to confirm spending a code.
     */
    private void handleOnDemandCodeRequest() {
        // With 0 available and no active code, nothing is requested. The dialog uses request code
        // -1, so its result does not match 85678 and goes to the base class.
        if (mCurrentOnDemandCodeInfo.getAvailableCodes() == 0 && !hasActiveOnDemandCode()) {
            //Ignore the request and show available codes dialog
            final AlarmDialogFragmentNew.Builder dialogFragmentBuilder = new AlarmDialogFragmentNew.Builder(this, -1);
            dialogFragmentBuilder.title(R.string.odc_no_available_codes_title)
                    .message(R.string.odc_no_available_codes_description)
                    .positiveButton(com.lorvirio.alarmmobile.commonui.R.string.okay);

            showFragmentDialog(dialogFragmentBuilder.build());
        } else if (hasActiveOnDemandCode()) {
            //show the active code dialog
            showTemporaryAccessCodeDialogAndSetDismissCountdown();
        } else {
            //show the confirmation dialog
            showFragmentDialog(DialogFactory.buildCommandConfirmationDialog(new GenericDialogInfo(this,
                            85678), getString(R.string.request_temporary_code_confirm), null,
                    R.string.request,
                    com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel));
        }
    }

    /**
     * Requests and on demand code of the current user
     */
    private void doGetOnDemandCode() {
        // Switches the panel to its disabled "requesting" state before the request is queued.
        // onRequestFailed or the response handler restores it.
        showRequestOnDemandCodeProgressView();

        // The response comes back through doHandleUpdate as a RequestOnDemandCodeResponse, because
        // isUpdateRelevant accepts this request's tag.
        RequestOnDemandCodeRequest request = new RequestOnDemandCodeRequest(getSelectedCustomerId());
        request.setListener(new BaseModelRequestListener(request, getAlarmApplication()));
        new RequestProcessor().queueRequest(request);
    }

    /**
     * Shows the on-demand code view with a loading message. Used to provide visual feedback that an
     * async request is ongoing.
     */
    private void showRequestOnDemandCodeProgressView() {
        Context context = getContext();
        if (context != null) {
            mOnDemandCodeView.setEnabled(false);
            mRequestCodeTitle.setTextColor(ContextCompat.getColor(context, R.color.locks_odc_disabled));
            mAvailableCodesDescription.setTextColor(ContextCompat.getColor(context, R.color.locks_odc_disabled));
            mAvailableCodesDescription.setText(getString(R.string.requesting));
        }
    }

    /**
     * Requests the latest status of the given lock devices.
     *
     * @param deviceIds the list of device ids to be updated
     */
    private void doGetLatestDeviceStatusV2Request(final ArrayList<Integer> deviceIds) {
        // Nothing is sent while the selected customer id is -1.
        if (getSelectedCustomerId() != -1) {
            // Requests the latest status for the given lock ids. The listener variant named
            // without animation handles the result.
            final GetLatestDeviceStatusV2Request request = new GetLatestDeviceStatusV2Request(getSelectedCustomerId(), 21,
                    deviceIds);
            request.setListener(new GetLatestDeviceStatusV2WithoutAnimationRequestListener(request, getAlarmApplication(), new MultiSystemAccessManager(), "Feature"));
            new RequestProcessor().queueRequest(request);
        }
    }

    /**
     * After a failed code request, the description and colors are rebuilt from the stored info,
     * replacing the "requesting" text and disabled state set by
     * showRequestOnDemandCodeProgressView.
     */
    @Override
    public <T extends BaseRequest<?>> void onRequestFailed(T request, HttpException exception) {
        super.onRequestFailed(request, exception);
        if (request instanceof RequestOnDemandCodeRequest) {
            updateOnDemandCodeRequestViewDescription();
            updateOnDemandCodeRequestViewEnabledState();
        }
    }
}
