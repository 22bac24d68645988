/*
 * Shows one car issue: its description as the screen title and its error codes as a list. The
 * title is set once the view is created. On each start every error code is given a click callback
 * bound to this presenter before the list is handed to the view. A click then asks the view to run
 * a web search for the value the item passes back. The issue item is fixed at construction, so
 * every start shows the same codes.
 */
package com.lorvirio.alarmmobile.android.feature.cars.presenter

import android.content.Intent
import androidx.annotation.VisibleForTesting

import com.lorvirio.alarmmobile.android.feature.cars.ui.fragment.CarTroubleDetailsView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarIssueItem

class CarTroubleDetailsPresenterImpl @VisibleForTesting constructor(
        application: AlarmApplication,
        msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
        requestProcessor: IRequestProcessor = RequestProcessor(),
        private val carIssueItem: CarIssueItem
) : AlarmPresenterImpl<CarTroubleDetailsView, AlarmNoClient>(
        application,
        msaManager,
        requestProcessor
),
        CarTroubleDetailsPresenter {

    override fun onViewCreated() {
        super.onViewCreated()
        view?.let {
            it.updateTitle(carIssueItem.issueDesc)
        }
    }

    override fun createClient(): AlarmNoClient = AlarmNoClientImpl()

    override fun onStart() {
        super.onStart()

        // Callbacks are set before the list reaches the view, so the items it renders can already
        // be clicked; each start overwrites the previous binding.
        carIssueItem.errorCodeList.forEach { item ->
            item.onClicked = this::onErrorClicked
        }

        view?.updateErrorCodeList(carIssueItem.errorCodeList)
    }

    /**
     * The value may be null and is forwarded unchanged; the view decides how to handle it.
     */
    private fun onErrorClicked(url: String?) {
        view?.searchInBrowser(Intent.ACTION_WEB_SEARCH, url)
    }
}
