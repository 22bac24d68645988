/*
 * Binds a ScrollView-rooted screen holding three text views and an icon image. bind resolves the
 * four children by id in declaration order, stopping at the first one absent and reporting its
 * resource name through a NullPointerException. Only when all four are present does it cast the
 * root to ScrollView and return the populated instance.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class IrrigationRainbirdContactDealerFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView contactDealerInstructions;

  @NonNull
  public final TextView contactDealerText;

  @NonNull
  public final TextView contactSupportPrompt;

  @NonNull
  public final ImageView irrigationBrandContactDealerIcon;

  private IrrigationRainbirdContactDealerFragmentBinding(@NonNull ScrollView rootView,
      @NonNull TextView contactDealerInstructions, @NonNull TextView contactDealerText,
      @NonNull TextView contactSupportPrompt, @NonNull ImageView irrigationBrandContactDealerIcon) {
    this.rootView = rootView;
    this.contactDealerInstructions = contactDealerInstructions;
    this.contactDealerText = contactDealerText;
    this.contactSupportPrompt = contactSupportPrompt;
    this.irrigationBrandContactDealerIcon = irrigationBrandContactDealerIcon;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static IrrigationRainbirdContactDealerFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Breaking out of this labelled block skips the constructor and falls through to the error
    // path, so no field of a returned instance is null.
    missingId: {
      id = R.id.contact_dealer_instructions;
      TextView contactDealerInstructions = ViewBindings.findChildViewById(rootView, id);
      if (contactDealerInstructions == null) {
        break missingId;
      }

      id = R.id.contact_dealer_text;
      TextView contactDealerText = ViewBindings.findChildViewById(rootView, id);
      if (contactDealerText == null) {
        break missingId;
      }

      id = R.id.contact_support_prompt;
      TextView contactSupportPrompt = ViewBindings.findChildViewById(rootView, id);
      if (contactSupportPrompt == null) {
        break missingId;
      }

      id = R.id.irrigation_brand_contact_dealer_icon;
      ImageView irrigationBrandContactDealerIcon = ViewBindings.findChildViewById(rootView, id);
      if (irrigationBrandContactDealerIcon == null) {
        break missingId;
      }

      // The cast is the last step, so a root of another type that also lacks a child is reported
      // as a missing view, not as a ClassCastException.
      return new IrrigationRainbirdContactDealerFragmentBinding((ScrollView) rootView,
          contactDealerInstructions, contactDealerText, contactSupportPrompt,
          irrigationBrandContactDealerIcon);
    }
    // getResourceName gives a name such as package:id/contact_support_prompt; it throws
    // Resources.NotFoundException if the id is unknown to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
