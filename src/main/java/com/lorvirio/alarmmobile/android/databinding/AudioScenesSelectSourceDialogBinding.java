/*
 * Binds a dialog layout rooted in a ScrollView, exposing a LinearLayout with id
 * audio_sources_container and a divider view. inflate creates the view hierarchy and hands it to
 * bind, which finds both children by id and fails with the name of the first missing one.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class AudioScenesSelectSourceDialogBinding implements ViewBinding {
    @NonNull
    private final android.widget.ScrollView rootView;

    @NonNull
    public final android.widget.LinearLayout audioSourcesContainer;

    @NonNull
    public final View divider;

    private AudioScenesSelectSourceDialogBinding(@NonNull android.widget.ScrollView rootView,
                                                 @NonNull android.widget.LinearLayout audioSourcesContainer,
                                                 @NonNull View divider) {
        this.rootView = rootView;
        this.audioSourcesContainer = audioSourcesContainer;
        this.divider = divider;
    }

    @Override
    @NonNull
    public android.widget.ScrollView getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflating with no parent and no attachment, so the root gets no layout
     * parameters derived from a container.
     */
    @NonNull
    public static AudioScenesSelectSourceDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AudioScenesSelectSourceDialogBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, if given, is used only to build layout parameters here; attaching happens below,
        // and only when attachToParent is true, in which case parent must not be null.
        View root = inflater.inflate(R.layout.audio_scenes_select_source_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AudioScenesSelectSourceDialogBinding bind(@NonNull View rootView) {
        int id;
        // Both lookups break out of this block on null and reach the throw with id still set to
        // the view not found, e.g. R.id.divider when only the container exists.
        missingId: {
            id = R.id.audio_sources_container;
            android.widget.LinearLayout audioSourcesContainer = ViewBindings.findChildViewById(rootView, id);
            if (audioSourcesContainer == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The root must be a ScrollView; any other type makes this cast throw
            // ClassCastException after both lookups succeed.
            return new AudioScenesSelectSourceDialogBinding((android.widget.ScrollView) rootView,
                    audioSourcesContainer, divider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
