/*
 * Base contract shared by the BMX and Vimd intercom views. Its self-referencing type parameters
 * bind each view to its own presenter and presentable type.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.ui.view

import com.lorvirio.alarmmobile.android.feature.intercom.presenter.IntercomPresenter
import com.lorvirio.alarmmobile.commonui.presentable.OpenCloseDevicePresentable
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface IntercomView<V : IntercomView<V, PR, P>, PR : IntercomPresenter<V, PR, P>, P : OpenCloseDevicePresentable<*, *>> :
    AlarmView<PR> {

    fun hideLoading()

}
