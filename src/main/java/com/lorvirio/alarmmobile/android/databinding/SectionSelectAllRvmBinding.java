/*
 * Binds an inflated card whose single required child is the selectAll text view, giving callers a
 * typed field for it. bind is the only factory, and the card must be inflated beforehand.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.google.android.material.card.MaterialCardView;

public final class SectionSelectAllRvmBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView selectAll;

  private SectionSelectAllRvmBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView selectAll) {
    this.rootView = rootView;
    this.selectAll = selectAll;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException naming select_all if that descendant is missing, and
   * ClassCastException if the root is not a MaterialCardView.
   */
  @NonNull
  public static SectionSelectAllRvmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.select_all;
      TextView selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      return new SectionSelectAllRvmBinding((MaterialCardView) rootView, selectAll);
    }
    // Only the select_all lookup can break out of the block, so id always equals R.id.select_all
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
