/*
 * Binds a loading row whose ConstraintLayout root holds a single BrandedProgressBar; bind throws a
 * NullPointerException naming the id if the bar is missing.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

public final class TimelineSimpleLoadingItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BrandedProgressBar timelineProgressBar;

    private TimelineSimpleLoadingItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull BrandedProgressBar timelineProgressBar) {
        this.rootView = rootView;
        this.timelineProgressBar = timelineProgressBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TimelineSimpleLoadingItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The one required child; if it is absent, the break below leaves this id for the
            // message.
            id = R.id.timeline_progress_bar;
            BrandedProgressBar timelineProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (timelineProgressBar == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout.
            return new TimelineSimpleLoadingItemBinding((ConstraintLayout) rootView, timelineProgressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
