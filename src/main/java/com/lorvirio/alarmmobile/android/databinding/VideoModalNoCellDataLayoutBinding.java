/*
 * Exposes the no-cell-data overlay views of a root inflated elsewhere: a background view, a Group
 * of its elements, and a message text view. bind finds all three by id, in that order, and throws
 * a NullPointerException naming the first one that is absent. The root is stored as a plain View,
 * so any view type works as the root.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class VideoModalNoCellDataLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed only as View, so any widget with this id satisfies the lookup.
   */
  @NonNull
  public final View noCellDataBackground;

  /**
   * Changing this Group's visibility changes every view it references at once.
   */
  @NonNull
  public final Group noCellDataElements;

  @NonNull
  public final AlarmTextView noCellDataTxt;

  private VideoModalNoCellDataLayoutBinding(@NonNull View rootView,
      @NonNull View noCellDataBackground, @NonNull Group noCellDataElements,
      @NonNull AlarmTextView noCellDataTxt) {
    this.rootView = rootView;
    this.noCellDataBackground = noCellDataBackground;
    this.noCellDataElements = noCellDataElements;
    this.noCellDataTxt = noCellDataTxt;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoModalNoCellDataLayoutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id.
    int id;
    missingId: {
      View noCellDataBackground = ViewBindings.findChildViewById(rootView, R.id.no_cell_data_background);
      if (noCellDataBackground == null) {
        id = R.id.no_cell_data_background;
        break missingId;
      }

      Group noCellDataElements = ViewBindings.findChildViewById(rootView, R.id.no_cell_data_elements);
      if (noCellDataElements == null) {
        id = R.id.no_cell_data_elements;
        break missingId;
      }

      AlarmTextView noCellDataTxt = ViewBindings.findChildViewById(rootView, R.id.no_cell_data_txt);
      if (noCellDataTxt == null) {
        id = R.id.no_cell_data_txt;
        break missingId;
      }

      // Reached only when all three lookups returned non-null views.
      return new VideoModalNoCellDataLayoutBinding(rootView, noCellDataBackground, noCellDataElements,
          noCellDataTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
