/*
 * Credit-card page nested in a parent fragment that implements OtherPaymentTypeView. It hides the
 * nickname inputs, adds a fixed nickname to the collected input, and lets the Continue button
 * delegate to the parent. It registers itself with the parent once its view exists and unregisters
 * when the view is destroyed, so the parent holds it only while its fields are bound.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.R;

/**
 * Contains logic for entering a credit card for payment.
 */
public class CreditCardPageFragment extends CreditCardBase {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);

    // The nickname is not typed here; getPaymentMethodInput supplies it instead.
    view.findViewById(R.id.billing_credit_card_nickname_edit_text).setVisibility(View.GONE);
    view.findViewById(R.id.billing_credit_card_nickname_divider).setVisibility(View.GONE);

    Button continueButton = view.findViewById(R.id.credit_card_continue_button);
    continueButton.setText(R.string.billing_payment_amount_continue);
    continueButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The parent decides what Continue does with the entered card.
        getParentView().continueWithCreditCard();
      }
    });

    return view;
  }

  @Override
  int getLayout() {
    return R.layout.credit_card_page_fragment;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    getParentView().registerCreditCardChildView(this);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    getParentView().unregisterCreditCardView();
  }

  /**
   * Casts the parent fragment, so a parent that is not an OtherPaymentTypeView fails with
   * ClassCastException on the first call.
   */
  private OtherPaymentTypeView getParentView() {
    return (OtherPaymentTypeView) getParentFragment();
  }

  @Override
  public Bundle getPaymentMethodInput() {
    Bundle paymentMethodInput = super.getPaymentMethodInput();
    // Every card entered on this page gets the same localized nickname.
    paymentMethodInput.putString("nickname", getString(R.string.billing_credit_card));
    return paymentMethodInput;
  }

  /**
   * There is nothing to show, because the nickname field is hidden.
   */
  public void showEmptyNickname() {
    // no-op
  }

  /**
   * Reverses what showEmptyNameOnCard and showInvalidCreditCard display.
   */
  public void hideInvalidInputMessages() {
    TextView[] textViews = {
        mInvalidNameOnCardText,
        mInvalidCreditCardText
    };
    View[] views = {
        mNameOnCardDivider
    };
    setToGone(textViews);
    setToDefault(views);
  }
}
