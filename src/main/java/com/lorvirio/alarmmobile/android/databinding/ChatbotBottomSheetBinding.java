/*
 * Binds a bottom sheet layout with a ConstraintLayout root holding four image views, a fragment
 * container and an overlay view. bind looks up all six children by id in a fixed order and builds
 * the binding only when all are present. If one is absent, it throws a NullPointerException with
 * its resource name.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class ChatbotBottomSheetBinding implements ViewBinding {
  /**
   * The root cast to ConstraintLayout, returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView barDragCollapseExpand;

  @NonNull
  public final ImageView chatbotTitleIcon;

  @NonNull
  public final ImageView closeButton;

  /**
   * Holds only the container view; no fragment is placed in it by this code.
   */
  @NonNull
  public final FragmentContainerView fragmentDecagonContainer;

  @NonNull
  public final ImageView minimizeButton;

  /**
   * A plain View, so any widget-specific use needs a cast by the caller.
   */
  @NonNull
  public final View viewOverlay;

  /**
   * Private; bind passes only views it has found, so none of the fields is null.
   */
  private ChatbotBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView barDragCollapseExpand, @NonNull ImageView chatbotTitleIcon,
      @NonNull ImageView closeButton, @NonNull FragmentContainerView fragmentDecagonContainer,
      @NonNull ImageView minimizeButton, @NonNull View viewOverlay) {
    this.rootView = rootView;
    this.barDragCollapseExpand = barDragCollapseExpand;
    this.chatbotTitleIcon = chatbotTitleIcon;
    this.closeButton = closeButton;
    this.fragmentDecagonContainer = fragmentDecagonContainer;
    this.minimizeButton = minimizeButton;
    this.viewOverlay = viewOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Search order is drag bar, title icon, close button, fragment container, minimize button, then
   * overlay. If close_button and view_overlay are both missing, the message names close_button,
   * since the search stops at the first miss.
   */
  @NonNull
  public static ChatbotBottomSheetBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id left in id.
    int id;
    missingId: {
      id = R.id.bar_drag_collapse_expand;
      ImageView barDragCollapseExpand = ViewBindings.findChildViewById(rootView, id);
      if (barDragCollapseExpand == null) {
        break missingId;
      }

      id = R.id.chatbot_title_icon;
      ImageView chatbotTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (chatbotTitleIcon == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.fragment_decagon_container;
      FragmentContainerView fragmentDecagonContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDecagonContainer == null) {
        break missingId;
      }

      id = R.id.minimize_button;
      ImageView minimizeButton = ViewBindings.findChildViewById(rootView, id);
      if (minimizeButton == null) {
        break missingId;
      }

      id = R.id.view_overlay;
      View viewOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewOverlay == null) {
        break missingId;
      }

      // Casting needs a ConstraintLayout root, or a ClassCastException is thrown after all six
      // lookups have succeeded.
      return new ChatbotBottomSheetBinding((ConstraintLayout) rootView, barDragCollapseExpand,
          chatbotTitleIcon, closeButton, fragmentDecagonContainer, minimizeButton, viewOverlay);
    }
    // Only a break leads here, so id holds the failed lookup when its resource name is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
