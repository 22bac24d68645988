/*
 * Holds typed references to the action button and the message text inside the snackbar layout,
 * whose root is a LinearLayout. inflate builds the tree and hands it to bind. bind finds the two
 * children by id in a fixed order and throws a NullPointerException naming the first one it cannot
 * find. Only the three-argument inflate is offered, so every caller chooses a parent and whether
 * to attach.
 */
package com.lorvirio.alarmmobile.commonui.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.commonui.R;

/**
 * A view binding for alarm_snackbar.xml in the commonUI module
 */
@SuppressLint("NonConstantResourceId")
public final class AlarmSnackbarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button snackbarAction;

    @NonNull
    public final TextView snackbarText;

    private AlarmSnackbarBinding(@NonNull LinearLayout rootView,
                                 @NonNull Button snackbarAction,
                                 @NonNull TextView snackbarText) {
        this.rootView = rootView;
        this.snackbarAction = snackbarAction;
        this.snackbarText = snackbarText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AlarmSnackbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching lets parent supply layout params without adding the view.
        // The later addView then attaches it, and that needs parent to be non-null when the flag
        // is true.
        View root = inflater.inflate(R.layout.alarm_snackbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlarmSnackbarBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets either failed lookup jump straight to the shared throw, with id
        // still holding the id of the view that was not found.
        missingId: {
            id = R.id.snackbar_action;
            Button snackbarAction = ViewBindings.findChildViewById(rootView, id);
            if (snackbarAction == null) {
                break missingId;
            }

            id = R.id.snackbar_text;
            TextView snackbarText = ViewBindings.findChildViewById(rootView, id);
            if (snackbarText == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout. Any other root type raises a
            // ClassCastException rather than the missing-view error.
            return new AlarmSnackbarBinding((LinearLayout) rootView, snackbarAction, snackbarText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
