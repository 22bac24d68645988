/*
 * Holds typed references to the views of the save-contact layout, whose root is a ScrollView.
 * inflate builds the view tree from the layout resource and hands it to bind. bind looks up each
 * of the five child views by id and either returns a binding holding them all or throws, naming
 * the first id it could not find. Callers then read the public final fields and getRoot, and no
 * view is looked up again after bind returns.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class CsSaveContactLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AlarmTextView monitoringStationName;

  @NonNull
  public final ImageView saveContactBanner;

  @NonNull
  public final ActionButton saveContactButton;

  @NonNull
  public final AlarmTextView saveContactHelpText;

  @NonNull
  public final AlarmTextView saveContactInfo;

  /**
   * Private, so instances come only from bind (inflate also ends in bind), after every lookup has
   * already succeeded.
   */
  private CsSaveContactLayoutBinding(@NonNull ScrollView rootView,
      @NonNull AlarmTextView monitoringStationName, @NonNull ImageView saveContactBanner,
      @NonNull ActionButton saveContactButton, @NonNull AlarmTextView saveContactHelpText,
      @NonNull AlarmTextView saveContactInfo) {
    this.rootView = rootView;
    this.monitoringStationName = monitoringStationName;
    this.saveContactBanner = saveContactBanner;
    this.saveContactButton = saveContactButton;
    this.saveContactHelpText = saveContactHelpText;
    this.saveContactInfo = saveContactInfo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CsSaveContactLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can derive layout params for the root, but attaching is
    // always left false here and done below by addView. When attachToParent is true the parent
    // must therefore be non-null.
    View root = inflater.inflate(R.layout.cs_save_contact_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CsSaveContactLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are absent the error names the
      // first. For example, with both the banner and the button missing it reports the banner's
      // id.
      id = R.id.monitoring_station_name;
      AlarmTextView monitoringStationName = ViewBindings.findChildViewById(rootView, id);
      if (monitoringStationName == null) {
        break missingId;
      }

      id = R.id.save_contact_banner;
      ImageView saveContactBanner = ViewBindings.findChildViewById(rootView, id);
      if (saveContactBanner == null) {
        break missingId;
      }

      id = R.id.save_contact_button;
      ActionButton saveContactButton = ViewBindings.findChildViewById(rootView, id);
      if (saveContactButton == null) {
        break missingId;
      }

      id = R.id.save_contact_helpText;
      AlarmTextView saveContactHelpText = ViewBindings.findChildViewById(rootView, id);
      if (saveContactHelpText == null) {
        break missingId;
      }

      id = R.id.save_contact_info;
      AlarmTextView saveContactInfo = ViewBindings.findChildViewById(rootView, id);
      if (saveContactInfo == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ScrollView; any other root type throws
      // ClassCastException here rather than a missing-view error.
      return new CsSaveContactLayoutBinding((ScrollView) rootView, monitoringStationName,
          saveContactBanner, saveContactButton, saveContactHelpText, saveContactInfo);
    }
    // Reached only after a break, when id holds the id that was not found; getResourceName turns
    // it into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
