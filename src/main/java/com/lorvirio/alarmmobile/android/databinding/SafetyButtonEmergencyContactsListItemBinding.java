/*
 * Binds one list row: two icons, a divider, two text views and a layout barrier inside a
 * ConstraintLayout root. Callers either use inflate, which creates the row from its layout and
 * then calls bind, or call bind on a row view they already have; both paths end in the same six id
 * lookups and the private constructor. getRoot returns the row's root.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class SafetyButtonEmergencyContactsListItemBinding implements ViewBinding {
  /**
   * Private; set once by bind after casting the row view to ConstraintLayout, and read through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Barrier, a helper that positions other views rather than drawing content;
   * it is still a required child, so bind fails when it is absent.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final RtlImageView emergencyContactsItemArrowIcon;

  /**
   * Typed as a plain View, so any view class under this id is accepted.
   */
  @NonNull
  public final View emergencyContactsItemDivider;

  @NonNull
  public final RtlImageView emergencyContactsItemIcon;

  @NonNull
  public final AlarmTextView emergencyContactsItemName;

  @NonNull
  public final AlarmTextView emergencyContactsItemPhoneNumber;

  private SafetyButtonEmergencyContactsListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull RtlImageView emergencyContactsItemArrowIcon,
      @NonNull View emergencyContactsItemDivider, @NonNull RtlImageView emergencyContactsItemIcon,
      @NonNull AlarmTextView emergencyContactsItemName,
      @NonNull AlarmTextView emergencyContactsItemPhoneNumber) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.emergencyContactsItemArrowIcon = emergencyContactsItemArrowIcon;
    this.emergencyContactsItemDivider = emergencyContactsItemDivider;
    this.emergencyContactsItemIcon = emergencyContactsItemIcon;
    this.emergencyContactsItemName = emergencyContactsItemName;
    this.emergencyContactsItemPhoneNumber = emergencyContactsItemPhoneNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A true attachToParent requires a non-null parent, because parent.addView is then called on it;
   * with false, parent may be null.
   */
  @NonNull
  public static SafetyButtonEmergencyContactsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets it supply layout params while the adding
    // stays under this method's control; the binding is built from the new row, not from the
    // parent.
    View root = inflater.inflate(R.layout.safety_button_emergency_contacts_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SafetyButtonEmergencyContactsListItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // id keeps the value of the last lookup tried; a row lacking emergency_contacts_item_icon
    // breaks with id equal to R.id.emergency_contacts_item_icon, and the name and phone number are
    // never searched.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.emergency_contacts_item_arrow_icon;
      RtlImageView emergencyContactsItemArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (emergencyContactsItemArrowIcon == null) {
        break missingId;
      }

      id = R.id.emergency_contacts_item_divider;
      View emergencyContactsItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (emergencyContactsItemDivider == null) {
        break missingId;
      }

      id = R.id.emergency_contacts_item_icon;
      RtlImageView emergencyContactsItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (emergencyContactsItemIcon == null) {
        break missingId;
      }

      id = R.id.emergency_contacts_item_name;
      AlarmTextView emergencyContactsItemName = ViewBindings.findChildViewById(rootView, id);
      if (emergencyContactsItemName == null) {
        break missingId;
      }

      id = R.id.emergency_contacts_item_phone_number;
      AlarmTextView emergencyContactsItemPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (emergencyContactsItemPhoneNumber == null) {
        break missingId;
      }

      return new SafetyButtonEmergencyContactsListItemBinding((ConstraintLayout) rootView, barrier,
          emergencyContactsItemArrowIcon, emergencyContactsItemDivider, emergencyContactsItemIcon,
          emergencyContactsItemName, emergencyContactsItemPhoneNumber);
    }
    // Builds the message from the full resource name of the missing id, in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
