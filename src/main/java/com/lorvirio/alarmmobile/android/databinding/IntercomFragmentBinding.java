/*
 * Binds the intercom fragment screen: a ScrollView holding a connect-account button group, an
 * intercom icon, a no-device-found section and two included sub-layouts. inflate builds the view
 * tree from the intercom_fragment layout and passes it to bind. bind resolves the children in
 * order, and for each included layout it calls that layout's own binding class, so their fields
 * are reached through nested binding objects. A missing top-level view ends in a
 * NullPointerException naming its ID.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class IntercomFragmentBinding implements ViewBinding {

@NonNull
@Override
public ScrollView getRoot() {
    return rootView;
}
private final ScrollView rootView;

/**
 * Typed as plain View, so only View methods are available on it without a further cast.
 */
public final View connectAccountButton;
public final ConstraintLayout connectAccountButtonContainer;
public final RtlImageView connectButtonIcon;
public final AlarmTextView connectButtonText;
public final RtlImageView intercomIcon;
/**
 * Nested binding for the included loading layout. Its root and spinner are reached through this
 * object rather than through fields of this class.
 */
public final IntercomLoadingLayoutBinding intercomLoadingLayout;
public final IntercomRecipientLimitLayoutBinding intercomRecipientLimitLayout;
public final ConstraintLayout noDeviceFoundLayout;
public final AlarmTextView noDeviceFoundText;
private IntercomFragmentBinding(@NonNull ScrollView rootView, @NonNull View connectAccountButton, @NonNull ConstraintLayout connectAccountButtonContainer, @NonNull RtlImageView connectButtonIcon, @NonNull AlarmTextView connectButtonText, @NonNull RtlImageView intercomIcon, @NonNull IntercomLoadingLayoutBinding intercomLoadingLayout, @NonNull IntercomRecipientLimitLayoutBinding intercomRecipientLimitLayout, @NonNull ConstraintLayout noDeviceFoundLayout, @NonNull AlarmTextView noDeviceFoundText) {
    this.rootView = rootView;
    this.connectAccountButton = connectAccountButton;
    this.connectAccountButtonContainer = connectAccountButtonContainer;
    this.connectButtonIcon = connectButtonIcon;
    this.connectButtonText = connectButtonText;
    this.intercomIcon = intercomIcon;
    this.intercomLoadingLayout = intercomLoadingLayout;
    this.intercomRecipientLimitLayout = intercomRecipientLimitLayout;
    this.noDeviceFoundLayout = noDeviceFoundLayout;
    this.noDeviceFoundText = noDeviceFoundText;
}

@NonNull
public static IntercomFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so parent only supplies layout parameters. Attachment,
    // when requested, is done by addView, which keeps the value passed to bind the inflated layout
    // itself rather than the parent.
    View root = inflater.inflate(R.layout.intercom_fragment, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static IntercomFragmentBinding bind(@NonNull View view) {

    int viewId = R.id.connect_account_button;
    View connectAccountButton = ViewBindings.findChildViewById(view, viewId);
    if (connectAccountButton != null) {
        viewId = R.id.connect_account_button_container;
        ConstraintLayout connectAccountButtonContainer = ViewBindings.findChildViewById(view, viewId);
        if (connectAccountButtonContainer != null) {
            viewId = R.id.connect_button_icon;
            RtlImageView connectButtonIcon = ViewBindings.findChildViewById(view, viewId);
            if (connectButtonIcon != null) {
                viewId = R.id.connect_button_text;
                AlarmTextView connectButtonText = ViewBindings.findChildViewById(view, viewId);
                if (connectButtonText != null) {
                    viewId = R.id.intercom_icon;
                    RtlImageView intercomIcon = ViewBindings.findChildViewById(view, viewId);
                    if (intercomIcon != null) {
                        viewId = R.id.intercom_loading_layout;
                        // The include is first found as a plain View under its own ID, which must
                        // be present before its inner views can be bound.
                        View intercomLoadingLayout = ViewBindings.findChildViewById(view, viewId);
                        if (intercomLoadingLayout != null) {
                            // If the loading layout's spinner is missing, this nested bind throws
                            // with that inner ID, and the remaining lookups here never run.
                            IntercomLoadingLayoutBinding bindingintercomLoadingLayout = IntercomLoadingLayoutBinding.bind(intercomLoadingLayout);
                            viewId = R.id.intercom_recipient_limit_layout;
                            View intercomRecipientLimitLayout = ViewBindings.findChildViewById(view, viewId);
                            if (intercomRecipientLimitLayout != null) {
                                // The recipient-limit include is handled the same way. By this
                                // point the loading-layout binding has already been built.
                                IntercomRecipientLimitLayoutBinding bindingintercomRecipientLimitLayout = IntercomRecipientLimitLayoutBinding.bind(intercomRecipientLimitLayout);
                                viewId = R.id.no_device_found_layout;
                                ConstraintLayout noDeviceFoundLayout = ViewBindings.findChildViewById(view, viewId);
                                if (noDeviceFoundLayout != null) {
                                    viewId = R.id.no_device_found_text;
                                    AlarmTextView noDeviceFoundText = ViewBindings.findChildViewById(view, viewId);
                                    if (noDeviceFoundText != null) {
                                        // The root is cast to ScrollView only after every lookup
                                        // and both nested binds have succeeded.
                                        return new IntercomFragmentBinding((ScrollView) view, connectAccountButton, connectAccountButtonContainer, connectButtonIcon, connectButtonText, intercomIcon, bindingintercomLoadingLayout, bindingintercomRecipientLimitLayout, noDeviceFoundLayout, noDeviceFoundText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    // For example, if no_device_found_layout is missing, both included layouts were already found
    // and bound, viewId equals R.id.no_device_found_layout, and that name appears in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
}

}
