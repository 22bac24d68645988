/*
 * Binds the heading row layout, a ConstraintLayout root holding one AlarmTextView. inflate builds
 * the row, adding it to parent only when asked, and passes the root to bind. bind finds the text
 * view by id, throws with its resource name if it is absent, and otherwise casts the root and
 * wraps both.
 */
package com.lorvirio.alarmmobile.commonui.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.commonui.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

/**
 * A view binding for heading_item.xml in the commonUI module
 */
@SuppressLint("NonConstantResourceId")
public final class HeadingItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AlarmTextView headingTextView;

    private HeadingItemBinding(@NonNull ConstraintLayout rootView,
                               @NonNull AlarmTextView headingTextView) {
        this.rootView = rootView;
        this.headingTextView = headingTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HeadingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here, so the later addView is the only attach step, and it
        // requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.heading_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeadingItemBinding bind(@NonNull View rootView) {
        int id;
        // With a single child there is no labeled block; the failure is thrown directly, right
        // after the one lookup.
        id = R.id.heading_text_view;
        AlarmTextView headingTextView = ViewBindings.findChildViewById(rootView, id);
        if (headingTextView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // The root must be a ConstraintLayout; any other type fails this cast with a
        // ClassCastException after the child was found.
        return new HeadingItemBinding((ConstraintLayout) rootView, headingTextView);
    }
}
