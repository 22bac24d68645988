/*
 * Binds an already built ScrollView-rooted view tree to four final child fields: a button, two
 * text views and an image. With no inflate method here, callers hand an existing tree to bind.
 * bind looks up each child in order and either constructs the binding or throws, naming the first
 * missing id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class HomeDocumentIntroFragmentBinding implements ViewBinding {
    /**
     * Typed as ScrollView because bind casts the root to it; getRoot returns it unchanged.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final AlarmButton documentStorageIntroButton;

    @NonNull
    public final AlarmTextView documentStorageIntroDescription;

    @NonNull
    public final ImageView documentStorageIntroImg;

    @NonNull
    public final AlarmTextView documentStorageIntroTitle;

    /**
     * Only bind calls this, after all four lookups have succeeded.
     */
    private HomeDocumentIntroFragmentBinding(@NonNull ScrollView rootView,
            @NonNull AlarmButton documentStorageIntroButton,
            @NonNull AlarmTextView documentStorageIntroDescription,
            @NonNull ImageView documentStorageIntroImg,
            @NonNull AlarmTextView documentStorageIntroTitle) {
        this.rootView = rootView;
        this.documentStorageIntroButton = documentStorageIntroButton;
        this.documentStorageIntroDescription = documentStorageIntroDescription;
        this.documentStorageIntroImg = documentStorageIntroImg;
        this.documentStorageIntroTitle = documentStorageIntroTitle;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * A tree inflated from another layout fails here, either on a missed lookup or on the
     * ScrollView cast. Example: if only document_storage_intro_img is absent, the button and
     * description are found, the break fires with that id, and the title is never searched.
     */
    @NonNull
    public static HomeDocumentIntroFragmentBinding bind(@NonNull View rootView) {
        // On a missing child, id holds its resource id for the error below.
        int id;
        missingId: {
            id = R.id.document_storage_intro_button;
            AlarmButton documentStorageIntroButton = ViewBindings.findChildViewById(rootView, id);
            if (documentStorageIntroButton == null) {
                break missingId;
            }

            id = R.id.document_storage_intro_description;
            AlarmTextView documentStorageIntroDescription = ViewBindings.findChildViewById(rootView, id);
            if (documentStorageIntroDescription == null) {
                break missingId;
            }

            id = R.id.document_storage_intro_img;
            ImageView documentStorageIntroImg = ViewBindings.findChildViewById(rootView, id);
            if (documentStorageIntroImg == null) {
                break missingId;
            }

            id = R.id.document_storage_intro_title;
            AlarmTextView documentStorageIntroTitle = ViewBindings.findChildViewById(rootView, id);
            if (documentStorageIntroTitle == null) {
                break missingId;
            }

            // The ScrollView cast comes last, so a wrong root type shows up as ClassCastException
            // only after all children were found.
            return new HomeDocumentIntroFragmentBinding((ScrollView) rootView,
                    documentStorageIntroButton, documentStorageIntroDescription,
                    documentStorageIntroImg, documentStorageIntroTitle
            );
        }
        // The resource name, not the number, goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
