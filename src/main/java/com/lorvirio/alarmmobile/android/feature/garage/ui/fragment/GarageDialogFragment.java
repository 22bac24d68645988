/*
 * Shows the command dialog for one garage door. newInstance packs the device id, location,
 * customer id and special permissions key into the fragment arguments. createPresenter later reads
 * the device id back to build a GaragePresenterImpl. The buttons adapter is built with the write
 * permission result so the garage buttons can reflect whether the user may command the door;
 * presses go to the inherited mCommandButtonActionHandler.
 */
package com.lorvirio.alarmmobile.android.feature.garage.ui.fragment;

import androidx.annotation.NonNull;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.adapter.ButtonsAdapter;
import com.lorvirio.alarmmobile.android.feature.garage.adapters.GarageButtonsAdapter;
import com.lorvirio.alarmmobile.android.feature.garage.client.GarageClient;
import com.lorvirio.alarmmobile.android.feature.garage.permission.GarageDoorsWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.garage.presenter.GaragePresenterImpl;
import com.lorvirio.alarmmobile.android.feature.garage.ui.view.CommandGarageView;
import com.lorvirio.alarmmobile.android.fragment.dialog.CommandDeviceDialogFragment;
import com.lorvirio.alarmmobile.android.presenter.CommandDevicePresenter;
import com.lorvirio.alarmmobile.android.view.CommandButtonsView;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.BaseDialogFragment;

public class GarageDialogFragment extends
        CommandDeviceDialogFragment<GarageClient, CommandGarageView, CommandDevicePresenter<CommandGarageView, GarageClient>, ButtonsAdapter> implements
        CommandGarageView
{
    public static GarageDialogFragment newInstance(
            final int deviceId, final String location, final int customerId, final String specialPermissionsKey)
    {
        final GarageDialogFragment fragment = new GarageDialogFragment();
        // The shared helper builds the argument bundle, so createPresenter can recover the device
        // id with getDeviceIdFromArguments after recreation.
        fragment.setArguments(BaseDialogFragment.buildBasicHomeViewDialogArguments(deviceId, location, customerId, specialPermissionsKey));
        return fragment;
    }

    @NonNull
    @Override
    public GaragePresenterImpl createPresenter()
    {
        // The device id comes from the arguments set in newInstance, so the fragment must be
        // created through that method for the presenter to target the right door.
        return new GaragePresenterImpl(getAlarmApplication(), getDeviceIdFromArguments());
    }

    @Override
    protected int getTitleStringResId()
    {
        return R.string.dialog_garage;
    }

    @Override
    @NonNull
    public ButtonsAdapter getButtonsAdapter()
    {
        // Evaluated each time the adapter is built, so a new adapter picks up current permissions.
        final boolean hasSufficientWritePermissions = hasSufficientPermissions(new GarageDoorsWritePermissionChecker());

        return new GarageButtonsAdapter(getActivity(), new CommandButtonsView(getContext()), mCommandButtonActionHandler, hasSufficientWritePermissions);
    }
}
