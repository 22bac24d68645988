/*
 * Wraps a content-page layout that is just a LinearLayout, exposing it both as the root and as
 * cardActionSetsContentPageId. inflate builds the layout, optionally adds it to a parent and
 * passes the root to bind, which only checks for null and casts. Because nothing is looked up by
 * id, no resource name ever appears in a failure.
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

public final class CardActionSetsContentPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardActionSetsContentPageId;

  private CardActionSetsContentPageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardActionSetsContentPageId) {
    this.rootView = rootView;
    this.cardActionSetsContentPageId = cardActionSetsContentPageId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardActionSetsContentPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false, so the returned view is the page root and not the
    // parent. When attachToParent is true, addView attaches it, and parent must then be non-null.
    View root = inflater.inflate(R.layout.card_action_sets_content_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardActionSetsContentPageBinding bind(@NonNull View rootView) {
    // The null check is explicit because there are no child lookups that would fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The id-named view is the root itself, so both fields hold the same LinearLayout. The cast
    // throws if the root has a different type.
    LinearLayout cardActionSetsContentPageId = (LinearLayout) rootView;

    return new CardActionSetsContentPageBinding((LinearLayout) rootView,
        cardActionSetsContentPageId);
  }
}
