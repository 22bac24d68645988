/*
 * Builds the single-page action sheet shown after a cancel/verify video request. The one model
 * holds one status item taken from the response and one dismiss button, rendered through
 * CancelVerifyVideoActionSheetAdapterDelegate. The button needs an attached view for its context,
 * so the button list depends on when getActionSheetModels is called.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.actionsheet

import com.lorvirio.alarmmobile.android.R.string
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.adapters.CustomerCancelVerifyStatusEnum
import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.webservice.CancelVerifyEscalatedEventsResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.AbstractActionSheetPresenter
import com.lorvirio.alarmmobile.commonui.R.color
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager

class CancelVerifyVideoActionSheetPresenter(applicationInstance: AlarmApplication,
                                            msaManager: IMultiSystemAccessManager,
                                            requestProcessor: IRequestProcessor,
                                            private var response: CancelVerifyEscalatedEventsResponse) : AbstractActionSheetPresenter<AlarmNoClient>(applicationInstance, msaManager, requestProcessor) {

	/**
	 * Shared across builds; getActionSheetButtons clears it first so repeated calls do not stack
	 * duplicate dismiss buttons.
	 */
	private val buttons: java.util.ArrayList<ActionSheetButtonModel> = ArrayList()

	override fun getAccessibilityTitlePair(): Pair<Int, Int> = Pair(string.accessibility_cancel_verify_video_action_sheet_title, string.accessibility_cancel_verify_video_dialog_title)

	override fun getInitialPageIndex(): Int = 1

	override fun getActionSheetModels(): List<ActionSheetModel> = listOf(ActionSheetModel(getActionSheetItems(), getActionSheetButtons()))

	override fun getAdapterDelegates(): List<AdapterDelegate<out Any, *>> = listOf(CancelVerifyVideoActionSheetAdapterDelegate())

	override fun createClient(): AlarmNoClient {
		return AlarmNoClientImpl()

	}

	/**
	 * If the server processed the action, the item is the status mapped from the response;
	 * otherwise it is always ALREADY_RESPONDED.
	 */
	private fun getActionSheetItems(): MutableList<Any> {
		return if (response.actionProcessed) {
			listOf(response.getStatusEnum())
				.toMutableList()
		} else {
			listOf(CustomerCancelVerifyStatusEnum.ALREADY_RESPONDED)
				.toMutableList()
		}
	}

	private fun getActionSheetButtons(): MutableList<ActionSheetButtonModel> {
		buttons.clear()
		addDismissButton()
		return buttons
	}

	/**
	 * With no view or no context, nothing is added and the sheet gets an empty button list.
	 */
	private fun addDismissButton() {
		val view = this.getView()
		view?.getViewContext()?.let { context ->

			buttons.add(
				ActionSheetButtonModel(
					context.getString(string.cancel_verify_video_dismiss),
					getButtonTextColor(context, color.gray_80),
					getButtonBackgroundTint(context, color.gray_10),
					true
				) {
					// The view is looked up again on click, so the sheet dismisses whichever view
					// is attached at that moment, and a click does nothing once the view is gone.
					this@CancelVerifyVideoActionSheetPresenter.getView()?.dismiss()
				}
			)

		}
	}
}
