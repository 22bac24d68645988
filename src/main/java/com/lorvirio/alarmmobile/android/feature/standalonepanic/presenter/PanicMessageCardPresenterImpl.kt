/*
 * Presents the panic message card. updateCalled reads the cached dashboard response, joins its
 * standalone panic messages into one text and shows it. onDismiss removes the card and asks the
 * client to dismiss those same items. The item list is the state shared between the two methods,
 * so onDismiss acts on whatever the last updateCalled read. doRefreshCalled also reports the card
 * update to the time-to-interactive debouncer.
 */
package com.lorvirio.alarmmobile.android.feature.standalonepanic.presenter

import com.lorvirio.alarmmobile.android.feature.standalonepanic.client.PanicMessageClient
import com.lorvirio.alarmmobile.android.feature.standalonepanic.client.PanicMessageClientImpl
import com.lorvirio.alarmmobile.android.feature.standalonepanic.ui.view.PanicMessageCardView
import com.lorvirio.alarmmobile.android.feature.standalonepanic.webservices.StandalonePanicMessageItem
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.util.TimeToInteractiveDebouncer
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

import java.util.ArrayList

class PanicMessageCardPresenterImpl(
        application: AlarmApplication,
        msaManager: IMultiSystemAccessManager = MultiSystemAccessManager()
) : AlarmPresenterImpl<PanicMessageCardView, PanicMessageClient>(application, msaManager), PanicMessageCardPresenter {

    /**
     * This is replaced on each updateCalled. It becomes null when no dashboard response is cached,
     * and then onDismiss passes null and the client queues nothing.
     */
    private var panicMessageItems: ArrayList<StandalonePanicMessageItem>? = ArrayList()

    override fun createClient(): PanicMessageClientImpl = PanicMessageClientImpl(mAlarmApplication, RequestProcessor(), this)

    override fun updateCalled() {
        panicMessageItems = mAlarmApplication.getCachedResponse(GetDashboardResponse::class.java)?.standalonePanicMessages

        // Messages are separated by a blank line, so items A and B give "A\n\nB". A null or empty
        // list gives an empty string.
        val sb = StringBuilder()
        panicMessageItems?.let {
            for (it in it.iterator()) {
                // The separator is added only before the second and later messages, so the text
                // never starts with a blank line.
                if (sb.isNotEmpty()) {
                    sb.append("\n\n")
                }
                sb.append(it.message)
            }
        }

        view?.setMessageText(sb.toString())
    }

    override fun doRefreshCalled() {
        super.doRefreshCalled()
        // The server response has been received;
        // Notify the debounce library that data has been displayed to the user
        TimeToInteractiveDebouncer.onDashboardCardUpdated()
    }

    override fun onDismiss() {
        view?.removeCard()
        // The card is removed from the view before the dismiss request is attempted, even when no
        // client exists.
        client?.dismissPanicMessages(panicMessageItems)
    }
}
