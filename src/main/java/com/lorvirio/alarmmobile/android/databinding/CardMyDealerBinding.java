/*
 * Binds a dealer card layout whose LinearLayout root also serves as the parent layout field, plus
 * a logo image and a text view found among its children. bind checks the logo first, then the
 * text, and throws naming whichever id is missing first.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class CardMyDealerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView logoMyDealer;

  @NonNull
  public final LinearLayout parentMydealerLayout;

  @NonNull
  public final AlarmTextView textMyDealer;

  private CardMyDealerBinding(@NonNull LinearLayout rootView, @NonNull ImageView logoMyDealer,
      @NonNull LinearLayout parentMydealerLayout, @NonNull AlarmTextView textMyDealer) {
    this.rootView = rootView;
    this.logoMyDealer = logoMyDealer;
    this.parentMydealerLayout = parentMydealerLayout;
    this.textMyDealer = textMyDealer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardMyDealerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.logo_my_dealer;
      ImageView logoMyDealer = ViewBindings.findChildViewById(rootView, id);
      if (logoMyDealer == null) {
        break missingId;
      }

      // No lookup is made for this field: it is the root itself cast to LinearLayout, so
      // parentMydealerLayout and rootView are the same object, and getRoot returns it too.
      LinearLayout parentMydealerLayout = (LinearLayout) rootView;

      id = R.id.text_my_dealer;
      AlarmTextView textMyDealer = ViewBindings.findChildViewById(rootView, id);
      if (textMyDealer == null) {
        break missingId;
      }

      return new CardMyDealerBinding((LinearLayout) rootView, logoMyDealer, parentMydealerLayout,
          textMyDealer);
    }
    // Reached only by a break, with id still set to the failed lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
