/*
 * Drives the Digital Locker view. On each resume it sets up the list and the floating button. On
 * the first resume it also shows any cached item list at once and then asks its client for fresh
 * items. Each client update replaces the stored list and redraws through the same path as cached
 * data, and item clicks map list positions back to the stored items.
 */
package com.lorvirio.alarmmobile.android.presenter.digitallocker;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.fragment.DigitalLockerView;
import com.lorvirio.alarmmobile.android.webservice.response.DigitalLockerItem;
import com.lorvirio.alarmmobile.android.webservice.response.GetDigitalLockerResponse;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl;

import java.util.List;

/**
 * {@link com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl} for the
 * {@link com.lorvirio.alarmmobile.android.fragment.DigitalLockerView}.
 */

public class DigitalLockerPresenterImpl extends AlarmPresenterImpl<DigitalLockerView, DigitalLockerClient> implements DigitalLockerPresenter {

    /**
     * Null until items come from the cache or an update; once set, later resumes redraw from it
     * without sending a new request.
     */
    private List<DigitalLockerItem> itemsList;

    public DigitalLockerPresenterImpl(AlarmApplication alarmApplication) {
        super(alarmApplication);
    }

    @Override
    public void onResume() {
        getView().initializeRecyclerView();
        getView().initFab();
        initItems();
    }

    private void initItems() {
        // On the first pass the cache gives an immediate display while the request still refreshes
        // it; with no cache, nothing is drawn until the update arrives.
        if (itemsList == null) {
            GetDigitalLockerResponse response = mAlarmApplication.getCachedResponse(GetDigitalLockerResponse.class);

            if (response != null) {
                itemsList = response.getItemList();
                updateItems();
            }

            requestItems();
        } else {
            updateItems();
        }
    }

    private void updateItems() {
        // Null and empty lists are handled alike: the progress bar hides and the no-items text
        // shows instead of the list.
        if (itemsList == null || itemsList.size() == 0) {
            getView().setProgressBarVisible(false);
            getView().setNoItemsTextVisible(true);
            getView().showFab(true);
        } else {
            getView().setProgressBarVisible(false);
            getView().setNoItemsTextVisible(false);
            getView().showFab(true);
            getView().setListItems(itemsList);
        }
    }

    @Override
    public void itemClicked(int position) {
        // Assumes position is within the stored list, which is the same list last handed to the
        // view by updateItems.
        getView().launchEditItemFragment(itemsList.get(position));
    }

    @Override
    public void createNewDigitalLockerItem() {
        getView().launchAddItemFragment();
    }

    private void requestItems() {
        int customerId = mAlarmApplication.getSelectedCustomerId();
        // -1 means no customer is selected, so no request is sent and the view keeps its current
        // state.
        if (customerId != -1) {
            getClient().requestItems(customerId);
        }
    }

    @Override
    public <T extends BaseResponse> void onUpdate(T baseResponse, Bundle bundle) {
        // The cast relies on the client admitting only GetDigitalLockerRequest updates, whose
        // response is GetDigitalLockerResponse.
        itemsList = ((GetDigitalLockerResponse) baseResponse).getItemList();
        updateItems();
    }

    @Override
    protected DigitalLockerClient createClient() {
        return new DigitalLockerClientImpl(mAlarmApplication, new RequestProcessor(), this);
    }
}
