/*
 * Drives the garage doors feature screen on top of the shared open/close device screen. It turns
 * the cached door list response into presentables and from those decides whether to show
 * malfunction banners and unknown-position alerts and the action sheets behind them. Command
 * buttons open a confirmation dialog carrying the desired state; after confirmation the inherited
 * flow calls sendOpenCloseCommand, which logs analytics, sends the request through the parent and
 * speaks the result. Most overrides feed garage-specific requests, listeners, strings, permissions
 * and polling ids into the parent's generic flow.
 */
package com.lorvirio.alarmmobile.android.feature.garage.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.lorvirio.alarmmobile.analytics.provider.AnalyticsFeatureScreen;
import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.CommandButton;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.GaragePresentable;
import com.lorvirio.alarmmobile.android.feature.garage.actionsheet.GarageActionSheetFactory;
import com.lorvirio.alarmmobile.android.feature.garage.actionsheet.GarageActionSheetPresenter;
import com.lorvirio.alarmmobile.android.feature.garage.actionsheet.UnknownGarageStateActionSheetFactory;
import com.lorvirio.alarmmobile.android.feature.garage.actionsheet.UnknownGarageStateActionSheetPresenter;
import com.lorvirio.alarmmobile.android.feature.garage.adapters.GarageButtonsAdapter;
import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem;
import com.lorvirio.alarmmobile.android.feature.garage.permission.GarageDoorsWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.garage.util.GarageResourcesCache;
import com.lorvirio.alarmmobile.android.feature.garage.webservice.listener.OpenCloseGarageDoorsRequestListener;
import com.lorvirio.alarmmobile.android.feature.garage.webservice.request.GarageDoorsListRequest;
import com.lorvirio.alarmmobile.android.feature.garage.webservice.request.OpenCloseGarageDoorsRequest;
import com.lorvirio.alarmmobile.android.feature.garage.webservice.response.GetGarageDoorsListResponse;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.GarageDoorShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.openclose.ui.fragment.OpenCloseDeviceFragmentV2;
import com.lorvirio.alarmmobile.android.feature.openclose.ui.view.OpenCloseDeviceInlineAlertKt;
import com.lorvirio.alarmmobile.android.fragment.dialog.GenericDialogInfo;
import com.lorvirio.alarmmobile.android.permission.OfflineStatusPhaseOnePermissionsChecker;
import com.lorvirio.alarmmobile.android.util.DialogFactory;
import com.lorvirio.alarmmobile.commonui.presentable.item.MultiStateItem;
import com.lorvirio.alarmmobile.model.devicestatus.webservice.request.GetLatestDeviceStatusRequest;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import kotlin.Unit;

public class GarageDoorsFragmentV2 extends OpenCloseDeviceFragmentV2<GaragePresentable, GarageButtonsAdapter, GarageDoorShortcutDetails>
        implements AnalyticsFeatureScreen
{
    /**
     * Tag given to the malfunction action sheet factory, so results can be matched back to this
     * screen.
     */
    private static final String LISTENER_TAG = GarageDoorsFragmentV2.class.getName();
    
    public static GarageDoorsFragmentV2 newInstance(Bundle arguments)
    {
        final GarageDoorsFragmentV2 fragment = new GarageDoorsFragmentV2();
        fragment.setArguments(arguments);
        return fragment;
    }

    @NonNull
    @Override
    public String getAnalyticsFeatureScreenName()
    {
        return "garage doors";
    }

    @Override
    protected boolean shouldShowMalfunctionIssueBanner()
    {
        // getCachedDevicePresentables returns null when no door list is cached, in which case no
        // banner is shown.
        final Collection<GaragePresentable> presentables = getCachedDevicePresentables();
        if (presentables != null)
        {
            return presentables
                    .stream()
                    .anyMatch(item -> item.getItem().isInMalfunction());
        }
        return false;
    }

    @Override
    protected void showMalfunctionDeviceActionSheets()
    {
        // An empty list means no sheet is opened at all.
        final ArrayList<GarageDoorItem> malfunctioningDevices = getGarageDoorsInMalfunction();
        if (!malfunctioningDevices.isEmpty())
        {
            // The presenter starts at index 0, the first malfunctioning door.
            showFragmentDialog(
                    new GarageActionSheetFactory(getAlarmApplication(), LISTENER_TAG, 10002, "Feature Screen")
                            .getActionSheetDialog(new GarageActionSheetPresenter(getAlarmApplication(), new MultiSystemAccessManager(),
                                    new RequestProcessor(), malfunctioningDevices, 0, true)));
        }
    }

    @Override
    public void onMalfunctionDeviceSelected(MultiStateItem item)
    {
        final ArrayList<GarageDoorItem> malfunctioningDevices = getGarageDoorsInMalfunction();
        if (!malfunctioningDevices.isEmpty())
        {
            // Same sheet as showMalfunctionDeviceActionSheets, but the start index comes from the
            // position of the selected item in the malfunction list.
            showFragmentDialog(
                    new GarageActionSheetFactory(getAlarmApplication(), LISTENER_TAG, 10002, "Feature Screen")
                            .getActionSheetDialog(
                                    new GarageActionSheetPresenter(getAlarmApplication(), new MultiSystemAccessManager(),
                                            new RequestProcessor(), malfunctioningDevices, malfunctioningDevices.indexOf(item), true)));
        }
    }

    @NonNull
    private ArrayList<GarageDoorItem> getGarageDoorsInMalfunction()
    {
        // Reads the cached door list directly rather than the presentables, so this list does not
        // depend on permissions.
        GetGarageDoorsListResponse garageDoorsListResponse = getCachedResponse(GetGarageDoorsListResponse.class);
        if (garageDoorsListResponse != null)
        {
            final ArrayList<GarageDoorItem> garageDoorItems = garageDoorsListResponse.getGarageDoorsList();
            // Keeps only doors whose isInMalfunction is true, preserving the response order.
            return (ArrayList<GarageDoorItem>) garageDoorItems.stream().filter(GarageDoorItem::isInMalfunction).collect(Collectors.toList());
        }
        // No cached response yields an empty list, which both malfunction methods treat as nothing
        // to show.
        return new ArrayList<>();
    }

    @Override
    protected void showUnknownDeviceStateInlineAlert()
    {
        final List<String> garageNamesWithUnknownStates = getListOfGarageDoorsInUnknownState();
        // One door gets a description naming it; for example, a single door named Side gets the
        // singular string with Side filled in.
        if (garageNamesWithUnknownStates.size() == 1)
        {
            // Tapping the alert runs the callback, which opens the unknown state action sheets;
            // Unit.INSTANCE is returned because the callback is a Kotlin function returning Unit.
            OpenCloseDeviceInlineAlertKt.setContentForInlineAlert(
                    mOpenCloseDeviceFragmentV2Binding.openCloseDeviceConnectedLayout.unknownStatusInlineAlert,
                    getString(R.string.unknown_garage_door_status_inline_alert_title),
                    getString(R.string.unknown_garage_door_status_inline_alert_description_singular, garageNamesWithUnknownStates.get(0)),
                    R.color.adc_accent_orange,
                    () -> {
                        showUnknownDeviceStateActionSheets();
                        return Unit.INSTANCE;
                    });
            mOpenCloseDeviceFragmentV2Binding.openCloseDeviceConnectedLayout.unknownStatusInlineAlert.setVisibility(View.VISIBLE);
        }
        else if (garageNamesWithUnknownStates.size() > 1)
        {
            OpenCloseDeviceInlineAlertKt.setContentForInlineAlert(
                    mOpenCloseDeviceFragmentV2Binding.openCloseDeviceConnectedLayout.unknownStatusInlineAlert,
                    getString(R.string.unknown_garage_door_status_inline_alert_title),
                    getString(R.string.unknown_garage_door_status_inline_alert_description_multiple),
                    R.color.adc_accent_orange,
                    () -> {
                        showUnknownDeviceStateActionSheets();
                        return Unit.INSTANCE;
                    });
            mOpenCloseDeviceFragmentV2Binding.openCloseDeviceConnectedLayout.unknownStatusInlineAlert.setVisibility(View.VISIBLE);
        }
        else
        {
            // With no unknown-state doors the alert is hidden, so an alert left from an earlier
            // refresh disappears.
            mOpenCloseDeviceFragmentV2Binding.openCloseDeviceConnectedLayout.unknownStatusInlineAlert.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean shouldShowUnknownDeviceStateInlineAlert()
    {
        // Decides from isPositionUnknown on each presentable item; a null presentable list means
        // no alert.
        final Collection<GaragePresentable> presentables = getCachedDevicePresentables();
        if (presentables != null)
        {
            return presentables
                    .stream()
                    .anyMatch(item -> item.getItem().isPositionUnknown());
        }
        return false;
    }

    /**
     * Returns door names, not ids, because they fill the inline alert text; an empty list when
     * nothing is cached.
     */
    protected List<String> getListOfGarageDoorsInUnknownState()
    {
        final Collection<GaragePresentable> presentables = getCachedDevicePresentables();
        if (presentables != null)
        {
            // 39: garage door position unknown
            return presentables
                    .stream()
                    .filter(item -> item.getItem().getItemStatus() == 39)
                    .map(item -> item.getItem().getName())
                    .collect(Collectors.toList());
        }
        return Collections.emptyList();
    }

    protected void showUnknownDeviceStateActionSheets()
    {
        // The presenter gets the full cached door list, not only unknown-state doors, and relies
        // on a cached door list response being present.
        showFragmentDialog(
                new UnknownGarageStateActionSheetFactory(getAlarmApplication()).getActionSheetDialog(
                        new UnknownGarageStateActionSheetPresenter(getAlarmApplication(), new MultiSystemAccessManager(),
                                new RequestProcessor(), getCachedResponse(GetGarageDoorsListResponse.class).getGarageDoorsList())));
    }

    @Override
    protected GarageButtonsAdapter getButtonAdapter()
    {
        // this is passed as the button interaction handler, so presses arrive in
        // onCommandControlInteraction.
        return new GarageButtonsAdapter(getContext(),
                mOpenCloseDeviceFragmentV2Binding.openCloseDeviceConnectedLayout.commandButtons,
                this,
                hasSufficientPermissions(new GarageDoorsWritePermissionChecker()));
    }

    @Override
    protected boolean hasWritePermission()
    {
        return hasSufficientPermissions(new GarageDoorsWritePermissionChecker());
    }

    private boolean hasOfflineStatusPermission()
    {
        return hasSufficientPermissions(new OfflineStatusPhaseOnePermissionsChecker());
    }

    @Override
    protected int getDialogRequestCode()
    {
        // Matches the request code used for the confirmation dialogs in
        // onCommandControlInteraction.
        return 8348;
    }

    @Override
    protected int getNoDeviceString()
    {
        return R.string.no_garage_doors_found_message;
    }

    @Override
    protected BaseTokenRequest getOpenCloseDeviceListRequest(int customerId)
    {
        return new GarageDoorsListRequest(customerId);
    }

    @Override
    protected BaseTokenRequest getSendOpenCloseDevicesRequest(int customerId, ArrayList<Integer> selectedDevices, int desiredState)
    {
        // Requests built here are always marked as manual actions.
        return new OpenCloseGarageDoorsRequest(customerId, selectedDevices, desiredState, true);
    }

    @Override
    protected BaseModelRequestListener getSendOpenCloseDevicesRequestListener(BaseTokenRequest request, ArrayList<Integer> selectedDeviceIds, int desiredState)
    {
        // The listener is tagged "Feature Screen" and gets the same device ids and state as the
        // request.
        return new OpenCloseGarageDoorsRequestListener(request, getAlarmApplication(), selectedDeviceIds,
                desiredState, "Feature Screen");
    }

    @Override
    protected <T extends BaseResponse> boolean instanceOfResponseType(T cachedResponse)
    {
        return cachedResponse instanceof GetGarageDoorsListResponse;
    }

    @Override
    protected ArrayList<GaragePresentable> getCachedDevicePresentables()
    {
        final GetGarageDoorsListResponse cachedDevices = getCachedResponse(GetGarageDoorsListResponse.class);
        if (cachedDevices != null)
        {
            // The creator is picked from current write and offline status permissions, so
            // presentables are rebuilt to match them on each call.
            ArrayList<GaragePresentable> presentables =
                    GarageResourcesCache.getGaragePresentableListCreator(getAlarmApplication(), hasWritePermission(), hasOfflineStatusPermission())
                            .createPresentableList(cachedDevices.getGarageDoorsList());
            // The list is passed to checkForNoRemoteDevices before it is returned.
            checkForNoRemoteDevices(presentables);
            return presentables;
        }
        // null means no cached door list; callers here treat that as no malfunction, no unknown
        // state and no alert.
        return null;
    }

    @Override
    public void onCommandControlInteraction(CommandButton button)
    {
        Bundle extras = new Bundle();
        // A command needs at least one selected door; otherwise the user is told to pick one and
        // no dialog with a state is shown.
        if (mOpenCloseDeviceFragmentV2Binding.openCloseDeviceConnectedLayout.basicSingleMultiView.getSelectedDevicesIds().size() > 0)
        {
            // Button position 0 opens (state 3), position 1 closes (state 2)
            switch (button.getControlPosition())
            {
                case 0:
                    // DESIRED_STATE in the extras carries the chosen state, 3 here, with the
                    // confirmation dialog.
                    extras.putInt("DESIRED_STATE", 3);
                    showFragmentDialog(DialogFactory.buildCommandConfirmationDialog(
                            new GenericDialogInfo(this, 8348),
                            getString(R.string.garage_doors_dialog_confirmation_message_open),
                            extras,
                            R.string.garage_doors_dialog_confirmation_button_positive,
                            R.string.garage_doors_dialog_confirmation_button_negative));
                    break;
                case 1:
                    extras.putInt("DESIRED_STATE", 2);
                    showFragmentDialog(DialogFactory.buildCommandConfirmationDialog(
                            new GenericDialogInfo(this, 8348),
                            getString(R.string.garage_doors_dialog_confirmation_message_close),
                            extras,
                            R.string.garage_doors_dialog_confirmation_button_positive,
                            R.string.garage_doors_dialog_confirmation_button_negative));
                    break;
                // Other control positions do nothing.
                default:
                    break;
            }
        }
        else
        {
            showGenericFragmentDialog(R.string.garage_doors_you_must_select_one_garage_door);
        }
    }

    @Override
    protected void sendOpenCloseCommand(int desiredState, ArrayList<Integer> deviceList)
    {
        // Only state 3 is labelled "Open"; any other value, including 2, is logged as "Close".
        ADCAnalyticsUtils.feature("Garage Doors", "Feature Screen",
                    desiredState == 3 ? "Open" : "Close");

        // The parent sends the command before the spoken feedback, so speech follows dispatch.
        super.sendOpenCloseCommand(desiredState, deviceList);

        // speakOpenClose receives both messages along with desiredState.
        speakOpenClose(desiredState,
                getString(R.string.garage_doors_open_command_sent),
                getString(R.string.garage_doors_close_command_sent));
    }

    @Override
    public boolean isUpdateRelevant(final String requestClass)
    {
        // Comparing from the constant side means a null requestClass yields false; status refresh
        // results also count here, unlike in GarageClientImpl.
        return GarageDoorsListRequest.class.getCanonicalName().equals(requestClass) ||
               OpenCloseGarageDoorsRequest.class.getCanonicalName().equals(requestClass) ||
               GetLatestDeviceStatusRequest.class.getCanonicalName().equals(requestClass);
    }

    @Override
    public Set<Integer> getPollingIds()
    {
        // Ids come from the app-wide polling manager, which the status request listeners also
        // update.
        return getAlarmApplication().getUberPollingManager().getPollingGarageDoorIds();
    }

    @Override
    public int getTitleResource()
    {
        return R.string.menu_garage;
    }

    @Override
    protected boolean shouldHideDisabledButtons()
    {
        // Disabled buttons are hidden when mHasNoRemoteDevices is set, or whenever the parent
        // would hide them.
        return mHasNoRemoteDevices || super.shouldHideDisabledButtons();
    }
}
