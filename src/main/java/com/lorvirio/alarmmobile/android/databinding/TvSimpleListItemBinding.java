/*
 * Binds the tv_simple_list_item layout, whose root is itself the TextView. No child lookup is
 * needed, and both getRoot and listItemText refer to the same view.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.R;

public final class TvSimpleListItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView listItemText;

  private TvSimpleListItemBinding(@NonNull TextView rootView, @NonNull TextView listItemText) {
    this.rootView = rootView;
    this.listItemText = listItemText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TvSimpleListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because the detached root is added to it
   * here.
   */
  @NonNull
  public static TvSimpleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tv_simple_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Rejects a null root explicitly, since there is no id lookup that could fail. A root that is
   * not a TextView makes either cast throw a ClassCastException.
   */
  @NonNull
  public static TvSimpleListItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The text field is the root cast to TextView, so listItemText and getRoot return one object.
    TextView listItemText = (TextView) rootView;

    return new TvSimpleListItemBinding((TextView) rootView, listItemText);
  }
}
