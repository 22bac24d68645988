/*
 * Binds the post-alarm analytics survey screen: a ConstraintLayout root holding a toolbar with its
 * shadow and two glyphs, a scroll container, an icon, question, description and progress bar,
 * frames for button and text answers, a text limit label and a loading spinner. bind looks up all
 * fifteen children by ID in field order. The text answer view is wrapped at once in a
 * PostAlarmAnalyticsTextAnswerBinding, which exposes that same view as a BrandedEditText. Success
 * yields a binding with every field set; the first missing ID instead raises a
 * NullPointerException carrying its resource name.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

public final class PostAlarmAnalyticsSurveyFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BrandedProgressBar fragmentLoadingSpinner;

  @NonNull
  public final LinearLayout postAlarmAnalyticsButtonsFrame;

  @NonNull
  public final TextView postAlarmAnalyticsDescription;

  @NonNull
  public final FrameLayout postAlarmAnalyticsFrame;

  @NonNull
  public final ImageView postAlarmAnalyticsIcon;

  @NonNull
  public final ProgressBar postAlarmAnalyticsProgressBar;

  @NonNull
  public final TextView postAlarmAnalyticsQuestion;

  @NonNull
  public final ScrollView postAlarmAnalyticsScrollContainer;

  @NonNull
  public final PostAlarmAnalyticsTextAnswerBinding postAlarmAnalyticsTextAnswer;

  @NonNull
  public final FrameLayout postAlarmAnalyticsTextFrame;

  @NonNull
  public final TextView postAlarmAnalyticsTextLimit;

  @NonNull
  public final FrameLayout postAlarmAnalyticsToolbar;

  @NonNull
  public final View postAlarmAnalyticsToolbarShadow;

  @NonNull
  public final ImageView toolbarBackGlyph;

  @NonNull
  public final ImageView toolbarExitGlyph;

  private PostAlarmAnalyticsSurveyFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull BrandedProgressBar fragmentLoadingSpinner,
      @NonNull LinearLayout postAlarmAnalyticsButtonsFrame,
      @NonNull TextView postAlarmAnalyticsDescription,
      @NonNull FrameLayout postAlarmAnalyticsFrame, @NonNull ImageView postAlarmAnalyticsIcon,
      @NonNull ProgressBar postAlarmAnalyticsProgressBar,
      @NonNull TextView postAlarmAnalyticsQuestion,
      @NonNull ScrollView postAlarmAnalyticsScrollContainer,
      @NonNull PostAlarmAnalyticsTextAnswerBinding postAlarmAnalyticsTextAnswer,
      @NonNull FrameLayout postAlarmAnalyticsTextFrame,
      @NonNull TextView postAlarmAnalyticsTextLimit,
      @NonNull FrameLayout postAlarmAnalyticsToolbar,
      @NonNull View postAlarmAnalyticsToolbarShadow, @NonNull ImageView toolbarBackGlyph,
      @NonNull ImageView toolbarExitGlyph) {
    this.rootView = rootView;
    this.fragmentLoadingSpinner = fragmentLoadingSpinner;
    this.postAlarmAnalyticsButtonsFrame = postAlarmAnalyticsButtonsFrame;
    this.postAlarmAnalyticsDescription = postAlarmAnalyticsDescription;
    this.postAlarmAnalyticsFrame = postAlarmAnalyticsFrame;
    this.postAlarmAnalyticsIcon = postAlarmAnalyticsIcon;
    this.postAlarmAnalyticsProgressBar = postAlarmAnalyticsProgressBar;
    this.postAlarmAnalyticsQuestion = postAlarmAnalyticsQuestion;
    this.postAlarmAnalyticsScrollContainer = postAlarmAnalyticsScrollContainer;
    this.postAlarmAnalyticsTextAnswer = postAlarmAnalyticsTextAnswer;
    this.postAlarmAnalyticsTextFrame = postAlarmAnalyticsTextFrame;
    this.postAlarmAnalyticsTextLimit = postAlarmAnalyticsTextLimit;
    this.postAlarmAnalyticsToolbar = postAlarmAnalyticsToolbar;
    this.postAlarmAnalyticsToolbarShadow = postAlarmAnalyticsToolbarShadow;
    this.toolbarBackGlyph = toolbarBackGlyph;
    this.toolbarExitGlyph = toolbarExitGlyph;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostAlarmAnalyticsSurveyFragmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block; id then holds the missing view's ID.
    int id;
    missingId: {
      // If this first view is missing, id is already R.id.fragment_loading_spinner when the block
      // is left, so the message names it.
      BrandedProgressBar fragmentLoadingSpinner = ViewBindings.findChildViewById(rootView, id = R.id.fragment_loading_spinner);
      if (fragmentLoadingSpinner == null) {
        break missingId;
      }

      // A view of another class than the declared variable makes the assignment throw
      // ClassCastException rather than break out of the block.
      LinearLayout postAlarmAnalyticsButtonsFrame = ViewBindings.findChildViewById(rootView, id = R.id.postAlarmAnalyticsButtonsFrame);
      if (postAlarmAnalyticsButtonsFrame == null) {
        break missingId;
      }

      TextView postAlarmAnalyticsDescription = ViewBindings.findChildViewById(rootView, id = R.id.postAlarmAnalyticsDescription);
      if (postAlarmAnalyticsDescription == null) {
        break missingId;
      }

      FrameLayout postAlarmAnalyticsFrame = ViewBindings.findChildViewById(rootView, id = R.id.postAlarmAnalyticsFrame);
      if (postAlarmAnalyticsFrame == null) {
        break missingId;
      }

      ImageView postAlarmAnalyticsIcon = ViewBindings.findChildViewById(rootView, id = R.id.postAlarmAnalyticsIcon);
      if (postAlarmAnalyticsIcon == null) {
        break missingId;
      }

      ProgressBar postAlarmAnalyticsProgressBar = ViewBindings.findChildViewById(rootView, id = R.id.postAlarmAnalyticsProgressBar);
      if (postAlarmAnalyticsProgressBar == null) {
        break missingId;
      }

      TextView postAlarmAnalyticsQuestion = ViewBindings.findChildViewById(rootView, id = R.id.postAlarmAnalyticsQuestion);
      if (postAlarmAnalyticsQuestion == null) {
        break missingId;
      }

      ScrollView postAlarmAnalyticsScrollContainer = ViewBindings.findChildViewById(rootView, id = R.id.postAlarmAnalyticsScrollContainer);
      if (postAlarmAnalyticsScrollContainer == null) {
        break missingId;
      }

      View postAlarmAnalyticsTextAnswer = ViewBindings.findChildViewById(rootView, id = R.id.postAlarmAnalyticsTextAnswer);
      if (postAlarmAnalyticsTextAnswer == null) {
        break missingId;
      }
      // Delegates to the text-answer binding, which casts the found view to BrandedEditText. Any
      // other view class fails there before postAlarmAnalyticsTextFrame is looked up.
      PostAlarmAnalyticsTextAnswerBinding binding_postAlarmAnalyticsTextAnswer = PostAlarmAnalyticsTextAnswerBinding.bind(postAlarmAnalyticsTextAnswer);

      FrameLayout postAlarmAnalyticsTextFrame = ViewBindings.findChildViewById(rootView, id = R.id.postAlarmAnalyticsTextFrame);
      if (postAlarmAnalyticsTextFrame == null) {
        break missingId;
      }

      TextView postAlarmAnalyticsTextLimit = ViewBindings.findChildViewById(rootView, id = R.id.postAlarmAnalyticsTextLimit);
      if (postAlarmAnalyticsTextLimit == null) {
        break missingId;
      }

      FrameLayout postAlarmAnalyticsToolbar = ViewBindings.findChildViewById(rootView, id = R.id.postAlarmAnalyticsToolbar);
      if (postAlarmAnalyticsToolbar == null) {
        break missingId;
      }

      // Found as a plain View, so any view class under this ID satisfies the lookup.
      View postAlarmAnalyticsToolbarShadow = ViewBindings.findChildViewById(rootView, id = R.id.postAlarmAnalyticsToolbarShadow);
      if (postAlarmAnalyticsToolbarShadow == null) {
        break missingId;
      }

      ImageView toolbarBackGlyph = ViewBindings.findChildViewById(rootView, id = R.id.toolbarBackGlyph);
      if (toolbarBackGlyph == null) {
        break missingId;
      }

      ImageView toolbarExitGlyph = ViewBindings.findChildViewById(rootView, id = R.id.toolbarExitGlyph);
      if (toolbarExitGlyph == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind received something other than a
      // ConstraintLayout.
      return new PostAlarmAnalyticsSurveyFragmentBinding((ConstraintLayout) rootView,
          fragmentLoadingSpinner, postAlarmAnalyticsButtonsFrame, postAlarmAnalyticsDescription,
          postAlarmAnalyticsFrame, postAlarmAnalyticsIcon, postAlarmAnalyticsProgressBar,
          postAlarmAnalyticsQuestion, postAlarmAnalyticsScrollContainer,
          binding_postAlarmAnalyticsTextAnswer, postAlarmAnalyticsTextFrame,
          postAlarmAnalyticsTextLimit, postAlarmAnalyticsToolbar, postAlarmAnalyticsToolbarShadow,
          toolbarBackGlyph, toolbarExitGlyph);
    }
    // Reached only after a break; the message carries the full resource name of the first missing
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
