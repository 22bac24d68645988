/*
 * Binds the explainer dialog layout, rooted at a ConstraintLayout, into four final view fields:
 * two text views, a guideline and an image. The one-argument inflate delegates to the
 * three-argument form, which inflates the layout and passes the root to bind. bind looks up the
 * four children in order. It either returns a binding through the private constructor or throws,
 * naming the first absent one.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class GlobalPresenceExplainerDialogFragmentBinding implements ViewBinding {
    /**
     * The same view bind received, returned unchanged by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AlarmTextView globalPresenceExplainerDescription;

    @NonNull
    public final AlarmTextView globalPresenceExplainerTitle;

    @NonNull
    public final Guideline globalPresenceImageGuideline;

    @NonNull
    public final ImageView propertyStatusExplainerImage;

    /**
     * Reached only from bind, after every child lookup has succeeded.
     */
    private GlobalPresenceExplainerDialogFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull AlarmTextView globalPresenceExplainerDescription,
            @NonNull AlarmTextView globalPresenceExplainerTitle,
            @NonNull Guideline globalPresenceImageGuideline,
            @NonNull ImageView propertyStatusExplainerImage) {
        this.rootView = rootView;
        this.globalPresenceExplainerDescription = globalPresenceExplainerDescription;
        this.globalPresenceExplainerTitle = globalPresenceExplainerTitle;
        this.globalPresenceImageGuideline = globalPresenceImageGuideline;
        this.propertyStatusExplainerImage = propertyStatusExplainerImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent and no attaching, the tree has no parent and no parent layout parameters,
     * so the caller decides where the returned root goes.
     */
    @NonNull
    public static GlobalPresenceExplainerDialogFragmentBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GlobalPresenceExplainerDialogFragmentBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching makes the call return the new root, not parent; when
        // attachToParent is true, parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.global_presence_explainer_dialog_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in field order and stop at the first miss. Example: if
     * global_presence_explainer_title is absent, the description is found first, id is set to the
     * title's id, and the guideline and image are never searched.
     */
    @NonNull
    public static GlobalPresenceExplainerDialogFragmentBinding bind(@NonNull View rootView) {
        // On a missing child, id holds its resource id for the error below.
        int id;
        missingId: {
            id = R.id.global_presence_explainer_description;
            AlarmTextView globalPresenceExplainerDescription = ViewBindings.findChildViewById(rootView, id);
            if (globalPresenceExplainerDescription == null) {
                break missingId;
            }

            id = R.id.global_presence_explainer_title;
            AlarmTextView globalPresenceExplainerTitle = ViewBindings.findChildViewById(rootView, id);
            if (globalPresenceExplainerTitle == null) {
                break missingId;
            }

            id = R.id.global_presence_image_guideline;
            Guideline globalPresenceImageGuideline = ViewBindings.findChildViewById(rootView, id);
            if (globalPresenceImageGuideline == null) {
                break missingId;
            }

            id = R.id.property_status_explainer_image;
            ImageView propertyStatusExplainerImage = ViewBindings.findChildViewById(rootView, id);
            if (propertyStatusExplainerImage == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root and throws ClassCastException otherwise.
            return new GlobalPresenceExplainerDialogFragmentBinding((ConstraintLayout) rootView,
                    globalPresenceExplainerDescription, globalPresenceExplainerTitle,
                    globalPresenceImageGuideline, propertyStatusExplainerImage);
        }
        // Resolves the stored id to its package:type/entry name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
