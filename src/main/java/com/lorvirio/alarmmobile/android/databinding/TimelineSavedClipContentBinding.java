/*
 * Binds the content of a saved-clip timeline row: a thumbnail card, a constraint barrier, a nested
 * thumbnail binding, a divider view and four text views. bind looks each one up by id in a fixed
 * order and wraps the thumbnail view with TimelineThumbnailHolderBinding. It returns an instance
 * once all eight children exist. The first missing child leads to a NullPointerException that
 * names its id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class TimelineSavedClipContentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView thumbnailHolder;

    /**
     * A ConstraintLayout helper, bound and required like any other child.
     */
    @NonNull
    public final Barrier timeBarrier;

    /**
     * Nested binding over the view found under timeline_saved_clip_thumbnail, distinct from the
     * thumbnailHolder card.
     */
    @NonNull
    public final TimelineThumbnailHolderBinding timelineSavedClipThumbnail;

    /**
     * Typed as plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View timelineSingleEventDividerBottom;

    @NonNull
    public final TextView timelineSingleEventName;

    @NonNull
    public final TextView timelineSingleEventOriginalTime;

    @NonNull
    public final TextView timelineSingleEventStatus;

    @NonNull
    public final TextView timelineSingleEventTime;

    private TimelineSavedClipContentBinding(@NonNull ConstraintLayout rootView,
            @NonNull CardView thumbnailHolder,
            @NonNull Barrier timeBarrier,
            @NonNull TimelineThumbnailHolderBinding timelineSavedClipThumbnail,
            @NonNull View timelineSingleEventDividerBottom,
            @NonNull TextView timelineSingleEventName,
            @NonNull TextView timelineSingleEventOriginalTime,
            @NonNull TextView timelineSingleEventStatus,
            @NonNull TextView timelineSingleEventTime) {
        this.rootView = rootView;
        this.thumbnailHolder = thumbnailHolder;
        this.timeBarrier = timeBarrier;
        this.timelineSavedClipThumbnail = timelineSavedClipThumbnail;
        this.timelineSingleEventDividerBottom = timelineSingleEventDividerBottom;
        this.timelineSingleEventName = timelineSingleEventName;
        this.timelineSingleEventOriginalTime = timelineSingleEventOriginalTime;
        this.timelineSingleEventStatus = timelineSingleEventStatus;
        this.timelineSingleEventTime = timelineSingleEventTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TimelineSavedClipContentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.thumbnail_holder;
            CardView thumbnailHolder = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailHolder == null) {
                break missingId;
            }

            id = R.id.time_barrier;
            Barrier timeBarrier = ViewBindings.findChildViewById(rootView, id);
            if (timeBarrier == null) {
                break missingId;
            }

            id = R.id.timeline_saved_clip_thumbnail;
            View timelineSavedClipThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (timelineSavedClipThumbnail == null) {
                break missingId;
            }
            // The nested bind runs before the remaining lookups, so an incomplete thumbnail layout
            // throws from TimelineThumbnailHolderBinding even if later views here are also
            // missing.
            TimelineThumbnailHolderBinding binding_timelineSavedClipThumbnail = TimelineThumbnailHolderBinding.bind(timelineSavedClipThumbnail);

            id = R.id.timeline_single_event_divider_bottom;
            View timelineSingleEventDividerBottom = ViewBindings.findChildViewById(rootView, id);
            if (timelineSingleEventDividerBottom == null) {
                break missingId;
            }

            // The four text lookups below run in this order, and the first one absent is the one
            // named in the exception.
            id = R.id.timeline_single_event_name;
            TextView timelineSingleEventName = ViewBindings.findChildViewById(rootView, id);
            if (timelineSingleEventName == null) {
                break missingId;
            }

            id = R.id.timeline_single_event_original_time;
            TextView timelineSingleEventOriginalTime = ViewBindings.findChildViewById(rootView, id);
            if (timelineSingleEventOriginalTime == null) {
                break missingId;
            }

            id = R.id.timeline_single_event_status;
            TextView timelineSingleEventStatus = ViewBindings.findChildViewById(rootView, id);
            if (timelineSingleEventStatus == null) {
                break missingId;
            }

            id = R.id.timeline_single_event_time;
            TextView timelineSingleEventTime = ViewBindings.findChildViewById(rootView, id);
            if (timelineSingleEventTime == null) {
                break missingId;
            }

            // All eight checks have passed here; the cast throws ClassCastException if the root is
            // not a ConstraintLayout.
            return new TimelineSavedClipContentBinding((ConstraintLayout) rootView, thumbnailHolder,
                    timeBarrier, binding_timelineSavedClipThumbnail, timelineSingleEventDividerBottom,
                    timelineSingleEventName, timelineSingleEventOriginalTime,
                    timelineSingleEventStatus, timelineSingleEventTime);
        }
        // Reached only through a break, with id naming the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
