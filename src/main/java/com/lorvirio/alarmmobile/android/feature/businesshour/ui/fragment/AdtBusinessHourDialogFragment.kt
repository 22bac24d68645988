/*
 * Shows business hours in a dialog fragment that also acts as the view for its presenter. The
 * presenter created here calls back into setUpEventLayout, setBusinessHourFiltersData,
 * addBusinessHourItems and setUpViewMoreLayout. Every one of these callbacks works on one lazily
 * inflated binding, whose root is returned as the dialog content. The companion newInstance builds
 * the dialog arguments and logs a tile-click analytics event.
 */
package com.lorvirio.alarmmobile.android.feature.businesshour.ui.fragment

import android.os.Bundle
import android.view.ViewGroup

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CardBusinessHourFragmentBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryFiltersPreferencesAdapterHolder
import com.lorvirio.alarmmobile.android.feature.businesshour.businessobject.BusinessHourFiltersData
import com.lorvirio.alarmmobile.android.feature.businesshour.presenter.AdtBusinessHourDialogFragmentPresenterImpl
import com.lorvirio.alarmmobile.android.feature.businesshour.presenter.BusinessHourPresenter
import com.lorvirio.alarmmobile.android.feature.businesshour.ui.view.BusinessHourLayout
import com.lorvirio.alarmmobile.android.feature.businesshour.ui.view.BusinessHourView
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem
import com.lorvirio.alarmmobile.commonui.view.controller.DrawerController
import com.lorvirio.alarmmobile.commonui.view.controller.FooterController
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.feature.activityhistory.HistoryFragmentHost
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmMVPDialogFragment

class AdtBusinessHourDialogFragment :
    AlarmMVPDialogFragment<AlarmNoClient, BusinessHourView, BusinessHourPresenter>(),
    BusinessHourView {

    /**
     * Stays null until the presenter calls setBusinessHourFiltersData. While it is null,
     * setUpViewMoreLayout adds nothing.
     */
    private var businessHourFiltersData: BusinessHourFiltersData? = null

    /**
     * The binding is inflated on first access, without synchronization. getContentLayout and every
     * view callback share this single instance, so items and rows land in the same layout that was
     * handed over as content.
     */
    private val cardBusinessHourFragmentBinding by lazy(LazyThreadSafetyMode.NONE) {
        CardBusinessHourFragmentBinding.inflate(layoutInflater)
    }

    override fun createPresenter(): BusinessHourPresenter = AdtBusinessHourDialogFragmentPresenterImpl(alarmApplication)

    override fun getTitleStringResId(): Int = R.string.business_hours

    override fun getContentLayout(container: ViewGroup): BusinessHourLayout =
        cardBusinessHourFragmentBinding.root

    override fun setUpEventLayout() {
        cardBusinessHourFragmentBinding.businessHourLayout.setEventLinearLayoutMargin()
    }

    override fun setUpViewMoreLayout() {

        // The host is passed as null when the activity is not a HistoryFragmentHost. This
        // fragment, the application and the stored filter data go along with it.
        businessHourFiltersData?.let {
            cardBusinessHourFragmentBinding.businessHourLayout.addViewMoreRow(
                activity as? HistoryFragmentHost,
                ActivityHistoryFiltersPreferencesAdapterHolder.adapter,
                this,
                alarmApplication,
                it
            )
        }
    }

    override fun addBusinessHourItems(historyItems: ArrayList<EventHistoryItem>, eventLimit: Int) {
        var i = 0
        // The loop stops at whichever bound comes first. With a limit of 4, two items add 2 rows
        // and ten items add 4. The drawer and footer controllers come from the context and are
        // null when it does not implement them.
        while (i < eventLimit && i < historyItems.size) {
            cardBusinessHourFragmentBinding.businessHourLayout.addBusinessHourItem(
                historyItems[i],
                false,
                (context as? DrawerController),
                (context as? FooterController)
            )
            i += 1
        }
    }

    override fun setBusinessHourFiltersData(businessHourFiltersData: BusinessHourFiltersData) {
        this.businessHourFiltersData = businessHourFiltersData
    }

    fun dismissDialog() {
        // Hands result code 3 to the base class's sendResultAndDismiss.
        sendResultAndDismiss(3)
    }

    companion object {
        fun newInstance(targetFragment: String, requestCode: Int):
            AdtBusinessHourDialogFragment =
            AdtBusinessHourDialogFragment().apply {
                // The caller's request code and target name go under "request_code" and "tag". The
                // remaining keys are fixed flags and an empty "extra_args" bundle.
                val args = Bundle().apply {
                    putBoolean("cancelable", true)
                    putBoolean("custom_view", true)
                    putInt("request_code", requestCode)
                    putBoolean("wrap_in_scroll_view", false)
                    putString("tag", targetFragment)
                    putBoolean("header_glyph", false)
                    putBundle("extra_args", Bundle())
                }
                arguments = args
                val param = HashMap<String, String>()
                param["ADT"] = true.toString()
                // The tile-click event is logged each time an instance is built, with the
                // parameter "ADT" set to "true", before any dialog is shown.
                ADCAnalyticsUtils.feature(
                    "Business Hour",
                    "Dashboard",
                    "Tile Clicked",
                    param
                )
            }
    }
}
