/*
 * Binds the donation clips welcome dialog layout: a ConstraintLayout root with a title TextView, a
 * description TextView and an ImageView. Both inflate overloads end in bind, which looks the three
 * children up in a fixed order. The first one it cannot find is reported by its resource name in a
 * NullPointerException; when all three are present, a binding holding them is returned.
 */
package com.lorvirio.alarmmobile.android.databinding;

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

import com.lorvirio.alarmmobile.android.R;

/**
 * Each public field points at a view inside the inflated tree, so each is valid only for as long
 * as that tree is in use.
 */
public final class DonationClipsWelcomeDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView donationClipsWelcomeDesc;

    @NonNull
    public final ImageView donationClipsWelcomeGif;

    @NonNull
    public final TextView donationClipsWelcomeTitle;

    private DonationClipsWelcomeDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView donationClipsWelcomeDesc, @NonNull ImageView donationClipsWelcomeGif,
            @NonNull TextView donationClipsWelcomeTitle) {
        this.rootView = rootView;
        this.donationClipsWelcomeDesc = donationClipsWelcomeDesc;
        this.donationClipsWelcomeGif = donationClipsWelcomeGif;
        this.donationClipsWelcomeTitle = donationClipsWelcomeTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DonationClipsWelcomeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater drops the layout params declared on the root element, which
        // suits a root that a dialog will host.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DonationClipsWelcomeDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The resource is inflated without attaching, and the optional attach happens next, so
        // bind always receives the layout root itself.
        View root = inflater.inflate(R.layout.donation_clips_welcome_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DonationClipsWelcomeDialogBinding bind(@NonNull View rootView) {
        // On a missing view, breaks out with its id for the error message.
        int id;
        missingId: {
            // Lookups run in the order description, gif, title. For example, if only the gif is
            // absent, the description is found, id is then set to donation_clips_welcome_gif and
            // the break fires, so that is the name the exception reports.
            id = R.id.donation_clips_welcome_desc;
            TextView donationClipsWelcomeDesc = ViewBindings.findChildViewById(rootView, id);
            if (donationClipsWelcomeDesc == null) {
                break missingId;
            }

            id = R.id.donation_clips_welcome_gif;
            ImageView donationClipsWelcomeGif = ViewBindings.findChildViewById(rootView, id);
            if (donationClipsWelcomeGif == null) {
                break missingId;
            }

            id = R.id.donation_clips_welcome_title;
            TextView donationClipsWelcomeTitle = ViewBindings.findChildViewById(rootView, id);
            if (donationClipsWelcomeTitle == null) {
                break missingId;
            }

            // The three views are passed in the order the constructor declares them, not in screen
            // order.
            return new DonationClipsWelcomeDialogBinding((ConstraintLayout) rootView, donationClipsWelcomeDesc,
                    donationClipsWelcomeGif, donationClipsWelcomeTitle);
        }
        // Only one id reaches this point, because the break fires at the first missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
