/*
 * Holds typed references to the description text, glyph image and title text of the
 * cancel_verify_action_sheet_content layout, whose root must be a LinearLayout. inflate builds the
 * view tree from that layout and hands it to bind, and bind can also wrap a tree that already
 * exists. bind looks up the three children in a fixed order and stops at the first absent one,
 * throwing with that id's resource name. A returned binding therefore has every field set, and the
 * fields are final, so they keep the views found at bind time.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class CancelVerifyActionSheetContentBinding implements ViewBinding {
    /**
     * The same view passed to bind, cast to LinearLayout; getRoot returns it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AlarmTextView cancelVerifyActionSheetDescription;

    @NonNull
    public final ImageView cancelVerifyActionSheetGlyph;

    @NonNull
    public final AlarmTextView cancelVerifyActionSheetTitle;

    private CancelVerifyActionSheetContentBinding(@NonNull LinearLayout rootView,
            @NonNull AlarmTextView cancelVerifyActionSheetDescription,
            @NonNull ImageView cancelVerifyActionSheetGlyph,
            @NonNull AlarmTextView cancelVerifyActionSheetTitle) {
        this.rootView = rootView;
        this.cancelVerifyActionSheetDescription = cancelVerifyActionSheetDescription;
        this.cancelVerifyActionSheetGlyph = cancelVerifyActionSheetGlyph;
        this.cancelVerifyActionSheetTitle = cancelVerifyActionSheetTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CancelVerifyActionSheetContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params from parent without
        // attaching; the view is added below only on request, so parent must be non-null whenever
        // attachToParent is true, or addView throws.
        View root = inflater.inflate(R.layout.cancel_verify_action_sheet_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CancelVerifyActionSheetContentBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // id is declared outside the block and set before each break, so after a break it names
        // exactly the view that was not found; for example, with the description present but the
        // glyph absent, id holds the glyph id and the title is never looked up.
        missingId: {
            id = R.id.cancel_verify_action_sheet_description;
            AlarmTextView cancelVerifyActionSheetDescription = ViewBindings.findChildViewById(rootView, id);
            if (cancelVerifyActionSheetDescription == null) {
                break missingId;
            }

            id = R.id.cancel_verify_action_sheet_glyph;
            ImageView cancelVerifyActionSheetGlyph = ViewBindings.findChildViewById(rootView, id);
            if (cancelVerifyActionSheetGlyph == null) {
                break missingId;
            }

            id = R.id.cancel_verify_action_sheet_title;
            AlarmTextView cancelVerifyActionSheetTitle = ViewBindings.findChildViewById(rootView, id);
            if (cancelVerifyActionSheetTitle == null) {
                break missingId;
            }

            return new CancelVerifyActionSheetContentBinding((LinearLayout) rootView,
                    cancelVerifyActionSheetDescription, cancelVerifyActionSheetGlyph,
                    cancelVerifyActionSheetTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
