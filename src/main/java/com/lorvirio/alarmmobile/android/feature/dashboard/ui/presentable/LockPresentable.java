/*
 * Presents a lock as an open/close tile whose status comes from several sources in priority order.
 * getDeviceStatus prefers the polling manager's desired lock state while polling, then a
 * malfunction code, then a hidden-status code, then an unlatchable code, and only then the item's
 * own status. getStatusResTuple maps that status to resources and swaps the malfunction code for
 * status 0 when the offline status permissions are lacking. The polling manager kept by the
 * constructor supplies both the desired state and the polling ids.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable;

import androidx.fragment.app.DialogFragment;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.AdtDashboardFragment;
import com.lorvirio.alarmmobile.android.feature.locks.businessobject.LockItem;
import com.lorvirio.alarmmobile.android.feature.locks.ui.fragment.LockDialogFragment;
import com.lorvirio.alarmmobile.android.feature.locks.ui.fragment.LocksFragmentV2;
import com.lorvirio.alarmmobile.android.permission.OfflineStatusPhaseOnePermissionsChecker;
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection;
import com.lorvirio.alarmmobile.commonui.collection.ResTuple;
import com.lorvirio.alarmmobile.commonui.presentable.OpenCloseDevicePresentable;
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.presentation.presentable.TilePresentableWithFragment;
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager;

import java.util.Set;

public class LockPresentable extends OpenCloseDevicePresentable<LockItem, BaseResourcesCollection>
        implements TilePresentableWithFragment {

    /**
     * Kept because, unlike on the light tiles, lock state and polling ids are read from the
     * manager.
     */
    private final UberPollingManager uberPollingManager;

    public LockPresentable(int customerId, UberPollingManager uberPollingManager,
                           LockItem lockItem, PresentableParams presentableParams) {
        super(customerId, presentableParams.getHasWritePermission(), presentableParams.getOnClickBehavior(),
                presentableParams.getOnLongClickBehavior(), presentableParams.getOnDialogFinishedBehavior(),
                lockItem, presentableParams.getResources(), presentableParams.isChecked(), presentableParams.isEditable());
        this.uberPollingManager = uberPollingManager;
    }

    @Override
    protected Integer getDesiredState() {
        // The desired state is looked up by this lock's id rather than read from the item.
        return uberPollingManager.getDesiredLockState(getId());
    }

    @Override
    public Integer getDeviceStatus() {
        // Order matters here: a polling lock reports its desired state even when it is in
        // malfunction or hidden, and a malfunction wins over a hidden status or latch support.
        if (isDevicePolling()) {
            return getDesiredState();
        }

        if (isInMalfunction()) {
            return 13;
        }

        if (isStatusHidden()) {
            return 1000001;
        }

        // Reached only when the lock is not polling, not in malfunction and not hidden, so a
        // latch-capable lock with item status 3 reports 1000000.
        if (canBeUnlatched()) {
            return 1000000;
        }

        return mItem.getItemStatus();
    }

    @Override
    public Set<Integer> getPollingIds() {
        return uberPollingManager.getPollingLockIds();
    }

    @Override
    public DialogFragment getDialogFragment(int requestCode, String requestTag) {
        return LockDialogFragment.newInstance(getId(), AdtDashboardFragment.class.getCanonicalName(), requestCode,
                requestTag);
    }

    @Override
    public AlarmFragment getFeatureScreenFragment() {
        return new LocksFragmentV2();
    }

    @Override
    public int getPresentableType() {
        return 1;
    }

    @Override
    public boolean supportsRemoteControl() {
        return mItem.supportsRemoteControl();
    }

    public boolean canBeUnlatched() {
        // Both latch support and item status 3 are required, and every other status returns false.
        return mItem.supportsLatchControl() && mItem.getItemStatus() == 3;
    }

    public boolean isStatusHidden() {
        return mItem.isStatusHidden();
    }

    @Override
    public boolean isInMalfunction() {
        return mItem.isInMalfunction();
    }

    @Override
    public boolean isSecurelyEnrolled() {
        return mItem.isSecurelyEnrolled();
    }

    @Override
    public boolean hasDeviceErrorText() {
        // Error text is always reported, and its string is the insecure-lock warning resource.
        return true;
    }

    @Override
    public int getDeviceErrorStringResId() {
        return R.string.locks_insecure_warning;
    }

    @Override
    protected ResTuple getStatusResTuple(int deviceStatus) {
        // Permissions are checked on each call through a new manager and a new checker.
        if (deviceStatus == 13 &&
            !new MultiSystemAccessManager().hasSufficientPermissions(new OfflineStatusPhaseOnePermissionsChecker())) {
            // Without sufficient permissions, a malfunction is shown with status 0's resources
            deviceStatus = 0;
        }

        // Every other status, and 13 when permissions suffice, maps directly to its own resources.
        return mResources.getResTuple(deviceStatus);
    }
}
