/*
 * CoordinatorLayout behaviour for the dashboard's swipe-refresh layout. Whenever a FrameLayout
 * sibling moves, it vertically repositions the arming container and the status bar beneath it.
 * Nothing happens until setEnabled(true) is called, because the flag starts out false.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmSwipeRefreshLayout;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

public class AdtArmingContainerCenterYBehavior extends CoordinatorLayout.Behavior<AlarmSwipeRefreshLayout> {

    private final boolean mIsDebug;
    private boolean mEnabled;

    public AdtArmingContainerCenterYBehavior(Context context, AttributeSet attrs, boolean isDebug) {
        super(context, attrs);
        mIsDebug = isDebug;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, AlarmSwipeRefreshLayout child, View dependency) {
        // Any FrameLayout sibling counts as the dependency, so the behaviour reacts to every
        // FrameLayout in the parent.
        return (dependency instanceof FrameLayout);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, AlarmSwipeRefreshLayout child, View dependency) {
        if (mEnabled) {
            final View armingContainer = child.findViewById(R.id.arming_container);
            final View statusBar = child.findViewById(R.id.security_sensors_troubles_layout);
            final View swaContainer = child.findViewById(R.id.swa_container);

            // If any of the three views is missing from the child, the method changes nothing and
            // returns false.
            if (armingContainer != null && statusBar != null && swaContainer != null) {
                final int armingContainerHeight = armingContainer.getHeight();
                final int statusBarHeight = statusBar.getHeight();

                final int dependencyTop = dependency.getTop();
                final int swaHeight = swaContainer.getHeight();

                final int armingAreaHeight = armingContainerHeight + statusBarHeight;
                // The arming area is centred in the space above the dependency, shifted by the
                // height of the swa container. Example: top 1000, container 300, bar 100, swa 200
                // gives (1000 − 400 + 200) / 2 = 400. The division is integer division before the
                // value becomes a float, so a top of 1001 also gives 400.
                final float newArmingContainerY = (dependencyTop - armingAreaHeight + swaHeight) / 2;

                armingContainer.setY(newArmingContainerY);

                // The status bar sits directly under the container: 400 + 300 = 700 in the
                // example. The container's Y must be set first, since this value is read back from
                // it.
                final float newStatusBarY = armingContainer.getY() + armingContainer.getHeight();

                if (mIsDebug) {
                    BaseLogger.i("onDependentViewChanged - " + "newY=" + newStatusBarY);
                }

                statusBar.setY(newStatusBarY);

                return true;
            }
        }

        return false;
    }

    public void setEnabled(boolean enabled) {
        this.mEnabled = enabled;
    }
}
