/*
 * Wraps an already-inflated welcome screen whose root is a ScrollView. It exposes typed references
 * to the title, description, user name, profile photo card and image, and the skip and
 * start-sharing controls. Only bind creates instances: it checks each required child under the
 * root and passes them to the private constructor, or throws for the first absent ID, so callers
 * never get a partial binding. There is no inflate method here, so the caller inflates the layout
 * itself and passes its root.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class WelcomeToMyCircleFragmentBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    /**
     * Not a child view: bind assigns the root itself here, so this field and getRoot return the
     * same ScrollView.
     */
    @NonNull
    public final ScrollView careReceiverScrollView;

    @NonNull
    public final AlarmTextView myCircleDescription;

    @NonNull
    public final AlarmTextView skipOnboardingButton;

    @NonNull
    public final ActionButton startSharingButton;

    @NonNull
    public final AlarmTextView title;

    @NonNull
    public final AlarmTextView userName;

    @NonNull
    public final CardView userProfilePhotoCard;

    @NonNull
    public final ImageView userProfilePhotoImage;

    private WelcomeToMyCircleFragmentBinding(@NonNull ScrollView rootView,
                                             @NonNull ScrollView careReceiverScrollView,
                                             @NonNull AlarmTextView myCircleDescription,
                                             @NonNull AlarmTextView skipOnboardingButton,
                                             @NonNull ActionButton startSharingButton,
                                             @NonNull AlarmTextView title, @NonNull AlarmTextView userName,
                                             @NonNull CardView userProfilePhotoCard,
                                             @NonNull ImageView userProfilePhotoImage) {
        this.rootView = rootView;
        this.careReceiverScrollView = careReceiverScrollView;
        this.myCircleDescription = myCircleDescription;
        this.skipOnboardingButton = skipOnboardingButton;
        this.startSharingButton = startSharingButton;
        this.title = title;
        this.userName = userName;
        this.userProfilePhotoCard = userProfilePhotoCard;
        this.userProfilePhotoImage = userProfilePhotoImage;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static WelcomeToMyCircleFragmentBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported.
        int id;
        // The labeled block lets each failed lookup jump with break straight to the error path
        // below, with id still holding the ID being searched; only the return inside the block
        // ends the method normally.
        missingId: {
            // No lookup is done for the scroll view field, and the root is cast before any child
            // is checked, so a root that is not a ScrollView throws ClassCastException instead of
            // the missing-view error.
            ScrollView careReceiverScrollView = (ScrollView) rootView;
            id = R.id.my_circle_description;
            // findChildViewById returns null when nothing under the root carries the ID. The
            // result is cast to the declared type, so a view of another class with this ID throws
            // ClassCastException before the null check.
            AlarmTextView myCircleDescription = ViewBindings.findChildViewById(rootView, id);
            if (myCircleDescription == null) {
                break missingId;
            }

            id = R.id.skip_onboarding_button;
            AlarmTextView skipOnboardingButton = ViewBindings.findChildViewById(rootView, id);
            if (skipOnboardingButton == null) {
                break missingId;
            }

            id = R.id.start_sharing_button;
            ActionButton startSharingButton = ViewBindings.findChildViewById(rootView, id);
            if (startSharingButton == null) {
                break missingId;
            }

            id = R.id.title;
            AlarmTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.user_name;
            AlarmTextView userName = ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }

            id = R.id.user_profile_photo_card;
            CardView userProfilePhotoCard = ViewBindings.findChildViewById(rootView, id);
            if (userProfilePhotoCard == null) {
                break missingId;
            }

            id = R.id.user_profile_photo_image;
            ImageView userProfilePhotoImage = ViewBindings.findChildViewById(rootView, id);
            if (userProfilePhotoImage == null) {
                break missingId;
            }

            return new WelcomeToMyCircleFragmentBinding((ScrollView) rootView, careReceiverScrollView,
                    myCircleDescription, skipOnboardingButton, startSharingButton, title, userName,
                    userProfilePhotoCard, userProfilePhotoImage);
        }
        // Example: if title and user_name are both absent, the break happens at title, so id names
        // title and the message is "Missing required view with ID: " followed by its full resource
        // name in package:id/title form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
