/*
 * Binds a LinearLayout item holding an icon and a name text, and can inflate that layout itself.
 * Both inflate overloads inflate the layout without attaching it, optionally add it to the parent,
 * and then pass the result to bind. bind checks customer_icon and then customer_name, and throws a
 * NullPointerException naming the first one missing.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class SafetyButtonWidgetCustomerItemBinding implements androidx.viewbinding.ViewBinding {

    private final android.widget.LinearLayout rootView;

    public final RtlImageView customerIcon;
    public final AlarmTextView customerName;

    private SafetyButtonWidgetCustomerItemBinding(android.widget.LinearLayout rootView,
                                                  RtlImageView customerIcon,
                                                  AlarmTextView customerName) {
        this.rootView = rootView;
        this.customerIcon = customerIcon;
        this.customerName = customerName;
    }

    @Override
    @androidx.annotation.NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static SafetyButtonWidgetCustomerItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // With no parent, the inflater has no parent to build layout params from, and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static SafetyButtonWidgetCustomerItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToRoot false, so the returned view is the layout's own
        // root rather than the parent; a non-null parent still supplies layout params for it.
        View root = inflater.inflate(R.layout.safety_button_widget_customer_item, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static SafetyButtonWidgetCustomerItemBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        missingId:
        {
            id = R.id.customer_icon;
            RtlImageView customerIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (customerIcon != null) {
                id = R.id.customer_name;
                AlarmTextView customerName = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (customerName != null) {
                    // Throws ClassCastException if the root is not a LinearLayout.
                    return new SafetyButtonWidgetCustomerItemBinding((android.widget.LinearLayout) rootView, customerIcon,
                            customerName);
                }
            }
            // Reached after either lookup fails; id then names the missing view for the message
            // below.
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
