package com.lorvirio.alarmmobile.android.feature.dashboard.ui.view;

import com.lorvirio.alarmmobile.android.feature.dashboard.presenter.BaseRecyclableItemsDialogPresenter;
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView;

import java.util.ArrayList;

public interface BaseRecyclableItemsDialogView<P extends BaseRecyclableItemsDialogPresenter, I> extends AlarmView<P> {
    void adjustRecyclerViewHeight(int newHeight);

    void setItemList(ArrayList<I> itemList);
}
