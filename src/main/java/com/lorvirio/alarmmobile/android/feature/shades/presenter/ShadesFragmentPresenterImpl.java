/*
 * Full-screen shades presenter that adds an 'all' row with id -1 at the top when two or more
 * shades exist. On start it shows the cached list, then requests a fresh one. Buttons on the 'all'
 * row send one batch command for every real shade and set every row's status, while single-shade
 * actions go through the base handlers. mLastAllOnOffStatus holds the last batch status for
 * building the 'all' row and is reset to 0 by refreshes and single-shade actions.
 */
package com.lorvirio.alarmmobile.android.feature.shades.presenter;

import android.content.Context;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ShadePresentable;
import com.lorvirio.alarmmobile.android.feature.shades.permissions.ShadesWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.shades.ui.view.ShadesFragmentView;
import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.GetShadesListResponse;
import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.ShadeItem;
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams;
import com.lorvirio.alarmmobile.uberpolling.model.SingleShadeCommand;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public class ShadesFragmentPresenterImpl extends BaseShadesPresenterImpl<ShadesFragmentView> implements ShadesFragmentPresenter {
    private int mLastAllOnOffStatus;

    public ShadesFragmentPresenterImpl(AlarmApplication alarmApplication) {
        super(alarmApplication);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Cached data is drawn first, so the screen is filled before the list request below
        // returns.
        GetShadesListResponse cachedResponse = mAlarmApplication.getCachedResponse(GetShadesListResponse.class);

        if (cachedResponse != null) {
            handleGetShadesListResponse(cachedResponse, null);
        }

        doRefreshCalled();
    }

    @Override
    public void doRefreshCalled() {
        super.doRefreshCalled();
        mLastAllOnOffStatus = 0;
        if (getClient() != null) {
            // Requests the list with both cache flags off and no bundle.
            getClient().getShadesList(null, false, false);
        }
    }

    private void showProgressIndicator() {
        if (getView() == null) {
            return;
        }

        getView().showProgressIndicator();
    }

    @Override
    protected ArrayList<ShadePresentable> getDevicePresentables(ArrayList<ShadeItem> shadeItems) {
        ArrayList<ShadePresentable> shadePresentables = super.getDevicePresentables(shadeItems);
        if (shadePresentables.size() < 2) { // The 'all' row is only added when there are at least two shades.
            return shadePresentables;
        }

        // Example: 3 shades give 4 rows, with the 'all' row at index 0; with no view the base
        // returns an empty list and no 'all' row is added.
        shadePresentables.add(0, getAllOnOffPresentable());
        return shadePresentables;
    }

    @Override
    public void updateUi() {
        super.updateUi();

        if (getView() == null) {
            return;
        }

        // The count includes the 'all' row, but that row only exists with two or more shades, so a
        // size of 0 means no shades.
        if (mShadePresentables.size() == 0) {
            getView().showNoDevices();
        } else {
            getView().hideNoDevices();
        }
    }

    private ShadePresentable getAllOnOffPresentable() {
        // -1 is the id of the 'all' shade row
        ShadeItem shadeItem = new ShadeItem(-1, mAlarmApplication.getSelectedCustomerId());
        shadeItem.setShadeName(mAlarmApplication.getContext().getString(R.string.all));
        // State comes from the last batch action, or 0 after any refresh or single-shade action.
        shadeItem.setShadeState(mLastAllOnOffStatus);
        shadeItem.setSupportsMultilevel(false);
        // Falls back to the application context when no view is attached.
        Context context = getView() != null ? getView().getViewContext() : mAlarmApplication.getContext();
        boolean isWriteEnabled = mMsaManager.hasSufficientPermissions(new ShadesWritePermissionChecker());
        PresentableParams params = new PresentableParams(isWriteEnabled, ItemResourceUtils.getShadeResources(context));
        return new ShadePresentable(mAlarmApplication.getSelectedCustomerId(), mAlarmApplication.getUberPollingManager(), shadeItem, mAlarmApplication.getContext(), params);
    }

    @Override
    public String getComingFrom() {
        return "Feature Screen";
    }

    @Override
    public void onStopTrackingTouch(ShadePresentable presentable, int progress) {
        // After a single-shade action the 'all' row no longer reflects a batch status.
        mLastAllOnOffStatus = 0;
        super.onStopTrackingTouch(presentable, progress);
        showProgressIndicator();
    }

    @Override
    public void onPositiveButtonClicked(ShadePresentable presentable, int progress) {
        // The 'all' row has no device of its own; its buttons act on every real shade.
        if (presentable.getId() == -1) {
            handleAllOnOffButtonClicked(presentable, 3);
        } else {
            mLastAllOnOffStatus = 0;
            super.onPositiveButtonClicked(presentable, progress);
        }
        showProgressIndicator();
    }

    @Override
    public void onNegativeButtonClicked(ShadePresentable presentable, int progress) {
        if (presentable.getId() == -1) {
            handleAllOnOffButtonClicked(presentable, 2);
        } else {
            mLastAllOnOffStatus = 0;
            super.onNegativeButtonClicked(presentable, progress);
        }
        showProgressIndicator();
    }

    /**
     * Order: zero-set updates first, then the batch command, then statuses for every row including
     * the 'all' row, then the saved status used the next time the 'all' row is built.
     */
    private void handleAllOnOffButtonClicked(ShadePresentable presentable, int status) {
        // Process states for all shades.
        for (ShadePresentable shadePresentable : mShadePresentables) {
            if (shadePresentable.getId() != -1) {
                // Uses each shade's current seek bar value, so shades sitting at zero are restored
                // to their last open level when opening.
                processStateLevelChange(shadePresentable, status, shadePresentable.getSeekBarValue());
            }
        }

        // Open/close all shades commands.
        doOpenCloseShades(status);

        // Set all shade statuses.
        setAllShadeStates(status);

        // Save last new on/off status.
        mLastAllOnOffStatus = status;

        // Update the 'all' shade presentable.
        updateDevicePresentableIfNeeded(presentable, status);
    }

    /**
     * Covers the 'all' row as well; rows already at the status are left untouched.
     */
    private void setAllShadeStates(int status) {
        for (ShadePresentable shadePresentable : mShadePresentables) {
            updateDevicePresentableIfNeeded(shadePresentable, status);
        }
    }

    private void doOpenCloseShades(int status) {
        if (getView() == null || getClient() == null) {
            return;
        }

        // Every real shade is sent its last open level rather than its seek bar value, with the
        // same status. Example: 3 shades yield 3 commands in one request, logged as a multi-shade
        // event, and the command is spoken once.
        List<ShadePresentable> shadePresentables = CollectionsKt.filter(mShadePresentables, presentable -> presentable.getId() != -1);
        List<SingleShadeCommand> shadeCommands = CollectionsKt.map(shadePresentables, presentable -> new SingleShadeCommand(presentable.getId(), presentable.getLastOpenLevel(), status));

        getClient().doOpenCloseShades(new ArrayList<>(shadeCommands), getComingFrom());
        getView().speakCommand(status);
    }
}
