/*
 * Gives typed access to the views of the nami_lets_get_started_fragment layout: three images,
 * three text views, a next button, a divider and the ScrollView root. bind looks up eight views
 * under the root in a fixed order, takes the root itself as namiScrollView, and at the first null
 * leaves a labeled block and throws with the resource name of the missing id. Only a complete set
 * of views reaches the private constructor, so every public field is non-null once an instance
 * exists.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

/** Bindings for "nami_lets_get_started_fragment.xml". */
public final class NamiLetsGetStartedFragmentBinding implements ViewBinding {
  /**
   * Same object as namiScrollView; kept private and returned by getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView addIcon;

  @NonNull
  public final AlarmTextView letsGetStartedText;

  @NonNull
  public final ImageView namiIcon;

  @NonNull
  public final ImageView namiPartnerBrandLogo;

  @NonNull
  public final AlarmTextView namiPlacesFoundText;

  @NonNull
  public final ScrollView namiScrollView;

  @NonNull
  public final ActionButton nextButton;

  /**
   * Declared as a plain View, so callers get only View methods on the divider without a cast.
   */
  @NonNull
  public final View systemElementDivider;

  @NonNull
  public final AlarmTextView systemName;

  private NamiLetsGetStartedFragmentBinding(@NonNull ScrollView rootView,
      @NonNull ImageView addIcon, @NonNull AlarmTextView letsGetStartedText,
      @NonNull ImageView namiIcon, @NonNull ImageView namiPartnerBrandLogo,
      @NonNull AlarmTextView namiPlacesFoundText, @NonNull ScrollView namiScrollView,
      @NonNull ActionButton nextButton, @NonNull View systemElementDivider,
      @NonNull AlarmTextView systemName) {
    this.rootView = rootView;
    this.addIcon = addIcon;
    this.letsGetStartedText = letsGetStartedText;
    this.namiIcon = namiIcon;
    this.namiPartnerBrandLogo = namiPartnerBrandLogo;
    this.namiPlacesFoundText = namiPlacesFoundText;
    this.namiScrollView = namiScrollView;
    this.nextButton = nextButton;
    this.systemElementDivider = systemElementDivider;
    this.systemName = systemName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NamiLetsGetStartedFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Any break leaves this block with id naming the failed lookup and goes straight to the throw
    // below.
    missingId: {
      id = R.id.add_icon;
      ImageView addIcon = ViewBindings.findChildViewById(rootView, id);
      if (addIcon == null) {
        break missingId;
      }

      id = R.id.lets_get_started_text;
      AlarmTextView letsGetStartedText = ViewBindings.findChildViewById(rootView, id);
      if (letsGetStartedText == null) {
        break missingId;
      }

      id = R.id.nami_icon;
      ImageView namiIcon = ViewBindings.findChildViewById(rootView, id);
      if (namiIcon == null) {
        break missingId;
      }

      id = R.id.nami_partner_brand_logo;
      ImageView namiPartnerBrandLogo = ViewBindings.findChildViewById(rootView, id);
      if (namiPartnerBrandLogo == null) {
        break missingId;
      }

      id = R.id.nami_places_found_text;
      AlarmTextView namiPlacesFoundText = ViewBindings.findChildViewById(rootView, id);
      if (namiPlacesFoundText == null) {
        break missingId;
      }

      // Not looked up: the scroll view id belongs to the root, which findChildViewById does not
      // check, so the root is cast instead; id keeps the previous value, but nothing can fail on
      // this step.
      ScrollView namiScrollView = (ScrollView) rootView;

      id = R.id.next_button;
      ActionButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.system_element_divider;
      View systemElementDivider = ViewBindings.findChildViewById(rootView, id);
      if (systemElementDivider == null) {
        break missingId;
      }

      id = R.id.system_name;
      AlarmTextView systemName = ViewBindings.findChildViewById(rootView, id);
      if (systemName == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter; both casts throw ClassCastException if
      // the layout root is not a ScrollView.
      return new NamiLetsGetStartedFragmentBinding((ScrollView) rootView, addIcon,
          letsGetStartedText, namiIcon, namiPartnerBrandLogo, namiPlacesFoundText, namiScrollView,
          nextButton, systemElementDivider, systemName);
    }
    // For a missing divider, getResourceName gives the package-qualified name ending in
    // id/system_element_divider, which is appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
