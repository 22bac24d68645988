/*
 * Binds the barcode scan screen's layout, a LinearLayout root with a progress bar and a status
 * text view. Both inflate overloads inflate the layout unattached, optionally add it to the
 * parent, and then hand the root to bind. bind looks up each required child by ID and throws a
 * NullPointerException naming the first one it cannot find, so a returned binding always holds
 * non-null views.
 */
package com.lorvirio.alarmmobile.barcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.barcode.R;

public final class ActivityBarcodeScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar parsingProgressBar;

  @NonNull
  public final TextView parsingText;

  /**
   * Private, so instances come only from bind after both children have been found.
   */
  private ActivityBarcodeScanBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar parsingProgressBar, @NonNull TextView parsingText) {
    this.rootView = rootView;
    this.parsingProgressBar = parsingProgressBar;
    this.parsingText = parsingText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBarcodeScanBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_* attributes on the layout's root are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarcodeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, so a given parent still supplies
    // layout params; the attach happens through addView below.
    View root = inflater.inflate(R.layout.activity_barcode_scan, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, otherwise this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBarcodeScanBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the error names the missing view.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that
    // failed; only a full success returns from inside it.
    missingId: {
      id = R.id.parsingProgressBar;
      ProgressBar parsingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (parsingProgressBar == null) {
        break missingId;
      }

      id = R.id.parsingText;
      TextView parsingText = ViewBindings.findChildViewById(rootView, id);
      if (parsingText == null) {
        break missingId;
      }

      // Casts the root without checking, so a layout whose root is not a LinearLayout throws
      // ClassCastException here.
      return new ActivityBarcodeScanBinding((LinearLayout) rootView, parsingProgressBar,
          parsingText);
    }
    // Turns the numeric ID into its resource name so the error message is readable; e.g. when
    // parsingText is missing, the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
