/*
 * Binds an inflated image-sensor card, rooted at a LinearLayout, to seven typed child fields.
 * bind() looks the children up by resource ID one at a time, in the order they are declared, and
 * the first one missing ends the search with a NullPointerException naming it. Only when all seven
 * are found does it cast the root and call the private constructor, which just stores the
 * references. Callers inflate the layout elsewhere and pass its root to bind().
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.imagesensor.ui.view.AutoPagingViewPagerOverlay;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class CardAnimatedImageImageSensorFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cardGotoFeatureScreen;

  @NonNull
  public final AutoPagingViewPagerOverlay cardImageSensorAutoPagingViewPager;

  @NonNull
  public final FrameLayout cardImageSensorImageSection;

  @NonNull
  public final AlarmTextView cardImageSensorNoRecentUploads;

  @NonNull
  public final ImageView cardImageSensorPeekInButton;

  @NonNull
  public final AlarmTextView cardImageSensorTimestamp;

  @NonNull
  public final TextView deviceDescTextView;

  /**
   * Private, so bind() is the only way to get an instance, and bind() passes only references it
   * has already checked for null.
   */
  private CardAnimatedImageImageSensorFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cardGotoFeatureScreen,
      @NonNull AutoPagingViewPagerOverlay cardImageSensorAutoPagingViewPager,
      @NonNull FrameLayout cardImageSensorImageSection,
      @NonNull AlarmTextView cardImageSensorNoRecentUploads, @NonNull ImageView cardImageSensorPeekInButton,
      @NonNull AlarmTextView cardImageSensorTimestamp, @NonNull TextView deviceDescTextView) {
    this.rootView = rootView;
    this.cardGotoFeatureScreen = cardGotoFeatureScreen;
    this.cardImageSensorAutoPagingViewPager = cardImageSensorAutoPagingViewPager;
    this.cardImageSensorImageSection = cardImageSensorImageSection;
    this.cardImageSensorNoRecentUploads = cardImageSensorNoRecentUploads;
    this.cardImageSensorPeekInButton = cardImageSensorPeekInButton;
    this.cardImageSensorTimestamp = cardImageSensorTimestamp;
    this.deviceDescTextView = deviceDescTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardAnimatedImageImageSensorFragmentBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first missing child view.
    int id;
    missingId: {
      // The root is not bound as a field of its own here, and only getRoot() exposes it.
      id = R.id.card_goto_feature_screen;
      // Searches below rootView for the ID. A match of another class throws ClassCastException at
      // this assignment instead of reaching the null check.
      ImageView cardGotoFeatureScreen = ViewBindings.findChildViewById(rootView, id);
      if (cardGotoFeatureScreen == null) {
        break missingId;
      }

      id = R.id.card_image_sensor_auto_paging_view_pager;
      AutoPagingViewPagerOverlay cardImageSensorAutoPagingViewPager = ViewBindings.findChildViewById(rootView, id);
      if (cardImageSensorAutoPagingViewPager == null) {
        break missingId;
      }

      id = R.id.card_image_sensor_image_section;
      FrameLayout cardImageSensorImageSection = ViewBindings.findChildViewById(rootView, id);
      if (cardImageSensorImageSection == null) {
        break missingId;
      }

      id = R.id.card_image_sensor_no_recent_uploads;
      AlarmTextView cardImageSensorNoRecentUploads = ViewBindings.findChildViewById(rootView, id);
      if (cardImageSensorNoRecentUploads == null) {
        break missingId;
      }

      id = R.id.card_image_sensor_peek_in_button;
      ImageView cardImageSensorPeekInButton = ViewBindings.findChildViewById(rootView, id);
      if (cardImageSensorPeekInButton == null) {
        break missingId;
      }

      id = R.id.card_image_sensor_timestamp;
      AlarmTextView cardImageSensorTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (cardImageSensorTimestamp == null) {
        break missingId;
      }

      id = R.id.device_desc_text_view;
      TextView deviceDescTextView = ViewBindings.findChildViewById(rootView, id);
      if (deviceDescTextView == null) {
        break missingId;
      }

      // The root is cast only after every lookup has passed, so a root that is not a LinearLayout
      // is reported only when no child is missing.
      return new CardAnimatedImageImageSensorFragmentBinding((LinearLayout) rootView,
          cardGotoFeatureScreen, cardImageSensorAutoPagingViewPager, cardImageSensorImageSection,
          cardImageSensorNoRecentUploads, cardImageSensorPeekInButton, cardImageSensorTimestamp,
          deviceDescTextView);
    }
    // For example, with the timestamp view absent, id holds R.id.card_image_sensor_timestamp, the
    // description text view is not searched, and that resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
