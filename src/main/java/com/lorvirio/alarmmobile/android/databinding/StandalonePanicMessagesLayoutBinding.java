/*
 * Binds a panic messages banner whose root LinearLayout doubles as the panicMessagesLayout field.
 * bind requires a close button image and a text view under the root, looks them up in that order,
 * and throws naming whichever is absent first. The layout field needs no lookup.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class StandalonePanicMessagesLayoutBinding implements ViewBinding {
    public final ImageView panicMessagesCloseButton;
    public final LinearLayout panicMessagesLayout;
    public final TextView panicMessagesText;
    private final LinearLayout rootView;

    private StandalonePanicMessagesLayoutBinding(LinearLayout rootView, ImageView panicMessagesCloseButton, LinearLayout panicMessagesLayout, TextView panicMessagesText) {
        this.rootView = rootView;
        this.panicMessagesCloseButton = panicMessagesCloseButton;
        this.panicMessagesLayout = panicMessagesLayout;
        this.panicMessagesText = panicMessagesText;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static StandalonePanicMessagesLayoutBinding bind(View rootView) {
        int id = R.id.panic_messages_close_button;
        ImageView panicMessagesCloseButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (panicMessagesCloseButton != null) {
            // This is taken directly from the root, so id stays at the close button's ID until the
            // text lookup reassigns it.
            LinearLayout panicMessagesLayout = (LinearLayout) rootView;
            id = R.id.panic_messages_text;
            TextView panicMessagesText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (panicMessagesText != null) {
                return new StandalonePanicMessagesLayoutBinding((LinearLayout) rootView, panicMessagesCloseButton, panicMessagesLayout, panicMessagesText);
            }
        }
        // For example, if the close button is present but panic_messages_text is not, the message
        // names panic_messages_text.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
