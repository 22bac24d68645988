/*
 * Shows a command dialog for a single lock device. newInstance stores the device and system ids
 * and names in the fragment arguments, and createPresenter and updateButtons later read the device
 * id back from them. The class supplies the lock-specific presenter, the title resource and a
 * LockButtonsAdapter whose write permission is checked when the adapter is built.
 */
package com.lorvirio.alarmmobile.android.feature.locks.ui.fragment;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.presenter.CommandDevicePresenter;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.locks.adapters.LockButtonsAdapter;
import com.lorvirio.alarmmobile.android.feature.locks.client.LockClient;
import com.lorvirio.alarmmobile.android.feature.locks.permission.LocksInAppWritePermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.locks.presenter.LockPresenterImpl;
import com.lorvirio.alarmmobile.android.feature.locks.ui.view.CommandLockView;
import com.lorvirio.alarmmobile.android.fragment.dialog.CommandDeviceDialogFragment;
import com.lorvirio.alarmmobile.android.view.CommandButtonsView;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.BaseDialogFragment;

import java.util.ArrayList;

public class LockDialogFragment
        extends CommandDeviceDialogFragment<LockClient, CommandLockView, CommandDevicePresenter<CommandLockView, LockClient>, LockButtonsAdapter>
        implements CommandLockView {


    /**
     * Public method to use to obtain a default instance of this dialog fragment
     *
     * @return LockDialogFragment instance.
     */
    public static LockDialogFragment newInstance(int deviceId, String deviceName, int systemId, String systemName) {
        LockDialogFragment dialogFragment = new LockDialogFragment();

        // The shared helper fixes the argument keys, so getDeviceIdFromArguments can read the id
        // back from this bundle.
        Bundle args = BaseDialogFragment.buildBasicHomeViewDialogArguments(deviceId, deviceName, systemId, systemName);

        // The arguments must be attached here, before the fragment is used, because
        // createPresenter and updateButtons both call getDeviceIdFromArguments.
        dialogFragment.setArguments(args);

        return dialogFragment;
    }

    @Override
    public LockPresenterImpl createPresenter() {
        // The return type is narrowed to LockPresenterImpl, which Java allows for an override.
        // Each call builds a new MultiSystemAccessManager and RequestProcessor, so separate
        // presenters do not share these helpers.
        return new LockPresenterImpl(
                getAlarmApplication(),
                new MultiSystemAccessManager(),
                new RequestProcessor(),
                getDeviceIdFromArguments());
    }

    @Override
    protected int getTitleStringResId() {
        return R.string.dialog_locks;
    }

    @Override
    public void updateButtons(int state, boolean hasWriteAccess, boolean hideDisabled) {
        // The adapter gets a one-element list holding only this dialog's device id, taken from the
        // arguments. The write-access flag is not passed on; only the state and hideDisabled are.
        ArrayList<Integer> idList = new ArrayList<Integer>();
        idList.add(getDeviceIdFromArguments());
        mButtonsAdapter.enableDisableButtons(state, hideDisabled, idList);
    }

    @Override
    public LockButtonsAdapter getButtonsAdapter() {
        // The adapter's write permission is decided once, here, by
        // LocksInAppWritePermissionsChecker. Later updateButtons calls do not pass their
        // hasWriteAccess value on, so they cannot change it.
        return new LockButtonsAdapter(
                getActivity(),
                new CommandButtonsView(getContext()),
                mCommandButtonActionHandler,
                hasSufficientPermissions(
                        new LocksInAppWritePermissionsChecker()));
    }
}
