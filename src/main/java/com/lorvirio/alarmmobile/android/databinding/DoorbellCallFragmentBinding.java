/*
 * Binds the doorbell call screen layout, whose ConstraintLayout root holds the video surface and
 * its container, the error and retry views, a group of debug volume views, a fragment container
 * and four included button layouts. inflate produces the view tree and passes its root to bind.
 * bind looks up each child in a fixed order, and for each included layout it builds a nested
 * binding from the found view. The first view it cannot find stops the lookup and is reported by
 * resource name in a NullPointerException. When every view is present, the result is a single
 * binding that exposes all of them as fields.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.video.common.view.SynchronousSurfaceView;
import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoPlayerContainer;
import com.lorvirio.alarmmobile.android.view.TroubleshootButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedSeekBar;

/**
 * Because the constructor is private and bind is the only code that calls it, each instance holds
 * all nineteen child references as well as the root.
 */
public final class DoorbellCallFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView debugDoorbellMicVolumeValue;

    @NonNull
    public final TextView debugDoorbellStreamType;

    @NonNull
    public final LinearLayout debugDoorbellVolumeContainer;

    @NonNull
    public final BrandedSeekBar debugDoorbellVolumeSeekbar;

    /**
     * This field holds the same object as rootView: bind assigns it by casting the root, not
     * through a child lookup.
     */
    @NonNull
    public final ConstraintLayout doorbellCallFragmentConstraintLayout;

    @NonNull
    public final FragmentContainerView doorbellFragmentContainer;

    @NonNull
    public final VideoPlayerContainer doorbellVideoContainer;

    @NonNull
    public final AlarmTextView errorText;

    @NonNull
    public final AlarmButton intercomCloseCallButton;

    /**
     * The four fields typed as other binding classes wrap included layouts. Their views are
     * reached through those bindings, not directly.
     */
    @NonNull
    public final LandscapeDoorbellButtonsLayoutBinding landscapeDoorbellButtonsLayout;

    @NonNull
    public final LandscapeDoorbellCallButtonsLayoutBinding landscapeDoorbellCallButtonsLayout;

    @NonNull
    public final LinearLayout portraitCallButtonsLinearLayout;

    @NonNull
    public final PortraitDoorbellButtonsLayoutBinding portraitDoorbellButtonsLayout;

    @NonNull
    public final PortraitDoorbellCallButtonsLayoutBinding portraitDoorbellCallButtonsLayout;

    @NonNull
    public final AlarmButton refreshButton;

    @NonNull
    public final AlarmButton retryButton;

    @NonNull
    public final LinearLayout streamErrorLayout;

    @NonNull
    public final TroubleshootButton troubleshootButton;

    @NonNull
    public final SynchronousSurfaceView videoView;

    private DoorbellCallFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView debugDoorbellMicVolumeValue, @NonNull TextView debugDoorbellStreamType,
            @NonNull LinearLayout debugDoorbellVolumeContainer, @NonNull BrandedSeekBar debugDoorbellVolumeSeekbar,
            @NonNull ConstraintLayout doorbellCallFragmentConstraintLayout,
            @NonNull FragmentContainerView doorbellFragmentContainer,
            @NonNull VideoPlayerContainer doorbellVideoContainer, @NonNull AlarmTextView errorText,
            @NonNull AlarmButton intercomCloseCallButton,
            @NonNull LandscapeDoorbellButtonsLayoutBinding landscapeDoorbellButtonsLayout,
            @NonNull LandscapeDoorbellCallButtonsLayoutBinding landscapeDoorbellCallButtonsLayout,
            @NonNull LinearLayout portraitCallButtonsLinearLayout,
            @NonNull PortraitDoorbellButtonsLayoutBinding portraitDoorbellButtonsLayout,
            @NonNull PortraitDoorbellCallButtonsLayoutBinding portraitDoorbellCallButtonsLayout,
            @NonNull AlarmButton refreshButton, @NonNull AlarmButton retryButton,
            @NonNull LinearLayout streamErrorLayout, @NonNull TroubleshootButton troubleshootButton,
            @NonNull SynchronousSurfaceView videoView) {
        this.rootView = rootView;
        this.debugDoorbellMicVolumeValue = debugDoorbellMicVolumeValue;
        this.debugDoorbellStreamType = debugDoorbellStreamType;
        this.debugDoorbellVolumeContainer = debugDoorbellVolumeContainer;
        this.debugDoorbellVolumeSeekbar = debugDoorbellVolumeSeekbar;
        this.doorbellCallFragmentConstraintLayout = doorbellCallFragmentConstraintLayout;
        this.doorbellFragmentContainer = doorbellFragmentContainer;
        this.doorbellVideoContainer = doorbellVideoContainer;
        this.errorText = errorText;
        this.intercomCloseCallButton = intercomCloseCallButton;
        this.landscapeDoorbellButtonsLayout = landscapeDoorbellButtonsLayout;
        this.landscapeDoorbellCallButtonsLayout = landscapeDoorbellCallButtonsLayout;
        this.portraitCallButtonsLinearLayout = portraitCallButtonsLinearLayout;
        this.portraitDoorbellButtonsLayout = portraitDoorbellButtonsLayout;
        this.portraitDoorbellCallButtonsLayout = portraitDoorbellCallButtonsLayout;
        this.refreshButton = refreshButton;
        this.retryButton = retryButton;
        this.streamErrorLayout = streamErrorLayout;
        this.troubleshootButton = troubleshootButton;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DoorbellCallFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload passes a null parent and false, so there is nothing to attach to, and the
        // root element's own layout params are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DoorbellCallFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that the returned view is always the layout root, which is what
        // bind needs to cast.
        View root = inflater.inflate(R.layout.doorbell_call_fragment, parent, false);
        if (attachToParent) {
            // Passing attachToParent true with a null parent throws a NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DoorbellCallFragmentBinding bind(@NonNull View rootView) {
        // On a missing view, breaks out with its id for the error message.
        int id;
        missingId: {
            // The lookups run in alphabetical order of field name. That order decides which id is
            // reported when more than one view is missing.
            id = R.id.debug_doorbell_mic_volume_value;
            TextView debugDoorbellMicVolumeValue = ViewBindings.findChildViewById(rootView, id);
            if (debugDoorbellMicVolumeValue == null) {
                break missingId;
            }

            id = R.id.debug_doorbell_stream_type;
            TextView debugDoorbellStreamType = ViewBindings.findChildViewById(rootView, id);
            if (debugDoorbellStreamType == null) {
                break missingId;
            }

            id = R.id.debug_doorbell_volume_container;
            LinearLayout debugDoorbellVolumeContainer = ViewBindings.findChildViewById(rootView, id);
            if (debugDoorbellVolumeContainer == null) {
                break missingId;
            }

            id = R.id.debug_doorbell_volume_seekbar;
            BrandedSeekBar debugDoorbellVolumeSeekbar = ViewBindings.findChildViewById(rootView, id);
            if (debugDoorbellVolumeSeekbar == null) {
                break missingId;
            }

            // The root is cast directly and no lookup is done, so a root that is not a
            // ConstraintLayout fails here with ClassCastException, even before the remaining
            // children are checked.
            ConstraintLayout doorbellCallFragmentConstraintLayout = (ConstraintLayout) rootView;

            id = R.id.doorbell_fragment_container;
            FragmentContainerView doorbellFragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (doorbellFragmentContainer == null) {
                break missingId;
            }

            id = R.id.doorbell_video_container;
            VideoPlayerContainer doorbellVideoContainer = ViewBindings.findChildViewById(rootView, id);
            if (doorbellVideoContainer == null) {
                break missingId;
            }

            id = R.id.error_text;
            AlarmTextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.intercom_close_call_button;
            AlarmButton intercomCloseCallButton = ViewBindings.findChildViewById(rootView, id);
            if (intercomCloseCallButton == null) {
                break missingId;
            }

            id = R.id.landscape_doorbell_buttons_layout;
            // An included layout is first found as a plain View, so that its own binding class can
            // take it as the root.
            View landscapeDoorbellButtonsLayout = ViewBindings.findChildViewById(rootView, id);
            if (landscapeDoorbellButtonsLayout == null) {
                break missingId;
            }
            // The nested bind call runs before the remaining lookups, so any exception it raises
            // ends this method before later views are checked.
            LandscapeDoorbellButtonsLayoutBinding binding_landscapeDoorbellButtonsLayout = LandscapeDoorbellButtonsLayoutBinding.bind(landscapeDoorbellButtonsLayout);

            id = R.id.landscape_doorbell_call_buttons_layout;
            // This follows the same two steps as the landscape buttons layout: find the included
            // root, then bind it into its own binding object.
            View landscapeDoorbellCallButtonsLayout = ViewBindings.findChildViewById(rootView, id);
            if (landscapeDoorbellCallButtonsLayout == null) {
                break missingId;
            }
            LandscapeDoorbellCallButtonsLayoutBinding binding_landscapeDoorbellCallButtonsLayout = LandscapeDoorbellCallButtonsLayoutBinding.bind(landscapeDoorbellCallButtonsLayout);

            id = R.id.portrait_call_buttons_linear_layout;
            LinearLayout portraitCallButtonsLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (portraitCallButtonsLinearLayout == null) {
                break missingId;
            }

            id = R.id.portrait_doorbell_buttons_layout;
            // The portrait included layouts are bound the same way as the landscape ones. Both
            // variants are required here, so the layout must contain all four.
            View portraitDoorbellButtonsLayout = ViewBindings.findChildViewById(rootView, id);
            if (portraitDoorbellButtonsLayout == null) {
                break missingId;
            }
            PortraitDoorbellButtonsLayoutBinding binding_portraitDoorbellButtonsLayout = PortraitDoorbellButtonsLayoutBinding.bind(portraitDoorbellButtonsLayout);

            id = R.id.portrait_doorbell_call_buttons_layout;
            View portraitDoorbellCallButtonsLayout = ViewBindings.findChildViewById(rootView, id);
            if (portraitDoorbellCallButtonsLayout == null) {
                break missingId;
            }
            PortraitDoorbellCallButtonsLayoutBinding binding_portraitDoorbellCallButtonsLayout = PortraitDoorbellCallButtonsLayoutBinding.bind(portraitDoorbellCallButtonsLayout);

            id = R.id.refresh_button;
            AlarmButton refreshButton = ViewBindings.findChildViewById(rootView, id);
            if (refreshButton == null) {
                break missingId;
            }

            id = R.id.retry_button;
            AlarmButton retryButton = ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }

            id = R.id.stream_error_layout;
            LinearLayout streamErrorLayout = ViewBindings.findChildViewById(rootView, id);
            if (streamErrorLayout == null) {
                break missingId;
            }

            id = R.id.troubleshoot_button;
            TroubleshootButton troubleshootButton = ViewBindings.findChildViewById(rootView, id);
            if (troubleshootButton == null) {
                break missingId;
            }

            id = R.id.video_view;
            // This is the last lookup. Reaching the return below means every required view was
            // found.
            SynchronousSurfaceView videoView = ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }

            // The arguments must match the constructor's parameter order. Several of them share a
            // type, such as the four LinearLayouts and the three AlarmButtons, so the compiler
            // would not catch two that were swapped.
            return new DoorbellCallFragmentBinding((ConstraintLayout) rootView, debugDoorbellMicVolumeValue,
                    debugDoorbellStreamType, debugDoorbellVolumeContainer, debugDoorbellVolumeSeekbar,
                    doorbellCallFragmentConstraintLayout, doorbellFragmentContainer, doorbellVideoContainer, errorText,
                    intercomCloseCallButton, binding_landscapeDoorbellButtonsLayout,
                    binding_landscapeDoorbellCallButtonsLayout, portraitCallButtonsLinearLayout,
                    binding_portraitDoorbellButtonsLayout, binding_portraitDoorbellCallButtonsLayout, refreshButton,
                    retryButton, streamErrorLayout, troubleshootButton, videoView);
        }
        // id still holds the value set just before the break that fired. For example, if only
        // retry_button is missing, the exception names retry_button, not refresh_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
