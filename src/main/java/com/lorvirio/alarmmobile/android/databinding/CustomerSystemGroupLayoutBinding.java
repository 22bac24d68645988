/*
 * Binds a customer system group row: a header, an expand arrow, a divider and a ConstraintLayout
 * Group, all inside a ConstraintLayout root. Only bind is provided, so the caller supplies a view
 * that is already inflated. bind resolves the four children by id in order and stops at the first
 * missing one with an exception that names it. The root is exposed twice, through getRoot and
 * through systemGroupContent.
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

public final class CustomerSystemGroupLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowExpand;

  @NonNull
  public final ConstraintLayout systemGroupContent;

  @NonNull
  public final View systemGroupDivider;

  @NonNull
  public final Group systemGroupElements;

  @NonNull
  public final TextView systemGroupHeader;

  private CustomerSystemGroupLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowExpand, @NonNull ConstraintLayout systemGroupContent,
      @NonNull View systemGroupDivider, @NonNull Group systemGroupElements,
      @NonNull TextView systemGroupHeader) {
    this.rootView = rootView;
    this.arrowExpand = arrowExpand;
    this.systemGroupContent = systemGroupContent;
    this.systemGroupDivider = systemGroupDivider;
    this.systemGroupElements = systemGroupElements;
    this.systemGroupHeader = systemGroupHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerSystemGroupLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.arrow_expand;
      ImageView arrowExpand = ViewBindings.findChildViewById(rootView, id);
      if (arrowExpand == null) {
        break missingId;
      }

      // systemGroupContent is the root itself, cast rather than found by id, so it needs no null
      // check and is the same object getRoot returns. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout systemGroupContent = (ConstraintLayout) rootView;

      id = R.id.system_group_divider;
      View systemGroupDivider = ViewBindings.findChildViewById(rootView, id);
      if (systemGroupDivider == null) {
        break missingId;
      }

      id = R.id.system_group_elements;
      // A Group refers to other views by id so they can be shown or hidden together. It must still
      // exist as a view in the layout, or bind fails like any other missing view.
      Group systemGroupElements = ViewBindings.findChildViewById(rootView, id);
      if (systemGroupElements == null) {
        break missingId;
      }

      id = R.id.system_group_header;
      TextView systemGroupHeader = ViewBindings.findChildViewById(rootView, id);
      if (systemGroupHeader == null) {
        break missingId;
      }

      return new CustomerSystemGroupLayoutBinding((ConstraintLayout) rootView, arrowExpand,
          systemGroupContent, systemGroupDivider, systemGroupElements, systemGroupHeader);
    }
    // Reached only via a break. For example, if the divider is missing, id still holds
    // R.id.system_group_divider and its resource name becomes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
