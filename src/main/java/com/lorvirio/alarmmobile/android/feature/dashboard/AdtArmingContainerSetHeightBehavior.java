/*
 * CoordinatorLayout behaviour that resizes the dashboard's swipe-refresh layout to track a
 * FrameLayout sibling. The child's height is set to the sibling's top edge plus a handle height
 * that is fixed at construction.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.lorvirio.alarmmobile.commonui.view.AlarmSwipeRefreshLayout;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

public class AdtArmingContainerSetHeightBehavior extends CoordinatorLayout.Behavior<AlarmSwipeRefreshLayout> {

    private final int mCachedHandleHeight;
    private final boolean mIsDebug;

    public AdtArmingContainerSetHeightBehavior(Context context, AttributeSet attrs, int handleHeight, boolean isDebug) {
        super(context, attrs);
        mCachedHandleHeight = handleHeight;
        mIsDebug = isDebug;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, AlarmSwipeRefreshLayout child, View dependency) {
        return (dependency instanceof FrameLayout);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, AlarmSwipeRefreshLayout child, View dependency) {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) child.getLayoutParams();

        // Example: a dependency top of 800 and a handle height of 48 give a height of 848. The
        // layout params are mutated in place and then set again so that a new layout pass is
        // requested.
        params.height = dependency.getTop() + mCachedHandleHeight;

        if (mIsDebug) {
            BaseLogger.i("onDependentViewChanged - " + "height=" + params.height);
        }

        child.setLayoutParams(params);

        // Always reports a change, even when the computed height equals the old one.
        return true;
    }
}
