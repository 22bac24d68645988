/*
 * Binds R.layout.new_user_setup_fragment_mvp, a LinearLayout root holding one required child
 * container, layoutHolder. inflate creates and optionally attaches the tree. bind then finds
 * layout_holder and stores it with the root.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class NewUserSetupFragmentMvpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child container distinct from the root; both are LinearLayouts, so use this field, not
   * getRoot, when the inner container is meant.
   */
  @NonNull
  public final LinearLayout layoutHolder;

  private NewUserSetupFragmentMvpBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutHolder) {
    this.rootView = rootView;
    this.layoutHolder = layoutHolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * attachToParent true needs a non-null parent, since addView is called on it after inflating
   * unattached.
   */
  @NonNull
  public static NewUserSetupFragmentMvpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_user_setup_fragment_mvp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewUserSetupFragmentMvpBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.layout_holder;
      LinearLayout layoutHolder = ViewBindings.findChildViewById(rootView, id);
      if (layoutHolder == null) {
        break missingId;
      }

      // The cast requires the root itself to be a LinearLayout, otherwise ClassCastException, not
      // the missing-view error.
      return new NewUserSetupFragmentMvpBinding((LinearLayout) rootView, layoutHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
