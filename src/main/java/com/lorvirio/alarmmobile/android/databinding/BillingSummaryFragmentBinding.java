/*
 * Binds the billing_summary_fragment view tree, rooted at a FrameLayout, to 28 typed public fields
 * covering texts, glyph images, card views, a progress bar, a scroll view and a swipe-refresh
 * layout. inflate creates the tree detached, optionally attaches it to the given parent and passes
 * it to bind. bind resolves 27 of the fields by id in a fixed order, stopping at the first one
 * absent and throwing an exception that names it; the remaining field is the root itself. The
 * constructor only stores what bind found, so a built instance never holds a null view.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmSwipeRefreshLayout;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

public final class BillingSummaryFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind sets it and billingSummaryLayout to the same FrameLayout, so the two
   * fields refer to one view.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is final and set once in the constructor, so it keeps pointing at the same
   * view object for the binding's life even if that view is later removed from the tree.
   */
  @NonNull
  public final AlarmTextView billingSummaryAutoPaymentConst;

  @NonNull
  public final AlarmTextView billingSummaryAutoPaymentDateText;

  @NonNull
  public final ImageView billingSummaryAutoPaymentGlyph;

  @NonNull
  public final AlarmTextView billingSummaryAutoPaymentToggleText;

  @NonNull
  public final AlarmTextView billingSummaryBalanceDueAmountText;

  @NonNull
  public final AlarmTextView billingSummaryBalanceDueDateText;

  @NonNull
  public final ImageView billingSummaryBalanceDueGlyph;

  @NonNull
  public final AlarmTextView billingSummaryBalanceDueTitle;

  @NonNull
  public final LinearLayout billingSummaryContainerView;

  /**
   * Unlike every other field, this one is not found by id: bind assigns the root view itself.
   * Changes made through it, such as padding or visibility, therefore apply to the whole tree that
   * getRoot returns.
   */
  @NonNull
  public final FrameLayout billingSummaryLayout;

  @NonNull
  public final AlarmTextView billingSummaryNextPaymentConst;

  @NonNull
  public final CardView billingSummaryNoPaymentMethodButton;

  @NonNull
  public final AlarmTextView billingSummaryNoPaymentMethodConst;

  @NonNull
  public final ImageView billingSummaryNoPaymentMethodConstGlyph;

  @NonNull
  public final CardView billingSummaryPayButton;

  @NonNull
  public final AlarmTextView billingSummaryPayConst;

  @NonNull
  public final CardView billingSummaryPaymentMethodButton;

  @NonNull
  public final ImageView billingSummaryPaymentMethodGlyph;

  @NonNull
  public final RelativeLayout billingSummaryPaymentMethodLayout;

  @NonNull
  public final AlarmTextView billingSummaryPaymentMethodNumberText;

  @NonNull
  public final AlarmTextView billingSummaryPaymentMethodText;

  @NonNull
  public final AlarmTextView billingSummaryPaymentSettingsConst;

  @NonNull
  public final AlarmTextView billingSummaryPaymentsConst;

  @NonNull
  public final ImageView billingSummaryPaymentsConstGlyph;

  @NonNull
  public final BrandedProgressBar billingSummaryProgressBar;

  @NonNull
  public final ScrollView billingSummaryScrollView;

  @NonNull
  public final CardView billingSummaryTransactionHistoryButton;

  @NonNull
  public final AlarmSwipeRefreshLayout swipeRefreshLayout;

  /**
   * Parameters follow the field order, and the call at the end of bind must pass them in exactly
   * that order. Many share the AlarmTextView or ImageView type, so two swapped arguments still
   * compile but bind the wrong views to fields.
   */
  private BillingSummaryFragmentBinding(@NonNull final FrameLayout rootView,
      @NonNull final AlarmTextView billingSummaryAutoPaymentConst,
      @NonNull final AlarmTextView billingSummaryAutoPaymentDateText,
      @NonNull final ImageView billingSummaryAutoPaymentGlyph,
      @NonNull final AlarmTextView billingSummaryAutoPaymentToggleText,
      @NonNull final AlarmTextView billingSummaryBalanceDueAmountText,
      @NonNull final AlarmTextView billingSummaryBalanceDueDateText,
      @NonNull final ImageView billingSummaryBalanceDueGlyph,
      @NonNull final AlarmTextView billingSummaryBalanceDueTitle,
      @NonNull final LinearLayout billingSummaryContainerView,
      @NonNull final FrameLayout billingSummaryLayout,
      @NonNull final AlarmTextView billingSummaryNextPaymentConst,
      @NonNull final CardView billingSummaryNoPaymentMethodButton,
      @NonNull final AlarmTextView billingSummaryNoPaymentMethodConst,
      @NonNull final ImageView billingSummaryNoPaymentMethodConstGlyph,
      @NonNull final CardView billingSummaryPayButton,
      @NonNull final AlarmTextView billingSummaryPayConst,
      @NonNull final CardView billingSummaryPaymentMethodButton,
      @NonNull final ImageView billingSummaryPaymentMethodGlyph,
      @NonNull final RelativeLayout billingSummaryPaymentMethodLayout,
      @NonNull final AlarmTextView billingSummaryPaymentMethodNumberText,
      @NonNull final AlarmTextView billingSummaryPaymentMethodText,
      @NonNull final AlarmTextView billingSummaryPaymentSettingsConst,
      @NonNull final AlarmTextView billingSummaryPaymentsConst,
      @NonNull final ImageView billingSummaryPaymentsConstGlyph,
      @NonNull final BrandedProgressBar billingSummaryProgressBar,
      @NonNull final ScrollView billingSummaryScrollView,
      @NonNull final CardView billingSummaryTransactionHistoryButton,
      @NonNull final AlarmSwipeRefreshLayout swipeRefreshLayout) {
    // These are plain assignments with no checks; the non-null guarantee comes entirely from bind
    // refusing to reach this constructor with a missing view.
    this.rootView = rootView;
    this.billingSummaryAutoPaymentConst = billingSummaryAutoPaymentConst;
    this.billingSummaryAutoPaymentDateText = billingSummaryAutoPaymentDateText;
    this.billingSummaryAutoPaymentGlyph = billingSummaryAutoPaymentGlyph;
    this.billingSummaryAutoPaymentToggleText = billingSummaryAutoPaymentToggleText;
    this.billingSummaryBalanceDueAmountText = billingSummaryBalanceDueAmountText;
    this.billingSummaryBalanceDueDateText = billingSummaryBalanceDueDateText;
    this.billingSummaryBalanceDueGlyph = billingSummaryBalanceDueGlyph;
    this.billingSummaryBalanceDueTitle = billingSummaryBalanceDueTitle;
    this.billingSummaryContainerView = billingSummaryContainerView;
    this.billingSummaryLayout = billingSummaryLayout;
    this.billingSummaryNextPaymentConst = billingSummaryNextPaymentConst;
    this.billingSummaryNoPaymentMethodButton = billingSummaryNoPaymentMethodButton;
    this.billingSummaryNoPaymentMethodConst = billingSummaryNoPaymentMethodConst;
    this.billingSummaryNoPaymentMethodConstGlyph = billingSummaryNoPaymentMethodConstGlyph;
    this.billingSummaryPayButton = billingSummaryPayButton;
    this.billingSummaryPayConst = billingSummaryPayConst;
    this.billingSummaryPaymentMethodButton = billingSummaryPaymentMethodButton;
    this.billingSummaryPaymentMethodGlyph = billingSummaryPaymentMethodGlyph;
    this.billingSummaryPaymentMethodLayout = billingSummaryPaymentMethodLayout;
    this.billingSummaryPaymentMethodNumberText = billingSummaryPaymentMethodNumberText;
    this.billingSummaryPaymentMethodText = billingSummaryPaymentMethodText;
    this.billingSummaryPaymentSettingsConst = billingSummaryPaymentSettingsConst;
    this.billingSummaryPaymentsConst = billingSummaryPaymentsConst;
    this.billingSummaryPaymentsConstGlyph = billingSummaryPaymentsConstGlyph;
    this.billingSummaryProgressBar = billingSummaryProgressBar;
    this.billingSummaryScrollView = billingSummaryScrollView;
    this.billingSummaryTransactionHistoryButton = billingSummaryTransactionHistoryButton;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillingSummaryFragmentBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's FrameLayout root, the view that bind
    // casts and searches. When a parent is given, layout params are still generated from it.
    View root = inflater.inflate(R.layout.billing_summary_fragment, parent, false);
    // Attaching happens after inflation and before binding, so bind receives the layout root
    // either way; parent must be non-null on this path.
    if (attachToParent) {
      parent.addView(root);
    }
    // Whatever bind throws propagates from here, so a layout lacking a required id fails on every
    // call.
    return bind(root);
  }

  @NonNull
  public static BillingSummaryFragmentBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress so the exception code after the block can name it.
    int id;
    // Any break leaves this block before the constructor call and falls through to the exception.
    // Reaching the return means all 27 lookups succeeded.
    missingId: {
      id = R.id.billing_summary_auto_payment_const;
      // The result is assigned to the declared local type, so a view under this id that is not an
      // AlarmTextView throws ClassCastException here instead of the missing-view error.
      AlarmTextView billingSummaryAutoPaymentConst = ViewBindings.findChildViewById(rootView, id);
      if (billingSummaryAutoPaymentConst == null) {
        break missingId;
      }

      id = R.id.billing_summary_auto_payment_date_text;
      AlarmTextView billingSummaryAutoPaymentDateText = ViewBindings.findChildViewById(rootView, id);
      if (billingSummaryAutoPaymentDateText == null) {
        break missingId;
      }

      id = R.id.billing_summary_auto_payment_glyph;
      ImageView billingSummaryAutoPaymentGlyph = ViewBindings.findChildViewById(rootView, id);
      if (billingSummaryAutoPaymentGlyph == null) {
        break missingId;
      }

      id = R.id.billing_summary_auto_payment_toggle_text;
      AlarmTextView billingSummaryAutoPaymentToggleText = ViewBindings.findChildViewById(rootView, id);
      if (billingSummaryAutoPaymentToggleText == null) {
        break missingId;
      }

      id = R.id.billing_summary_balance_due_amount_text;
      AlarmTextView billingSummaryBalanceDueAmountText = ViewBindings.findChildViewById(rootView, id);
      if (billingSummaryBalanceDueAmountText == null) {
        break missingId;
      }

      id = R.id.billing_summary_balance_due_date_text;
      AlarmTextView billingSummaryBalanceDueDateText = ViewBindings.findChildViewById(rootView, id);
      if (billingSummaryBalanceDueDateText == null) {
        break missingId;
      }

      id = R.id.billing_summary_balance_due_glyph;
      ImageView billingSummaryBalanceDueGlyph = ViewBindings.findChildViewById(rootView, id);
      if (billingSummaryBalanceDueGlyph == null) {
        break missingId;
      }

      id = R.id.billing_summary_balance_due_title;
      AlarmTextView billingSummaryBalanceDueTitle = ViewBindings.findChildViewById(rootView, id);
      if (billingSummaryBalanceDueTitle == null) {
        break missingId;
      }

      // A container is required like any leaf view: its absence aborts binding, even though its
      // children are looked up separately from rootView.
      id = R.id.billing_summary_container_view;
      LinearLayout billingSummaryContainerView = ViewBindings.findChildViewById(rootView, id);
      if (billingSummaryContainerView == null) {
        break missingId;
      }

      // There is no lookup and no change to id here, so this step can never trigger the
      // missing-view exception. It does require the root to be a FrameLayout; otherwise
      // ClassCastException is thrown before the remaining lookups run.
      FrameLayout billingSummaryLayout = (FrameLayout) rootView;

      id = R.id.billing_summary_next_payment_const;
      AlarmTextView billingSummaryNextPaymentConst = ViewBindings.findChildViewById(rootView, id);
      if (billingSummaryNextPaymentConst == null) {
        break missingId;
      }

      id = R.id.billing_summary_no_payment_method_button;
      CardView billingSummaryNoPaymentMethodButton = ViewBindings.findChildViewById(rootView, id);
      if (billingSummaryNoPaymentMethodButton == null) {
        break missingId;
      }

      id = R.id.billing_summary_no_payment_method_const;
      AlarmTextView billingSummaryNoPaymentMethodConst = ViewBindings.findChildViewById(rootView, id);
      if (billingSummaryNoPaymentMethodConst == null) {
        break missingId;
      }

      id = R.id.billing_summary_no_payment_method_const_glyph;
      ImageView billingSummaryNoPaymentMethodConstGlyph = ViewBindings.findChildViewById(rootView, id);
      if (billingSummaryNoPaymentMethodConstGlyph == null) {
        break missingId;
      }

      // Example: if billing_summary_pay_button is absent, every earlier lookup succeeds, id is
      // left at R.id.billing_summary_pay_button when the block is exited, and the message names
      // that resource.
      id = R.id.billing_summary_pay_button;
      CardView billingSummaryPayButton = ViewBindings.findChildViewById(rootView, id);
      if (billingSummaryPayButton == null) {
        break missingId;
      }

      id = R.id.billing_summary_pay_const;
      AlarmTextView billingSummaryPayConst = ViewBindings.findChildViewById(rootView, id);
      if (billingSummaryPayConst == null) {
        break missingId;
      }

      id = R.id.billing_summary_payment_method_button;
      // billing_summary_payment_method_button and billing_summary_no_payment_method_button are
      // both required, so the layout must contain both cards at the same time.
      CardView billingSummaryPaymentMethodButton = ViewBindings.findChildViewById(rootView, id);
      if (billingSummaryPaymentMethodButton == null) {
        break missingId;
      }

      id = R.id.billing_summary_payment_method_glyph;
      ImageView billingSummaryPaymentMethodGlyph = ViewBindings.findChildViewById(rootView, id);
      if (billingSummaryPaymentMethodGlyph == null) {
        break missingId;
      }

      id = R.id.billing_summary_payment_method_layout;
      RelativeLayout billingSummaryPaymentMethodLayout = ViewBindings.findChildViewById(rootView, id);
      if (billingSummaryPaymentMethodLayout == null) {
        break missingId;
      }

      id = R.id.billing_summary_payment_method_number_text;
      AlarmTextView billingSummaryPaymentMethodNumberText = ViewBindings.findChildViewById(rootView, id);
      if (billingSummaryPaymentMethodNumberText == null) {
        break missingId;
      }

      id = R.id.billing_summary_payment_method_text;
      AlarmTextView billingSummaryPaymentMethodText = ViewBindings.findChildViewById(rootView, id);
      if (billingSummaryPaymentMethodText == null) {
        break missingId;
      }

      id = R.id.billing_summary_payment_settings_const;
      AlarmTextView billingSummaryPaymentSettingsConst = ViewBindings.findChildViewById(rootView, id);
      if (billingSummaryPaymentSettingsConst == null) {
        break missingId;
      }

      id = R.id.billing_summary_payments_const;
      AlarmTextView billingSummaryPaymentsConst = ViewBindings.findChildViewById(rootView, id);
      if (billingSummaryPaymentsConst == null) {
        break missingId;
      }

      id = R.id.billing_summary_payments_const_glyph;
      ImageView billingSummaryPaymentsConstGlyph = ViewBindings.findChildViewById(rootView, id);
      if (billingSummaryPaymentsConstGlyph == null) {
        break missingId;
      }

      // The progress bar and scroll view are required as well, so a layout variant without either
      // one fails to bind.
      id = R.id.billing_summary_progress_bar;
      BrandedProgressBar billingSummaryProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (billingSummaryProgressBar == null) {
        break missingId;
      }

      id = R.id.billing_summary_scroll_view;
      ScrollView billingSummaryScrollView = ViewBindings.findChildViewById(rootView, id);
      if (billingSummaryScrollView == null) {
        break missingId;
      }

      id = R.id.billing_summary_transaction_history_button;
      CardView billingSummaryTransactionHistoryButton = ViewBindings.findChildViewById(rootView, id);
      if (billingSummaryTransactionHistoryButton == null) {
        break missingId;
      }

      // Checked last, so an absent swipe_refresh_layout is reported only when all 26 lookups
      // before it succeeded.
      id = R.id.swipe_refresh_layout;
      AlarmSwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once through billingSummaryLayout, with the
      // rest in constructor parameter order.
      return new BillingSummaryFragmentBinding((FrameLayout) rootView,
          billingSummaryAutoPaymentConst, billingSummaryAutoPaymentDateText,
          billingSummaryAutoPaymentGlyph, billingSummaryAutoPaymentToggleText,
          billingSummaryBalanceDueAmountText, billingSummaryBalanceDueDateText,
          billingSummaryBalanceDueGlyph, billingSummaryBalanceDueTitle, billingSummaryContainerView,
          billingSummaryLayout, billingSummaryNextPaymentConst, billingSummaryNoPaymentMethodButton,
          billingSummaryNoPaymentMethodConst, billingSummaryNoPaymentMethodConstGlyph,
          billingSummaryPayButton, billingSummaryPayConst, billingSummaryPaymentMethodButton,
          billingSummaryPaymentMethodGlyph, billingSummaryPaymentMethodLayout,
          billingSummaryPaymentMethodNumberText, billingSummaryPaymentMethodText,
          billingSummaryPaymentSettingsConst, billingSummaryPaymentsConst,
          billingSummaryPaymentsConstGlyph, billingSummaryProgressBar, billingSummaryScrollView,
          billingSummaryTransactionHistoryButton, swipeRefreshLayout);
    }
    // Reached only through a break. getResourceName turns the numeric id into a package:type/entry
    // name and throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent view is reported, so after adding it back a second run may name
    // another missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
