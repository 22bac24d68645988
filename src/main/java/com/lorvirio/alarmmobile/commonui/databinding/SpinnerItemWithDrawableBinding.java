/*
 * Binds a spinner row made of a tintable icon and a text view inside a LinearLayout root. inflate
 * creates the row, attaching it only when requested, and hands the root to bind. bind finds the
 * icon and then the text by id, throws naming the first one it cannot find, and otherwise casts
 * the root and wraps all three. The fields are final, so one binding keeps the same row views for
 * its whole life.
 */
package com.lorvirio.alarmmobile.commonui.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.commonui.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.TintableImageView;

/**
 * A view binding for spinner_item_with_drawable.xml in the commonUI module
 */
@SuppressLint("NonConstantResourceId")
public final class SpinnerItemWithDrawableBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TintableImageView spinnerItemIcon;

    @NonNull
    public final AlarmTextView spinnerItemText;

    private SpinnerItemWithDrawableBinding(@NonNull LinearLayout rootView,
                                           @NonNull TintableImageView spinnerItemIcon,
                                           @NonNull AlarmTextView spinnerItemText) {
        this.rootView = rootView;
        this.spinnerItemIcon = spinnerItemIcon;
        this.spinnerItemText = spinnerItemText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SpinnerItemWithDrawableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here, so parent only provides layout params, and addView
        // performs the attach. A true attachToParent with a null parent fails at that call.
        View root = inflater.inflate(R.layout.spinner_item_with_drawable, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpinnerItemWithDrawableBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block keeps id on the failed lookup. For example, a missing
        // spinner_item_icon stops the search before the text view is checked.
        missingId: {
            id = R.id.spinner_item_icon;
            TintableImageView spinnerItemIcon = ViewBindings.findChildViewById(rootView, id);
            if (spinnerItemIcon == null) {
                break missingId;
            }

            id = R.id.spinner_item_text;
            AlarmTextView spinnerItemText = ViewBindings.findChildViewById(rootView, id);
            if (spinnerItemText == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; any other root type throws a
            // ClassCastException here after both children were found.
            return new SpinnerItemWithDrawableBinding((LinearLayout) rootView, spinnerItemIcon,
                    spinnerItemText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
