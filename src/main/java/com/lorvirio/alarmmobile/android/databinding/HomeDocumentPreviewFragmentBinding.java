/*
 * Binds an already built ConstraintLayout-rooted tree to six final child fields: four
 * LinearLayouts, a RecyclerView and a WebView. With no inflate method here, callers pass an
 * existing tree to bind. bind looks up each child in field order and returns a binding through the
 * private constructor only when all six exist. Otherwise it throws, naming the first missing id,
 * and no partly filled binding is ever returned.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class HomeDocumentPreviewFragmentBinding implements ViewBinding {
    /**
     * Typed as ConstraintLayout because bind casts the root to it; getRoot returns it unchanged.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout documentPreviewButtons;

    @NonNull
    public final LinearLayout documentPreviewDeleteButton;

    @NonNull
    public final LinearLayout documentPreviewShareButton;

    @NonNull
    public final RecyclerView pdfView;

    @NonNull
    public final LinearLayout photoSettingNoPreview;

    @NonNull
    public final WebView textPreview;

    /**
     * Only bind calls this, so every argument has passed its null check.
     */
    private HomeDocumentPreviewFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout documentPreviewButtons,
            @NonNull LinearLayout documentPreviewDeleteButton,
            @NonNull LinearLayout documentPreviewShareButton, @NonNull RecyclerView pdfView,
            @NonNull LinearLayout photoSettingNoPreview, @NonNull WebView textPreview) {
        this.rootView = rootView;
        this.documentPreviewButtons = documentPreviewButtons;
        this.documentPreviewDeleteButton = documentPreviewDeleteButton;
        this.documentPreviewShareButton = documentPreviewShareButton;
        this.pdfView = pdfView;
        this.photoSettingNoPreview = photoSettingNoPreview;
        this.textPreview = textPreview;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Example: if the layout lacks textPreview, the first five lookups succeed and id is
     * R.id.textPreview at the break. The message then names textPreview instead of returning a
     * binding with a missing field.
     */
    @NonNull
    public static HomeDocumentPreviewFragmentBinding bind(@NonNull View rootView) {
        // On a missing child, id holds its resource id for the error below.
        int id;
        missingId: {
            id = R.id.document_preview_buttons;
            LinearLayout documentPreviewButtons = ViewBindings.findChildViewById(rootView, id);
            if (documentPreviewButtons == null) {
                break missingId;
            }

            id = R.id.document_preview_delete_button;
            LinearLayout documentPreviewDeleteButton = ViewBindings.findChildViewById(rootView, id);
            if (documentPreviewDeleteButton == null) {
                break missingId;
            }

            id = R.id.document_preview_share_button;
            LinearLayout documentPreviewShareButton = ViewBindings.findChildViewById(rootView, id);
            if (documentPreviewShareButton == null) {
                break missingId;
            }

            // The ids looked up must match the layout's ids exactly; a renamed id makes its lookup
            // return null and bind throw.
            id = R.id.pdfView;
            RecyclerView pdfView = ViewBindings.findChildViewById(rootView, id);
            if (pdfView == null) {
                break missingId;
            }

            id = R.id.photo_setting_no_preview;
            LinearLayout photoSettingNoPreview = ViewBindings.findChildViewById(rootView, id);
            if (photoSettingNoPreview == null) {
                break missingId;
            }

            id = R.id.textPreview;
            WebView textPreview = ViewBindings.findChildViewById(rootView, id);
            if (textPreview == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout, even after
            // all six children were found.
            return new HomeDocumentPreviewFragmentBinding((ConstraintLayout) rootView,
                    documentPreviewButtons, documentPreviewDeleteButton,
                    documentPreviewShareButton, pdfView, photoSettingNoPreview, textPreview);
        }
        // Resolves the id that failed into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
