/*
 * Presents an access-control reader as an open/close dashboard tile, built from a ReaderItem and a
 * shared PresentableParams bundle. Status is resolved in a fixed order. A buzz-open in progress
 * yields the fixed code 3523, a hidden reader that is not being polled yields 1000001, and
 * otherwise the base class decides. Polling ids and the buzz-open check go through
 * AccessControlUtils with the shared UberPollingManager. The tile opens a ReaderDialogFragment,
 * and its feature screen is AccessControlFragmentV2.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable;

import androidx.fragment.app.DialogFragment;

import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.util.AccessControlUtils;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.view.AccessControlFragmentV2;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.view.ReaderDialogFragment;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.AdtDashboardFragment;
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection;
import com.lorvirio.alarmmobile.commonui.presentable.OpenCloseDevicePresentable;
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.presentation.presentable.TilePresentableWithFragment;
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager;

import java.util.Set;

public class ReaderPresentable extends OpenCloseDevicePresentable<ReaderItem, BaseResourcesCollection>
        implements TilePresentableWithFragment
{

    private final UberPollingManager uberPollingManager;

    public ReaderPresentable(int id,
                             UberPollingManager uberPollingManager,
                             ReaderItem readerItem,
                             PresentableParams params)
    {
        // Unpacks params into the base constructor in its expected order: permission, the three
        // behaviours, item, resources, checked flag, editable flag.
        super(id,
              params.getHasWritePermission(),
              params.getOnClickBehavior(),
              params.getOnLongClickBehavior(),
              params.getOnDialogFinishedBehavior(),
              readerItem,
              params.getResources(),
              params.isChecked(),
              params.isEditable());
        this.uberPollingManager = uberPollingManager;
    }

    @Override
    protected Integer getDesiredState()
    {
        // Asks the polling manager for the state requested for this reader's id.
        return uberPollingManager.getDesiredReaderState(getId());
    }

    @Override
    public Integer getDeviceStatus()
    {
        // Checked first, so a buzz-open in progress shows even when the reader's status is hidden.
        if (isPollingForBuzzOpen())
        {
            return 3523;
        }
        else if(isStatusHidden() && !isPollingForId(getId()))
        {
            return 1000001;
        }
        return super.getDeviceStatus();
    }

    @Override
    public Set<Integer> getPollingIds()
    {
        return AccessControlUtils.getPollingIds(uberPollingManager);
    }

    @Override
    public DialogFragment getDialogFragment(int presentablePosition, String tag)
    {
        return ReaderDialogFragment.newInstance(getId(), AdtDashboardFragment.class.getCanonicalName(), presentablePosition, tag);
    }

    @Override
    public int getPresentableType()
    {
        return 7;
    }

    @Override
    public AlarmFragment getFeatureScreenFragment() {
        // Builds a new fragment on every call, so callers should not expect the same instance
        // back.
        return new AccessControlFragmentV2();
    }

    public boolean isPollingForBuzzOpen()
    {
        return AccessControlUtils.isPollingForBuzzOpen(uberPollingManager, getId());
    }

    public boolean isStatusHidden()
    {
        return mItem.isStatusHidden();
    }
}
