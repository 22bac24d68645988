/*
 * Specializes the command-device presenter for locks by supplying a LockClient, the lock read and
 * write permission checkers, the dialog item and the button-press action. getDialogItem looks up
 * mDeviceId in the cached locks list response and wraps the match in a LockPresentable built with
 * the current write permission. onCommandButtonPress sends a command through the client for the
 * selected customer and device, then dismisses the dialog if a view is attached.
 */
package com.lorvirio.alarmmobile.android.feature.locks.presenter;

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.LockPresentable;
import com.lorvirio.alarmmobile.android.feature.locks.businessobject.LockItem;
import com.lorvirio.alarmmobile.android.feature.locks.client.LockClient;
import com.lorvirio.alarmmobile.android.feature.locks.client.LockClientImpl;
import com.lorvirio.alarmmobile.android.feature.locks.permission.LocksInAppReadPermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.locks.permission.LocksInAppWritePermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.locks.ui.view.CommandLockView;
import com.lorvirio.alarmmobile.android.presenter.CommandDevicePresenter;
import com.lorvirio.alarmmobile.android.presenter.CommandDevicePresenterImpl;
import com.lorvirio.alarmmobile.android.util.factory.PresentableFactoryUtils;
import com.lorvirio.alarmmobile.android.webservice.response.GetLocksListResponse;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;

public class LockPresenterImpl extends CommandDevicePresenterImpl<CommandLockView, LockClient>
    implements CommandDevicePresenter<CommandLockView, LockClient> {

    public LockPresenterImpl(AlarmApplication application, IMultiSystemAccessManager mSystemManager, IRequestProcessor requestProcessor, int blockerId) {
        super(application, mSystemManager, requestProcessor, blockerId);
    }

    @Override
    protected LockClientImpl createClient() {
        // Uses the four-argument constructor, so no view metric location is set, and passes the
        // presenter itself as the client listener.
        return new LockClientImpl(mAlarmApplication, mRequestProcessor, this, mAlarmApplication.getUberPollingManager());
    }

    @Override
    protected LockPresentable getDialogItem() {
        // Reads only the cached response; if nothing is cached or no lock matches mDeviceId, an
        // error is logged and null is returned, so callers must handle null.
        GetLocksListResponse lockListResponse = mAlarmApplication.getCachedResponse(GetLocksListResponse.class);

        if (lockListResponse != null && lockListResponse.getLocksList().size() > 0) {
            // Stops at the first lock whose id equals mDeviceId, so later duplicates are ignored.
            for (LockItem lock : lockListResponse.getLocksList()) {
                if (mDeviceId == lock.getId()) {
                    return PresentableFactoryUtils.getLockPresentableFactory(mAlarmApplication, hasWritePermission()).newPresentable(lock);
                }
            }
        }

        BaseLogger.e("Locks - getDialogItem returned null either from a null response, or empty list of devices in the response.");
        return null;
    }

    @Override
    protected PermissionsChecker getReadPermissionChecker() { return new LocksInAppReadPermissionsChecker(); }

    @Override
    protected PermissionsChecker getWritePermissionChecker() { return new LocksInAppWritePermissionsChecker(); }

    @Override
    public void onCommandButtonPress(int buttonId) {
        // With no client, nothing is sent and the dialog stays open.
        if (getClient() != null) {
            // Button ids 0 and 1 both send command 3 and id 2 sends command 2; any other id sends
            // nothing but still dismisses the dialog.
            switch (buttonId) {
                case 0:
                case 1:
                    getClient().updateLockUnlockState(3, mAlarmApplication.getSelectedCustomerId(), mDeviceId);
                    break;
                case 2:
                    getClient().updateLockUnlockState(2, mAlarmApplication.getSelectedCustomerId(), mDeviceId);
                    break;
            }
            // The dialog is dismissed right after queueing, before any response arrives.
            CommandLockView view = getView();
            if (view != null) {
                view.dismissDialog();
            }
        }
    }
}
