/*
 * Lets the user reorder the dashboard cards they may edit, toggle each one on or off, and save the
 * result. When the base class reports that the cached card settings need refreshing, onStart calls
 * initRows. initRows builds a list from the cached response, or from the order saved before
 * recreation, and binds it to a draggable recycler view. Relevant responses that arrive later
 * rerun initRows. The save button rebuilds the full list from the adapter order, the missing card
 * types and the fixed cards, and queues a save only when that list differs from the cache.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.adapter.AlarmDraggableItemAdapter;
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.android.databinding.EditDashboardFragmentBinding;
import com.lorvirio.alarmmobile.android.feature.dashboard.util.DashboardCardCacheImpl;
import com.lorvirio.alarmmobile.android.util.DashboardFragmentUtils;
import com.lorvirio.alarmmobile.android.view.ListDividerDecorator;
import com.lorvirio.alarmmobile.android.view.holder.AlarmBaseDraggableItemViewHolder;
import com.lorvirio.alarmmobile.android.webservice.request.DashboardRequest;
import com.lorvirio.alarmmobile.android.webservice.request.GetDashboardCardSettingsRequest;
import com.lorvirio.alarmmobile.android.webservice.request.SetDashboardCardSettingsRequest;
import com.lorvirio.alarmmobile.android.webservice.response.DashboardCardListItem;
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardCardSettingsResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse;
import com.lorvirio.alarmmobile.android.webservice.response.SetDashboardCardSettingsResponse;
import com.lorvirio.alarmmobile.commonui.util.ViewAccessibilityExtensionsKt;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.util.alarm.ApplicationAlarmStatus;
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class EditDashboardFragment extends AlarmFragment {

    /**
     * Size of the full card list from the last cached response, including cards the user cannot
     * edit. On save, card types 0 up to this count minus one are checked for presence.
     */
    private int mNumberOfCards = 0;
    private DashboardCardItemAdapter mAdapter;
    /**
     * Order restored from the saved state bundle. initRows uses it once and then clears it, so
     * later refreshes build the list from the cache instead.
     */
    private ArrayList<DashboardCardListItem> mSavedList;
    /**
     * Stays null until initOptionsMenu runs, which is why initRows checks it before changing
     * visibility.
     */
    private MenuItem mSaveButton;

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private EditDashboardFragmentBinding mViewBiding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // used for when the user rotates the screen and we want to hold on to the order.
        if (savedInstanceState != null) {
            // Unchecked cast of what onSaveInstanceState stored. The key must match the one used
            // there.
            mSavedList = (ArrayList<DashboardCardListItem>) savedInstanceState.get("CARDS_LIST");//NON-NLS
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mViewBiding = EditDashboardFragmentBinding.inflate(inflater, container, false);

        mViewBiding.recyclerViewId.addItemDecoration(new ListDividerDecorator(getContext()));

        return mViewBiding.getRoot();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // Without an adapter nothing is stored, and the next initRows rebuilds the list from the
        // cache.
        if (mAdapter != null) {
            // used for when the user rotates the screen.  We will hold on to their reordering.
            outState.putSerializable("CARDS_LIST", mAdapter.getAdapterItems());//NON-NLS
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Initialize list contents
        if (shouldRefreshCachedResponse(GetDashboardCardSettingsResponse.class)) {
            // When no refresh is reported here, the list is filled later by doHandleUpdate.
            initRows();
        }
    }

    @Override
    public int getTitleResource() { return R.string.settings_edit_home_screen;    }

    @Override
    public int getMenuTitleResource() {
        return R.string.menu_app_settings;
    }

    /**
     * Retrieves the cached dashboard card settings and populate UI with
     * cards.
     */
    public void initRows() {
        // The cache is looked up with a request built from the selected customer and from whether
        // the app is currently in alarm.
        GetDashboardCardSettingsResponse dashboardResponse =
                getCachedResponse(GetDashboardCardSettingsResponse.class,
                                  new DashboardRequest(getSelectedCustomerId(), ApplicationAlarmStatus.INSTANCE.isInAlarm()));
        if (dashboardResponse == null) {
            // With no cache but an existing adapter, the current list and save button are left as
            // they are.
            if (mAdapter == null) {
                // No Cache and no list is present
                if (mSaveButton != null) {
                    // remove save button since there should be no list
                    mSaveButton.setVisible(false);
                }
            }
        }
        else {
            final List<DashboardCardListItem> responseList = dashboardResponse.getDashboardCardSettingsList();
            // Save number of cards
            mNumberOfCards = responseList.size();
            final ArrayList<DashboardCardListItem> list;
            if (mSavedList == null) {
                list = new ArrayList<>();
                // Each visited card is copied into a new item. Toggling a row in the adapter
                // therefore changes the copy, not the object held by the cached response.
                DashboardFragmentUtils.forEachEditableDashboardCard(responseList, getAlarmApplication(),false, card -> {
                    final DashboardCardListItem newItem = new DashboardCardListItem();
                    newItem.setCardType(card.getCardType());
                    newItem.setSelected(card.isSelected());
                    newItem.setUserEditable(card.isUserEditable());
                    list.add(newItem);
                    // The callback is a Kotlin function, so it must return Unit.
                    return Unit.INSTANCE;
                });
            }
            else {
                list = mSavedList;
                // Cleared so that only the first initRows after recreation keeps the user's
                // restored order.
                mSavedList = null;
            }
            if (mAdapter == null) {
                // List is not in place yet
                mAdapter = new DashboardCardItemAdapter(list);
                mAdapter.setShowHideDragHandle(true);
                mViewBiding.recyclerViewId.setAdapter(mAdapter);
                mViewBiding.recyclerViewId.setDraggable(true);
                mViewBiding.recyclerViewId.setItemAnimator(new RefactoredDefaultItemAnimator());
            }
            else {
                // Refresh the data in the adapter
                // Note: the list could be different than the adapter's current list if it was saved from a rotation
                mAdapter.setAdapterItems(list);
                // The adapter is notified first, then the recycler view's own refreshData runs.
                mAdapter.notifyDataSetChanged();
                mViewBiding.recyclerViewId.refreshData();
            }

            // The empty-state text replaces the list when no editable cards exist.
            mViewBiding.noDevicesText.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);

            if (mSaveButton != null && !list.isEmpty()) {
                // make sure save button is present if it was previously removed.
                mSaveButton.setVisible(true);
            }
        }
    }

    @Override
    public void onPause() {
        mViewBiding.recyclerViewId.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        mViewBiding.recyclerViewId.onDestroyView();
        // The adapter is dropped as well, so after the view is recreated initRows builds a fresh
        // adapter for the new recycler view.
        mViewBiding = null;

        if (mAdapter != null) {
            mAdapter = null;
        }
        super.onDestroyView();
    }

    @Override
    public void initOptionsMenu(Menu menu,MenuInflater items){
        // The click handler turns the adapter list back into a full settings list before saving.
        mSaveButton = initializeMenuGlyphButton(
                menu,
                Menu.FIRST,
                R.string.save,
                R.string.save,
                GlyphConstants.CHECK,
                MenuItem.SHOW_AS_ACTION_ALWAYS,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        //Log Save Clicked
                        ADCAnalyticsUtils.feature("Home", "Edit Dashboard String", "Done"); //NON-NLS

                        // The items are in the order the user dragged them to, carrying the
                        // selection flags set by the row taps.
                        final ArrayList<DashboardCardListItem> list = mAdapter.getAdapterItems();

                        // Used as a set of the card types already present; each type is stored as
                        // both key and value.
                        final SparseIntArray selectedTypes = new SparseIntArray();
                        for (DashboardCardListItem item : list) {
                            // Move all Cards from the adapter into the SparseIntArray
                            selectedTypes.put(item.getCardType(), item.getCardType());
                        }

                        // Check for new cards and add them to the end of the list
                        for (int i = 0; i< mNumberOfCards; i++) {
                            // The default of -1 marks a type that is absent. For example, with
                            // mNumberOfCards 5 and adapter types 0, 2 and 3, types 1 and 4 are
                            // appended as new selected cards.
                            if (selectedTypes.get(i, -1) == -1) {
                                // Card type did not appear in list so it has not been added
                                DashboardCardListItem newCard = new DashboardCardListItem();
                                newCard.setCardType(i);
                                newCard.setSelected(true);
                                list.add(newCard);
                            }
                        }

                        // This cache lookup takes no request argument, unlike the one in initRows.
                        GetDashboardCardSettingsResponse response = getCachedResponse(GetDashboardCardSettingsResponse.class);
                        if (response != null) {
                            // Put non-editable cards back at their original positions
                            int index = 0;
                            // index counts every cached item, so each non-editable card goes back
                            // to its cached position. The insertions happen in ascending order, so
                            // earlier ones land before later targets. For example, cached [A, B
                            // fixed, C] with the user's order [C, A] gives [C, B, A].
                            for (DashboardCardListItem item : response.getDashboardCardSettingsList()) {
                                if (!item.isUserEditable()) {
                                    final DashboardCardListItem newItem = new DashboardCardListItem();
                                    newItem.setCardType(item.getCardType());
                                    newItem.setSelected(item.isSelected());
                                    newItem.setUserEditable(item.isUserEditable());
                                    list.add(index, newItem);
                                }
                                index++;
                            }
                        }

                        GetDashboardCardSettingsResponse newResponse = new GetDashboardCardSettingsResponse();
                        newResponse.setDashboardCardSettingsList(list);
                        // A save is queued only when the rebuilt list differs from the cached
                        // response according to the response's equals. Otherwise the click changes
                        // nothing.
                        if (!newResponse.equals(response)) {
                            // cache is different than current list
                            final SetDashboardCardSettingsRequest saveRequest =
                                    new SetDashboardCardSettingsRequest(getSelectedCustomerId(), list);
                            saveRequest.setListener(new BaseModelRequestListener<>(saveRequest, getAlarmApplication()));
                            new RequestProcessor().queueRequest(saveRequest);

                            // The menu buttons stay hidden while the save is pending.
                            // doHandleUpdate shows them again on the next relevant response.
                            hideButtonsFromMenu();
                        }
                    }
                });

        // no list means no save button needed
        mSaveButton.setVisible(mAdapter != null && mAdapter.getItemCount() > 0);
    }

    @Override
    public boolean isUpdateRelevant(String requestClass) {
        // These request classes are matched by canonical name, because updates are identified by a
        // class-name string.
        return GetDashboardCardSettingsRequest.class.getCanonicalName().equals(requestClass) ||
                  SetDashboardCardSettingsRequest.class.getCanonicalName().equals(requestClass) ||
                  DashboardRequest.class.getCanonicalName().equals(requestClass);
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle currentArgBundle) {
        // Any relevant response shows the menu buttons again, including a reply to the save.
        showButtonsFromMenu();

        // A GetDashboardResponse also rebuilds the rows, because initRows reads the card settings
        // from the cache rather than from this response.
        if (response instanceof GetDashboardCardSettingsResponse || response instanceof GetDashboardResponse) {
            // Add the GetDashboardCardSettingsResponse cards to the list
            initRows();
        } else if ( response instanceof SetDashboardCardSettingsResponse) {
            // A reply to the save request closes this screen.
            finishFragment();
        }
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public boolean showBackArrow() {
        return true;
    }

    @Override
    public boolean showHistory() {
        return false;
    }

    /**
     * A row view holder for one card. It holds its checkbox, title and tappable row layout, and
     * builds the accessibility text from the checkbox state.
     */
    private class DashboardCardViewHolder extends AlarmBaseDraggableItemViewHolder {

        public CheckBox checkBox;
        public TextView textView;
        public LinearLayout layout;

        public DashboardCardViewHolder(View view) {
            // The base draggable holder receives the accessibility label for this list.
            super(view, getString(R.string.accessibility_home_screen_features));
            checkBox = view.findViewById(R.id.checkbox);
            textView = view.findViewById(R.id.text);
            layout = view.findViewById(R.id.edit_dashboard_linear_layout);
        }

        /**
         * Reads the current checkbox state, so it must be called after the checkbox is updated.
         */
        private String getDescriptionStatus(final CharSequence itemTitle) {
            return getString(checkBox.isChecked() ? R.string.accessibility_included_in_home_screen
                                                  : R.string.accessibility_not_included_in_home_screen, itemTitle);
        }

        private String getActionDescription() {
            return getString(checkBox.isChecked() ? R.string.accessibility_remove_from_home_screen
                                                  : R.string.accessibility_add_to_home_screen);
        }

        @Override
        protected int getContainerResourceId() {
            return R.id.container;
        }

        @Override
        protected int getDragHandleResourceId() {
            return R.id.drag_handle;
        }
    }

    private class DashboardCardItemAdapter extends AlarmDraggableItemAdapter<DashboardCardViewHolder, DashboardCardListItem> {

        public DashboardCardItemAdapter(final List<DashboardCardListItem> listItems) {
            super(listItems);
        }

        @Override
        public DashboardCardViewHolder createViewHolder(ViewGroup viewGroup, int i, LayoutInflater layoutInflater) {
            return new DashboardCardViewHolder(layoutInflater.inflate(R.layout.edit_dashboard_row, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(DashboardCardViewHolder viewHolder, final int position) {
            super.onBindViewHolder(viewHolder, position);
            // mProvider comes from the base adapter and yields the item at this position in the
            // current order.
            final DashboardCardListItem item = mProvider.getDataItem(position);
            // Set text with value of title
            viewHolder.textView.setText(DashboardCardCacheImpl.INSTANCE.getDashboardCardFragment(item.getCardType()).getCardTitleResource());
            // Set checkbox to show either selected or not selected.
            viewHolder.checkBox.setChecked(item.isSelected());
            // The checkbox ignores taps, so the whole row layout handles toggling and the item's
            // flag stays the single source of the state.
            viewHolder.checkBox.setClickable(false);

            final CheckBox checkBox = viewHolder.checkBox;
            // The description and the TalkBack action are set at bind time and again after each
            // toggle, so the spoken state matches the checkbox.
            viewHolder.layout.setContentDescription(viewHolder.getDescriptionStatus(viewHolder.textView.getText()));
            ViewAccessibilityExtensionsKt.setTalkBackActionDescription(viewHolder.layout, viewHolder.getActionDescription());
            // Create a click handler so that the user can switch the status of the card in the layout
            viewHolder.layout.setOnClickListener(view -> {
                // Toggle the selection and update the checkbox and accessibility text
                item.setSelected(!item.isSelected());
                // The item is changed in place, and the save handler later reads that change
                // through getAdapterItems.
                checkBox.setChecked(item.isSelected());
                viewHolder.layout.setContentDescription(viewHolder.getDescriptionStatus(viewHolder.textView.getText()));
                ViewAccessibilityExtensionsKt.setTalkBackActionDescription(viewHolder.layout, viewHolder.getActionDescription());
            });
        }
    }

}
