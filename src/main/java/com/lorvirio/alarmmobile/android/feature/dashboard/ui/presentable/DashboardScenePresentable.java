/*
 * Presents the scenes tile on the dashboard as a device-style presentable with no backing item. It
 * has a fixed icon and a localized title, shows no status text or color, and opens a dialog that
 * lists scenes. Its one stateful behavior is a short animation window: isDevicePolling both reads
 * and advances the animation flag and start time, and setAnimatePresentable restarts the window.
 * Three nested initializers create the single-scene, create-scene and scene-list fragments on
 * demand.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.AdtDashboardFragment;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.ScenesDialogFragment;
import com.lorvirio.alarmmobile.android.fragment.ActionSetsFragment;
import com.lorvirio.alarmmobile.android.fragment.CreateActionSetFragment;
import com.lorvirio.alarmmobile.android.fragment.SingleActionSetFragment;
import com.lorvirio.alarmmobile.android.util.LazyFragmentInitializer;
import com.lorvirio.alarmmobile.commonui.presentable.BaseDevicePresentable;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.presentation.presentable.TilePresentableWithFragment;
import com.lorvirio.alarmmobile.util.Behavior;

public class DashboardScenePresentable extends BaseDevicePresentable implements TilePresentableWithFragment {
    /**
     * Length of the animation window in milliseconds, compared against wall-clock time in
     * isDevicePolling.
     */
    private static final int ANIMATION_TIME = 1000;

    private final int mTileId;

    /**
     * A value of zero means the window has not started yet, and the first isDevicePolling call
     * made while animating stamps it.
     */
    private long mAnimationStartTime = 0;
    private boolean mAnimatePresentable = false;
    private final String mDeviceDescription;

    public DashboardScenePresentable(int customerId, boolean hasWritePermission, boolean animateActionSet,
                                     Behavior onClickBehavior, Context context, int tileId) {
        // The same behavior serves for both click and long click, and the item and resource
        // arguments are null.
        super(null, null, customerId, hasWritePermission, onClickBehavior, onClickBehavior, null, false);
        mAnimatePresentable = animateActionSet;
        mDeviceDescription = context.getString(R.string.action_set_title);
        mTileId = tileId;
    }

    @Override
    public int getId() {
        return mTileId;
    }

    @Override
    public int getIcon() {
        return getIconHd();
    }

    @Override
    public int getIconHd() {
        return GlyphConstants.SCENE_DEFAULT_PRESENTABLE_ICON;
    }

    @Override
    public int getPresentableType() {
        return 3;
    }

    @Override
    public CharSequence getDeviceDescription() {
        return mDeviceDescription;
    }

    @Override
    public CharSequence getDeviceStatusDescription() {
        // This tile shows no status line, status color or status value.
        return "";
    }

    @Override
    public int getDeviceStatusColor() {
        return 0;
    }

    @Override
    public int getDeviceStatusColorHd() {
        return 0;
    }

    @Override
    public Object getDeviceStatus() {
        return null;
    }

    @Override
    public DialogFragment getDialogFragment(int requestCode, String requestTag) {
        // The dialog gets the dashboard fragment's class name, the fixed code 4 and the tag; the
        // requestCode argument is not used.
        return ScenesDialogFragment.newInstance(AdtDashboardFragment.class.getCanonicalName(), 4,
                requestTag);
    }

    @Override
    public boolean isDevicePolling() {
        // Returns true for up to ANIMATION_TIME ms after the first call. If the window starts at
        // 5000 ms, a call at 5600 sees 600 and returns true, while one at 6001 sees 1001, clears
        // the flag and returns false. Later calls return false until setAnimatePresentable turns
        // the flag back on.
        if (mAnimatePresentable) {
            if (mAnimationStartTime == 0) {
                // The first call only starts the clock and still reports that the tile is
                // animating.
                mAnimationStartTime = System.currentTimeMillis();
            } else {
                long animationTimeElapsed = System.currentTimeMillis() - mAnimationStartTime;
                if (animationTimeElapsed > ANIMATION_TIME) {
                    mAnimatePresentable = false;
                    mAnimationStartTime = 0;
                    return false;
                }
            }
        }
        return mAnimatePresentable;
    }

    public void setAnimatePresentable(boolean animatePresentable) {
        // Clearing the start time makes the next isDevicePolling call begin a fresh window.
        mAnimatePresentable = animatePresentable;
        mAnimationStartTime = 0;
    }

    @Override
    public AlarmFragment getFeatureScreenFragment() {
        return null;
    }

    /**
     * Each initializer builds its fragment only when newFragment is called; this one forwards the
     * bundle to the single-scene fragment.
     */
    public static class SingleSceneLazyFragmentInitializer extends LazyFragmentInitializer {

      @Override
        public Fragment newFragment(Bundle args) {
            return SingleActionSetFragment.newInstance(args);
        }
    }

    public static class CreateSceneLazyFragmentInitializer extends LazyFragmentInitializer {

        @Override
        public Fragment newFragment(Bundle args) {
            return CreateActionSetFragment.newInstance(args);
        }
    }

    public static class ScenesLazyFragmentInitializer extends LazyFragmentInitializer {

        @Override
        public Fragment newFragment(Bundle args) {
            // The scene list takes no arguments, so the bundle is dropped.
            return ActionSetsFragment.newInstance();
        }
    }
}
