/*
 * Binds the panic button content layout, whose root LinearLayout holds a progress bar, a
 * press-and-hold text, a separator, a guideline and an included table layout. Both inflate
 * overloads end in bind. bind checks the required children in order and binds the included table
 * through CustomArrangeTableLayoutBinding.bind. It throws a NullPointerException naming the first
 * id it cannot find. The root is exposed twice, through getRoot and as panicButtonLinearLayout.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

/**
 * A view binding class for the layout panic_button_content_layout.xml.
 */
public final class PanicButtonContentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar cardSecurityPanicButtonProgressBar;

  @NonNull
  public final TextView cardSecurityPressHoldText;

  /**
   * Binding of the included table layout rather than a raw view; the table's children are reached
   * through it.
   */
  @NonNull
  public final CustomArrangeTableLayoutBinding customArrangeTableLayout;

  @NonNull
  public final View footerContentSeparator;

  /**
   * Same object as the root returned by getRoot, cast in bind rather than searched.
   */
  @NonNull
  public final LinearLayout panicButtonLinearLayout;

  @NonNull
  public final Guideline topGuideline;

  private PanicButtonContentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar cardSecurityPanicButtonProgressBar,
      @NonNull TextView cardSecurityPressHoldText,
      @NonNull CustomArrangeTableLayoutBinding customArrangeTableLayout,
      @NonNull View footerContentSeparator, @NonNull LinearLayout panicButtonLinearLayout,
      @NonNull Guideline topGuideline) {
    this.rootView = rootView;
    this.cardSecurityPanicButtonProgressBar = cardSecurityPanicButtonProgressBar;
    this.cardSecurityPressHoldText = cardSecurityPressHoldText;
    this.customArrangeTableLayout = customArrangeTableLayout;
    this.footerContentSeparator = footerContentSeparator;
    this.panicButtonLinearLayout = panicButtonLinearLayout;
    this.topGuideline = topGuideline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanicButtonContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand that inflates with no parent and no attachment. With a null parent, the root's
    // layout_ attributes from the XML are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanicButtonContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView is called on parent when attachToParent is true, so parent must not be null in that
    // case.
    View root = inflater.inflate(R.layout.panic_button_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanicButtonContentLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.card_security_panic_button_progress_bar;
      ProgressBar cardSecurityPanicButtonProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (cardSecurityPanicButtonProgressBar == null) {
        break missingId;
      }

      id = R.id.card_security_press_hold_text;
      TextView cardSecurityPressHoldText = ViewBindings.findChildViewById(rootView, id);
      if (cardSecurityPressHoldText == null) {
        break missingId;
      }

      id = R.id.custom_arrange_table_layout;
      View customArrangeTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (customArrangeTableLayout == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. A view missing inside the table layout
      // is therefore reported before footer_content_separator or top_guideline are checked.
      CustomArrangeTableLayoutBinding binding_customArrangeTableLayout = CustomArrangeTableLayoutBinding.bind(customArrangeTableLayout);

      id = R.id.footer_content_separator;
      View footerContentSeparator = ViewBindings.findChildViewById(rootView, id);
      if (footerContentSeparator == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after the four earlier
      // lookups have passed.
      LinearLayout panicButtonLinearLayout = (LinearLayout) rootView;

      id = R.id.top_guideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      return new PanicButtonContentLayoutBinding((LinearLayout) rootView,
          cardSecurityPanicButtonProgressBar, cardSecurityPressHoldText, binding_customArrangeTableLayout,
          footerContentSeparator, panicButtonLinearLayout, topGuideline);
    }
    // id still holds the failing lookup, e.g. top_guideline when only the guideline is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
