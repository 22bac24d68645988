package com.lorvirio.alarmmobile.android.feature.intercom.actionsheet

import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.intercom.client.IntercomMicroApiClient
import com.lorvirio.alarmmobile.android.feature.intercom.client.IntercomMicroApiClientImpl
import com.lorvirio.alarmmobile.android.feature.intercom.provider.VimdIntercomIncomingCallActionSheetPresenterDependencyProvider
import com.lorvirio.alarmmobile.android.feature.intercom.ui.adapter.VimdIntercomIncomingCallAdapterDelegate
import com.lorvirio.alarmmobile.android.feature.intercom.ui.model.VimdIntercomIncomingCallActionSheetModel
import com.lorvirio.alarmmobile.android.feature.intercom.ui.presentable.VimdIntercomIncomingCallActionSheetPresentable
import com.lorvirio.alarmmobile.android.feature.intercom.ui.receiver.VimdIntercomCallStatusBroadcastReceiver
import com.lorvirio.alarmmobile.android.feature.intercom.ui.receiver.VimdIntercomCallStatusBroadcastReceiverListener
import com.lorvirio.alarmmobile.android.feature.common.presentable.SimpleImagePresentable
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.AbstractActionSheetPresenter
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager

class VimdIntercomIncomingCallActionSheetPresenter @JvmOverloads constructor(
    applicationInstance: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private val dependencyProvider: VimdIntercomIncomingCallActionSheetPresenterDependencyProvider,
) : AbstractActionSheetPresenter<IntercomMicroApiClient>(applicationInstance, msaManager, requestProcessor),
    VimdIntercomCallStatusBroadcastReceiverListener {

    private val body = dependencyProvider.provideBody()
    private val imageUrl = dependencyProvider.provideImageUrl()

    /**
     * Lazy so the provider receives this presenter after construction. The same instance is
     * registered in onViewCreated and unregistered on dismissal.
     */
    private val broadcastReceiver: VimdIntercomCallStatusBroadcastReceiver by lazy {
        dependencyProvider.provideBroadcastReceiver(this)
    }

    /**
     * Result 1 is the accept branch in the dialog manager delegate.
     */
    private val acceptCallButtonModel = ActionSheetButtonModel(
        text = mAlarmApplication.context.getString(R.string.intercom_notification_accept_call),
        textColor = getButtonTextColor(mAlarmApplication.context, R.color.white),
        backgroundTint = getButtonBackgroundTint(mAlarmApplication.context, R.color.blue),
        isEnabled = true,
        listener = {
            // 1 = accept call
            view?.sendResultAndDismiss(
                1,
                false,
            )
        },
    )

    /**
     * Result 2 is the buzz-open branch in the dialog manager delegate.
     */
    private val buzzOpenButtonModel = ActionSheetButtonModel(
        text = mAlarmApplication.context.getString(R.string.intercom_notification_buzz_open),
        textColor = getButtonTextColor(mAlarmApplication.context, R.color.white),
        backgroundTint = getButtonBackgroundTint(mAlarmApplication.context, R.color.action_icon_green),
        isEnabled = true,
        listener = {
            // 2 = buzz open
            view?.sendResultAndDismiss(
                2,
                false,
            )
        },
    )

    /**
     * Sends no result code of its own. The delegate treats any code other than 1 or 2 as a
     * decline.
     */
    private val declineCallButtonModel = ActionSheetButtonModel(
        text = mAlarmApplication.context.getString(R.string.intercom_notification_decline_call),
        textColor = getButtonTextColor(mAlarmApplication.context, R.color.white),
        backgroundTint = getButtonBackgroundTint(mAlarmApplication.context, com.lorvirio.alarmmobile.commonui.R.color.button_red),
        isEnabled = true,
        listener = {
            view?.dismiss()
        },
    )

    override fun getInitialPageIndex(): Int {
        return 0
    }

    /**
     * Paired with the unregister in onActionSheetDismissed. ContextCompat requires an export flag,
     * and this receiver is exported.
     */
    override fun onViewCreated() {
        super.onViewCreated()
        ContextCompat.registerReceiver(
            mAlarmApplication.context,
            broadcastReceiver,
            broadcastReceiver.getIntentFilters(),
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    /**
     * unregisterReceiver throws IllegalArgumentException if the receiver is not registered.
     * Dismissal must therefore only follow onViewCreated.
     */
    override fun onActionSheetDismissed() {
        super.onActionSheetDismissed()
        mAlarmApplication.context.unregisterReceiver(broadcastReceiver)
    }

    override fun getActionSheetTitle(): Int {
        return R.string.incoming_call
    }

    /**
     * The client receives this presenter.
     */
    override fun createClient(): IntercomMicroApiClient {
        return IntercomMicroApiClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    /**
     * A single page, which getInitialPageIndex points at with index 0.
     */
    override fun getActionSheetModels(): List<ActionSheetModel> {
        return listOf(
            getIntercomIncomingCallActionSheetModel(
                VimdIntercomIncomingCallActionSheetPresentable(imageUrl, body)
            ),
        )
    }

    override fun getAccessibilityTitlePair(): Pair<Int, Int> {
        return Pair(
            R.string.incoming_intercom_call_bottom_sheet_dialog,
            R.string.incoming_intercom_call_dialog,
        )
    }

    override fun getAdapterDelegates(): List<AdapterDelegate<out Any, *>> {
        return listOf(
            VimdIntercomIncomingCallAdapterDelegate(),
        )
    }

    /**
     * One image item with all three buttons. The presentable carries the image URL and the body
     * text from the provider.
     */
    private fun getIntercomIncomingCallActionSheetModel(presentable: SimpleImagePresentable): ActionSheetModel {
        return ActionSheetModel(
            listOf(
                getIntercomIncomingCallActionSheetItem(
                    imageUrl = presentable.imageUrl,
                    imageDescription = presentable.imageDescription,
                )
            ),
            getIntercomIncomingCallActionSheetButtons(),
        )
    }

    private fun getIntercomIncomingCallActionSheetItem(
        imageUrl: String,
        imageDescription: String,
    ): VimdIntercomIncomingCallActionSheetModel {
        return VimdIntercomIncomingCallActionSheetModel(
            imageUrl = imageUrl,
            imageDescription = imageDescription,
        )
    }

    private fun getIntercomIncomingCallActionSheetButtons(): List<ActionSheetButtonModel> {
        return listOf(
            acceptCallButtonModel,
            buzzOpenButtonModel,
            declineCallButtonModel,
        )
    }

    /**
     * A call status broadcast closes the sheet the same way the decline button does.
     */
    override fun onBroadcastReceived() {
        view?.dismiss()
    }

    companion object
}
