/*
 * Contract for the trouble items dialog presenter. On top of the base dialog presenter it adds a
 * handler for a tap on a trouble row.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.presenter;

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.TroubleItemPresentable;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.view.TroubleItemsDialogView;
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient;

public interface TroubleItemsDialogPresenter extends BaseRecyclableItemsDialogPresenter<TroubleItemsDialogView, AlarmNoClient>
{
    void onTroubleRowClicked(TroubleItemPresentable presentable);
}
