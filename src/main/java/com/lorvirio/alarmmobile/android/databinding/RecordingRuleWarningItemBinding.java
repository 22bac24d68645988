/*
 * Binds a warning row that exposes no child views, so the binding holds only its LinearLayout
 * root. inflate creates the row from its layout and passes it to bind, which rejects null and
 * casts.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.R;

public final class RecordingRuleWarningItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private RecordingRuleWarningItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordingRuleWarningItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the row itself and not the parent.
    View root = inflater.inflate(R.layout.recording_rule_warning_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordingRuleWarningItemBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, and the cast below would accept null.
    // Without this check, a binding whose getRoot returns null would be built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RecordingRuleWarningItemBinding((LinearLayout) rootView);
  }
}
