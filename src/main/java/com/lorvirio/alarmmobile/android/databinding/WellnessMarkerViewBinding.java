/*
 * Binds a small marker layout to typed fields: a RelativeLayout root holding a highlight dot
 * image, a marker layout and a content text view. inflate inflates it and calls bind, which looks
 * up the three children by ID and throws naming the first one absent, so callers get either a
 * complete binding or an exception.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class WellnessMarkerViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView highlightDot;

    /**
     * Unlike rootView, this field comes from an ID lookup, so the layout must give a view the
     * marker_layout ID or bind fails.
     */
    @NonNull
    public final RelativeLayout markerLayout;

    @NonNull
    public final AlarmTextView tvContent;

    private WellnessMarkerViewBinding(@NonNull RelativeLayout rootView,
                                      @NonNull ImageView highlightDot,
                                      @NonNull RelativeLayout markerLayout,
                                      @NonNull AlarmTextView tvContent) {
        this.rootView = rootView;
        this.highlightDot = highlightDot;
        this.markerLayout = markerLayout;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WellnessMarkerViewBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // The parent only shapes the root's layout params here. When attachToParent is true,
        // addView attaches the root, and then parent must not be null.
        View root = inflater.inflate(R.layout.wellness_marker_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WellnessMarkerViewBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported.
        int id;
        missingId: {
            id = R.id.highlight_dot;
            ImageView highlightDot = ViewBindings.findChildViewById(rootView, id);
            if (highlightDot == null) {
                break missingId;
            }

            id = R.id.marker_layout;
            RelativeLayout markerLayout = ViewBindings.findChildViewById(rootView, id);
            if (markerLayout == null) {
                break missingId;
            }

            id = R.id.tv_content;
            AlarmTextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only after all three lookups succeed, so a
            // missing child is reported before a wrong root type.
            return new WellnessMarkerViewBinding((RelativeLayout) rootView, highlightDot, markerLayout,
                    tvContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
