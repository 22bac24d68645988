/*
 * Binds an overlay layout rooted in a ConstraintLayout that holds a RecyclerView image pager, a
 * FrameLayout with id play_pause and a TintableImageView glyph. inflate creates the hierarchy and
 * passes it to bind, which looks up the three children in order and stores them with the root. A
 * missing child ends bind with an exception naming it.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class AutoPagingViewPagerOverlayBinding implements ViewBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView imagePager;

    @NonNull
    public final com.lorvirio.alarmmobile.commonui.view.TintableImageView imageViewerPlayPauseGlyph;

    @NonNull
    public final FrameLayout playPause;

    private AutoPagingViewPagerOverlayBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
                                              @NonNull androidx.recyclerview.widget.RecyclerView imagePager,
                                              @NonNull com.lorvirio.alarmmobile.commonui.view.TintableImageView imageViewerPlayPauseGlyph,
                                              @NonNull FrameLayout playPause) {
        this.rootView = rootView;
        this.imagePager = imagePager;
        this.imageViewerPlayPauseGlyph = imageViewerPlayPauseGlyph;
        this.playPause = playPause;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AutoPagingViewPagerOverlayBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater give the root layout parameters
        // of parent's type without adding it yet; attachToParent true then adds it, which requires
        // a non-null parent.
        View root = inflater.inflate(R.layout.auto_paging_view_pager_overlay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AutoPagingViewPagerOverlayBinding bind(@NonNull View rootView) {
        int id;
        // A null from any lookup breaks here, skipping the constructor; id still holds the failing
        // id, so if the pager exists but the glyph does not, the message names
        // image_viewer_play_pause_glyph and play_pause is never looked up.
        missingId: {
            id = R.id.image_pager;
            // The generic lookup takes its type from the variable, so a child with this id but
            // another class fails at this assignment with ClassCastException rather than giving
            // null.
            androidx.recyclerview.widget.RecyclerView imagePager = ViewBindings.findChildViewById(rootView, id);
            if (imagePager == null) {
                break missingId;
            }

            id = R.id.image_viewer_play_pause_glyph;
            com.lorvirio.alarmmobile.commonui.view.TintableImageView imageViewerPlayPauseGlyph = ViewBindings.findChildViewById(rootView, id);
            if (imageViewerPlayPauseGlyph == null) {
                break missingId;
            }

            id = R.id.play_pause;
            FrameLayout playPause = ViewBindings.findChildViewById(rootView, id);
            if (playPause == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout for this cast to hold; otherwise
            // ClassCastException is thrown after all three lookups succeed.
            return new AutoPagingViewPagerOverlayBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
                    imagePager, imageViewerPlayPauseGlyph, playPause);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
