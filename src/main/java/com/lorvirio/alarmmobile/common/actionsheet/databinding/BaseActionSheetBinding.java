/*
 * Binds the top-level action sheet layout: a ConstraintLayout root holding a title, a close
 * button, a powered-by icon and a nested main content section. inflate builds the view tree,
 * optionally attaches it, then delegates to bind. bind looks up each child by ID in a fixed order
 * and wraps the main content child in its own BaseActionSheetMainContentBinding. A missing child
 * stops the chain at the first gap and raises a NullPointerException naming that ID.
 */
package com.lorvirio.alarmmobile.common.actionsheet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.common.actionsheet.R;

public final class BaseActionSheetBinding implements ViewBinding {
    @NonNull
    public final TextView actionSheetTitle;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final BaseActionSheetMainContentBinding mainContent;
    @NonNull
    public final ImageView poweredByIcon;
    @NonNull
    private final ConstraintLayout rootView;

    private BaseActionSheetBinding(@NonNull ConstraintLayout constraintLayout, @NonNull TextView textView, @NonNull ImageView imageView, @NonNull BaseActionSheetMainContentBinding baseActionSheetMainContentBinding, @NonNull ImageView imageView2) {
        this.rootView = constraintLayout;
        this.actionSheetTitle = textView;
        this.closeButton = imageView;
        this.mainContent = baseActionSheetMainContentBinding;
        this.poweredByIcon = imageView2;
    }

    @NonNull
    public static BaseActionSheetBinding bind(@NonNull View view) {
        // i tracks the ID being looked up so the shared exception below names the first missing
        // view; e.g. if close_button is absent, i still holds R.id.close_button when control falls
        // through.
        int i = R.id.action_sheet_title;
        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView2 != null) {
            i = R.id.close_button;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView != null) {
                i = R.id.main_content;
                View findChildViewById = ViewBindings.findChildViewById(view, i);
                if (findChildViewById != null) {
                    // The nested bind runs before powered_by_icon is checked, so a main content
                    // view lacking its view pager throws from that nested bind with its own ID
                    // instead of reaching this method's exception.
                    BaseActionSheetMainContentBinding bind = BaseActionSheetMainContentBinding.bind(findChildViewById);
                    i = R.id.powered_by_icon;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                    if (imageView2 != null) {
                        // The root cast assumes the layout root is a ConstraintLayout; any other
                        // type throws ClassCastException.
                        return new BaseActionSheetBinding((ConstraintLayout) view, textView2, imageView, bind, imageView2);
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its package-qualified resource name for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static BaseActionSheetBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.base_action_sheet, viewGroup, false);
        // The view was inflated unattached; a true z adds it here, so viewGroup must then be
        // non-null.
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
