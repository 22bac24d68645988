/*
 * Binds a layout whose LinearLayoutCompat root holds one AlarmTextView with id rule_name. Both
 * inflate overloads build the view and pass it to bind, which looks up that single child, throws
 * naming it if absent, and otherwise stores it with the root.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class BaaSpinnerSelectedViewBinding implements ViewBinding {
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat rootView;

    @NonNull
    public final com.lorvirio.alarmmobile.commonui.view.AlarmTextView ruleName;

    private BaaSpinnerSelectedViewBinding(@NonNull androidx.appcompat.widget.LinearLayoutCompat rootView,
                                          @NonNull com.lorvirio.alarmmobile.commonui.view.AlarmTextView ruleName) {
        this.rootView = rootView;
        this.ruleName = ruleName;
    }

    @Override
    @NonNull
    public androidx.appcompat.widget.LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static BaaSpinnerSelectedViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Behaves as the three-argument form with no parent and no attachment, so the root gets no
        // container-derived layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BaaSpinnerSelectedViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // parent only informs the layout parameters at this step; adding to it happens next, and
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.baa_spinner_selected_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BaaSpinnerSelectedViewBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, id can only be R.id.rule_name when the throw is reached.
        missingId: {
            id = R.id.rule_name;
            com.lorvirio.alarmmobile.commonui.view.AlarmTextView ruleName = ViewBindings.findChildViewById(rootView, id);
            if (ruleName == null) {
                break missingId;
            }

            // The root must be a LinearLayoutCompat or this cast throws ClassCastException.
            return new BaaSpinnerSelectedViewBinding((androidx.appcompat.widget.LinearLayoutCompat) rootView,
                    ruleName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
