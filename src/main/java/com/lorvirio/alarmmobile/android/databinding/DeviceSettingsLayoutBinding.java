/*
 * Binds the device settings screen: two recyclers, a progress bar, error, warning and description
 * text, an update date and three linear layouts. Instances come only from `bind`, which takes a
 * root view inflated elsewhere. It looks up ten required children below that root in a fixed order
 * and throws on the first one absent. The root is kept as a plain `View` without a cast, so its
 * own class is never checked; only the presence and types of the ten children matter.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class DeviceSettingsLayoutBinding implements ViewBinding {
  /**
   * Typed as `View` and stored uncast, so `bind` accepts a root of any view class as long as the
   * ten children sit below it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView bottomItemsRecycler;

  @NonNull
  public final TextView dateUpdated;

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final LinearLayout mainContent;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView settingDescription;

  @NonNull
  public final RecyclerView settingItemsRecycler;

  @NonNull
  public final LinearLayout warningLayout;

  @NonNull
  public final TextView warningText;

  /**
   * Private, and reached only from `bind` after every lookup returned non-null, so each public
   * field is guaranteed set.
   */
  private DeviceSettingsLayoutBinding(@NonNull View rootView,
      @NonNull RecyclerView bottomItemsRecycler, @NonNull TextView dateUpdated,
      @NonNull TextView errorTextView, @NonNull LinearLayout mainContent,
      @NonNull LinearLayout mainLayout, @NonNull ProgressBar progressBar,
      @NonNull TextView settingDescription, @NonNull RecyclerView settingItemsRecycler,
      @NonNull LinearLayout warningLayout, @NonNull TextView warningText) {
    this.rootView = rootView;
    this.bottomItemsRecycler = bottomItemsRecycler;
    this.dateUpdated = dateUpdated;
    this.errorTextView = errorTextView;
    this.mainContent = mainContent;
    this.mainLayout = mainLayout;
    this.progressBar = progressBar;
    this.settingDescription = settingDescription;
    this.settingItemsRecycler = settingItemsRecycler;
    this.warningLayout = warningLayout;
    this.warningText = warningText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceSettingsLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // The ten lookups run in the order shown, and only the first missing view is reported. For
    // example, if both `date_updated` and `warning_text` are absent, the message names
    // `date_updated`, and `warning_text` is never searched.
    missingId: {
      id = R.id.bottom_items_recycler;
      // The result is assigned to the declared type. A view found under this id but of another
      // class throws `ClassCastException` here rather than returning null.
      RecyclerView bottomItemsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (bottomItemsRecycler == null) {
        break missingId;
      }

      id = R.id.date_updated;
      TextView dateUpdated = ViewBindings.findChildViewById(rootView, id);
      if (dateUpdated == null) {
        break missingId;
      }

      id = R.id.error_text_view;
      TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      // Both `main_content` and `main_layout` are searched below the root, so neither can be the
      // root view itself. Nested views are found as well as direct children.
      id = R.id.main_content;
      LinearLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.main_layout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      // The progress bar, error text and warning views are all required. A layout variant that
      // leaves any of them out fails here even if the screen would never show it.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.setting_description;
      TextView settingDescription = ViewBindings.findChildViewById(rootView, id);
      if (settingDescription == null) {
        break missingId;
      }

      id = R.id.setting_items_recycler;
      RecyclerView settingItemsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (settingItemsRecycler == null) {
        break missingId;
      }

      id = R.id.warning_layout;
      LinearLayout warningLayout = ViewBindings.findChildViewById(rootView, id);
      if (warningLayout == null) {
        break missingId;
      }

      id = R.id.warning_text;
      TextView warningText = ViewBindings.findChildViewById(rootView, id);
      if (warningText == null) {
        break missingId;
      }

      // The root goes in exactly as given, with no cast, unlike bindings whose root must be a
      // specific layout class.
      return new DeviceSettingsLayoutBinding(rootView, bottomItemsRecycler, dateUpdated,
          errorTextView, mainContent, mainLayout, progressBar, settingDescription,
          settingItemsRecycler, warningLayout, warningText);
    }
    // The id left by the failed lookup is turned into its `package:type/entry` name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
