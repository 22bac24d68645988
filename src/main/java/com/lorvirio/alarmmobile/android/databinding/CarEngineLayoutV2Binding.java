/*
 * Binds the car_engine_layout_v2 resource, whose root is a ConstraintLayout, to typed fields for a
 * status icon and two AlarmTextView children. inflate builds the view tree and defers to bind.
 * bind looks up the date text, the icon and the status text in that order and reports the first
 * one absent by its resource name.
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

public final class CarEngineLayoutV2Binding implements ViewBinding {
  /**
   * Identical to carArmingEngineStatusContent; both refer to the inflated root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout carArmingEngineStatusContent;

  @NonNull
  public final AlarmTextView carEngineStatusDateText;

  @NonNull
  public final ImageView carEngineStatusIcon;

  @NonNull
  public final AlarmTextView carEngineStatusText;

  private CarEngineLayoutV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout carArmingEngineStatusContent,
      @NonNull AlarmTextView carEngineStatusDateText, @NonNull ImageView carEngineStatusIcon,
      @NonNull AlarmTextView carEngineStatusText) {
    this.rootView = rootView;
    this.carArmingEngineStatusContent = carArmingEngineStatusContent;
    this.carEngineStatusDateText = carEngineStatusDateText;
    this.carEngineStatusIcon = carEngineStatusIcon;
    this.carEngineStatusText = carEngineStatusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarEngineLayoutV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. attachToRoot stays false and the optional
    // addView below does the attaching, which requires a non-null parent.
    View root = inflater.inflate(R.layout.car_engine_layout_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarEngineLayoutV2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root doubles as this content view. The cast comes before all lookups, so a wrong root
      // type fails before any missing-view check.
      ConstraintLayout carArmingEngineStatusContent = (ConstraintLayout) rootView;

      id = R.id.car_engine_status_date_text;
      // findChildViewById returns a generic type, so a view with this ID that is not an
      // AlarmTextView throws ClassCastException on assignment rather than reaching the null check.
      AlarmTextView carEngineStatusDateText = ViewBindings.findChildViewById(rootView, id);
      if (carEngineStatusDateText == null) {
        break missingId;
      }

      id = R.id.car_engine_status_icon;
      ImageView carEngineStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (carEngineStatusIcon == null) {
        break missingId;
      }

      id = R.id.car_engine_status_text;
      AlarmTextView carEngineStatusText = ViewBindings.findChildViewById(rootView, id);
      if (carEngineStatusText == null) {
        break missingId;
      }

      return new CarEngineLayoutV2Binding((ConstraintLayout) rootView, carArmingEngineStatusContent,
          carEngineStatusDateText, carEngineStatusIcon, carEngineStatusText);
    }
    // Reached only through a break, when id holds the first unresolved lookup, for example
    // R.id.car_engine_status_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
