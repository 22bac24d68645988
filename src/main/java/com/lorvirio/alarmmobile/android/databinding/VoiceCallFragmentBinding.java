/*
 * Holds typed references to the views of the voice call screen, so callers can reach them without
 * repeated id lookups. The static bind method is the only way to get an instance. It looks up
 * eighteen child views under a given root by resource id, in a fixed order, and passes them with
 * the root, cast to ConstraintLayout, to the private constructor. If any lookup returns null, bind
 * stops and throws with that view's resource name, so a returned binding has every field set.
 * There is no inflate method, so callers inflate the layout themselves and hand its root to bind.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class VoiceCallFragmentBinding implements ViewBinding {
  /**
   * The bound root, kept private and exposed through getRoot, which returns it typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView acceptIncomingCallButton;

  @NonNull
  public final FloatingActionButton callBackButton;

  @NonNull
  public final AlarmTextView callBackButtonLabel;

  @NonNull
  public final ImageView callDetailsImage;

  @NonNull
  public final AlarmTextView callDetailsMessage;

  @NonNull
  public final CardView callDetailsView;

  @NonNull
  public final ImageView cancelIncomingCallButton;

  /**
   * Despite its name this is an AlarmTextView, not a platform Chronometer, so it keeps no time of
   * its own here; any elapsed-time text comes from code that writes to it.
   */
  @NonNull
  public final AlarmTextView chronometer;

  @NonNull
  public final FloatingActionButton endCallButton;

  @NonNull
  public final AlarmTextView endCallLabel;

  @NonNull
  public final RecyclerView inThisCallRecyclerView;

  @NonNull
  public final BrandedProgressBar inThisCallRecyclerViewProgressBar;

  @NonNull
  public final LinearLayout incomingCallView;

  @NonNull
  public final AlarmTextView incomingCallViewMessage;

  @NonNull
  public final FloatingActionButton muteButton;

  @NonNull
  public final AlarmTextView muteButtonLabel;

  @NonNull
  public final FloatingActionButton speakerButton;

  @NonNull
  public final AlarmTextView speakerButtonLabel;

  private VoiceCallFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView acceptIncomingCallButton, @NonNull FloatingActionButton callBackButton,
      @NonNull AlarmTextView callBackButtonLabel, @NonNull ImageView callDetailsImage,
      @NonNull AlarmTextView callDetailsMessage, @NonNull CardView callDetailsView,
      @NonNull ImageView cancelIncomingCallButton, @NonNull AlarmTextView chronometer,
      @NonNull FloatingActionButton endCallButton, @NonNull AlarmTextView endCallLabel,
      @NonNull RecyclerView inThisCallRecyclerView,
      @NonNull BrandedProgressBar inThisCallRecyclerViewProgressBar,
      @NonNull LinearLayout incomingCallView, @NonNull AlarmTextView incomingCallViewMessage,
      @NonNull FloatingActionButton muteButton, @NonNull AlarmTextView muteButtonLabel,
      @NonNull FloatingActionButton speakerButton, @NonNull AlarmTextView speakerButtonLabel) {
    this.rootView = rootView;
    this.acceptIncomingCallButton = acceptIncomingCallButton;
    this.callBackButton = callBackButton;
    this.callBackButtonLabel = callBackButtonLabel;
    this.callDetailsImage = callDetailsImage;
    this.callDetailsMessage = callDetailsMessage;
    this.callDetailsView = callDetailsView;
    this.cancelIncomingCallButton = cancelIncomingCallButton;
    this.chronometer = chronometer;
    this.endCallButton = endCallButton;
    this.endCallLabel = endCallLabel;
    this.inThisCallRecyclerView = inThisCallRecyclerView;
    this.inThisCallRecyclerViewProgressBar = inThisCallRecyclerViewProgressBar;
    this.incomingCallView = incomingCallView;
    this.incomingCallViewMessage = incomingCallViewMessage;
    this.muteButton = muteButton;
    this.muteButtonLabel = muteButtonLabel;
    this.speakerButton = speakerButton;
    this.speakerButtonLabel = speakerButtonLabel;
  }

  /**
   * Narrows the View return type of the ViewBinding interface to ConstraintLayout, so callers can
   * use layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView must be a ConstraintLayout containing every listed id. Otherwise bind
   * throws NullPointerException naming the first missing id, or ClassCastException at a cast.
   */
  @NonNull
  public static VoiceCallFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each step assigns id before its lookup, so when a break leaves this block id still holds the
    // id that failed. For example, if both chronometer and mute_button are absent, the chronometer
    // check comes first and its id is the one reported.
    missingId: {
      id = R.id.accept_incoming_call_button;
      // findChildViewById searches the views below rootView, and its generic result is cast to
      // ImageView on assignment, so a view of another type under this id fails with
      // ClassCastException rather than giving null.
      ImageView acceptIncomingCallButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptIncomingCallButton == null) {
        break missingId;
      }

      id = R.id.call_back_button;
      FloatingActionButton callBackButton = ViewBindings.findChildViewById(rootView, id);
      if (callBackButton == null) {
        break missingId;
      }

      id = R.id.call_back_button_label;
      AlarmTextView callBackButtonLabel = ViewBindings.findChildViewById(rootView, id);
      if (callBackButtonLabel == null) {
        break missingId;
      }

      id = R.id.call_details_image;
      ImageView callDetailsImage = ViewBindings.findChildViewById(rootView, id);
      if (callDetailsImage == null) {
        break missingId;
      }

      id = R.id.call_details_message;
      AlarmTextView callDetailsMessage = ViewBindings.findChildViewById(rootView, id);
      if (callDetailsMessage == null) {
        break missingId;
      }

      id = R.id.call_details_view;
      CardView callDetailsView = ViewBindings.findChildViewById(rootView, id);
      if (callDetailsView == null) {
        break missingId;
      }

      id = R.id.cancel_incoming_call_button;
      ImageView cancelIncomingCallButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelIncomingCallButton == null) {
        break missingId;
      }

      id = R.id.chronometer;
      AlarmTextView chronometer = ViewBindings.findChildViewById(rootView, id);
      if (chronometer == null) {
        break missingId;
      }

      id = R.id.end_call_button;
      FloatingActionButton endCallButton = ViewBindings.findChildViewById(rootView, id);
      if (endCallButton == null) {
        break missingId;
      }

      id = R.id.end_call_label;
      AlarmTextView endCallLabel = ViewBindings.findChildViewById(rootView, id);
      if (endCallLabel == null) {
        break missingId;
      }

      id = R.id.in_this_call_recycler_view;
      RecyclerView inThisCallRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (inThisCallRecyclerView == null) {
        break missingId;
      }

      id = R.id.in_this_call_recycler_view_progress_bar;
      BrandedProgressBar inThisCallRecyclerViewProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (inThisCallRecyclerViewProgressBar == null) {
        break missingId;
      }

      id = R.id.incoming_call_view;
      LinearLayout incomingCallView = ViewBindings.findChildViewById(rootView, id);
      if (incomingCallView == null) {
        break missingId;
      }

      id = R.id.incoming_call_view_message;
      AlarmTextView incomingCallViewMessage = ViewBindings.findChildViewById(rootView, id);
      if (incomingCallViewMessage == null) {
        break missingId;
      }

      id = R.id.mute_button;
      FloatingActionButton muteButton = ViewBindings.findChildViewById(rootView, id);
      if (muteButton == null) {
        break missingId;
      }

      id = R.id.mute_button_label;
      AlarmTextView muteButtonLabel = ViewBindings.findChildViewById(rootView, id);
      if (muteButtonLabel == null) {
        break missingId;
      }

      id = R.id.speaker_button;
      FloatingActionButton speakerButton = ViewBindings.findChildViewById(rootView, id);
      if (speakerButton == null) {
        break missingId;
      }

      id = R.id.speaker_button_label;
      AlarmTextView speakerButtonLabel = ViewBindings.findChildViewById(rootView, id);
      if (speakerButtonLabel == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded; the cast still throws ClassCastException
      // if the root itself is not a ConstraintLayout.
      return new VoiceCallFragmentBinding((ConstraintLayout) rootView, acceptIncomingCallButton,
          callBackButton, callBackButtonLabel, callDetailsImage, callDetailsMessage,
          callDetailsView, cancelIncomingCallButton, chronometer, endCallButton, endCallLabel,
          inThisCallRecyclerView, inThisCallRecyclerViewProgressBar, incomingCallView,
          incomingCallViewMessage, muteButton, muteButtonLabel, speakerButton, speakerButtonLabel);
    }
    // Turns the numeric id into its resource name in the package:type/entry form, so the message
    // names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind never receive a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
