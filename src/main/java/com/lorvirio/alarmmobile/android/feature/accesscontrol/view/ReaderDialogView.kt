package com.lorvirio.alarmmobile.android.feature.accesscontrol.view

import com.lorvirio.alarmmobile.android.feature.accesscontrol.client.ReaderClient
import com.lorvirio.alarmmobile.android.presenter.CommandDevicePresenter
import com.lorvirio.alarmmobile.android.view.CommandDialogDeviceView

/**
 * Reader dialog contract, driven by a command-device presenter of the reader client.
 */
interface ReaderDialogView : CommandDialogDeviceView<CommandDevicePresenter<ReaderDialogView, ReaderClient>>
