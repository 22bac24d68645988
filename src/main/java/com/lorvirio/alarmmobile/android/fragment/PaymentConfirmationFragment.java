/*
 * Shows the outcome of a finished payment. newInstance packs the result, amount, authorization
 * number, payment method and an optional backend error into the fragment arguments, and every
 * private getter reads back from that bundle. onCreateView fills in the amount, the confirmed or
 * declined text and a masked account line, and shows the error dialog once. Leaving through the
 * Done menu button or the back button clears the back stack and opens a fresh billing summary, so
 * the payment screens are not left beneath it.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.android.util.BillingUtils;
import com.lorvirio.alarmmobile.android.webservice.response.PaymentMethodInfo;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;

/**
 * Fragment showing the result of a payment
 */
public class PaymentConfirmationFragment extends AlarmFragment {

    /**
     * Keys for the arguments bundle; the values stored under them survive recreation of the
     * fragment, which is why the getters read them back instead of caching them in fields.
     */
    private static final String PAYMENT_SUCCEEDED = "payment_succeeded";

    private static final String CURRENCY_CODE = "currency_code";

    private static final String AMOUNT = "amount";

    private static final String AUTHORIZATION_NUMBER = "authorization_number";

    private static final String PAYMENT_METHOD_USED = "payment_method_used";

    private static final String SHOW_ERROR_DIALOG = "show_error_dialog";

    private static final String BACKEND_ERROR_MESSAGE = "backend_error_message";

    private TextView mPaymentConfirmationText;

    private TextView mAmountText;

    private View mAuthLayout;

    private TextView mAuthorizationText;

    private TextView mPaymentMethodUsedText;

    /**
     * The amount and currency code are passed as plain strings and only formatted when the view is
     * built; backendErrorText is used only when showErrorDialog is true.
     */
    public static PaymentConfirmationFragment newInstance(boolean isPaymentConfirmed, String currencyCode,
                                                          String amount, String authorizationNumber,
                                                          PaymentMethodInfo paymentMethodUsed, boolean showErrorDialog,
                                                          String backendErrorText) {

        Bundle args = new Bundle();
        args.putBoolean(PAYMENT_SUCCEEDED, isPaymentConfirmed);
        args.putString(CURRENCY_CODE, currencyCode);
        args.putString(AMOUNT, amount);
        args.putString(AUTHORIZATION_NUMBER, authorizationNumber);
        args.putParcelable(PAYMENT_METHOD_USED, paymentMethodUsed);
        args.putBoolean(SHOW_ERROR_DIALOG, showErrorDialog);
        args.putString(BACKEND_ERROR_MESSAGE, backendErrorText);

        final PaymentConfirmationFragment fragment = new PaymentConfirmationFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        final View view = inflater.inflate(R.layout.payment_confirmation_fragment, container, false);

        mPaymentConfirmationText = view.findViewById(R.id.payment_confirmation_text);
        mAmountText = view.findViewById(R.id.amount_text);
        mAuthLayout = view.findViewById(R.id.authorization_layout);
        mAuthorizationText = view.findViewById(R.id.authorization_num_text);
        mPaymentMethodUsedText = view.findViewById(R.id.payment_method_used_text);

        // The amount is shown for both confirmed and declined payments; only the status text and
        // the authorization row depend on the result.
        mAmountText.setText(BillingUtils.formatCurrency(getLocale(), getCurrencyCode(), getAmount()));

        if (isPaymentSuccess()) {
            mPaymentConfirmationText.setText(getString(R.string.billing_payment_confirmed));
            mAuthorizationText.setText(getAuthorizationNumber());
        } else {
            mPaymentConfirmationText.setText(getString(R.string.billing_payment_declined));
            // A declined payment shows no authorization number, so the whole authorization row is
            // removed rather than left blank.
            mAuthLayout.setVisibility(View.GONE);
        }

        PaymentMethodInfo paymentMethodInfo = getPaymentMethodUsed();
        // Type 0 takes the ACH account number and type 1 the credit card number; any other type
        // keeps this empty string, which is still passed through masking and formatting.
        String accountNumber = "";
        if (paymentMethodInfo.getPaymentMethodType() == 0) {
            accountNumber = paymentMethodInfo.getAchAccountNumber();
        } else if (paymentMethodInfo.getPaymentMethodType() == 1) {
            accountNumber = paymentMethodInfo.getCreditCardNumber();
        }

        accountNumber = BillingUtils.maskNumber(accountNumber, false);

        mPaymentMethodUsedText.setText(BillingUtils.formatPaymentMethod(getPaymentMethodUsed().getNickname(),
                accountNumber));

        // showDialog clears this flag in the arguments, so a later onCreateView for the same
        // instance skips the dialog.
        if(isShowErrorDialog()){
            showDialog(getBackendErrorMessage());
        }

        return view;
    }

    /**
     * The title reads the same success flag as the body text in onCreateView, so title and message
     * match.
     */
    @Override
    public int getTitleResource() {
        if (isPaymentSuccess()) {
            return R.string.billing_title_payment_confirmed;
        } else {
            return R.string.billing_title_payment_declined;
        }
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public void initOptionsMenu(Menu menu, MenuInflater inflater) {
        initializeMenuGlyphButton(menu, Menu.FIRST, R.string.billing_done, R.string.billing_done,
                GlyphConstants.CHECK, view -> returnToBillingSummaryFragment());
    }

    /**
     * Returning true marks back as handled, so the normal return to the previous payment screen
     * does not happen.
     */
    @Override
    public boolean handleBackButton() {
        returnToBillingSummaryFragment();
        return true;
    }

    @Override
    public boolean showHistory() {
        return false;
    }

    private boolean isPaymentSuccess() {
        return getArguments().getBoolean(PAYMENT_SUCCEEDED);
    }

    private String getCurrencyCode() {
        return getArguments().getString(CURRENCY_CODE);
    }

    private String getAmount() {
        return getArguments().getString(AMOUNT);
    }

    private String getAuthorizationNumber() { return getArguments().getString(AUTHORIZATION_NUMBER); }

    private PaymentMethodInfo getPaymentMethodUsed() {
        return getArguments().getParcelable(PAYMENT_METHOD_USED); }

    private boolean isShowErrorDialog() { return getArguments().getBoolean(SHOW_ERROR_DIALOG); }

    private String getBackendErrorMessage() { return getArguments().getString(BACKEND_ERROR_MESSAGE); }

    /**
     * Writing false back into the arguments makes the error dialog appear only once per fragment
     * instance, even when its view is rebuilt.
     */
    private void showDialog(String backendErrorText) { showGenericFragmentDialog(backendErrorText);
        getArguments().putBoolean(SHOW_ERROR_DIALOG, false);
    }

    private void returnToBillingSummaryFragment() {
        // The back stack is cleared before the summary is started, so the completed payment flow
        // cannot be reached again with back.
        getAlarmActivity().clearBackStack();
        startNewFragment(BillingSummaryFragment.newInstance(new Bundle()), true);
    }
}
