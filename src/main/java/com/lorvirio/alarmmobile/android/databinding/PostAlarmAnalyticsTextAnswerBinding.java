/*
 * Binds a layout that is only a BrandedEditText, exposing it both as root and as textInputAnswer.
 * PostAlarmAnalyticsSurveyFragmentBinding builds one of these from the view it finds under
 * postAlarmAnalyticsTextAnswer.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.commonui.view.BrandedEditText;

public final class PostAlarmAnalyticsTextAnswerBinding implements ViewBinding {
  @NonNull
  private final BrandedEditText rootView;

  @NonNull
  public final BrandedEditText textInputAnswer;

  private PostAlarmAnalyticsTextAnswerBinding(@NonNull BrandedEditText rootView,
      @NonNull BrandedEditText textInputAnswer) {
    this.rootView = rootView;
    this.textInputAnswer = textInputAnswer;
  }

  @Override
  @NonNull
  public BrandedEditText getRoot() {
    return rootView;
  }

  @NonNull
  public static PostAlarmAnalyticsTextAnswerBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Fails with ClassCastException if the root is any view that is not a BrandedEditText; no
    // child lookup takes place.
    BrandedEditText textInputAnswer = (BrandedEditText) rootView;

    return new PostAlarmAnalyticsTextAnswerBinding((BrandedEditText) rootView, textInputAnswer);
  }
}
