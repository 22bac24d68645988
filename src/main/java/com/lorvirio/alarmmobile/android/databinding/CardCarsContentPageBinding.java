/*
 * Binds the car content page, pairing a name text with a nested binding for an included car info
 * container. inflate builds the layout and hands its root to bind. bind first finds the container
 * view and binds it through that nested binding's own bind, then finds the name text.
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

/**
 * A view binding for {@link R.layout#card_cars_content_page}.
 */
public final class CardCarsContentPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a view, built from the view found under car_detail_container.
   */
  @NonNull
  public final CarInfoContainerLayoutBinding carDetailContainer;

  @NonNull
  public final AlarmTextView carName;

  private CardCarsContentPageBinding(@NonNull LinearLayout rootView,
      @NonNull CarInfoContainerLayoutBinding carDetailContainer, @NonNull AlarmTextView carName) {
    this.rootView = rootView;
    this.carDetailContainer = carDetailContainer;
    this.carName = carName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardCarsContentPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null here; if attachToParent is true and parent is null, the next call throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.card_cars_content_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardCarsContentPageBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      id = R.id.car_detail_container;
      View carDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (carDetailContainer == null) {
        break missingId;
      }
      // This runs before car_name is checked, so a failure inside the nested bind surfaces even
      // when car_name is also missing.
      CarInfoContainerLayoutBinding binding_carDetailContainer = CarInfoContainerLayoutBinding.bind(carDetailContainer);

      id = R.id.car_name;
      AlarmTextView carName = ViewBindings.findChildViewById(rootView, id);
      if (carName == null) {
        break missingId;
      }

      return new CardCarsContentPageBinding((LinearLayout) rootView, binding_carDetailContainer, carName);
    }
    // The message names whichever of the two ids was being looked up at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
