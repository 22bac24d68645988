/*
 * Binds an event item view made of a LinearLayout root that holds an event row and a thumbnail
 * holder, each wrapped by its own binding type. inflate builds the tree from
 * cancel_verify_video_event_item. bind resolves event_row and binds it with
 * RecentEventItemBinding, then does the same for thumbnail_holder with
 * TimelineThumbnailHolderBinding. Any missing view, outer or inner, ends binding with an
 * exception.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class CancelVerifyVideoEventItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecentEventItemBinding eventRow;

    @NonNull
    public final TimelineThumbnailHolderBinding thumbnailHolder;

    private CancelVerifyVideoEventItemBinding(@NonNull LinearLayout rootView,
            @NonNull RecentEventItemBinding eventRow,
            @NonNull TimelineThumbnailHolderBinding thumbnailHolder) {
        this.rootView = rootView;
        this.eventRow = eventRow;
        this.thumbnailHolder = thumbnailHolder;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CancelVerifyVideoEventItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Here parent only supplies layout params; when attachToParent is true the inflated root
        // is added afterwards, and a null parent then makes addView throw.
        View root = inflater.inflate(R.layout.cancel_verify_video_event_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CancelVerifyVideoEventItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.event_row;
            View eventRow = ViewBindings.findChildViewById(rootView, id);
            if (eventRow == null) {
                break missingId;
            }
            // The row's inner views are checked right away, so a fault inside the row is reported
            // before thumbnail_holder is looked up; any exception from RecentEventItemBinding.bind
            // passes straight out and bypasses this method's missing-id message.
            RecentEventItemBinding binding_eventRow = RecentEventItemBinding.bind(eventRow);

            id = R.id.thumbnail_holder;
            View thumbnailHolder = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailHolder == null) {
                break missingId;
            }
            TimelineThumbnailHolderBinding binding_thumbnailHolder = TimelineThumbnailHolderBinding.bind(thumbnailHolder);

            return new CancelVerifyVideoEventItemBinding((LinearLayout) rootView, binding_eventRow,
                    binding_thumbnailHolder);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
