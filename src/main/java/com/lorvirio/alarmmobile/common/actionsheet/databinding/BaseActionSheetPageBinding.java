/*
 * Binds one action sheet page: a ConstraintLayout root containing a header container and two
 * FadingEdgeRecyclerViews, one for buttons and one for the item list. inflate builds the page
 * layout, optionally adds it to the parent, and hands it to bind. bind looks up the three children
 * in order and throws naming the first missing ID. The content field is the root itself, not a
 * looked-up child.
 */
package com.lorvirio.alarmmobile.common.actionsheet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.common.actionsheet.R;
import com.lorvirio.alarmmobile.commonui.view.FadingEdgeRecyclerView;

public final class BaseActionSheetPageBinding implements ViewBinding {
    @NonNull
    public final FadingEdgeRecyclerView buttons;
    @NonNull
    public final ConstraintLayout content;
    @NonNull
    public final ConstraintLayout headerContainer;
    @NonNull
    public final FadingEdgeRecyclerView recyclerView;
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Parameter order is root, buttons list, content, header, item list; bind passes the root
     * twice to fill both rootView and content.
     */
    private BaseActionSheetPageBinding(@NonNull ConstraintLayout constraintLayout, @NonNull FadingEdgeRecyclerView fadingEdgeRecyclerView, @NonNull ConstraintLayout constraintLayout2, @NonNull ConstraintLayout constraintLayout3, @NonNull FadingEdgeRecyclerView fadingEdgeRecyclerView2) {
        this.rootView = constraintLayout;
        this.buttons = fadingEdgeRecyclerView;
        this.content = constraintLayout2;
        this.headerContainer = constraintLayout3;
        this.recyclerView = fadingEdgeRecyclerView2;
    }

    @NonNull
    public static BaseActionSheetPageBinding bind(@NonNull View view) {
        int i = R.id.buttons;
        FadingEdgeRecyclerView fadingEdgeRecyclerView2 = (FadingEdgeRecyclerView) ViewBindings.findChildViewById(view, i);
        if (fadingEdgeRecyclerView2 != null) {
            // The root is cast only after the buttons lookup succeeds, so a missing buttons view
            // is reported before a wrong root type would be.
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            i = R.id.header_container;
            ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
            if (constraintLayout2 != null) {
                i = R.id.recycler_view;
                FadingEdgeRecyclerView fadingEdgeRecyclerView3 = (FadingEdgeRecyclerView) ViewBindings.findChildViewById(view, i);
                if (fadingEdgeRecyclerView3 != null) {
                    // The same ConstraintLayout goes in as the first and third arguments, making
                    // content and getRoot identical.
                    return new BaseActionSheetPageBinding(constraintLayout, fadingEdgeRecyclerView2, constraintLayout, constraintLayout2, fadingEdgeRecyclerView3);
                }
            }
        }
        // Example: if header_container is absent, i was set to R.id.header_container just before
        // that lookup, so the message names that resource instead of buttons.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static BaseActionSheetPageBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.base_action_sheet_page, viewGroup, false);
        // The page is inflated unattached; a true z adds it to viewGroup here, which then must not
        // be null.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
