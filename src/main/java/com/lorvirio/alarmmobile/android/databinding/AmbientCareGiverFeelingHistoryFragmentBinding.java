/*
 * Wraps the feeling history fragment layout so callers reach its root ConstraintLayout, its
 * RecyclerView and its title text view through typed fields instead of repeated lookups. Either
 * inflate builds the layout and passes it to bind, or a caller passes an already inflated view
 * straight to bind. bind resolves each required child by id once and fails at once if any is
 * absent.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class AmbientCareGiverFeelingHistoryFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView feelingHistoryRecyclerView;

  @NonNull
  public final AlarmTextView feelingTitle;

  private AmbientCareGiverFeelingHistoryFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView feelingHistoryRecyclerView, @NonNull AlarmTextView feelingTitle) {
    this.rootView = rootView;
    this.feelingHistoryRecyclerView = feelingHistoryRecyclerView;
    this.feelingTitle = feelingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientCareGiverFeelingHistoryFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params, while attaching is
    // done by hand below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.ambient_care_giver_feeling_history_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientCareGiverFeelingHistoryFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id naming
    // the first child not found, and the message below reports that id.
    missingId: {
      id = R.id.feeling_history_recycler_view;
      RecyclerView feelingHistoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (feelingHistoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.feeling_title;
      AlarmTextView feelingTitle = ViewBindings.findChildViewById(rootView, id);
      if (feelingTitle == null) {
        break missingId;
      }

      return new AmbientCareGiverFeelingHistoryFragmentBinding((ConstraintLayout) rootView,
          feelingHistoryRecyclerView, feelingTitle);
    }
    // getResourceName turns the int id into its readable resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
