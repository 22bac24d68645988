/*
 * Gives typed access to the update bottom item layout, a LinearLayout root holding one
 * ActionButton. inflate turns the layout resource into views and hands the root to bind. bind
 * finds the button and either wraps root and button in a binding or throws a NullPointerException
 * naming the id it could not find.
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
import com.lorvirio.alarmmobile.commonui.view.ActionButton;

/**
 * Its only constructor is private, so bind's lookup always runs before an instance exists.
 */
public final class DocumentSettingsUpdateBottomItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ActionButton bottomItemUpdateButton;

    private DocumentSettingsUpdateBottomItemBinding(@NonNull LinearLayout rootView,
            @NonNull ActionButton bottomItemUpdateButton) {
        this.rootView = rootView;
        this.bottomItemUpdateButton = bottomItemUpdateButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DocumentSettingsUpdateBottomItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the parent's layout params on the root, and the root
        // stays the layout's own view so bind can cast it.
        View root = inflater.inflate(R.layout.document_settings_update_bottom_item, parent, false);
        if (attachToParent) {
            // A true attachToParent requires a non-null parent; with a null parent this line
            // throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DocumentSettingsUpdateBottomItemBinding bind(@NonNull View rootView) {
        // On a missing view, breaks out with its id for the error message.
        int id;
        missingId: {
            id = R.id.bottom_item_update_button;
            ActionButton bottomItemUpdateButton = ViewBindings.findChildViewById(rootView, id);
            if (bottomItemUpdateButton == null) {
                break missingId;
            }

            // A root of any type other than LinearLayout fails this cast with ClassCastException.
            return new DocumentSettingsUpdateBottomItemBinding((LinearLayout) rootView, bottomItemUpdateButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
