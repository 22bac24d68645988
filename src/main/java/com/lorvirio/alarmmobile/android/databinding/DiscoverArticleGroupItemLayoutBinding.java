/*
 * Binds a discover group row that pairs a category label with a nested `RecyclerView` under a root
 * `LinearLayout`. `inflate` creates the row unattached, adds it to the parent when asked, and
 * passes it to `bind`. `bind` finds the label, then the list, throwing on the first missing one,
 * and otherwise casts the root and builds the binding.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class DiscoverArticleGroupItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlarmTextView discoverCategory;

  /**
   * A list held inside a row of another list; the row binding only exposes it, so setting up its
   * adapter and layout manager is left to the caller.
   */
  @NonNull
  public final RecyclerView discoverGroupRecyclerView;

  private DiscoverArticleGroupItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AlarmTextView discoverCategory, @NonNull RecyclerView discoverGroupRecyclerView) {
    this.rootView = rootView;
    this.discoverCategory = discoverCategory;
    this.discoverGroupRecyclerView = discoverGroupRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverArticleGroupItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Giving `parent` lets the inflater build the row's layout params for that parent's type while
    // leaving it unattached. Attaching here would make `inflate` return the parent rather than the
    // row.
    View root = inflater.inflate(R.layout.discover_article_group_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverArticleGroupItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // The label is checked before the list. A null from either skips the constructor, with `id`
    // left naming that view.
    missingId: {
      id = R.id.discover_category;
      AlarmTextView discoverCategory = ViewBindings.findChildViewById(rootView, id);
      if (discoverCategory == null) {
        break missingId;
      }

      id = R.id.discover_group_recycler_view;
      RecyclerView discoverGroupRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (discoverGroupRecyclerView == null) {
        break missingId;
      }

      // Throws `ClassCastException` if the root is not a `LinearLayout`, after both children were
      // found.
      return new DiscoverArticleGroupItemLayoutBinding((LinearLayout) rootView, discoverCategory,
          discoverGroupRecyclerView);
    }
    // Resolves the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
