/*
 * Wraps a ConstraintLayout root and the RecyclerView found under R.id.recycler_view. bind returns
 * the binding when that view exists and otherwise throws a NullPointerException naming it. A root
 * of another layout type makes the cast throw ClassCastException.
 */
package com.lorvirio.alarmmobile.android.databinding;

import com.lorvirio.alarmmobile.android.R;

public final class SaveCameraGroupLayoutBinding implements androidx.viewbinding.ViewBinding {

    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    private SaveCameraGroupLayoutBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
                                         androidx.recyclerview.widget.RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static SaveCameraGroupLayoutBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        missingId:
        {
            id = R.id.recycler_view;
            androidx.recyclerview.widget.RecyclerView recyclerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                return new SaveCameraGroupLayoutBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, recyclerView);
            }
            // id can only be R.id.recycler_view here, since it is the sole lookup.
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
