/*
 * Binds the second version of the car content page: a name text plus a nested binding over an
 * included car info container. inflate creates the layout and hands its root to bind. bind looks
 * up the name first, then the container, and binds the container through its own binding class.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

/**
 * A view binding for {@link R.layout#card_cars_content_page_v2}.
 */
public final class CardCarsContentPageV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView carCardName;

  /**
   * Built by passing the view found under car_detail_container to the nested binding's bind.
   */
  @NonNull
  public final CarInfoContainerLayoutV2Binding carDetailContainer;

  private CardCarsContentPageV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView carCardName,
      @NonNull CarInfoContainerLayoutV2Binding carDetailContainer) {
    this.rootView = rootView;
    this.carCardName = carCardName;
    this.carDetailContainer = carDetailContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardCarsContentPageV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below so that the inflater returns the layout root. If parent is
    // null and attachToParent is true, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.card_cars_content_page_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardCarsContentPageV2Binding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      id = R.id.car_card_name;
      AlarmTextView carCardName = ViewBindings.findChildViewById(rootView, id);
      if (carCardName == null) {
        break missingId;
      }

      id = R.id.car_detail_container;
      View carDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (carDetailContainer == null) {
        break missingId;
      }
      // The nested bind runs only after both ids here were found, so a missing container is
      // reported by this class before the nested binding sees anything.
      CarInfoContainerLayoutV2Binding binding_carDetailContainer = CarInfoContainerLayoutV2Binding.bind(carDetailContainer);

      return new CardCarsContentPageV2Binding((ConstraintLayout) rootView, carCardName, binding_carDetailContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
