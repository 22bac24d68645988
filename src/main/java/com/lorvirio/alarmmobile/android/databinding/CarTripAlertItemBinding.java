/*
 * Wraps the car_trip_alert_item layout so callers get typed references to its date, description,
 * detail, icon and divider views without repeating lookups. inflate builds the view tree from the
 * layout resource, adds it to a parent if asked, then passes the root to bind. bind finds each
 * child by id and either returns a binding that holds all five views or throws. The fields are
 * final and set once in the private constructor, so a binding keeps pointing at the tree it was
 * built from.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class CarTripAlertItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView alertDate;

  @NonNull
  public final AlarmTextView alertDescription;

  @NonNull
  public final AlarmTextView alertDetail;

  @NonNull
  public final ImageView alertIcon;

  @NonNull
  public final View divider;

  private CarTripAlertItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView alertDate, @NonNull AlarmTextView alertDescription,
      @NonNull AlarmTextView alertDetail, @NonNull ImageView alertIcon, @NonNull View divider) {
    this.rootView = rootView;
    this.alertDate = alertDate;
    this.alertDescription = alertDescription;
    this.alertDetail = alertDetail;
    this.alertIcon = alertIcon;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarTripAlertItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with attachToParent set to false, so the root itself is
    // returned rather than the parent, while parent can still supply layout params. The explicit
    // addView below does any attaching. When attachToParent is true, parent must not be null, or
    // addView throws.
    View root = inflater.inflate(R.layout.car_trip_alert_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarTripAlertItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single exit for any failed lookup. Each check breaks out with id
    // still holding the id that was not found, so the code after the block can name it in the
    // error. Lookups run in order, so only the first absent view is reported.
    missingId: {
      id = R.id.alert_date;
      AlarmTextView alertDate = ViewBindings.findChildViewById(rootView, id);
      if (alertDate == null) {
        break missingId;
      }

      id = R.id.alert_description;
      AlarmTextView alertDescription = ViewBindings.findChildViewById(rootView, id);
      if (alertDescription == null) {
        break missingId;
      }

      id = R.id.alert_detail;
      AlarmTextView alertDetail = ViewBindings.findChildViewById(rootView, id);
      if (alertDetail == null) {
        break missingId;
      }

      id = R.id.alert_icon;
      ImageView alertIcon = ViewBindings.findChildViewById(rootView, id);
      if (alertIcon == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // This is reached only when all five lookups succeed. The cast requires the root to be a
      // ConstraintLayout; any other root type throws ClassCastException.
      return new CarTripAlertItemBinding((ConstraintLayout) rootView, alertDate, alertDescription,
          alertDetail, alertIcon, divider);
    }
    // The numeric id that failed is turned into its full resource name, so the exception message
    // names the view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
