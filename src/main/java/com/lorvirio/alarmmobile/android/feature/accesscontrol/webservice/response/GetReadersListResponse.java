/*
 * Holds the access-control readers from a readers-list reply and can also be built from four other
 * responses, copying the token status and reader list of each. It serves dashboard cards:
 * hasDashboardCardData tells whether there is any reader to show. Equality and hashing look at the
 * reader list alone.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem;
import com.lorvirio.alarmmobile.android.feature.devicecontrols.webservice.GetWidgetItemsResponse;
import com.lorvirio.alarmmobile.android.feature.scenes.webservice.GetScenesItemsResponse;
import com.lorvirio.alarmmobile.android.feature.video.doorbell.webservice.response.GetDoorbellAssociatedItemsResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse;
import com.lorvirio.alarmmobile.model.dashboardcard.webservice.response.DashboardCardResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

import java.util.ArrayList;
import java.util.Objects;

public class GetReadersListResponse extends BaseResponse implements DashboardCardResponse {

    /**
     * Stays null after the default constructor until setReaderItems is called, for example by the
     * parser.
     */
    private ArrayList<ReaderItem> mReaderItems;

    public GetReadersListResponse() {
        super();
    }

    public GetReadersListResponse(@NonNull GetDashboardResponse dashboardResponse) {
        setTokenStatus(dashboardResponse.getTokenStatus());
        setReaderItems(dashboardResponse.getReaderItems());
    }

    public GetReadersListResponse(@NonNull GetDoorbellAssociatedItemsResponse response) {
        setTokenStatus(response.getTokenStatus());
        setReaderItems(response.getReaderItemList());
    }

    public GetReadersListResponse(@NonNull GetWidgetItemsResponse itemsResponse) {
        setTokenStatus(itemsResponse.getTokenStatus());
        setReaderItems(itemsResponse.getReadersList());
    }

    public GetReadersListResponse(@NonNull GetScenesItemsResponse itemsResponse) {
        setTokenStatus(itemsResponse.getTokenStatus());
        // Only this constructor copies the readers into a new ArrayList; the other three store
        // whatever list their getter returns.
        setReaderItems(new ArrayList<>(itemsResponse.getReadersList()));
    }

    public ArrayList<ReaderItem> getReaderItems() {
        return mReaderItems;
    }

    public void setReaderItems(ArrayList<ReaderItem> readerItems) {
        mReaderItems = readerItems;
    }


    @Override
    public boolean hasDashboardCardData() {
        // Returns false for both a null list and an empty list, so a response with no readers
        // counts as having no card data.
        return mReaderItems != null && !mReaderItems.isEmpty();
    }


    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GetReadersListResponse that = (GetReadersListResponse) o;
        // Token status and other base fields are ignored, so two responses with equal reader lists
        // but different token statuses are equal.
        return Objects.equals(mReaderItems, that.mReaderItems);
    }

    @Override
    public int hashCode() {
        // Agrees with equals by hashing only the list, and uses 0 when the list is null.
        return mReaderItems != null ? mReaderItems.hashCode() : 0;
    }
}
