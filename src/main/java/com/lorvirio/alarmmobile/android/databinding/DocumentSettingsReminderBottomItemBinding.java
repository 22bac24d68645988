/*
 * Gives typed access to the reminder bottom item layout, whose root is a LinearLayout holding a
 * single DefaultButton. inflate builds the view tree from the layout resource and passes its root
 * to bind. bind looks up the button and either returns a binding that holds both views or throws
 * an exception naming the id it could not find.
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
import com.lorvirio.alarmmobile.android.view.DefaultButton;

/**
 * Every instance comes from bind, so both fields are set and non-null once construction succeeds.
 */
public final class DocumentSettingsReminderBottomItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final DefaultButton bottomItemSetReminderButton;

    private DocumentSettingsReminderBottomItemBinding(@NonNull LinearLayout rootView,
            @NonNull DefaultButton bottomItemSetReminderButton) {
        this.rootView = rootView;
        this.bottomItemSetReminderButton = bottomItemSetReminderButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DocumentSettingsReminderBottomItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here so that parent only supplies layout params, and the value
        // returned is the layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.document_settings_reminder_bottom_item, parent, false);
        if (attachToParent) {
            // If attachToParent is true and parent is null, this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DocumentSettingsReminderBottomItemBinding bind(@NonNull View rootView) {
        // On a missing view, breaks out with its id for the error message.
        int id;
        missingId: {
            id = R.id.bottom_item_set_reminder_button;
            DefaultButton bottomItemSetReminderButton = ViewBindings.findChildViewById(rootView, id);
            if (bottomItemSetReminderButton == null) {
                break missingId;
            }

            // This cast throws ClassCastException if bind is handed a view that is not a
            // LinearLayout.
            return new DocumentSettingsReminderBottomItemBinding((LinearLayout) rootView,
                    bottomItemSetReminderButton);
        }
        // getResourceName turns the numeric id into its package:type/entry name, which makes the
        // message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
