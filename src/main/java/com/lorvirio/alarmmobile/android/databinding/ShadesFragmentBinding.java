/*
 * Binds the shades screen, whose root is an AlarmSwipeRefreshLayout holding an AlarmTextView for
 * the empty case and a RecyclerView of shades. There is no inflate here, only bind, so the caller
 * must supply a root that is already inflated. bind looks up the text and the list by id and
 * throws a NullPointerException naming the first one it does not find. The swipe-refresh field is
 * not looked up; it is the root itself.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmSwipeRefreshLayout;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class ShadesFragmentBinding implements ViewBinding {
  @NonNull
  private final AlarmSwipeRefreshLayout rootView;

  @NonNull
  public final AlarmTextView noShadesFoundText;

  @NonNull
  public final RecyclerView shadesRecyclerView;

  /**
   * This is the same object as rootView, exposed under its layout id.
   */
  @NonNull
  public final AlarmSwipeRefreshLayout shadesSwipeRefreshView;

  private ShadesFragmentBinding(@NonNull AlarmSwipeRefreshLayout rootView,
      @NonNull AlarmTextView noShadesFoundText, @NonNull RecyclerView shadesRecyclerView,
      @NonNull AlarmSwipeRefreshLayout shadesSwipeRefreshView) {
    this.rootView = rootView;
    this.noShadesFoundText = noShadesFoundText;
    this.shadesRecyclerView = shadesRecyclerView;
    this.shadesSwipeRefreshView = shadesSwipeRefreshView;
  }

  @Override
  @NonNull
  public AlarmSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShadesFragmentBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with id holding that view's id.
    int id;
    // Only the two child lookups can break out; the swipe-refresh view comes from the root and can
    // never be missing.
    missingId: {
      id = R.id.no_shades_found_text;
      AlarmTextView noShadesFoundText = ViewBindings.findChildViewById(rootView, id);
      if (noShadesFoundText == null) {
        break missingId;
      }

      id = R.id.shades_recycler_view;
      RecyclerView shadesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (shadesRecyclerView == null) {
        break missingId;
      }

      // No id is assigned or searched for here, because the root view carries this id itself; if
      // the root is not an AlarmSwipeRefreshLayout, this cast throws ClassCastException.
      AlarmSwipeRefreshLayout shadesSwipeRefreshView = (AlarmSwipeRefreshLayout) rootView;

      return new ShadesFragmentBinding((AlarmSwipeRefreshLayout) rootView, noShadesFoundText,
          shadesRecyclerView, shadesSwipeRefreshView);
    }
    // By the time this runs, id names either no_shades_found_text or shades_recycler_view, the
    // only ids checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
