/*
 * Binds the wellness container layout, a FrameLayout root with a not-found text and a
 * swipe-refresh layout, to typed fields. Only bind is provided, so the caller inflates the layout
 * and passes its root, and bind throws naming the first absent child instead of returning a
 * partial binding.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmSwipeRefreshLayout;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class WellnessFragmentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AlarmTextView wellnessNoWellnessFoundText;

    @NonNull
    public final AlarmSwipeRefreshLayout wellnessRefreshLayout;

    private WellnessFragmentBinding(@NonNull FrameLayout rootView,
                                    @NonNull AlarmTextView wellnessNoWellnessFoundText,
                                    @NonNull AlarmSwipeRefreshLayout wellnessRefreshLayout) {
        this.rootView = rootView;
        this.wellnessNoWellnessFoundText = wellnessNoWellnessFoundText;
        this.wellnessRefreshLayout = wellnessRefreshLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WellnessFragmentBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported.
        int id;
        // Both children are checked before the root is cast, so a missing child is reported even
        // when the root is not a FrameLayout; with both present, a wrong root type throws
        // ClassCastException at the return.
        missingId: {
            id = R.id.wellness_no_wellness_found_text;
            AlarmTextView wellnessNoWellnessFoundText = ViewBindings.findChildViewById(rootView, id);
            if (wellnessNoWellnessFoundText == null) {
                break missingId;
            }

            id = R.id.wellness_refresh_layout;
            AlarmSwipeRefreshLayout wellnessRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (wellnessRefreshLayout == null) {
                break missingId;
            }

            return new WellnessFragmentBinding((FrameLayout) rootView, wellnessNoWellnessFoundText,
                    wellnessRefreshLayout);
        }
        // For example, if only wellness_refresh_layout is absent, the first check passes, id is
        // left at that ID, and the message ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
