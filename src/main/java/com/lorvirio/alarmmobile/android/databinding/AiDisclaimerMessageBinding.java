/*
 * Binds the AI disclaimer message layout, whose root is a single TextView exposed both by getRoot
 * and as aiDisclaimerMessage. inflate builds the view and passes it to bind, which only checks for
 * null and casts.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.R;

/**
 * The viewbinding for the ai_disclaimer_message layout
 */
public final class AiDisclaimerMessageBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView aiDisclaimerMessage;

    private AiDisclaimerMessageBinding(@NonNull TextView rootView, @NonNull TextView aiDisclaimerMessage) {
        this.rootView = rootView;
        this.aiDisclaimerMessage = aiDisclaimerMessage;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static AiDisclaimerMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the TextView itself comes back; if attachToParent is true the
        // caller must pass a non-null parent.
        View root = inflater.inflate(R.layout.ai_disclaimer_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AiDisclaimerMessageBinding bind(@NonNull View rootView) {
        // With no children to look up, this explicit check is the only guard against a null root,
        // since casting null would succeed and pass it through.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        TextView aiDisclaimerMessage = (TextView) rootView;

        return new AiDisclaimerMessageBinding((TextView) rootView, aiDisclaimerMessage);
    }
}
