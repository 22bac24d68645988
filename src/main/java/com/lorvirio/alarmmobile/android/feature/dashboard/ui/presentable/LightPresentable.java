/*
 * Presents a single light as a multi-state tile with dimming support. Like the group tile, it
 * unpacks the shared parameters into the base class and takes its desired state from the item. It
 * also chooses the click behavior by the current status. For dimmable lights that are on, it
 * replaces the status line with a level string whose format is resolved once from resources. The
 * seekbar color is the secondary color of the resource tuple for the current device status.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.AdtDashboardFragment;
import com.lorvirio.alarmmobile.android.feature.lights.ui.fragment.LightDialogFragment;
import com.lorvirio.alarmmobile.android.feature.lights.ui.fragment.LightsFragment;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem;
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection;
import com.lorvirio.alarmmobile.commonui.presentable.MultiStateItemPresentable;
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.presentation.presentable.TilePresentableWithFragment;
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager;
import com.lorvirio.alarmmobile.util.Behavior;

import java.util.HashSet;
import java.util.Set;

public class LightPresentable extends MultiStateItemPresentable<LightItem, BaseResourcesCollection>
        implements TilePresentableWithFragment {

    private final String mDimmerPercentage;

    public LightPresentable(int customerId, UberPollingManager uberPollingManager,
                            LightItem lightItem, Context context, PresentableParams presentableParams) {
        super(customerId, presentableParams.getHasWritePermission(), presentableParams.getOnClickBehavior(),
                presentableParams.getOnLongClickBehavior(), presentableParams.getOnDialogFinishedBehavior(),
                lightItem, presentableParams.getResources(), presentableParams.isEditable());
        // The format string is read once, so getDeviceStatusDescription needs no Context.
        mDimmerPercentage = context.getString(R.string.seekbar_label);

    }

    @Override
    public Behavior getOnClickBehavior() {
        // Any nonzero status uses the click behavior, and status 0 falls back to the long-click
        // behavior.
        if (mItem.getItemStatus() != 0) {
            return mOnClickBehavior;
        }
        return mOnLongClickBehavior;
    }

    @Override
    protected Integer getDesiredState() {
        return mItem.getItemStatus();
    }

    @Override
    public int getPresentableType() {
        return 1;
    }

    @Override
    public DialogFragment getDialogFragment(int requestCode, String requestTag) {
        return LightDialogFragment.newInstance(getId(), AdtDashboardFragment.class.getCanonicalName(), requestCode,
                requestTag);
    }

    @Override
    public Set<Integer> getPollingIds() {
        return new HashSet<>();
    }

    @Override
    public AlarmFragment getFeatureScreenFragment() {
        return new LightsFragment();
    }

    @Override
    public String getDeviceStatusDescription() {
        // Taken together, the test passes only when the light supports dimming and is on. A
        // dimmable light that is on at level 40 formats 40 into the label, while a light that is
        // off or not dimmable uses the base description.
        if (mItem.getSupportsDimming() && (!mItem.getSupportsDimming() || mItem.getLightOnState())) {
            return String.format(mDimmerPercentage, mItem.getLightLevel());
        }
        return super.getDeviceStatusDescription();
    }

    public int getSeekbarColor() {
        // The color follows getDeviceStatus, so it changes along with the tile's status resources.
        return mResources.getResTuple(getDeviceStatus()).getSecondaryColor();
    }
}
