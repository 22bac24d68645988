/*
 * A pager page for a partition device that, on refresh, can swap its status area for a greeting
 * shown once, with a crossfade. init looks up the greeting and status views after the base class
 * has set up mView. refresh casts the presentable to PartitionPresentable, so the page must only
 * be given partition devices, or the cast throws.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.PartitionPresentable;
import com.lorvirio.alarmmobile.commonui.presentable.DevicePresentable;
import com.lorvirio.alarmmobile.commonui.util.ViewUtils;

public class AdtPartitionPresentablePagerPage<D extends DevicePresentable> extends DevicePresentablePagerPage<D> {

    private TextView mGreetingText;
    private LinearLayout mStatusLayout;

    public AdtPartitionPresentablePagerPage(D presentable, Context parentContext, PagingStateAdapter stateAdapter, int pageNumber) {
        super(presentable, parentContext, stateAdapter, pageNumber);
    }

    @Override
    protected void init() {
        super.init();
        mGreetingText = (TextView) mView.findViewById(R.id.greeting_text);
        mStatusLayout = (LinearLayout) mView.findViewById(R.id.device_description_layout);
    }

    @Override
    protected void startPolling() {
        // While polling, only the icon pulses.
        mProgressPulseAnimation.startPolling(mIcon);
    }

    @Override
    public void refresh(D device) {
        super.refresh(device);

        PartitionPresentable partitionPresentable = (PartitionPresentable) device;
        boolean showGreeting = partitionPresentable.shouldShowGreeting();
        // INVISIBLE keeps the status layout's space in the layout, so the greeting can take its
        // place without the page changing size.
        int replacementVisibility = View.INVISIBLE;

        // Show the greeting in place of the status layout, then clear it so it is shown only once.
        if (showGreeting) {
            mStatusLayout.setVisibility(replacementVisibility);
            mGreetingText.setVisibility(View.VISIBLE);
            mGreetingText.setText(partitionPresentable.getGreeting());

            final FastOutSlowInInterpolator interpolator = new FastOutSlowInInterpolator();
            // The same INVISIBLE value is passed along for the status layout's hidden state during
            // the fade.
            ViewUtils.crossfadeViews(mStatusLayout, mGreetingText, replacementVisibility, 600, 1000, interpolator);
            // Clearing the greeting on the presentable means later refreshes skip this branch
            // until a new greeting is set.
            partitionPresentable.clearGreeting();
        }
    }
}
