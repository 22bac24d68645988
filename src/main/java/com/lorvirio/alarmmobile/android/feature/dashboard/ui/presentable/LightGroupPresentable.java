/*
 * Presents a light group as a multi-state tile. The constructor unpacks the shared presentable
 * parameters into the base class, and the desired state is the group item's own status. Taps open
 * a group dialog bound to the dashboard, and the feature screen is the lights list.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable;

import androidx.fragment.app.DialogFragment;

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.AdtDashboardFragment;
import com.lorvirio.alarmmobile.android.feature.lights.ui.fragment.LightGroupDialogFragment;
import com.lorvirio.alarmmobile.android.feature.lights.ui.fragment.LightsFragment;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightGroupItem;
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection;
import com.lorvirio.alarmmobile.commonui.presentable.MultiStateItemPresentable;
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.presentation.presentable.TilePresentableWithFragment;
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager;

import java.util.HashSet;
import java.util.Set;

public class LightGroupPresentable extends MultiStateItemPresentable<LightGroupItem, BaseResourcesCollection>
        implements TilePresentableWithFragment {

    public LightGroupPresentable(int customerId, UberPollingManager uberPollingManager,
                                 LightGroupItem lightGroupItem, PresentableParams presentableParams) {
        // The polling manager argument is not stored; only the customer id, the item and the
        // parameters reach the base class.
        super(customerId, presentableParams.getHasWritePermission(), presentableParams.getOnClickBehavior(),
                presentableParams.getOnLongClickBehavior(), presentableParams.getOnDialogFinishedBehavior(),
                lightGroupItem, presentableParams.getResources(), presentableParams.isEditable());
    }

    @Override
    protected Integer getDesiredState() {
        // The desired state comes straight from the item rather than from the polling manager.
        return mItem.getItemStatus();
    }

    @Override
    public int getPresentableType() {
        return 1;
    }

    @Override
    public DialogFragment getDialogFragment(int requestCode, String requestTag) {
        // Passes getId(), the dashboard's canonical class name, and the caller's request code and
        // tag.
        return LightGroupDialogFragment.newInstance(getId(), AdtDashboardFragment.class.getCanonicalName(), requestCode,
                requestTag);
    }

    @Override
    public Set<Integer> getPollingIds() {
        // Returns a new empty set on each call, so no polling ids are reported for groups.
        return new HashSet<>();
    }

    @Override
    public AlarmFragment getFeatureScreenFragment() {

        // Returns a new fragment instance on each call.
        return new LightsFragment();
    }
}
