/*
 * Access control screen that lists card readers and sends unlock, lock and buzz open commands
 * through the generic open/close device fragment. The base class drives loading and sending
 * through the overrides here: the readers list request, the reader open/close request and
 * listener, the cached GetReadersListResponse, and the write permission check. Command button
 * presses come into onCommandControlInteraction. Unlock (desired state 3) and lock (desired state
 * 2) first show a confirmation dialog built with request code 1, matching getDialogRequestCode.
 * Buzz open skips confirmation: it queues a BuzzOpenReaderRequest at once, and that request's
 * listener starts buzz open polling when the server answers.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.view;

import android.os.Bundle;

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.CommandButton;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.adapter.ReaderButtonsAdapter;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.permission.AccessControlWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.listener.BuzzOpenRequestListener;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.listener.OpenCloseReaderRequestListener;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.request.BuzzOpenReaderRequest;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.request.ReadersListRequest;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.GetReadersListResponse;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ReaderPresentable;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.NoOpenCloseDeviceShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.openclose.ui.fragment.OpenCloseDeviceFragmentV2;
import com.lorvirio.alarmmobile.android.util.factory.PresentableFactoryUtils;
import com.lorvirio.alarmmobile.android.webservice.request.OpenCloseReaderRequest;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew;
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager;

import java.util.ArrayList;
import java.util.Set;

public class AccessControlFragmentV2 extends OpenCloseDeviceFragmentV2<ReaderPresentable, ReaderButtonsAdapter, NoOpenCloseDeviceShortcutDetails>{

    @Override
    protected ReaderButtonsAdapter getButtonAdapter() {

        // The adapter gets the connected layout's command button container, the shared polling
        // manager and this fragment.
        return new ReaderButtonsAdapter(getContext(), mOpenCloseDeviceFragmentV2Binding.openCloseDeviceConnectedLayout.commandButtons,
                getUberPollingManager(), this);
    }

    @Override
    protected boolean hasWritePermission() {
       // Write access is decided by the reader write checker alone; the same result also shapes
       // the cached reader presentables.
       return hasSufficientPermissions(new AccessControlWritePermissionChecker());
    }

    @Override
    protected int getNoDeviceString() { return com.lorvirio.alarmmobile.android.R.string.no_readers_found_message;}

    @Override
    protected BaseTokenRequest getOpenCloseDeviceListRequest(int customerId) {
        return new ReadersListRequest(customerId);
    }

    @Override
    protected BaseTokenRequest getSendOpenCloseDevicesRequest(int customerId, ArrayList<Integer> deviceIds, int desiredState) {
        // The reader ids and desired state go straight into the request, together with a fixed
        // true flag.
        return new OpenCloseReaderRequest(customerId, deviceIds, desiredState, true);
    }

    @Override
    protected BaseModelRequestListener getSendOpenCloseDevicesRequestListener(BaseTokenRequest request,
                                                                              ArrayList<Integer> deviceIds,
                                                                              int desiredState) {
        // Each send gets a new AlarmUberPollingManager and the fixed "Feature Screen" origin
        // label.
        return new OpenCloseReaderRequestListener(request, getAlarmApplication(), desiredState,
                "Feature Screen", new AlarmUberPollingManager());
    }

    @Override
    protected <T extends BaseResponse> boolean instanceOfResponseType(T cachedResponse) {
        return cachedResponse instanceof GetReadersListResponse;
    }

    @Override
    protected ArrayList<ReaderPresentable> getCachedDevicePresentables() {

        // Returns null when nothing is cached, so callers must handle a missing list rather than
        // an empty one.
        GetReadersListResponse cachedDetailsResponse = getCachedResponse(GetReadersListResponse.class);

        if(cachedDetailsResponse != null) {
            return PresentableFactoryUtils.getReaderPresentableListCreator(getAlarmApplication(), hasWritePermission()).createPresentableList(cachedDetailsResponse.getReaderItems());
        }

        return null;
    }

    @Override
    protected void updateCommandButtons()
    {
        // The adapter gets the selected ids, their state, whether they are all open or all closed,
        // and the hide flag, so it can enable or hide buttons for the current selection.
        mCommandButtonsWidgetAdapter.updateCommandButtons(
                mOpenCloseDeviceFragmentV2Binding.openCloseDeviceConnectedLayout.basicSingleMultiView.getSelectedDevicesIds(),
                mOpenCloseDeviceFragmentV2Binding.openCloseDeviceConnectedLayout.basicSingleMultiView.getSelectedDeviceState(),
                mOpenCloseDeviceFragmentV2Binding.openCloseDeviceConnectedLayout.basicSingleMultiView.isSelectedDeviceStateAllOpenOrClosed(),
                shouldHideDisabledButtons());
    }

    @Override
    public void onCommandControlInteraction(CommandButton commandButton) {

        ArrayList<Integer> selectedReaderIds = mOpenCloseDeviceFragmentV2Binding.
                openCloseDeviceConnectedLayout.basicSingleMultiView.getSelectedDevicesIds();

        // With no reader selected, no command runs and the user is told to select one reader.
        if (selectedReaderIds.size() > 0) {
            // The button's control position picks the action: 0 unlock, 1 buzz open, 2 lock. Any
            // other position does nothing.
            switch(commandButton.getControlPosition()) {

                // unlock
                case 0:

                    // Unlock is not sent here; the dialog carries desired state 3, and the command
                    // is sent only after the user confirms.
                    showFragmentDialog(createCommandConfirmationDialog(
                            R.string.readers_dialog_confirmation_message_unlock,
                            3));
                    break;

                // buzz open
                case 1:

                    //reset the multi-select view
                    mOpenCloseDeviceFragmentV2Binding.openCloseDeviceConnectedLayout.basicSingleMultiView.uncheckAllDevices();
                    // The selected ids were read before the view was cleared, so this call still
                    // gets the earlier selection.
                    doBuzzOpenRequest(selectedReaderIds);
                    break;

                // lock
                case 2:

                    showFragmentDialog(createCommandConfirmationDialog(
                            R.string.readers_dialog_confirmation_message_lock,
                            2));
                    break;

                default:
                    break;
            }
        }
        else {
            showGenericFragmentDialog(R.string.reader_you_must_select_one_reader);
        }
    }

    private AlarmDialogFragmentNew createCommandConfirmationDialog(int confirmationMessageId, int desiredState) {
        Bundle extraArgs = new Bundle();
        // The desired state goes into the dialog's extra args under DESIRED_STATE, so the
        // confirmed dialog still knows whether to lock or unlock.
        extraArgs.putInt("DESIRED_STATE", desiredState);

        // Request code 1 must stay equal to getDialogRequestCode, or the dialog result would not
        // be matched to this screen.
        return new AlarmDialogFragmentNew.Builder(this, 1)
                .message(confirmationMessageId)
                .positiveButton(com.lorvirio.alarmmobile.android.R.string.reader_dialog_confirmation_button_positive)
                .negativeButton(com.lorvirio.alarmmobile.android.R.string.reader_dialog_confirmation_button_negative)
                .extraArgs(extraArgs)
                .build();
    }

    private void doBuzzOpenRequest(ArrayList<Integer> selectedReaderIds) {
        if (selectedReaderIds.size() > 0) {
            int customerId = getSelectedCustomerId();
            // Only the first selected reader is sent; for a selection of readers 5 and 9, only
            // reader 5 is buzzed open and polled.
            BuzzOpenReaderRequest buzzOpenReaderRequest = new BuzzOpenReaderRequest(customerId,
                    selectedReaderIds.get(0));
            buzzOpenReaderRequest.setListener(new BuzzOpenRequestListener(buzzOpenReaderRequest,
                    getAlarmApplication(), selectedReaderIds.get(0),
                    "Feature Screen"));
            new RequestProcessor().queueRequest(buzzOpenReaderRequest);
            // Analytics and spoken feedback follow right after queuing, before any response
            // arrives, so they report that the command was sent, not that it worked.
            showProgressIndicator(false);
            ADCAnalyticsUtils.feature("Access Control", "Feature Screen", "Buzz Open");
            speak(getString(R.string.reader_buzz_open_command_sent_non_specific));
        }
    }

    @Override
    protected void sendOpenCloseCommand(int desiredState, ArrayList<Integer> selectedDevicesIds){
        // The label is "AC Lock" only for desired state 2; every other state, such as 3 from
        // unlock, is logged as "AC Unlock".
        ADCAnalyticsUtils.feature("Access Control", "Feature Screen",
                desiredState == 2 ? "AC Lock" : "AC Unlock");
        super.sendOpenCloseCommand(desiredState, selectedDevicesIds);
        speakOpenClose(desiredState,
                getString(R.string.reader_unlock_command_sent),
                getString(R.string.reader_lock_command_sent));
    }

    @Override
    public boolean isUpdateRelevant(String url) {

        // The url is matched against the canonical class names of the three reader request types,
        // so replies to the list, open/close and buzz open requests all refresh this screen.
        return ReadersListRequest.class.getCanonicalName().equals(url)
                || OpenCloseReaderRequest.class.getCanonicalName().equals(url)
                || BuzzOpenReaderRequest.class.getCanonicalName().equals(url);
    }

    @Override
    public Set<Integer> getPollingIds() {
        // Only reader state polling ids are returned, without the buzz open ids that
        // AccessControlUtils.getPollingIds also merges in.
        return getAlarmApplication().getUberPollingManager().getPollingReaderIds();
    }

    @Override
    public int getTitleResource() { return R.string.menu_access_control;}

    @Override
    public boolean shouldHideDisabledButtons() {
        // Disabled buttons are hidden whenever mHasNoRemoteDevices is set, whatever the base class
        // decides.
        return mHasNoRemoteDevices || super.shouldHideDisabledButtons();
    }

    @Override
    protected int getDialogRequestCode() {
        return 1;
    }
}
