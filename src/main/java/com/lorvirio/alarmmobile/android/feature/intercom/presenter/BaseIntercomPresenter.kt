/*
 * Provides a shared base for intercom presenters that extends the app's presenter implementation
 * bound to an IntercomClient and implements IntercomPresenter with the same view, presenter and
 * presentable type parameters. Its only state is the set of device ids captured when the user
 * leaves the view, which subclasses read through the protected selectedIds field.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.presenter

import com.lorvirio.alarmmobile.android.feature.intercom.client.IntercomClient
import com.lorvirio.alarmmobile.android.feature.intercom.ui.view.IntercomView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.presentable.OpenCloseDevicePresentable
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.util.coroutines.CoroutinesDispatchersProvider

abstract class BaseIntercomPresenter<V : IntercomView<V, PR, P>,
        PR : IntercomPresenter<V, PR, P>,
        P : OpenCloseDevicePresentable<*, *>>(
        application: AlarmApplication,
        msaManager: IMultiSystemAccessManager,
        requestProcessor: IRequestProcessor,
        coroutinesDispatcherProvider: CoroutinesDispatchersProvider
) : AlarmPresenterImpl<V, IntercomClient>(application, msaManager, requestProcessor, coroutinesDispatcherProvider),
        IntercomPresenter<V, PR, P> {

    /**
     * Ids of the devices selected when the user last left the view.
     */
    protected val selectedIds = HashSet<Int>()

    override fun onUserLeaveView(selectedDevicesIds: ArrayList<Int>) {
        // Clearing first makes the set hold only the latest selection; being a HashSet, it also
        // drops duplicate ids, so [3, 3, 5] is stored as {3, 5}.
        selectedIds.clear()
        selectedIds.addAll(selectedDevicesIds)
    }

}
