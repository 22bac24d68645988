/*
 * Binds one spinner row, a ConstraintLayout holding an AlarmTextView with id rule_name and an
 * ImageView with id selected_icon. Either inflate overload builds the row and calls bind, which
 * looks up both children by id and throws with the resource name of the first missing one.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class BaaRuleSpinnerItemBinding implements ViewBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final com.lorvirio.alarmmobile.commonui.view.AlarmTextView ruleName;

    @NonNull
    public final ImageView selectedIcon;

    private BaaRuleSpinnerItemBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
                                      @NonNull com.lorvirio.alarmmobile.commonui.view.AlarmTextView ruleName,
                                      @NonNull ImageView selectedIcon) {
        this.rootView = rootView;
        this.ruleName = ruleName;
        this.selectedIcon = selectedIcon;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BaaRuleSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the row gets no layout parameters from a container; callers
        // that need them use the three-argument form.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BaaRuleSpinnerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // attachToRoot is always false here; when attachToParent is true the row is added to
        // parent afterwards, so parent must then be non-null.
        View root = inflater.inflate(R.layout.baa_rule_spinner_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BaaRuleSpinnerItemBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this labeled block is the only route to the throw; id still holds the
        // failing id, so a missing selected_icon yields a message ending in id/selected_icon.
        missingId: {
            id = R.id.rule_name;
            com.lorvirio.alarmmobile.commonui.view.AlarmTextView ruleName = ViewBindings.findChildViewById(rootView, id);
            if (ruleName == null) {
                break missingId;
            }

            id = R.id.selected_icon;
            ImageView selectedIcon = ViewBindings.findChildViewById(rootView, id);
            if (selectedIcon == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException
            // after both lookups succeed.
            return new BaaRuleSpinnerItemBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
                    ruleName, selectedIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
