/*
 * Shared presenter logic for shade screens: turns the shades list response into presentables,
 * keeps seek bars and statuses in step with user input, and sends single-shade open/close commands
 * through the shades client. mShadesSetToZero tracks ids treated as closed; it is seeded from
 * statuses after each list response and updated by every user action through
 * processStateLevelChange. updateUi reapplies that set before pushing the list to the view.
 * Subclasses supply getComingFrom.
 */
package com.lorvirio.alarmmobile.android.feature.shades.presenter;

import android.content.Context;
import android.os.Bundle;

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ShadePresentable;
import com.lorvirio.alarmmobile.android.feature.shades.client.ShadesClient;
import com.lorvirio.alarmmobile.android.feature.shades.client.ShadesClientImpl;
import com.lorvirio.alarmmobile.android.feature.shades.permissions.ShadesWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.shades.ui.view.ShadesView;
import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.GetShadesListResponse;
import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.ShadeItem;
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils;
import com.lorvirio.alarmmobile.android.util.factory.PresentableFactoryUtils;
import com.lorvirio.alarmmobile.android.view.SeekBarDeviceStateAdapter;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl;
import com.lorvirio.alarmmobile.uberpolling.model.SingleShadeCommand;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

public abstract class BaseShadesPresenterImpl<V extends ShadesView> extends AlarmPresenterImpl<V, ShadesClient>
        implements AlarmPresenter<V, ShadesClient>, SeekBarDeviceStateAdapter.SeekBarChangeListener<ShadePresentable> {

    /**
     * Current rows; replaced wholesale on each list response.
     */
    protected ArrayList<ShadePresentable> mShadePresentables;
    /**
     * Ids of shades whose seek bar is forced to 0 on the next updateUi; status 3 removes an id,
     * any other status adds it.
     */
    private HashSet<Integer> mShadesSetToZero;

    BaseShadesPresenterImpl(AlarmApplication alarmApplication) {
        super(alarmApplication);
        // Starts with an empty list, so the zero set is empty until the first response arrives.
        init(null);
    }

    private void init(ArrayList<ShadePresentable> shadePresentables) {
        mShadePresentables = shadePresentables == null ? new ArrayList<>() : shadePresentables;
        mShadesSetToZero = new HashSet<>();
        refreshShadesSetToZero();
    }

    @Override
    protected ShadesClient createClient() {
        return new ShadesClientImpl(mAlarmApplication, mRequestProcessor, this);
    }

    @Override
    public <T extends BaseResponse> void onUpdate(T response, Bundle bundle) {
        if (response instanceof GetShadesListResponse) {
            handleGetShadesListResponse((GetShadesListResponse) response, bundle);
        }
    }

    /**
     * Rebuilt from scratch so ids of shades that were removed or reopened do not linger.
     */
    private void refreshShadesSetToZero() {
        mShadesSetToZero.clear();
        for (ShadePresentable shadePresentable : mShadePresentables) {
            int deviceState = shadePresentable.getDeviceStatus();
            // 2 = closed
            if (deviceState == 2) {
                mShadesSetToZero.add(shadePresentable.getId());
            }
        }
    }

    void handleGetShadesListResponse(GetShadesListResponse response, Bundle bundle) {
        mShadePresentables = getDevicePresentables(response.getShadesList());
        refreshShadesSetToZero();
        updateUi();
    }

    @Override
    public void onPollingStarted(Bundle requestData) {
        updateUi();
    }

    @Override
    public void doRefreshCalled() {
        super.doRefreshCalled();
        updateUi();
    }

    protected void updateUi() {
        // An empty list still updates the adapter, so the view drops shades that no longer exist.
        if (getView() == null) {
            return;
        }

        // A shade in the zero set gets seek bar 0, then processStateLevelChange runs with its own
        // status: if still closed (2) it stays at 0; if open (3) the bar is restored to its last
        // open level and the id leaves the set.
        for (ShadePresentable shadePresentable : mShadePresentables) {
            int shadeId = shadePresentable.getId();

            if (mShadesSetToZero.contains(shadeId)) {
                shadePresentable.setSeekBarValue(0);
                processStateLevelChange(shadePresentable, shadePresentable.getDeviceStatus(), shadePresentable.getSeekBarValue());
            }
        }

        updateAdapter();
    }

    public void onStopTrackingTouch(ShadePresentable presentable, int progress) {
        // 3 = open, 2 = closed
        int status = progress > 0 ? 3 : 2;
        presentable.setSeekBarValue(progress);

        int actualProgress = processStateLevelChange(presentable, status, progress);
        doOpenCloseShade(presentable.getId(), actualProgress, status);
        updateDevicePresentableIfNeeded(presentable, status);
    }

    public void onPositiveButtonClicked(ShadePresentable presentable, int progress) {
        int actualProgress = processStateLevelChange(presentable, 3, progress);
        doOpenCloseShade(presentable.getId(), actualProgress, 3);
        updateDevicePresentableIfNeeded(presentable, 3);
    }

    public void onNegativeButtonClicked(ShadePresentable presentable, int progress) {
        int actualProgress = processStateLevelChange(presentable, 2, progress);
        doOpenCloseShade(presentable.getId(), actualProgress, 2);
        updateDevicePresentableIfNeeded(presentable, 2);
    }

    @Override
    public void seekBarChanged(ShadePresentable presentable, int progress) {
    }

    /**
     * Updates the zero set for the shade and returns the level to send. A progress of 0 is
     * replaced by the last open level; only an open status also moves the seek bar to that level.
     * Example: opening at progress 0 with last open level 60 returns 60 and shows 60, while
     * closing at 0 returns 60 and leaves the bar at 0.
     */
    protected int processStateLevelChange(ShadePresentable shadePresentable, int deviceStatus, int seekBarProgress) {
        int shadeId = shadePresentable.getId();

        if (deviceStatus == 3) {
            mShadesSetToZero.remove(shadeId);
        } else {
            mShadesSetToZero.add(shadeId);
        }

        int actualProgress = seekBarProgress;
        if (actualProgress == 0) {
            actualProgress = shadePresentable.getLastOpenLevel();

            if (deviceStatus == 3) {
                shadePresentable.setSeekBarValue(actualProgress);
            }
        }

        return actualProgress;
    }

    private void doOpenCloseShade(int shadeId, int seekBarProgress, int status) {
        // Without a view or client nothing is sent and nothing is spoken; callers still update the
        // zero set and statuses.
        if (getView() == null || getClient() == null) {
            return;
        }

        ArrayList<SingleShadeCommand> shadeCommands = new ArrayList<>(Collections.singletonList(new SingleShadeCommand(shadeId, seekBarProgress, status)));
        getClient().doOpenCloseShades(shadeCommands, getComingFrom());
        getView().speakCommand(status);
    }

    void updateAdapter() {
        if (getView() != null) {
            getView().updateAdapter(mShadePresentables);
        }
    }

    void updateDevicePresentableIfNeeded(ShadePresentable presentable, int status) {
        // Skips the view call when the status is unchanged, so repeated actions on the same state
        // do not redraw the row.
        if (getView() == null || presentable.getDeviceStatus() == status) {
            return;
        }

        presentable.setDeviceStatus(status);

        getView().updateDevicePresentable(presentable);
    }

    protected ArrayList<ShadePresentable> getDevicePresentables(ArrayList<ShadeItem> shadeItems) {
        // With no view there is no context for resources, so an empty list is returned, which
        // clears the rows.
        if (getView() == null) {
            return new ArrayList<>();
        }

        // Write permission is checked on every build and passed to both the params and the list
        // creator.
        boolean isWriteEnabled = hasSufficientPermissions(new ShadesWritePermissionChecker());
        Context context = getView().getViewContext();
        PresentableParams params = new PresentableParams(isWriteEnabled, ItemResourceUtils.getShadeResources(context));
        return PresentableFactoryUtils.getShadePresentableListCreator(mAlarmApplication, isWriteEnabled).createPresentableList(shadeItems, params);
    }

    /**
     * Source label passed to the client with every open/close command.
     */
    public abstract String getComingFrom();
}
