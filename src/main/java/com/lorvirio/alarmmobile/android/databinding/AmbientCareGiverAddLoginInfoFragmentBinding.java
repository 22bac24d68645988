/*
 * Holds typed references to the children of a ScrollView-rooted layout, so callers reach each view
 * through a field instead of repeated ID lookups. The static bind method is the only way to build
 * an instance. It searches the given root for each required ID in turn and calls the private
 * constructor only when every lookup has succeeded, so all public fields are non-null afterwards.
 * If a lookup fails, bind throws a NullPointerException that names the first absent ID. getRoot
 * returns the same view that bind was given.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedEditText;

public final class AmbientCareGiverAddLoginInfoFragmentBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final AlarmButton careReceiverAddPhotoButton;

    @NonNull
    public final BrandedEditText careReceiverEmailField;

    @NonNull
    public final AlarmTextView careReceiverEmailFieldText;

    @NonNull
    public final BrandedEditText careReceiverNicknameField;

    @NonNull
    public final AlarmTextView careReceiverNicknameFieldText;

    @NonNull
    public final ImageView careReceiverProfilePhoto;

    @NonNull
    public final CardView careReceiverProfilePhotoContainer;

    @NonNull
    public final AlarmTextView careReceiverRemovePhotoButton;

    /**
     * This is not a separate child: bind fills it with the root cast to ScrollView, so this field
     * and getRoot always refer to one view.
     */
    @NonNull
    public final ScrollView careReceiverScrollView;

    @NonNull
    public final AlarmButton nextButton;

    /**
     * It is looked up and required like the visible children, so taking it out of the layout makes
     * bind throw.
     */
    @NonNull
    public final Barrier textFieldsBarrier;

    /**
     * Private, so instances come only from bind after every lookup has succeeded; the arguments
     * are stored without further checks.
     */
    private AmbientCareGiverAddLoginInfoFragmentBinding(@NonNull ScrollView rootView,
            @NonNull AlarmButton careReceiverAddPhotoButton,
            @NonNull BrandedEditText careReceiverEmailField,
            @NonNull AlarmTextView careReceiverEmailFieldText,
            @NonNull BrandedEditText careReceiverNicknameField,
            @NonNull AlarmTextView careReceiverNicknameFieldText,
            @NonNull ImageView careReceiverProfilePhoto,
            @NonNull CardView careReceiverProfilePhotoContainer,
            @NonNull AlarmTextView careReceiverRemovePhotoButton,
            @NonNull ScrollView careReceiverScrollView, @NonNull AlarmButton nextButton,
            @NonNull Barrier textFieldsBarrier) {
        this.rootView = rootView;
        this.careReceiverAddPhotoButton = careReceiverAddPhotoButton;
        this.careReceiverEmailField = careReceiverEmailField;
        this.careReceiverEmailFieldText = careReceiverEmailFieldText;
        this.careReceiverNicknameField = careReceiverNicknameField;
        this.careReceiverNicknameFieldText = careReceiverNicknameFieldText;
        this.careReceiverProfilePhoto = careReceiverProfilePhoto;
        this.careReceiverProfilePhotoContainer = careReceiverProfilePhotoContainer;
        this.careReceiverRemovePhotoButton = careReceiverRemovePhotoButton;
        this.careReceiverScrollView = careReceiverScrollView;
        this.nextButton = nextButton;
        this.textFieldsBarrier = textFieldsBarrier;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static AmbientCareGiverAddLoginInfoFragmentBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out of the block so its ID can be reported.
        int id;
        missingId: {
            // id is assigned before each lookup so that, after a break, it still holds the ID that
            // was not found. For example, if the email field is absent, the break happens with id
            // equal to R.id.care_receiver_email_field, and the add-photo button found earlier is
            // discarded.
            id = R.id.care_receiver_add_photo_button;
            AlarmButton careReceiverAddPhotoButton = ViewBindings.findChildViewById(rootView, id);
            if (careReceiverAddPhotoButton == null) {
                break missingId;
            }

            id = R.id.care_receiver_email_field;
            BrandedEditText careReceiverEmailField = ViewBindings.findChildViewById(rootView, id);
            if (careReceiverEmailField == null) {
                break missingId;
            }

            id = R.id.care_receiver_email_field_text;
            AlarmTextView careReceiverEmailFieldText = ViewBindings.findChildViewById(rootView, id);
            if (careReceiverEmailFieldText == null) {
                break missingId;
            }

            id = R.id.care_receiver_nickname_field;
            BrandedEditText careReceiverNicknameField = ViewBindings.findChildViewById(rootView, id);
            if (careReceiverNicknameField == null) {
                break missingId;
            }

            id = R.id.care_receiver_nickname_field_text;
            AlarmTextView careReceiverNicknameFieldText = ViewBindings.findChildViewById(rootView, id);
            if (careReceiverNicknameFieldText == null) {
                break missingId;
            }

            id = R.id.care_receiver_profile_photo;
            ImageView careReceiverProfilePhoto = ViewBindings.findChildViewById(rootView, id);
            if (careReceiverProfilePhoto == null) {
                break missingId;
            }

            id = R.id.care_receiver_profile_photo_container;
            CardView careReceiverProfilePhotoContainer = ViewBindings.findChildViewById(rootView, id);
            if (careReceiverProfilePhotoContainer == null) {
                break missingId;
            }

            id = R.id.care_receiver_remove_photo_button;
            AlarmTextView careReceiverRemovePhotoButton = ViewBindings.findChildViewById(rootView, id);
            if (careReceiverRemovePhotoButton == null) {
                break missingId;
            }

            // No lookup happens here and id is left unchanged. The root itself is used, so a root
            // that is not a ScrollView raises ClassCastException instead of the missing-view
            // error.
            ScrollView careReceiverScrollView = (ScrollView) rootView;

            id = R.id.next_button;
            AlarmButton nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            id = R.id.text_fields_barrier;
            Barrier textFieldsBarrier = ViewBindings.findChildViewById(rootView, id);
            if (textFieldsBarrier == null) {
                break missingId;
            }

            // Reached only when every lookup returned a view; the second cast gives rootView the
            // same object as careReceiverScrollView.
            return new AmbientCareGiverAddLoginInfoFragmentBinding((ScrollView) rootView, careReceiverAddPhotoButton, careReceiverEmailField, careReceiverEmailFieldText, careReceiverNicknameField, careReceiverNicknameFieldText, careReceiverProfilePhoto, careReceiverProfilePhotoContainer, careReceiverRemovePhotoButton, careReceiverScrollView, nextButton, textFieldsBarrier);
        }
        // Only reached through a break. getResourceName turns the numeric ID into its full
        // resource name so the message identifies the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown even though nothing was dereferenced, so callers see
        // one exception type for any absent view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
