/*
 * Binds one drone pager page, whose root is a ConstraintLayout, to fourteen typed child views
 * covering the drone's image, name, battery and status, plus two button areas for live view and
 * the last mission. inflate creates the page from card_drone_item_pager_page and hands it to bind,
 * and bind can also wrap a page inflated elsewhere. bind looks the children up one at a time in a
 * fixed order. It either returns a binding holding all of them or throws a NullPointerException
 * naming the first id it could not find.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.google.android.material.imageview.ShapeableImageView;

/** CardDroneItemPagerPageBinding holds references to the views in the card_drone_item_pager_page.xml layout. */
public final class CardDroneItemPagerPageBinding implements ViewBinding {
  /**
   * The page root handed to bind. getRoot returns it as a ConstraintLayout rather than a plain
   * View, so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cardDroneItemBattery;

  @NonNull
  public final ImageView cardDroneItemDroneImage;

  @NonNull
  public final LinearLayout cardDroneItemDroneLiveViewButtonContainer;

  @NonNull
  public final AlarmTextView cardDroneItemDroneLiveViewButtonLabel;

  @NonNull
  public final ShapeableImageView cardDroneItemDroneLiveViewIcon;

  @NonNull
  public final AlarmTextView cardDroneItemDroneName;

  @NonNull
  public final ImageView cardDroneItemDroneStatus;

  /**
   * A ConstraintLayout nested below the root and distinct from rootView; bind finds it by its own
   * id like any other child.
   */
  @NonNull
  public final ConstraintLayout cardDroneItemDroneStatusContainer;

  @NonNull
  public final AlarmTextView cardDroneItemDroneStatusText;

  /**
   * Typed as FrameLayout, so the view found under card_drone_item_drone_status_visuals_container
   * must be a FrameLayout, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout cardDroneItemDroneStatusVisualsContainer;

  @NonNull
  public final LinearLayout cardDroneItemLastMissionButtonContainer;

  @NonNull
  public final ShapeableImageView cardDroneItemLastMissionIcon;

  @NonNull
  public final AlarmTextView cardDroneItemLastMissionLabel;

  @NonNull
  public final AlarmTextView cardDroneItemLastMissionStatus;

  /**
   * Private, so instances come only from bind, which calls it only after every child lookup has
   * returned a non-null view.
   */
  private CardDroneItemPagerPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cardDroneItemBattery, @NonNull ImageView cardDroneItemDroneImage,
      @NonNull LinearLayout cardDroneItemDroneLiveViewButtonContainer,
      @NonNull AlarmTextView cardDroneItemDroneLiveViewButtonLabel,
      @NonNull ShapeableImageView cardDroneItemDroneLiveViewIcon,
      @NonNull AlarmTextView cardDroneItemDroneName, @NonNull ImageView cardDroneItemDroneStatus,
      @NonNull ConstraintLayout cardDroneItemDroneStatusContainer,
      @NonNull AlarmTextView cardDroneItemDroneStatusText,
      @NonNull FrameLayout cardDroneItemDroneStatusVisualsContainer,
      @NonNull LinearLayout cardDroneItemLastMissionButtonContainer,
      @NonNull ShapeableImageView cardDroneItemLastMissionIcon,
      @NonNull AlarmTextView cardDroneItemLastMissionLabel,
      @NonNull AlarmTextView cardDroneItemLastMissionStatus) {
    this.rootView = rootView;
    this.cardDroneItemBattery = cardDroneItemBattery;
    this.cardDroneItemDroneImage = cardDroneItemDroneImage;
    this.cardDroneItemDroneLiveViewButtonContainer = cardDroneItemDroneLiveViewButtonContainer;
    this.cardDroneItemDroneLiveViewButtonLabel = cardDroneItemDroneLiveViewButtonLabel;
    this.cardDroneItemDroneLiveViewIcon = cardDroneItemDroneLiveViewIcon;
    this.cardDroneItemDroneName = cardDroneItemDroneName;
    this.cardDroneItemDroneStatus = cardDroneItemDroneStatus;
    this.cardDroneItemDroneStatusContainer = cardDroneItemDroneStatusContainer;
    this.cardDroneItemDroneStatusText = cardDroneItemDroneStatusText;
    this.cardDroneItemDroneStatusVisualsContainer = cardDroneItemDroneStatusVisualsContainer;
    this.cardDroneItemLastMissionButtonContainer = cardDroneItemLastMissionButtonContainer;
    this.cardDroneItemLastMissionIcon = cardDroneItemLastMissionIcon;
    this.cardDroneItemLastMissionLabel = cardDroneItemLastMissionLabel;
    this.cardDroneItemLastMissionStatus = cardDroneItemLastMissionStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false so the inflater returns the page view itself rather than
   * parent, since the page is the view bind must receive. parent still supplies the layout
   * parameters for the new page.
   */
  @NonNull
  public static CardDroneItemPagerPageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_drone_item_pager_page, parent, false);
    // Attaching by hand after inflation keeps root pointing at the page. With attachToParent
    // false, the caller is left to add the page to a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step assigns id, searches rootView's descendants for it, and breaks out of the labeled
   * block on null. Nothing is built unless all fourteen lookups succeed.
   */
  @NonNull
  public static CardDroneItemPagerPageBinding bind(@NonNull View rootView) {
    int id;
    // The label and the later local String can both be named missingId because Java keeps labels
    // in their own namespace. break missingId jumps past the return straight to the throw.
    missingId: {
      // Example: if the battery view is found but the drone image is not, id still equals
      // R.id.card_drone_item_drone_image when the block is left, and the later views are never
      // searched.
      id = R.id.card_drone_item_battery;
      ImageView cardDroneItemBattery = ViewBindings.findChildViewById(rootView, id);
      if (cardDroneItemBattery == null) {
        break missingId;
      }

      id = R.id.card_drone_item_drone_image;
      ImageView cardDroneItemDroneImage = ViewBindings.findChildViewById(rootView, id);
      if (cardDroneItemDroneImage == null) {
        break missingId;
      }

      id = R.id.card_drone_item_drone_live_view_button_container;
      LinearLayout cardDroneItemDroneLiveViewButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardDroneItemDroneLiveViewButtonContainer == null) {
        break missingId;
      }

      id = R.id.card_drone_item_drone_live_view_button_label;
      AlarmTextView cardDroneItemDroneLiveViewButtonLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardDroneItemDroneLiveViewButtonLabel == null) {
        break missingId;
      }

      id = R.id.card_drone_item_drone_live_view_icon;
      ShapeableImageView cardDroneItemDroneLiveViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardDroneItemDroneLiveViewIcon == null) {
        break missingId;
      }

      id = R.id.card_drone_item_drone_name;
      AlarmTextView cardDroneItemDroneName = ViewBindings.findChildViewById(rootView, id);
      if (cardDroneItemDroneName == null) {
        break missingId;
      }

      id = R.id.card_drone_item_drone_status;
      ImageView cardDroneItemDroneStatus = ViewBindings.findChildViewById(rootView, id);
      if (cardDroneItemDroneStatus == null) {
        break missingId;
      }

      id = R.id.card_drone_item_drone_status_container;
      ConstraintLayout cardDroneItemDroneStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardDroneItemDroneStatusContainer == null) {
        break missingId;
      }

      id = R.id.card_drone_item_drone_status_text;
      AlarmTextView cardDroneItemDroneStatusText = ViewBindings.findChildViewById(rootView, id);
      if (cardDroneItemDroneStatusText == null) {
        break missingId;
      }

      id = R.id.card_drone_item_drone_status_visuals_container;
      FrameLayout cardDroneItemDroneStatusVisualsContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardDroneItemDroneStatusVisualsContainer == null) {
        break missingId;
      }

      id = R.id.card_drone_item_last_mission_button_container;
      LinearLayout cardDroneItemLastMissionButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardDroneItemLastMissionButtonContainer == null) {
        break missingId;
      }

      id = R.id.card_drone_item_last_mission_icon;
      ShapeableImageView cardDroneItemLastMissionIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardDroneItemLastMissionIcon == null) {
        break missingId;
      }

      id = R.id.card_drone_item_last_mission_label;
      AlarmTextView cardDroneItemLastMissionLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardDroneItemLastMissionLabel == null) {
        break missingId;
      }

      id = R.id.card_drone_item_last_mission_status;
      AlarmTextView cardDroneItemLastMissionStatus = ViewBindings.findChildViewById(rootView, id);
      if (cardDroneItemLastMissionStatus == null) {
        break missingId;
      }

      // The root is cast only after all lookups pass, so a missing child is reported before a root
      // of the wrong type could raise ClassCastException.
      return new CardDroneItemPagerPageBinding((ConstraintLayout) rootView, cardDroneItemBattery,
          cardDroneItemDroneImage, cardDroneItemDroneLiveViewButtonContainer,
          cardDroneItemDroneLiveViewButtonLabel, cardDroneItemDroneLiveViewIcon,
          cardDroneItemDroneName, cardDroneItemDroneStatus, cardDroneItemDroneStatusContainer,
          cardDroneItemDroneStatusText, cardDroneItemDroneStatusVisualsContainer,
          cardDroneItemLastMissionButtonContainer, cardDroneItemLastMissionIcon,
          cardDroneItemLastMissionLabel, cardDroneItemLastMissionStatus);
    }
    // Reached only through a break. getResourceName turns the failing int id back into a readable
    // package:type/entry name, so the message ends with something like
    // package:id/card_drone_item_last_mission_status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
