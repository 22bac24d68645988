/*
 * Represents the edit-dashboard tile. It spans 2, its click and long click both run the same edit
 * behavior, it is enabled only with write permission, and it is hidden from peek. It has no
 * dialog, no dialog-finished behavior and no feature screen.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable;

import androidx.fragment.app.DialogFragment;

import com.lorvirio.alarmmobile.commonui.presentable.TilePresentable;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.presentation.presentable.TilePresentableWithFragment;
import com.lorvirio.alarmmobile.util.Behavior;

public class EditDashboardPresentable implements TilePresentableWithFragment {
    private final int mCustomerId;
    private final boolean mHasWritePermissions;
    private final Behavior<TilePresentable> mAdtEditDashboardClickBehavior;

    public EditDashboardPresentable(int customerId, Behavior<TilePresentable> onEditDashboardClickBehavior,
                                    boolean hasWritePermission) {
        mAdtEditDashboardClickBehavior = onEditDashboardClickBehavior;
        mHasWritePermissions = hasWritePermission;
        mCustomerId = customerId;
    }

    @Override
    public int getTileId() {
        // A fixed constant id, the same for every instance.
        return -1234; //random value.
    }

    @Override
    public int getSpan() {
        // The span is always 2, and setSpan ignores any value, so the span cannot be changed.
        return 2;
    }

    @Override
    public void setSpan(int span) {}

    @Override
    public int getPresentableType() {
        return 5;
    }

    @Override
    public Behavior getOnClickBehavior() {
        return mAdtEditDashboardClickBehavior;
    }

    /**
     * Write permission alone decides whether the tile is enabled.
     */
    public boolean isEnabled() {
        return mHasWritePermissions;
    }

    @Override
    public Behavior getOnLongClickBehavior() {
        // Long click reuses the click behavior, so both gestures run the same behavior.
        return mAdtEditDashboardClickBehavior;
    }

    @Override
    public Behavior getOnDialogFinishedBehavior() {
        // Do nothing
        return null;
    }

    @Override
    public int getCustomerId() {
        return mCustomerId;
    }

    @Override
    public boolean isHiddenFromPeek() {
        return true;
    }

    @Override
    public DialogFragment getDialogFragment(int i, String s) {
        return null;
    }

    @Override
    public AlarmFragment getFeatureScreenFragment() {
        return null;
    }
}
