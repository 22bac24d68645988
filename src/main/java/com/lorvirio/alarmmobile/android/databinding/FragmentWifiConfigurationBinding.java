/*
 * Binds the Wi-Fi configuration screen under a ConstraintLayout root: a continue button, a button
 * row, an included error layout, a swipe-to-refresh container, two title texts and a RecyclerView.
 * inflate builds the tree from the layout resource and passes it to bind. bind resolves each child
 * in a fixed order and turns the error layout into a nested ViewWifiConfigErrorBinding. If a child
 * is absent, bind throws a NullPointerException naming the first id it cannot find. The finished
 * object only stores references and performs no further lookups after construction.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmSwipeRefreshLayout;

public final class FragmentWifiConfigurationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionButton btnContinue;

  @NonNull
  public final LinearLayout buttonsLayout;

  /**
   * The included error view is held as its own binding, so its children are reached through this
   * field rather than by searching the root.
   */
  @NonNull
  public final ViewWifiConfigErrorBinding errorLayout;

  @NonNull
  public final AlarmSwipeRefreshLayout swipeToRefreshLayout;

  @NonNull
  public final TextView titleSecondaryText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView wifiRecyclerView;

  private FragmentWifiConfigurationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionButton btnContinue, @NonNull LinearLayout buttonsLayout,
      @NonNull ViewWifiConfigErrorBinding errorLayout,
      @NonNull AlarmSwipeRefreshLayout swipeToRefreshLayout, @NonNull TextView titleSecondaryText,
      @NonNull TextView titleText, @NonNull RecyclerView wifiRecyclerView) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.buttonsLayout = buttonsLayout;
    this.errorLayout = errorLayout;
    this.swipeToRefreshLayout = swipeToRefreshLayout;
    this.titleSecondaryText = titleSecondaryText;
    this.titleText = titleText;
    this.wifiRecyclerView = wifiRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWifiConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but the view is not attached yet; addView attaches it
    // only when attachToParent is true. Either way, bind receives the same tree.
    View root = inflater.inflate(R.layout.fragment_wifi_configuration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWifiConfigurationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is updated before every lookup, so a break leaves with the id of the view that failed.
    // The success path returns inside the block.
    missingId: {
      id = R.id.btnContinue;
      ActionButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      // Kept as a plain View because only the nested binding below needs its real type.
      View errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      // The nested bind runs before swipeToRefreshLayout and the later views are searched. A
      // failure inside the error layout therefore surfaces first, even if a later required view is
      // also missing.
      ViewWifiConfigErrorBinding binding_errorLayout = ViewWifiConfigErrorBinding.bind(errorLayout);

      id = R.id.swipeToRefreshLayout;
      AlarmSwipeRefreshLayout swipeToRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefreshLayout == null) {
        break missingId;
      }

      id = R.id.titleSecondaryText;
      TextView titleSecondaryText = ViewBindings.findChildViewById(rootView, id);
      if (titleSecondaryText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.wifiRecyclerView;
      RecyclerView wifiRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (wifiRecyclerView == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a ConstraintLayout; otherwise it throws
      // ClassCastException even though every child was found.
      return new FragmentWifiConfigurationBinding((ConstraintLayout) rootView, btnContinue,
          buttonsLayout, binding_errorLayout, swipeToRefreshLayout, titleSecondaryText, titleText,
          wifiRecyclerView);
    }
    // Turns the failing id into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
