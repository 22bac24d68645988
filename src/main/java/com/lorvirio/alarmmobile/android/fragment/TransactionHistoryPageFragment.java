/*
 * Shows one tab of the transaction history screen: the transactions for the group stored in its
 * arguments under "id", in a RecyclerView that loads earlier entries as the user scrolls and
 * passes row clicks to the parent. All data goes through the parent fragment, cast to
 * TransactionHistoryView. The page fills its list from the parent's cache, requests history by end
 * date, and registers itself in onViewCreated so that results come back through
 * displayTransactions, then unregisters in onDestroy. Paging walks backward: each further request
 * ends one millisecond before the last row shown, until the parent calls
 * disableLoadMoreTransactions.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.listener.EndlessRecyclerOnScrollListener;
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils;
import com.lorvirio.alarmmobile.android.util.BillingUtils;
import com.lorvirio.alarmmobile.android.webservice.response.TransactionItem;
import com.lorvirio.alarmmobile.core.util.BaseDateUtils;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TransactionHistoryPageFragment extends Fragment {

    /**
     * Starts true and is set only by disableLoadMoreTransactions; no code sets it back, so once
     * paging is disabled it stays off for this fragment instance.
     */
    private Boolean loadMore = true;

    /**
     * Created in onCreate, so it outlives view re-creation while the RecyclerView is rebuilt in
     * each onCreateView.
     */
    private TransactionItemAdapter mTransactionItemAdapter;
    private RecyclerView mTransactionItemsRecyclerView;

    public static TransactionHistoryPageFragment newInstance(int group) {
        TransactionHistoryPageFragment mPageFragment = new TransactionHistoryPageFragment();
        Bundle bundle = new Bundle();

        // The id depends on the current transaction group.
        bundle.putInt("id", group);

        // The group is the only argument; 0 and 1 follow the parent's routing in
        // registerChildFragment.
        mPageFragment.setArguments(bundle);

        return mPageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be created after attach, because the adapter's colour fields call requireContext
        // while it is being constructed.
        mTransactionItemAdapter = new TransactionItemAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View mainView = inflater.inflate(R.layout.transaction_history_page_fragment, container, false);
        mTransactionItemsRecyclerView = mainView.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        mTransactionItemsRecyclerView.setLayoutManager(layoutManager);

        mTransactionItemsRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager, 40) {
            @Override
            public void onLoadMore(int current_page) {
                // After the parent disables paging, further scroll callbacks send no requests.
                if (!loadMore) {
                    return;
                }

                String endDate = getNextEndDateUtc();
                // A null end date means the last row's date could not be parsed. This callback
                // then shows an error instead of restarting from the current date.
                if (endDate == null) {
                    getParentView().showLocalError();
                    return;
                }

                BaseLogger.i("Loading more transactions");
                getTransactions(endDate);
            }
        });

        int transactionGroup = getTransactionGroup("id");
        // The adapter keeps the list object returned by the parent, so rows appear immediately
        // when the tab is recreated.
        mTransactionItemAdapter.setTransactionItemList(getParentView().getCachedTransactions(transactionGroup));
        mTransactionItemsRecyclerView.setAdapter(mTransactionItemAdapter);

        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Lets the parent route results for this group to this page.
        int transactionGroup = getTransactionGroup("id");
        // Registration follows onCreateView, so displayTransactions routed here always finds the
        // adapter.
        getParentView().registerChildFragment(this, transactionGroup);
    }

    @Override
    public void onStart() {
        super.onStart();
        // To ensure that we do not get multiple server calls, we will only fetch items if the
        // cache has no items in it.
        int transactionGroup = getTransactionGroup("id");
        // For example, returning to a tab that already has 20 cached rows sends no request, while
        // an empty cache asks for history ending now.
        if (getParentView().getCachedTransactions(transactionGroup).isEmpty()) {
            getTransactions(BaseDateUtils.getCurrentDateUtc());
        }
    }

    @Override
    public void onDestroy() {
        int transactionGroup = getTransactionGroup("id");
        // Unregistering happens in onDestroy, not onDestroyView, so a page whose view
        // FragmentPagerAdapter has detached off-screen still receives results. displayTransactions
        // only touches the adapter, which stays alive.
        getParentView().unregisterChildFragment(this, transactionGroup);

        super.onDestroy();
    }

    public TransactionHistoryView getParentView() {
        // Throws ClassCastException if the parent fragment is not a TransactionHistoryView, and
        // returns null when there is no parent.
        return (TransactionHistoryView) getParentFragment();
    }

    public void displayTransactions(List<TransactionItem> transactionItems) {
        // Replaces the whole list rather than appending, so each call must carry every row the
        // page should show.
        mTransactionItemAdapter.setTransactionItemList(transactionItems);
        mTransactionItemAdapter.notifyDataSetChanged();
    }

    public void disableLoadMoreTransactions() {
        loadMore = false;
    }

    private int getTransactionGroup(String key) {
        // Reads the group stored by newInstance; a missing key yields 0, the payments group.
        return getArguments().getInt(key);
    }

    private String getNextEndDateUtc() {
        // With no rows yet, paging falls back to the current time, which is the same end date as
        // the first load.
        TransactionItem item = mTransactionItemAdapter.getLastTransactionItem();
        if (item == null) {
            return BaseDateUtils.getCurrentDateUtc();
        }

        String dateUtc = item.getTransactionDateUtc();
        try {
            // Excludes the last row from the next request, for example a row at 12:00:00.000 gives
            // an end of 11:59:59.999.
            return BillingUtils.subtractOneMilliSec(dateUtc);
        } catch (Exception ex) {
            BaseLogger.e(ex, "Unable to parse date: " + dateUtc);
            return null;
        }
    }

    private void getTransactions(String endDateUtc) {
        int transactionGroup = getTransactionGroup("id");
        // Start date is always sent empty; only the end date moves as the user pages.
        getParentView().getTransactionHistory(endDateUtc, "", transactionGroup);
    }

    /**
     * Not static, so it can use getString, getActivity and getParentView of the enclosing page.
     */
    class TransactionItemAdapter extends RecyclerView.Adapter<TransactionItemAdapter.ViewHolder> {

        private List<TransactionItem> mmTransactionItemList = new ArrayList<>();

        /**
         * Both colours are resolved once when the adapter is built, and requireContext throws if
         * the page is not attached at that point.
         */
        private final int RED = ContextCompat.getColor(requireContext(), R.color.balance_past_due_color);
        private final int DEFAULT = ContextCompat.getColor(requireContext(),
                com.lorvirio.alarmmobile.commonui.R.color.card_text_color);

        /**
         * Stores the reference without copying. It must not be null, because getItemCount and
         * getLastTransactionItem call methods on it.
         */
        public void setTransactionItemList(List<TransactionItem> inTransactionItemList) {
            mmTransactionItemList = inTransactionItemList;
        }

        public TransactionItem getLastTransactionItem() {
            if (mmTransactionItemList.isEmpty()) {
                return null;
            }

            return mmTransactionItemList.get(mmTransactionItemList.size() - 1);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView header;
            public TextView description;
            public TextView date;
            public TextView amount;
            public ImageView arrow;
            public View row;

            public ViewHolder(View itemView) {
                super(itemView);
                row = itemView;
                header = itemView.findViewById(R.id.header_text);
                description = itemView.findViewById(R.id.description_text);
                date = itemView.findViewById(R.id.date_text);
                amount = itemView.findViewById(R.id.amount_text);
                arrow = itemView.findViewById(R.id.item_arrow);
            }
        }

        @Override
        public TransactionItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                    int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.payment_history_item, parent, false);
            return new TransactionItemAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int i) {
            // The amount is formatted once and shared by the row text and the click handler, and
            // each bind installs a new listener that captures this row's item.
            TransactionItem transactionDetails = mmTransactionItemList.get(i);
            String amountText = getAmountFormatted(transactionDetails.getCurrencyCode(), transactionDetails.getTransactionAmount());

            holder.row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    performClick(transactionDetails, amountText);
                }
            });

            handleTransactionItemDifferences(holder, transactionDetails);

            holder.date.setText(AlarmDateUtils.getDateFormat(getActivity(), transactionDetails.getParsedTransactionDate().getTime()));
            holder.amount.setText(amountText);
        }

        private String getAmountFormatted(String currencyCode, String amount) {
            try {
                // The locale comes from the parent view. Any formatting failure leaves the amount
                // blank instead of breaking the bind.
                return BillingUtils.formatCurrency(getParentView().getViewLocale(), currencyCode, amount);
            } catch (Exception ex) {
                return "";
            }
        }

        private void handleTransactionItemDifferences(ViewHolder holder, TransactionItem transactionDetails) {
            String headerText = getTransactionHeader(transactionDetails);
            holder.header.setText(headerText);
            // Only type 2 is shown in the past-due colour, and rebinding resets every other type
            // to the default colour.
            holder.header.setTextColor(transactionDetails.getTransactionType() == 2 ? RED : DEFAULT);

            if (transactionDetails.getTransactionType() == 0) {
                // Bill
                holder.description.setVisibility(View.GONE);
                // Bills hide the description because it is already the header. INVISIBLE keeps the
                // arrow's space, so bill rows line up whether or not a PDF exists.
                holder.arrow.setVisibility(transactionDetails.isPdfAvailable() ? View.VISIBLE : View.INVISIBLE);
            } else {
                // Payment Item
                holder.description.setVisibility(View.VISIBLE);
                holder.description.setText(transactionDetails.getTransactionDescription());
                holder.arrow.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return mmTransactionItemList.size();
        }

        private String getTransactionHeader(TransactionItem transactionDetails) {
            // Type 0 uses the item's own description, types 1 to 4 use fixed strings, and any
            // other type gives an empty header.
            switch (transactionDetails.getTransactionType()) {
                case 0:
                    return transactionDetails.getTransactionDescription();
                case 1:
                    return getString(R.string.billing_history_payment_succ);
                case 2:
                    return getString(R.string.billing_history_payment_fail);
                case 3:
                    return getString(R.string.billing_history_credit);
                case 4:
                    return getString(R.string.billing_history_charge);
                default:
                    return "";
            }
        }

        private String getFormattedPaymentMethod(TransactionItem transactionDetails) {
            // An empty result marks the method as missing for the details screen, through
            // isPaymentMethodEmpty in performClick.
            if (!transactionDetails.hasPaymentMethod()) {
                return "";
            }

            String nickname = transactionDetails.getPaymentMethod().getNickname();
            String cardNumber = "";

            // Type 0 masks the ACH account number and type 1 the card number; any other type keeps
            // an empty number but is still formatted with the nickname.
            switch (transactionDetails.getPaymentMethod().getPaymentMethodType()) {
                case 0:
                    cardNumber = BillingUtils.maskNumber(transactionDetails.getPaymentMethod().getAchAccountNumber(), false);
                    break;
                case 1:
                    cardNumber = BillingUtils.maskNumber(transactionDetails.getPaymentMethod().getCreditCardNumber(), false);
                    break;
            }

            return BillingUtils.formatPaymentMethod(nickname, cardNumber);
        }

        private void performClick(TransactionItem transactionDetails, String amount_text) {
            String header = getTransactionHeader(transactionDetails);
            String description = transactionDetails.getTransactionDescription();
            String paymentMethod = getFormattedPaymentMethod(transactionDetails);
            boolean isPaymentMethodEmpty = StringUtils.isNullOrEmpty(paymentMethod);


            // Type 0 opens the PDF only when one exists, using the transaction id as the
            // confirmation. Type 1 shows details as paid with the id, type 2 as charged with no
            // confirmation, and types 3, 4 or others do nothing.
            switch (transactionDetails.getTransactionType()) {
                case 0:
                    if (transactionDetails.isPdfAvailable()) {
                        TransactionHistoryPageFragment.this.getParentView()
                                .getTransactionPdf(transactionDetails.getTransactionType(),
                                        transactionDetails.getTransactionId());
                    }
                    break;
                case 1:
                    TransactionHistoryPageFragment.this.getParentView()
                            .showPaymentDetails(
                                    header,
                                    description,
                                    getString(R.string.billing_transaction_details_balance_paid_label),
                                    amount_text,
                                    false,
                                    transactionDetails.getTransactionId(),
                                    isPaymentMethodEmpty,
                                    paymentMethod);
                    break;
                case 2:
                    TransactionHistoryPageFragment.this.getParentView()
                            .showPaymentDetails(
                                    header,
                                    description,
                                    getString(R.string.billing_transaction_details_balance_charged_label),
                                    amount_text,
                                    true,
                                    "",
                                    isPaymentMethodEmpty,
                                    paymentMethod);
                    break;
            }
        }
    }
}
