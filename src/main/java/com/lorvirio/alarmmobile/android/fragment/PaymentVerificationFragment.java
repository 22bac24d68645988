/*
 * Shows a review screen for a pending bill payment and passes user actions to a presenter, which
 * in turn drives the screen through the PaymentVerificationView methods. newInstance packs the
 * billing summary, chosen payment method and amount into the fragment arguments, and the matching
 * getters read them back under the same keys. onCreateView binds the widgets and wires the save
 * checkbox, auto-pay switch and confirm button to presenter calls; onStart then asks the presenter
 * to fill the view. Dialog answers come back through onDialogFinished, matched by the ids 1 and 2
 * used when the dialogs are shown.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.android.presenter.billing.PaymentVerificationClient;
import com.lorvirio.alarmmobile.android.presenter.billing.PaymentVerificationPresenter;
import com.lorvirio.alarmmobile.android.presenter.billing.PaymentVerificationPresenterImpl;
import com.lorvirio.alarmmobile.android.util.DialogFactory;
import com.lorvirio.alarmmobile.android.webservice.response.GetBillingSummaryResponse;
import com.lorvirio.alarmmobile.android.webservice.response.PaymentMethodInfo;
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment;

public class PaymentVerificationFragment
        extends AlarmMvpFragment<PaymentVerificationClient, PaymentVerificationView, PaymentVerificationPresenter>
        implements PaymentVerificationView
{
    /**
     * Widget references are assigned in onCreateView and stay null before it, so no view method
     * that touches them may run earlier.
     */
    private TextView mAmountText;
    private TextView mPaymentMethodText;
    private ImageView mPaymentMethodImage;
    private CheckBox mSavePaymentMethodCheckBox;
    private TextView mPayMethodNicknameLabel;
    private EditText mPayMethodNicknameEditText;
    private TextView mInvalidPayMethodNickname;
    private LinearLayout mAccountNicknameContainer;
    private LinearLayout mAutoPayToggleContainer;
    private Switch mAutoPaySwitch;
    private TextView mPaymentAuthText;
    private Button mConfirmPaymentButton;

    /**
     * The three argument keys written here must stay identical to the keys read in
     * getBillingSummary, getSelectedPaymentMethodInfo and getAmountToPay, or those getters return
     * null.
     */
    public static PaymentVerificationFragment newInstance(
            GetBillingSummaryResponse response,
            PaymentMethodInfo selectedPaymentMethodInfo,
            String amountToPay
    )
    {
        final Bundle args = new Bundle();
        args.putParcelable("billing_summary", response);
        args.putParcelable("selected_payment_method_info", selectedPaymentMethodInfo);
        args.putString("amount_to_pay", amountToPay);

        final PaymentVerificationFragment fragment = new PaymentVerificationFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup rootContainer, Bundle savedState)
    {
        // The base class's returned view is ignored; this fragment inflates and returns its own
        // layout.
        super.onCreateView(inflater, rootContainer, savedState);

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.payment_verification_fragment, rootContainer, false);

        mAmountText = (TextView) view.findViewById(R.id.payment_amount_text);
        mPaymentMethodText = (TextView) view.findViewById(R.id.payment_method_text);
        mPaymentMethodImage = (ImageView) view.findViewById(R.id.payment_method_image);

        mSavePaymentMethodCheckBox = (CheckBox) view.findViewById(R.id.save_payment_method_check_box);
        // Android calls this listener on every state change, including changes made through
        // setSavePaymentMethodCheckBox, so presenter-driven changes also reach savePaymentChecked
        // or savePaymentUnchecked.
        mSavePaymentMethodCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
            {
                if (isChecked)
                {
                    getPresenter().savePaymentChecked();
                }
                else
                {
                    getPresenter().savePaymentUnchecked();
                }
            }
        });

        mPayMethodNicknameLabel = (TextView) view.findViewById(R.id.payment_method_nickname_label_text);

        mPayMethodNicknameEditText = (EditText) view.findViewById(R.id.payment_method_nickname_edit_text);

        mInvalidPayMethodNickname = (TextView) view.findViewById(R.id.invalid_payment_method_nickname_const);

        mAccountNicknameContainer = (LinearLayout) view.findViewById(R.id.account_nickname_container_layout);

        mAutoPayToggleContainer = (LinearLayout) view.findViewById(R.id.auto_pay_toggle_container_layout);

        mAutoPaySwitch = (Switch) view.findViewById(R.id.billing_auto_pay_toggle);
        // A touch listener, not a checked-change listener, lets the presenter decide before the
        // switch toggles.
        mAutoPaySwitch.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Only the press starts the check, so the presenter is asked once per gesture;
                // other events return false and go to the switch as usual.
                if (event.getAction() != MotionEvent.ACTION_DOWN)
                {
                    return false;
                }

                // When the presenter returns true the press is consumed and the Switch never sees
                // it, so it does not toggle; false lets the normal toggle go ahead.
                return getPresenter().autoPaySwitchTouched(getSelectedCustomerId(), mAutoPaySwitch.isChecked());
            }
        });

        mPaymentAuthText = (TextView) view.findViewById(R.id.payment_authorization_text);

        mConfirmPaymentButton = (Button) view.findViewById(R.id.confirm_payment_button);
        mConfirmPaymentButton.setText(R.string.billing_confirm_payment);
        mConfirmPaymentButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                // The customer id is read at click time, so it reflects the system selected when
                // the user confirms.
                getPresenter().confirmPaymentButtonClicked(getSelectedCustomerId());
            }
        });

        return view;
    }

    @Override
    public void setAutoPaySwitchEnabled(final boolean isEnabled)
    {
        mAutoPaySwitch.setEnabled(isEnabled);
    }

    /**
     * Uses dialog id 1, which onDialogFinished maps back to the auto-pay terms result; both places
     * must use the same id.
     */
    @Override
    public void showTermsAndConditionsDialog(final String message)
    {
        // dialog id 1: auto pay terms and conditions
        super.showFragmentDialog(DialogFactory.buildTermsAndConditionsDialog(this, 1, message, new Bundle()));
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Runs on every start, after onCreateView has bound the widgets, so the presenter can
        // refresh the screen each time it becomes visible again.
        getPresenter().updatePaymentVerificationView();
    }

    @Override
    public boolean handleBackButton()
    {
        // The system back button and the toolbar back arrow both go to the same presenter method,
        // so they behave alike.
        return getPresenter().handleBackButton();
    }

    @Override
    public boolean handleBackArrow()
    {
        return getPresenter().handleBackButton();
    }

    @Override
    public int getTitleResource()
    {
        return R.string.billing_title_payment_verify;
    }

    @Override
    public boolean hasTitle()
    {
        return true;
    }

    @Override
    public boolean showBackArrow()
    {
        return true;
    }

    @Override
    public boolean showHistory()
    {
        return false;
    }

    //---------------------------------------------------------------------------------------------------------------
    // methods from PaymentVerificationView
    //---------------------------------------------------------------------------------------------------------------

    @Override
    public GetBillingSummaryResponse getBillingSummary()
    {
        // These getters read the values stored by newInstance; the fragment keeps no other copy of
        // them.
        return getArguments().getParcelable("billing_summary");
    }

    @Override
    public PaymentMethodInfo getSelectedPaymentMethodInfo()
    {
        return getArguments().getParcelable("selected_payment_method_info");
    }

    @Override
    public String getAmountToPay()
    {
        return getArguments().getString("amount_to_pay");
    }

    @Override
    public boolean isSavePayMethodForFutureChecked()
    {
        return mSavePaymentMethodCheckBox.isChecked();
    }

    @Override
    public String getAccountNicknameInput()
    {
        // Returns the raw text with no trimming; deciding whether it counts as empty is left to
        // the caller.
        return mPayMethodNicknameEditText.getText().toString();
    }

    @Override
    public boolean isAutoPaySwitchOn()
    {
        return mAutoPaySwitch.isChecked();
    }

    @Override
    public void displayAmount(final String amount)
    {
        mAmountText.setText(amount);
    }

    @Override
    public void displayCreditCardInfo(final String creditCardInfo)
    {
        mPaymentMethodText.setText(creditCardInfo);
        // The icon, nickname label and hint are switched together so the nickname section matches
        // a card rather than a bank account.
        mPaymentMethodImage.setImageResource(GlyphConstants.CREDIT_CARD);
        mPayMethodNicknameLabel.setText(R.string.billing_label_card_nickname);
        mPayMethodNicknameEditText.setHint(R.string.billing_hint_card_nickname);
    }

    @Override
    public void displayBankAccountInfo(final String bankAccountInfo)
    {
        mPaymentMethodText.setText(bankAccountInfo);
        // Same switch as displayCreditCardInfo but for a bank account, so whichever of the two
        // runs last decides the wording.
        mPaymentMethodImage.setImageResource(GlyphConstants.BANK);
        mPayMethodNicknameLabel.setText(R.string.billing_label_account_nickname);
        mPayMethodNicknameEditText.setHint(R.string.billing_hint_account_nickname);
    }

    @Override
    public void setSavePaymentMethodCheckBox(final boolean isChecked)
    {
        // Because the checkbox listener fires on a real state change, this call also triggers the
        // matching presenter save callback.
        mSavePaymentMethodCheckBox.setChecked(isChecked);
    }

    @Override
    public void showOptionToSaveNewPayment(final boolean show)
    {
        // GONE rather than INVISIBLE, so the hidden checkbox frees its layout space.
        mSavePaymentMethodCheckBox.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showOptionToEnrollInAutoPay()
    {
        mAutoPayToggleContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideOptionToEnrollInAutoPay()
    {
        mAutoPayToggleContainer.setVisibility(View.GONE);
    }

    @Override
    public void showPaymentMethodNicknameContainerView()
    {
        mAccountNicknameContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePaymentMethodNicknameContainerView()
    {
        mAccountNicknameContainer.setVisibility(View.GONE);
    }

    @Override
    public void showPaymentMethodNicknameIsEmpty()
    {
        mInvalidPayMethodNickname.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAllInvalidInputMessages()
    {
        mInvalidPayMethodNickname.setVisibility(View.GONE);
    }

    @Override
    public void displayPaymentAuthorization()
    {
        final String paymentAuth = getString(R.string.billing_payment_authorization);

        // The dealer name from branding is the only argument passed to the format string.
        final Object[] paymentAuthInputValues = { getAlarmApplication().getBrandingManager().getDealerName() };

        // If the authorization string had more placeholders than the one argument, String.format
        // would throw.
        mPaymentAuthText.setText(String.format(paymentAuth, paymentAuthInputValues));
    }

    @Override
    public void startPaymentConfirmationView(final boolean isAutoPayEnabled,
                                             final String paymentAmount,
                                             final String paymentDate,
                                             final String customerNumber,
                                             final PaymentMethodInfo paymentMethodInfo,
                                             final boolean isPaymentMethodSaved,
                                             final String accountNickname)
    {
        // All confirmation details are handed to the next screen as arguments, so that screen
        // needs nothing from this one.
        super.startNewFragment(PaymentConfirmationFragment.newInstance(isAutoPayEnabled,
                                                                                paymentAmount,
                                                                                paymentDate,
                                                                                customerNumber,
                                                                                paymentMethodInfo,
                                                                                isPaymentMethodSaved,
                                                                                accountNickname),
                               true);
    }

    @Override
    public void showProcessingPaymentDialog()
    {
        super.showFragmentDialog(DialogFactory.buildProcessingPaymentProgressDialog(this));
    }

    @Override
    public void showErrorFromServer(final String message)
    {
        showToastFromBackground(message);
    }

    @Override
    public void showLocalError()
    {
        // The toast is shown before the back stack is cleared.
        super.showToastFromBackground(getString(R.string.billing_generic_error));

        // clear back stack
        super.getAlarmActivity().clearBackStack();

        // after clearing back stack, return to the bill summary view
        super.startNewFragment(BillingSummaryFragment.newInstance(new Bundle()), true);
    }

    @Override
    public void showProgressDialog()
    {
        super.showFragmentDialog(DialogFactory.buildEmptyProgressDialog(this));
    }

    @Override
    public void dismissActiveProgressDialog()
    {
        // The same dismissal serves both the empty progress dialog and the processing-payment
        // dialog.
        super.dismissActiveDialog();
    }

    /**
     * Uses dialog id 2, matched by the replace-payment-method case in onDialogFinished.
     */
    @Override
    public void showReplacePaymentMethodDialog()
    {
        // dialog id 2: replace saved payment method
        super.showFragmentDialog(DialogFactory.buildReplacePaymentMethodDialog(this,
                                                                               2,
                                                                               new Bundle()));
    }

    @Override
    public void setConfirmPaymentButtonEnabled(boolean enable)
    {
        mConfirmPaymentButton.setEnabled(enable);
    }

    //---------------------------------------------------------------------------------------------------------------
    // end of methods from PaymentVerificationView
    //---------------------------------------------------------------------------------------------------------------

    @Override
    public PaymentVerificationPresenter createPresenter()
    {
        // Each presenter gets new MultiSystemAccessManager and RequestProcessor instances of its
        // own.
        return new PaymentVerificationPresenterImpl(getAlarmApplication(), new MultiSystemAccessManager(), new RequestProcessor());
    }

    @Override
    public void onDialogFinished(int dialogId, int resultCode, Intent data)
    {
        // Any result code other than DIALOG_RESULT_POSITIVE is treated as a negative answer.
        final boolean isPositive = resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE;

        switch (dialogId)
        {
            // Positive goes to replaceSavePaymentDialogClicked and anything else to
            // cancelSavePaymentDialogClicked.
            case 2: // replace saved payment method
                if (isPositive)
                {
                    getPresenter().replaceSavePaymentDialogClicked();
                }
                else
                {
                    getPresenter().cancelSavePaymentDialogClicked();
                }
                break;

            case 1: // auto pay terms and conditions
                // The switch ends up on only if the terms were accepted, and it is re-enabled
                // either way so the user can touch it again.
                setAutoPaySwitchChecked(isPositive);
                setAutoPaySwitchEnabled(true);
                break;

            // Ids other than 1 and 2 are ignored.
            default:
                // no-op
                break;
        }
    }

    @Override
    public void setAutoPaySwitchChecked(final boolean isChecked)
    {
        // The switch has only a touch listener, so setting it here never calls back into the
        // presenter.
        mAutoPaySwitch.setChecked(isChecked);
    }
}
