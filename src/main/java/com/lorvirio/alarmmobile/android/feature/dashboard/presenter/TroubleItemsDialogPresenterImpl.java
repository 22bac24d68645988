/*
 * Shows the cached dashboard issues as trouble rows. getItemList wraps each trouble item in a
 * presentable. onTroubleRowClicked sends the view either to the power outage map or to
 * troubleshooting for that row's device, depending on the row.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.presenter;

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.TroubleItemPresentable;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.view.TroubleItemsDialogView;
import com.lorvirio.alarmmobile.android.feature.issues.model.DashboardIssuesResponse;
import com.lorvirio.alarmmobile.android.feature.trouble.webservice.response.TroubleItem;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient;
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager;

import java.util.ArrayList;

public class TroubleItemsDialogPresenterImpl extends BaseRecyclableItemsDialogPresenterImpl<TroubleItemsDialogView, AlarmNoClient, TroubleItemPresentable> implements
        TroubleItemsDialogPresenter
{
    public TroubleItemsDialogPresenterImpl(AlarmApplication alarmApplication,
            IMultiSystemAccessManager msa,
            IRequestProcessor processor)
    {
        super(alarmApplication, msa, processor);
    }

    @Override
    protected AlarmNoClient createClient()
    {
        return new AlarmNoClientImpl();
    }

    @Override
    public ArrayList<TroubleItemPresentable> getItemList()
    {
        ArrayList<TroubleItemPresentable> troubleItemPresentables = new ArrayList<>();
        DashboardIssuesResponse dashboardIssuesResponse = mAlarmApplication.getCachedResponse(DashboardIssuesResponse.class);

        // Rows are built only when issues are cached and a view is present; otherwise the list is
        // empty.
        if (dashboardIssuesResponse != null && getView() != null)
        {
            ArrayList<TroubleItem> troubleItems = getTroubleItems(dashboardIssuesResponse);
            for (TroubleItem item : troubleItems)
            {
                troubleItemPresentables.add(new TroubleItemPresentable(item));
            }
        }
        return troubleItemPresentables;
    }

    /**
     * Returns the response's own list, or a new empty list when that is null, so the loop in
     * getItemList needs no null check.
     */
    private ArrayList<TroubleItem> getTroubleItems(DashboardIssuesResponse dashboardIssuesResponse)
    {
        ArrayList<TroubleItem> troubleItems = dashboardIssuesResponse.getTroubleItems();
        if (troubleItems == null)
        {
            troubleItems = new ArrayList<>();
        }
        return troubleItems;
    }

    @Override
    public void onTroubleRowClicked(TroubleItemPresentable presentable)
    {
        // AC failure is checked first, so a row that is both an AC failure and actionable opens
        // the power outage map. A row that is neither does nothing.
        if (presentable.isACFailure())
        {
            getView().goToPowerOutageMapFragment();
        }
        else if (presentable.isActionable())
        {
            getView().goToTroubleShootFragment(presentable.getDeviceId(), presentable.getTroubleType());
        }
    }
}
