/*
 * Binds the activity_create_quick_filter_switch_item layout, whose LinearLayout root holds an icon
 * ImageView and an AlarmTextView title. inflate creates the layout, adds it to parent only when
 * asked, and passes the root to bind. bind resolves icon, then title, and throws for the first one
 * that is absent.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class ActivityCreateQuickFilterSwitchItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final AlarmTextView title;

  private ActivityCreateQuickFilterSwitchItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icon, @NonNull AlarmTextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateQuickFilterSwitchItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_create_quick_filter_switch_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateQuickFilterSwitchItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // icon is checked before title, so if both ids are absent the exception names icon.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      AlarmTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast is reached only after both lookups succeed, so a root that is not a LinearLayout
      // fails here with ClassCastException instead of the missing-id exception.
      return new ActivityCreateQuickFilterSwitchItemBinding((LinearLayout) rootView, icon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of id rather than its number, so the absent view can
    // be traced to its entry in the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
