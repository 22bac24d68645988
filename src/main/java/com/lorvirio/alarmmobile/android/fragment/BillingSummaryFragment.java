/*
 * Shows a customer's billing summary: the balance due or past due, the payment method and the
 * auto-pay status, with buttons to pay, change the payment method and view transaction history.
 * The presenter is built in createPresenter and asked for the summary in onStart and on
 * pull-to-refresh. The BillingSummaryView methods below then fill the cards. The card container
 * starts hidden and appears only when showCardViews runs, which also stops the progress
 * indicators. Buttons that touch payments first pass a permission check and hand the presenter's
 * cached response to the next screen, and any error closes this screen and shows the message in a
 * dialog.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.android.databinding.BillingSummaryFragmentBinding;
import com.lorvirio.alarmmobile.android.permission.BillingMakePaymentPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.BillingViewChangePaymentMethodPermissionsChecker;
import com.lorvirio.alarmmobile.android.presenter.billing.BillingSummaryClient;
import com.lorvirio.alarmmobile.android.presenter.billing.BillingSummaryPresenter;
import com.lorvirio.alarmmobile.android.presenter.billing.BillingSummaryPresenterImpl;
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment;

import java.text.ParseException;

public class BillingSummaryFragment extends AlarmMvpFragment<BillingSummaryClient, BillingSummaryView,
        BillingSummaryPresenter> implements BillingSummaryView {

    /**
     * Set in onCreateView; every view method and getRefreshableView read it, so none of them may
     * run before the view exists.
     */
    private BillingSummaryFragmentBinding mViewBinding;

    /**
     * The bundle becomes the arguments, and onStart reads the returning_from_back_stack flag from
     * it, so it must not be null.
     */
    public static BillingSummaryFragment newInstance(Bundle bundle) {
        final BillingSummaryFragment billingSummaryFragment = new BillingSummaryFragment();
        billingSummaryFragment.setArguments(bundle);
        return billingSummaryFragment;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public boolean isSecure() { return true; }

    @Override
    public boolean showHistory() {
        return false;
    }

    @Override
    public boolean canRefresh() { return true; }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        mViewBinding = BillingSummaryFragmentBinding.inflate(inflater, container, false);

        // Kept hidden until showCardViews, so partly filled cards are not shown while the summary
        // loads.
        mViewBinding.billingSummaryContainerView.setVisibility(View.GONE);

        mViewBinding.billingSummaryPayButton.setOnClickListener(v -> {
            // Paying needs only the make-payment permission, and the cached response is passed on
            // as it is.
            boolean hasPermission = hasSufficientPermissions(new BillingMakePaymentPermissionsChecker());
            if (hasPermission) {
                startNewFragment(PaymentAmountFragment.newInstance(getPresenter().getCachedResponse()), true);
            }
        });

        mViewBinding.billingSummaryPaymentMethodButton.setOnClickListener(v -> {
            boolean hasPermission = hasSufficientPermissions(new BillingViewChangePaymentMethodPermissionsChecker());
            // Besides the permission, this button also needs a cached response before it opens the
            // payment method screen.
            if (hasPermission && getPresenter().hasCachedResponse()) {
                startNewFragment(ViewPaymentMethodFragment.newInstance(getPresenter().getCachedResponse()), true);
            }
        });

        mViewBinding.billingSummaryNoPaymentMethodButton.setOnClickListener(v -> {
            boolean hasPermission = hasSufficientPermissions(new BillingViewChangePaymentMethodPermissionsChecker());
            if (hasPermission) {
                // With no payment method on file, this opens the add screen with the add-payment
                // title and the cached response.
                startNewFragment(AddEditPaymentMethodWithSetAutoPayFragment.newInstance(R.string.billing_title_add_payment, getPresenter().getCachedResponse(), 1), true);
            }
        });

        // Transaction history opens without any permission check.
        mViewBinding.billingSummaryTransactionHistoryButton.setOnClickListener(v -> startNewFragment(new TransactionHistoryFragment(), true));

        return mViewBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start requests the summary again, and the back-stack flag from the arguments
        // becomes the request's second argument; the flag is false when it is absent.
        boolean isUpdated = billingSummaryChanged();
        getPresenter().getBillingSummary(getSelectedCustomerId(), isUpdated);
    }

    private boolean billingSummaryChanged() {
        // Relies on non-null arguments, which newInstance provides.
        return getArguments().getBoolean("returning_from_back_stack", false);
    }

    //region Alarm Fragment Methods

    @Override
    public BillingSummaryPresenter createPresenter() {
        // Each presenter gets its own new access manager and request processor.
        return new BillingSummaryPresenterImpl(getAlarmApplication(), new MultiSystemAccessManager(), new RequestProcessor());
    }

    @Override
    public int getTitleResource() {
        return R.string.billing_title;
    }

    @Override
    public void doRefresh() {
        // Pull-to-refresh always passes true, the same value onStart passes when the back-stack
        // flag is set.
        getPresenter().getBillingSummary(getSelectedCustomerId(), true);
    }

    @Override
    public SwipeRefreshLayout getRefreshableView() {
        // The swipe layout the base class uses for refresh handling; it exists only after
        // onCreateView.
        return mViewBinding.swipeRefreshLayout;
    }

    //endregion

    //region Alarm View Methods

    @Override
    public void showCardViews() {
        dismissProgressIndicator();
        mViewBinding.billingSummaryContainerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void displayBalanceDue(String amount, String dueDate) {

        // Due and past due share the same views and differ only in the glyph, the title and the
        // text colour, so each method sets all of them.
        mViewBinding.billingSummaryBalanceDueGlyph.setVisibility(View.GONE);

        mViewBinding.billingSummaryBalanceDueTitle.setText(R.string.billing_balance_due);
        mViewBinding.billingSummaryBalanceDueAmountText.setText(amount);
        // This com.lorvirio.alarmmobile.commonui.R.color is the commonui one from the import. The past-due and auto-pay colours come
        // from the app's own com.lorvirio.alarmmobile.commonui.R.color and are fully qualified.
        mViewBinding.billingSummaryBalanceDueAmountText.setTextColor(getColor(com.lorvirio.alarmmobile.commonui.R.color.card_text_color));
        mViewBinding.billingSummaryBalanceDueDateText.setText(dueDate);
    }

    @Override
    public void displayBalancePastDue(String amount, String dueDate) {
        mViewBinding.billingSummaryBalanceDueGlyph.setVisibility(View.VISIBLE);

        mViewBinding.billingSummaryBalanceDueTitle.setText(R.string.billing_balance_past_due);
        mViewBinding.billingSummaryBalanceDueAmountText.setText(amount);
        // Past due takes its colour from the app's own resources in the android package and is
        // shown with the balance glyph made visible above.
        mViewBinding.billingSummaryBalanceDueAmountText.setTextColor(getColor(com.lorvirio.alarmmobile.android.R.color.balance_past_due_color));
        mViewBinding.billingSummaryBalanceDueDateText.setText(dueDate);
    }

    @Override
    public void displayCreditCardInfo(String cardType, String lastFour) {

        // Credit card and bank account write the same two text views and differ only in the glyph.
        mViewBinding.billingSummaryPaymentMethodGlyph.setImageResource(GlyphConstants.CREDIT_CARD);

        mViewBinding.billingSummaryPaymentMethodText.setText(cardType);
        mViewBinding.billingSummaryPaymentMethodNumberText.setText(lastFour);
    }

    @Override
    public void displayBankAccountInfo(String bankType, String lastFour) {

        mViewBinding.billingSummaryPaymentMethodGlyph.setImageResource(GlyphConstants.BANK);

        mViewBinding.billingSummaryPaymentMethodText.setText(bankType);
        mViewBinding.billingSummaryPaymentMethodNumberText.setText(lastFour);
    }

    @Override
    public void showPaymentSettingsCard() {
        // The two payment buttons are kept mutually exclusive here, while
        // hideEditPaymentMethodCards hides both.
        mViewBinding.billingSummaryPaymentMethodButton.setVisibility(View.VISIBLE);
        mViewBinding.billingSummaryNoPaymentMethodButton.setVisibility(View.GONE);
    }

    @Override
    public void showNoPaymentMethodCard() {
        mViewBinding.billingSummaryPaymentMethodButton.setVisibility(View.GONE);
        mViewBinding.billingSummaryNoPaymentMethodButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEditPaymentMethodCards() {
        mViewBinding.billingSummaryPaymentMethodButton.setVisibility(View.GONE);
        mViewBinding.billingSummaryNoPaymentMethodButton.setVisibility(View.GONE);
    }

    @Override
    public void displayAutoPayOn(String nextPaymentDate) {
        // On and off set the same glyph, tint, label and date views, so switching states leaves
        // nothing stale; the date's visibility is handled separately by showAutoPayDate and
        // hideAutoPayDate.
        mViewBinding.billingSummaryAutoPaymentGlyph.setImageResource(GlyphConstants.CHECK);
        setGlyphTintColor(mViewBinding.billingSummaryAutoPaymentGlyph, getColor(com.lorvirio.alarmmobile.android.R.color.glyph_auto_pay_on));
        mViewBinding.billingSummaryAutoPaymentToggleText.setText(R.string.billing_auto_payment_on);
        mViewBinding.billingSummaryAutoPaymentToggleText.setTextColor(getColor(com.lorvirio.alarmmobile.android.R.color.pay_text));
        mViewBinding.billingSummaryAutoPaymentDateText.setText(nextPaymentDate);
    }

    @Override
    public void displayAutoPayOff(String nextPaymentDate) {
        mViewBinding.billingSummaryAutoPaymentGlyph.setImageResource(GlyphConstants.ACCESS_NONE);
        setGlyphTintColor(mViewBinding.billingSummaryAutoPaymentGlyph, getColor(com.lorvirio.alarmmobile.android.R.color.open_sensor_glyph));
        mViewBinding.billingSummaryAutoPaymentToggleText.setText(R.string.billing_auto_payment_off);
        mViewBinding.billingSummaryAutoPaymentToggleText.setTextColor(getColor(com.lorvirio.alarmmobile.commonui.R.color.card_text_color));
        mViewBinding.billingSummaryAutoPaymentDateText.setText(nextPaymentDate);
    }

    @Override
    public void hideAutoPayDate() {
        // The date text and its label are hidden and shown together.
        mViewBinding.billingSummaryAutoPaymentDateText.setVisibility(View.GONE);
        mViewBinding.billingSummaryNextPaymentConst.setVisibility(View.GONE);
    }

    @Override
    public void showAutoPayDate() {
        mViewBinding.billingSummaryAutoPaymentDateText.setVisibility(View.VISIBLE);
        mViewBinding.billingSummaryNextPaymentConst.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorFromServer(String message) {
        handleError(message);
    }

    @Override
    public void showLocalError() {
        // Local failures show a generic billing error string instead of a server message.
        handleError(getString(R.string.billing_generic_error));
    }

    @Override
    public void dismissProgressIndicator() {
        // Clears both the swipe-refresh spinner and the standalone progress bar.
        super.clearRefreshing();
        mViewBinding.billingSummaryProgressBar.setVisibility(View.GONE);
    }

    private void handleError(String message) {
        // Any error ends this screen: the indicators stop, the fragment finishes, and then the
        // message dialog is shown.
        dismissProgressIndicator();
        super.finishFragment();
        super.showGenericFragmentDialog(message);
    }

    @Override
    public String formatDueDateUtc(String dueDate) throws ParseException {
        // A ParseException from the date utility propagates to the caller instead of being caught
        // here.
        return AlarmDateUtils.getMediumDateFormat(getViewContext(), dueDate);
    }

    //endregion
}
