/*
 * Binds the collapsed summary of a multi-event timeline card: a header, up to four optional holder
 * frames, four required thumbnail sub-bindings and an overflow text view. The static bind method
 * looks up each child by id under the given root and wraps the header and thumbnail views in their
 * own nested bindings. It builds an instance only when every required view is found. A missing
 * required view ends in a NullPointerException that names that view's resource, and getRoot
 * returns the root as a ConstraintLayout.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class TimelineMultipleEventsContentCollapsedBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TimelineMultipleEventsCollapsedHeaderBinding header;

    /**
     * Stays null when the inflated layout has no view with this id, because bind never checks it,
     * so callers must test for null before using any of the four holder frames.
     */
    @Nullable
    public final FrameLayout thumbnailHolder1;

    @Nullable
    public final FrameLayout thumbnailHolder2;

    @Nullable
    public final FrameLayout thumbnailHolder3;

    @Nullable
    public final FrameLayout thumbnailHolder4;

    /**
     * Nested binding built by TimelineThumbnailHolderBinding.bind on the found child view; the
     * four thumbnail fields follow the same pattern and all four are required.
     */
    @NonNull
    public final TimelineThumbnailHolderBinding timelineMultipleEventsThumbnail1;

    @NonNull
    public final TimelineThumbnailHolderBinding timelineMultipleEventsThumbnail2;

    @NonNull
    public final TimelineThumbnailHolderBinding timelineMultipleEventsThumbnail3;

    @NonNull
    public final TimelineThumbnailHolderBinding timelineMultipleEventsThumbnail4;

    /**
     * Required, like the thumbnails: bind throws if the layout lacks it.
     */
    @NonNull
    public final TextView timelineMultipleEventsThumbnailOverflow;

    /**
     * Private, so instances come only from bind, and every field marked non-null has already been
     * checked by then.
     */
    private TimelineMultipleEventsContentCollapsedBinding(@NonNull ConstraintLayout rootView,
            @NonNull TimelineMultipleEventsCollapsedHeaderBinding header,
            @Nullable FrameLayout thumbnailHolder1, @Nullable FrameLayout thumbnailHolder2,
            @Nullable FrameLayout thumbnailHolder3, @Nullable FrameLayout thumbnailHolder4,
            @NonNull TimelineThumbnailHolderBinding timelineMultipleEventsThumbnail1,
            @NonNull TimelineThumbnailHolderBinding timelineMultipleEventsThumbnail2,
            @NonNull TimelineThumbnailHolderBinding timelineMultipleEventsThumbnail3,
            @NonNull TimelineThumbnailHolderBinding timelineMultipleEventsThumbnail4,
            @NonNull TextView timelineMultipleEventsThumbnailOverflow) {
        this.rootView = rootView;
        this.header = header;
        this.thumbnailHolder1 = thumbnailHolder1;
        this.thumbnailHolder2 = thumbnailHolder2;
        this.thumbnailHolder3 = thumbnailHolder3;
        this.thumbnailHolder4 = thumbnailHolder4;
        this.timelineMultipleEventsThumbnail1 = timelineMultipleEventsThumbnail1;
        this.timelineMultipleEventsThumbnail2 = timelineMultipleEventsThumbnail2;
        this.timelineMultipleEventsThumbnail3 = timelineMultipleEventsThumbnail3;
        this.timelineMultipleEventsThumbnail4 = timelineMultipleEventsThumbnail4;
        this.timelineMultipleEventsThumbnailOverflow = timelineMultipleEventsThumbnailOverflow;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TimelineMultipleEventsContentCollapsedBinding bind(@NonNull View rootView) {
        // Always holds the id most recently searched for, so the exception below names exactly the
        // view that failed; for example, if thumbnail 3 is absent, id is
        // R.id.timeline_multiple_events_thumbnail_3 when control reaches the throw.
        int id;
        // Nothing breaks out of this label; the nested ifs simply fall through to the end of the
        // block when any required lookup returns null, and only the innermost return leaves the
        // method normally.
        missingId: {
            id = R.id.header;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header != null) {
                // The header is bound before anything else is looked up, so if the header's own
                // children are incomplete, its nested bind throws its own exception before any
                // thumbnail is searched.
                TimelineMultipleEventsCollapsedHeaderBinding binding_header = TimelineMultipleEventsCollapsedHeaderBinding.bind(header);
                // The thumbnail holders are optional and may be absent from the layout
                id = R.id.thumbnail_holder_1;
                // These four results go unchecked into the constructor, null or not.
                FrameLayout thumbnailHolder1 = ViewBindings.findChildViewById(rootView, id);
                id = R.id.thumbnail_holder_2;
                FrameLayout thumbnailHolder2 = ViewBindings.findChildViewById(rootView, id);
                id = R.id.thumbnail_holder_3;
                FrameLayout thumbnailHolder3 = ViewBindings.findChildViewById(rootView, id);
                id = R.id.thumbnail_holder_4;
                FrameLayout thumbnailHolder4 = ViewBindings.findChildViewById(rootView, id);
                id = R.id.timeline_multiple_events_thumbnail_1;
                View timelineMultipleEventsThumbnail1 = ViewBindings.findChildViewById(rootView, id);
                // Required thumbnails are checked in order 1 to 4, and the first absent one stops
                // the chain, leaving its id in place for the error message.
                if (timelineMultipleEventsThumbnail1 != null) {
                    TimelineThumbnailHolderBinding binding_timelineMultipleEventsThumbnail1 = TimelineThumbnailHolderBinding.bind(timelineMultipleEventsThumbnail1);
                    id = R.id.timeline_multiple_events_thumbnail_2;
                    View timelineMultipleEventsThumbnail2 = ViewBindings.findChildViewById(rootView, id);
                    if (timelineMultipleEventsThumbnail2 != null) {
                        TimelineThumbnailHolderBinding binding_timelineMultipleEventsThumbnail2 = TimelineThumbnailHolderBinding.bind(timelineMultipleEventsThumbnail2);
                        id = R.id.timeline_multiple_events_thumbnail_3;
                        View timelineMultipleEventsThumbnail3 = ViewBindings.findChildViewById(rootView, id);
                        if (timelineMultipleEventsThumbnail3 != null) {
                            TimelineThumbnailHolderBinding binding_timelineMultipleEventsThumbnail3 = TimelineThumbnailHolderBinding.bind(timelineMultipleEventsThumbnail3);
                            id = R.id.timeline_multiple_events_thumbnail_4;
                            View timelineMultipleEventsThumbnail4 = ViewBindings.findChildViewById(rootView, id);
                            if (timelineMultipleEventsThumbnail4 != null) {
                                TimelineThumbnailHolderBinding binding_timelineMultipleEventsThumbnail4 = TimelineThumbnailHolderBinding.bind(timelineMultipleEventsThumbnail4);
                                id = R.id.timeline_multiple_events_thumbnail_overflow;
                                TextView timelineMultipleEventsThumbnailOverflow = ViewBindings.findChildViewById(rootView, id);
                                if (timelineMultipleEventsThumbnailOverflow != null) {
                                    // The cast throws ClassCastException if the root is not a
                                    // ConstraintLayout, even after every child was found.
                                    return new TimelineMultipleEventsContentCollapsedBinding((ConstraintLayout) rootView, binding_header, thumbnailHolder1, thumbnailHolder2, thumbnailHolder3, thumbnailHolder4, binding_timelineMultipleEventsThumbnail1, binding_timelineMultipleEventsThumbnail2, binding_timelineMultipleEventsThumbnail3, binding_timelineMultipleEventsThumbnail4, timelineMultipleEventsThumbnailOverflow);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its resource name so the message can show
        // which view is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
