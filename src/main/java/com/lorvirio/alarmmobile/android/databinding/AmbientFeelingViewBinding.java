/*
 * Binds a ConstraintLayout holding an RtlImageView border, a FloatingActionButton that serves as
 * the container for the feeling image, and an AlarmTextView for the last update date. inflate
 * builds the tree from R.layout.ambient_feeling_view and hands it to bind. bind resolves the three
 * children by id, keeps them for direct access, and throws naming the first one that is absent.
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
import com.lorvirio.alarmmobile.core.view.RtlImageView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class AmbientFeelingViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RtlImageView feelingBorder;

  /**
   * Typed as the material FloatingActionButton, so the layout entry must be that class or a
   * subclass; any other widget makes the assignment from findChildViewById in bind throw
   * ClassCastException.
   */
  @NonNull
  public final FloatingActionButton feelingImageContainer;

  @NonNull
  public final AlarmTextView lastUpdatedDate;

  private AmbientFeelingViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RtlImageView feelingBorder,
      @NonNull FloatingActionButton feelingImageContainer,
      @NonNull AlarmTextView lastUpdatedDate) {
    this.rootView = rootView;
    this.feelingBorder = feelingBorder;
    this.feelingImageContainer = feelingImageContainer;
    this.lastUpdatedDate = lastUpdatedDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientFeelingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that addView below is the only attach; a true attachToParent
    // with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.ambient_feeling_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientFeelingViewBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks out with id set to that view's id; border, image container and
    // date are checked in that order.
    missingId: {
      id = R.id.feeling_border;
      RtlImageView feelingBorder = ViewBindings.findChildViewById(rootView, id);
      if (feelingBorder == null) {
        break missingId;
      }

      id = R.id.feeling_image_container;
      FloatingActionButton feelingImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (feelingImageContainer == null) {
        break missingId;
      }

      id = R.id.last_updated_date;
      AlarmTextView lastUpdatedDate = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdatedDate == null) {
        break missingId;
      }

      return new AmbientFeelingViewBinding((ConstraintLayout) rootView, feelingBorder,
          feelingImageContainer, lastUpdatedDate);
    }
    // Reached only after a break; the id's resource name makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
