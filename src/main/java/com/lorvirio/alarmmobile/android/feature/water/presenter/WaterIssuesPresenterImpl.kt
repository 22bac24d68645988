/*
 * Presenter for a dialog that lists water issues. It keeps the current issue list and sends a copy
 * to the attached view each time the list is assigned. It also supplies the base presenter with
 * its client and item list through overrides.
 */
package com.lorvirio.alarmmobile.android.feature.water.presenter

import com.lorvirio.alarmmobile.android.feature.dashboard.presenter.BaseRecyclableItemsDialogPresenterImpl
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.view.BaseRecyclableItemsDialogView
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterIssuePresentable
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor

class WaterIssuesPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor()
) : BaseRecyclableItemsDialogPresenterImpl<
    BaseRecyclableItemsDialogView<WaterIssuesPresenter, WaterIssuePresentable>,
    AlarmNoClient,
    WaterIssuePresentable>(application, msaManager, requestProcessor), WaterIssuesPresenter {

    /**
     * Assigning issues stores the list and, if a view is attached, passes it a fresh ArrayList
     * copy; with no view the list is only stored and stays readable through getItemList.
     */
    override var issues: List<WaterIssuePresentable> = emptyList()
        set(value) {
            field = value
            this.view?.setItemList(ArrayList(value))
        }

    /**
     * Each call creates a new client instance.
     */
    override fun createClient(): AlarmNoClient = AlarmNoClientImpl()

    /**
     * Returns a new ArrayList on every call, so a caller that changes the returned list does not
     * change issues.
     */
    override fun getItemList(): ArrayList<WaterIssuePresentable> = ArrayList(issues)

}
