/*
 * Shows the details of one billing transaction from values that newInstance packs into the
 * fragment arguments. onCreateView reads those values back through small helpers to fill the
 * description label, amount label and amount. It hides the authorization-number and payment-method
 * rows, each with its divider, when their flags are set. getTitleString reads the page title from
 * the same arguments.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;

public class TransactionDetailsFragment extends AlarmFragment {
    /**
     * Each key written here must match a key read in onCreateView or getTitleString. For example,
     * "label" fills the amount title and "description" fills the description text.
     */
    public static TransactionDetailsFragment newInstance(String pageTitle, String description, String descriptionLabel, String amount, boolean hideAuthNum, String authNum, boolean hidePaymentMethod, String paymentMethod) {
        TransactionDetailsFragment fragment = new TransactionDetailsFragment();
        Bundle args = new Bundle();
        args.putString("title", pageTitle);
        args.putString("description", description);
        args.putString("label", descriptionLabel);
        args.putString("amount", amount);
        args.putBoolean("hide_auth_num", hideAuthNum);
        args.putString("auth_num", authNum);
        args.putBoolean("hide_payment_method", hidePaymentMethod);
        args.putString("method", paymentMethod);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.transaction_details_fragment, container, false);
        TextView descriptionTitleView = (TextView) view.findViewById(R.id.billing_transaction_details_description_text);
        TextView amountTitleView = (TextView) view.findViewById(R.id.billing_transaction_details_balance_label);
        TextView amountView = (TextView) view.findViewById(R.id.billing_transaction_details_amount_text);
        TextView authNumView = (TextView) view.findViewById(R.id.billing_transaction_details_authorization_text);
        TextView paymentMethodView = (TextView) view.findViewById(R.id.billing_transaction_details_pay_method_text);
        View authNumLayout = view.findViewById(R.id.billing_transaction_details_auth_layout);
        View authNumDivider = view.findViewById(R.id.billing_transaction_details_auth_divider);
        View paymentMethodLayout = view.findViewById(R.id.billing_transaction_details_pay_method_layout);
        View paymentMethodDivider = view.findViewById(R.id.billing_transaction_details_pay_method_divider);
        // The "description" value goes to the description text and "label" to the amount title, so
        // the caller's descriptionLabel appears above the amount.
        descriptionTitleView.setText(getArgumentStr("description"));
        amountTitleView.setText(getArgumentStr("label"));
        amountView.setText(getArgumentStr("amount"));
        // When the flag is set, the row and its divider are both removed from layout, and the
        // authorization text is never set.
        if (getArgumentBool("hide_auth_num")) {
            authNumLayout.setVisibility(View.GONE);
            authNumDivider.setVisibility(View.GONE);
        } else {
            authNumView.setText(getArgumentStr("auth_num"));
        }
        // The same rule applies to the payment method: a set flag removes the row and its divider,
        // and the "method" string is ignored.
        if (getArgumentBool("hide_payment_method")) {
            paymentMethodLayout.setVisibility(View.GONE);
            paymentMethodDivider.setVisibility(View.GONE);
        } else {
            paymentMethodView.setText(getArgumentStr("method"));
        }
        return view;
    }

    @Override
    public String getTitleString() {
        return getArgumentStr("title");
    }

    private String getArgumentStr(String field) {
        // getArguments() is dereferenced directly, so the fragment must be created through
        // newInstance. Otherwise this throws a NullPointerException, while a missing key returns
        // null text.
        return getArguments().getString(field);
    }

    private boolean getArgumentBool(String field) {
        // Bundle.getBoolean returns false for a missing key, so a row stays visible unless its
        // flag was explicitly true.
        return getArguments().getBoolean(field);
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public boolean showHistory() {
        return false;
    }

    @Override
    public boolean showBackArrow() {
        return true;
    }
}
