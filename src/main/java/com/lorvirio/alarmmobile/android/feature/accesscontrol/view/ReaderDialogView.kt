package com.lorvirio.alarmmobile.android.feature.accesscontrol.view

import com.lorvirio.alarmmobile.android.view.CommandDialogDeviceView

/**
 * Reader dialog contract, with the command-dialog type parameter fixed to Any.
 */
interface ReaderDialogView : CommandDialogDeviceView<Any>
