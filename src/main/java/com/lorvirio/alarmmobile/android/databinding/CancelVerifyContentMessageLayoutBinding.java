/*
 * Holds the close image and event message text of the LinearLayout that CancelVerifyContentBinding
 * uses as its message container. bind checks close_button, then event_message, and throws with the
 * name of the first absent id. It inflates nothing.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class CancelVerifyContentMessageLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final TextView eventMessage;

    private CancelVerifyContentMessageLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView closeButton, @NonNull TextView eventMessage) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.eventMessage = eventMessage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The caller has already found rootView, so the only failures here are an absent child, which
     * throws NullPointerException with the id name, and a root that is not a LinearLayout, which
     * throws ClassCastException at the constructor call.
     */
    @NonNull
    public static CancelVerifyContentMessageLayoutBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.close_button;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.event_message;
            TextView eventMessage = ViewBindings.findChildViewById(rootView, id);
            if (eventMessage == null) {
                break missingId;
            }

            return new CancelVerifyContentMessageLayoutBinding((LinearLayout) rootView, closeButton,
                    eventMessage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
