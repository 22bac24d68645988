/*
 * Binds a layout that is a single TextView, with no children to look up. getRoot and
 * answerButtonText return that same view.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PostAlarmAnalyticsButtonAnswerBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView answerButtonText;

  private PostAlarmAnalyticsButtonAnswerBinding(@NonNull TextView rootView,
      @NonNull TextView answerButtonText) {
    this.rootView = rootView;
    this.answerButtonText = answerButtonText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PostAlarmAnalyticsButtonAnswerBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the answer text; a root that is not a TextView fails here with
    // ClassCastException.
    TextView answerButtonText = (TextView) rootView;

    return new PostAlarmAnalyticsButtonAnswerBinding((TextView) rootView, answerButtonText);
  }
}
