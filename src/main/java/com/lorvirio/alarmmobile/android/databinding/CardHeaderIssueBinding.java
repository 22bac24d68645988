/*
 * Wraps a layout made of a single ImageView, which serves both as the root and as cardHeaderIssue.
 * bind casts the given view without any id lookup.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** CardHeaderIssueBinding holds references to the views of its layout. */
public final class CardHeaderIssueBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView cardHeaderIssue;

  private CardHeaderIssueBinding(@NonNull ImageView rootView, @NonNull ImageView cardHeaderIssue) {
    this.rootView = rootView;
    this.cardHeaderIssue = cardHeaderIssue;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardHeaderIssueBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass the casts and yield a binding whose fields are
    // null. Here it fails at once with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageView cardHeaderIssue = (ImageView) rootView;

    return new CardHeaderIssueBinding((ImageView) rootView, cardHeaderIssue);
  }
}
