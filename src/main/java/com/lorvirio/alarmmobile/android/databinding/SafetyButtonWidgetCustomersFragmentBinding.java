/*
 * Exposes the single RecyclerView of a FrameLayout-rooted layout. bind finds it by
 * R.id.customers_lists and returns the binding, or throws a NullPointerException naming that id
 * when the view is absent. The root must be a FrameLayout or the cast throws ClassCastException.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.widget.FrameLayout;

import com.lorvirio.alarmmobile.android.R;

public final class SafetyButtonWidgetCustomersFragmentBinding implements androidx.viewbinding.ViewBinding {

    private final FrameLayout rootView;

    public final androidx.recyclerview.widget.RecyclerView customersLists;

    private SafetyButtonWidgetCustomersFragmentBinding(FrameLayout rootView,
                                                       androidx.recyclerview.widget.RecyclerView customersLists) {
        this.rootView = rootView;
        this.customersLists = customersLists;
    }

    @Override
    @androidx.annotation.NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static SafetyButtonWidgetCustomersFragmentBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        missingId:
        {
            id = R.id.customers_lists;
            androidx.recyclerview.widget.RecyclerView customersLists = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (customersLists != null) {
                return new SafetyButtonWidgetCustomersFragmentBinding((FrameLayout) rootView, customersLists);
            }
            // With only one lookup, id can hold nothing but R.id.customers_lists here, so the
            // message always names that view.
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
