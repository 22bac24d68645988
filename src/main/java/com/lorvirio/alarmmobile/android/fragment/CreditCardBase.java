/*
 * Serves as the base for credit-card entry pages. It inflates the layout a subclass names through
 * getLayout, binds the card inputs and error views, and packs what the user typed into a Bundle.
 * It also offers methods that reveal the name and card-number error views and set the name text or
 * number hint.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.R;

/**
 * Contains logic for creating/editing a credit card.
 */
public abstract class CreditCardBase extends PaymentMethodPageFragment {

  public EditText mNameOnCardEditText;
  public EditText mCreditCardNumberEditText;
  public EditText mCreditCardExpEditText;
  public EditText mCreditCardCvvEditText;
  public EditText mCreditCardZipEditText;

  public TextView mInvalidNameOnCardText;
  public View mNameOnCardDivider;
  public TextView mInvalidCreditCardText;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    // getLayout is called here, so each subclass layout must contain every id bound below.
    View view = inflater.inflate(getLayout(), container, false);

    mNameOnCardEditText = view.findViewById(R.id.billing_name_on_card_edit_text);
    mCreditCardNumberEditText = view.findViewById(R.id.billing_credit_card_number_edit_text);
    mCreditCardExpEditText = view.findViewById(R.id.billing_credit_card_exp_edit_text);
    mCreditCardCvvEditText = view.findViewById(R.id.billing_credit_card_cvv_edit_text);
    mCreditCardZipEditText = view.findViewById(R.id.billing_credit_card_zip_edit_text);

    mInvalidNameOnCardText = view.findViewById(R.id.billing_invalid_name_on_card_const);
    mNameOnCardDivider = view.findViewById(R.id.billing_name_on_card_divider);
    mInvalidCreditCardText = view.findViewById(R.id.billing_invalid_credit_card_text);

    return view;
  }

  /**
   * Values are copied as typed, with no trimming, and the type comes from
   * getPaymentMethodTypeEnum, so a subclass override changes it. The fields must already be bound
   * by onCreateView.
   */
  public Bundle getPaymentMethodInput() {
    Bundle paymentMethodInput = new Bundle();
    paymentMethodInput.putInt("payment_method_type", getPaymentMethodTypeEnum());
    paymentMethodInput.putString("name_on_payment_method",
      mNameOnCardEditText.getText().toString());
    paymentMethodInput.putString("credit_card_number",
      mCreditCardNumberEditText.getText().toString());
    paymentMethodInput.putString("credit_card_exp_date",
      mCreditCardExpEditText.getText().toString());
    paymentMethodInput.putString("cvv",
      mCreditCardCvvEditText.getText().toString());
    paymentMethodInput.putString("zip",
      mCreditCardZipEditText.getText().toString());
    return paymentMethodInput;
  }

  /**
   * A fixed type value that getPaymentMethodInput places in the bundle for every credit-card page.
   */
  @Override
  public int getPaymentMethodTypeEnum() {
    return 1;
  }

  /**
   * Shows the name error text and marks its divider through inherited helpers; the subclass's
   * hideInvalidInputMessages undoes both.
   */
  public void showEmptyNameOnCard() {
    setToVisible(mInvalidNameOnCardText);
    setToRedColor(mNameOnCardDivider);
  }

  public void showInvalidCreditCard() {
    setToVisible(mInvalidCreditCardText);
  }

  public void setNameOnCard(String nameOnCard) {
    mNameOnCardEditText.setText(nameOnCard);
  }

  public void setCreditCardNumHint(String creditCardNumHint) {
    mCreditCardNumberEditText.setHint(creditCardNumHint);
  }

  /**
   * Package-private, so subclasses that implement it must live in this package.
   */
  abstract int getLayout();
}
