/*
 * Shows four payment amount choices (balance due, past due, total balance and a typed other
 * amount), each as a layout row holding a radio button, plus a Continue button. The fragment is
 * the view side of PaymentAmountPresenter. The presenter fills in amounts and dates through the
 * display methods and reads which choice is checked. It is told on each selection and on Continue,
 * and it may then open a payment type screen. Indexes 0 to 3 in mRadioButtons address the same
 * four choices throughout, and the checked index survives recreation through saved instance state.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.presenter.billing.PaymentAmountPresenter;
import com.lorvirio.alarmmobile.android.presenter.billing.PaymentAmountPresenterImpl;
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils;
import com.lorvirio.alarmmobile.android.view.CurrencyAmountEditText;
import com.lorvirio.alarmmobile.android.webservice.response.GetBillingSummaryResponse;
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment;

import java.text.ParseException;

/**
 * This represents the UI screen for ADC billing payment amounts.
 */
public class PaymentAmountFragment
        extends AlarmMvpFragment<AlarmNoClient, PaymentAmountView, PaymentAmountPresenter>
        implements PaymentAmountView, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Argument key for the billing summary Parcelable written by newInstance and read by
     * getBillingSummary.
     */
    static final String BILLING_SUMMARY_KEY = "billing_summary";
    private final static String SAVE_INSTANCE_CHECKED_RADIO_BUTTON_POS = "save_instance_checked_radio_button_pos";

    /**
     * The index order here is used by every array access below: 0 balance due, 1 past due, 2
     * total, 3 other amount.
     */
    private final int[] mLayoutButtonIds = {
            R.id.balance_due_layout_button,
            R.id.past_due_layout_button,
            R.id.total_balance_layout_button,
            R.id.other_amount_layout_button};

    /**
     * Both arrays are sized from the id list (four entries) and filled in onCreateView; before
     * then their entries are null.
     */
    private final View[] mLayoutButtons = new View[mLayoutButtonIds.length];
    private final RadioButton[] mRadioButtons = new RadioButton[mLayoutButtonIds.length];

    private TextView mOtherAmountCurrencySymbol;
    private CurrencyAmountEditText mOtherAmountEditText;
    private Button mContinueButton;
    private TextView mBalanceDueAmountText;
    private TextView mBalanceDueDateText;
    private TextView mPastDueAmountText;
    private TextView mPastDueDateText;
    private ImageView mPastDueGlyph;
    private TextView mTotalAmountText;
    private TextView mTotalDueDateText;

    /**
     * Index of the radio button to re-check after recreation; -1 means nothing to restore.
     */
    private int mRadioButtonPos= -1;

    /**
     * Creates a new instance with the billing summary passed as a Bundle argument.
     *
     * @param billingSummary response object with billing details.
     * @return an instance of the payment amount fragment.
     */
    public static PaymentAmountFragment newInstance(GetBillingSummaryResponse billingSummary) {
        PaymentAmountFragment fragment = new PaymentAmountFragment();

        Bundle args = new Bundle();
        // getBillingSummary reads this back, so an instance built without newInstance has no
        // arguments to read.
        args.putParcelable(BILLING_SUMMARY_KEY, billingSummary);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getTitleResource() {
        return R.string.billing_title_payment_amount;
    }

    @Override
    public GetBillingSummaryResponse getBillingSummary() {
        Bundle args = getArguments();
        // Called from onCreateView for the currency code, so the argument must be present before
        // the view is created.
        return args.getParcelable(BILLING_SUMMARY_KEY);
    }

    @Override
    public boolean isBalanceDueChecked() {
        return mRadioButtons[0].isChecked();
    }

    @Override
    public boolean isPastDueChecked() {
        return mRadioButtons[1].isChecked();
    }

    @Override
    public boolean isTotalChecked() {
        return mRadioButtons[2].isChecked();
    }

    @Override
    public boolean isOtherAmountChecked() {
        return mRadioButtons[3].isChecked();
    }

    @Override
    public void displayBalanceDue(String formattedDueDate, String formattedAmount) {
        mBalanceDueDateText.setText(formattedDueDate);
        mBalanceDueAmountText.setText(formattedAmount);
    }

    @Override
    public void displayPastDue(String formattedDueDate, String formattedAmount) {
        mPastDueDateText.setText(formattedDueDate);
        mPastDueAmountText.setText(formattedAmount);
    }

    @Override
    public void displayTotal(String formattedDueDate, String formattedAmount) {
        mTotalDueDateText.setText(formattedDueDate);
        mTotalAmountText.setText(formattedAmount);
    }

    @Override
    public void displayOtherAmountCurrencySymbol(String currencySymbol) {
        mOtherAmountCurrencySymbol.setText(currencySymbol);
    }

    @Override
    public String getOtherAmount() {
        return mOtherAmountEditText.getAmount();
    }

    /**
     * Launches a PaymentTypeFragment.
     *
     * @param responseObject response object received from the backend, to be used in next screen.
     * @param amount the selected payment amount.
     */
    @Override
    public void startPaymentTypeView(GetBillingSummaryResponse responseObject, String amount) {
        PaymentTypeFragment fragment = PaymentTypeFragment.newInstance(responseObject, amount);
        super.startNewFragment(fragment, true);
    }

    /**
     * Launches a OtherPaymentTypeFragment.
     *
     * @param response response object received from the backend, to be used in next screen.
     * @param amount the selected payment amount.
     */
    @Override
    public void startOtherPaymentTypeView(GetBillingSummaryResponse response, String amount) {
        OtherPaymentTypeFragment fragment = OtherPaymentTypeFragment.newInstance(response, amount);
        super.startNewFragment(fragment, true);
    }

    @Override
    public void showLocalError() {
        // Shows the generic billing error as a toast, then closes this screen.
        super.showToastFromBackground(getString(R.string.billing_generic_error));
        super.finishFragment();
    }

    @Override
    public void setBalanceDueRadioButton(boolean checked) {
        mRadioButtons[0].setChecked(checked);

    }

    @Override
    public void setPastDueRadioButton(boolean checked) {
        mRadioButtons[1].setChecked(checked);
    }

    @Override
    public void setOtherAmountRadioButton(boolean checked) {
        mRadioButtons[3].setChecked(checked);
    }

    @Override
    public void showPastDueAlert() {
        mPastDueAmountText.setTextColor(getColor(R.color.balance_past_due_color));
        mPastDueGlyph.setVisibility(View.VISIBLE);
    }

    @Override
    public void showToastMessage(String message) {
        showToastFromBackground(message);
    }

    @Override
    public void setContinueButtonEnabled(boolean enabled) {
        mContinueButton.setEnabled(enabled);
    }

    @Override
    public PaymentAmountPresenter createPresenter() {
        // Each presenter gets its own MultiSystemAccessManager and RequestProcessor together with
        // the application object.
        return new PaymentAmountPresenterImpl(getAlarmApplication(), new MultiSystemAccessManager(),
                new RequestProcessor());
    }

    @Override
    public String formatDueDateUtc(String formatThis) throws ParseException {
        // Uses the medium date format for the view's context; input the utility cannot parse
        // reaches the caller as ParseException.
        return AlarmDateUtils.getMediumDateFormat(super.getViewContext(), formatThis);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null){
            // Only read here; onStart applies it once the radio buttons exist.
            mRadioButtonPos = savedInstanceState.getInt(SAVE_INSTANCE_CHECKED_RADIO_BUTTON_POS, -1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View view = inflater.inflate(R.layout.payment_amount_fragment, container, false);

        // Every row's radio button has the id amount_radio_button, so it is looked up inside its
        // own row. The row's tag points at that radio button so onClick can check it without an
        // index lookup. Both the click and the check listeners go to this fragment.
        for (int i = 0; i < mLayoutButtonIds.length; i++) {

            mLayoutButtons[i] = view.findViewById(mLayoutButtonIds[i]);
            mRadioButtons[i] = mLayoutButtons[i].findViewById(R.id.amount_radio_button);
            mLayoutButtons[i].setTag(mRadioButtons[i]);
            mRadioButtons[i].setOnCheckedChangeListener(this);
            mLayoutButtons[i].setOnClickListener(this);
        }

        // Other amount.
        mOtherAmountCurrencySymbol = view.findViewById(R.id.other_amount_currency_symbol_text);
        mOtherAmountEditText = view.findViewById(R.id.other_amount_edit_text);
        // Formatting uses the device locale and the summary's currency code; an input error shows
        // the generic billing error dialog.
        mOtherAmountEditText.setCurrency(getLocale(), getBillingSummary().getCurrencyCode(),
                new CurrencyAmountEditText.OnErrorListener() {
            @Override
            public void onError() {
                showGenericFragmentDialog(getString(R.string.billing_generic_error));
            }
        });
        // Tagged with the last radio button, index 3 (other amount), so touching the field selects
        // that choice.
        mOtherAmountEditText.setTag(mRadioButtons[mLayoutButtonIds.length - 1]);
        mOtherAmountEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((RadioButton) v.getTag()).setChecked(true);
                }
                // Returning false leaves the touch unconsumed, so the edit text's own touch
                // handling still runs after the radio button is checked.
                return false;
            }
        });

        mContinueButton = view.findViewById(R.id.continue_button);
        mContinueButton.setText(R.string.billing_payment_amount_continue);
        mContinueButton.setOnClickListener(this);

        // Balance due.
        TextView balanceDueText = mLayoutButtons[0].findViewById(R.id.amount_title);
        balanceDueText.setText(R.string.billing_balance_due);
        mBalanceDueAmountText = mLayoutButtons[0].findViewById(R.id.amount_text);
        mBalanceDueDateText = mLayoutButtons[0].findViewById(R.id.amount_due_date_text);

        // Past due.
        TextView pastDueText = mLayoutButtons[1].findViewById(R.id.amount_title);
        pastDueText.setText(R.string.billing_balance_past_due);
        mPastDueAmountText = mLayoutButtons[1].findViewById(R.id.amount_text);
        mPastDueDateText = mLayoutButtons[1].findViewById(R.id.amount_due_date_text);
        // The glyph is looked up only in the past due row; showPastDueAlert shows it and recolors
        // the amount.
        mPastDueGlyph = mLayoutButtons[1].findViewById(R.id.past_due_glyph);

        //Total.
        TextView totalText = mLayoutButtons[2].findViewById(R.id.amount_title);
        totalText.setText(R.string.billing_total_balance);

        mTotalAmountText = mLayoutButtons[2].findViewById(R.id.amount_text);
        mTotalDueDateText = mLayoutButtons[2].findViewById(R.id.amount_due_date_text);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter fills the view first, and a saved selection is checked afterwards, so it
        // overrides any choice the presenter set. Checking it fires onCheckedChanged, which
        // reports the choice to the presenter again.
        getPresenter().updatePaymentAmountView();
        if (mRadioButtonPos > -1){
            mRadioButtons[mRadioButtonPos].setChecked(true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the index of the first checked button. If a null entry comes first, the views
        // have not been created yet, so the previously restored position is stored instead. If
        // none is checked, nothing is stored and the next onCreate falls back to -1.
        if (mRadioButtons != null) {
            for (int i = 0; i < mRadioButtons.length; i++) {
                if (mRadioButtons[i] != null && mRadioButtons[i].isChecked()) {
                    outState.putInt(SAVE_INSTANCE_CHECKED_RADIO_BUTTON_POS, i);
                    return;
                } else if (mRadioButtons[i] == null) {
                    outState.putInt(SAVE_INSTANCE_CHECKED_RADIO_BUTTON_POS, mRadioButtonPos);
                    return;
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The keyboard is hidden before the base class tears down the view.
        super.hideKeyboard();
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        int clickId = v.getId();

        // Row clicks check the row's tagged radio button, which drives onCheckedChanged; Continue
        // hands off to the presenter.
        switch (clickId) {

            case R.id.balance_due_layout_button:
            case R.id.past_due_layout_button:
            case R.id.total_balance_layout_button:
            case R.id.other_amount_layout_button:
                ((RadioButton) v.getTag()).setChecked(true);
                break;

            case R.id.continue_button:
                getPresenter().continueButtonClicked();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Uncheck events, including those caused by uncheckPreviousRadioButtons, are ignored; only
        // the newly checked button is acted on.
        if (isChecked){
            RadioButton checkedRadioButton = (RadioButton) buttonView;
            uncheckPreviousRadioButtons(checkedRadioButton);

            // Special Handling.
            if(checkedRadioButton == mRadioButtons[3]){
                getPresenter().otherAmountSelected();
                showKeyboard();
            } else {
                clearOtherAmountEditTextFocus();

                if(checkedRadioButton == mRadioButtons[0]){
                    getPresenter().balanceDueSelected();
                } else if (checkedRadioButton == mRadioButtons[1]) {
                    getPresenter().pastDueSelected();
                } else if (checkedRadioButton == mRadioButtons[2]) {
                    getPresenter().totalSelected();
                }
            }
        }
    }

    /**
     * Uncheck any previous selected UI element.
     *
     * @param checkedRadioButton the radio button that stays checked
     */
    private void uncheckPreviousRadioButtons(RadioButton checkedRadioButton) {

        // The radio buttons sit in separate rows, so exclusivity is kept here in code; the
        // resulting uncheck events re-enter onCheckedChanged with false, which returns at once.
        for(RadioButton radioButton : mRadioButtons) {
            if (radioButton != checkedRadioButton) {
                radioButton.setChecked(false);
            }
        }
    }

    /**
     * If the user selected a different payment amount, clear the editText focus (so no keyboard)
     */
    private void clearOtherAmountEditTextFocus() {

        // Reset the other amount editText.
        mOtherAmountEditText.clearFocus();
        super.hideKeyboard();
    }

    /**
     * Show keyboard.
     */
    private void showKeyboard() {

        // Focus is requested at once, but the soft keyboard is asked for 40 ms later through the
        // field's message queue; the null check skips that step if the fragment has lost its
        // activity by then.
        mOtherAmountEditText.requestFocus();
        mOtherAmountEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(getAlarmActivity() != null) {
                    InputMethodManager keyboard = (InputMethodManager) getAlarmActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    keyboard.showSoftInput(mOtherAmountEditText, 0);
                }
            }
        }, 40);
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
