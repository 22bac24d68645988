/*
 * Binds a dialog layout for submitting clips. It has a LinearLayout root with a title, a
 * description, a short terms text, a comments edit field, and thumbs up and thumbs down images,
 * each paired with a FrameLayout button. The one-argument inflate passes a null parent with no
 * attachment. Both inflate paths end in bind, which checks eight children in a fixed order and
 * returns a binding only when all are found.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.BrandedEditText;

public final class SubmitDonationsClipsDialogBinding implements ViewBinding {
    public final BrandedEditText submitDonationClipsDialogComments;
    public final TextView submitDonationClipsDialogDesc;
    public final TextView submitDonationClipsDialogShortTerms;
    public final ImageView submitDonationClipsDialogThumbsDown;
    public final FrameLayout submitDonationClipsDialogThumbsDownButton;
    public final ImageView submitDonationClipsDialogThumbsUp;
    public final FrameLayout submitDonationClipsDialogThumbsUpButton;
    public final TextView submitDonationClipsDialogTitle;
    private final LinearLayout rootView;

    private SubmitDonationsClipsDialogBinding(LinearLayout rootView, BrandedEditText submitDonationClipsDialogComments, TextView submitDonationClipsDialogDesc, TextView submitDonationClipsDialogShortTerms, ImageView submitDonationClipsDialogThumbsDown, FrameLayout submitDonationClipsDialogThumbsDownButton, ImageView submitDonationClipsDialogThumbsUp, FrameLayout submitDonationClipsDialogThumbsUpButton, TextView submitDonationClipsDialogTitle) {
        this.rootView = rootView;
        this.submitDonationClipsDialogComments = submitDonationClipsDialogComments;
        this.submitDonationClipsDialogDesc = submitDonationClipsDialogDesc;
        this.submitDonationClipsDialogShortTerms = submitDonationClipsDialogShortTerms;
        this.submitDonationClipsDialogThumbsDown = submitDonationClipsDialogThumbsDown;
        this.submitDonationClipsDialogThumbsDownButton = submitDonationClipsDialogThumbsDownButton;
        this.submitDonationClipsDialogThumbsUp = submitDonationClipsDialogThumbsUp;
        this.submitDonationClipsDialogThumbsUpButton = submitDonationClipsDialogThumbsUpButton;
        this.submitDonationClipsDialogTitle = submitDonationClipsDialogTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * With a null parent, the inflater has no container from which to build layout params. The
     * layout_ attributes on the root are then not applied to the returned view.
     */
    public static SubmitDonationsClipsDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing attachToParent true with a null parent fails at addView. The single-argument
     * overload avoids this by always passing false.
     */
    public static SubmitDonationsClipsDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.submit_donations_clips_dialog, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static SubmitDonationsClipsDialogBinding bind(View rootView) {
        // The lookup order is: comments, description, short terms, thumbs-down image, its button,
        // thumbs-up image, its button, title. The first one missing is the one named in the
        // exception.
        int id = R.id.submit_donation_clips_dialog_comments;
        BrandedEditText submitDonationClipsDialogComments = (BrandedEditText) ViewBindings.findChildViewById(rootView, id);
        if (submitDonationClipsDialogComments != null) {
            id = R.id.submit_donation_clips_dialog_desc;
            TextView submitDonationClipsDialogDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (submitDonationClipsDialogDesc != null) {
                id = R.id.submit_donation_clips_dialog_short_terms;
                TextView submitDonationClipsDialogShortTerms = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (submitDonationClipsDialogShortTerms != null) {
                    id = R.id.submit_donation_clips_dialog_thumbs_down;
                    ImageView submitDonationClipsDialogThumbsDown = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (submitDonationClipsDialogThumbsDown != null) {
                        id = R.id.submit_donation_clips_dialog_thumbs_down_button;
                        // findChildViewById searches the whole tree below the root. The image and
                        // its FrameLayout are therefore resolved independently of each other.
                        FrameLayout submitDonationClipsDialogThumbsDownButton = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                        if (submitDonationClipsDialogThumbsDownButton != null) {
                            id = R.id.submit_donation_clips_dialog_thumbs_up;
                            ImageView submitDonationClipsDialogThumbsUp = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (submitDonationClipsDialogThumbsUp != null) {
                                id = R.id.submit_donation_clips_dialog_thumbs_up_button;
                                FrameLayout submitDonationClipsDialogThumbsUpButton = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                if (submitDonationClipsDialogThumbsUpButton != null) {
                                    id = R.id.submit_donation_clips_dialog_title;
                                    TextView submitDonationClipsDialogTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (submitDonationClipsDialogTitle != null) {
                                        // The cast assumes a LinearLayout root; a different root
                                        // type throws ClassCastException after all eight lookups
                                        // have already succeeded.
                                        return new SubmitDonationsClipsDialogBinding((LinearLayout) rootView, submitDonationClipsDialogComments, submitDonationClipsDialogDesc, submitDonationClipsDialogShortTerms, submitDonationClipsDialogThumbsDown, submitDonationClipsDialogThumbsDownButton, submitDonationClipsDialogThumbsUp, submitDonationClipsDialogThumbsUpButton, submitDonationClipsDialogTitle);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if only the title is missing, id holds submit_donation_clips_dialog_title
        // here, since every earlier lookup passed.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
