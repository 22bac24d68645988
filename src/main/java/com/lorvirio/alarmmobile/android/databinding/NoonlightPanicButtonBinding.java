/*
 * Holds typed references to the four child views of the panic button layout, whose root is a
 * ConstraintLayout. Callers either call inflate, which always hands the new root to bind, or call
 * bind on a view they already have. bind looks up each child by id and fails with a
 * NullPointerException naming the first id it cannot find. Once the binding is built, its
 * references are final and it does no further lookups.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class NoonlightPanicButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RtlImageView noonlightActiveButton;

  @NonNull
  public final RtlImageView noonlightActiveButtonBorder;

  @NonNull
  public final RtlImageView noonlightReadyButton;

  @NonNull
  public final AlarmTextView noonlightReadyButtonText;

  private NoonlightPanicButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull RtlImageView noonlightActiveButton,
      @NonNull RtlImageView noonlightActiveButtonBorder,
      @NonNull RtlImageView noonlightReadyButton,
      @NonNull AlarmTextView noonlightReadyButtonText) {
    this.rootView = rootView;
    this.noonlightActiveButton = noonlightActiveButton;
    this.noonlightActiveButtonBorder = noonlightActiveButtonBorder;
    this.noonlightReadyButton = noonlightReadyButton;
    this.noonlightReadyButtonText = noonlightReadyButtonText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoonlightPanicButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent forced to false, so the parent only supplies layout params; any
    // attachment happens by hand below, and the inflated root, not the parent, is what reaches
    // bind. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.noonlight_panic_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoonlightPanicButtonBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id to report it.
    int id;
    // The labeled block lets each failed lookup break out while id still holds the id that failed;
    // only the success path returns from inside it.
    missingId: {
      id = R.id.noonlight_active_button;
      RtlImageView noonlightActiveButton = ViewBindings.findChildViewById(rootView, id);
      if (noonlightActiveButton == null) {
        break missingId;
      }

      id = R.id.noonlight_active_button_border;
      RtlImageView noonlightActiveButtonBorder = ViewBindings.findChildViewById(rootView, id);
      if (noonlightActiveButtonBorder == null) {
        break missingId;
      }

      id = R.id.noonlight_ready_button;
      RtlImageView noonlightReadyButton = ViewBindings.findChildViewById(rootView, id);
      if (noonlightReadyButton == null) {
        break missingId;
      }

      id = R.id.noonlight_ready_button_text;
      AlarmTextView noonlightReadyButtonText = ViewBindings.findChildViewById(rootView, id);
      if (noonlightReadyButtonText == null) {
        break missingId;
      }

      // Casts the root, so bind throws ClassCastException when given a view whose type is not
      // ConstraintLayout.
      return new NoonlightPanicButtonBinding((ConstraintLayout) rootView, noonlightActiveButton,
          noonlightActiveButtonBorder, noonlightReadyButton, noonlightReadyButtonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
