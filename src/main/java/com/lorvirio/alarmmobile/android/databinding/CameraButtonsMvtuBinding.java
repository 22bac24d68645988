/*
 * Turns an already inflated camera-controls hierarchy, also rooted in a ConstraintLayout, into one
 * object with a typed field per control; many controls have a companion plain View whose ID is the
 * control's ID with _opaque_bg appended. The static bind method finds every required child by
 * resource ID in a fixed order, wraps the siren child in CameraSirenViewBinding, and hands the
 * results to the private constructor. A missing child ends the walk with a NullPointerException
 * naming its ID, so callers never receive a partly filled instance.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;
import com.lorvirio.alarmmobile.commonui.view.TintableImageView;

/**
 * Holds the root plus twenty-four child references, all non-null after bind; only the siren child
 * is wrapped in a nested binding, the rest are the views themselves.
 */
public final class CameraButtonsMvtuBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout bottomContainer;

    /**
     * Same nested binding type used by CameraButtonsBinding, built here from the child with ID
     * camera_siren_view.
     */
    @NonNull
    public final CameraSirenViewBinding cameraSirenView;

    @NonNull
    public final TintableImageView enhanceButton;

    /**
     * Enhance has its own progress bar, separate from the seasonal one further down.
     */
    @NonNull
    public final BrandedProgressBar enhanceProgressBar;

    @NonNull
    public final LinearLayout enhanceWrapperLayout;

    /**
     * The opaque_bg companions are typed as plain View, so code that needs more than View methods
     * on them must cast.
     */
    @NonNull
    public final View enhanceWrapperLayoutOpaqueBg;

    @NonNull
    public final AlarmTextView enhancedToggleText;

    @NonNull
    public final TintableImageView fullscreenButton;

    @NonNull
    public final View fullscreenButtonOpaqueBg;

    @NonNull
    public final TintableImageView goToRecordingsButton;

    @NonNull
    public final View goToRecordingsButtonOpaqueBg;

    @NonNull
    public final TintableImageView muteButton;

    @NonNull
    public final View muteButtonOpaqueBg;

    @NonNull
    public final TintableImageView presetsButton;

    @NonNull
    public final View presetsButtonOpaqueBg;

    @NonNull
    public final TintableImageView recordNowButton;

    @NonNull
    public final View recordNowButtonOpaqueBg;

    @NonNull
    public final TintableImageView seasonalButton;

    @NonNull
    public final View seasonalButtonOpaqueBg;

    @NonNull
    public final BrandedProgressBar seasonalProgressBar;

    @NonNull
    public final View seasonalProgressBarOpaqueBg;

    /**
     * Unlike the other companions its ID is siren_opaque_bg, not the siren view's ID with the
     * suffix, so it does not follow the naming pattern.
     */
    @NonNull
    public final View sirenOpaqueBg;

    @NonNull
    public final TintableImageView stateOfChargeButton;

    @NonNull
    public final View stateOfChargeButtonOpaqueBg;

    /**
     * Private, so only bind builds instances; it stores its arguments and checks none of them.
     */
    private CameraButtonsMvtuBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout bottomContainer,
            @NonNull CameraSirenViewBinding cameraSirenView,
            @NonNull TintableImageView enhanceButton,
            @NonNull BrandedProgressBar enhanceProgressBar,
            @NonNull LinearLayout enhanceWrapperLayout,
            @NonNull View enhanceWrapperLayoutOpaqueBg, @NonNull AlarmTextView enhancedToggleText,
            @NonNull TintableImageView fullscreenButton, @NonNull View fullscreenButtonOpaqueBg,
            @NonNull TintableImageView goToRecordingsButton,
            @NonNull View goToRecordingsButtonOpaqueBg, @NonNull TintableImageView muteButton,
            @NonNull View muteButtonOpaqueBg, @NonNull TintableImageView presetsButton,
            @NonNull View presetsButtonOpaqueBg, @NonNull TintableImageView recordNowButton,
            @NonNull View recordNowButtonOpaqueBg, @NonNull TintableImageView seasonalButton,
            @NonNull View seasonalButtonOpaqueBg,
            @NonNull BrandedProgressBar seasonalProgressBar,
            @NonNull View seasonalProgressBarOpaqueBg, @NonNull View sirenOpaqueBg,
            @NonNull TintableImageView stateOfChargeButton,
            @NonNull View stateOfChargeButtonOpaqueBg) {
        this.rootView = rootView;
        this.bottomContainer = bottomContainer;
        this.cameraSirenView = cameraSirenView;
        this.enhanceButton = enhanceButton;
        this.enhanceProgressBar = enhanceProgressBar;
        this.enhanceWrapperLayout = enhanceWrapperLayout;
        this.enhanceWrapperLayoutOpaqueBg = enhanceWrapperLayoutOpaqueBg;
        this.enhancedToggleText = enhancedToggleText;
        this.fullscreenButton = fullscreenButton;
        this.fullscreenButtonOpaqueBg = fullscreenButtonOpaqueBg;
        this.goToRecordingsButton = goToRecordingsButton;
        this.goToRecordingsButtonOpaqueBg = goToRecordingsButtonOpaqueBg;
        this.muteButton = muteButton;
        this.muteButtonOpaqueBg = muteButtonOpaqueBg;
        this.presetsButton = presetsButton;
        this.presetsButtonOpaqueBg = presetsButtonOpaqueBg;
        this.recordNowButton = recordNowButton;
        this.recordNowButtonOpaqueBg = recordNowButtonOpaqueBg;
        this.seasonalButton = seasonalButton;
        this.seasonalButtonOpaqueBg = seasonalButtonOpaqueBg;
        this.seasonalProgressBar = seasonalProgressBar;
        this.seasonalProgressBarOpaqueBg = seasonalProgressBarOpaqueBg;
        this.sirenOpaqueBg = sirenOpaqueBg;
        this.stateOfChargeButton = stateOfChargeButton;
        this.stateOfChargeButtonOpaqueBg = stateOfChargeButtonOpaqueBg;
    }

    /**
     * Returns the same root object each call, typed as ConstraintLayout so callers need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Expects the root of the inflated hierarchy; all twenty-four IDs below must be found under
     * it, and rootView must be a ConstraintLayout or the final cast throws ClassCastException
     * after every lookup has passed.
     */
    @NonNull
    public static CameraButtonsMvtuBinding bind(@NonNull View rootView) {
        // Looks up every required child in turn; the first missing one is reported by its ID.
        int id;
        // A failed lookup breaks out of this labeled block, skipping the return and reaching the
        // throw with id set to the ID that failed.
        missingId: {
            // Order matters for reporting: if both bottom_container and enhance_button are
            // missing, only bottom_container is named, since the walk stops at the first failure.
            id = R.id.bottom_container;
            // The result type is inferred from the variable, so a view under this ID that is not a
            // ConstraintLayout fails with ClassCastException instead of the missing-view message.
            ConstraintLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomContainer == null) {
                break missingId;
            }

            id = R.id.camera_siren_view;
            // Kept as a plain View since it is only passed to the nested binding.
            View cameraSirenView = ViewBindings.findChildViewById(rootView, id);
            if (cameraSirenView == null) {
                break missingId;
            }
            // Runs only after the null check; anything the nested bind throws for its own children
            // passes straight out of this method.
            CameraSirenViewBinding binding_cameraSirenView = CameraSirenViewBinding.bind(cameraSirenView);

            id = R.id.enhance_button;
            TintableImageView enhanceButton = ViewBindings.findChildViewById(rootView, id);
            if (enhanceButton == null) {
                break missingId;
            }

            id = R.id.enhance_progress_bar;
            BrandedProgressBar enhanceProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (enhanceProgressBar == null) {
                break missingId;
            }

            id = R.id.enhance_wrapper_layout;
            LinearLayout enhanceWrapperLayout = ViewBindings.findChildViewById(rootView, id);
            if (enhanceWrapperLayout == null) {
                break missingId;
            }

            // Companions are checked like any control, so dropping one from the hierarchy makes
            // bind fail even while its control is present.
            id = R.id.enhance_wrapper_layout_opaque_bg;
            View enhanceWrapperLayoutOpaqueBg = ViewBindings.findChildViewById(rootView, id);
            if (enhanceWrapperLayoutOpaqueBg == null) {
                break missingId;
            }

            id = R.id.enhanced_toggle_text;
            AlarmTextView enhancedToggleText = ViewBindings.findChildViewById(rootView, id);
            if (enhancedToggleText == null) {
                break missingId;
            }

            id = R.id.fullscreen_button;
            TintableImageView fullscreenButton = ViewBindings.findChildViewById(rootView, id);
            if (fullscreenButton == null) {
                break missingId;
            }

            id = R.id.fullscreen_button_opaque_bg;
            View fullscreenButtonOpaqueBg = ViewBindings.findChildViewById(rootView, id);
            if (fullscreenButtonOpaqueBg == null) {
                break missingId;
            }

            id = R.id.go_to_recordings_button;
            TintableImageView goToRecordingsButton = ViewBindings.findChildViewById(rootView, id);
            if (goToRecordingsButton == null) {
                break missingId;
            }

            id = R.id.go_to_recordings_button_opaque_bg;
            View goToRecordingsButtonOpaqueBg = ViewBindings.findChildViewById(rootView, id);
            if (goToRecordingsButtonOpaqueBg == null) {
                break missingId;
            }

            id = R.id.mute_button;
            TintableImageView muteButton = ViewBindings.findChildViewById(rootView, id);
            if (muteButton == null) {
                break missingId;
            }

            id = R.id.mute_button_opaque_bg;
            View muteButtonOpaqueBg = ViewBindings.findChildViewById(rootView, id);
            if (muteButtonOpaqueBg == null) {
                break missingId;
            }

            id = R.id.presets_button;
            TintableImageView presetsButton = ViewBindings.findChildViewById(rootView, id);
            if (presetsButton == null) {
                break missingId;
            }

            id = R.id.presets_button_opaque_bg;
            View presetsButtonOpaqueBg = ViewBindings.findChildViewById(rootView, id);
            if (presetsButtonOpaqueBg == null) {
                break missingId;
            }

            id = R.id.record_now_button;
            TintableImageView recordNowButton = ViewBindings.findChildViewById(rootView, id);
            if (recordNowButton == null) {
                break missingId;
            }

            id = R.id.record_now_button_opaque_bg;
            View recordNowButtonOpaqueBg = ViewBindings.findChildViewById(rootView, id);
            if (recordNowButtonOpaqueBg == null) {
                break missingId;
            }

            id = R.id.seasonal_button;
            TintableImageView seasonalButton = ViewBindings.findChildViewById(rootView, id);
            if (seasonalButton == null) {
                break missingId;
            }

            id = R.id.seasonal_button_opaque_bg;
            View seasonalButtonOpaqueBg = ViewBindings.findChildViewById(rootView, id);
            if (seasonalButtonOpaqueBg == null) {
                break missingId;
            }

            id = R.id.seasonal_progress_bar;
            BrandedProgressBar seasonalProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (seasonalProgressBar == null) {
                break missingId;
            }

            id = R.id.seasonal_progress_bar_opaque_bg;
            View seasonalProgressBarOpaqueBg = ViewBindings.findChildViewById(rootView, id);
            if (seasonalProgressBarOpaqueBg == null) {
                break missingId;
            }

            // Looked up late in the walk, well after the siren view it sits next to in the field
            // list.
            id = R.id.siren_opaque_bg;
            View sirenOpaqueBg = ViewBindings.findChildViewById(rootView, id);
            if (sirenOpaqueBg == null) {
                break missingId;
            }

            id = R.id.state_of_charge_button;
            TintableImageView stateOfChargeButton = ViewBindings.findChildViewById(rootView, id);
            if (stateOfChargeButton == null) {
                break missingId;
            }

            id = R.id.state_of_charge_button_opaque_bg;
            View stateOfChargeButtonOpaqueBg = ViewBindings.findChildViewById(rootView, id);
            if (stateOfChargeButtonOpaqueBg == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; the cast is the sole check on the root's
            // type.
            return new CameraButtonsMvtuBinding((ConstraintLayout) rootView, bottomContainer,
                    binding_cameraSirenView, enhanceButton, enhanceProgressBar,
                    enhanceWrapperLayout, enhanceWrapperLayoutOpaqueBg, enhancedToggleText,
                    fullscreenButton, fullscreenButtonOpaqueBg, goToRecordingsButton,
                    goToRecordingsButtonOpaqueBg, muteButton, muteButtonOpaqueBg, presetsButton,
                    presetsButtonOpaqueBg, recordNowButton, recordNowButtonOpaqueBg, seasonalButton,
                    seasonalButtonOpaqueBg, seasonalProgressBar, seasonalProgressBarOpaqueBg,
                    sirenOpaqueBg, stateOfChargeButton, stateOfChargeButtonOpaqueBg);
        }
        // Converts the failing numeric ID back to its package:id/entry name; the local missingId
        // lives apart from the same-named label.
        String missingId = rootView.getResources().getResourceName(id);
        // The message reads Missing required view with ID: followed by that name, for example
        // ending in id/mute_button when that child was absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
