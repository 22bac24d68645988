/*
 * Presents the solar efficiency action sheet as a single page. That page's list is a header item
 * followed by the contributor rows for the current rating. getActionSheetModels rebuilds the list
 * from the mutable efficiencyLevel on every call. onUpdate replaces the level from a dashboard
 * response and then refreshes the view, while onPollingStarted refreshes with the level already
 * held. The two adapter delegates render the two presentable types that this list contains.
 */
package com.lorvirio.alarmmobile.android.feature.solar.actionsheet

import android.content.Context
import android.os.Bundle
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.RecyclableListItemPresentable
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.AbstractActionSheetPresenter
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.model.solar.businessobject.SolarEfficiencyRatingEnum

class SolarEfficiencyActionSheetPresenter(
    alarmApplication: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private var efficiencyLevel: SolarEfficiencyRatingEnum,
) : AbstractActionSheetPresenter<AlarmNoClient>(alarmApplication, msaManager, requestProcessor) {


    /**
     * Only one page model is built, so the initial page index of 0 is the only valid one. Its
     * second list is always empty.
     */
    override fun getActionSheetModels(): List<ActionSheetModel> =
        listOf(ActionSheetModel(getContributors(efficiencyLevel), listOf()))

    override fun getInitialPageIndex(): Int = 0

    override fun createClient(): AlarmNoClient = AlarmNoClientImpl()

    override fun onPollingStarted(bundle: Bundle?) {
        view?.refresh(getActionSheetModels())
    }

    override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
        // Any other response type leaves the stored rating and the view untouched.
        if (response !is GetDashboardResponse) return

        // The stored rating is replaced, so every later rebuild, including the next polling
        // refresh, uses the new value.
        efficiencyLevel = (response as GetDashboardResponse).getSolarEfficiencyRating()
        view?.refresh(getActionSheetModels())
    }

    override fun getAdapterDelegates(): List<AdapterDelegate<out Any, *>> {
        return listOf(SolarEfficiencyTopItemAdapterDelegate(), SolarEfficiencyContributorAdapterDelegate())
    }

    override fun getAccessibilityTitlePair(): Pair<Int, Int> {
        return Pair(
            R.string.accessibility_solar_action_sheet_title, R.string.accessibility_solar_action_dialog_title
        )
    }

    /**
     * Returns an empty list when the application has no context or the rating is UNKNOWN.
     * Otherwise it returns the header followed by the contributors. For example, LOW_PRODUCTION
     * gives three items (header, weather, connection) and HIGH_PRODUCTION gives two.
     */
    private fun getContributors(sere: SolarEfficiencyRatingEnum): List<RecyclableListItemPresentable> {
        val context: Context = mAlarmApplication.context ?: return listOf()
        if (sere == SolarEfficiencyRatingEnum.UNKNOWN) {
            return ArrayList()
        }

        val models = ArrayList(getTopItemPresentable())
        models.addAll(SolarEfficiencyContributorFactory().getContributors(sere, context))
        return models
    }

    private fun getTopItemPresentable(): List<RecyclableListItemPresentable> {
        // Reads the efficiencyLevel field rather than the parameter of getContributors. Its only
        // caller passes that same field, so the two always agree.
        val presentable = SolarEfficiencyTopItemPresentable(efficiencyLevel, mAlarmApplication.context)
        return listOf(presentable)
    }
}
