/*
 * Groups four nested bindings that sit under one FrameLayout root. bind finds each child container
 * by ID and then calls that child binding's own bind at once, before it looks up the next
 * container. A failure inside a nested bind therefore propagates from there, and the later
 * containers are never checked. A missing outer container is reported the same way as in the other
 * bindings, through the labeled block and a NullPointerException that names the ID.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class CardIntercomLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Unlike leaf views, each field here is a whole binding, so callers reach the inner widgets
   * through it, for example connectingLayout.loadingIndicator.
   */
  @NonNull
  public final CardDeviceContainerFragmentBinding connectedLayout;

  @NonNull
  public final CardIntercomLoadingLayoutBinding connectingLayout;

  @NonNull
  public final CardIntercomNotConnectedLayoutBinding notConnectedLayout;

  @NonNull
  public final CardIntercomRecipientLimitLayoutBinding recipientLimitLayout;

  private CardIntercomLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull CardDeviceContainerFragmentBinding connectedLayout,
      @NonNull CardIntercomLoadingLayoutBinding connectingLayout,
      @NonNull CardIntercomNotConnectedLayoutBinding notConnectedLayout,
      @NonNull CardIntercomRecipientLimitLayoutBinding recipientLimitLayout) {
    this.rootView = rootView;
    this.connectedLayout = connectedLayout;
    this.connectingLayout = connectingLayout;
    this.notConnectedLayout = notConnectedLayout;
    this.recipientLimitLayout = recipientLimitLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardIntercomLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.connected_layout;
      // Fetched as a plain View, because the nested bind does any casting to that layout's own
      // root type.
      View connectedLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectedLayout == null) {
        break missingId;
      }
      // Called before the next lookup, so the order of these steps is also the order in which
      // missing views are reported.
      CardDeviceContainerFragmentBinding binding_connectedLayout = CardDeviceContainerFragmentBinding.bind(connectedLayout);

      id = R.id.connecting_layout;
      View connectingLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectingLayout == null) {
        break missingId;
      }
      // This bind casts the view to LinearLayout, so the container under connecting_layout must be
      // one.
      CardIntercomLoadingLayoutBinding binding_connectingLayout = CardIntercomLoadingLayoutBinding.bind(connectingLayout);

      id = R.id.not_connected_layout;
      View notConnectedLayout = ViewBindings.findChildViewById(rootView, id);
      if (notConnectedLayout == null) {
        break missingId;
      }
      // This bind casts to ConstraintLayout and then requires all six of its own child IDs beneath
      // this view.
      CardIntercomNotConnectedLayoutBinding binding_notConnectedLayout = CardIntercomNotConnectedLayoutBinding.bind(notConnectedLayout);

      id = R.id.recipient_limit_layout;
      View recipientLimitLayout = ViewBindings.findChildViewById(rootView, id);
      if (recipientLimitLayout == null) {
        break missingId;
      }
      CardIntercomRecipientLimitLayoutBinding binding_recipientLimitLayout = CardIntercomRecipientLimitLayoutBinding.bind(recipientLimitLayout);

      // The constructor receives the nested bindings, not the raw container views, and the root
      // must be a FrameLayout for this cast to succeed.
      return new CardIntercomLayoutBinding((FrameLayout) rootView, binding_connectedLayout,
          binding_connectingLayout, binding_notConnectedLayout, binding_recipientLimitLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
