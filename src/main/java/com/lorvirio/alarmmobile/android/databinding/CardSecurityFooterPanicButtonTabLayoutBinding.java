/*
 * Binds the panic button tab header of the security card footer: a LinearLayout root that doubles
 * as panicTabHeader, an open/closed glyph, a title text, an inner panic group and a panic icon.
 * inflate builds the layout from card_security_footer_panic_button_tab_layout and hands it to
 * bind. bind looks up the four child ids in order and throws on the first one it cannot find. The
 * binding keeps only these view references.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class CardSecurityFooterPanicButtonTabLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView footerHeaderOpenClosedGlyph;

  @NonNull
  public final TextView panicButtonFooterTabTitleText;

  @NonNull
  public final LinearLayout panicGroup;

  @NonNull
  public final ImageView panicIcon;

  @NonNull
  public final LinearLayout panicTabHeader;

  private CardSecurityFooterPanicButtonTabLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView footerHeaderOpenClosedGlyph,
      @NonNull TextView panicButtonFooterTabTitleText, @NonNull LinearLayout panicGroup,
      @NonNull ImageView panicIcon, @NonNull LinearLayout panicTabHeader) {
    this.rootView = rootView;
    this.footerHeaderOpenClosedGlyph = footerHeaderOpenClosedGlyph;
    this.panicButtonFooterTabTitleText = panicButtonFooterTabTitleText;
    this.panicGroup = panicGroup;
    this.panicIcon = panicIcon;
    this.panicTabHeader = panicTabHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSecurityFooterPanicButtonTabLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; passing false keeps the returned view as the inflated
    // root, and addView attaches it when attachToParent is true.
    View root = inflater.inflate(R.layout.card_security_footer_panic_button_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSecurityFooterPanicButtonTabLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order; for example, if both panic_group and panic_icon are absent, the lookup
    // of panic_group breaks first, so the message names panic_group.
    missingId: {
      id = R.id.footer_header_open_closed_glyph;
      ImageView footerHeaderOpenClosedGlyph = ViewBindings.findChildViewById(rootView, id);
      if (footerHeaderOpenClosedGlyph == null) {
        break missingId;
      }

      id = R.id.panic_button_footer_tab_title_text;
      TextView panicButtonFooterTabTitleText = ViewBindings.findChildViewById(rootView, id);
      if (panicButtonFooterTabTitleText == null) {
        break missingId;
      }

      id = R.id.panic_group;
      LinearLayout panicGroup = ViewBindings.findChildViewById(rootView, id);
      if (panicGroup == null) {
        break missingId;
      }

      id = R.id.panic_icon;
      ImageView panicIcon = ViewBindings.findChildViewById(rootView, id);
      if (panicIcon == null) {
        break missingId;
      }

      // The header needs no lookup because it is the root itself, so panicTabHeader and getRoot
      // refer to one object; findChildViewById would not match the root.
      LinearLayout panicTabHeader = (LinearLayout) rootView;

      return new CardSecurityFooterPanicButtonTabLayoutBinding((LinearLayout) rootView,
          footerHeaderOpenClosedGlyph, panicButtonFooterTabTitleText, panicGroup, panicIcon,
          panicTabHeader);
    }
    // id here is always the id whose lookup returned null, resolved to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
