/*
 * Provides a security card content layout with a LinearLayout root, a page indicator, a ViewPager2
 * pager and an icon. inflate creates the layout from card_security_content and passes it to bind.
 * bind finds the three children by id in turn and either returns the binding or throws, naming the
 * first missing id. Callers that already hold an inflated view can call bind directly.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.layout.TabMediatorLayout;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class CardSecurityContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabMediatorLayout cardSecurityPageIndicatorLayout;

  @NonNull
  public final ViewPager2 cardSecurityPager;

  @NonNull
  public final RtlImageView smartArmingIcon;

  private CardSecurityContentBinding(@NonNull LinearLayout rootView,
      @NonNull TabMediatorLayout cardSecurityPageIndicatorLayout,
      @NonNull ViewPager2 cardSecurityPager, @NonNull RtlImageView smartArmingIcon) {
    this.rootView = rootView;
    this.cardSecurityPageIndicatorLayout = cardSecurityPageIndicatorLayout;
    this.cardSecurityPager = cardSecurityPager;
    this.smartArmingIcon = smartArmingIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSecurityContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the new view instead of the parent,
    // while still using parent to build its layout params; the view is added afterward only when
    // asked.
    View root = inflater.inflate(R.layout.card_security_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSecurityContentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id set to that view's id.
    missingId: {
      id = R.id.card_security_page_indicator_layout;
      TabMediatorLayout cardSecurityPageIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardSecurityPageIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.card_security_pager;
      ViewPager2 cardSecurityPager = ViewBindings.findChildViewById(rootView, id);
      if (cardSecurityPager == null) {
        break missingId;
      }

      id = R.id.smart_arming_icon;
      RtlImageView smartArmingIcon = ViewBindings.findChildViewById(rootView, id);
      if (smartArmingIcon == null) {
        break missingId;
      }

      // Reached only once all three children are found; the root cast assumes
      // card_security_content has a LinearLayout root.
      return new CardSecurityContentBinding((LinearLayout) rootView, cardSecurityPageIndicatorLayout,
          cardSecurityPager, smartArmingIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
