/*
 * Wraps one inflated snapshot item layout, rooted at a ConstraintLayout, in an object whose final
 * fields point at its twelve child views. inflate builds the view tree from the layout resource
 * and hands it to bind. bind looks up each child by resource id in a fixed order. It then either
 * builds the binding through the private constructor or throws, naming the first child it could
 * not find. Once built, the fields never change, so callers read views straight from them instead
 * of searching the tree again.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedCheckBox;

public final class GallerySnapshotItemBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot; it is the same view passed to bind, cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout checkboxHolder;

    @NonNull
    public final AlarmTextView galleryCameraName;

    @NonNull
    public final BrandedCheckBox galleryCheckbox;

    @NonNull
    public final AlarmTextView galleryDescription;

    @NonNull
    public final RelativeLayout galleryLoadingLayout;

    @NonNull
    public final ImageView galleryThumbnail;

    @NonNull
    public final ViewFlipper galleryThumbnailAnimated;

    @NonNull
    public final FrameLayout galleryThumbnailWrapper;

    @NonNull
    public final AlarmTextView galleryTimestamp;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ImageView placeholder;

    @NonNull
    public final ImageView protectedGlyph;

    /**
     * Private, so every instance comes from bind, directly or through inflate, and bind passes
     * only views it has already checked for null.
     */
    private GallerySnapshotItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout checkboxHolder, @NonNull AlarmTextView galleryCameraName,
            @NonNull BrandedCheckBox galleryCheckbox, @NonNull AlarmTextView galleryDescription,
            @NonNull RelativeLayout galleryLoadingLayout, @NonNull ImageView galleryThumbnail,
            @NonNull ViewFlipper galleryThumbnailAnimated,
            @NonNull FrameLayout galleryThumbnailWrapper, @NonNull AlarmTextView galleryTimestamp,
            @NonNull Guideline guideline, @NonNull ImageView placeholder,
            @NonNull ImageView protectedGlyph) {
        this.rootView = rootView;
        this.checkboxHolder = checkboxHolder;
        this.galleryCameraName = galleryCameraName;
        this.galleryCheckbox = galleryCheckbox;
        this.galleryDescription = galleryDescription;
        this.galleryLoadingLayout = galleryLoadingLayout;
        this.galleryThumbnail = galleryThumbnail;
        this.galleryThumbnailAnimated = galleryThumbnailAnimated;
        this.galleryThumbnailWrapper = galleryThumbnailWrapper;
        this.galleryTimestamp = galleryTimestamp;
        this.guideline = guideline;
        this.placeholder = placeholder;
        this.protectedGlyph = protectedGlyph;
    }

    /**
     * Returns the root that bind received, so adding it to a hierarchy or handing it to a
     * framework API works with the whole item tree.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout into a new view tree and binds it; when attachToParent is true, parent
     * must be non-null because it receives the new root through addView.
     */
    @NonNull
    public static GallerySnapshotItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater use the parent's layout parameters without
        // attaching. That way the call returns the item root itself rather than parent, and
        // attaching is done separately below.
        View root = inflater.inflate(R.layout.gallery_snapshot_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds the twelve children below rootView in field order; the cast on success also needs
     * rootView to be a ConstraintLayout.
     */
    @NonNull
    public static GallerySnapshotItemBinding bind(@NonNull View rootView) {
        // On a missing child, id holds its resource id for the error below.
        int id;
        // Any failed lookup jumps past the rest of the block to the throw after it, and reaching
        // the return means all twelve views were found. Example: if gallery_checkbox is absent,
        // checkbox_holder and gallery_camera_name are found. id then becomes
        // R.id.gallery_checkbox, the break skips the other nine lookups, and the error names
        // gallery_checkbox.
        missingId: {
            id = R.id.checkbox_holder;
            LinearLayout checkboxHolder = ViewBindings.findChildViewById(rootView, id);
            if (checkboxHolder == null) {
                break missingId;
            }

            id = R.id.gallery_camera_name;
            AlarmTextView galleryCameraName = ViewBindings.findChildViewById(rootView, id);
            if (galleryCameraName == null) {
                break missingId;
            }

            id = R.id.gallery_checkbox;
            BrandedCheckBox galleryCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (galleryCheckbox == null) {
                break missingId;
            }

            id = R.id.gallery_description;
            AlarmTextView galleryDescription = ViewBindings.findChildViewById(rootView, id);
            if (galleryDescription == null) {
                break missingId;
            }

            id = R.id.gallery_loading_layout;
            RelativeLayout galleryLoadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (galleryLoadingLayout == null) {
                break missingId;
            }

            id = R.id.gallery_thumbnail;
            ImageView galleryThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (galleryThumbnail == null) {
                break missingId;
            }

            id = R.id.gallery_thumbnail_animated;
            ViewFlipper galleryThumbnailAnimated = ViewBindings.findChildViewById(rootView, id);
            if (galleryThumbnailAnimated == null) {
                break missingId;
            }

            id = R.id.gallery_thumbnail_wrapper;
            FrameLayout galleryThumbnailWrapper = ViewBindings.findChildViewById(rootView, id);
            if (galleryThumbnailWrapper == null) {
                break missingId;
            }

            id = R.id.gallery_timestamp;
            AlarmTextView galleryTimestamp = ViewBindings.findChildViewById(rootView, id);
            if (galleryTimestamp == null) {
                break missingId;
            }

            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.placeholder;
            ImageView placeholder = ViewBindings.findChildViewById(rootView, id);
            if (placeholder == null) {
                break missingId;
            }

            id = R.id.protected_glyph;
            ImageView protectedGlyph = ViewBindings.findChildViewById(rootView, id);
            if (protectedGlyph == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root passed in is not a ConstraintLayout,
            // even when every child was found.
            return new GallerySnapshotItemBinding((ConstraintLayout) rootView, checkboxHolder,
                    galleryCameraName, galleryCheckbox, galleryDescription, galleryLoadingLayout,
                    galleryThumbnail, galleryThumbnailAnimated, galleryThumbnailWrapper,
                    galleryTimestamp, guideline, placeholder, protectedGlyph);
        }
        // getResourceName gives the name in package:type/entry form, so the message shows the id's
        // name rather than its number.
        String missingId = rootView.getResources().getResourceName(id);
        // A layout missing any one of the required views fails here at bind time rather than later
        // at first use of a field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
