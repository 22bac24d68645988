/*
 * Gives typed access to the car_trouble_detail_item layout: a LinearLayout root with date,
 * description, detail and learn-more text views plus a divider. inflate builds the layout,
 * attaches it to the parent only when asked, and hands the root to bind. bind resolves the five
 * children by id in a fixed order and either builds the binding or throws on the first id it
 * cannot find.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class CarTroubleDetailItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlarmTextView errorDate;

  @NonNull
  public final AlarmTextView errorDescription;

  @NonNull
  public final AlarmTextView errorDetail;

  @NonNull
  public final AlarmTextView errorLearnMore;

  @NonNull
  public final View viewDivider;

  private CarTroubleDetailItemBinding(@NonNull LinearLayout rootView,
      @NonNull AlarmTextView errorDate, @NonNull AlarmTextView errorDescription,
      @NonNull AlarmTextView errorDetail, @NonNull AlarmTextView errorLearnMore,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.errorDate = errorDate;
    this.errorDescription = errorDescription;
    this.errorDetail = errorDetail;
    this.errorLearnMore = errorLearnMore;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarTroubleDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the root itself, while a non-null parent
    // still supplies layout params. Attaching happens only through the addView below, which
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.car_trouble_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarTroubleDetailItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup one exit path. id is reassigned before each
    // lookup, so after a break it identifies exactly the view that was not found.
    missingId: {
      id = R.id.error_date;
      AlarmTextView errorDate = ViewBindings.findChildViewById(rootView, id);
      if (errorDate == null) {
        break missingId;
      }

      id = R.id.error_description;
      AlarmTextView errorDescription = ViewBindings.findChildViewById(rootView, id);
      if (errorDescription == null) {
        break missingId;
      }

      id = R.id.error_detail;
      AlarmTextView errorDetail = ViewBindings.findChildViewById(rootView, id);
      if (errorDetail == null) {
        break missingId;
      }

      id = R.id.error_learn_more;
      AlarmTextView errorLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (errorLearnMore == null) {
        break missingId;
      }

      // The divider is looked up as a plain View because only its presence and its layout are
      // needed, not a specific widget type.
      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // All five children have been found at this point. The cast requires the layout's root
      // element to be a LinearLayout.
      return new CarTroubleDetailItemBinding((LinearLayout) rootView, errorDate, errorDescription,
          errorDetail, errorLearnMore, viewDivider);
    }
    // The failed id is converted to its full resource name so the exception points to the exact
    // view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
