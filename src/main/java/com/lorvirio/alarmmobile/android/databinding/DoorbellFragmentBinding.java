/*
 * Builds and binds the ScrollView-rooted doorbell screen. inflate creates the view from
 * R.layout.doorbell_fragment, and bind resolves its children into typed fields. Three children are
 * roots of included layouts, so bind wraps each found view in that layout's own binding instead of
 * storing the raw view. The overlay container, the push-notification views and the pager are
 * stored as found. Lookups run in the constructor's order, and the first one that fails stops the
 * chain with a NullPointerException naming that id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

/**
 * The constructor is private and every field is final, so a binding is complete the moment bind
 * returns and is never partly filled.
 */
public final class DoorbellFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Holds a binding for the included warning-button layout, not a View.
   */
  @NonNull
  public final WarningButtonBinding cameraRecoveryButton;

  @NonNull
  public final GeneralVideoOverlayBinding generalVideoOverlay;

  @NonNull
  public final FrameLayout generalVideoOverlayContainer;

  @NonNull
  public final DoorbellNoCameraLayoutBinding noCameraLayout;

  @NonNull
  public final ImageView pushNotificationGlyph;

  @NonNull
  public final LinearLayout pushNotificationLayout;

  @NonNull
  public final AlarmTextView pushNotificationText;

  @NonNull
  public final RecyclerView recyclerViewPager;

  private DoorbellFragmentBinding(@NonNull ScrollView rootView,
      @NonNull WarningButtonBinding cameraRecoveryButton,
      @NonNull GeneralVideoOverlayBinding generalVideoOverlay,
      @NonNull FrameLayout generalVideoOverlayContainer,
      @NonNull DoorbellNoCameraLayoutBinding noCameraLayout,
      @NonNull ImageView pushNotificationGlyph, @NonNull LinearLayout pushNotificationLayout,
      @NonNull AlarmTextView pushNotificationText, @NonNull RecyclerView recyclerViewPager) {
    this.rootView = rootView;
    this.cameraRecoveryButton = cameraRecoveryButton;
    this.generalVideoOverlay = generalVideoOverlay;
    this.generalVideoOverlayContainer = generalVideoOverlayContainer;
    this.noCameraLayout = noCameraLayout;
    this.pushNotificationGlyph = pushNotificationGlyph;
    this.pushNotificationLayout = pushNotificationLayout;
    this.pushNotificationText = pushNotificationText;
    this.recyclerViewPager = recyclerViewPager;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with no parent and no attach. XML layout params on the root are therefore
   * not applied, and the caller must add the view to a hierarchy itself.
   */
  @NonNull
  public static DoorbellFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true requires a non-null parent, since parent.addView is called on it
   * directly.
   */
  @NonNull
  public static DoorbellFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root rather than parent,
    // which is what bind needs. parent, when given, still supplies the root's layout params.
    View root = inflater.inflate(R.layout.doorbell_fragment, parent, false);
    if (attachToParent) {
      // Runs before bind, so if a child is then reported missing, root is already in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoorbellFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each id is stored before its lookup so the throw below reports the view that came back null.
    // For example, if the three included roots and the container are found but
    // push_notification_glyph is not, id holds R.id.push_notification_glyph and no later lookups
    // run.
    missingId: {
      id = R.id.camera_recovery_button;
      View cameraRecoveryButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraRecoveryButton == null) {
        break missingId;
      }
      // The found view is passed to WarningButtonBinding.bind, and the resulting binding, not the
      // view, goes to the constructor.
      WarningButtonBinding binding_cameraRecoveryButton = WarningButtonBinding.bind(cameraRecoveryButton);

      id = R.id.general_video_overlay;
      View generalVideoOverlay = ViewBindings.findChildViewById(rootView, id);
      if (generalVideoOverlay == null) {
        break missingId;
      }
      GeneralVideoOverlayBinding binding_generalVideoOverlay = GeneralVideoOverlayBinding.bind(generalVideoOverlay);

      id = R.id.general_video_overlay_container;
      FrameLayout generalVideoOverlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (generalVideoOverlayContainer == null) {
        break missingId;
      }

      id = R.id.no_camera_layout;
      View noCameraLayout = ViewBindings.findChildViewById(rootView, id);
      if (noCameraLayout == null) {
        break missingId;
      }
      // The no_camera_layout view is handed to DoorbellNoCameraLayoutBinding.bind, which runs its
      // own lookups on that subtree.
      DoorbellNoCameraLayoutBinding binding_noCameraLayout = DoorbellNoCameraLayoutBinding.bind(noCameraLayout);

      id = R.id.push_notification_glyph;
      ImageView pushNotificationGlyph = ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationGlyph == null) {
        break missingId;
      }

      id = R.id.push_notification_layout;
      LinearLayout pushNotificationLayout = ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationLayout == null) {
        break missingId;
      }

      id = R.id.push_notification_text;
      AlarmTextView pushNotificationText = ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationText == null) {
        break missingId;
      }

      id = R.id.recycler_view_pager;
      RecyclerView recyclerViewPager = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPager == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The cast requires the root to be a
      // ScrollView.
      return new DoorbellFragmentBinding((ScrollView) rootView, binding_cameraRecoveryButton,
          binding_generalVideoOverlay, generalVideoOverlayContainer, binding_noCameraLayout,
          pushNotificationGlyph, pushNotificationLayout, pushNotificationText, recyclerViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
