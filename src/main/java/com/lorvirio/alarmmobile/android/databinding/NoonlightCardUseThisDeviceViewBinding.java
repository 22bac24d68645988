/*
 * Typed access to the use-this-device card: a LinearLayout root holding an AlarmTextView and an
 * ActionButton. Creation flows through inflate into bind, or straight into bind for an existing
 * view. The binding then only returns the stored references.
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
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class NoonlightCardUseThisDeviceViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the root view, so getRoot and this field yield the same instance.
   */
  @NonNull
  public final LinearLayout noonlightCard;

  @NonNull
  public final AlarmTextView noonlightCardText;

  @NonNull
  public final ActionButton useThisDeviceButton;

  private NoonlightCardUseThisDeviceViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout noonlightCard, @NonNull AlarmTextView noonlightCardText,
      @NonNull ActionButton useThisDeviceButton) {
    this.rootView = rootView;
    this.noonlightCard = noonlightCard;
    this.noonlightCardText = noonlightCardText;
    this.useThisDeviceButton = useThisDeviceButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoonlightCardUseThisDeviceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater for layout params only. The view is added below when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.noonlight_card_use_this_device_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoonlightCardUseThisDeviceViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Obtained by cast ahead of both lookups, because the card is the root rather than one of
      // its children.
      LinearLayout noonlightCard = (LinearLayout) rootView;

      id = R.id.noonlight_card_text;
      AlarmTextView noonlightCardText = ViewBindings.findChildViewById(rootView, id);
      if (noonlightCardText == null) {
        break missingId;
      }

      // Checked after the text, so when both children are missing, the exception names the text
      // view's id.
      id = R.id.use_this_device_button;
      ActionButton useThisDeviceButton = ViewBindings.findChildViewById(rootView, id);
      if (useThisDeviceButton == null) {
        break missingId;
      }

      return new NoonlightCardUseThisDeviceViewBinding((LinearLayout) rootView, noonlightCard,
          noonlightCardText, useThisDeviceButton);
    }
    // Resolves the last id tried into its resource name, so the message shows which layout child
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
