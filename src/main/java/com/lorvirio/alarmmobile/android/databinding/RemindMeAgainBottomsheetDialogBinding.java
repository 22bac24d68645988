/*
 * Binds a bottom-sheet layout whose LinearLayout root holds a cancel text and a RecyclerView of
 * distance options. The one-argument inflate delegates to the three-argument form, and both end in
 * bind. bind resolves the two children in order and returns the binding, or throws naming the id
 * it could not find.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class RemindMeAgainBottomsheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlarmTextView cancelButton;

  @NonNull
  public final RecyclerView distanceOptionsRecyclerView;

  private RemindMeAgainBottomsheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AlarmTextView cancelButton,
      @NonNull RecyclerView distanceOptionsRecyclerView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.distanceOptionsRecyclerView = distanceOptionsRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemindMeAgainBottomsheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has nothing to build layout params from, so the root's
    // layout_ attributes are not applied. Passing false means addView is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemindMeAgainBottomsheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout's root, as bind requires.
    View root = inflater.inflate(R.layout.remind_me_again_bottomsheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemindMeAgainBottomsheetDialogBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The cancel button is checked before the recycler view. If both are absent, the message
      // names cancel_button, because the first null ends the block.
      id = R.id.cancel_button;
      AlarmTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.distance_options_recycler_view;
      RecyclerView distanceOptionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (distanceOptionsRecyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, otherwise ClassCastException is
      // thrown after both lookups passed.
      return new RemindMeAgainBottomsheetDialogBinding((LinearLayout) rootView, cancelButton,
          distanceOptionsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
