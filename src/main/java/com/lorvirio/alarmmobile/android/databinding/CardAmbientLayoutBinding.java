/*
 * Binds an already inflated ambient-card view tree to typed fields. bind() casts the root to
 * ConstraintLayout, then looks up six children by resource ID in a fixed order and hands them all
 * to the private constructor. The lookup stops at the first child that is absent and throws with
 * that child's resource name, so a binding is never returned half-filled. This class offers no
 * inflate method, so callers inflate the layout themselves and pass its root in.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;
import com.lorvirio.alarmmobile.commonui.view.layout.TabMediatorLayout;

public final class CardAmbientLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ambientCard;

  @NonNull
  public final AlarmTextView ambientCardText;

  @NonNull
  public final Barrier barrierTextAndViewPager;

  @NonNull
  public final BrandedProgressBar inviteCareRecipientProgressBar;

  @NonNull
  public final ActionButton setupRecipientButton;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TabMediatorLayout viewPagerIconsLayout;

  private CardAmbientLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ambientCard, @NonNull AlarmTextView ambientCardText,
      @NonNull Barrier barrierTextAndViewPager,
      @NonNull BrandedProgressBar inviteCareRecipientProgressBar,
      @NonNull ActionButton setupRecipientButton, @NonNull ViewPager2 viewPager,
      @NonNull TabMediatorLayout viewPagerIconsLayout) {
    this.rootView = rootView;
    this.ambientCard = ambientCard;
    this.ambientCardText = ambientCardText;
    this.barrierTextAndViewPager = barrierTextAndViewPager;
    this.inviteCareRecipientProgressBar = inviteCareRecipientProgressBar;
    this.setupRecipientButton = setupRecipientButton;
    this.viewPager = viewPager;
    this.viewPagerIconsLayout = viewPagerIconsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardAmbientLayoutBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first missing child view.
    int id;
    missingId: {
      // The root itself is the ambient card, so it is taken by cast and not by lookup, because
      // findChildViewById searches only below the root. A root of another type throws
      // ClassCastException here.
      ConstraintLayout ambientCard = (ConstraintLayout) rootView;
      id = R.id.ambient_card_text;
      // The result's type is inferred from the variable, so a view with this ID but of the wrong
      // class throws ClassCastException rather than returning null.
      AlarmTextView ambientCardText = ViewBindings.findChildViewById(rootView, id);
      if (ambientCardText == null) {
        break missingId;
      }

      id = R.id.barrier_text_and_view_pager;
      Barrier barrierTextAndViewPager = ViewBindings.findChildViewById(rootView, id);
      if (barrierTextAndViewPager == null) {
        break missingId;
      }

      id = R.id.invite_care_recipient_progress_bar;
      BrandedProgressBar inviteCareRecipientProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (inviteCareRecipientProgressBar == null) {
        break missingId;
      }

      id = R.id.setup_recipient_button;
      ActionButton setupRecipientButton = ViewBindings.findChildViewById(rootView, id);
      if (setupRecipientButton == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.view_pager_icons_layout;
      TabMediatorLayout viewPagerIconsLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerIconsLayout == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast repeats the one above, so rootView
      // and ambientCard are the same object.
      return new CardAmbientLayoutBinding((ConstraintLayout) rootView, ambientCard,
          ambientCardText, barrierTextAndViewPager, inviteCareRecipientProgressBar,
          setupRecipientButton, viewPager, viewPagerIconsLayout);
    }
    // Example: if view_pager is missing, id still holds R.id.view_pager, the icons layout is never
    // searched, and the message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
