/*
 * Maps the car_engine_layout resource onto typed references for its LinearLayout root, one
 * ImageView and two AlarmTextView children. Both inflate and bind end in bind, which resolves each
 * child in a fixed order and throws a NullPointerException naming the first ID it cannot find.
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

public final class CarEngineLayoutBinding implements ViewBinding {
  /**
   * The same object as carDetailContainer, held again so getRoot can return it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout carDetailContainer;

  @NonNull
  public final ImageView carDetailImage;

  @NonNull
  public final AlarmTextView carDetailText;

  @NonNull
  public final AlarmTextView carMoreDetailText;

  private CarEngineLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout carDetailContainer, @NonNull ImageView carDetailImage,
      @NonNull AlarmTextView carDetailText, @NonNull AlarmTextView carMoreDetailText) {
    this.rootView = rootView;
    this.carDetailContainer = carDetailContainer;
    this.carDetailImage = carDetailImage;
    this.carDetailText = carDetailText;
    this.carMoreDetailText = carMoreDetailText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarEngineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use the parent's layout params
    // without adding the view. Attaching happens below, so a null parent with attachToParent true
    // fails in addView.
    View root = inflater.inflate(R.layout.car_engine_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarEngineLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Taken from the root by cast, since findChildViewById searches only below the root. A root
      // that is not a LinearLayout throws ClassCastException here.
      LinearLayout carDetailContainer = (LinearLayout) rootView;

      // id tracks the latest lookup so that, after a break, it names the missing view: if the
      // image is found but car_detail_text is absent, the message names car_detail_text.
      id = R.id.car_detail_image;
      ImageView carDetailImage = ViewBindings.findChildViewById(rootView, id);
      if (carDetailImage == null) {
        break missingId;
      }

      id = R.id.car_detail_text;
      AlarmTextView carDetailText = ViewBindings.findChildViewById(rootView, id);
      if (carDetailText == null) {
        break missingId;
      }

      id = R.id.car_more_detail_text;
      AlarmTextView carMoreDetailText = ViewBindings.findChildViewById(rootView, id);
      if (carMoreDetailText == null) {
        break missingId;
      }

      return new CarEngineLayoutBinding((LinearLayout) rootView, carDetailContainer, carDetailImage,
          carDetailText, carMoreDetailText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
