/*
 * Backs the single garage door command dialog for one device id. It builds a GarageClientImpl as
 * its client and registers itself as that client's listener. It finds the door's display data in
 * the application's cached door list response. It turns command button presses into open or close
 * requests before dismissing the dialog. Read and write permission checks are supplied as
 * garage-specific checkers for the shared command device presenter logic.
 */
package com.lorvirio.alarmmobile.android.feature.garage.presenter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.GaragePresentable;
import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem;
import com.lorvirio.alarmmobile.android.feature.garage.client.GarageClient;
import com.lorvirio.alarmmobile.android.feature.garage.client.GarageClientImpl;
import com.lorvirio.alarmmobile.android.feature.garage.permission.GarageDoorsReadPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.garage.permission.GarageDoorsWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.garage.ui.view.CommandGarageView;
import com.lorvirio.alarmmobile.android.feature.garage.util.GarageResourcesCache;
import com.lorvirio.alarmmobile.android.feature.garage.webservice.response.GetGarageDoorsListResponse;
import com.lorvirio.alarmmobile.android.permission.OfflineStatusPhaseOnePermissionsChecker;
import com.lorvirio.alarmmobile.android.presenter.CommandDevicePresenter;
import com.lorvirio.alarmmobile.android.presenter.CommandDevicePresenterImpl;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;

public class GaragePresenterImpl extends CommandDevicePresenterImpl<CommandGarageView, GarageClient> implements
        CommandDevicePresenter<CommandGarageView, GarageClient>
{
    public GaragePresenterImpl(final AlarmApplication alarmApplication, final int deviceId)
    {
        // A fresh MultiSystemAccessManager is created per presenter; deviceId becomes mDeviceId,
        // which every lookup and command below uses.
        super(alarmApplication, new MultiSystemAccessManager(), deviceId);
    }

    @Override
    protected GarageClientImpl createClient()
    {
        // mAlarmApplication serves as the network interface, and this presenter is the listener
        // that gets client callbacks; no view metric location is passed.
        return new GarageClientImpl(mAlarmApplication, new RequestProcessor(), this, mAlarmApplication.getUberPollingManager());
    }

    @Override
    @Nullable
    protected GaragePresentable getDialogItem()
    {
        final GetGarageDoorsListResponse response = mAlarmApplication.getCachedResponse(GetGarageDoorsListResponse.class);

        // Without a cached response or with an empty list there is nothing to match, so control
        // falls through to the null return.
        if (response != null && response.getGarageDoorsList().size() > 0)
        {
            for (final GarageDoorItem garageDoorItem : response.getGarageDoorsList())
            {
                // Linear search by id; the first door whose id equals mDeviceId wins.
                if (mDeviceId == garageDoorItem.getId())
                {
                    // The factory is chosen per call from the current write permission and the
                    // offline status permission, so the presentable reflects permissions at the
                    // moment the dialog asks.
                    return GarageResourcesCache.getPresentableFactory(mAlarmApplication, hasWritePermission(), mMsaManager.hasSufficientPermissions(new OfflineStatusPhaseOnePermissionsChecker())).newPresentable(garageDoorItem);
                }
            }
        }

        // Reached whenever no cached door matches mDeviceId, including a non-empty list that lacks
        // this device.
        BaseLogger.e("Garages - getDialogItem returned null either from a null response, or empty list of devices in the response.");
        return null;
    }

    @NonNull
    @Override
    protected PermissionsChecker getReadPermissionChecker()
    {
        return new GarageDoorsReadPermissionChecker();
    }

    @NonNull
    @Override
    protected PermissionsChecker getWritePermissionChecker()
    {
        return new GarageDoorsWritePermissionChecker();
    }

    @Override
    public void onCommandButtonPress(final int position)
    {
        // Without a client nothing is sent and the dialog stays open, since the dismiss below is
        // skipped.
        if (getClient() == null)
        {
            return;
        }

        // Button position 0 opens (state 3), position 1 closes (state 2)
        switch (position)
        {
            case 0:
                // true marks the command as manually triggered.
                getClient().openCloseSingleGarageDoor(3, mAlarmApplication.getSelectedCustomerId(), mDeviceId, true);
                break;
            case 1:
                getClient().openCloseSingleGarageDoor(2, mAlarmApplication.getSelectedCustomerId(), mDeviceId, true);
                break;
        }

        // Runs for any position, so an unexpected position dismisses the dialog without sending
        // anything.
        getView().dismissDialog();
    }
}
