/*
 * Base screen that lists devices that can be opened or closed and sends open or close commands for
 * the devices the user checks. onStart fills the multi-select view from cached presentables and
 * replays a pending launcher shortcut. It queues a device-list request unless polling is already
 * running, and doHandleUpdate redraws from the cache when a matching response arrives. Subclasses
 * supply the requests, the command listener, the button adapter, the permission check and the
 * dialog code. The lifecycle callbacks are linked by the shared view binding, the button adapter
 * created on first data, and the saved ids of checked devices.
 */
package com.lorvirio.alarmmobile.android.feature.openclose.ui.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.adapter.ButtonsAdapter;
import com.lorvirio.alarmmobile.android.adapter.CheckBoxItemRecyclerViewAdapter;
import com.lorvirio.alarmmobile.android.businessobject.CommandButton;
import com.lorvirio.alarmmobile.android.databinding.OpenCloseDeviceFragmentV2Binding;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.OpenCloseDeviceShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.common.ShortcutUtils;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.database.ShortcutPreferencesAdapterImpl;
import com.lorvirio.alarmmobile.android.feature.openclose.ui.view.OpenCloseDeviceInlineAlertKt;
import com.lorvirio.alarmmobile.android.listener.CommandControlActionListener;
import com.lorvirio.alarmmobile.android.permission.OfflineStatusPhaseOnePermissionsChecker;
import com.lorvirio.alarmmobile.android.util.DialogFactory;
import com.lorvirio.alarmmobile.commonui.presentable.OpenCloseDevicePresentable;
import com.lorvirio.alarmmobile.commonui.presentable.item.MultiStateItem;
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment;
import com.lorvirio.alarmmobile.model.devicestatus.webservice.response.GetLatestDeviceStatusResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.util.CollectionUtilsKt;

import java.util.ArrayList;

import kotlin.Unit;

/**
 * P is the device presentable shown in the list, B is the adapter for the command buttons, and D
 * is the shortcut payload read from the fragment arguments.
 */
public abstract class OpenCloseDeviceFragmentV2<P extends OpenCloseDevicePresentable, B extends ButtonsAdapter,
        D extends OpenCloseDeviceShortcutDetails> extends AlarmFragment implements
        CommandControlActionListener<CommandButton>, CheckBoxItemRecyclerViewAdapter.BasicSingleMultiViewClickListener {

    /**
     * Set to true only by checkForNoRemoteDevices, when a non-empty list has no presentable that
     * supports remote control. shouldEnableButtons then reports false.
     */
    protected boolean mHasNoRemoteDevices = false;
    /**
     * Created by getButtonAdapter the first time updateViewFromPresentables gets data, and reset
     * to null in onCreateView. updateCommandButtons uses it directly, so that method expects the
     * adapter to exist.
     */
    protected B mCommandButtonsWidgetAdapter;
    /**
     * Ids of checked devices restored from saved state and refreshed in onSaveInstanceState.
     * updateViewFromPresentables re-applies them only on the onStart pass.
     */
    protected ArrayList<Integer> mSelectedDevicesIds;
    protected OpenCloseDeviceFragmentV2Binding mOpenCloseDeviceFragmentV2Binding;

    @Override
    protected boolean usesLoadingBar() {
        return true;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSelectedDevicesIds = new ArrayList<>();

        // If the bundle has no "SELECTED_DEVICES" entry, getSerializable returns null and replaces
        // the empty list. Readers guard this with isNullOrEmpty.
        if (savedInstanceState != null) {
            //noinspection unchecked
            mSelectedDevicesIds = (ArrayList<Integer>) savedInstanceState.getSerializable("SELECTED_DEVICES");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        mOpenCloseDeviceFragmentV2Binding = OpenCloseDeviceFragmentV2Binding
                .inflate(inflater, container, false);
        // getNoDeviceString returns a string resource id, which setText resolves.
        mOpenCloseDeviceFragmentV2Binding.noDeviceFoundText.setText(getNoDeviceString());
        setBasicSingleMultiViewConstraints();
        // Cleared so that a recreated view gets a fresh adapter from getButtonAdapter when data
        // next arrives.
        mCommandButtonsWidgetAdapter = null;
        mOpenCloseDeviceFragmentV2Binding.openCloseDeviceConnectedLayout.basicSingleMultiView
                .disableTalkbackDescription();

        handleOfflineIssueBanner();
        handleUnknownStateInlineAlert();
        return mOpenCloseDeviceFragmentV2Binding.getRoot();
    }

    private void handleOfflineIssueBanner() {
        // Both the permission checker and the subclass hook must agree. The base hook returns
        // false, so the banner stays hidden unless a subclass overrides it. The tap callback is a
        // Kotlin function type, so the lambda must return Unit.INSTANCE.
        if (hasSufficientPermissions(new OfflineStatusPhaseOnePermissionsChecker()) && shouldShowMalfunctionIssueBanner()) {
            OpenCloseDeviceInlineAlertKt.setContentForInlineAlert(
                    mOpenCloseDeviceFragmentV2Binding.openCloseDeviceConnectedLayout.offlineStatusInlineAlert,
                    getString(R.string.offline_status_inline_alert_title),
                    getString(R.string.issue_banner_device_in_malfunction),
                    R.color.adc_accent_orange,
                    () -> {
                        showMalfunctionDeviceActionSheets();
                        return Unit.INSTANCE;
                    });
            mOpenCloseDeviceFragmentV2Binding.openCloseDeviceConnectedLayout.offlineStatusInlineAlert.setVisibility(View.VISIBLE);
        } else {
            mOpenCloseDeviceFragmentV2Binding.openCloseDeviceConnectedLayout.offlineStatusInlineAlert.setVisibility(View.GONE);
        }
    }

    /**
     * Hook pair for subclasses: the base check returns false, so nothing is shown by default.
     */
    protected void handleUnknownStateInlineAlert() {
        if (shouldShowUnknownDeviceStateInlineAlert()) {
            showUnknownDeviceStateInlineAlert();
        }
    }

    protected boolean shouldShowMalfunctionIssueBanner() {
        return false;
    }

    @SuppressWarnings("EmptyMethod")
    protected void showMalfunctionDeviceActionSheets() {
        // Empty open for implementations
    }

    protected boolean shouldShowUnknownDeviceStateInlineAlert() {
        return false;
    }

    @SuppressWarnings("EmptyMethod")
    protected void showUnknownDeviceStateInlineAlert() {
        //Empty open for implementations
    }

    private void setBasicSingleMultiViewConstraints() {
        // Tablets count as portrait in any orientation, so only a phone in landscape takes the
        // else branch.
        boolean isPortrait = getContext().getResources().getConfiguration()
                .orientation == Configuration.ORIENTATION_PORTRAIT || getContext()
                .getResources().getBoolean(com.lorvirio.alarmmobile.commonui.R.bool.isTablet);

        final ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(mOpenCloseDeviceFragmentV2Binding.openCloseDeviceConnectedLayout
                .openCloseContraintLayout);

        // The old bottom link is cleared first. In portrait, the view is pinned above the command
        // buttons and fills the height between its constraints. In landscape it keeps no bottom
        // link and wraps its content.
        constraintSet.clear(R.id.basic_single_multi_view, ConstraintSet.BOTTOM);
        if (isPortrait) {
            constraintSet.constrainHeight(R.id.basic_single_multi_view, ConstraintSet
                    .MATCH_CONSTRAINT);
            constraintSet.connect(R.id.basic_single_multi_view, ConstraintSet.BOTTOM, R.id.command_buttons,
                    ConstraintSet.TOP, 0);
        } else {
            constraintSet.constrainDefaultHeight(R.id.basic_single_multi_view, ConstraintSet.MATCH_CONSTRAINT_WRAP);
        }
        constraintSet.applyTo(mOpenCloseDeviceFragmentV2Binding.openCloseDeviceConnectedLayout
                .openCloseContraintLayout);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Cached data is drawn at once, before any network reply. A pending shortcut runs here
        // only when the cache is not empty.
        final ArrayList<P> presentables = getCachedDevicePresentables();
        if (!CollectionUtilsKt.isNullOrEmpty(presentables)) {
            updateViewFromPresentables(presentables, true);
            performShortcutAction();
        }
        // When polling is already running, no list request is queued; the refresh spinner and the
        // loading bar are stopped instead.
        if(!isPolling()) {
            sendOpenCloseDeviceListRequest();
        } else {
            mOpenCloseDeviceFragmentV2Binding.openCloseDeviceConnectedLayout.mainRefreshView.setRefreshing(false);
            hideLoadingBar();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onDialogFinished(int requestCode, int resultCode, Intent data) {
        // Only a positive result from this screen's own dialog sends a command. The state comes
        // from the dialog's "extra_args" bundle and is 2 when "DESIRED_STATE" is missing. The
        // checked ids are read before uncheckAllDevices runs, and then the command is sent.
        if(requestCode == getDialogRequestCode() && resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
            Bundle args = data.getBundleExtra("extra_args");
            int desiredState = args.getInt("DESIRED_STATE", 2);
            ArrayList<Integer> deviceIds = mOpenCloseDeviceFragmentV2Binding.openCloseDeviceConnectedLayout.basicSingleMultiView
                    .getSelectedDevicesIds();
            mOpenCloseDeviceFragmentV2Binding.openCloseDeviceConnectedLayout.basicSingleMultiView.uncheckAllDevices();
            sendOpenCloseCommand(desiredState, deviceIds);
        }
    }

    @Override
    public void doRefresh() {
        sendOpenCloseDeviceListRequest();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copied into a new list, so the saved bundle and mSelectedDevicesIds do not share the
        // view's list object.
        final ArrayList<Integer> checkedDevicesIds = new ArrayList<>(mOpenCloseDeviceFragmentV2Binding
                .openCloseDeviceConnectedLayout.basicSingleMultiView.getSelectedDevicesIds());
        outState.putSerializable("SELECTED_DEVICES", checkedDevicesIds);
        mSelectedDevicesIds = checkedDevicesIds;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, code that reads the binding (most methods here) must not run.
        mOpenCloseDeviceFragmentV2Binding = null;
    }

    /**
     * Called from both onStart and doHandleUpdate. The arguments bundle is cleared after the first
     * check, whether or not the action ran, so one shortcut fires at most once.
     */
    protected void performShortcutAction() {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            final D shortcutDetails = bundle.getParcelable("SHORTCUT_DETAILS");
            // The command goes to the ids currently checked in the view, using the desired state
            // stored in the shortcut.
            if (shortcutDetails != null && validateShortcutAction(shortcutDetails)) {
                ArrayList<Integer> deviceIds = mOpenCloseDeviceFragmentV2Binding.openCloseDeviceConnectedLayout
                        .basicSingleMultiView.getSelectedDevicesIds();
                mOpenCloseDeviceFragmentV2Binding.openCloseDeviceConnectedLayout.basicSingleMultiView.uncheckAllDevices();
                sendOpenCloseCommand(shortcutDetails.getOpenCloseDeviceDesiredState(), deviceIds);
            }
            bundle.clear();
        }
    }

    protected boolean validateShortcutAction(D shortcutDetails) {
        // Because of short-circuiting, the view's device check runs only when write permission is
        // held. If either check fails, the shortcut is removed and a dialog is shown.
        boolean actionValid = hasWritePermission() && mOpenCloseDeviceFragmentV2Binding.openCloseDeviceConnectedLayout
                .basicSingleMultiView.validateShortcutAction(shortcutDetails.getOpenCloseDeviceId());
        if(!actionValid) {
            ShortcutUtils.removeInvalidShortcutAndShowDialog(getAlarmActivity(), shortcutDetails,
                    new ShortcutPreferencesAdapterImpl(getAlarmActivity()));
        }
        return actionValid;
    }

    protected abstract boolean hasWritePermission();

    protected abstract B getButtonAdapter();

    protected boolean shouldHideDisabledButtons() {
        return mOpenCloseDeviceFragmentV2Binding.openCloseDeviceConnectedLayout.basicSingleMultiView
                .shouldHideDisabledButtons();
    }

    /**
     * For example, with A (no remote control) and B (remote control) the flag ends up false, and
     * with only A it stays true. An empty or null list leaves the flag unchanged.
     */
    protected void checkForNoRemoteDevices(ArrayList<P> presentables) {
        if (!CollectionUtilsKt.isNullOrEmpty(presentables)) {
            mHasNoRemoteDevices = true;
            for (P presentable : presentables) {
                if (presentable.supportsRemoteControl()) {
                    mHasNoRemoteDevices = false;
                    break;
                }
            }
            // The adapter may not exist yet if no data has been drawn. In that case its buttons
            // are set when it is first created and updated.
            if (mCommandButtonsWidgetAdapter != null) {
                mCommandButtonsWidgetAdapter.setWritePermission(shouldEnableButtons());
                updateCommandButtons();
            }
        }
    }

    protected abstract <T extends BaseResponse> boolean instanceOfResponseType(T response);

    protected boolean shouldEnableButtons() {
        return hasWritePermission() && !mHasNoRemoteDevices;
    }

    @Override
    public void doHandlePollingStarted(Bundle savedInstanceState) {
        // Unlike updateViewFromPresentables, this redraw does not re-apply saved checks or switch
        // the no-device text and the refresh view.
        final ArrayList<P> presentables = getCachedDevicePresentables();
        mOpenCloseDeviceFragmentV2Binding.openCloseDeviceConnectedLayout.basicSingleMultiView.updateView(
                presentables, this);
        if (mCommandButtonsWidgetAdapter != null) {
            updateCommandButtons();
        }
    }

    protected abstract ArrayList<P> getCachedDevicePresentables();

    protected void updateCommandButtons() {
        mCommandButtonsWidgetAdapter.enableDisableButtons(mOpenCloseDeviceFragmentV2Binding.openCloseDeviceConnectedLayout
                .basicSingleMultiView.getSelectedDeviceState(), shouldHideDisabledButtons());
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle savedInstanceState) {
        // The cache redraw and the shortcut replay run only for the subclass's own response type,
        // and only when that response is marked for caching.
        if (instanceOfResponseType(response) && response.shouldCacheResponse()) {
            updateViewFromPresentables(getCachedDevicePresentables(), false);
            performShortcutAction();
        }
        // The reconnect-failed dialog appears only when a device-status response lists no devices
        // still refreshing.
        if (response instanceof GetLatestDeviceStatusResponse) {
            displayReconnectFailedDialog((GetLatestDeviceStatusResponse) response);
        }
        // The spinner, loading bar and banner are updated for every response, matched or not.
        mOpenCloseDeviceFragmentV2Binding.openCloseDeviceConnectedLayout.mainRefreshView
                .setRefreshing(false);
        hideLoadingBar();
        handleOfflineIssueBanner();
    }

    protected void displayReconnectFailedDialog(GetLatestDeviceStatusResponse response) {
        if (response.getRefreshingDeviceIdList().isEmpty()) {
            showFragmentDialog(DialogFactory.buildReconnectCommandFailedDialog(this, 18));
        }
    }

    private void updateViewFromPresentables(ArrayList<P> presentables,
                                            boolean onStart) {
        // For example, an empty or null cache shows the no-device text, hides the refresh view and
        // creates no adapter.
        if (!CollectionUtilsKt.isNullOrEmpty(presentables)) {

            if (mCommandButtonsWidgetAdapter == null) {
                mCommandButtonsWidgetAdapter = getButtonAdapter();
            }

            // Saved checks are applied only on the onStart pass, so later responses do not apply
            // them again.
            if (onStart && !CollectionUtilsKt.isNullOrEmpty(mSelectedDevicesIds)) {
                for (P presentable : presentables) {
                    presentable.setChecked(mSelectedDevicesIds.contains(presentable.getId()));
                }
            }

            mOpenCloseDeviceFragmentV2Binding.openCloseDeviceConnectedLayout.basicSingleMultiView.updateView(
                    presentables, this);
            // The adapter was ensured above, so updateCommandButtons can use it here.
            updateCommandButtons();
            mOpenCloseDeviceFragmentV2Binding.noDeviceFoundText.setVisibility(View.GONE);
            mOpenCloseDeviceFragmentV2Binding.openCloseDeviceConnectedLayout.mainRefreshView.setVisibility(View.VISIBLE);
        } else {
            mOpenCloseDeviceFragmentV2Binding.noDeviceFoundText.setVisibility(View.VISIBLE);
            mOpenCloseDeviceFragmentV2Binding.openCloseDeviceConnectedLayout.mainRefreshView.setVisibility(View.GONE);
        }
    }

    private void sendOpenCloseDeviceListRequest() {
        int customerId = getSelectedCustomerId();
        // No request is queued when getSelectedCustomerId returns -1.
        if (customerId != -1) {
            BaseTokenRequest request = getOpenCloseDeviceListRequest(customerId);
            request.setListener(new BaseModelRequestListener<>(request, getAlarmApplication()));
            new RequestProcessor().queueRequest(request);
        }
    }

    @Override
    public boolean canRefresh() {
        return true;
    }

    @Override
    public SwipeRefreshLayout getRefreshableView() {
        return mOpenCloseDeviceFragmentV2Binding.openCloseDeviceConnectedLayout.mainRefreshView;
    }

    protected void sendOpenCloseCommand(int desiredState, ArrayList<Integer> deviceIdList) {
        BaseTokenRequest request = getSendOpenCloseDevicesRequest(getSelectedCustomerId(), deviceIdList,
                desiredState);
        // The listener receives the same id list and desired state as the request. The progress
        // indicator is shown after the request is queued.
        request.setListener(getSendOpenCloseDevicesRequestListener(request, deviceIdList, desiredState));
        new RequestProcessor().queueRequest(request);
        showProgressIndicator(false);
    }

    protected abstract BaseTokenRequest getOpenCloseDeviceListRequest(int selectedCustomerId);

    protected abstract BaseModelRequestListener getSendOpenCloseDevicesRequestListener(BaseTokenRequest request,
                                                                                       ArrayList<Integer> deviceIdList,
                                                                                       int desiredState);

    protected abstract BaseTokenRequest getSendOpenCloseDevicesRequest(int customerId, ArrayList<Integer> deviceIdList,
                                                           int desiredState);

    protected abstract int getDialogRequestCode();

    protected abstract int getNoDeviceString();

    @Override
    public void onDeviceChecked() {
        // Each check change recomputes the enabled buttons from the state of the selected devices.
        updateCommandButtons();
    }

    @Override
    public void onMalfunctionDeviceSelected(MultiStateItem device) {
        // Base implementation does nothing; specific implementation overrides it to handle a malfunctioning device
    }
}
