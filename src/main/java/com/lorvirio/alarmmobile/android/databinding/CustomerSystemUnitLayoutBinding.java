/*
 * Binds a customer system unit row: a divider, an icon, a name text and a ConstraintLayout Group,
 * all inside a ConstraintLayout root that also serves as systemUnitContainer. Only bind is
 * provided, so the caller passes in a view that is already inflated. bind checks the four children
 * by id in order and returns one binding with all of them, or throws naming the first id that was
 * not found.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class CustomerSystemUnitLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout systemUnitContainer;

  @NonNull
  public final View systemUnitDivider;

  @NonNull
  public final ImageView systemUnitIcon;

  @NonNull
  public final TextView systemUnitName;

  @NonNull
  public final Group unitElementsGroup;

  private CustomerSystemUnitLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout systemUnitContainer, @NonNull View systemUnitDivider,
      @NonNull ImageView systemUnitIcon, @NonNull TextView systemUnitName,
      @NonNull Group unitElementsGroup) {
    this.rootView = rootView;
    this.systemUnitContainer = systemUnitContainer;
    this.systemUnitDivider = systemUnitDivider;
    this.systemUnitIcon = systemUnitIcon;
    this.systemUnitName = systemUnitName;
    this.unitElementsGroup = unitElementsGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerSystemUnitLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // The container is the root cast, not a looked-up child, so it cannot fail the missing-view
      // check. It runs before id is first set; a root of another type throws ClassCastException
      // before any lookup.
      ConstraintLayout systemUnitContainer = (ConstraintLayout) rootView;

      id = R.id.system_unit_divider;
      View systemUnitDivider = ViewBindings.findChildViewById(rootView, id);
      if (systemUnitDivider == null) {
        break missingId;
      }

      id = R.id.system_unit_icon;
      ImageView systemUnitIcon = ViewBindings.findChildViewById(rootView, id);
      if (systemUnitIcon == null) {
        break missingId;
      }

      id = R.id.system_unit_name;
      TextView systemUnitName = ViewBindings.findChildViewById(rootView, id);
      if (systemUnitName == null) {
        break missingId;
      }

      id = R.id.unit_elements_group;
      // The Group is checked last, so its id appears in the error only when the divider, icon and
      // name were all found.
      Group unitElementsGroup = ViewBindings.findChildViewById(rootView, id);
      if (unitElementsGroup == null) {
        break missingId;
      }

      return new CustomerSystemUnitLayoutBinding((ConstraintLayout) rootView, systemUnitContainer,
          systemUnitDivider, systemUnitIcon, systemUnitName, unitElementsGroup);
    }
    // Only a break gets here. For example, a missing icon leaves id at R.id.system_unit_icon, and
    // its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
