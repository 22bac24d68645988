/*
 * Binds an issue-list header whose LinearLayout root holds one required text view with id
 * header_car_name. inflate creates it from R.layout.car_issue_header without attaching it, adds it
 * to parent only on request, and passes the new root to bind. bind returns a holder when
 * header_car_name is found and otherwise throws a NullPointerException naming it.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class CarIssueHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlarmTextView headerCarName;

  private CarIssueHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull AlarmTextView headerCarName) {
    this.rootView = rootView;
    this.headerCarName = headerCarName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarIssueHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the return value as the header root that bind expects, since
    // inflating attached would return parent instead.
    View root = inflater.inflate(R.layout.car_issue_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarIssueHeaderBinding bind(@NonNull View rootView) {
    // A missing required child view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.header_car_name;
      AlarmTextView headerCarName = ViewBindings.findChildViewById(rootView, id);
      if (headerCarName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, the type getRoot declares; any other root fails this
      // cast.
      return new CarIssueHeaderBinding((LinearLayout) rootView, headerCarName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
