/*
 * Binds a multi-event timeline card that holds a collapsed part and an expanded part, each wrapped
 * in its own binding. bind finds each child by id and binds it in turn, then returns the card
 * binding. A missing child ends in a NullPointerException that names its id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.google.android.material.card.MaterialCardView;

public final class TimelineMultipleEventsItemBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final TimelineMultipleEventsContentCollapsedBinding collapsed;

    @NonNull
    public final TimelineMultipleEventsContentExpandedBinding expanded;

    private TimelineMultipleEventsItemBinding(@NonNull MaterialCardView rootView,
            @NonNull TimelineMultipleEventsContentCollapsedBinding collapsed,
            @NonNull TimelineMultipleEventsContentExpandedBinding expanded) {
        this.rootView = rootView;
        this.collapsed = collapsed;
        this.expanded = expanded;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static TimelineMultipleEventsItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.collapsed;
            View collapsed = ViewBindings.findChildViewById(rootView, id);
            if (collapsed == null) {
                break missingId;
            }
            // The collapsed part is bound before the expanded part is even looked up, so a missing
            // view inside the collapsed layout is reported first, under that layout's own id.
            TimelineMultipleEventsContentCollapsedBinding binding_collapsed = TimelineMultipleEventsContentCollapsedBinding.bind(collapsed);

            id = R.id.expanded;
            View expanded = ViewBindings.findChildViewById(rootView, id);
            if (expanded == null) {
                break missingId;
            }
            // A missing child inside the expanded layout throws from its nested bind, not from the
            // check above.
            TimelineMultipleEventsContentExpandedBinding binding_expanded = TimelineMultipleEventsContentExpandedBinding.bind(expanded);

            // The root must be a MaterialCardView, or the cast throws ClassCastException.
            return new TimelineMultipleEventsItemBinding((MaterialCardView) rootView, binding_collapsed, binding_expanded);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
